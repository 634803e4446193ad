/*
 * Shows one custom passenger route on a map and keeps the route's cars moving on it. onCreate
 * builds the map view first and then sends a single station request built from the "route" intent
 * extra. OnHttpResponse turns the station reply into numbered station markers, one driving
 * polyline between each pair of neighbouring stations, and a camera fit. From onResume to onPause,
 * a 5-second timer posts to mHandler on the main thread, which requests car positions. Each car
 * reply adds a marker for a plate not seen before, or slides the plate's existing marker to its
 * new spot.
 */
package com.cymelio.passenger.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.CustomRouteInfo;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteCars;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteStations;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteCarsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteStationsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.base.model.TextOptions;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import com.mitavia.maplibrary.base.view.OnMapReadyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定制客运路线地图实时运营Activity
 */
public class CustomRouteOrderMapActivity extends BackableBaseActivity implements OnHttpResponseListener {
    /**
     * Must exist in the layout; the map container view is added into it at runtime.
     */
    @BindView(R.id.mapviewcontainer)
    FrameLayout mMapviewcontainer;
    private AnyMap mAnyMap;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;
    /**
     * Markers for all drawn stations, hidden ones included, in station order; the camera fits them
     * and the route search links them pairwise.
     */
    private List<Marker> mStationMarkerLst = new ArrayList<>();
    /**
     * Car markers, found again by plate through each marker's Cars tag; markers are added here and
     * never removed.
     */
    private List<Marker> lstCarMarker = new ArrayList<>();
    /**
     * Stations from every successful station reply, appended in order; processMapStation walks the
     * whole list each time.
     */
    private List<GetCustomRouteStationsResult.Stations> lstStation = new ArrayList<>();
    private MapContainerView mMapContainerView;
    private HttpRequestTask mHttpRequestTask;
    private Timer mTimer;
    private TimerTask timerTask;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    private GetCustomRoutesResult.Routes route;
    private GetCustomRouteStationsResult mGetCustomRouteStationsResult;
    /**
     * Supplies the passenger's car number and boarding/alighting station names that pick special
     * icons; read from the "customRouteInfo" extra.
     */
    private CustomRouteInfo customRouteInfo;
    /**
     * Rebuilt on every car reply with that reply's positions after GPS conversion.
     */
    private List<LatLng> lstLatLng = new ArrayList<>();


    /**
     * Builds the car-position request: login phone and token, or empty strings when no login is
     * stored; route id only when a route was passed in; fixed direction 1, zero lat/lng and a
     * fresh UTC time on each call.
     */
    private GetCustomRouteCars initGetCustomRouteCars() {
        GetCustomRouteCars mGetCustomRouteCars = new GetCustomRouteCars();
        if (mLoginInfo != null) {
            mGetCustomRouteCars.setPhone(mLoginInfo.getPhone());
            mGetCustomRouteCars.setToken(mLoginInfo.getToken());
        } else {
            mGetCustomRouteCars.setPhone("");
            mGetCustomRouteCars.setToken("");
        }
        mGetCustomRouteCars.setOptcode(Api.OptCode);
        mGetCustomRouteCars.setSig("");
        if (route != null) {
            mGetCustomRouteCars.setRid(route.getRid());
            mGetCustomRouteCars.setRname("");
        }
        mGetCustomRouteCars.setTime(Utils.getUTCTimeStr());
        mGetCustomRouteCars.setSpeed("");
        mGetCustomRouteCars.setDirection(1);
        mGetCustomRouteCars.setLat(0);
        mGetCustomRouteCars.setLng(0);
        mGetCustomRouteCars.setAddress("");
        return mGetCustomRouteCars;
    }

