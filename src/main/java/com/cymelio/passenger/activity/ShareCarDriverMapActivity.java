/*
 * Shows a map screen where a driver confirms and publishes a shared-ride trip, then opens the
 * details of the published trip. Start and end positions arrive as intent extras and can be
 * replaced through SearchActivity results. Seat count and departure time come from wheel pickers
 * that are built again on each click. Confirming sends a DrGenerateRideOrder request; on success
 * OnHttpResponse sends a DrGetRideTripInfo request, then hands its result to ShareCarDrMapActivity
 * and finishes. Map lifecycle calls are passed on to the map view, and the login info that signs
 * requests is reloaded on every resume.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.DrGenerateRideOrder;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.resultbean.DrGenerateRideOrderResult;
import com.cymelio.passenger.bean.resultbean.DrGetRideTripInfoResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import com.mitavia.maplibrary.base.view.OnMapReadyCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 基于地图的发布行程
 */

public class ShareCarDriverMapActivity extends PassengerBackableActivity {
    /**
     * Request code passed to startActivityForResult when picking a new start point;
     * onActivityResult uses it to choose which position, label and marker to update.
     */
    public static final int REQUEST_CODE_START = 1;
    /**
     * Request code for picking a new end point; only the end label changes and no marker moves.
     */
    public static final int REQUEST_CODE_END = 2;
    /**
     * Read from the "type" extra with a default of 1 and sent unchanged as the ride info type.
     */
    private int cityType;
    /**
     * Stays zero until a seat is picked in setSeat, which stores the row index plus one; the
     * confirm button refuses to publish while it is zero.
     */
    private int seatNum;
    /**
     * Either position may be null if the launching intent left it out; every reader null-checks
     * it, and generateOrder then leaves the matching request fields unset.
     */
    private PositionEntity mStartPositionEntity;
    private PositionEntity mEndPositionEntity;
    /**
     * Created once in processMap, and only when a start position exists; later start picks move
     * this same marker instead of adding another.
     */
    private Marker mStartMark;

    /**
     * Scratch buffer shared by setData and Date2String; each label is built in a fresh buffer
     * assigned here and copied out with toString before the next label starts.
     */
    private StringBuffer item;
    private Locale locale;
    /**
     * False when no sticky Locale was posted or its language string is "zh-cn", true for any other
     * language; true swaps the day-after-tomorrow wording for a numeric month and day label.
     */
    private boolean isEnglish;
    private Calendar tempCal;
    /**
     * Its pattern comes from the dateformat string resource; Date2String appends its output to the
     * day label in mode 0.
     */
    private SimpleDateFormat formart;
    /**
     * Set by setData to the current hour after adding 30 minutes, so it ranges from 0 to 24; the
     * picker listener reads it later to tell whether the day column starts today (below 24) or
     * tomorrow (exactly 24).
     */
    private int hour;
    /**
     * Null until the time picker yields a moment more than 20 minutes ahead; a rejected pick
     * resets it to null, which blocks publishing.
     */
    private Date mUseDate;
    /**
     * Highest day offset built by setData, so the day column always has mRange + 1 entries, four
     * with the value 3.
     */
    private int mRange = 3;

