/*
 * Shows a bus route on a map: station markers, road-following lines between consecutive stations,
 * and live bus markers. The route, station list and bus positions come from AppBundle. onCreate
 * must call initMap before init, because RouteInit uses mAnyMap and the marker factory that
 * initMap sets up. While the screen is resumed, a timer requests bus positions every 10 seconds.
 * Each reply arrives through onReceive, which redraws the bus markers and may start a sound or
 * vibration reminder when a bus is close to the selected station. The map view's lifecycle is
 * forwarded from the activity callbacks.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.BusBaseActivity;
import com.cymelio.passenger.busbean.AppBundle;
import com.cymelio.passenger.busbean.Bus;
import com.cymelio.passenger.busbean.Position;
import com.cymelio.passenger.busbean.Route;
import com.cymelio.passenger.busbean.Station;
import com.cymelio.passenger.constant.Common;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import com.mitavia.maplibrary.base.view.OnMapReadyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RouteMapActivity extends BusBaseActivity {

    private AnyMap mAnyMap;
    private MapContainerView mMapContainerView;

    /**
     * Bus markers from the latest refresh; each refresh removes them from the map and rebuilds the
     * list.
     */
    private List<Marker> mBusList;
    private CameraUpdateFactory cameraUpdateFactory;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private Timer mTimer;
    private TimerTask taskFlushBus;
    private Route mRoute;
    private List<Station> mStationList;
    /**
     * Radio button id read from preferences that picks sound, vibration or both for the reminder.
     */
    private int mRemindType;
    /**
     * How many stations before the selected one a bus must be to trigger the reminder; defaults to
     * 1.
     */
    private int mRemindStation;
    /**
     * Index of the selected station in the station list; it decides the red marker, the
     * highlighted bus and the reminder.
     */
    private int mPosition;
    private LatLngBounds.Builder mBuilder;
    private boolean mCbStation;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private Marker mMarker;
    /**
     * Starts false, so the first toggle turns traffic on.
     */
    private boolean mRoadConditionSwitch;
    @BindView(R.id.mapviewcontainer)
    FrameLayout mMapviewcontainer;
    @BindView(R.id.ibRoadCondition)
    ImageView mIbRoadCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_map);
        ButterKnife.bind(this);
        // initMap runs first, because RouteInit reads mAnyMap and the marker factory.
        initMap(Common.mapType, savedInstanceState);
        setTitle(mAppContext.getString(R.string.map_show));
        setBackOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
    }

    /**
     * 根据类型设置地图
     *
     * @param mapType
     * @param savedInstanceState
     */
    private void initMap(int mapType, Bundle savedInstanceState) {
        // The concrete map view is chosen by the map type; its factories and map object are cached
        // in fields before the view is attached and receives onCreate.
        mMapContainerView = MapUtil.getMapView(mapType, this);
        bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        cameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
        mAnyMap = mMapContainerView.getAnyMap();
        mMapviewcontainer.addView(mMapContainerView);
        mMapContainerView.onCreate(savedInstanceState);
        mMapContainerView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(AnyMap map) {
                // routePlanSearch ignores the list it is given and reads the station list from
                // AppBundle itself.
                routePlanSearch(mStationList);
            }
        });
        setUpMap();
    }

    private void init() {
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        RouteInit();
    }

    private void setUpMap() {
        mAnyMap.setOnMarkerClickListener(new AnyMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A tapped marker is remembered, the camera centres on it and its info window
                // opens.
                if (marker != null) {
                    mMarker = marker;
                    mAnyMap.moveCamera(cameraUpdateFactory.newLatLngZoom(marker.getPosition()));
                    marker.showInfoWindow();
                }
                return false;
            }
        });
        mAnyMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    public void RouteInit() {
        Intent intent = getIntent();
        // Preference defaults: remind 1 station ahead, sound only, reminders on.
        mRemindStation = mSharedPreferencesUtil.getInt("remindStation", 1);
        mRemindType = mSharedPreferencesUtil.getInt("remindType", R.id.rbAlertSound);
        mCbStation = mSharedPreferencesUtil.getBoolean("cbStation", true);
        // The route and stations are loaded only when the intent carries "position"; the half-way
        // default index is never used, because hasExtra has already been checked.
        if (mAnyMap != null && intent.hasExtra("position")) {
            mRoute = AppBundle.getCurrentRoute();
            mStationList = AppBundle.getLstStation();
            mPosition = intent.getIntExtra("position", mStationList.size() / 2);
            Station station = mStationList.get(mPosition);
            double lat = Double.valueOf(station.getStationLatitude());
            double lng = Double.valueOf(station.getStationLongitude());
            LatLng latLng = new LatLng(lat, lng);
            // Station coordinates are GPS values and are converted into the map's own coordinate
            // system; if the conversion returns null, the camera is not moved.
            latLng = mAnyMap.gpsConverterOwnLatLng(this, latLng);
            if (latLng != null) {
                CameraUpdate cameraUpdate = cameraUpdateFactory.newLatLngZoom(latLng, 13);
                mAnyMap.moveCamera(cameraUpdate);
            }
            TextView textView = new TextView(this);
            textView.setText(station.getStationName());
            textView.setTextColor(Color.RED);
            textView.setBackgroundColor(Color.GRAY);
            textView.getBackground().setAlpha(30);
        }
        // Icon rules: index 0 gets the start icon, the last index the end icon, the selected index
        // the red icon, and the rest the normal icon. For example, with 5 stations and mPosition
        // 2, stations 0 and 4 get start and end, 2 is red, and 1 and 3 are normal. A selected
        // first or last station keeps the start or end icon but still opens its info window.
        int nSize = mStationList.size();
        for (int i = 0; i < mStationList.size(); i++) {
            Station station = mStationList.get(i);
            double lat = Double.valueOf(station.getStationLatitude());
            double lng = Double.valueOf(station.getStationLongitude());
            LatLng latLng = new LatLng(lat, lng);
            latLng = mAnyMap.gpsConverterOwnLatLng(this, latLng);
            // Stations whose coordinates cannot be converted get no marker.
            if (latLng == null) {
                continue;
            }
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            if (i == 0) {
                markerOptions.icon(bitmapDescriptorFactory
                        .fromResource(R.drawable.icon_nav_start));
            } else if (i == nSize - 1) {
                markerOptions.icon(bitmapDescriptorFactory
                        .fromResource(R.drawable.icon_nav_end));
            } else {
                if (i == mPosition) {
                    markerOptions.anchor(0.5f, 0.5f);
                    markerOptions.icon(bitmapDescriptorFactory.fromResource(R.drawable.icon_nav_red));
                } else {
                    markerOptions.anchor(0.5f, 0.5f);
                    markerOptions.icon(bitmapDescriptorFactory.fromResource(R.drawable.busstation_normal_a));
                }
            }
            // Station index 3 gets the title "3." and its name as the snippet.
            markerOptions.title(Integer.toString(station.getStationIndex()) + ".");
            markerOptions.snippet(station.getStationName());
            Marker marker = mAnyMap.addMarker(markerOptions);
            if (i == mPosition) {
                marker.showInfoWindow();
            }
        }
    }

    /**
     * 根据站点信息进行规划路线，搜索乘车路线
     *
     * @param lst
     */
    private void routePlanSearch(List<Station> lst) {
        List<Station> stationList = AppBundle.getLstStation();
        double lat1;
        double lng1;
        double lat2;
        double lng2;
        for (int i = 0; i < stationList.size(); i++) {
            if (i <= 0) {
                continue;
            }
            lat1 = stationList.get(i - 1).getStationLatitude();
            lng1 = stationList.get(i - 1).getStationLongitude();
            lat2 = stationList.get(i).getStationLatitude();
            lng2 = stationList.get(i).getStationLongitude();
            LatLng startLatLng = mAnyMap.gpsConverterOwnLatLng(this, new LatLng(lat1, lng1));
            LatLng endLatLng = mAnyMap.gpsConverterOwnLatLng(this, new LatLng(lat2, lng2));
            mAnyMap.routeSearch(startLatLng, endLatLng, AnyMap.RoutePlan.DRIVER,
                    new AnyMap.OnRouteSearchListener() {
                        @Override
                        public void OnRouteSearchResult(List<LatLng> latlnglist) {
                            PolylineOptions polylineOptions = new PolylineOptions().width(10);
                            polylineOptions.addAll(latlnglist);
                            mAnyMap.addPolyline(polylineOptions)
                                    .setCustomTexture(bitmapDescriptorFactory.fromResource(R.drawable.ic_busstation_line));
                        }
                    });
        }
    }

    /**
     * The task runs immediately and then every 10000 ms on the Timer thread. It asks for bus
     * positions on the current route, passing the station count as a byte (so 130 stations wrap to
     * -126) and the last station's id. The replies come back through onReceive.
     */
    public void startTimer() {
        mTimer = new Timer();
        taskFlushBus = new TimerTask() {

            @Override
            public void run() {
                mTcpRequestTask.tcpRequestBusPosition(mRoute, (byte) mStationList.size(), null, mStationList.get(mStationList.size() - 1).getStationId());
            }
        };
        mTimer.schedule(taskFlushBus, 0L, 10000L);
    }

    /**
     * Can be called repeatedly; both the timer and the task are cancelled and cleared, so a later
     * startTimer begins fresh.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (taskFlushBus != null) {
            taskFlushBus.cancel();
            taskFlushBus = null;
        }
    }

    @Override
    public void onReceive(String action) {
        // Action tcp0x04 refreshes from the bus list in AppBundle; tcp0x54 refreshes from the JSON
        // position object.
        if (action.equals("com.telnetro.app.tcp0x04")) {
            flushBus();
        } else if (action.equals("com.telnetro.app.tcp0x54")) {
            jsonFlushBus();
        }
    }

    /**
     * 刷新巴士位置和状态
     */
    private void flushBus() {
        if (mBusList != null) {
            for (Marker marker : mBusList) {
                marker.remove();
            }
            mBusList.clear();
            mBusList = null;
        }
        mBusList = new ArrayList<>();
        List<Bus> lstBus = AppBundle.getLstBus();
        /**
         * 根据巴士队列中的最近位置定位巴士
         */
        int maxStationIndex = -1;
        for (Bus bus : lstBus) {
            int stationIndex = bus.getStationIndex();
            if (stationIndex > maxStationIndex && stationIndex <= mPosition) {
                maxStationIndex = stationIndex;
            }
        }
        for (Bus bus : lstBus) {
            int stationIndex = bus.getStationIndex();
            LatLng latLng = new LatLng(bus.getBusLatitude(), bus.getBusLongitude());
            latLng = mAnyMap.gpsConverterOwnLatLng(this, latLng);
            // The highlight index is chosen before conversion, so a highlighted bus whose
            // coordinates cannot be converted is simply not drawn.
            if (latLng == null) {
                continue;
            }
            Marker busMarker;
            if (stationIndex == maxStationIndex) {
                busMarker = mAnyMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(latLng)
                        .icon(bitmapDescriptorFactory.fromResource(R.drawable.bus_blue)));
                if (mCbStation) {
                    // The first test always holds here, since maxStationIndex is at most
                    // mPosition. The reminder fires when the bus is within mRemindStation
                    // stations: at 3 with a setting of 1 and mPosition 4, 3+1 >= 4 fires. It can
                    // fire again on every 10-second refresh while this holds.
                    if (stationIndex <= mPosition && (stationIndex + mRemindStation >= mPosition)) {
                        // The saved radio id maps to the sound and vibration flags; any other id
                        // starts no reminder.
                        switch (mRemindType) {
                            case R.id.rbAlertBoth:
                                mAppContext.startRemind(true, true);
                                break;
                            case R.id.rbAlertSound:
                                mAppContext.startRemind(true, false);
                                break;
                            case R.id.rbAlertShake:
                                mAppContext.startRemind(false, true);
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else {
                busMarker = mAnyMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(latLng)
                        .icon(bitmapDescriptorFactory.fromResource(R.drawable.bus_black)));
            }
            mBusList.add(busMarker);
        }
    }

    /**
     * 刷新巴士位置和状态
     */
    private void jsonFlushBus() {
        if (mBusList != null) {
            for (Marker marker : mBusList) {
                marker.remove();
            }
            mBusList.clear();
            mBusList = null;
        }
        mBusList = new ArrayList<>();
        List<Position> lstBus = AppBundle.getBusPosition().getCarPoses();
        /**
         * 根据巴士队列中的最近位置定位巴士
         */
        byte maxStationIndex = -1;
        for (Position bus : lstBus) {
            byte stationIndex = bus.getStaNO();
            if (stationIndex > maxStationIndex && stationIndex <= mPosition) {
                maxStationIndex = stationIndex;
            }
        }
        for (Position bus : lstBus) {
            byte stationIndex = bus.getStaNO();
            LatLng latLng = new LatLng(bus.getLat(), bus.getLng());
            latLng = mAnyMap.gpsConverterOwnLatLng(this, latLng);
            if (latLng == null) {
                continue;
            }
            Marker busMarker;
            if (stationIndex == maxStationIndex) {
                busMarker = mAnyMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(latLng)
                        .icon(bitmapDescriptorFactory.fromResource(R.drawable.bus_blue)));
                if (mCbStation) {
                    if (stationIndex <= mPosition && (stationIndex + mRemindStation >= mPosition)) {
                        switch (mRemindType) {
                            case R.id.rbAlertBoth:
                                mAppContext.startRemind(true, true);
                                break;
                            case R.id.rbAlertSound:
                                mAppContext.startRemind(true, false);
                                break;
                            case R.id.rbAlertShake:
                                mAppContext.startRemind(false, true);
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else {
                busMarker = mAnyMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(latLng)
                        .icon(bitmapDescriptorFactory.fromResource(R.drawable.bus_black)));
            }
            mBusList.add(busMarker);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapContainerView.onResume();
        // Stopping first means repeated resumes never leave two timers running.
        stopTimer();
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapContainerView.onPause();
        // Polling stops while the screen is not visible, and restarts in onResume.
        stopTimer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapContainerView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapContainerView.onDestroy();
        stopTimer();
    }

    @OnClick(R.id.ibRoadCondition)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ibRoadCondition:{
                // The icon is set to the state being switched to, then the flag flips and traffic
                // display follows it.
                if(mRoadConditionSwitch){
                    mIbRoadCondition.setImageResource(R.drawable.icon_roadcondition_off);
                }else{
                    mIbRoadCondition.setImageResource(R.drawable.icon_roadcondition_on);
                }
                mRoadConditionSwitch = !mRoadConditionSwitch;
                mAnyMap.setTrafficEnabled(mRoadConditionSwitch);
                break;
            }
            default:
                break;
        }
    }
}