    /**
     * initMap runs before init so that mAnyMap and the icon and camera factories exist before the
     * station reply tries to draw with them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerouteordermap);
        ButterKnife.bind(this);
        setTitle(getString(R.string.map));
        initMap(Common.mapType, savedInstanceState);
        init();
    }

    private void initMap(int mapType, Bundle savedInstanceState) {
        mMapContainerView = com.mitavia.maplibrary.base.util.MapUtil.getMapView(mapType, this);
        bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        cameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
        mAnyMap = mMapContainerView.getAnyMap();
        mMapviewcontainer.addView(mMapContainerView);
        mMapContainerView.onCreate(savedInstanceState);

        // Fits the camera to the station markers once the map is ready; processMapStation also
        // calls setCamera, so the view is fitted whether the stations or the map come last.
        mMapContainerView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(AnyMap anyMap) {
                if (mStationMarkerLst != null) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (int i = 0; i < mStationMarkerLst.size(); i++) {
                        builder.include(mStationMarkerLst.get(i).getPosition());
                    }
                    mAnyMap.animateCamera(cameraUpdateFactory.newLatLngBounds(builder.build(), 200));
                }
            }
        });
    }


    /**
     * The login info must be loaded before the station request is built, because that request
     * copies its phone and token.
     */
    private void init() {
        if (getIntent() != null) {
            route = (GetCustomRoutesResult.Routes) getIntent().getSerializableExtra("route");
            customRouteInfo = (CustomRouteInfo) getIntent().getSerializableExtra("customRouteInfo");
        }
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mHttpRequestTask.requestGetCustomRouteStations(initGetCustomRouteStations(route));
    }

    /**
     * Same shape as the car request, but it always reads the given route, including its name.
     */
    private GetCustomRouteStations initGetCustomRouteStations(GetCustomRoutesResult.Routes routes) {
        GetCustomRouteStations mGetCustomRouteStations = new GetCustomRouteStations();
        if (mLoginInfo != null) {
            mGetCustomRouteStations.setPhone(mLoginInfo.getPhone());
            mGetCustomRouteStations.setToken(mLoginInfo.getToken());
        } else {
            mGetCustomRouteStations.setPhone("");
            mGetCustomRouteStations.setToken("");
        }
        mGetCustomRouteStations.setOptcode(Api.OptCode);
        mGetCustomRouteStations.setRid(routes.getRid());
        mGetCustomRouteStations.setRname(routes.getRName());
        mGetCustomRouteStations.setSig("");
        mGetCustomRouteStations.setTime(Utils.getUTCTimeStr());
        mGetCustomRouteStations.setSpeed("");
        mGetCustomRouteStations.setDirection(1);
        mGetCustomRouteStations.setLat(0);
        mGetCustomRouteStations.setLng(0);
        mGetCustomRouteStations.setAddress("");
        return mGetCustomRouteStations;
    }

