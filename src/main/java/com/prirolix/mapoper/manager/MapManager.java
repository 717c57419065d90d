/*
 * Process-wide singleton that owns one map view and one map backend, and passes map and
 * track-playback calls on to that backend. init stores the view, activity and mode values, pushes
 * them into the view and wires its click listeners. It then builds a Google backend for type 3 or
 * an AMap backend for any other type, and binds the dashboard to it. Most forwarding methods
 * return quietly when there is no backend, so calls made before init or after release are ignored.
 * Live positions are filtered here before they reach the view's info display and the backend.
 */
package com.prirolix.mapoper.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.MapsInitializer;
import com.prirolix.mapoper.Bean.DevGpsBean;
import com.prirolix.mapoper.Bean.SatelliteSignalBean;
import com.prirolix.mapoper.Iface.IMapClickContentModel;
import com.prirolix.mapoper.Iface.IMapClickOffline;
import com.prirolix.mapoper.Iface.IMapReadyCallback;
import com.prirolix.mapoper.Iface.ITrackPlayer;
import com.prirolix.mapoper.activity.OfflineMapActivityGoogle;
import com.prirolix.mapoper.activity.offlinemap.OfflineMapActivity;
import com.prirolix.mapoper.map.gaud.MapOperGaud;
import com.prirolix.mapoper.map.google.MapOperGoogle;
import com.prirolix.mapoper.view.DashboardView;
import com.prirolix.mapoper.view.MyMapView;

import java.util.List;

/**
 * 只管理一个地图
 */
public class MapManager implements ITrackPlayer {
    private static final String TAG = "MapManager";
    /**
     * Created lazily on the first getInstance call; release clears the view and backend but keeps
     * this instance, so init can run on it again.
     */
    private static MapManager instance;

    public static MapManager getInstance() {
        if (instance == null)
            instance = new MapManager();
        return instance;
    }

    /**
     * Null before init and after release, which is what the forwarding methods check.
     */
    private ITrackPlayer mapOper;
    private MyMapView mapView;


    private IMapReadyCallback iMapReadyCallback;//地图OK
    private IMapClickOffline iMapClickOffline;//点击离线后的回调

    private IMapClickContentModel iMapClickContentModel;
    private Activity mactivity;

    /**
     * Type 3 selects Google and any other value selects AMap; clickOfflineMap also recognises 1.
     * Stays -1 until init.
     */
    private int currentMapType      = -1;//当前显示的地图
    private int currentContentModel = -1;

    private int currentGpsModel     = -1;//play:2  socket3:3, socket4:4

    private DevGpsBean lastDevGpsBean;

    private int currentMapLayout = -1;

    // 仪表盘控件
    private DashboardView dashboardView;

    /**
     * 地图初始化
     *
     *
     * @param mapview       地图控件
     * @param currentMapType googleMap ,高德等
     */
    public void init(MyMapView mapview, DashboardView dashboardView, Activity activity, int currentMapType, int currentContentModel, int gpsModel) {
        // Delegates with mapLayout 0.
        init(mapview, dashboardView,activity, currentMapType, currentContentModel, gpsModel, 0);
    }

    public void init(MyMapView mapview, DashboardView dashboardView, Activity activity, int currentMapType, int currentContentModel, int gpsModel, int mapLayout) {
        Log.d(TAG, "地图管理初始化");
        Log.d(TAG, "MapManager init() setOnMapReadyCallback mapLayout " + mapLayout);
        this.mapView                = mapview;
        this.currentMapType         = currentMapType;
        this.currentGpsModel        = gpsModel;
        this.currentContentModel    = currentContentModel;
        this.currentMapLayout       = mapLayout;
        this.mactivity              = activity;
        // Runs before the backend is built; its click listeners read the handler fields only when
        // clicked, so those handlers may be registered after init.
        initMapView(mapview);

        switch (currentMapType) {
            case 3: // Google 地图
                mapOper = new MapOperGoogle(mapview, activity);
                Log.d(TAG, "MapManager init() mapOper.setOnMapReadyCallback");
                // The Google backend gets the stored ready callback and reports readiness itself,
                // so setOnMapReadyCallback must be called before init to take effect.
                mapOper.setOnMapReadyCallback(iMapReadyCallback);
                // The content-model toggle is hidden for Google and shown for AMap.
                mapview.getToggleContent().setVisibility(View.GONE);
                break;
            default:
                mapview.getToggleContent().setVisibility(View.VISIBLE);
                mapOper = new MapOperGaud(mapview, activity);
                // AMap is reported ready at once, synchronously inside init.
                if (iMapReadyCallback != null)
                    iMapReadyCallback.onMapReady(true);
                break;
        }

        // The dashboard is passed straight to the backend; the dashboardView field is set only by
        // bindDashboardView.
        mapOper.bindDashboardView(dashboardView);

    }

