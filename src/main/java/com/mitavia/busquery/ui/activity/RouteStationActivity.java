/*
 * Shows one bus route in one direction: its stations in a list and on a map, the live positions of
 * its buses, and how far the nearest buses are from a chosen station. Loading starts in init,
 * which asks for the station list; every reply arrives in OnHttpResponse and is routed by its type
 * key. A station reply fills lstStation, draws the station markers and starts a five-second timer.
 * Each tick asks for car positions, and each car reply refreshes the list, the distance panel, the
 * arrival sound and the car markers, all measured against selStation. The user picks selStation by
 * tapping a list row or a map marker, by the searched name passed in, or by the first location
 * fix.
 */
package com.mitavia.busquery.ui.activity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.bottomsheet.BottomSheet;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.util.common.CollectionUtils;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.DensityUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.bean.carposition.CarPoses;
import com.mitavia.busbaselibrary.net.bean.carposition.GetBusRouteCarPosition;
import com.mitavia.busbaselibrary.net.bean.carposition.GetBusRouteCarPositionResult;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.routepoint.GetRoutePoint;
import com.mitavia.busbaselibrary.net.bean.routepoint.GetRoutePointResult;
import com.mitavia.busbaselibrary.net.bean.routestation.GetBusRouteStation;
import com.mitavia.busbaselibrary.net.bean.routestation.GetBusRouteStationResult;
import com.mitavia.busbaselibrary.net.bean.routestation.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.adapter.AdapterClickListener;
import com.mitavia.busquery.ui.adapter.RouteStationAdapter;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Gets its network calls through the base class's mHttpRequestTask, and gets their results back
 * through OnHttpResponse, onLocationChanged and onDialogConfirmListener.
 */
public class RouteStationActivity extends NetBackableBaseActivity implements View.OnClickListener {

    //UI
    private MultipleStatusView mMultipleStatusView;
    private TextView mTvStartStation;
    private TextView mTvEndStation;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvNextTime;
    private TextView mTvPrice;
    private RecyclerView mRlStation;
    private LinearLayout mLLStationDistance;
    private TextView mTvDistanceStationOne;
    private TextView mTvDistanceOne;
    private TextView mTvDistanceStationTwo;
    private TextView mTvDistanceTwo;
    private View mDistanceLineView;
    private LinearLayout mLlDistanceOne;
    private LinearLayout mLlDistanceTwo;

    private LinearLayout mLlReverse;
    private LinearLayout mLlRefresh;
    private LinearLayout mLlFavorite;
    private LinearLayout mLlRemind;
    private LinearLayout mLlChangeMap;
    private ImageView mIvRemind;
    private ImageView mIvFavorite;
    private TextView mTvFavorite;

    private FrameLayout mFlContainer;
    private MapContainerView mMapContainerView;
    private AnyMap mAnyMap;
    /**
     * Non-null only while the arrival sound is playing, so startRemind uses it to tell whether a
     * sound is already running.
     */
    private MediaPlayer mMediaPlayer = null;

    //data

    private BitmapDescriptorFactory mBitmapDescriptorFactory;
    private CameraUpdateFactory mCameraUpdateFactory;

    private RouteStationAdapter mRouteStationAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The last station reply. showWaitGo reads its first and last departure times. A direction
     * reverse sets it to null until the new reply arrives.
     */
    private GetBusRouteStationResult getBusRouteStationResult;

    /**
     * Holds one marker per station, in the same order as lstStation, so a marker's Integer tag and
     * its list index both equal the station's position.
     */
    private List<Marker> lstStationMarker;
    /**
     * Holds one marker per bus. Each is tagged with its car id as a String, so drawCars can reuse
     * it across refreshes and move it instead of recreating it.
     */
    private List<Marker> lstCarMarker;

    private List<Station> lstStation;
    /**
     * This list object is shared with the adapter, so it is refilled in place (clear then addAll)
     * and never replaced.
     */
    private List<CarPoses> lstCar;

    private Timer mTimer;
    /**
     * Stops the arrival sound five seconds after startRemind. Kept apart from mTimer so that
     * stopping the refresh timer does not cut the sound short, and the reverse.
     */
    private Timer mRemindTimer;
    private TimerTask taskFlushRoute;

    /**
     * While true, the next location fix picks the station closest to the user. It is cleared after
     * that pick, after a row tap, and after a searched station name has been applied, so a chosen
     * station is not overridden later.
     */
    private boolean isCaculateNearByStation = true;
    private String strSearchStationName;
    private DBHelper mDBHelper;
    private Route mRoute;
    private boolean isFollow;
    /**
     * Set when the list should scroll to the selected row. The scroll itself waits for the next
     * car reply in scrollRecyclerView, then the flag is cleared.
     */
    private boolean isNeedScroll;
    /**
     * The station that car counts, distances and reminders are measured against. A car is counted
     * as before it when its staNO is less than or equal to this station's staNO.
     */
    private Station selStation;


    private BusSPUtil mBusSPUtil;
    /**
     * How many stops ahead the sound should play, from 0 to 3. 0 turns the reminder off. It is
     * read from and written to BusSPUtil.
     */
    private int remindStationNum;


    /**
     * The map view must get onCreate before its factories and listeners are used. init runs last
     * because it reads the Intent and starts the station request, and that request needs the map
     * ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_routestation);
        setTitle(ResUtils.getString(R.string.busquery_search));
        findViewById();
        // Builds the map view in code and places it inside the FrameLayout instead of inflating it
        // from the layout. The meaning of the argument 1 to MapUtil.getMapView is not shown here.
        mMapContainerView = MapUtil.getMapView(1, this);
        mFlContainer.addView(mMapContainerView);
        mAnyMap = mMapContainerView.getAnyMap();
        mMapContainerView.onCreate(savedInstanceState);
        mBitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        mCameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
        // A marker tap selects its station just as a list tap does. It does not move the camera,
        // because the marker is already on screen. Returning false lets the map go on with its own
        // tap handling.
        mAnyMap.setOnMarkerClickListener(new AnyMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // car markers carry the car id as tag, only station markers carry an index
                if (!(marker.getTag() instanceof Integer)) {
                    return false;
                }
                // The tag is the marker's position set in drawStation, so it indexes lstStation
                // directly. For example, a tap on the fourth station marker gives index 3.
                int index = (int) marker.getTag();
                mRouteStationAdapter.setSelPosition(index);
                mRouteStationAdapter.notifyDataSetChanged();
                selStation = lstStation.get(index);
                requestRouteCarPosition(mRoute, selStation);
                setSelMarker(index);
                return false;
            }
        });

        // The info window shows the marker's snippet, which drawStation sets to the station name.
        // getInfoContents returning null means getInfoWindow's view is used as it is.
        mAnyMap.setInfoWindowAdapter(new AnyMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // A fresh view is inflated for each window so that no window's text leaks into
                // another.
                View v = getLayoutInflater().inflate(R.layout.busquery_info_window, null);
                render(marker, v);
                return v;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        init();
        setOnClickListener();

    }

    /**
     * Copies the marker's snippet into the info window's single text view.
     */
    private void render(Marker marker, View view) {
        TextView tv = (TextView) view.findViewById(R.id.busquery_info_window_text);
        tv.setText(marker.getSnippet());
    }