    @OnClick(R.id.btn_camera)
    @Optional
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                setCamera();
                break;
            default:
                break;
        }
    }

    /**
     * Jumps with no animation to a box around every station marker, using uneven padding on its
     * four sides.
     */
    private void setCamera() {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mStationMarkerLst.size(); i++) {
            builder.include(mStationMarkerLst.get(i).getPosition());
        }
        mAnyMap.moveCamera(cameraUpdateFactory.newLatLngBoundsRect(builder.build(), 30, 30, 200, 40));
    }


    /**
     * The listener is set again on each resume, and polling starts here; onPause stops it, so cars
     * refresh only while the screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapContainerView.onResume();
        mHttpRequestTask.setOnHttpResponseListener(this);
        startTimer();
    }

    /**
     * The mTimer null check keeps repeated calls from starting a second timer; the first tick
     * fires at once, then one every 5000 ms. Timer threads are not the UI thread, so the task only
     * posts message 0 to mHandler.
     */
    public void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            };
            mTimer.scheduleAtFixedRate(timerTask, 0, 5000);
        }
    }

    /**
     * Both fields are set back to null so that the next startTimer builds a new Timer; a cancelled
     * one cannot be scheduled again.
     */
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Made on the main thread during construction, so message 0 makes the car request there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mHttpRequestTask.requestGetCustomRouteCars(initGetCustomRouteCars());
                    break;
            }
        }
    };


    /**
     * A request error only dismisses the progress dialog and skips parsing. A station reply that
     * is null or has no stations, or a car reply that is null, has a non-zero errNo or lists no
     * cars, is dropped, so the markers already shown stay.
     */
    @Override
    public void OnHttpResponse(RequestCode code, final String response) {
        if (code == RequestCode.UI_REQUEST_ERROR) {
            dismissProgressDialog();
            return;
        }
        switch (code) {
            case UI_REQUEST_GETCUSTOMROUTESTATIONS:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getcustomroutestations) + response);
                mGetCustomRouteStationsResult = (GetCustomRouteStationsResult) JsonUtil.fromJson(response, GetCustomRouteStationsResult.class);
                if (mGetCustomRouteStationsResult == null || mGetCustomRouteStationsResult.getStations() == null || mGetCustomRouteStationsResult.getStations().size() == 0) {
                    return;
                }
                lstStation.addAll(mGetCustomRouteStationsResult.getStations());
                processMapStation();
                break;
            case UI_REQUEST_GETCUSTOMROUTECARS:
                dismissProgressDialog();
                LoggerUtil.LogI(getString(R.string.getcustomroutecars) + response);
                GetCustomRouteCarsResult mGetCustomRouteCarsResult = (GetCustomRouteCarsResult) JsonUtil.fromJson(response, GetCustomRouteCarsResult.class);
                if (mGetCustomRouteCarsResult == null || mGetCustomRouteCarsResult.getErrNo() != 0
                        || mGetCustomRouteCarsResult.getCars() == null || mGetCustomRouteCarsResult.getCars().size() == 0) {
                    return;
                }
                drawCars(mGetCustomRouteCarsResult.getCars());
                break;
        }
    }

    /**
     * For each car, GPS coordinates are converted to the map's own system first. An unknown plate
     * gets a new marker: ic_car_down with its info window open when the plate matches
     * customRouteInfo's car number, ic_car_up otherwise. A known plate is animated over 5000 ms,
     * one poll period, and only when MapUtil.getDistance gives more than 10; a shift of 4 leaves
     * it still, a shift of 25 slides it. Plates missing from a reply keep their old markers.
     */
    private void drawCars(List<GetCustomRouteCarsResult.Cars> carses) {
        lstLatLng.clear();
        for (GetCustomRouteCarsResult.Cars cars : carses) {
            LatLng ll=mAnyMap.gpsConverterOwnLatLng(this,new LatLng(cars.getLat(), cars.getLng()));
            lstLatLng.add(ll);
            Marker mMarker = findCarMarker(cars.getCard());
            if (mMarker == null) {
                Marker carMarker;
                if(StringUtil.isEqualsString(customRouteInfo.getCarNo(),cars.getCard())){
                    carMarker = mAnyMap.addMarker(new MarkerOptions()
                            .flat(true)
                            .anchor(0.5f, 0.5f)
                            .snippet(cars.getCard())
                            .position(mAnyMap.gpsConverterOwnLatLng(this,new LatLng(cars.getLat(), cars.getLng())))
                            .icon(bitmapDescriptorFactory
                                    .fromResource(R.drawable.ic_car_down)));
                    carMarker.setTag(cars);
                    carMarker.showInfoWindow();
                }else{
                    carMarker = mAnyMap.addMarker(new MarkerOptions()
                            .flat(true)
                            .anchor(0.5f, 0.5f)
                            .snippet(cars.getCard())
                            .position(mAnyMap.gpsConverterOwnLatLng(this,new LatLng(cars.getLat(), cars.getLng())))
                            .icon(bitmapDescriptorFactory
                                    .fromResource(R.drawable.ic_car_up)));
                    carMarker.setTag(cars);
                }
                lstCarMarker.add(carMarker);
            } else {
                LatLng mLatLng=mAnyMap.gpsConverterOwnLatLng(this,new LatLng(cars.getLat(), cars.getLng()));
                if(MapUtil.getDistance(mMarker.getPosition(),mLatLng)>10){
                    MapUtil.animateMarker(mMarker,mLatLng,5000,0);
                }
            }
        }
    }

    /**
     * 通过本地的carNo找到对应Marker
     */
    private Marker findCarMarker(String carNo) {
        for (Marker marker : lstCarMarker) {
            if (marker.getTag() != null && marker.getTag() instanceof GetCustomRouteCarsResult.Cars) {
                if (StringUtil.isEqualsString(((GetCustomRouteCarsResult.Cars) marker.getTag()).getCard(), carNo)) {
                    return marker;
                }
            }
        }
        return null;
    }

    /**
     * Icon precedence per station: name equals the boarding station, then the alighting station,
     * then index 0, then the last index, then normal. With 5 stations and boarding at the 2nd,
     * index 1 gets route_up, index 0 the start icon and index 4 the end icon unless it is the
     * alighting stop. Each label reads "(i+1).name", e.g. "3.Name". Stations with upDown 3 are
     * hidden but still stay in mStationMarkerLst, so they still count in route segments and the
     * camera fit.
     */
    private void processMapStation() {
        for (int i = 0; i < lstStation.size(); i++) {
            MarkerOptions options = new MarkerOptions();
            LatLng station = mAnyMap.gpsConverterOwnLatLng(this, new LatLng(lstStation.get(i).getLat(), lstStation.get(i).getLng()));
            options.position(station);
            options.anchor(1f, 0.5f);
            if(StringUtil.isEqualsString(customRouteInfo.getBStaName(),lstStation.get(i).getName())){
                options.icon(bitmapDescriptorFactory.fromResource(R.drawable.route_up));
            }else  if(StringUtil.isEqualsString(customRouteInfo.getEStaName(),lstStation.get(i).getName())){
                options.icon(bitmapDescriptorFactory.fromResource(R.drawable.route_down));
            }else if (i == 0) {
                options.icon(bitmapDescriptorFactory.fromResource(R.drawable.icon_nav_start));
            } else if (i == lstStation.size() - 1) {
                options.icon(bitmapDescriptorFactory.fromResource(R.drawable.icon_nav_end));
            } else {
                options.icon(bitmapDescriptorFactory.fromResource(R.drawable.busstation_normal));
            }
            options.title(lstStation.get(i).getName());
            Marker marker = mAnyMap.addMarker(options);
            marker.setTag(lstStation.get(i));
            mStationMarkerLst.add(marker);
            TextOptions textMonet = new TextOptions().position(new LatLng(station.latitude, station.longitude)).
                    text((i + 1) + "." + lstStation.get(i).getName()).fontColor(Color.BLACK).backgroundColor(Color.TRANSPARENT).fontSize(35).
                    align(1, 8).zIndex(1.0f).typeface(AnyMap.TypeFace.DEFAULT_BOLD);
            Text text = mAnyMap.addText(textMonet);
            // upDown == 3: station hidden from the map
            if (lstStation.get(i).getUpDown() == 3) {
                marker.setVisible(false);
                text.setVisible(false);
            }
        }
        routePlanSearch(mStationMarkerLst);
        setCamera();
    }

    /**
     * 多点路径规划
     */
    private void routePlanSearch(List<Marker> lstLatLng) {
        for (int i = 0; i < lstLatLng.size(); i++) {
            if (i > 0) {
                mAnyMap.routeSearch(lstLatLng.get(i - 1).getPosition(), lstLatLng.get(i).getPosition(), AnyMap.RoutePlan.DRIVER,new AnyMap.OnRouteSearchListener(){

                    @Override
                    public void OnRouteSearchResult(List<LatLng> lstLatLng) {
                        PolylineOptions polylineOptions = new PolylineOptions().width(20);
                        polylineOptions.addAll(lstLatLng);
                        mAnyMap.addPolyline(polylineOptions).setCustomTexture(bitmapDescriptorFactory.fromResource(R.drawable.ic_busstation_line));
                    }

                });
            }
        }
    }

    /**
     * Stopping the timer here ensures no car requests are sent while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapContainerView.onPause();
        stopTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Forwarded so the map view can restore its own state in the onCreate call made in initMap.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapContainerView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapContainerView.onDestroy();
    }
}
