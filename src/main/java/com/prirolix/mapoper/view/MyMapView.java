/*
 * Hosts an AMap TextureMapView and a Google MapView beside an info panel and a satellite-signal
 * histogram panel, inflating one of two layouts chosen by Constant.MAP_LAYOUT. Every constructor
 * runs init, which inflates, then looks up views, then wires the toggle button, so any setter
 * relies on construction having finished. The toggle button cycles the three content panels, and
 * setContentModel is what applies panel visibility and the button icon. updateInfo fills the info
 * panel from DevGpsBean samples, and updateGpsRssi and updateGpsRssi2 feed the two HistogramChart
 * views. The host must forward the map lifecycle calls, which are passed to both map views.
 */
package com.prirolix.mapoper.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.google.android.gms.maps.MapView;
import com.prirolix.mapoper.Bean.DevGpsBean;
import com.prirolix.mapoper.Bean.SatelliteSignalBean;
import com.prirolix.mapoper.Iface.IDashboardView;
import com.prirolix.mapoper.Iface.IMapClickContentModel;
import com.prirolix.mapoper.Iface.IMapViewOper;
import com.prirolix.mapoper.R;
import com.prirolix.mapoper.utils.BigDecimalManager;
import com.prirolix.mapoper.utils.Constant;
import com.prirolix.mapoper.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMapView extends FrameLayout implements IMapViewOper {
    private final String TAG = "MyMapView";
    private Context mContext;
    private View mRoot;

    /**
     * The content model values run 1, 2, 3 because the toggle advances by incrementing, so they
     * must stay contiguous and start at 1.
     */
    public static final int CONTENT_MODEL_MAP =  1;
    public static final int CONTENT_MODEL_INFO = 2;
    public static final int CONTENT_MODEL_GPS_RSSI = 3;

    private int currentContentModel = CONTENT_MODEL_MAP;

    private int currentLayout = 0; //0默认ui，1  木人ui

    public static final int MAP_TYPE_GAUD = 1, MAP_TYPE_BAIDU = 2, MAP_TYPE_GOOGLE = 3;
    private int currentMapType = MAP_TYPE_GAUD; // 当前地图类型

    public static final int GPS_MODEL_PREVIEW   = 1;
    public static final int GPS_MODEL_PLAYBACK  = 2;

    private int currentGpsModel = GPS_MODEL_PREVIEW; //默认为预览模式

    //对应布局
    private TextureMapView  mapViewGaud;
    private MapView         mapViewGoogle;

    private RelativeLayout mapViewLayout, infoViewLayout,gpsRssiLayout,topBar;
    private ImageButton offlineMap, toggleContent, trackLocation,mapToggle;

    // 数值
    private TextView valueAltitude,valuePosition,valueAcceleration, valueRelativeAlt;
    private IDashboardView valueSpeed;
    private ImageView gpsRssi;
    private TextView  tvGpsRssi;

    private IMapClickContentModel contentModelToggleListener;

    private HorizontalScrollView histogramScrollView2;
    private HistogramChart histogram_chart_view;
    private HistogramChart histogram_chart_view2;
    private LinearLayout histogram_text_whole_ll;
    private LinearLayout histogram_text_ll;

    private List<SatelliteSignalBean> rssiList1; ///GPS信号列表，用预览数据

    private List<SatelliteSignalBean> rssiList2; ///GPS信号列表 用户回放数据

    /**
     * Upper bound of the toggle cycle: 3 gives map, info, signal, map; 2 gives map, info, map. It
     * is changed only by setGpsRssiLayoutVisibility.
     */
    private int MAX = 3; //最大值: 不支持gps信号为2， 支持gps信号为3

    /**
     * When true, incoming signal lists are merged by satellite number into rssiList1 or rssiList2
     * so the bars stay in place; when false, each new list is drawn as it arrives.
     */
    private boolean gpsRssiIsFixedPos = false; // GPS信号条 是否固定位置不动

    private long POS_REFRESH_CYCLE = 10000L;

    private long rssiLastUpdateTime = -1L;

    /**
     * Baseline sample for relative altitude, taken from the first sample whose altitude is
     * non-zero; nothing here resets it.
     */
    private DevGpsBean firstData; //记录第一次回调的 altitude，计算高度差使用

    public MyMapView(Context context) {
        super(context);
        init(context);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context)  {
        mContext = context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.d(TAG, "mavview init mapLayout " + currentLayout);
        // A value of 1 selects the wood man layout; every other value uses the default layout.
        if (Constant.MAP_LAYOUT != 1) //默认布局
            mRoot = inflater.inflate(R.layout.map_view_layout, this, true);
        else
            mRoot = inflater.inflate(R.layout.map_view_layout_wood_man, this, true);

        initView();
        initEvent();
    }

    private void initView() {
        mapViewGaud = (TextureMapView) mRoot.findViewById(R.id.mapViewGaud);
        mapViewGoogle = (MapView) mRoot.findViewById(R.id.mapViewGoogle);

        //地图
        mapViewLayout = (RelativeLayout) mRoot.findViewById(R.id.mapViewLayout);
        infoViewLayout = (RelativeLayout) mRoot.findViewById(R.id.infoViewLayout);
        gpsRssiLayout = (RelativeLayout) mRoot.findViewById(R.id.gpsRssiLayout);
        // toggleContent has not been looked up yet at this point, so the null check in
        // setContentModel skips the icon update and the button keeps the image set in the layout.
        setContentModel(currentContentModel);
        topBar = (RelativeLayout) mRoot.findViewById(R.id.topBar);
        offlineMap = (ImageButton) mRoot.findViewById(R.id.offlineMap);
        toggleContent = (ImageButton) mRoot.findViewById(R.id.toggleContent);
        trackLocation = (ImageButton) mRoot.findViewById(R.id.trackLocation);
        mapToggle           = (ImageButton)         mRoot.findViewById(R.id.mapToggle);

        //infoViewLayout
        valueAltitude = (TextView) mRoot.findViewById(R.id.valueAltitude);
        valuePosition = (TextView) mRoot.findViewById(R.id.valuePosition);
        valueAcceleration = (TextView) mRoot.findViewById(R.id.valueAcceleration);
        valueRelativeAlt = (TextView) mRoot.findViewById(R.id.valueRelativeAlt);

        valueSpeed = (IDashboardView)mRoot.findViewById(R.id.valueSpeed);
        // The speed dashboard is put in km mode when Utils.isZh returns true for this context.
        valueSpeed.setKm(Utils.isZh(getContext()));
        //rssi
        gpsRssi = (ImageView) mRoot.findViewById(R.id.rssi);
        tvGpsRssi   = (TextView) mRoot.findViewById(R.id.tvGpsRssi);

        histogram_chart_view =  (HistogramChart) mRoot.findViewById(R.id.histogram_chart_view);
        histogram_chart_view2 =  (HistogramChart) mRoot.findViewById(R.id.histogram_chart_view2);
        histogramScrollView2 = (HorizontalScrollView) mRoot.findViewById(R.id.histogramScrollView2);
        histogram_text_whole_ll = (LinearLayout) mRoot.findViewById(R.id.histogram_text_whole_ll);
        histogram_text_ll = (LinearLayout) mRoot.findViewById(R.id.histogram_text_ll);
     }

    private void initEvent() {
        toggleContent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //取得当前显示的是哪个布局
                if (infoViewLayout.getVisibility() == View.VISIBLE) {
                    currentContentModel = CONTENT_MODEL_INFO;
                } else if (gpsRssiLayout.getVisibility() == View.VISIBLE) {
                    currentContentModel = CONTENT_MODEL_GPS_RSSI;
                } else if (mapViewLayout.getVisibility() == View.VISIBLE) {
                    currentContentModel = CONTENT_MODEL_MAP;
                }

                // 递增并过滤到MAX
                currentContentModel++;
                // Worked example: with MAX 2 and the info panel showing, 2 becomes 3, which is
                // above 2, so it wraps to the map. With MAX 3 and the signal panel showing, 3
                // becomes 4 and also wraps to the map.
                if (currentContentModel > MAX) {
                    currentContentModel = CONTENT_MODEL_MAP;
                }

                //更新ui
                if (toggleContent != null) {
                    // Each icon shows the panel the next press will open, which is why the info
                    // case depends on MAX.
                    switch (currentContentModel) {
                        case CONTENT_MODEL_MAP:
                            toggleContent.setImageResource(R.mipmap.gps_info);
                            break;
                        case CONTENT_MODEL_INFO:
                            //如果支持gps信号，Max =3 ，显示gpsRssi图标
                            if(MAX > 2)
                            toggleContent.setImageResource(R.mipmap.gps_rssi);
                            else //不支持gps信号，Max = 2
                                toggleContent.setImageResource(R.mipmap.gps_location);
                            break;
                        case CONTENT_MODEL_GPS_RSSI:
                            toggleContent.setImageResource(R.mipmap.gps_location);
                            break;
                    }
                }

                // Panels are switched before the listener runs, so the listener sees the new panel
                // already visible.
                setContentModel(currentContentModel);

                if (contentModelToggleListener != null)
                    contentModelToggleListener.onClick(v, currentContentModel);
            }
        });
    }

    public void updateInfo(DevGpsBean tuple) {
        // A zero altitude counts as no fix yet, so the baseline waits for the first non-zero
        // reading.
        if (firstData == null) {
            if (tuple.getAltitude() != 0)
                firstData = tuple;
        }

        if (firstData != null) {
            // Relative altitude comes from BigDecimalManager.subtractionDouble with the current
            // and baseline altitudes and a scale argument of 1. For example, 125.5 against a
            // baseline of 120.0 shows 5.5.
            float rAlt = (float) BigDecimalManager.subtractionDouble(tuple.getAltitude(),
                    firstData.getAltitude(), 1);
            valueRelativeAlt.setText(rAlt + "");
        }
        // The cast to int drops any fraction, so 12.9 is shown as 12.
        valueSpeed.setVelocity((int) tuple.getSpeed());
        valueAcceleration.setText(tuple.getGsensorY() + "");
        valueAltitude.setText(tuple.getAltitude() + "");

        ///更新GPs信号
        if(tuple.getSatellites() <1)
            gpsRssi.setImageResource(R.mipmap.gps_rssi_0);
        else if(tuple.getSatellites() <=2)
            gpsRssi.setImageResource(R.mipmap.gps_rssi_1);
        else if(tuple.getSatellites() <=7)
            gpsRssi.setImageResource(R.mipmap.gps_rssi_2);
        else
            gpsRssi.setImageResource(R.mipmap.gps_rssi_3);

        valuePosition.setText(Float.toString(tuple.getPosition()));
     
    }

    /**
     * Feeds the second chart from the playback signal list and also makes its scroll view visible.
     * It shares the text layouts with updateGpsRssi.
     */
    public  void updateGpsRssi2(List<SatelliteSignalBean> gpsRssiList){
        List<SatelliteSignalBean> rssiList2Show;
            if (gpsRssiIsFixedPos) {
                rssiList2Show = updateSatelliteList(rssiList2, gpsRssiList); //更新到列表中
            }else
                rssiList2Show = gpsRssiList; //,直接显示当前列表

            histogramScrollView2.setVisibility(View.VISIBLE);
            // The refresh flag is set before the new data, and then both invalidate and
            // requestLayout are called, so a redraw and a new measure pass follow each update.
            histogram_chart_view2.setRefresh(true);
            histogram_chart_view2.setData(rssiList2Show,histogram_text_ll,histogram_text_whole_ll);
            histogram_chart_view2.invalidate();
            histogram_chart_view2.requestLayout();
    }

    /** 更新卫星列表信号
     */
    public static  List<SatelliteSignalBean> updateSatelliteList( List<SatelliteSignalBean> listDst, List<SatelliteSignalBean> listSrc){
        //使用map加快速度
        Map<Integer, SatelliteSignalBean> map = new HashMap<Integer, SatelliteSignalBean>();
        //放入元素，获取get
        for (SatelliteSignalBean node : listDst)
            map.put(node.getNumber(), node);

        // listDst is changed in place and returned. Matched entries get their rssi and total count
        // replaced, new numbers are appended, and entries missing from listSrc are kept. Example:
        // dst [5:20, 7:30] merged with src [7:35, 9:10] gives [5:20, 7:35, 9:10].
        for (SatelliteSignalBean src : listSrc){
            Integer number = src.getNumber();
            // The map indexes only the entries that were in listDst before the loop. Appended
            // sources are not added to it, so a number repeated within listSrc is appended twice.
            // If listDst repeats a number, only its last entry gets updated.
            if(map.containsKey(number)) { //目标列表中有相同number
                SatelliteSignalBean dst = map.get(number);
                dst.setRssi(src.getRssi()); //把源列表的rssi数据更新到目标列表
                dst.setTotalSateCount(src.getTotalSateCount());
            }else {//目标列表中无相同number，则添加
                // The source bean itself is appended, so later merges update that same object.
                listDst.add(src);
            }
        }
        return listDst;
    }

    /**
     * Feeds the first chart from the preview signal list. Unlike updateGpsRssi2, it leaves scroll
     * view visibility alone.
     */
    public  void updateGpsRssi(List<SatelliteSignalBean> gpsRssiList){
        List<SatelliteSignalBean> rssiList1Show;
        if (gpsRssiIsFixedPos) {
            rssiList1Show = updateSatelliteList(rssiList1, gpsRssiList); //更新到列表中
        }else
            rssiList1Show = gpsRssiList; //,直接显示当前列表

        histogram_chart_view.setRefresh(true);
        histogram_chart_view.setData(rssiList1Show,histogram_text_ll,histogram_text_whole_ll);
        histogram_chart_view.invalidate();
        histogram_chart_view.requestLayout();
    }


    /**
     * Any value outside 1 to 3 hides all three panels and leaves the icon unchanged.
     */
    public void setContentModel(int model) {
        currentContentModel = model;

        boolean showMapViewLayout = (currentContentModel == CONTENT_MODEL_MAP) ? true : false;
        boolean showInfoViewLayout = (currentContentModel == CONTENT_MODEL_INFO) ? true : false;
        boolean showGpsRssiLayout = (currentContentModel == CONTENT_MODEL_GPS_RSSI) ? true : false;

        mapViewLayout.setVisibility(showMapViewLayout ? View.VISIBLE : View.GONE);
        infoViewLayout.setVisibility(showInfoViewLayout ? View.VISIBLE : View.GONE);
        gpsRssiLayout.setVisibility(showGpsRssiLayout ? View.VISIBLE: View.GONE);

        //更新ui
        if (toggleContent != null) {
            switch (currentContentModel) {
                case CONTENT_MODEL_MAP:
                    toggleContent.setImageResource(R.mipmap.gps_info);
                    break;
                case CONTENT_MODEL_INFO:
                    //如果支持gps信号，Max =3 ，显示gpsRssi图标
                    if(MAX > 2)
                        toggleContent.setImageResource(R.mipmap.gps_rssi);
                    else //不支持gps信号，Max = 2
                        toggleContent.setImageResource(R.mipmap.gps_location);
                    break;
                case CONTENT_MODEL_GPS_RSSI:
                    toggleContent.setImageResource(R.mipmap.gps_location);
                    break;
            }
        }
    }

    /**
     * 设置GPS 模式
     * @param gpsModel 预览模式和 回放模式
     */
    public void setGpsModel(int gpsModel){
        // Only preview mode shows the toggle button and the top bar. Any other value, playback
        // included, hides both.
        currentGpsModel = gpsModel;

        //预览模式(有切换按钮)免地图和图表，回放模式常态显示
        toggleContent.setVisibility(currentGpsModel == GPS_MODEL_PREVIEW ? View.VISIBLE : View.GONE);
        topBar.setVisibility(currentGpsModel == GPS_MODEL_PREVIEW ? View.VISIBLE : View.GONE);
    }

    /**
     * 地图类型
     */
    public void setMapType(int mapType){
        // Each map view is shown only for its own type, so MAP_TYPE_BAIDU hides both views while
        // the toggle shows the gaud_map icon.
        currentMapType  = mapType;
        mapToggle.setImageResource(mapType == MAP_TYPE_GAUD ? R.mipmap.google_map : R.mipmap.gaud_map);
        if(mapViewGaud != null) //高德
        mapViewGaud.setVisibility(mapType == MAP_TYPE_GAUD? View.VISIBLE : View.GONE);

        if(mapViewGoogle!= null) //谷歌
        mapViewGoogle.setVisibility(mapType == MAP_TYPE_GOOGLE? View.VISIBLE : View.GONE);
    }

    /**
     * Only the button icon changes here; tracking itself is handled by whoever owns the maps.
     */
    public void setTrackLocation(boolean isTrackLocation) {
        trackLocation.setImageResource(isTrackLocation ? R.mipmap.track_location_open
                : R.mipmap.track_location_close);
    }

    /**
     * Each lifecycle call goes to the Google view and then the AMap view. Unlike setMapType, these
     * calls do no null check, so the inflated layout must contain both views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapViewGoogle.onCreate(savedInstanceState);
        mapViewGaud.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        mapViewGoogle.onResume();
        mapViewGaud.onResume();
    }

    @Override
    public void onPause() {
        mapViewGoogle.onPause();
        mapViewGaud.onPause();
    }

    @Override
    public void onDestroy() {
        mapViewGoogle.onDestroy();
        mapViewGaud.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both map views save their state into the same Bundle.
        mapViewGoogle.onSaveInstanceState(outState);
        mapViewGaud.onSaveInstanceState(outState);
    }


    public int getCurrentMapType() {
        return currentMapType;
    }

    public ImageButton getMapToggle() {
        return mapToggle;
    }

    public TextureMapView getMapViewGaud() {
        return mapViewGaud;
    }

    public MapView getMapViewGoogle() {
        return mapViewGoogle;
    }

    /**
     * offlineMap, trackLocation and mapToggle get no listener in this class; these getters let the
     * host wire them.
     */
    public ImageButton getOfflineMap() {
        return offlineMap;
    }

    public ImageButton getToggleContent() {
        return toggleContent;
    }

    public ImageButton getTrackLocation() {
        return trackLocation;
    }

    public void setGpsRssiLayoutVisibility(boolean isSupportGps){
        // Only MAX changes here; the visible panel stays as it is until the next toggle press. For
        // example, if the signal panel is showing and this is set to false, the next press gives
        // 4, which is above 2, so it wraps to the map.
        MAX = isSupportGps ? 3 : 2;
    }
    
    public void setLayout(int layout) {
        currentLayout = layout;
    }

    public void setOnContentModelToggleListener(IMapClickContentModel contentModelToggleListener) {
        // Only one listener is held and each call replaces it. With null, toggles simply go
        // unreported.
        this.contentModelToggleListener = contentModelToggleListener;
    }

}