    private void findViewById() {
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.ms_view);
        mTvStartStation = (TextView) findViewById(R.id.busquery_tv_stationstart);
        mTvEndStation = (TextView) findViewById(R.id.busquery_tv_stationend);
        mTvStartTime = (TextView) findViewById(R.id.busquery_tv_starttime);
        mTvEndTime = (TextView) findViewById(R.id.busquery_tv_endtime);
        mTvNextTime = (TextView) findViewById(R.id.busquery_tv_nexttime);
        mTvPrice = (TextView) findViewById(R.id.busquery_tv_price);
        mRlStation = (RecyclerView) findViewById(R.id.busquery_rl_station);
        mLLStationDistance = (LinearLayout) findViewById(R.id.busquery_ll_middle);
        mLlReverse = (LinearLayout) findViewById(R.id.busquery_ll_reverse);
        mLlRefresh = (LinearLayout) findViewById(R.id.busquery_ll_refresh);
        mLlFavorite = (LinearLayout) findViewById(R.id.busquery_ll_favorite);
        mLlRemind = (LinearLayout) findViewById(R.id.busquery_ll_reminder);
        mIvRemind = (ImageView) findViewById(R.id.busquery_iv_reminder);
        mIvFavorite = (ImageView) findViewById(R.id.busquery_iv_favorite);
        mTvFavorite = (TextView) findViewById(R.id.busquery_tv_favorite);
        mFlContainer = (FrameLayout) findViewById(R.id.busquery_fl_mapview);
        mLlChangeMap = (LinearLayout) findViewById(R.id.busquery_ll_change_map);

