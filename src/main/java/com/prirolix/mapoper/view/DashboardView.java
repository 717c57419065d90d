/*
 * Hosts four gauges inflated from a layout and feeds them one list of GPS samples. updateInfo
 * hands the list to the speed and acceleration gauges, turns each sample's altitude into a point
 * for the altitude gauge, and turns positions into planar offsets from the first sample for the
 * GPS gauge. On each size change the gauges are resized to square dimension resources picked by
 * the configured orientation.
 */
package com.prirolix.mapoper.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.xingchepaipai.hicam.R;
import com.prirolix.mapoper.Bean.DevGpsBean;

import java.util.List;

import l6.MathUtils;

import w8.FloatPoint;

public class DashboardView extends FrameLayout {
    private static final String TAG = "DashboardView";
    /**
     * Mirrors the unit flag last passed to setKm, which also forwards it to the speedometer.
     */
    public boolean isKm = true;

    public final Context context;

    public final AltitudeView altitudeView;
    public final SpeedometerView speedometerView;
    public final GpsView gpsView;
    public final View rootView;
    public final AccelerationView accelerationView;

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d(TAG, "init");

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot true, so rootView is this FrameLayout and the gauges become
        // its children.
        rootView = inflater.inflate(R.layout.dashboard_view_layout, this, true);

        altitudeView = rootView.findViewById(R.id.altitudeView);
        gpsView = rootView.findViewById(R.id.gpsView);
        accelerationView = rootView.findViewById(R.id.acceleration_progress_bar);
        speedometerView = rootView.findViewById(R.id.dial_progress_bar);
    }

    /**
     * Gives each gauge equal width and height from the landscape or portrait resources;
     * setLayoutParams applies them on the next layout, which fires a gauge's onSizeChanged when
     * its size changes.
     */
    public final void updateViewSizes(boolean isLandscape) {
        int speedometerSize, altitudeSize, accelerationSize, gpsSize;
        if (isLandscape) {
            speedometerSize = (int) getResources().getDimension(R.dimen.speedometer_size_screen);
            altitudeSize = (int) getResources().getDimension(R.dimen.altitude_size_screen);
            gpsSize = (int) getResources().getDimension(R.dimen.gps_size_screen);
            accelerationSize = (int) getResources().getDimension(R.dimen.acceleration_size_screen);
        } else {
            speedometerSize = (int) getResources().getDimension(R.dimen.speedometer_size);
            altitudeSize = (int) getResources().getDimension(R.dimen.altitude_size);
            gpsSize = (int) getResources().getDimension(R.dimen.gps_size);
            accelerationSize = (int) getResources().getDimension(R.dimen.acceleration_size);
        }

        ViewGroup.LayoutParams speedometerParams = speedometerView.getLayoutParams();
        speedometerParams.width = speedometerSize;
        speedometerParams.height = speedometerSize;
        speedometerView.setLayoutParams(speedometerParams);

        ViewGroup.LayoutParams altitudeParams = altitudeView.getLayoutParams();
        altitudeParams.width = altitudeSize;
        altitudeParams.height = altitudeSize;
        altitudeView.setLayoutParams(altitudeParams);

        ViewGroup.LayoutParams gpsParams = gpsView.getLayoutParams();
        gpsParams.width = gpsSize;
        gpsParams.height = gpsSize;
        gpsView.setLayoutParams(gpsParams);

        ViewGroup.LayoutParams accelerationParams = accelerationView.getLayoutParams();
        accelerationParams.width = accelerationSize;
        accelerationParams.height = accelerationSize;
        accelerationView.setLayoutParams(accelerationParams);
    }

    public final void updateInfo(List<DevGpsBean> devGpsBeans) {
        // A null or empty list returns before any gauge is touched, so all four keep their
        // previous data.
        if(devGpsBeans == null || devGpsBeans.isEmpty()){
            Log.e(TAG, "updateInfo == null");
            return;
        }
        Log.d(TAG, "updateInfo " + devGpsBeans.size());
        speedometerView.setValue(devGpsBeans);
        // Altitude points carry x 0; AltitudeView replaces x when it spaces the points across its
        // circle.
        altitudeView.setValue(devGpsBeans.stream().map(it -> new FloatPoint(0, it.getAltitude())).toArray(FloatPoint[]::new));

        FloatPoint[] gpsPosList = new FloatPoint[devGpsBeans.size()];
        // The first sample is the origin, and each later one is measured from that sample rather
        // than from its neighbour.
        gpsPosList[0] = new FloatPoint(0, 0);

        for (int i = 1; i < gpsPosList.length; i++) {
            gpsPosList[i] = getPositionFromReference(gpsPosList[0], devGpsBeans.get(0), devGpsBeans.get(i));
            if(gpsPosList[i] != null){
                gpsPosList[i] = gpsPosList[i];
            }else{
                // When no position can be computed the previous point is repeated, so the array
                // has no nulls and one entry per sample.
                gpsPosList[i] = gpsPosList[i - 1];
            }
        }
        gpsView.setValue(gpsPosList);
        accelerationView.setValue(devGpsBeans);
    }

    /**
     * 将点2 转换到基于点1 的坐标系中
     * */
    private FloatPoint getPositionFromReference(FloatPoint base, DevGpsBean reference, DevGpsBean point) {
        // The distance d and the angle from calculateBearing give x = d·cos and y = d·sin,
        // returned as (base.x + x, base.y - y). Example from a (0, 0) base: d 100 due north gives
        // angle 270 and the point (0, 100); due east gives 180 and (-100, 0). Null comes back only
        // for a NaN angle.
        LatLng referenceLatLng = new LatLng(reference.getLatitude(), reference.getLongitude());
        LatLng pointLatLng = new LatLng(point.getLatitude(), point.getLongitude());
        float distance = AMapUtils.calculateLineDistance(referenceLatLng, pointLatLng);
        double bearing = calculateBearing(reference, point);

        if (Double.isNaN(bearing)) {
            return null;
        } else {
            double y = MathUtils.multiply(distance, Math.sin(Math.toRadians(bearing)), 4);
            double x = MathUtils.multiply(distance, Math.cos(Math.toRadians(bearing)), 4);
            return new FloatPoint(base.x + (float)x, base.y - (float)y);
        }
    }

    /**
     * 返回值范围为 -90 度到 270 度，根据实际需要使用
     */
    private static double calculateBearing(DevGpsBean reference, DevGpsBean point) {
        // y and x are the usual terms of the initial great-circle bearing, whose atan2 in degrees
        // is 0 for north and 90 for east. The return maps that compass bearing θ, taken into [0,
        // 360), to 270 - θ: north 270, east 180, south 90, west 0. Identical coordinates give
        // atan2(0, 0) = 0 and so 270.
        double lat1 = Math.toRadians(reference.getLatitude());
        double lon1 = Math.toRadians(reference.getLongitude());
        double lat2 = Math.toRadians(point.getLatitude());
        double lon2 = Math.toRadians(point.getLongitude());

        double y = Math.sin(lon2 - lon1) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - (Math.sin(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1));

        double bearing = Math.atan2(y, x);
        return 360 - (Math.toDegrees(bearing) + 360) % 360 - 90;
    }


    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged w " + w + " h " + h
                + " oldw " + oldw + " oldh " + oldh);

        // This test only feeds the log; the size choice below comes from the configuration's
        // orientation.
        Log.d(TAG, w > oldw && oldw > 0?"横屏":"竖屏");

        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateViewSizes(isLandscape);
    }

    public void setKm(boolean km) {
        isKm = km;
        if (speedometerView != null) {
            speedometerView.setKm(km);
        }
    }
}
