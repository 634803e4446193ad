/*
 * Shows one custom bus route as a station list and a map, lets the passenger choose a boarding and
 * an alighting station, and keeps vehicle positions on the map up to date. init reads the route
 * and its stations from sticky EventBus events, keeps every station for the map but only stations
 * whose upDown is not 3 for the list, and draws the station markers before fitting the camera.
 * While the activity is resumed, a Timer posts a message every 5 seconds to mHandler, which
 * requests car positions; OnHttpResponse passes each car result to both the adapter and drawCars.
 * The plan button packs the chosen start and end stations into a Bundle and opens
 * CustomRouteDateActivity, and a later shifts response reuses that same bundle and intent.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.LenzRadioGroup;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.CustomRouteStationAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteCars;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteShifts;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteCarsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteShiftsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteStationsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.CameraUpdate;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CustomRouteDetailActivity extends BackableBaseActivity implements OnHttpResponseListener {
    /**
     * Set by the plan button to target CustomRouteDateActivity; the shifts branch of
     * OnHttpResponse starts it again, so it carries the last plan click's extras.
     */
    private Intent intent;
    /**
     * Both factories come from the map container in initMap and must exist before any marker, icon
     * or camera update is built.
     */
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;
    @BindView(R.id.llTop)
    LinearLayout mLlTop;
    @BindView(R.id.llMap)
    RelativeLayout mLlMap;
    @BindView(R.id.rlRoute)
    RelativeLayout mRlRoute;
    @BindView(R.id.lvStation)
    ListView mLvStation;
    @BindView(R.id.llBottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tvStart)
    TextView mTvStart;
    @BindView(R.id.tv_rinfo)
    TextView mTvRinfo;
    @BindView(R.id.rgTop)
    LenzRadioGroup rgTop;
    @BindView(R.id.mapviewcontainer)
    FrameLayout mMapviewcontainer;
    /**
     * Taken from a sticky event and may be null; then the top bar is hidden and car requests go
     * out without rid and rname.
     */
    private GetCustomRoutesResult.Routes route;
    private AnyMap mAnyMap;
    private LoginInfo mLoginInfo;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Tab titles in the order onTabChecked expects: position 0 is the route list, position 1 is
     * the map.
     */
    private String[] TAB_NANES;
    private CustomRouteStationAdapter mCustomRouteStationAdapter;
    private GetSysCodeResult mGetSysCodeResult;
    /**
     * Parsed from the stored system codes by processSysCode; it stays 0 when the key is missing or
     * not a number, and only the value 1 hides the bottom bar.
     */
    private int HYDZ_STOPBUYCLASSLINE;
    private GetCustomRouteStationsResult mGetCustomRouteStationsResult;
    /**
     * Holds every station in server order, so index i here is also index i in mStationMarkerLst.
     */
    private List<GetCustomRouteStationsResult.Stations> lstStation = new ArrayList<>();//用于绘制marker
    /**
     * Positions in this list are the adapter's positions; click handling maps them back with
     * lstStation.indexOf, e.g. stations A, B (upDown 3), C give list positions 0 and 1, which map
     * to lstStation indices 0 and 2.
     */
    private List<GetCustomRouteStationsResult.Stations> lstNoForbidStation = new ArrayList();//用于listview显示
    private Bundle bundle;
    private GetCustomRouteShifts.Station startStation;
    private GetCustomRouteShifts.Station endStation;
    private HttpRequestTask mHttpRequestTask;
    /**
     * Car markers currently on the map, each tagged with the Cars object it was created from;
     * drawCars adds to and prunes this list.
     */
    private List<Marker> lstCarMarker = new ArrayList<>();
    /**
     * One marker per lstStation entry in the same order, including hidden stations, so indices
     * line up with lstStation.
     */
    private List<Marker> mStationMarkerLst = new ArrayList<>();
    /**
     * Cleared and refilled with the converted car positions on each drawCars call.
     */
    private List<LatLng> lstLatLng = new ArrayList<>();
    /**
     * Null whenever polling is stopped; startTimer tests it so that at most one timer runs.
     */
    private Timer mTimer;
    /**
     * 定时器
     */
    private TimerTask timerTask;
    private MapContainerView mMapContainerView;
    /**
     * Created on the main thread, so handleMessage runs there; this moves each timer tick off the
     * Timer's background thread before the request and the UI updates that follow.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The request is rebuilt on each tick so its UTC time field is current.
                mHttpRequestTask.requestGetCustomRouteCars(initGetCustomRouteCars());//获取车辆位置信息
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customroute);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.custom_routedetail_title));
        // The map must exist before init, because init draws station markers through mAnyMap and
        // bitmapDescriptorFactory.
        initMap(Common.mapType, savedInstanceState);
        init();
    }

    /**
     * MapUtil supplies the map view for the given type; the activity forwards onCreate, onResume,
     * onPause, onSaveInstanceState and onDestroy to it so the map follows the activity lifecycle.
     */
    private void initMap(int mapType, Bundle savedInstanceState) {
        mMapContainerView=MapUtil.getMapView(mapType,this);
        bitmapDescriptorFactory=mMapContainerView.getBitmapDescriptorFactory();
        cameraUpdateFactory=mMapContainerView.getCameraUpdateFactory();
        mAnyMap = mMapContainerView.getAnyMap();
        mMapviewcontainer.addView(mMapContainerView);
        mMapContainerView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapContainerView.onResume();
        // mHttpRequestTask is created in init during onCreate, so it is set here; the listener is
        // attached again on every resume before polling restarts.
        mHttpRequestTask.setOnHttpResponseListener(this);
        // Polling starts at once on each resume and is stopped in onPause, so no car requests go
        // out while the screen is hidden.
        startTimer();
    }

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

    /**
     * The first tick fires with no delay and then every 5000 ms; the TimerTask only posts message
     * 0, leaving the network call and drawing to mHandler.
     */
    public void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            };
            mTimer.scheduleAtFixedRate(timerTask, 0, 5 * 1000L);
        }
    }

    /**
     * Both references are cleared so the next startTimer builds fresh objects, since a cancelled
     * java.util.Timer cannot be scheduled again.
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

    @Override
    public void OnHttpResponse(RequestCode mRequestCode, String result) {
        // A failed request only closes the progress dialog; nothing is parsed.
        if (mRequestCode == RequestCode.UI_REQUEST_ERROR) {
            dismissProgressDialog();
            return;
        }
        switch (mRequestCode) {
            case UI_REQUEST_GETCUSTOMROUTESHIFTS:
                dismissProgressDialog();
                LoggerUtil.LogI(getString(R.string.getcustomrouteshifts) + result);
                GetCustomRouteShiftsResult mGetCustomRouteShiftsResult = (GetCustomRouteShiftsResult) JsonUtil.fromJson(result, GetCustomRouteShiftsResult.class);
                // errNo 0 is treated as success; a non-empty shift list is added under "shifts" to
                // the bundle and intent set up by the last plan click.
                if (mGetCustomRouteShiftsResult.getErrNo() == 0) {
                    if (mGetCustomRouteShiftsResult.getShifts() != null && mGetCustomRouteShiftsResult.getShifts().size() != 0) {
                        bundle.putSerializable("shifts", mGetCustomRouteShiftsResult);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        UiUtils.show(this, getString(R.string.custom_route_shfits_none));
                    }
                } else {
                    UiUtils.show(this, getString(R.string.custom_route_shfits_err));
                }
                break;
            case UI_REQUEST_GETCUSTOMROUTECARS:
                dismissProgressDialog();
                LoggerUtil.LogI(getString(R.string.getcustomroutecars) + result);
                GetCustomRouteCarsResult mCustomRouteCarsResult = (GetCustomRouteCarsResult) JsonUtil.fromJson(result, GetCustomRouteCarsResult.class);
                // On an error or an empty car list nothing is changed, so the car markers from the
                // last successful poll stay where they are.
                if (mCustomRouteCarsResult.getErrNo() == 0 && mCustomRouteCarsResult.getCars().size() != 0) {
                    mCustomRouteStationAdapter.setLstCars(mCustomRouteCarsResult.getCars());
                    mCustomRouteStationAdapter.notifyDataSetChanged();
                    drawCars(mCustomRouteCarsResult.getCars());
                }
                break;
        }
    }

    /**
     * 绘制车辆位置
     *
     * @param mCars
     */
    private void drawCars(List<GetCustomRouteCarsResult.Cars> mCars) {
        // Reconciles car markers with the latest poll, matching cars by card: unknown cars get a
        // new flat marker centred on their position and tagged with the car, known ones are moved,
        // and markers for cars missing from this poll are removed; e.g. markers A and B with a
        // poll of B and C moves B, adds C and removes A.
        lstLatLng.clear();
        List<Marker> lstSeenCarMarker = new ArrayList<>();
        for (GetCustomRouteCarsResult.Cars car : mCars) {
            lstLatLng.add(mAnyMap.gpsConverterOwnLatLng(CustomRouteDetailActivity.this, new LatLng(car.getLat(), car.getLng())));
            Marker carMarker = findCarMarker(car.getCard());
            if (carMarker == null) {
                carMarker = mAnyMap.addMarker(new MarkerOptions().flat(true).anchor(0.5f, 0.5f)
                        .snippet(car.getCard())
                        .position(mAnyMap.gpsConverterOwnLatLng(CustomRouteDetailActivity.this, new LatLng(car.getLat(), car.getLng())))
                        .icon(bitmapDescriptorFactory.fromResource(R.drawable.ic_car_up)));
                carMarker.setTag(car);
                lstCarMarker.add(carMarker);
            } else {
                LatLng carDestLatLng = mAnyMap.gpsConverterOwnLatLng(CustomRouteDetailActivity.this,
                        new LatLng(car.getLat(), car.getLng()));
                // Moves of 10 or less, as MapUtil.getDistance measures them, are ignored; larger
                // moves animate over 5 seconds, the same as the poll period, so each animation has
                // its full interval before the next poll.
                double distance = MapUtil.getDistance(carMarker.getPosition(), carDestLatLng);
                if (distance > 10) {
                    MapUtil.animateMarker(carMarker, carDestLatLng, 5 * 1000L, 0);
                }
            }
            lstSeenCarMarker.add(carMarker);
        }
        // Markers are removed from the map while iterating, and only afterwards does retainAll
        // drop them from lstCarMarker, so the list is never changed during its own loop.
        for (Marker oldMarker : lstCarMarker) {
            if (!lstSeenCarMarker.contains(oldMarker)) {
                oldMarker.remove();
            }
        }
        lstCarMarker.retainAll(lstSeenCarMarker);

    }

    /**
     * Linear scan over lstCarMarker that compares each tagged car's card with the given value and
     * returns the first match, or null when none matches or no tag is a Cars object.
     */
    private Marker findCarMarker(String snippet) {
        for (Marker carMarker : lstCarMarker) {
            if (carMarker.getTag() != null && carMarker.getTag() instanceof GetCustomRouteCarsResult.Cars) {
                GetCustomRouteCarsResult.Cars car = (GetCustomRouteCarsResult.Cars) carMarker.getTag();
                if (StringUtil.isEqualsString(car.getCard(), snippet)) {
                    return carMarker;
                }
            }
        }
        return null;
    }

    /**
     * The camera first centres on the first station at zoom 15, then fits all station markers. The
     * four numbers are padding in the order newLatLngBoundsRect takes them. The first station
     * marker is read directly, so nothing is done when no station has been drawn.
     */
    private void setCamera() {
        if (mStationMarkerLst.isEmpty()) {
            return;
        }
        CameraUpdate update = cameraUpdateFactory.newLatLngZoom(mStationMarkerLst.get(0)
                .getPosition(), 15);
        mAnyMap.moveCamera(update);
        // Every call, including each camera-button press, issues the route searches again and adds
        // the resulting polylines.
        routePlanSearch(mStationMarkerLst);
        //设置merker全显
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The bounds take every station marker, hidden ones included.
        for (int i = 0; i < mStationMarkerLst.size(); i++) {
            builder.include(mStationMarkerLst.get(i).getPosition());
        }
        mAnyMap.moveCamera(cameraUpdateFactory.newLatLngBoundsRect(builder.build(), 30, 30, 200, 40));
    }

    @Optional
    @OnClick({R.id.btn_camera, R.id.btPlan})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                setCamera();
                break;
            case R.id.btPlan:
                // Checks run in order: stations loaded, start chosen, end chosen; -1 in the
                // adapter means that end is not chosen.
                if (lstStation.size() == 0) {
                    UiUtils.show(this, getResources().getString(R.string.custom_route_submit_err));
                    return;
                }
                if (mCustomRouteStationAdapter.getStartPosition() == -1) {
                    UiUtils.show(this, getResources().getString(R.string.custom_route_select_start));
                    return;
                }
                if (mCustomRouteStationAdapter.getEndPosition() == -1) {
                    UiUtils.show(this, getResources().getString(R.string.custom_route_select_end));
                    return;
                }
                bundle = new Bundle();
                startStation = new GetCustomRouteShifts.Station();
                // Start and end positions index lstNoForbidStation, the list the adapter shows.
                startStation.setStaId(lstNoForbidStation.get(mCustomRouteStationAdapter.getStartPosition()).getId());
                startStation.setStaIndex(lstNoForbidStation.get(mCustomRouteStationAdapter.getStartPosition()).getIndex());
                startStation.setStaName(lstNoForbidStation.get(mCustomRouteStationAdapter.getStartPosition()).getName());
                startStation.setStaCode(lstNoForbidStation.get(mCustomRouteStationAdapter.getStartPosition()).getCode());
                endStation = new GetCustomRouteShifts.Station();
                endStation.setStaId(lstNoForbidStation.get(mCustomRouteStationAdapter.getEndPosition()).getId());
                endStation.setStaIndex(lstNoForbidStation.get(mCustomRouteStationAdapter.getEndPosition()).getIndex());
                endStation.setStaName(lstNoForbidStation.get(mCustomRouteStationAdapter.getEndPosition()).getName());
                endStation.setStaCode(lstNoForbidStation.get(mCustomRouteStationAdapter.getEndPosition()).getCode());
                bundle.putSerializable("start", startStation);
                bundle.putSerializable("end", endStation);
                intent = new Intent(this, CustomRouteDateActivity.class);
                // The "type" extra is 0 for this entry point.
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Fills the car request from the stored login, or with empty phone and token when none is
     * stored; rid and rname stay unset when there is no route, and the position, speed, direction
     * and address fields get fixed values.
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
            mGetCustomRouteCars.setRname(route.getRName());
        }
        // A fresh UTC timestamp on each request.
        mGetCustomRouteCars.setTime(Utils.getUTCTimeStr());
        mGetCustomRouteCars.setSpeed("");
        mGetCustomRouteCars.setDirection(1);
        mGetCustomRouteCars.setLat(0);
        mGetCustomRouteCars.setLng(0);
        mGetCustomRouteCars.setAddress("");
        return mGetCustomRouteCars;
    }

    private void init() {
        // getStickyEvent leaves the event in place, so the route must have been posted as sticky
        // before this activity starts.
        route = EventBus.getDefault().getStickyEvent(GetCustomRoutesResult.Routes.class);
        if (route == null) {
            UiUtils.setGone(mLlTop);
        } else {
            UiUtils.setVisible(mLlTop);
            String routestart = route.getRName();
            if (StringUtil.isEmptyString(routestart)) {
                UiUtils.setGone(mTvStart);
            } else {
                UiUtils.setVisible(mTvStart);
                mTvStart.setText(routestart);
            }
        }
        mHttpRequestTask = new HttpRequestTask();
        // Login info and system codes are read as Gson-serialised objects from the "passenger"
        // preferences under LOGINFO and SYSCODE; either may be null.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mGetSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE"
                , GetSysCodeResult.class);
        // Must run before the check below, which reads the value it parses.
        processSysCode();
        if (HYDZ_STOPBUYCLASSLINE == 1) {
            UiUtils.setGone(mLlBottom);
        }
        // If no station event was posted, both lists stay empty, no markers are drawn and the plan
        // button reports the submit error.
        mGetCustomRouteStationsResult = EventBus.getDefault().getStickyEvent(GetCustomRouteStationsResult.class);
        TAB_NANES = new String[]{getResources().getString(R.string.route), getResources().getString(R.string.map)};
        // Exactly one of the route list and the map is visible at a time, chosen by the tab
        // position.
        rgTop.setTabs(TAB_NANES).setOnTabCheckedListener(new LenzRadioGroup.OnTabCheckedListener() {
            @Override
            public void onTabChecked(int position) {
                switch (position) {
                    case 0:
                        UiUtils.setVisible(mRlRoute);
                        UiUtils.setGone(mLlMap);
                        break;
                    case 1:
                        UiUtils.setVisible(mLlMap);
                        UiUtils.setGone(mRlRoute);
                        break;
                }
            }
        });
        if (mGetCustomRouteStationsResult != null) {
            if (StringUtil.isEmptyString(mGetCustomRouteStationsResult.getRInfo())) {
                UiUtils.setGone(mTvRinfo);
            } else {
                UiUtils.setVisible(mTvRinfo);
                mTvRinfo.setText(getString(R.string.route_introduction) + ":" + mGetCustomRouteStationsResult.getRInfo());
            }
            if (mGetCustomRouteStationsResult.getStations() != null && mGetCustomRouteStationsResult.getStations().size() != 0) {
                // Stations with upDown 3 stay in lstStation for marker alignment but are left out
                // of the list the user picks from.
                lstStation.addAll(mGetCustomRouteStationsResult.getStations());
                for (GetCustomRouteStationsResult.Stations mStation : lstStation) {
                    if (mStation.getUpDown() != 3) {
                        lstNoForbidStation.add(mStation);
                    }
                }
                // Markers are drawn only when stations exist; processMapStation also fits the
                // camera.
                processMapStation();
            }
        }
        // The adapter shares lstNoForbidStation and keeps the chosen start and end positions, with
        // -1 meaning none.
        mCustomRouteStationAdapter = new CustomRouteStationAdapter(lstNoForbidStation, this);
        mLvStation.setAdapter(mCustomRouteStationAdapter);
        // Selection rules: a station with upDown 2 may not become the start and one with upDown 1
        // may not become the end; clicking a selected station clears it; when only one end is set,
        // a click on the other side swaps roles so start stays before end, e.g. start 4 and a
        // click on 1 gives start 1 and end 4, unless station 1 has upDown 2 or station 4 has
        // upDown 1.
        mLvStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCustomRouteStationAdapter.getStartPosition() == -1 && mCustomRouteStationAdapter.getEndPosition() == -1) {// 起点和终点都为-1  用户点击上车点
                    if (lstNoForbidStation.get(position).getUpDown() == 2) {//禁止上车
                        UiUtils.show(CustomRouteDetailActivity.this, String.format(getString(R.string.forbid_up), lstNoForbidStation.get(position).getName()));
                        return;
                    }
                    mCustomRouteStationAdapter.setStartPosition(position);
                } else if (mCustomRouteStationAdapter.getStartPosition() != -1 && mCustomRouteStationAdapter.getEndPosition() == -1) {// 起点不是-1  终点是-1   用户点击下车点
                    int startPosition = mCustomRouteStationAdapter.getStartPosition();
                    // A click before the current start makes the old start the end, so both the
                    // new start and the old start are checked.
                    if (position < startPosition) {
                        if (lstNoForbidStation.get(position).getUpDown() == 2) {//禁止上车
                            UiUtils.show(CustomRouteDetailActivity.this, String.format(getString(R.string.forbid_up), lstNoForbidStation.get(position).getName()));
                            return;
                        }
                        if (lstNoForbidStation.get(startPosition).getUpDown() == 1) {//禁止下车
                            UiUtils.show(CustomRouteDetailActivity.this, String.format(getString(R.string.forbid_down), lstNoForbidStation.get(startPosition).getName()));
                            return;
                        }
                        mCustomRouteStationAdapter.setStartPosition(position);
                        mCustomRouteStationAdapter.setEndPosition(startPosition);
                    } else if (position > startPosition) {//下车点在上车点之后
                        if (lstNoForbidStation.get(position).getUpDown() == 1) {//禁止下车
                            UiUtils.show(CustomRouteDetailActivity.this, String.format(getString(R.string.forbid_down), lstNoForbidStation.get(position).getName()));
                            return;
                        }
                        mCustomRouteStationAdapter.setStartPosition(startPosition);
                        mCustomRouteStationAdapter.setEndPosition(position);
                    } else {//点击上车点  变成不选择上车点
                        processUpdown(mCustomRouteStationAdapter.getStartPosition());
                        mCustomRouteStationAdapter.setStartPosition(-1);
                    }
                } else if (mCustomRouteStationAdapter.getStartPosition() == -1 && mCustomRouteStationAdapter.getEndPosition() != -1) {// 起点是-1  终点不是-1   用户点击上车点
                    int endPosition = mCustomRouteStationAdapter.getEndPosition();
                    // A click after the only end makes the old end the start and the click the new
                    // end.
                    if (position > endPosition) {//点击的列表位置在终点之后
                        if (lstNoForbidStation.get(endPosition).getUpDown() == 2) {//禁止上车
                            UiUtils.show(CustomRouteDetailActivity.this, String.format(getString(R.string.forbid_up), lstNoForbidStation.get(endPosition).getName()));
                            return;
                        }
                        if (lstNoForbidStation.get(position).getUpDown() == 1) {//禁止下车
                            UiUtils.show(CustomRouteDetailActivity.this, String.format(getString(R.string.forbid_down), lstNoForbidStation.get(position).getName()));
                            return;
                        }
                        mCustomRouteStationAdapter.setStartPosition(endPosition);
                        mCustomRouteStationAdapter.setEndPosition(position);
                    } else if (position < endPosition) {//点击上车点在终点之前
                        if (lstNoForbidStation.get(position).getUpDown() == 2) {//禁止上车
                            UiUtils.show(CustomRouteDetailActivity.this, String.format(getString(R.string.forbid_up), lstNoForbidStation.get(position).getName()));
                            return;
                        }
                        mCustomRouteStationAdapter.setStartPosition(position);
                        mCustomRouteStationAdapter.setEndPosition(endPosition);
                    } else {//点击下车点   变成不选择终点
                        processUpdown(mCustomRouteStationAdapter.getEndPosition());
                        mCustomRouteStationAdapter.setEndPosition(-1);
                    }
                } else if (position > mCustomRouteStationAdapter.getStartPosition() && position < mCustomRouteStationAdapter.getEndPosition()) {//位置在上车点和下车点之间
                    if (lstNoForbidStation.get(position).getUpDown() == 2) {//禁止上车
                        UiUtils.show(CustomRouteDetailActivity.this, String.format(getString(R.string.forbid_up), lstNoForbidStation.get(position).getName()));
                        return;
                    }
                    mCustomRouteStationAdapter.setStartPosition(position);
                } else if (position < mCustomRouteStationAdapter.getStartPosition()) {//点击上车点在之前
                    if (lstNoForbidStation.get(position).getUpDown() == 2) {//禁止上车
                        UiUtils.show(CustomRouteDetailActivity.this, String.format(getString(R.string.forbid_up), lstNoForbidStation.get(position).getName()));
                        return;
                    }
                    mCustomRouteStationAdapter.setStartPosition(position);
                } else if (position > mCustomRouteStationAdapter.getEndPosition()) {//点击下车点在之后
                    if (lstNoForbidStation.get(position).getUpDown() == 1) {//禁止下车
                        UiUtils.show(CustomRouteDetailActivity.this, String.format(getString(R.string.forbid_down), lstNoForbidStation.get(position).getName()));
                        return;
                    }
                    mCustomRouteStationAdapter.setEndPosition(position);
                } else if (position == mCustomRouteStationAdapter.getStartPosition()) {//点击上车点  变成不选择上车点
                    processUpdown(mCustomRouteStationAdapter.getStartPosition());
                    mCustomRouteStationAdapter.setStartPosition(-1);
                } else if (position == mCustomRouteStationAdapter.getEndPosition()) {//点击下车点   变成不选择终点
                    processUpdown(mCustomRouteStationAdapter.getEndPosition());
                    mCustomRouteStationAdapter.setEndPosition(-1);
                }
                // After any change the list is redrawn, every station marker is reset to its
                // default icon, and then the start and end markers are highlighted.
                mCustomRouteStationAdapter.notifyDataSetChanged();
                for (int i = 0; i < mStationMarkerLst.size(); i++) {
                    processUpdown(i);
                }
                if (mCustomRouteStationAdapter.getStartPosition() != -1) {
                    // Maps the adapter position back to its marker index through lstStation, since
                    // the two lists differ when any station is hidden.
                    int startIndex = lstStation.indexOf(lstNoForbidStation.get(mCustomRouteStationAdapter.getStartPosition()));
                    if (mStationMarkerLst.get(startIndex) != null) {
                        mStationMarkerLst.get(startIndex)
                                .setIcon(bitmapDescriptorFactory.fromResource(R.drawable.route_up));
                    }
                }
                if (mCustomRouteStationAdapter.getEndPosition() != -1) {
                    int endIndex = lstStation.indexOf(lstNoForbidStation.get(mCustomRouteStationAdapter.getEndPosition()));
                    if (mStationMarkerLst.get(endIndex) != null) {
                        mStationMarkerLst.get(endIndex)
                                .setIcon(bitmapDescriptorFactory.fromResource(R.drawable.route_down));
                    }
                }
            }
        });
    }

    /**
     * Scans every parameter for the HYDZ_STOPBUYCLASSLINE key; the last match with a numeric value
     * wins, and an empty or non-numeric value leaves the field unchanged.
     */
    private void processSysCode() {
        if (mGetSysCodeResult != null && mGetSysCodeResult.getErrNo() == 0 && mGetSysCodeResult.getParams() != null) {
            for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZ_STOPBUYCLASSLINE")) {
                    if (!StringUtil.isEmptyString(mGetSysCodeResult.getParams().get(i).getValue())) {
                        try {
                            HYDZ_STOPBUYCLASSLINE = Integer.parseInt(mGetSysCodeResult.getParams().get(i).getValue());
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores the default icon for marker index i by the same rule processMapStation uses: the
     * first station gets the start icon, the last gets the end icon, the rest get the normal stop
     * icon.
     */
    private void processUpdown(int i) {
        if (mStationMarkerLst.get(i) != null) {
            if (i == 0) {
                mStationMarkerLst.get(i).setIcon(bitmapDescriptorFactory.fromResource(R.drawable.icon_nav_start));
            } else if (i == lstStation.size() - 1) {
                mStationMarkerLst.get(i).setIcon(bitmapDescriptorFactory.fromResource(R.drawable.icon_nav_end));
            } else {
                mStationMarkerLst.get(i).setIcon(bitmapDescriptorFactory.fromResource(R.drawable.busstation_normal));
            }
        }
    }

    /**
     * 规划线路
     */
    private void routePlanSearch(List<Marker> mStationMarkerLst) {
        // Runs one driving search for each pair of neighbouring station markers, so n markers give
        // n−1 searches; each result arrives through its own callback, which draws that segment as
        // a 20-wide textured polyline.
        for (int i = 0; i < mStationMarkerLst.size(); i++) {
            if (i > 0) {
                mAnyMap.routeSearch(mStationMarkerLst.get(i - 1)
                        .getPosition(), mStationMarkerLst.get(i)
                        .getPosition(), AnyMap.RoutePlan.DRIVER, new AnyMap.OnRouteSearchListener() {
                    @Override
                    public void OnRouteSearchResult(List<LatLng> pointList) {
                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.width(20);
                        polylineOptions.addAll(pointList);
                        mAnyMap.addPolyline(polylineOptions)
                                .setCustomTexture(bitmapDescriptorFactory.fromResource(R.drawable.ic_busstation_line));
                    }
                });
            }
        }
    }

    /**
     * Adds one marker and one bold text label per station, both at the station's GPS position
     * converted into the map's own coordinates; stations with upDown 3 are drawn but hidden, so
     * marker indices stay aligned with lstStation.
     */
    private void processMapStation() {
        for (int i = 0; i < lstStation.size(); i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            LatLng station = mAnyMap.gpsConverterOwnLatLng(CustomRouteDetailActivity.this, new LatLng(lstStation.get(i).getLat(), lstStation.get(i).getLng()));
            markerOptions.position(station);
            markerOptions.anchor(1.0f, 0.5f);
            if (i == 0) {
                markerOptions.icon(bitmapDescriptorFactory.fromResource(R.drawable.icon_nav_start));
            } else if (i == (lstStation.size() - 1)) {
                markerOptions.icon(bitmapDescriptorFactory.fromResource(R.drawable.icon_nav_end));
            } else {
                markerOptions.icon(bitmapDescriptorFactory.fromResource(R.drawable.busstation_normal));
            }
            Marker mMarker = mAnyMap.addMarker(markerOptions);
            // The tag links each marker back to its station.
            mMarker.setTag(lstStation.get(i));
            mStationMarkerLst.add(mMarker);
            TextOptions textOptions = new TextOptions()
                    .position(new LatLng(station.latitude, station.longitude))
                    .text(lstStation.get(i).getName())
                    .fontColor(Color.BLACK)
                    .backgroundColor(Color.TRANSPARENT)
                    .fontSize(35)
                    .align(1, 8)
                    .zIndex(1.f)
                    .typeface(AnyMap.TypeFace.DEFAULT_BOLD);
            Text mText = mAnyMap.addText(textOptions);
            if (lstStation.get(i).getUpDown() == 3) {//0: 代表可以上下车；1: 代表可以上车，不可以下车；2: 代表可以下车，不可以上车；3: 代表不可以上车，不可以下车
                mMarker.setVisible(false);
                mText.setVisible(false);
            }
        }
        // Runs only after every marker is added, because setCamera reads mStationMarkerLst.
        setCamera();
    }
}