    /**
     * 可以发送makeMark..makeLine等指令
     *
     * @return
     */
    public ITrackPlayer getMapOper() {
        // Uses mapView as the initialised flag; init sets it and release clears it.
        if (this.mapView == null) {
            Log.e(TAG, "地图未初始化");
            return null;
        }
        return mapOper;
    }

    /**
     * 设置地图类型--接口，高德等
     *
     * @param currentMapType
     */
    public void setCurrentMapType(int currentMapType) {
        this.currentMapType = currentMapType;
        // Releases the current backend first, then builds the replacement from the view and
        // activity stored by init, with the same 3-is-Google rule.
        if (mapOper != null)
            mapOper.release();
        switch (currentMapType) {
            case 3: // Google 地图
                mapOper = new MapOperGoogle(mapView, mactivity);
                break;
            default:
                mapOper = new MapOperGaud(mapView, mactivity);
                break;
        }
    }

    /**
     * 对地图进行初始化，调用接口回调
     */
    private void initMapView(final MyMapView mapView) {

        // Without a view, nothing is configured and no listeners are attached.
        if (null == mapView)
            return;
        mapView.setContentModel(currentContentModel);
        mapView.setMapType(currentMapType);
        mapView.setGpsModel(currentGpsModel);
        mapView.setLayout(currentMapLayout);

        Log.d(TAG, "currentMapLayout " + currentMapLayout);

        mapView.getOfflineMap().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "点击离线地图");
                        // A registered handler replaces the default, which opens the built-in
                        // offline screen.
                        if (iMapClickOffline != null) {
                            iMapClickOffline.onClick(view, currentMapType);
                        } else {
                            clickOfflineMap();
                        }
                    }
                }
        );

        mapView.setOnContentModelToggleListener(
                new IMapClickContentModel() {
                    @Override
                    public void onClick(View view, int contentModel) {
                        if (iMapClickContentModel != null) {
                            iMapClickContentModel.onClick(view, contentModel);
                        }
                    }
                }
        );

    }

    /**
     * Needs the activity stored by init. Type 1 opens OfflineMapActivity and 3 opens
     * OfflineMapActivityGoogle; any other value starts nothing.
     */
    public void clickOfflineMap() {
        switch (currentMapType) {
            case 1: { // 高德地图
                Intent intent = new Intent();

                intent.setClass(mactivity, OfflineMapActivity.class);

                mactivity.startActivity(intent);
                break;
            }
            case 3: { // Google 地图
                Intent intent = new Intent();

                intent.setClass(mactivity, OfflineMapActivityGoogle.class);

                mactivity.startActivity(intent);
                break;
            }
        }
    }

    /**
     * 设置实时or History
     *
     * @param mapView
     * @param gpsModel
     */
    public void setGpsModel(MyMapView mapView, int gpsModel) {
        // The stored model gates updatePos, where model 2 blocks live updates. The view passed in
        // is updated, and it need not be the one given to init.
        currentGpsModel = gpsModel;
        mapView.setGpsModel(gpsModel);
    }


    /**
     * 更新路径地址
     *
     * @param bean
     */
    @Override
    public void updatePos(DevGpsBean bean) {

        // The filters run in order; a rejected bean leaves lastDevGpsBean unchanged.
        if (bean == null) {
            Log.e(TAG, "bean == null");
            return;
        }
        if (mapOper == null) {
            Log.e(TAG, "更新实时位置失败:地图未初始化");
            return;
        }
        if (currentGpsModel == 2) { // 回放模式
            Log.e(TAG, "更新实时位置失败:当前为回放模式");
            return;
        }

        // A 0,0 pair is taken as no fix and skipped.
        if (bean.getLatitude() == 0 && bean.getLongitude() == 0) {
            return;
        }

        // Only timestamps are compared with the last accepted bean: of two beans both timed 1000,
        // only the first is shown, even if the positions differ.
        if (lastDevGpsBean != null && lastDevGpsBean.getTime() == bean.getTime()) {
            return;
        }

        lastDevGpsBean = bean;
        mapView.updateInfo(bean);


        mapOper.updatePos(bean);
    }

    /**改变对应卫星的状态*/
    @Override
    public void updateGpsRssi(List<SatelliteSignalBean> list, int currentGpsModel) {
        if (list == null) {
            Log.e(TAG, "socket3 list == null");
            return;
        }
        // Switches on the parameter, not the field of the same name: 3 calls updateGpsRssi, 4
        // calls updateGpsRssi2, and other values are ignored.
        switch (currentGpsModel) {
            case 3: {
                if (mapView != null)
                    mapView.updateGpsRssi(list);
                break;
            }
            case 4: {
                if (mapView != null)
                    mapView.updateGpsRssi2(list);
                break;
            }

            default:
                break;
        }

    }

    @Override
    public void addPolyline(List<DevGpsBean> latLngList) {
        if (mapOper == null)
            return;
        Log.d(TAG, "addPolyline");
        mapOper.addPolyline(latLngList);

    }

    @Override
    public void pause() {
        if (mapOper == null)
            return;

        mapOper.pause();
    }

    @Override
    public void play() {
        if (mapOper == null)
            return;

        mapOper.play();
    }

    @Override
    public void stop() {
        if (mapOper == null)
            return;

        mapOper.stop();
    }

    @Override
    public void seekTo(long pos) {
        if (mapOper == null)
            return;

        mapOper.seekTo(pos);
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void release() {
        // After this, getMapOper returns null until init runs again.
        if (mapView != null)
            mapView = null;
        if (mapOper != null) {
            mapOper.release();
            mapOper = null;
        } else {
            Log.e(TAG, "release mapOper!=null ");
        }

    }


    /*获取当前地图类型*/
    public int getCurrentMapType() {
        return currentMapType;
    }

    /**
     * 是否显示地图
     *
     * @param isHideMap true隐藏地图,false显示地图
     */
    public void hideMap(boolean isHideMap) {
        if (mapView != null) {
            // Toggles only the AMap map view, whichever backend is active.
            mapView.getMapViewGaud().setVisibility(isHideMap ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 获取当前实时，socket，回放模式..
     *
     * @return
     */
    public int getGpsModel() {
        return currentGpsModel;
    }


    public void setOnMapClickOffline(IMapClickOffline iMapClickOffline) {
        this.iMapClickOffline = iMapClickOffline;
    }

    public void setOnMapContentToggle(IMapClickContentModel iMapClickContentModel) {
        this.iMapClickContentModel = iMapClickContentModel;
    }


    @Override
    public void privacyAgree(Context context) {
        // Static AMap SDK privacy calls that do not depend on init or on the current backend.
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
    }

    /**设置地图就绪的回调函数*/
    @Override
    public void setOnMapReadyCallback(IMapReadyCallback iMapReadyCallback) {
        Log.d(TAG, "MapManager setOnMapReadyCallback");
        // Only stored here; init reads it.
        this.iMapReadyCallback = iMapReadyCallback;
    }

    /**清空地图 map*/
    @Override
    public void clearMap() {
        if (mapOper != null) {
            Log.d(TAG,"34545654 22");
            mapOper.clearMap();
        } else {
            Log.d(TAG,"34545654 33");
        }
    }


    @Override
    public void bindDashboardView(DashboardView dashboardView) {
        // Stored even without a backend, in which case nothing is forwarded.
        this.dashboardView = dashboardView;
        if (mapOper != null) {
            Log.d(TAG, "dashboardView bindDashboardView");
            mapOper.bindDashboardView(dashboardView);
        }else {
            Log.e(TAG, "dashboardView mapOper == null");

        }
    }
}