    private Intent intent;
    /**
     * Rebuilt on every seat or time click, so each picker holds only the lists and listener set up
     * just before show is called.
     */
    private OptionsPickerView pvOptions;
    /**
     * Shared by setSeat and setData, which both clear them first; the time listener indexes
     * options2Items and options3Items with the same day and hour positions, so for each day there
     * must be one minute list per hour entry.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @BindView(R.id.mapviewcontainer)
    FrameLayout mMapviewcontainer;
    @BindView(R.id.tv_sharing_time)
    TextView mTvSharingTime;
    @BindView(R.id.tvStart)
    TextView mTvStart;
    @BindView(R.id.tvEnd)
    TextView mTvEnd;
    @BindView(R.id.tv_num_passenger)
    TextView mTvNumPassenger;

    /**
     * Map wrapper chosen by MapUtil for the configured map type; the factories and AnyMap below
     * are taken from it, and it receives onCreate, onResume, onPause and onDestroy from this
     * activity.
     */
    private MapContainerView mMapContainerView;
    private AnyMap mAnyMap;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharecardrivermap);
        // Views must be bound before initMap, which adds the map view into mMapviewcontainer.
        ButterKnife.bind(this);

        setTitle(getString(R.string.sharingcar_trip_confirm));
        // initMap only registers the map-ready callback; init runs after it and fills the start
        // and end positions that processMap reads once the map is ready.
        initMap(Common.mapType, savedInstanceState);
        init();
    }

    /**
     * Builds the map view for the given type, caches its factories and map object, attaches it to
     * the container, passes on the saved state, and runs processMap once the map reports ready.
     */
    private void initMap(int type, Bundle savedInstanceState) {
        mMapContainerView = MapUtil.getMapView(type, this);
        bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        cameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
        mAnyMap = mMapContainerView.getAnyMap();

        mMapviewcontainer.addView(mMapContainerView);
        // The saved state is passed on so the map view can restore itself; this follows addView,
        // so the view is already attached.
        mMapContainerView.onCreate(savedInstanceState);

        // processMap uses mAnyMap and the factories cached above, and it is called only from here,
        // after the map is ready.
        mMapContainerView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(AnyMap map) {
                processMap();
            }
        });
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        super.OnHttpResponse(requestCode, result);
        // Closes the dialog opened in generateOrder before any branch, so every outcome removes
        // the loading indicator.
        dismissProgressDialog();
        // A request-level failure of either request is reported with the generic publish-failed
        // text.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            dismissProgressDialog();
            UiUtils.show(this, getString(R.string.sharecar_generate_failed));
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_DrGenerateRideOrder: {
                dismissProgressDialog();
                LoggerUtil.LogI("车主发布行程:" + result);
                DrGenerateRideOrderResult drGenerateRideOrderResult = (DrGenerateRideOrderResult) JsonUtil.fromJson(result, DrGenerateRideOrderResult.class);
                // Error number 241 sends the user to LoginActivity instead of showing a message,
                // and this screen stays open.
                if (drGenerateRideOrderResult.getErrNo() == 241) {
                    startActivity(LoginActivity.class);
                    return;
                }
                if (drGenerateRideOrderResult.getErrNo() != 0) {
                    // Any other non-zero error shows the server message, falling back to the
                    // generic failure text when the message is empty.
                    if (StringUtil.isEmptyString(drGenerateRideOrderResult.getMsg())) {
                        UiUtils.show(this, getString(R.string.sharecar_generate_failed));
                    } else {
                        UiUtils.show(this, drGenerateRideOrderResult.getMsg());
                    }
                    return;
                }
                UiUtils.show(this, getString(R.string.sharecar_generate_success));
                //请求查看行程
                mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(drGenerateRideOrderResult.getTid()));
                break;
            }
            case UI_REQUEST_DrGetRideTripInfo: {
                LoggerUtil.LogI("车主顺风车行程详细信息:" + result);
                dismissProgressDialog();
                DrGetRideTripInfoResult drGetRideTripInfoResult = (DrGetRideTripInfoResult) JsonUtil.fromJson(result, DrGetRideTripInfoResult.class);
                if (drGetRideTripInfoResult.getErrNo() != 0) {
                    UiUtils.show(this, getString(R.string.sharecar_getorderdetail_failed));
                    return;
                }
                Intent intent = new Intent(ShareCarDriverMapActivity.this, ShareCarDrMapActivity.class);
                Bundle bundle = new Bundle();
                // The parsed result travels as a Serializable extra under the "orders" key.
                bundle.putSerializable("orders", drGetRideTripInfoResult);
                intent.putExtras(bundle);
                startActivity(intent);
                // finish removes this screen, so backing out of the trip view does not return to
                // the publishing form.
                finish();
                break;
            }
        }
    }

    /**
     * Builds the trip-info query for the given tid; phone and token are set only when login info
     * has been loaded, and the position fields are sent as zero or empty.
     */
    private DrGetRideTripInfo initDrGetRideTripInfo(String tid) {
        DrGetRideTripInfo drGetRideTripInfo = new DrGetRideTripInfo();
        if (mLoginInfo != null) {
            drGetRideTripInfo.setPhone(mLoginInfo.getPhone());
            drGetRideTripInfo.setToken(mLoginInfo.getToken());
        }
        drGetRideTripInfo.setSig("");
        drGetRideTripInfo.setTid(tid);
        drGetRideTripInfo.setTime(Utils.getUTCTimeStr());
        drGetRideTripInfo.setSpeed("");
        drGetRideTripInfo.setDirection(0);
        drGetRideTripInfo.setLat(0.0);
        drGetRideTripInfo.setLng(0.0);
        drGetRideTripInfo.setAddress("");
        return drGetRideTripInfo;
    }

    /**
     * Reads the launch extras and the language once; a missing "type" extra falls back to 1, and
     * missing "start" or "end" extras leave the positions null.
     */
    private void init() {
        if (getIntent() != null) {
            cityType = this.getIntent().getIntExtra("type", 1);
            //获取起点 终点坐标
            mStartPositionEntity = (PositionEntity) getIntent().getSerializableExtra("start");
            mEndPositionEntity = (PositionEntity) getIntent().getSerializableExtra("end");
        }
        // 获取语言
        locale = EventBus.getDefault().getStickyEvent(Locale.class);
        if (null == locale) {
            isEnglish = false;
        } else {
            if (Utils.getLanguageString(locale).equals("zh-cn")) {
                isEnglish = false;
            } else {
                isEnglish = true;
            }
        }
        // 格式化时间
        formart = new SimpleDateFormat(getResources().getString(R.string.dateformat));
    }

    /**
     * Fills the start and end labels as "city-address" and, when a start exists, drops the pin
     * there and centres the camera on it at zoom 16.
     */
    private void processMap() {
        if (mStartPositionEntity != null) {
            mTvStart.setText(mStartPositionEntity.getCity() + "-" + mStartPositionEntity.getAddress());
            MarkerOptions options = new MarkerOptions();
            options.flat(true);
            // Anchor 0.5, 1.0 puts the bottom centre of the pin image on the coordinate, so the
            // tip of the pin marks the start point.
            options.anchor(0.5f, 1.0f);
            options.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_map_center_pin)));
            mStartMark = mAnyMap.addMarker(options);

            mStartMark.setPosition(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude));
            mStartMark.setSnippet(getResources().getString(R.string.sharecar_start_from_here));
            // 显示标注点信息
            mStartMark.showInfoWindow();
            CameraUpdate cameraGradually = cameraUpdateFactory.newLatLngZoom(mStartMark.getPosition(), 16f);
            mAnyMap.moveCamera(cameraGradually);
        }
        if (mEndPositionEntity != null) {
            // The end point gets only a label; no marker is drawn for it.
            mTvEnd.setText(mEndPositionEntity.getCity() + "-" + mEndPositionEntity.getAddress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, so backing out of the search keeps the
        // current position.
        if (0 == resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_START: {
                PositionEntity position = (PositionEntity) data.getExtras().get("item");
                // A null item keeps the previous position, and the label, marker and camera are
                // then refreshed with that previous value.
                if (position != null) {
                    mStartPositionEntity = (PositionEntity) data.getExtras().get("item");
                }
                if (mStartPositionEntity != null) {
                    mTvStart.setText(mStartPositionEntity.getCity() + "-" + mStartPositionEntity.getAddress());
                    // Moves the marker created in processMap rather than adding a new one, then
                    // re-centres the camera at the same zoom 16 used there.
                    mStartMark.setPosition(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude));
                    mStartMark.showInfoWindow();
                    CameraUpdate cameraGradually = cameraUpdateFactory.newLatLngZoom(mStartMark.getPosition(), 16f);
                    mAnyMap.moveCamera(cameraGradually);
                }
                break;
            }
            case REQUEST_CODE_END: {
                PositionEntity position = (PositionEntity) data.getExtras().get("item");
                if (position != null) {
                    mEndPositionEntity = (PositionEntity) data.getExtras().get("item");
                }
                if (mEndPositionEntity != null) {
                    mTvEnd.setText(mEndPositionEntity.getCity() + "-" + mEndPositionEntity.getAddress());
                }
                break;
            }
        }
    }

    @Optional
    @OnClick({R.id.ll_start, R.id.ll_end, R.id.ll_sharing_time, R.id.ll_sharing_passengernum, R.id.btnSharingConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_start: {
                // Both search launches share the intent field and differ only in the "from" extra
                // and in the request code that routes the result back.
                intent = new Intent(ShareCarDriverMapActivity.this, SearchActivity.class);
                intent.putExtra("from", "start");
                startActivityForResult(intent, REQUEST_CODE_START);
                break;
            }
            case R.id.ll_end: {
                intent = new Intent(ShareCarDriverMapActivity.this, SearchActivity.class);
                intent.putExtra("from", "end");
                startActivityForResult(intent, REQUEST_CODE_END);
                break;
            }
            case R.id.ll_sharing_passengernum: {
                // The picker is rebuilt before each show, replacing any time picker built earlier.
                setSeat();
                pvOptions.show();
                break;
            }
            case R.id.ll_sharing_time: {
                setData();
                pvOptions.show();
                break;
            }
            case R.id.btnSharingConfirm: {
                // Only seats and time are checked; start and end are not required, and
                // generateOrder leaves their fields unset when they are null.
                if (seatNum == 0) {
                    UiUtils.show(this, getString(R.string.sharecar_selectseats));
                    return;
                }
                if (mUseDate == null) {
                    UiUtils.show(this, getString(R.string.sharecar_selecttime));
                    return;
                }
                generateOrder();
                break;
            }
        }
    }

    /**
     * Assembles the publish request from the current screen state and sends it; the loading dialog
     * opened first is closed in OnHttpResponse.
     */
    private void generateOrder() {
        showProgressDialog(getString(R.string.loading));
        DrGenerateRideOrder drGenerateRideOrder = new DrGenerateRideOrder();
        // 系统号码和令牌
        if (mLoginInfo != null) {
            drGenerateRideOrder.setPhone(mLoginInfo.getPhone());
            drGenerateRideOrder.setToken(mLoginInfo.getToken());
        }
        drGenerateRideOrder.setOptcode(Api.OptCode);
        drGenerateRideOrder.setSig("");
        // Concatenating with an empty string sends the int map type as its decimal text.
        drGenerateRideOrder.setMaptype(Common.mapType + "");
        // Order type 2 and business type 4 are the same for every request sent from this screen.
        drGenerateRideOrder.setOtype(2);
        drGenerateRideOrder.setBistype(4);

        //出发位置
        if (mStartPositionEntity != null) {
            drGenerateRideOrder.setSadcode(mStartPositionEntity.getAdCode());
            drGenerateRideOrder.setSlat(mStartPositionEntity.latitue);
            drGenerateRideOrder.setSlng(mStartPositionEntity.longitude);
            drGenerateRideOrder.setSrcadr(mStartPositionEntity.getAddress());
        }
        //目的地
        if (mEndPositionEntity != null) {
            drGenerateRideOrder.setDadcode(mEndPositionEntity.getAdCode());
            drGenerateRideOrder.setDlat(mEndPositionEntity.latitue);
            drGenerateRideOrder.setDlng(mEndPositionEntity.longitude);
            drGenerateRideOrder.setDestadr(mEndPositionEntity.getAddress());
        }
        //行程信息
        DrGenerateRideOrder.RideInfo rideInfo = new DrGenerateRideOrder.RideInfo();
        rideInfo.setType(cityType);
        rideInfo.setCnum(seatNum);
        if (mUseDate != null) {
            // The departure moment is sent as a UTC string; the confirm button has already made
            // sure mUseDate is set.
            rideInfo.setSstime(Utils.getUTCTimeStr(mUseDate));
        }
        drGenerateRideOrder.setRideInfo(rideInfo);
        // Request time is the current moment in UTC, separate from the departure time inside the
        // ride info.
        drGenerateRideOrder.setTime(Utils.getUTCTimeStr());
        drGenerateRideOrder.setSpeed("");
        drGenerateRideOrder.setDirection(0);
        drGenerateRideOrder.setLat(0.0);
        drGenerateRideOrder.setLng(0.0);
        drGenerateRideOrder.setAddress("");
        mHttpRequestTask.requestDrGenerateRideOrder(drGenerateRideOrder);
    }


    //设置乘车人数滑轮
    private void setSeat() {
        // Builds a one-column picker of four seat labels that opens on the first row.
        pvOptions = new OptionsPickerView<>(this);
        options1Items.clear();
        options1Items.add(getResources().getString(R.string.sharecar_one_seat));
        options1Items.add(getResources().getString(R.string.sharecar_two_seat));
        options1Items.add(getResources().getString(R.string.sharecar_three_seat));
        options1Items.add(getResources().getString(R.string.sharecar_four_seat));
        pvOptions.setPicker(options1Items);
        pvOptions.setTitle(getResources().getString(R.string.sharecar_seat_num));
        pvOptions.setTvTitleSize(15);
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                seatNum = options1 + 1;
                mTvNumPassenger.setText(options1Items.get(options1));
            }
        });
    }

    //根据条件设置出车日期取值
    private void setData() {
        // Builds a three-column day, hour and minute picker in ten-minute steps, running from
        // about half an hour ahead to the same clock time mRange days after the first day.
        Calendar curCal;
        //当前时区的时/分
        int minute;
        int hourSel;
        pvOptions = new OptionsPickerView<>(this);
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        curCal = Calendar.getInstance();
        //当前时区的时
        hour = curCal.get(Calendar.HOUR_OF_DAY);
        //当前时区的分
        minute = curCal.get(Calendar.MINUTE);
        // Example: at 14:45 minute2 is 75, so hour becomes 15 and minute 15; at 23:40 hour becomes
        // 24, so the earliest slot is already tomorrow.
        int minute2 = minute + 30;
        if (minute2 >= 60) {
            hour += 1;
        }
        minute = minute2 % 60;
        // hourSel is the tens digit of the shifted minute, 0 to 5; with minute 15 it is 1, so the
        // first offered hour starts at minute 10, and the listener later refuses any pick that is
        // not more than 20 minutes ahead.
        hourSel = minute / 10;
        /**
         * 日期选项：（今天）、（明天）、（后天）、（几月几号）
         */
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        // Below 24 the day column is today, tomorrow, offset 2 and offset 3; at 24 every label
        // moves one day later, starting at tomorrow.
        if (hour < 24) {
            for (int day = 0; day <= mRange; day++) {
                if (day == 0) {
                    item = new StringBuffer();
                    item.append(getResources().getString(R.string.today));
                } else if (day == 1) {
                    item = new StringBuffer();
                    item.append(getResources().getString(R.string.tomorrow));
                } else if (day == 2) {
                    item = new StringBuffer();
                    // In English the third entry shows a numeric date, zero-padded month then day,
                    // each followed by the picker unit label; otherwise it shows the
                    // day-after-tomorrow text.
                    if (isEnglish) {
                        tempCal = Calendar.getInstance();
                        tempCal.setTime(curCal.getTime());
                        tempCal.add(Calendar.DATE, day);

                        item = new StringBuffer();
                        if (tempCal.get(Calendar.MONTH) + 1 < 10) {
                            item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + getResources().getString(R.string.pickerview_month));
                        } else {
                            item.append(tempCal.get(Calendar.MONTH) + 1 + getResources().getString(R.string.pickerview_month));
                        }
                        if (tempCal.get(Calendar.DATE) < 10) {
                            item.append("0" + tempCal.get(Calendar.DATE) + getResources().getString(R.string.pickerview_day));
                        } else {
                            item.append(tempCal.get(Calendar.DATE) + getResources().getString(R.string.pickerview_day));
                        }
                    } else {
                        item.append(getResources().getString(R.string.the_day_after_tomorrow));
                    }
                } else{
                    tempCal = Calendar.getInstance();
                    tempCal.setTime(curCal.getTime());
                    tempCal.add(Calendar.DATE, day);

                    item = new StringBuffer();
                    if (tempCal.get(Calendar.MONTH) + 1 < 10) {
                        item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + getResources().getString(R.string.pickerview_month));
                    } else {
                        item.append(tempCal.get(Calendar.MONTH) + 1 + getResources().getString(R.string.pickerview_month));
                    }
                    if (tempCal.get(Calendar.DATE) < 10) {
                        item.append("0" + tempCal.get(Calendar.DATE) + getResources().getString(R.string.pickerview_day));
                    } else {
                        item.append(tempCal.get(Calendar.DATE) + getResources().getString(R.string.pickerview_day));
                    }
                }
                options1Items.add(item.toString());
            }
        } else {
            for (int day = 0; day <= mRange; day++) {
                if (day == 0) {
                    item = new StringBuffer();
                    item.append(getResources().getString(R.string.tomorrow));
                } else if (day == 1) {
                    item = new StringBuffer();
                    if (isEnglish) {
                        tempCal = Calendar.getInstance();
                        tempCal.setTime(curCal.getTime());
                        // The offset is day + 1 because in this branch entry 0 already stands for
                        // tomorrow.
                        tempCal.add(Calendar.DATE, day + 1);

                        item = new StringBuffer();
                        if (tempCal.get(Calendar.MONTH) + 1 < 10) {
                            item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + getResources().getString(R.string.pickerview_month));
                        } else {
                            item.append(tempCal.get(Calendar.MONTH) + 1 + getResources().getString(R.string.pickerview_month));
                        }
                        if (tempCal.get(Calendar.DATE) < 10) {
                            item.append("0" + tempCal.get(Calendar.DATE) + getResources().getString(R.string.pickerview_day));
                        } else {
                            item.append(tempCal.get(Calendar.DATE) + getResources().getString(R.string.pickerview_day));
                        }
                    } else {
                        item.append(getResources().getString(R.string.the_day_after_tomorrow));
                    }
                } else{
                    tempCal = Calendar.getInstance();
                    tempCal.setTime(curCal.getTime());
                    tempCal.add(Calendar.DATE, day + 1);

                    item = new StringBuffer();
                    if (tempCal.get(Calendar.MONTH) + 1 < 10) {
                        item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + getResources().getString(R.string.pickerview_month));
                    } else {
                        item.append(tempCal.get(Calendar.MONTH) + 1 + getResources().getString(R.string.pickerview_month));
                    }
                    if (tempCal.get(Calendar.DATE) < 10) {
                        item.append("0" + tempCal.get(Calendar.DATE) + getResources().getString(R.string.pickerview_day));
                    } else {
                        item.append(tempCal.get(Calendar.DATE) + getResources().getString(R.string.pickerview_day));
                    }
                }
                options1Items.add(item.toString());
            }
        }

        /**
         * 选择的日期（选项二小时选项添加）
         */
        for (int day = 0; day < options1Items.size(); day++) {
            ArrayList<String> options2Items01 = new ArrayList<>();
            if (day == 0) {
                if (hour < 24) {
                    for (int h = 0; h < 24 - hour; h++) {
                        options2Items01.add("" + (hour + h));
                    }
                } else {
                    for (int h = 0; h < hour; h++) {
                        options2Items01.add("" + (h));
                    }
                }
                if (options2Items01.size() != 0) {
                    options2Items.add(options2Items01);
                }
            } else if (day == options1Items.size() - 1) {
                if (hour < 24) {
                    for (int h = 0; h <= hour; h++) {
                        options2Items01.add("" + (h));
                    }
                } else {
                    // At hour 24, 24 - hour is 0, so the last day offers only hour "0".
                    for (int h = 0; h <= 24 - hour; h++) {
                        options2Items01.add("" + (h));
                    }
                }
                if (options2Items01.size() != 0) {
                    options2Items.add(options2Items01);
                }
            } else {
                for (int h = 0; h < 24; h++) {
                    options2Items01.add("" + h);
                }
                options2Items.add(options2Items01);
            }
        }

        /**
         * 选择分钟（选项三分钟选项添加）
         */
        int x;
        for (int day = 0; day < options2Items.size(); day++) {
            ArrayList<ArrayList<String>> options3Items01 = new ArrayList<>();
            if (day == 0) {
                if (hour < 24) {
                    for (int h = 0; h < 24 - hour; h++) {
                        ArrayList<String> options3Items011 = new ArrayList<>();
                        if (h == 0) {
                            // The first hour of the first day starts at hourSel * 10; with hourSel
                            // 1 it offers 10, 20, 30, 40 and 50.
                            for (x = 0; x < 6 - hourSel; x++) {
                                options3Items011.add("" + (hourSel + x) * 10);
                            }
                        } else {
                            for (x = 0; x < 6; x++) {
                                options3Items011.add("" + x * 10);
                            }
                        }
                        options3Items01.add(options3Items011);
                    }
                } else {
                    for (int h = 0; h < hour; h++) {
                        ArrayList<String> options3Items011 = new ArrayList<>();
                        if (h == 0) {
                            for (x = 0; x < 6 - hourSel; x++) {
                                options3Items011.add("" + (hourSel + x) * 10);
                            }
                        } else {
                            for (x = 0; x < 6; x++) {
                                options3Items011.add("" + x * 10);
                            }
                        }
                        options3Items01.add(options3Items011);
                    }
                }
                if (options3Items01.size() != 0) {
                    options3Items.add(options3Items01);
                }
            } else if (day == options2Items.size() - 1) {
                if (hour < 24) {
                    for (int h = 0; h <= hour; h++) {
                        ArrayList<String> options3Items011 = new ArrayList<>();
                        // The last hour of the last day stops at hourSel * 10 inclusive; with hour
                        // 15 and hourSel 1 the last day ends at 15:10.
                        if (h == hour) {
                            for (x = 0; x <= hourSel; x++) {
                                options3Items011.add("" + x * 10);
                            }
                        } else {
                            for (x = 0; x < 6; x++) {
                                options3Items011.add("" + x * 10);
                            }
                        }
                        options3Items01.add(options3Items011);
                    }
                } else {
                    for (int h = 0; h <= 24 - hour; h++) {
                        ArrayList<String> options3Items011 = new ArrayList<>();
                        // At hour 24 the last day has a single hour entry, "0", with minutes from
                        // 0 up to hourSel * 10.
                        for (x = 0; x <= hourSel; x++) {
                            options3Items011.add("" + x * 10);
                        }
                        options3Items01.add(options3Items011);
                    }
                }
                if (options3Items01.size() != 0) {
                    options3Items.add(options3Items01);
                }
            } else {
                for (int h = 0; h < 24; h++) {
                    ArrayList<String> options3Items011 = new ArrayList<>();
                    for (x = 0; x < 6; x++) {
                        options3Items011.add("" + x * 10);
                    }
                    options3Items01.add(options3Items011);
                }
                options3Items.add(options3Items01);
            }
        }
        // The lists are passed in only after all three are built; the listener reads the same
        // lists by index when a row is chosen.
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setLabels("", getResources().getString(R.string.hour), getResources().getString(R.string.minute1));
        pvOptions.setTitle(getResources().getString(R.string.select_time));
        pvOptions.setCyclic(false, false, false);
        // Every column opens on its first entry, the earliest slot offered.
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                //返回的分别是三个级别的选中位置
                Calendar curCal = Calendar.getInstance();
                if (hour < 24) {
                    curCal.add(Calendar.DAY_OF_YEAR, options1);
                } else {
                    curCal.add(Calendar.DAY_OF_YEAR, options1 + 1);
                }
                curCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(options2Items.get(options1).get(options2)));
                curCal.set(Calendar.MINUTE, Integer.parseInt(options3Items.get(options1).get(options2).get(options3)));
                curCal.set(Calendar.SECOND, 0);

                Calendar spaceCal = Calendar.getInstance();
                spaceCal.add(Calendar.MINUTE, 20);
                spaceCal.set(Calendar.SECOND, 0);

                // Picks at or before now plus 20 minutes, with seconds cleared on both sides, are
                // refused and clear mUseDate; at 14:45:30 the limit is 15:05:00, so 15:10 passes.
                if (curCal.getTimeInMillis() <= spaceCal.getTimeInMillis()) {
                    UiUtils.show(ShareCarDriverMapActivity.this, getResources().getString(R.string.call_time_err));
                    mUseDate = null;
                    return;
                }
                // Only an accepted time is stored and shown, in mode 0, which appends the clock
                // time.
                mUseDate = curCal.getTime();
                mTvSharingTime.setText(Date2String(mUseDate, 0));
            }
        });
    }

    //日期转换
    private String Date2String(Date date, int mode) {
        // Labels a date relative to today with the same wording as the day column, then appends
        // the formatted time when mode is 0.
        Calendar datenow = Calendar.getInstance();
        Calendar dateSel = Calendar.getInstance();
        dateSel.setTime(date);

        // The day offset compares day of year, counted across a year end.
        int day = dateSel.get(Calendar.DAY_OF_YEAR) - datenow.get(Calendar.DAY_OF_YEAR);
        // Example: on day 365 of a 365-day year, a date with day of year 2 gives 2 - 365 = -363,
        // and adding 365 gives 2.
        if (day < 0) {
            day += datenow.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        // Replaces the shared buffer; setData has already copied its labels into options1Items, so
        // nothing it built is lost.
        item = new StringBuffer();
        if (day == 0) {
            item.append(getResources().getString(R.string.today));
        } else if (day == 1) {
            item.append(getResources().getString(R.string.tomorrow));
        } else if (day == 2) {
            if (isEnglish) {
                if (dateSel.get(Calendar.MONTH) + 1 < 10) {
                    item.append("0" + (dateSel.get(Calendar.MONTH) + 1) + getResources().getString(R.string.pickerview_month));
                } else {
                    item.append(dateSel.get(Calendar.MONTH) + 1 + getResources().getString(R.string.pickerview_month));
                }
                if (dateSel.get(Calendar.DATE) < 10) {
                    item.append("0" + dateSel.get(Calendar.DATE) + getResources().getString(R.string.pickerview_day));
                } else {
                    item.append(dateSel.get(Calendar.DATE) + getResources().getString(R.string.pickerview_day));
                }
            } else {
                item.append(getResources().getString(R.string.the_day_after_tomorrow));
            }
        } else {
            if (dateSel.get(Calendar.MONTH) + 1 < 10) {
                item.append("0" + (dateSel.get(Calendar.MONTH) + 1) + getResources().getString(R.string.pickerview_month));
            } else {
                item.append(dateSel.get(Calendar.MONTH) + 1 + getResources().getString(R.string.pickerview_month));
            }
            if (dateSel.get(Calendar.DATE) < 10) {
                item.append("0" + dateSel.get(Calendar.DATE) + getResources().getString(R.string.pickerview_day));
            } else {
                item.append(dateSel.get(Calendar.DATE) + getResources().getString(R.string.pickerview_day));
            }
        }
        // Any other mode returns the day label alone.
        if (0 == mode) {
            item.append(formart.format(dateSel.getTime()));
        }
        return item.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the resume on to the map view, as is also done for pause and destroy.
        mMapContainerView.onResume();
        // Login info is read again on each resume, so after a login in LoginActivity the next
        // request carries the new phone and token.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapContainerView.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapContainerView.onDestroy();
    }


}
