/*
 * Shows a finished order on a map. The order comes from a sticky EventBus event: its addresses,
 * times and mileage fill the text views, and its actual start and end coordinates become markers.
 * onCreate must run initMap before init, because init's drawMarker uses the bitmap factory and
 * bounds builder that initMap creates; the collected marker options are placed on the map only
 * afterwards. With both markers present, a driving route is searched and drawn. The camera is
 * fitted when the route arrives and again one second after creation through the handler. The
 * activity's lifecycle callbacks drive the map view's lifecycle.
 */
package com.cymelio.passenger.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TripMapActivity extends BackableBaseActivity {
    /**
     * State values for drawMarker; START selects the up icon, and any other value selects the down
     * icon.
     */
    public static final int START = 0;
    public static final int END = 1;
    private GetOrderInfoResult getOrderInfoResult;
    private MapContainerView mMapContainerView;

    @BindView(R.id.tvEnd)
    TextView mTvEnd;
    @BindView(R.id.tvStart)
    TextView mTvStart;
    @BindView(R.id.mapviewcontainer)
    FrameLayout mMapviewcontainer;
    @BindView(R.id.tvOId)
    TextView mTvOId;
    @BindView(R.id.tvStartTime)
    TextView mTvStartTime;
    @BindView(R.id.tvEndTime)
    TextView mTvEndTime;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvMileage)
    TextView mTvMileage;
    @BindView(R.id.llEnd)
    LinearLayout mLlEnd;
    @BindView(R.id.llStart)
    LinearLayout mLlStart;
    @BindView(R.id.ivStartEnd)
    ImageView mIvStartEnd;

    /**
     * Filled by drawMarker during init, then turned into map markers in onCreate; when both are
     * present, index 0 is the start marker because it is drawn first.
     */
    private ArrayList<MarkerOptions> lstMarkerOptions = new ArrayList<>();
    private ArrayList<Marker> lstMarker = new ArrayList<>();
    /**
     * Created in initMap and only ever added to, so marker points and later route points
     * accumulate and each camera fit covers all of them.
     */
    private LatLngBounds.Builder builder;
    private AnyMap mAnyMap;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;
    /**
     * Stays null unless drawMarker ran, which makes setCamera do nothing for an order without
     * coordinates; route points are appended to it.
     */
    private List<LatLng> lstLatLng;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tripmap);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.ordermap));
        initMap(Common.mapType, savedInstanceState);
        init();
        // The marker objects returned by the map are kept so the route endpoints can be read back
        // from them.
        for (MarkerOptions markerOptions : lstMarkerOptions) {
            lstMarker.add(mAnyMap.addMarker(markerOptions));
        }

        // A route needs both endpoints; with one marker or none, only the delayed camera fit
        // applies.
        if (lstMarker.size() == 2) {
            mAnyMap.routeSearch(
                    lstMarker.get(0).getPosition(),
                    lstMarker.get(1).getPosition(), AnyMap.RoutePlan.DRIVER, new AnyMap.OnRouteSearchListener() {
                        @Override
                        public void OnRouteSearchResult(List<LatLng> results) {
                            // Appending to lstLatLng lets the camera button and the delayed
                            // handler refit to the route as well.
                            lstLatLng.addAll(results);
                            PolylineOptions polylineOptions = new PolylineOptions().width(15);
                            polylineOptions.addAll(results);
                            mAnyMap.addPolyline(polylineOptions).setCustomTexture(bitmapDescriptorFactory.fromResource(R.drawable.ic_busstation_line));
                            setCamera(results);
                        }
                    });
        }
        // Fit the camera to the markers once the map has had time to lay out
        Message message = new Message();
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * btn_camera refits the view, and tapping either address shows its full text through
     * UiUtils.show.
     */
    @OnClick({R.id.btn_camera, R.id.tvEnd, R.id.tvStart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_camera:
                setCamera(lstLatLng);
                break;
            case R.id.tvEnd:
                UiUtils.show(getApplicationContext(), mTvEnd.getText().toString());
                break;
            case R.id.tvStart:
                UiUtils.show(getApplicationContext(), mTvStart.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Each call adds its points into the shared builder before building, so the bounds only grow;
     * the four fixed numbers are padding passed to newLatLngBoundsRect.
     */
    private void setCamera(List<LatLng> results) {
        if (results == null) {
            return;
        }
        for (LatLng latLng : results) {
            builder.include(latLng);
        }
        mAnyMap.moveCamera(
                cameraUpdateFactory.newLatLngBoundsRect(
                        builder.build(), 30, 30, 100, 40));
    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread's
     * looper; any message triggers a camera fit.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setCamera(lstLatLng);
        }
    };

    private void initMap(int type, Bundle savedInstanceState) {
        // The map implementation is chosen by Common.mapType, and the factories and map are taken
        // from that container so they match it.
        mMapContainerView = MapUtil.getMapView(type, this);
        bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        cameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
        mAnyMap = mMapContainerView.getAnyMap();
        mMapviewcontainer.addView(mMapContainerView);
        // The container is added to the layout and then given the saved state through its own
        // onCreate, which map views need.
        mMapContainerView.onCreate(savedInstanceState);
        builder = new LatLngBounds.Builder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapContainerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapContainerView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapContainerView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending delayed fits are removed first, so handleMessage cannot touch the map after it
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        mMapContainerView.onDestroy();
    }

    private void init() {
        // Reads the last posted GetOrderInfoResult without subscribing; if none exists, the screen
        // keeps its layout defaults and no markers are drawn. Only the first order info entry is
        // shown.
        getOrderInfoResult = EventBus.getDefault().getStickyEvent(GetOrderInfoResult.class);
        if (getOrderInfoResult != null) {
            mTvOId.setText(getOrderInfoResult.getOrderInfo().get(0).getOId());
            if (StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getStriveTime())) {
                mTvTime.setText(getResources().getString(R.string.none));
            } else {
                try {
                    // StriveTime is parsed as a decimal and truncated, so "1234.9" becomes 1234
                    // through longValue; a value that does not parse leaves mTvTime unchanged
                    // because the exception is swallowed.
                    BigDecimal bigDecimal = new BigDecimal(getOrderInfoResult.getOrderInfo().get(0).getStriveTime());
                    double value = bigDecimal.doubleValue();
                    Double result = new Double(value);
                    mTvTime.setText(Utils.formatDateTime1(result.longValue()));
                } catch (Exception e) {

                }

            }

            // Mileage is divided by 1000 before formatting, so 2500 becomes 2.5.
            mTvMileage.setText("" + Utils.getFloat(getOrderInfoResult.getOrderInfo().get(0).getMileage() / 1000f));

            if (StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getFactSAddr())) {
                // With no start address, the start row, the start/end icon and the start time are
                // all hidden; a missing start time only makes it invisible, so it keeps its space.
                UiUtils.setGone(mLlStart, mIvStartEnd, mTvStartTime);
            } else {
                mTvStart.setText(getOrderInfoResult.getOrderInfo().get(0).getFactSAddr());
                if (StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getSSTime())) {
                    UiUtils.setInvisible(mTvStartTime);
                } else {
                    UiUtils.setVisible(mTvStartTime);
                    mTvStartTime.setText(Utils.UTC2Local(getOrderInfoResult.getOrderInfo().get(0).getSSTime()));
                }
            }

            // A zero latitude or longitude counts as missing, so no start marker is drawn for it.
            if (getOrderInfoResult.getOrderInfo().get(0).getFactSLat() != 0 && getOrderInfoResult.getOrderInfo().get(0).getFactSLng() != 0) {
                drawMarker(START, getOrderInfoResult.getOrderInfo().get(0).getFactSLat(), getOrderInfoResult.getOrderInfo().get(0).getFactSLng());
            }

            // The end branch runs after the start branch, so a present end address makes
            // mIvStartEnd visible again even if the start branch hid it.
            if (StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getFactEAddr())) {
                UiUtils.setGone(mLlEnd, mIvStartEnd, mTvEndTime);
            } else {
                UiUtils.setVisible(mLlEnd, mIvStartEnd);
                mTvEnd.setText(getOrderInfoResult.getOrderInfo().get(0).getFactEAddr());
                if (StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getSETime())) {
                    UiUtils.setInvisible(mTvEndTime);
                } else {
                    UiUtils.setVisible(mTvEndTime);
                    mTvEndTime.setText(Utils.UTC2Local(getOrderInfoResult.getOrderInfo().get(0).getSETime()));
                }
            }

            if (getOrderInfoResult.getOrderInfo().get(0).getFactELat() != 0 && getOrderInfoResult.getOrderInfo().get(0).getFactELng() != 0) {
                drawMarker(END, getOrderInfoResult.getOrderInfo().get(0).getFactELat(), getOrderInfoResult.getOrderInfo().get(0).getFactELng());
            }

        }


    }

    private void drawMarker(int state, Double lat, Double lng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.flat(true);
        // Anchoring at 0.5, 0.5 centres the icon on the point.
        markerOptions.anchor(0.5f, 0.5f);
        if (state == START) {
            markerOptions.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_nav_up)));
        } else {
            markerOptions.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_nav_down)));
        }

        markerOptions.position(new LatLng(lat, lng));
        // The options are only stored here and added to the map by onCreate; the point also goes
        // into builder so the camera fit covers it.
        lstMarkerOptions.add(markerOptions);
        builder.include(new LatLng(lat, lng));
        // Replaced with a fresh empty list on each call, so the route results appended later start
        // from an empty list.
        lstLatLng = new ArrayList<>();
    }
}