        mLlDistanceOne = (LinearLayout) findViewById(R.id.busquery_distances_one);
        mLlDistanceTwo = (LinearLayout) findViewById(R.id.busquery_distances_two);
        mDistanceLineView = findViewById(R.id.busquery_distances_line);
        mTvDistanceStationOne = (TextView) findViewById(R.id.busquery_tv_distancesstation_one);
        mTvDistanceOne = (TextView) findViewById(R.id.busquery_tv_distances_one);
        mTvDistanceStationTwo = (TextView) findViewById(R.id.busquery_tv_distancesstation_two);
        mTvDistanceTwo = (TextView) findViewById(R.id.busquery_tv_distances_two);
    }


    private void setOnClickListener() {
        // Retry on the status view drops cached stations and cars, then asks for the station list
        // again.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleardata();
                requestStation(mRoute);
            }
        });


        mLlReverse.setOnClickListener(this);
        mLlRefresh.setOnClickListener(this);
        mLlFavorite.setOnClickListener(this);
        mLlRemind.setOnClickListener(this);
        mLlChangeMap.setOnClickListener(this);


    }

    /**
     * The Intent must carry a serialized Route under "item", since mRoute is dereferenced straight
     * away. "searchstationname" is optional and, when present, preselects a station once the list
     * arrives.
     */
    private void init() {
        mDBHelper = DBHelper.getInstance(this);
        mBusSPUtil = BusSPUtil.getInstance(this);
        // The reminder setting is read before the icon is drawn, so the bell matches the stored
        // setting on entry.
        remindStationNum=mBusSPUtil.getRemindStationNum();
        showRemindIco();
        strSearchStationName = getIntent().getStringExtra("searchstationname");
        mRoute = (Route) getIntent().getSerializableExtra("item");

        setTitle(mRoute.getName());
        mTvStartStation.setText(mRoute.getFstName());
        mTvEndStation.setText(mRoute.getLstName());
        lstStationMarker = new ArrayList<>();
        lstStation = new ArrayList<>();
        lstCar = new ArrayList<>();
        lstCarMarker = new ArrayList<>();
        mRouteStationAdapter = new RouteStationAdapter(this, lstStation, lstCar);
        // A row tap selects the station, asks at once for car positions relative to it, highlights
        // its marker and centers the map on it at zoom 12. Clearing isCaculateNearByStation keeps
        // a later location fix from undoing the choice.
        mRouteStationAdapter.setOnItemClickListener(new AdapterClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                isCaculateNearByStation = false;
                mRouteStationAdapter.setSelPosition(pos);
                mRouteStationAdapter.notifyDataSetChanged();
                selStation = lstStation.get(pos);
                requestRouteCarPosition(mRoute, selStation);
                setSelMarker(pos);
                // Uses the station's raw coordinates. Marker positions go through
                // gpsConverterOwnLatLng, but this camera target does not.
                mAnyMap.animateCamera(mCameraUpdateFactory.newLatLngZoom(new LatLng(lstStation.get(pos).getStaLat(), lstStation
                        .get(pos).getStaLng()), 12f));
            }
        });
        mRlStation.setAdapter(mRouteStationAdapter);
        mLinearLayoutManager =new LinearLayoutManager(this);
        mRlStation.setLayoutManager(mLinearLayoutManager);
        processFavorite();
        requestStation(mRoute);
    }

    /**
     * The bell shows as selected for any reminder setting from 1 to 3 stops, and as plain only for
     * 0.
     */
    private void  showRemindIco(){
        if(remindStationNum==0){
            mIvRemind.setImageResource(R.drawable.busquery_ico_remind);
        }else{
            mIvRemind.setImageResource(R.drawable.busquery_ico_remind_sel);
        }
    }

    /**
     * First resets every station marker: the first gets the start icon, the last gets the end
     * icon, the rest get the normal icon. Then it highlights pos and opens its info window. pos
     * must be a valid index into lstStationMarker, because get throws for -1 or any index past the
     * end.
     */
    public void setSelMarker(int pos) {
        for (int i = 0; i < lstStationMarker.size(); i++) {
            if (i == 0) {
                lstStationMarker.get(i).setIcon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_ico_start));
            } else if (i == lstStationMarker.size() - 1) {
                lstStationMarker.get(i).setIcon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_ico_end));
            } else {
                lstStationMarker.get(i).setIcon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_station_nor));
            }
        }
        // Resetting before highlighting ensures that only one marker looks selected after the
        // selection moves.
        Marker marker = lstStationMarker.get(pos);
        if (marker != null) {
            marker.setIcon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_station_sel));
            marker.showInfoWindow();
        }
    }


    /**
     * Reads from the database whether this route is saved with data type 1, then sets the favorite
     * button's icon and label to match.
     */
    private void processFavorite() {
        isFollow = mDBHelper.isExitRoute(1, mRoute);
        if (isFollow) {
            mIvFavorite.setImageResource(R.drawable.busquery_ico_homecollection);
            mTvFavorite.setText(getString(R.string.busquery_cancel));
        } else {
            mIvFavorite.setImageResource(R.drawable.busquery_ico_collection);
            mTvFavorite.setText(getString(R.string.busquery_favorite));
        }
    }

    /**
     * Empties the lists shared with the adapter. It does not touch markers or notify the adapter,
     * so callers redraw or notify as needed.
     */
    private void cleardata() {
        lstStation.clear();
        lstCar.clear();
    }

    /**
     * Fills the start, end, next-time and price views, and puts dash placeholders in any that are
     * empty. Passing a new empty result, as the error cases do, gives a null result and so resets
     * all four.
     */
    private void showRouteInfo(GetBusRouteStationResult response) {
        if (response.getResult() == null) {
            mTvStartTime.setText("--:--");
            mTvEndTime.setText("--:--");
            mTvNextTime.setText("--:--");
            mTvPrice.setText("---");
            return;
        }

        if (!StringUtils.isEmptyString(response.getResult().getFdTime())) {
            mTvStartTime.setText(response.getResult().getFdTime());
        } else {
            mTvStartTime.setText("--:--");
        }

        if (!StringUtils.isEmptyString(response.getResult().getLdTime())) {
            mTvEndTime.setText(response.getResult().getLdTime());
        } else {
            mTvEndTime.setText("--:--");
        }

        if (!StringUtils.isEmptyString(response.getResult().getNextTime())) {
            mTvNextTime.setText(response.getResult().getNextTime());
        } else {
            mTvNextTime.setText("--:--");
        }

        if (!StringUtils.isEmptyString(response.getResult().getMaxTicketPrice())) {
            // The price string is parsed as a number and divided by 10 before formatting. For
            // example, "25" becomes 2.5 and "20" becomes 2.0, shown after the escaped sign prefix.
            // A non-numeric string makes Double.parseDouble throw.
            mTvPrice.setText("\uffe5" + StringUtils.format2OneDecimalsIfNeed(Double.parseDouble(response.getResult().getMaxTicketPrice()) / 10));
        } else {
            mTvPrice.setText("---");
        }

    }

    /**
     * Asks for the route's car positions. The route id must be an integer string, since
     * Integer.parseInt throws otherwise. Station number 0 is sent when no station is selected, and
     * the number field is always 0.
     */
    private void requestRouteCarPosition(Route mRoute, Station station) {
        if (mRoute != null) {
            GetBusRouteCarPosition mGetBusRouteCarPosition = new GetBusRouteCarPosition();
            mGetBusRouteCarPosition.setRid(Integer.parseInt(mRoute.getRid()));
            mGetBusRouteCarPosition.setUpDown(mRoute.getUpDown());
            if (station != null) {
                mGetBusRouteCarPosition.setStaN0(station.getStaNO());
            } else {
                mGetBusRouteCarPosition.setStaN0(0);
            }
            mGetBusRouteCarPosition.setNumber(0);
            BusHttpRequestTask.requestRouteCarLocation(mHttpRequestTask, mGetBusRouteCarPosition);
        }
    }


    /**
     * Created on the thread that builds the activity, so a message sent from the Timer's
     * background thread makes the car request run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                requestRouteCarPosition(mRoute, selStation);
            }
        }
    };

    /**
     * Calling this again while mTimer exists does nothing, so repeated station replies or onResume
     * calls never stack a second timer.
     */
    public void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            taskFlushRoute = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            };
            // A delay of 0 fires the first request at once, and then one fires every 5000 ms while
            // the timer lives.
            mTimer.scheduleAtFixedRate(taskFlushRoute, 0, 5 * 1000);
        }
    }

    /**
     * Cancels the task and the timer and nulls both fields, so that the next startTimer builds a
     * new pair. A cancelled Timer cannot be scheduled again.
     */
    private void stopTimer() {
        if (taskFlushRoute != null) {
            taskFlushRoute.cancel();
            taskFlushRoute = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * Shows the loading dialog. Any later reply closes it, because OnHttpResponse dismisses the
     * dialog before it looks at the type.
     */
    private void requestStation(Route route) {
        showProgressDialog(getString(R.string.busquery_loading_data));
        GetBusRouteStation mGetBusRouteStation = new GetBusRouteStation();
        mGetBusRouteStation.setRid(route.getRid());
        mGetBusRouteStation.setUpDown(route.getUpDown());
        BusHttpRequestTask.requestRouteStation(mHttpRequestTask, mGetBusRouteStation);

    }


    /**
     * Asks for the route's shape points, which the BUS_ROUTEPOINT case draws as one textured
     * polyline.
     */
    private void requestRoutePoint(Route route) {
        GetRoutePoint mGetRoutePoint = new GetRoutePoint();
        mGetRoutePoint.setRid(route.getRid());
        mGetRoutePoint.setUpdown(route.getUpDown());
        BusHttpRequestTask.requestRoutePoint(mHttpRequestTask, mGetRoutePoint);
    }


    /**
     * Syncs the car markers with carList. With no cars, every car marker is removed and the method
     * stops there. Otherwise markers for cars that are gone are removed, new cars get markers, and
     * moved cars are animated. One car is marked as the nearest one before the selected station.
     */
    private void drawCars(List<CarPoses> carList) {

        // Clearing lstCarMarker too keeps it matched to what is on the map.
        if (carList.size() == 0) {
            for (Marker marker : lstCarMarker) {
                marker.remove();
            }
            lstCarMarker.clear();
            return;
        }

        // Keeps the cars at or before the selected station. The last of these in list order takes
        // the "pass" icon. For example, with the selection at staNO 8 and cars at 3, 6 and 10, the
        // car at 6 is chosen.
        List<CarPoses> canPerCars = new ArrayList<>();
        if (selStation != null) {
            for (CarPoses carPoses : carList) {
                if (carPoses.getStaNO() <= selStation.getStaNO()) {
                    canPerCars.add(carPoses);
                }
            }
        }
        String canPerCarId = "";
        if (canPerCars.size() != 0) {
            canPerCarId = canPerCars.get(canPerCars.size() - 1).getCarID();
        }

        // Removal is collected first and applied afterwards, so lstCarMarker is not changed while
        // it is being looped over. isExistCar checks against lstCar, which is the list this method
        // is called with.
        List<Marker> removeMarkers = new ArrayList<>();
        for (int i = 0; i < lstCarMarker.size(); i++) {
            if (!isExistCar((String) lstCarMarker.get(i).getTag())) {
                removeMarkers.add(lstCarMarker.get(i));
            }
        }
        for (Marker marker : removeMarkers) {
            marker.remove();
        }
        lstCarMarker.removeAll(removeMarkers);
        removeMarkers.clear();


        // Car markers are flat and anchored at their bottom center (0.5, 1). Positions go through
        // gpsConverterOwnLatLng, the same as the station markers.
        for (CarPoses carPoses : carList) {
            Marker marker = findCarMarker(carPoses.getCarID());
            if (marker == null) {
                marker =
                        mAnyMap.addMarker(new MarkerOptions().flat(true).anchor(0.5f, 1).icon(mBitmapDescriptorFactory
                                .fromResource(R.drawable.busquery_ic_buscome)).position(mAnyMap.gpsConverterOwnLatLng(this,
                                new LatLng(carPoses.getLat(), carPoses.getLng()))));
                marker.setTag(carPoses.getCarID());
                lstCarMarker.add(marker);
            } else {
                LatLng positon = mAnyMap.gpsConverterOwnLatLng(this, new LatLng(carPoses.getLat(), carPoses.getLng()));
                // Shifts smaller than 10, as measured by MapUtil.getDistance, are ignored. Larger
                // ones animate over 5000 ms, which matches the refresh period.
                if (MapUtil.getDistance(marker.getPosition(), positon) > 10) {
                    MapUtil.animateMarker(marker, positon, 5000, 270);
                }
            }
            // The icon is set on every refresh, so a car that stops being the nearest one falls
            // back to the normal icon.
            if (StringUtils.isEqualsString(carPoses.getCarID(), canPerCarId) && !StringUtils.isEmptyString(canPerCarId)) {
                marker.setIcon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_ic_buspass));
            } else {
                marker.setIcon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_ic_buscome));
            }

        }

    }

    /**
     * A linear scan of lstCar by car id. It returns true as soon as any entry matches, and false
     * for an empty list.
     */
    private boolean isExistCar(String carid) {
        boolean exist = false;
        for (CarPoses carPoses : lstCar) {
            if (StringUtils.isEqualsString(carPoses.getCarID(), carid)) {
                exist = true;
            }
        }
        return exist;
    }


    /**
     * Returns the first car marker whose String tag equals carid, or null when none does.
     */
    private Marker findCarMarker(String carid) {
        for (Marker marker : lstCarMarker) {
            if (marker.getTag() != null && StringUtils.isEqualsString((String) marker.getTag(), carid)) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Scrolls the selected row to 50 dp from the top, only once per request made through
     * isNeedScroll.
     */
    private void scrollRecyclerView() {
        if (isNeedScroll) {
            mLinearLayoutManager.scrollToPositionWithOffset(mRouteStationAdapter.getSelPosition(), DensityUtils.dp2px(50f));
            isNeedScroll = false;
        }
    }

    /**
     * Fills the panel with up to two cars at or before the selected station. The last matching car
     * goes in row one and the one before it in row two. The panel is hidden while the map is shown
     * or when nothing is selected.
     */
    private void showDistanceInfo() {

        // The list view's visibility is used to tell whether the map is showing. The map toggle in
        // onClick hides the list when it shows the map.
        if (selStation == null || mRlStation.getVisibility() == View.GONE) {
            VisibilityUtils.setGone(mLLStationDistance);
            return;
        }
        // Uses the same rule as drawCars and processRing, so all three agree on which cars count.
        List<CarPoses> carPoses = new ArrayList<>();
        if (selStation != null) {
            for (CarPoses carPos : lstCar) {
                if (carPos.getStaNO() <= selStation.getStaNO()) {
                    carPoses.add(carPos);
                }
            }
        }

        // No car is before the station yet, so a waiting or out-of-hours message is shown instead
        // of distances.
        if (carPoses.size() == 0) {
            showWaitGo();
        } else if (carPoses.size() == 1) {
            // With one car, only row one is used. Its station-gap text and its arrival text are
            // each hidden when empty, and the whole panel is hidden when both are empty.
            if (StringUtils.isEmptyString(carPoses.get(0).getStaSpace()) && StringUtils.isEmptyString(carPoses.get(0)
                    .getArvInfo())) {
                VisibilityUtils.setGone(mLLStationDistance);
                return;
            }
            VisibilityUtils.setVisible(mLLStationDistance);
            VisibilityUtils.setGone(mLlDistanceTwo, mDistanceLineView);
            if (StringUtils.isEmptyString(carPoses.get(0).getStaSpace())) {
                VisibilityUtils.setGone(mTvDistanceStationOne);
            } else {
                VisibilityUtils.setVisible(mTvDistanceStationOne);
                mTvDistanceStationOne.setText(carPoses.get(0).getStaSpace());
            }
            if (StringUtils.isEmptyString(carPoses.get(0).getArvInfo())) {
                VisibilityUtils.setGone(mTvDistanceOne);
            } else {
                VisibilityUtils.setVisible(mTvDistanceOne);
                mTvDistanceOne.setText(carPoses.get(0).getArvInfo());
            }

        } else {
            // With two or more cars, only the last two count. If all four texts are empty, the
            // panel is hidden.
            if (StringUtils.isEmptyString(carPoses.get(carPoses.size() - 2).getStaSpace()) && StringUtils
                    .isEmptyString(carPoses.get(carPoses.size() - 2).getArvInfo()) && StringUtils.isEmptyString
                    (carPoses.get
                            (carPoses.size() - 1).getStaSpace()) && StringUtils.isEmptyString(carPoses.get(carPoses
                    .size() -
                    1).getArvInfo())) {
                VisibilityUtils.setGone(mLLStationDistance);
                return;
            }

            VisibilityUtils.setVisible(mLLStationDistance);
            // A row whose two texts are both empty is hidden, and the divider goes with it.
            if (StringUtils.isEmptyString(carPoses.get(carPoses.size() - 2).getStaSpace()) && StringUtils
                    .isEmptyString(carPoses.get(carPoses.size() - 2).getArvInfo())) {
                VisibilityUtils.setGone(mDistanceLineView, mLlDistanceTwo);
            } else {
                VisibilityUtils.setVisible(mLlDistanceTwo);
                if (StringUtils.isEmptyString(carPoses.get(carPoses.size() - 2).getStaSpace())) {
                    VisibilityUtils.setGone(mTvDistanceStationTwo);
                } else {
                    VisibilityUtils.setVisible(mTvDistanceStationTwo);
                    mTvDistanceStationTwo.setText(carPoses.get(carPoses.size() - 2).getStaSpace());
                }
                if (StringUtils.isEmptyString(carPoses.get(carPoses.size() - 2).getArvInfo())) {
                    VisibilityUtils.setGone(mTvDistanceTwo);
                } else {
                    VisibilityUtils.setVisible(mTvDistanceTwo);
                    mTvDistanceTwo.setText(carPoses.get(carPoses.size() - 2).getArvInfo());
                }
            }

            // Row one belongs to the nearest car, which is the last in the filtered list.
            if (StringUtils.isEmptyString(carPoses.get(carPoses.size() - 1).getStaSpace()) && StringUtils
                    .isEmptyString(carPoses.get(carPoses.size() - 1).getArvInfo())) {
                VisibilityUtils.setGone(mDistanceLineView, mLlDistanceOne);
            } else {
                VisibilityUtils.setVisible(mLlDistanceOne);
                if (StringUtils.isEmptyString(carPoses.get(carPoses.size() - 1).getStaSpace())) {
                    VisibilityUtils.setGone(mTvDistanceStationOne);
                } else {
                    VisibilityUtils.setVisible(mTvDistanceStationOne);
                    mTvDistanceStationOne.setText(carPoses.get(carPoses.size() - 1).getStaSpace());
                }
                if (StringUtils.isEmptyString(carPoses.get(carPoses.size() - 1).getArvInfo())) {
                    VisibilityUtils.setGone(mTvDistanceOne);
                } else {
                    VisibilityUtils.setVisible(mTvDistanceOne);
                    mTvDistanceOne.setText(carPoses.get(carPoses.size() - 1).getArvInfo());
                }
            }


            // The divider is set again from the final row states, since either branch above may
            // have hidden it.
            if (mLlDistanceOne.getVisibility() == View.VISIBLE && mLlDistanceTwo.getVisibility() == View.VISIBLE) {
                VisibilityUtils.setVisible(mDistanceLineView);
            } else {
                VisibilityUtils.setGone(mDistanceLineView);
            }
        }

    }

    /**
     * Shows a single text line with no arrival info and no second row.
     */
    private void showWaitGo() {
        VisibilityUtils.setVisible(mLLStationDistance, mTvDistanceStationOne);
        VisibilityUtils.setGone(mTvDistanceOne, mLlDistanceTwo, mDistanceLineView);

        // With no reply yet, such as just after a reverse, the plain waiting text is shown.
        if(getBusRouteStationResult==null){
            mTvDistanceStationOne.setText(getString(R.string.busquery_wait_go));
        }else {
            if (getBusRouteStationResult.getResult() != null) {
                if (StringUtils.isEmptyString(getBusRouteStationResult.getResult().getFdTime()) || StringUtils
                        .isEmptyString(getBusRouteStationResult.getResult().getLdTime())) {
                    mTvDistanceStationOne.setText(getString(R.string.busquery_wait_go));
                } else {
                    // The two departure times are joined with "-" into one range for
                    // DateUtils.isInTime. For example, "06:00" and "22:00" give "06:00-22:00".
                    // Outside the range the not-in-service text is shown. When the result is null,
                    // the text is left unchanged.
                    Date currentTime = new Date();
                    boolean hasJudge = DateUtils.isInTime(currentTime, getBusRouteStationResult.getResult().getFdTime() +
                            "-" + getBusRouteStationResult.getResult().getLdTime());

                    if (hasJudge) {
                        mTvDistanceStationOne.setText(getString(R.string.busquery_wait_go));
                    } else {
                        mTvDistanceStationOne.setText(getString(R.string.busquery_not_in_time));
                    }
                }
            }
        }

    }

    /**
     * On the first location fix after stations are loaded, selects the station closest to the
     * user, asks for car positions, highlights and centers it, and marks the list to scroll. It
     * does this only once.
     */
    @Override
    public void onLocationChanged(PositionEntity entity) {
        super.onLocationChanged(entity);
        // Fixes that arrive before the station list are skipped, and the flag stays set, so a
        // later fix still makes the choice.
        if (isCaculateNearByStation && lstStation.size() != 0) {
            int nearByIndex = 0;
            // -1 means "no distance yet", so the first station is always taken as the starting
            // best. A later station replaces it only when strictly closer, so ties go to the
            // earlier station.
            float currentDistance = -1;
            for (int i = 0; i < lstStation.size(); i++) {
                float distance = MapUtil.caculateDistance(new LatLng(entity.latitue, entity.longitude), new LatLng
                        (lstStation
                                .get(i).getStaLat(), lstStation.get(i).getStaLng()), 1);
                if (currentDistance == -1) {
                    currentDistance = distance;
                    nearByIndex = i;
                    continue;
                }
                if (distance < currentDistance) {
                    nearByIndex = i;
                    currentDistance = distance;
                }
            }


            // The scroll itself waits for the car reply, through isNeedScroll.
            mRouteStationAdapter.setSelPosition(nearByIndex);
            mRouteStationAdapter.notifyDataSetChanged();
            isNeedScroll = true;
            selStation = lstStation.get(nearByIndex);
            requestRouteCarPosition(mRoute, selStation);
            setSelMarker(nearByIndex);
            mAnyMap.animateCamera(mCameraUpdateFactory.newLatLngZoom(new LatLng(lstStation.get(nearByIndex).getStaLat
                    (), lstStation
                    .get(nearByIndex).getStaLng()), 12f));

            isCaculateNearByStation = false;
        }
    }


    /**
     * Splits the stations into two coordinate lists, in order, for drawStation.
     */
    private void drawStations() {
        List<Double> listlat = new ArrayList<>();
        List<Double> listlgi = new ArrayList<>();
        for (Station station : lstStation) {
            listlat.add(station.getStaLat());
            listlgi.add(station.getStaLng());
        }
        drawStation(listlat, listlgi);


    }


    /**
     * Rebuilds the station markers from scratch. The lists must be the same length and in
     * lstStation order, since index i is used for the snippet and the tag.
     */
    private void drawStation(List<Double> listlat, List<Double> listlng) {
        lstStationMarker.clear();
        // Clears the old markers before new ones are added, so a reverse or reload does not leave
        // the other direction's stations behind.
        mAnyMap.clearMarker();
        for (int i = 0; i < listlat.size(); i++) {
            LatLng pos = mAnyMap.gpsConverterOwnLatLng(this, new LatLng(listlat.get(i), listlng.get(i)));
            Marker marker;
            if (i == 0) {
                marker = mAnyMap.addMarker(new MarkerOptions().anchor(1f, 0.5f).position(pos).icon(mBitmapDescriptorFactory
                        .fromResource(R.drawable.busquery_ico_start)));
            } else if (i == listlat.size() - 1) {
                marker = mAnyMap.addMarker(new MarkerOptions().anchor(1f, 0.5f).position(pos).icon(mBitmapDescriptorFactory
                        .fromResource(R.drawable.busquery_ico_end)));
            } else {
                marker = mAnyMap.addMarker(new MarkerOptions().anchor(1f, 0.5f).position(pos).icon(mBitmapDescriptorFactory
                        .fromResource(R.drawable.busquery_station_nor)));
            }
            marker.setSnippet(lstStation.get(i).getStaName());
            // The Integer tag is what the marker tap listener checks to tell station markers from
            // car markers, whose tags are Strings.
            marker.setTag(i);
            lstStationMarker.add(marker);
        }


    }


    /**
     * Draws the route as driving-route searches between each pair of neighboring stations. With n
     * markers that is n minus 1 searches; for example, 5 stations give 4 segments. Fewer than 2
     * markers draw nothing.
     */
    private void routePlanSearch(List<Marker> markers) {
        if (markers.size() < 2) {
            return;
        }

        // Each search draws its own polyline when its result comes back, so segments may appear in
        // any order.
        for (int i = 0; i < markers.size() - 1; i++) {

            // Each segment is a separate polyline with the same width and texture as the
            // server-drawn route in BUS_ROUTEPOINT.
            mAnyMap.routeSearch(markers.get(i).getPosition(), markers.get(i + 1).getPosition(), AnyMap.RoutePlan.DRIVER,
                    new AnyMap.OnRouteSearchListener() {
                        @Override
                        public void OnRouteSearchResult(List<LatLng> points) {
                            PolylineOptions options = new PolylineOptions();
                            options.width(30f);
                            options.addAll(points);
                            mAnyMap.addPolyline(options).setCustomTexture(mBitmapDescriptorFactory.fromResource(R
                                    .drawable.busquery_ic_busstation_line));
                        }
                    });
        }
    }


    /**
     * Starts a looping sound and a one-shot timer that stops it after 5000 ms.
     */
    public synchronized void startRemind() {
        // Returns early while a sound is playing, so repeated car replies inside the window
        // neither restart the sound nor add timers.
        if (mMediaPlayer != null) {
            return;
        }
        mMediaPlayer = MediaPlayer.create(this, R.raw.gps);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();


        // A new Timer is made on each start, because stopRemind cancels and nulls the old one.
        mRemindTimer = new Timer();
        mRemindTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopRemind();
            }
        }, 5000);
    }

    /**
     * Either part may already be gone. Each one is guarded and nulled, so startRemind can create
     * it again. Both are synchronized, as the timer's thread and the UI thread call them.
     */
    public synchronized void stopRemind() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mRemindTimer != null) {
            mRemindTimer.cancel();
            mRemindTimer = null;
        }
    }

    /**
     * Plays the reminder when the nearest bus before the selected station is within
     * remindStationNum stops; otherwise it stops any sound. It does nothing while no station is
     * selected.
     */
    private void processRing() {
        if (selStation == null) {
            return;
        }
        List<CarPoses> carPoses = new ArrayList<>();
        for (CarPoses carPos : lstCar) {
            if (carPos.getStaNO() <= selStation.getStaNO()) {
                carPoses.add(carPos);
            }
        }
        if (carPoses.size() == 0) {
            stopRemind();
            return;
        }
        // The last matching car in response order is taken as the nearest, as in drawCars and
        // showDistanceInfo.
        CarPoses carPos = carPoses.get(carPoses.size() - 1);
        // For example, with the selection at staNO 8, the nearest car at 6 and a setting of 2: 8
        // minus 6 is 2, which is at most 2, so the sound plays. A setting of 0 never plays.
        if (selStation.getStaNO() - carPos.getStaNO() <= remindStationNum && remindStationNum != 0) {
            startRemind();
        } else {
            stopRemind();
        }

    }


    /**
     * Offers four choices whose list positions 0 to 3 map directly onto remindStationNum, with 0
     * meaning no reminder.
     */
    private void showReminderDialog(){
        List<String> options = new ArrayList<>();
        options.add(getString(R.string.busquery_no_reminder));
        options.add(getString(R.string.busquery_one_stop_in_advance));
        options.add(getString(R.string.busquery_two_stop_in_advance));
        options.add(getString(R.string.busquery_three_stop_in_advance));
        // The current setting is passed as the preselected row.
        DialogLoader.getInstance().showBottomSheetList(this,
                options, remindStationNum, new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(BottomSheet dialog, View itemView, int position, String tag) {
                            dialog.dismiss();
                            // The choice is stored, the icon is updated, and processRing runs at
                            // once, so the new setting takes effect without waiting for the next
                            // car reply.
                            remindStationNum=position;
                            mBusSPUtil.updateRemindStationNum(remindStationNum);
                            showRemindIco();
                            processRing();
                    }
                });


    }


    /**
     * Polling resumes only once stations are loaded. Before that, the station reply starts the
     * timer.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped while lstStation is empty, because the car request compares against stations
        // that are not there yet.
        if (lstStation.size() != 0) {
            startTimer();
        }
        mMapContainerView.onResume();
    }

    /**
     * Polling and the sound both stop while the screen is not in the foreground. onResume restarts
     * only the polling.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
        stopRemind();
        mMapContainerView.onPause();
    }

    /**
     * Forwards state saving to the map view, which needs each lifecycle call.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapContainerView.onSaveInstanceState(outState);
    }

    /**
     * Stops any sound in case one outlived onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapContainerView.onDestroy();
        stopRemind();
    }


    /**
     * Handles every reply from the base class's request task. Station data starts the map, the
     * selection and polling. Car data drives the list, the panel, the sound and the car markers.
     * Only a failed station request resets the screen.
     */
    @Override
    public void OnHttpResponse(String requestCode, String typeKey, String jsonResult) {
        super.OnHttpResponse(requestCode, typeKey, jsonResult);
        // Dismissed for every reply type, including errors and timer-driven car replies, so the
        // dialog from refresh or a station load always closes.
        dismissProgressDialog();
        switch (typeKey) {
            case "BUS_ROUTESTATION":
                // Stored in the field so showWaitGo can read the departure times later.
                getBusRouteStationResult = JsonUtil.fromJson(jsonResult, GetBusRouteStationResult.class);
                // A non-zero state shows the server's info text in the empty view, or a generic
                // error text when there is none. The timer is not started.
                if (getBusRouteStationResult.getState() != 0) {
                    if (!StringUtils.isEmptyString(getBusRouteStationResult.getInfo())) {
                        mMultipleStatusView.showEmpty(getBusRouteStationResult.getInfo());
                    } else {
                        mMultipleStatusView.showEmpty(ResUtils.getString(com.mitavia.busbaselibrary.R.string.getdata_err));
                    }
                    return;
                }

                // Assumes a non-null result whenever state is 0.
                if (CollectionUtils.isEmpty(getBusRouteStationResult.getResult().getStations())) {

                    mMultipleStatusView.showEmpty();
                    return;
                } else {
                    mMultipleStatusView.showContent();
                }
                // Headers are filled before the list is replaced.
                showRouteInfo(getBusRouteStationResult);
                lstStation.clear();
                lstStation.addAll(getBusRouteStationResult.getResult().getStations());

                // Station markers must exist before setSelMarker or routePlanSearch use
                // lstStationMarker below.
                drawStations();

                if (lstStation.size() != 0) {
                    // Centers on the middle station by integer division. For example, 9 stations
                    // give index 4, and 10 give index 5.
                    int centerIndex = lstStation.size() / 2;
                    mAnyMap.animateCamera(mCameraUpdateFactory.newLatLngZoom(new LatLng(lstStation.get(centerIndex).getStaLat(), lstStation
                            .get(centerIndex).getStaLng()), 12f));
                }
                // Keeps a selection from before the reload, as after a reverse. It matches by
                // name, or by exactly equal coordinates, against the new list. With no match,
                // selStation is null and the adapter gets -1, which clears the highlight.
                if (selStation != null) {
                    String staName = selStation.getStaName();
                    double staLat = selStation.getStaLat();
                    double staLng = selStation.getStaLng();
                    selStation = null;
                    int selIndex = -1;
                    // The first match wins. With duplicate names, the earliest station is kept.
                    for (int i = 0; i < lstStation.size(); i++) {
                        if (StringUtils.isEqualsString(lstStation.get(i).getStaName(), staName) || (lstStation.get(i)
                                .getStaLat() == staLat && lstStation.get(i).getStaLng() == staLng)) {
                            selStation = lstStation.get(i);
                            selIndex = i;
                            break;
                        }
                    }

                    // The adapter is notified even when no match was found, so the old highlight
                    // is cleared.
                    mRouteStationAdapter.setSelPosition(selIndex);
                    mRouteStationAdapter.notifyDataSetChanged();
                    if (selIndex != -1) {
                        setSelMarker(selIndex);
                    }
                } else {
                    // The searched name from the Intent is used once and then blanked. It also
                    // turns off nearest-station selection, whether or not a station matched.
                    if (!StringUtils.isEmptyString(strSearchStationName)) {
                        int selIndex = -1;
                        for (int i = 0; i < lstStation.size(); i++) {
                            if (StringUtils.isEqualsString(lstStation.get(i).getStaName(), strSearchStationName)) {
                                selIndex = i;
                                selStation = lstStation.get(i);
                                break;
                            }
                        }
                        mRouteStationAdapter.setSelPosition(selIndex);
                        mRouteStationAdapter.notifyDataSetChanged();
                        isNeedScroll = true;
                        if (selIndex != -1) {
                            setSelMarker(selIndex);
                        }
                        // Blanking the name keeps it from applying again after a later reload or
                        // reverse.
                        strSearchStationName = "";
                        isCaculateNearByStation = false;
                    }

                }


                // Starts polling. Its immediate first tick asks for car positions for the
                // selection made above.
                startTimer();

                // Draws the route line from the station markers just rebuilt.
                routePlanSearch(lstStationMarker);
                break;


            // A reply with the route's shape points. When the state is non-zero or there are no
            // points, it falls back to segment-by-segment route searches between stations.
            case "BUS_ROUTEPOINT":
                GetRoutePointResult getRoutePointResult = JsonUtil.fromJson(jsonResult, GetRoutePointResult.class);
                if (getRoutePointResult.getState() != 0) {
                    routePlanSearch(lstStationMarker);
                    return;
                }
                if (getRoutePointResult.getResult() == null || getRoutePointResult.getResult().getPoints() == null
                        || getRoutePointResult.getResult().getPoints().size() == 0) {
                    routePlanSearch(lstStationMarker);
                    return;
                }
                // Each point goes through gpsConverterOwnLatLng, the same as the markers, so the
                // line lines up with the stations.
                List<LatLng> points = new ArrayList<>();

                for (GetRoutePointResult.ResultBean.PointsBean pointsBean : getRoutePointResult.getResult().getPoints()) {
                    points.add(mAnyMap.gpsConverterOwnLatLng(this, new LatLng(pointsBean.getLat(), pointsBean.getLng())));
                }
                PolylineOptions options = new PolylineOptions();
                options.width(30f);
                options.addAll(points);
                mAnyMap.addPolyline(options).setCustomTexture(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_ic_busstation_line));
                break;


            // A car positions reply, usually from the timer. A non-zero state is dropped with no
            // change, and the timer keeps polling.
            case "BUS_ROUTECARLOCATION":
                GetBusRouteCarPositionResult getBusRouteCarPositionResult = JsonUtil.fromJson(jsonResult, GetBusRouteCarPositionResult.class);
                if (getBusRouteCarPositionResult.getState() != 0) {
                    return;
                }
                // The next departure time is updated only when the reply carries one; otherwise
                // the previous value stays.
                if (getBusRouteCarPositionResult.getResult() != null
                        && !StringUtils.isEmptyString(getBusRouteCarPositionResult.getResult().getNdTime())) {
                    mTvNextTime.setText(getBusRouteCarPositionResult.getResult().getNdTime());
                }

                if (getBusRouteCarPositionResult.getResult() != null && getBusRouteCarPositionResult.getResult()
                        .getCarPoses() != null) {
                    // The car list is replaced only when the reply has a car list. Otherwise the
                    // old cars stay, and the steps below work on them again.
                    lstCar.clear();
                    lstCar.addAll(getBusRouteCarPositionResult.getResult().getCarPoses());


                    // Cars whose inOut is 1 get their staNO raised by one before any comparison.
                    // For example, staNO 5 with inOut 1 is counted as 6 against the selected
                    // station.
                    for (CarPoses carPoses : lstCar) {
                        if (carPoses.getInOut() == 1) {
                            carPoses.setStaNO(carPoses.getStaNO() + 1);
                        }
                    }
                }

                // The steps run in order: refresh the list, then the panel, then the scroll, then
                // the sound, then the markers. All of them read the same adjusted lstCar and
                // selStation.
                mRouteStationAdapter.notifyDataSetChanged();

                // Runs on every car reply, including one after a no-car-list reply, so the panel
                // follows the current selection.
                showDistanceInfo();
                scrollRecyclerView();
                processRing();
                drawCars(lstCar);

                break;

            // Network errors on the station request stop polling, clear data and headers, and show
            // the no-network view. Errors on car or route-point requests are ignored.
            case "UI_REQUEST_NET_ERROR":
                if (StringUtils.isEqualsString(requestCode, "BUS_ROUTESTATION")) {
                    stopTimer();
                    cleardata();
                    showRouteInfo(new GetBusRouteStationResult());
                    mRouteStationAdapter.notifyDataSetChanged();
                    mMultipleStatusView.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string
                            .net_err_refresh));
                }

                break;
            // Request errors on the station request are handled the same way as network errors.
            case "UI_REQUEST_ERROR":
                if (StringUtils.isEqualsString(requestCode, "BUS_ROUTESTATION")) {
                    stopTimer();
                    cleardata();
                    showRouteInfo(new GetBusRouteStationResult());
                    mRouteStationAdapter.notifyDataSetChanged();
                    mMultipleStatusView.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string
                            .net_err_refresh));
                }

                break;
        }

    }

    /**
     * After the base dialog's confirm, a failed station request is cleared and sent again. The
     * requestCode here is read from the class's inherited state, not passed in.
     */
    @Override
    public void onDialogConfirmListener(Dialog dialog, int which) {
        super.onDialogConfirmListener(dialog, which);
        if (StringUtils.isEqualsString(requestCode, "BUS_ROUTESTATION")) {
            cleardata();
            requestStation(mRoute);
        }
    }

    /**
     * Handles the five bottom buttons: reverse direction, switch between map and list, refresh,
     * favorite, and reminder.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reverse flips upDown between 0 and 1, swaps the end names, and reloads. The selection is
        // kept so the station reply can match it by name or position in the new direction.
        if (id == R.id.busquery_ll_reverse) {
            if (mRoute != null) {
                String fstName = mRoute.getFstName();
                String lstName = mRoute.getLstName();
                // Any upDown other than 0 becomes 0.
                if (mRoute.getUpDown() == 0) {
                    mRoute.setUpDown(1);
                } else {
                    mRoute.setUpDown(0);
                }
                mRoute.setFstName(lstName);
                mRoute.setLstName(fstName);
                mTvStartStation.setText(mRoute.getFstName());
                mTvEndStation.setText(mRoute.getLstName());
            }
            VisibilityUtils.setGone(mLLStationDistance);
            stopTimer();
            stopRemind();
            // Re-points selStation to the first station with the same name in the current list
            // before that list is cleared.
            if (selStation != null) {
                for (Station station : lstStation) {
                    if (StringUtils.isEqualsString(selStation.getStaName(), station.getStaName())) {
                        selStation = station;
                    }
                }
            }
            // The highlight is cleared until the new station reply matches the selection again.
            mRouteStationAdapter.setSelPosition(-1);
            mRouteStationAdapter.notifyDataSetChanged();

            // Nulled so showWaitGo shows the plain waiting text until the new direction's times
            // arrive.
            getBusRouteStationResult = null;
            // Car markers are removed here, because their ids and positions belong to the old
            // direction.
            for (Marker marker : lstCarMarker) {
                marker.remove();
            }
            lstCarMarker.clear();
            cleardata();
            processFavorite();
            requestStation(mRoute);
            isNeedScroll = true;
        } else if (id == R.id.busquery_ll_change_map) {
            // Switching to the map is refused while there are no stations. Switching back restores
            // the list and shows the distance panel only when a station is selected.
            if (mRlStation.getVisibility() == View.VISIBLE) {
                if (lstStation.size() == 0) {
                    ToastUtils.toast(R.string.busquery_change_map_err);
                    return;
                }
                VisibilityUtils.setGone(mRlStation, mLLStationDistance);
                VisibilityUtils.setVisible(mFlContainer);
            } else {
                VisibilityUtils.setGone(mFlContainer);
                VisibilityUtils.setVisible(mRlStation);
                if (selStation != null) {
                    VisibilityUtils.setVisible(mLLStationDistance);
                } else {
                    VisibilityUtils.setGone(mLLStationDistance);
                }

            }
        } else if (id == R.id.busquery_ll_refresh) {
            // Before stations are loaded, refresh retries the station list. After that, it asks
            // for car positions right away and shows the loading dialog, which that reply closes.
            if (lstStation.size() == 0) {
                requestStation(mRoute);
            } else {
                showProgressDialog(getString(R.string.busquery_loading_data));
                requestRouteCarPosition(mRoute, selStation);
            }
        } else if (id == R.id.busquery_ll_favorite) {
            // Unfollow deletes the saved route with data type 1. Follow inserts a history row with
            // data type 1 and type 1, the current UTC time, and the common bus URL and city. The
            // local flag and the button are updated without reading the database again.
            if (isFollow) {
                mDBHelper.deleteRoute(mRoute, 1);
                mIvFavorite.setImageResource(R.drawable.busquery_ico_collection);
                mTvFavorite.setText(getString(R.string.busquery_favorite));
                isFollow = false;
                ToastUtils.toast(R.string.busquery_cancel_attention);
            } else {
                // Data type 1 matches the value processFavorite checks with isExitRoute, so the
                // saved route shows as followed when the screen is opened again.
                BusHistory busHistory = new BusHistory();
                busHistory.setCreateTime(DateUtils.getUTCTimeStr());
                busHistory.setDataType(1);
                busHistory.setRoute(mRoute);
                busHistory.setType(1);
                busHistory.setUrl(BusCommonParams.BUS_URL);
                busHistory.setCity(BusCommonParams.BUS_CITY);
                mDBHelper.insertHistory(busHistory);
                mIvFavorite.setImageResource(R.drawable.busquery_ico_homecollection);
                mTvFavorite.setText(getString(R.string.busquery_cancel));
                isFollow = true;
                ToastUtils.toast(R.string.busquery_cancel_attention_success);
            }
        } else if (id == R.id.busquery_ll_reminder) {
            showReminderDialog();
        }
    }
}
