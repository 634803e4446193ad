/*
 * Runs the driver side of a shared ride, switching between a list of recommended passengers and a
 * map-and-card view of one passenger order. Two Timers post messages to mHandler on the main
 * thread, and the handler sends the passenger-list request (every 5 s) or the order-status request
 * (every 3 s). Every response arrives in OnHttpResponse, which dispatches on RequestCode to refill
 * lists, swap buttons and markers, or hand status to dealorderstate. The fields oid, tid, order
 * and mDrGetRideOrderStatusResult are shared by all of these paths. onResume picks which timer to
 * start, and onPause stops both.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.ShareCarPassAdapter;
import com.cymelio.passenger.adapter.ShareCarPassengerAdapter;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.TripBean;
import com.cymelio.passenger.bean.requestbean.DrCancelRideOrder;
import com.cymelio.passenger.bean.requestbean.DrConfirmRidePassenger;
import com.cymelio.passenger.bean.requestbean.DrConfrimRideUp;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.PassGetRideDriver;
import com.cymelio.passenger.bean.resultbean.DrConfirmRidePassengerResult;
import com.cymelio.passenger.bean.resultbean.DrGetRideOrderStatusResult;
import com.cymelio.passenger.bean.resultbean.DrGetRidePassengerResult;
import com.cymelio.passenger.bean.resultbean.DrGetRideTripInfoResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.Result;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.AMapUtil;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;
import com.cymelio.passenger.widget.MyOnKeyListener;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.base.model.TextOptions;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 拼车-车主地图界面
 */

public class ShareCarDrMapActivity extends PassengerBackableActivity {
    /**
     * Empty host for the map view that initMap creates and adds at runtime, so it must be bound
     * before initMap runs.
     */
    @BindView(R.id.mapviewcontainer)
    FrameLayout mMapviewcontainer;
    /**
     * Recommended-passenger list backed by lstPassenger; it swaps places with mLlNone when a
     * request fails or the list comes back empty.
     */
    @BindView(R.id.rl_pass)
    RecyclerView mRlPass;
    /**
     * Hint shown with the action buttons on order states 1 and 2 and after a successful confirm;
     * it is hidden once arrival is confirmed.
     */
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.ll_none)
    LinearLayout mLlNone;
    /**
     * Each task and its timer are nulled together in the stop methods, while the start methods
     * test only the timer. The pair is therefore either both set or both null.
     */
    private TimerTask getPassTimerTask, getOrderTimerTask;
    private Timer mGetPassTimer, mGetOrderTimer;
    /**
     * The passenger order on the card and map. It comes from the "trip" extra or is rebuilt on
     * each list tap, and showOrder hides the card when it is null.
     */
    private TripBean order;
    /**
     * Last successful trip-info response. processTopPassenger reads getTrip() from it directly, so
     * it must be set before that call.
     */
    private DrGetRideTripInfoResult drGetRideTripInfoResult;
    /**
     * An empty or null oid means no order is selected, and onResume then falls back to passenger
     * polling on tid. tid is only assigned from the "orders" intent extra.
     */
    private String oid, tid;
    private MapContainerView mMapContainerView;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;
    private AnyMap mAnyMap;
    /**
     * A null mStartLabelMarker tells showMap that the route still has to be drawn. initializeMap
     * nulls it to force a redraw.
     */
    private Marker mDriverMark, mStartLabelMarker, mEndLabelMarker;
    private Text mStartText, mEndText;
    private Polyline polyLine;
    private ShareCarPassAdapter mShareCarPassAdapter;
    private ShareCarPassengerAdapter mShareCarPassengerAdapter;
    /**
     * Both lists are handed to adapters by reference, so they are always cleared and refilled in
     * place and then followed by notifyDataSetChanged.
     */
    private List<DrGetRidePassengerResult.PassengersBean> lstPassenger = new ArrayList<>();
    private List<DrGetRideTripInfoResult.TripBean.OrderBean> lstOrders = new ArrayList<>();
    /**
     * Index into lstOrders that the horizontal adapter highlights. It keeps its old value when no
     * order matches oid.
     */
    private int selPosition;
    private LenzDialog dialog;
    private SimpleDateFormat format;
    /**
     * Set only by the add-passenger button. It makes the next back press return to the saved order
     * instead of closing the screen.
     */
    private boolean isFromButton = false;
    /**
     * The driver positions only feed the two address labels. The order positions feed navigation
     * and serve as the fallback spot for the car marker.
     */
    private PositionEntity mDriverStartPositionEntity, mStartPositionEntity, mDriverEndPositionEntity, mEndPositionEntity;
    private GetSysCodeResult getSysCodeResult;
    private ArrayList<DialogMenuItem> mMenuItems;
    /**
     * One-based index of the chosen cancel reason, sent with mCancelOrderDesc in the cancel
     * request.
     */
    private int mCancelOrderType = 1;
    private String mCancelOrderDesc;
    private NormalListDialog cancelOrderDialog;
    @BindView(R.id.rl_map)
    RelativeLayout mRlMap;
    @BindView(R.id.ll_list)
    LinearLayout mLlList;
    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;
    @BindView(R.id.rl_passengers)
    RecyclerView mRlPassengers;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_request)
    TextView mTvRequest;
    @BindView(R.id.bt_navi)
    Button mBtNavi;
    /**
     * When true, the next processDriverMarker call centres the camera on the car at zoom 16 and
     * clears the flag. Each list tap sets it true again.
     */
    private boolean isMoveCamera = true;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_dr_start)
    TextView mTvDrStart;
    @BindView(R.id.tv_dr_end)
    TextView mTvDrEnd;
    @BindView(R.id.tv_passnum)
    TextView mTvPassnum;
    @BindView(R.id.bt_confirm_passenger)
    Button mBtConfirmPassenger;
    @BindView(R.id.bt_arrive)
    Button mBtArrive;
    @BindView(R.id.bt_get_evaluate)
    Button mBtGetEvaluate;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.rl_button)
    RelativeLayout mRlButton;
    @BindView(R.id.card_view)
    CardView mCardView;
    /**
     * Holds the order id while the driver browses for extra passengers, so onBackPressed can
     * restore it.
     */
    private String tempOid;
    /**
     * While true, the next status response becomes the baseline in tempOrderState. Later responses
     * with a different status trigger a trip-info refresh.
     */
    private boolean isGetTempOrderState = true;
    /**
     * Latest successful status response. processDriverMarker and the navigation button both read
     * it.
     */
    private DrGetRideOrderStatusResult mDrGetRideOrderStatusResult;
    private int tempOrderState;
    /**
     * Created during activity construction on the main thread, so it runs the timers' requests
     * there. A what of 0 requests passengers, and a what of 1 requests order status for the id
     * carried in obj.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mHttpRequestTask.requestDrGetRidePassenger(initPassGetRideDriver());
                    break;
                case 1:
                    // The id comes from the message rather than the oid field, so polling keeps
                    // using the id captured when the timer was started.
                    String oId = (String) msg.obj;
                    mHttpRequestTask.requestDrGetRideOrderStatus(initOrderState(oId));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before initMap, because initMap adds the map into a
        // bound container.
        setContentView(R.layout.activity_sharecardrmap);
        ButterKnife.bind(this);
        initMap(Common.mapType, savedInstanceState);
        // The right-hand text opens the cancel dialog. That dialog is only built later in init(),
        // but no click can arrive before onCreate returns.
        setRightTextContent(getString(R.string.sharingcar_cancel));
        setRightTextOnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelOrderDialog.show();
            }
        });
        init();
    }

    /**
     * Builds the map view for the given type, keeps its factories and AnyMap, and forwards
     * onCreate. The matching onResume, onPause and onDestroy calls are forwarded in the lifecycle
     * methods below.
     */
    private void initMap(int type, Bundle savedInstanceState) {
        mMapContainerView = MapUtil.getMapView(type, this);
        bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        cameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
        mAnyMap = mMapContainerView.getAnyMap();
        mMapviewcontainer.addView(mMapContainerView);
        mMapContainerView.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // In browse mode the saved order is restored and its polling restarted. Once the first
        // status response reaches showOrder, the map view returns and passenger polling stops.
        if (isFromButton) {
            oid = tempOid;
            isFromButton = false;
            // If no order was saved, the back press is consumed and only clears the flag, so the
            // next back press closes the screen.
            if (!StringUtil.isEmptyString(oid)) {
                UiUtils.setVisible(mLlList);
                UiUtils.setGone(mRlMap);
                startGetOrderTimer(oid);
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Offers three navigation apps in dialog order, at indexes 0 to 2, and passes the chosen
     * position to the matching AMapUtil launcher.
     */
    private void showNaviDialog(final PositionEntity entity) {
        final String items[] = {getResources().getString(R.string.amap),
                getResources().getString(R.string.baidumap),
                getResources().getString(R.string.tencentmap)};
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(this);
        listDialog.setTitle(getResources().getString(R.string.select_map));
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which 下标从0开始
                switch (which) {
                    case 0:
                        // Each branch first checks the app's package name and shows an install
                        // hint instead of launching when the app is absent.
                        if (AMapUtil.isInstallByRead("com.autonavi.minimap")) {
                            AMapUtil.goToNaviActivity(ShareCarDrMapActivity.this, entity);
                        } else {
                            UiUtils.show(ShareCarDrMapActivity.this, getString(R.string.install_amap_tip));
                        }
                        break;
                    case 1:
                        if (AMapUtil.isInstallByRead("com.baidu.BaiduMap")) {
                            AMapUtil.goToBaiDuNaviActivity(ShareCarDrMapActivity.this, entity);
                        } else {
                            UiUtils.show(ShareCarDrMapActivity.this, getString(R.string.install_baidu_tip));
                        }
                        break;
                    case 2:
                        if (AMapUtil.isInstallByRead("com.tencent.map")) {
                            AMapUtil.goToTencentNaviActivity(ShareCarDrMapActivity.this, entity);
                        } else {
                            UiUtils.show(ShareCarDrMapActivity.this, getString(R.string.install_tencent_tip));
                        }
                        break;
                }
            }
        });
        listDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        listDialog.show();
    }

    @OnClick({R.id.bt_arrive, R.id.bt_confirm_passenger, R.id.bt_get_evaluate, R.id.bt_navi, R.id.iv_share_call, R.id.ll_add})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_call:
                dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.sharecar_call_passenger))
                        .setNegetiveString(getResources().getString(R.string.cancel))
                        .setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Calls only when the order has a phone number. When the permission is not
                        // granted it shows an error and returns without asking for the permission.
                        if (order != null && !StringUtil.isEmptyString(order.getPhone())) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.getPhone()));
                            if (ActivityCompat.checkSelfPermission(ShareCarDrMapActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                UiUtils.show(ShareCarDrMapActivity.this, getResources().getString(R.string.call_err));
                                return;
                            }
                            startActivity(intent);
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.ll_add:
                // Saves and clears the current order and stops its polling, then switches to
                // passenger browsing when a trip id exists. The trip info is refreshed in either
                // case.
                isFromButton = true;
                tempOid = oid;
                oid = "";
                stopGetOrderTimer();
                if (!StringUtil.isEmptyString(tid)) {
                    setTitle(getString(R.string.sharecar_looking_for_pass));
                    UiUtils.setVisible(mLlList);
                    UiUtils.setGone(mRlMap);
                    setRightTextVisibility(View.VISIBLE);
                    startGetPassTimer();
                }
                mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(tid));
                break;
            case R.id.bt_confirm_passenger:
                dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.sharecar_get_order))
                        .setNegetiveString(getResources().getString(R.string.cancel))
                        .setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Disabled until a response arrives; OnHttpResponse re-enables both action
                        // buttons on every response, errors included.
                        mBtConfirmPassenger.setEnabled(false);
                        showProgressDialog(getString(R.string.loading));
                        mHttpRequestTask.requestDrConfirmRidePassenger(initDrConfirmRidePassenger(tid, oid));
                    }
                });
                dialog.show();
                break;
            case R.id.bt_arrive:
                dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.sharecar_arrive_start))
                        .setNegetiveString(getResources().getString(R.string.cancel))
                        .setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Stays disabled until any response; on success the arrive button is
                        // hidden along with the confirm button and hint.
                        mBtArrive.setEnabled(false);
                        showProgressDialog(getString(R.string.loading));
                        mHttpRequestTask.requestDrConfirmRideUp(initDrConfirmRideUp(oid));
                    }
                });
                dialog.show();
                break;
            case R.id.bt_get_evaluate:
                Intent intent = new Intent(this, ShareCarGetEvaluateActivity.class);
                // Reads the oid from order, which must be non-null here.
                intent.putExtra("oId", order.getOid());
                startActivity(intent);
                break;
            case R.id.bt_navi:
                // Statuses up to 2 navigate to the pickup point, later ones to the destination.
                // For example, status 2 picks mStartPositionEntity and status 4 picks
                // mEndPositionEntity.
                if (mDrGetRideOrderStatusResult.getStatus() <= 2) {
                    showNaviDialog(mStartPositionEntity);
                } else {
                    showNaviDialog(mEndPositionEntity);
                }
                break;
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String resultJson) {
        super.OnHttpResponse(requestCode, resultJson);
        // Re-enabled before anything else so that error responses also restore the buttons
        // disabled in onClick.
        mBtConfirmPassenger.setEnabled(true);
        mBtArrive.setEnabled(true);
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            dismissProgressDialog();
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_DrGetRidePassenger:
                dismissProgressDialog();
                LoggerUtil.LogI("车主获取推荐顺风车乘客列表:" + resultJson);
                DrGetRidePassengerResult drGetRidePassengerResult = (DrGetRidePassengerResult) JsonUtil.fromJson(resultJson, DrGetRidePassengerResult.class);
                // On failure the empty view is shown but lstPassenger keeps its previous contents.
                if (drGetRidePassengerResult.getErrNo() != 0) {
                    UiUtils.setGone(mRlPass);
                    UiUtils.setVisible(mLlNone);
                    return;
                }
                lstPassenger.clear();
                if (drGetRidePassengerResult.getPassengers() != null) {
                    lstPassenger.addAll(drGetRidePassengerResult.getPassengers());
                }
                // After the refill the list or the empty view is shown depending on the size. A
                // null passenger array therefore counts as empty.
                mShareCarPassAdapter.notifyDataSetChanged();
                if (lstPassenger.size() == 0) {
                    UiUtils.setGone(mRlPass);
                    UiUtils.setVisible(mLlNone);
                } else {
                    UiUtils.setGone(mLlNone);
                    UiUtils.setVisible(mRlPass);
                }
                break;
            case UI_REQUEST_DrGetRideTripInfo:
                LoggerUtil.LogI("车主顺风车行程详细信息:" + resultJson);
                DrGetRideTripInfoResult drGetRideTripInfoResult = (DrGetRideTripInfoResult) JsonUtil.fromJson(resultJson, DrGetRideTripInfoResult.class);
                // A failed trip-info response leaves the previous result and strip untouched.
                if (drGetRideTripInfoResult.getErrNo() != 0) {
                    return;
                }
                this.drGetRideTripInfoResult = drGetRideTripInfoResult;
                processTopPassenger();
                break;
            case UI_REQUEST_DrConfirmRidePassenger:
                dismissProgressDialog();
                LoggerUtil.LogI("车主确认顺风乘客:" + resultJson);
                DrConfirmRidePassengerResult drConfirmRidePassengerResult = (DrConfirmRidePassengerResult) JsonUtil.fromJson(resultJson, DrConfirmRidePassengerResult.class);
                // Error 225 toasts and drops back to passenger browsing on the trip. Because 225
                // is non-zero, the general error check below then also runs and returns.
                if (drConfirmRidePassengerResult.getErrNo() == 225) {
                    if (StringUtil.isEmptyString(drConfirmRidePassengerResult.getMsg())) {
                        UiUtils.show(this, getString(R.string.sharecar_confirm_order_tip));
                    } else {
                        UiUtils.show(this, drConfirmRidePassengerResult.getMsg());
                    }
                    stopGetOrderTimer();
                    oid = "";
                    if (!StringUtil.isEmptyString(tid)) {
                        setTitle(getString(R.string.sharecar_looking_for_pass));
                        UiUtils.setVisible(mLlList);
                        setRightTextVisibility(View.VISIBLE);
                        UiUtils.setGone(mRlMap);
                        startGetPassTimer();
                    }

                }
                if (drConfirmRidePassengerResult.getErrNo() != 0) {
                    if (StringUtil.isEmptyString(drConfirmRidePassengerResult.getMsg())) {
                        UiUtils.show(this, getString(R.string.sharecar_confirm_order_failed));
                    } else {
                        UiUtils.show(this, drConfirmRidePassengerResult.getMsg());
                    }
                    return;
                }
                // On success the confirm button is swapped for the arrive button. A positive
                // getCNum offers to take more passengers, while zero toasts and finishes.
                UiUtils.setGone(mBtConfirmPassenger);
                UiUtils.setVisible(mTvTip);
                UiUtils.setVisible(mBtArrive);
                if (drConfirmRidePassengerResult.getCNum() > 0) {
                    showDialog();
                } else {
                    UiUtils.show(this, getString(R.string.sharecar_confirm_order_success));
                    finish();
                }
                break;
            //确认到达上车点
            case UI_REQUEST_DrConfirmRideUp:
                dismissProgressDialog();
                LoggerUtil.LogI("车主顺风车确认到达上车点:" + resultJson);
                Result confirmResult = (Result) JsonUtil.fromJson(resultJson, Result.class);
                if (confirmResult.getErrNo() != 0) {
                    UiUtils.show(this, this.getString(R.string.net_err));
                    return;
                }
                // Only the buttons are hidden here; later status polls update the title and view.
                UiUtils.setGone(mBtConfirmPassenger, mBtArrive, mTvTip);

                break;
            case UI_REQUEST_DrCancelRideOrder:
                dismissProgressDialog();
                LoggerUtil.LogI("顺风车车主行程取消:" + resultJson);
                Result result = (Result) JsonUtil.fromJson(resultJson, Result.class);
                if (result.getErrNo() != 0) {
                    if (StringUtil.isEmptyString(result.getMsg())) {
                        UiUtils.show(this, getString(R.string.sharingcar_cancel_failed));
                    } else {
                        UiUtils.show(this, result.getMsg());
                    }
                    return;
                }
                // A successful cancel finishes the screen, and a failure toasts the server message
                // or a default text.
                UiUtils.show(this, getString(R.string.sharingcar_cancel_success));
                finish();
                break;
            case UI_REQUEST_DrGetRideOrderStatus:
                LoggerUtil.LogI("车主查询顺风车订单状态:" + resultJson);
                DrGetRideOrderStatusResult drGetRideOrderStatusResult = (DrGetRideOrderStatusResult) JsonUtil.fromJson(resultJson, DrGetRideOrderStatusResult.class);
                if (drGetRideOrderStatusResult.getErrNo() != 0) {
                    return;
                }
                // Stored before dealorderstate because processDriverMarker reads the field rather
                // than the argument.
                mDrGetRideOrderStatusResult = drGetRideOrderStatusResult;
                dealorderstate(drGetRideOrderStatusResult);
                break;
        }
    }

    /**
     * Asks whether to take more passengers after a confirm. "No" finishes the screen. "Yes"
     * repeats the add-passenger switch but leaves isFromButton false, so back then closes the
     * screen.
     */
    private void showDialog() {
        dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.sharecar_get_order_tips))
                .setNegetiveString(getResources().getString(R.string.sharecar_get_order_no))
                .setPositiveString(getResources().getString(R.string.sharecar_get_order_yes)), R.style.lenzDialog);
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                tempOid = oid;
                oid = "";
                stopGetOrderTimer();
                if (!StringUtil.isEmptyString(tid)) {
                    setTitle(getString(R.string.sharecar_looking_for_pass));
                    UiUtils.setVisible(mLlList);
                    UiUtils.setGone(mRlMap);
                    setRightTextVisibility(View.VISIBLE);
                    startGetPassTimer();
                }
                mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(tid));
            }
        });
        dialog.show();
    }

    /**
     * Login phone and token are copied only when mLoginInfo exists. The position fields are fixed
     * zeros and empty strings, and the time is the current UTC string.
     */
    private DrGetRideTripInfo initDrGetRideTripInfo(String tId) {
        DrGetRideTripInfo drGetRideTripInfo = new DrGetRideTripInfo();
        if (null != mLoginInfo) {
            drGetRideTripInfo.setPhone(mLoginInfo.getPhone());
            drGetRideTripInfo.setToken(mLoginInfo.getToken());
        }
        drGetRideTripInfo.setSig("");
        drGetRideTripInfo.setTid(tId);
        drGetRideTripInfo.setTime(Utils.getUTCTimeStr());
        drGetRideTripInfo.setSpeed("");
        drGetRideTripInfo.setDirection(0);
        drGetRideTripInfo.setLat(0);
        drGetRideTripInfo.setLng(0);
        drGetRideTripInfo.setAddress("");
        return drGetRideTripInfo;
    }

    /**
     * The route arrives asynchronously in the callback, which removes any earlier polyline first
     * so the map shows only one route.
     */
    private void routeSearch(LatLng start, LatLng end) {
        mAnyMap.routeSearch(start, end, AnyMap.RoutePlan.DRIVER, new AnyMap.OnRouteSearchListener() {
            @Override
            public void OnRouteSearchResult(List<LatLng> lstLatLngs) {
                if (polyLine != null) {
                    polyLine.remove();
                    polyLine = null;
                }
                PolylineOptions options = new PolylineOptions();
                options.width(20);
                options.addAll(lstLatLngs);
                polyLine = mAnyMap.addPolyline(options);
                polyLine.setCustomTexture(bitmapDescriptorFactory.fromResource(R.drawable.ic_busstation_line));
            }
        });
    }

    /**
     * Draws the order route only while no start marker exists. Repeated status polls therefore
     * leave the map alone until initializeMap clears it.
     */
    private void showMap() {
        if (order != null) {
            mStartPositionEntity = order.getStartPositionEntity();
            mEndPositionEntity = order.getEndPositionEntity();
            if (mStartLabelMarker == null) {
                processMap(mStartPositionEntity, mEndPositionEntity);
            }
        }
    }

    private void showOrder() {
        // Entering the order view always stops passenger polling, which is how the views change
        // over after a status response.
        UiUtils.setGone(mLlList);
        UiUtils.setVisible(mRlMap);
        stopGetPassTimer();
        if (order != null) {
            UiUtils.setVisible(mCardView);
            mTvName.setText(order.getName());
            if (!StringUtil.isEmptyString(order.getTime())) {
                // The time is converted from UTC with the given input pattern and written using
                // format, which init sets to MM-dd HH:mm.
                mTvTime.setText(Utils.UTC2Local(order.getTime(), "yyyy/MM/dd HH:mm:ss", format));
            }
            mTvStart.setText(order.getStartPositionEntity().getAddress());
            mTvEnd.setText(order.getEndPositionEntity().getAddress());
            // The amount and passenger count are written only when non-zero, so a zero leaves the
            // previous order's text in place.
            if (order.getAmount() != 0) {
                mTvAmount.setText(order.getAmount() + getString(R.string.uint));
            }
            if (order.getPassNum() != 0) {
                mTvPassnum.setText(order.getPassNum() + getString(R.string.preson));
            }
            if (!StringUtil.isEmptyString(order.getRequest())) {
                UiUtils.setVisible(mTvRequest);
                mTvRequest.setText(getString(R.string.sharingcar_trip_request) + ": " + order.getRequest());
            } else {
                UiUtils.setGone(mTvRequest);
            }
        } else {
            UiUtils.setGone(mCardView);
        }
    }

    /**
     * Removes and nulls the route, both label markers and both texts. The car marker is left in
     * place.
     */
    private void initializeMap() {
        if (polyLine != null) {
            polyLine.remove();
            polyLine = null;
        }
        if (mStartLabelMarker != null) {
            mStartLabelMarker.remove();
            mStartLabelMarker = null;
        }
        if (mEndLabelMarker != null) {
            mEndLabelMarker.remove();
            mEndLabelMarker = null;
        }
        if (mEndText != null) {
            mEndText.remove();
            mEndText = null;
        }
        if (mStartText != null) {
            mStartText.remove();
            mStartText = null;
        }
    }

    /**
     * Creates the car marker lazily. It is placed at the passenger coordinates from the status
     * when both are non-zero, and at the pickup point otherwise.
     */
    private void processDriverMarker() {
        if (mDriverMark == null) {
            MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).icon(bitmapDescriptorFactory.fromResource(R.drawable.map_car));
            mDriverMark = mAnyMap.addMarker(markerOptions);
        }
        if (mDrGetRideOrderStatusResult.getPassenger() != null
                && mDrGetRideOrderStatusResult.getPassenger().getLat() != 0
                && mDrGetRideOrderStatusResult.getPassenger().getLng() != 0) {
            mDriverMark.setPosition(new LatLng(mDrGetRideOrderStatusResult.getPassenger().getLat(),
                    mDrGetRideOrderStatusResult.getPassenger().getLng()));
        } else {
            mDriverMark.setPosition(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude));
        }
        // The first call after a selection centres at zoom 16. Later calls recentre only when the
        // marker has drifted outside the on-screen margins.
        if (isMoveCamera) { //如果是第一次展示界面，则首先居中
            CameraUpdate cameraUpdate = cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(), 16);
            mAnyMap.animateCamera(cameraUpdate);
            isMoveCamera = false;
        } else {
            Point point = mAnyMap.getProjection().toScreenLocation(mDriverMark.getPosition());
            // Top margin is 10 dp plus the status bar plus 50 px. With 10 dp = 30 px and a 72 px
            // status bar, that is 152 px.
            int topMARGIN = (Utils.Dp2Px(this, 10) + Utils.getStatusBarHeight(this)) + 50;
            // Index 0 of getScreenHW is compared with x and index 1 with y. With values 1080 and
            // 1920, the camera recentres when x < 60, x > 1020, y < 152 or y > 1670.
            if (point.x < 60 || point.x > (Utils.getScreenHW(this)[0] - 60) || point.y < topMARGIN ||
                    point.y > (Utils.getScreenHW(this)[1] - 250)) {
                CameraUpdate cameraUpdate = cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(), 16);
                mAnyMap.animateCamera(cameraUpdate);
            }
        }
    }

    private void dealorderstate(DrGetRideOrderStatusResult drGetRideOrderStatusResult) {
        // The first response after a selection only records the baseline. Any later status change
        // refreshes the trip info so the passenger strip stays current.
        if (isGetTempOrderState) {
            tempOrderState = drGetRideOrderStatusResult.getStatus();
            isGetTempOrderState = false;
        }
        if (tempOrderState != drGetRideOrderStatusResult.getStatus()) {
            tempOrderState = drGetRideOrderStatusResult.getStatus();
            mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(tid));
        }
        // The cancel text shows only for statuses 2 to 4.
        if (drGetRideOrderStatusResult.getStatus() > 1
                && drGetRideOrderStatusResult.getStatus() < 5) {
            setRightTextVisibility(View.VISIBLE);
        } else {
            setRightTextVisibility(View.GONE);
        }
        if (drGetRideOrderStatusResult.getStatus() == 1) {
            UiUtils.setGone(mRlPassengers, mLlAdd);
        }

        // Unlisted statuses get only the updates above. States 4, 5 and 6 render the same way and
        // track the car marker, while 1, 100, 101 and 102 remove it.
        switch (drGetRideOrderStatusResult.getStatus()) {
            case 1:
                setTitle(getString(R.string.sharecar_confirm_order));
                UiUtils.setGone(mBtArrive);
                if (mDriverMark != null) {
                    mDriverMark.remove();
                    mDriverMark = null;
                }
                UiUtils.setGone(mBtGetEvaluate, mBtArrive,mBtNavi);
                UiUtils.setVisible(mRlButton, mTvTip, mBtConfirmPassenger);
                showOrder();
                showMap();
                break;
            case 2:
                setTitle(getString(R.string.sharecar_wait_driver));
                UiUtils.setGone(mBtConfirmPassenger, mBtGetEvaluate);
                UiUtils.setVisible(mRlButton, mTvTip, mBtArrive,mBtNavi);
                showOrder();
                showMap();
                break;
            case 3:
                setTitle(getString(R.string.sharecar_already_arrive));
                UiUtils.setGone(mRlButton, mTvTip, mBtArrive, mBtConfirmPassenger, mBtGetEvaluate,mBtNavi);
                showOrder();
                showMap();
                break;
            case 4:
                setTitle(getString(R.string.sharecar_triping));
                UiUtils.setGone(mRlButton, mTvTip, mBtArrive, mBtConfirmPassenger, mBtGetEvaluate);
                UiUtils.setVisible(mBtNavi);
                showOrder();
                showMap();
                processDriverMarker();
                break;
            case 5:
                setTitle(getString(R.string.sharecar_triping));
                UiUtils.setGone(mRlButton, mTvTip, mBtArrive, mBtConfirmPassenger, mBtGetEvaluate);
                UiUtils.setVisible(mBtNavi);
                showOrder();
                showMap();
                processDriverMarker();
                break;
            case 6:
                setTitle(getString(R.string.sharecar_triping));
                UiUtils.setGone(mRlButton, mTvTip, mBtArrive, mBtConfirmPassenger, mBtGetEvaluate);
                UiUtils.setVisible(mBtNavi);
                showOrder();
                showMap();
                processDriverMarker();
                break;
            case 100:
                setTitle(getString(R.string.orderstate7));
                if (mDriverMark != null) {
                    mDriverMark.remove();
                    mDriverMark = null;
                }
                showOrder();
                UiUtils.setGone(mTvTip, mBtArrive, mBtConfirmPassenger,mBtNavi);
                showMap();
                if (order != null) {
                    // Evaluation is offered only when the order's state is 1. For orders picked
                    // from the strip, that state comes from the order's evaluate value.
                    if (order.getState() == 1) {
                        UiUtils.setVisible(mBtGetEvaluate, mRlButton);
                    } else {
                        UiUtils.setGone(mBtGetEvaluate, mRlButton);
                    }
                } else {
                    UiUtils.setGone(mBtGetEvaluate, mRlButton);
                }

                break;
            case 102:
                setTitle(getString(R.string.orderstate8));
                UiUtils.setGone(mRlButton, mTvTip, mBtArrive, mBtConfirmPassenger, mBtGetEvaluate,mBtNavi);
                if (mDriverMark != null) {
                    mDriverMark.remove();
                    mDriverMark = null;
                }
                showOrder();
                showMap();
                break;
            case 101:
                setTitle(getString(R.string.orderstate9));
                UiUtils.setGone(mRlButton, mTvTip, mBtArrive, mBtConfirmPassenger, mBtGetEvaluate,mBtNavi);
                if (mDriverMark != null) {
                    mDriverMark.remove();
                    mDriverMark = null;
                }
                showOrder();
                showMap();
                break;
        }
    }

    /**
     * Uses cached system codes of type HYDZ_TOG_CANCELTYPE whose expand value has "2" as its first
     * comma-separated field. If none match, it falls back to six built-in reasons.
     */
    private void initCancelDialog() {
        mMenuItems = new ArrayList<>();
        if (getSysCodeResult != null && getSysCodeResult.getCodes() != null) {
            List<GetSysCodeResult.Codes> codeses = getSysCodeResult.getCodes();
            if (codeses != null || codeses.size() != 0) {
                for (int i = 0; i < codeses.size(); i++) {
                    if (codeses.get(i).getCodeType().equals("HYDZ_TOG_CANCELTYPE")
                            && !StringUtil.isEmptyString(codeses.get(i).getExpand())) {
                        String data[] = codeses.get(i).getExpand().split(",");
                        if (data != null && data.length != 0) {
                            if (StringUtil.isEqualsString(data[0], "2")) {
                                mMenuItems.add(new DialogMenuItem(codeses.get(i).getCodeName(), 0));
                            }
                        }
                    }
                }
            }
        }
        // The list always gets cancel_reason6 appended last, so it is never empty and get(0) below
        // is safe.
        if (mMenuItems.size() != 0) {
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason6), 0));
        } else {
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_dr_cancelreason), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_dr_cancelreason1), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_dr_cancelreason2), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_dr_cancelreaso3), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_dr_cancelreason4), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_dr_cancelreason5), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason6), 0));
        }

        // Defaults to reason 1 with the first item's text before anything is picked.
        mCancelOrderType = 1;
        mCancelOrderDesc = mMenuItems.get(0).mOperName;
        cancelOrderDialog = new NormalListDialog(this, mMenuItems);
        cancelOrderDialog.setCanceledOnTouchOutside(false);
        cancelOrderDialog.setOnKeyListener(new MyOnKeyListener());
        cancelOrderDialog
                .title(getResources().getString(R.string.cancel_order))
                .titleTextSize_SP(18)
                .titleBgColor(Color.parseColor("#409ED7"))
                .itemPressColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030"))
                .itemTextSize(18)
                .cornerRadius(10)
                .widthScale(0.8f);
        cancelOrderDialog.setCanceledOnTouchOutside(false);
        cancelOrderDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any item except the last sends a cancel with reason position + 1. Tapping the
                // third item sends reason 3 with its name. The last item only closes the dialog.
                if (position != mMenuItems.size() - 1) {
                    mCancelOrderType = position + 1;
                    mCancelOrderDesc = mMenuItems.get(position).mOperName;
                    mHttpRequestTask.requestDrCancelRideOrder(initDrCancelRideOrder(tid));
                    cancelOrderDialog.dismiss();
                } else {
                    cancelOrderDialog.dismiss();
                }
            }
        });
    }

    /**
     * The reason and description come from the fields, so they must be set before this is called,
     * as the item click does.
     */
    private DrCancelRideOrder initDrCancelRideOrder(String tid) {
        DrCancelRideOrder drCancelRideOrder = new DrCancelRideOrder();
        if (null != mLoginInfo) {
            drCancelRideOrder.setPhone(mLoginInfo.getPhone());
            drCancelRideOrder.setToken(mLoginInfo.getToken());
        }
        drCancelRideOrder.setSig("");
        drCancelRideOrder.setTid(tid);
        drCancelRideOrder.setReason(mCancelOrderType);
        drCancelRideOrder.setDesc(mCancelOrderDesc);
        drCancelRideOrder.setTime(Utils.getUTCTimeStr());
        drCancelRideOrder.setDirection(0);
        drCancelRideOrder.setSpeed("");
        drCancelRideOrder.setLat(0);
        drCancelRideOrder.setLng(0);
        drCancelRideOrder.setAddress("");
        return drCancelRideOrder;
    }

    private void init() {
        // The cached codes must be loaded before initCancelDialog reads them.
        getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        initCancelDialog();
        format = new SimpleDateFormat("MM-dd HH:mm");
        mShareCarPassAdapter = new ShareCarPassAdapter(this, lstPassenger);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRlPass.setLayoutManager(layoutManager);
        mRlPass.setAdapter(mShareCarPassAdapter);

        mShareCarPassAdapter.setOnItemClickListener(new ShareCarPassAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps on items mid-removal report NO_POSITION and are ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                isMoveCamera = true;
                oid = lstPassenger.get(position).getOid();
                order = new TripBean();
                order.setOid(oid);
                order.setHeadurl(lstPassenger.get(position).getPassenger().getHUrl());
                mIvHead.setTag(null);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(ShareCarDrMapActivity.this)
                        .asBitmap()
                        .load(lstPassenger.get(position).getPassenger().getHUrl())
                        .apply(options)
                        .into(mIvHead);

                order.setRequest(lstPassenger.get(position).getTrip().getRequest());
                order.setPassNum(lstPassenger.get(position).getTrip().getPassNum());
                // A trip with share 0 uses getAmount, and any other value uses getSAmount.
                if (lstPassenger.get(position).getTrip().getShare() == 0) {
                    order.setAmount(lstPassenger.get(position).getTrip().getAmount());
                } else {
                    order.setAmount(lstPassenger.get(position).getTrip().getSAmount());
                }
                order.setPhone(lstPassenger.get(position).getPassenger().getPhone());
                order.setName(lstPassenger.get(position).getPassenger().getName());
                order.setTime(lstPassenger.get(position).getTrip().getSTime());
                PositionEntity positionEntity = new PositionEntity(
                        lstPassenger.get(position).getTrip().getSLat(),
                        lstPassenger.get(position).getTrip().getSLng(),
                        lstPassenger.get(position).getTrip().getSrcadr(),
                        "");
                order.setStartPositionEntity(positionEntity);
                PositionEntity positionEntity1 = new PositionEntity(
                        lstPassenger.get(position).getTrip().getDLat(),
                        lstPassenger.get(position).getTrip().getDLng(),
                        lstPassenger.get(position).getTrip().getDestAdr(),
                        "");
                order.setEndPositionEntity(positionEntity1);
                // Clears the old route so the next status response redraws it for this passenger.
                initializeMap();
                // startGetOrderTimer does nothing while a timer exists, so stopping first is what
                // makes the new oid take effect.
                stopGetOrderTimer();
                startGetOrderTimer(oid);
            }
        });
        mShareCarPassengerAdapter = new ShareCarPassengerAdapter(this, mIvHead, lstOrders);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRlPassengers.setLayoutManager(layoutManager1);
        mRlPassengers.setAdapter(mShareCarPassengerAdapter);
        mShareCarPassengerAdapter.setOnItemClickListener(new ShareCarPassengerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                isMoveCamera = true;
                // Re-arms the baseline so the first status for this order does not count as a
                // change.
                isGetTempOrderState = true;
                oid = lstOrders.get(position).getOid();
                order = new TripBean();
                order.setOid(oid);
                order.setPassNum(lstOrders.get(position).getPassNum());
                order.setState(lstOrders.get(position).getEvaluate());
                order.setPhone(lstOrders.get(position).getPPhone());
                order.setName(lstOrders.get(position).getPName());
                order.setTime(lstOrders.get(position).getUcTime());
                order.setAmount(lstOrders.get(position).getExpenses());
                PositionEntity positionEntity = new PositionEntity(
                        lstOrders.get(position).getSLat(),
                        lstOrders.get(position).getSLng(),
                        lstOrders.get(position).getSrcadr(),
                        "");
                order.setStartPositionEntity(positionEntity);
                PositionEntity positionEntity1 = new PositionEntity(
                        lstOrders.get(position).getDLat(),
                        lstOrders.get(position).getDLng(),
                        lstOrders.get(position).getDestadr(),
                        "");
                order.setEndPositionEntity(positionEntity1);
                showOrder();
                selPosition = position;
                mShareCarPassengerAdapter.setSelPositon(selPosition);
                // Draws the route directly rather than waiting for a status poll.
                processMap(positionEntity, positionEntity1);
                mShareCarPassengerAdapter.notifyDataSetChanged();
                stopGetOrderTimer();
                startGetOrderTimer(oid);
            }
        });
        // Reads three extras: "oid" is the selected order, "trip" is its TripBean, and "orders" is
        // the trip-info result, which is the only source of tid.
        if (getIntent() != null) {
            oid = getIntent().getStringExtra("oid");
            order = (TripBean) getIntent().getSerializableExtra("trip");
            if (order != null) {
                mStartPositionEntity = order.getStartPositionEntity();
                mEndPositionEntity = order.getEndPositionEntity();
                mTvAmount.setText(order.getAmount() + getString(R.string.uint));
            }
            drGetRideTripInfoResult = (DrGetRideTripInfoResult) getIntent().getSerializableExtra("orders");
            if (drGetRideTripInfoResult != null) {
                tid = drGetRideTripInfoResult.getTrip().getTid();
                mDriverStartPositionEntity = new PositionEntity(
                        drGetRideTripInfoResult.getTrip().getSLat(),
                        drGetRideTripInfoResult.getTrip().getSLng(),
                        drGetRideTripInfoResult.getTrip().getSrcadr(), "");
                mDriverEndPositionEntity = new PositionEntity(
                        drGetRideTripInfoResult.getTrip().getDLat(),
                        drGetRideTripInfoResult.getTrip().getDLng(),
                        drGetRideTripInfoResult.getTrip().getDestadr(), "");
                mTvDrStart.setText(mDriverStartPositionEntity.getAddress());
                mTvDrEnd.setText(mDriverEndPositionEntity.getAddress());
                processTopPassenger();
            }
        }
    }

    /**
     * Refills lstOrders from the stored trip. The add button is hidden when getSNum is 0 or the
     * trip status is at least 7.
     */
    private void processTopPassenger() {
        lstOrders.clear();
        if (drGetRideTripInfoResult.getTrip().getOrders() != null) {
            lstOrders.addAll(drGetRideTripInfoResult.getTrip().getOrders());
        }
        if (lstOrders.size() == 0) {
            UiUtils.setGone(mRlPassengers, mLlAdd);
        } else {
            if (drGetRideTripInfoResult.getTrip().getSNum() == 0 || drGetRideTripInfoResult.getTrip().getStatus() >= 7) {
                UiUtils.setGone(mLlAdd);
            } else {
                UiUtils.setVisible(mLlAdd);
            }
            UiUtils.setVisible(mRlPassengers);
            for (int i = 0; i < lstOrders.size(); i++) {
                // Picks the last index whose oid matches. With orders A, B and C and oid B,
                // selPosition becomes 1.
                if (StringUtil.isEqualsString(oid, lstOrders.get(i).getOid())) {
                    selPosition = i;
                }
            }
        }
        mShareCarPassengerAdapter.setSelPositon(selPosition);
        mShareCarPassengerAdapter.notifyDataSetChanged();
    }

    private DrConfrimRideUp initDrConfirmRideUp(String oid) {
        DrConfrimRideUp drConfirmRide = new DrConfrimRideUp();
        if (null != mLoginInfo) {
            drConfirmRide.setPhone(mLoginInfo.getPhone());
            drConfirmRide.setToken(mLoginInfo.getToken());
        }
        drConfirmRide.setSig("");
        drConfirmRide.setOid(oid);
        drConfirmRide.setTime(Utils.getUTCTimeStr());
        drConfirmRide.setDirection(0);
        drConfirmRide.setSpeed("");
        drConfirmRide.setLat(0);
        drConfirmRide.setLng(0);
        drConfirmRide.setAddress("");
        return drConfirmRide;
    }

    private DrConfirmRidePassenger initDrConfirmRidePassenger(String tid, String oid) {
        DrConfirmRidePassenger drConfirmRidePassenger = new DrConfirmRidePassenger();
        if (null != mLoginInfo) {
            drConfirmRidePassenger.setPhone(mLoginInfo.getPhone());
            drConfirmRidePassenger.setToken(mLoginInfo.getToken());
        }
        drConfirmRidePassenger.setSig("");
        drConfirmRidePassenger.setTid(tid);
        drConfirmRidePassenger.setOid(oid);
        drConfirmRidePassenger.setTime(Utils.getUTCTimeStr());
        drConfirmRidePassenger.setDirection(0);
        drConfirmRidePassenger.setSpeed("");
        drConfirmRidePassenger.setLat(0);
        drConfirmRidePassenger.setLng(0);
        drConfirmRidePassenger.setAddress("");
        return drConfirmRidePassenger;
    }

    /**
     * Unlike the other builders, every field here, including the order id, is set only inside the
     * login check. The direction is also 1 instead of 0.
     */
    private GetOrder initOrderState(String oId) {
        GetOrder getOrder = new GetOrder();
        if (null != mLoginInfo) {
            getOrder.setPhone(mLoginInfo.getPhone());
            getOrder.setToken(mLoginInfo.getToken());
            getOrder.setSig("");
            getOrder.setoId(oId);
            getOrder.setTime(Utils.getUTCTimeStr());
            getOrder.setSpeed("");
            getOrder.setDirection(1);
            getOrder.setLat(0);
            getOrder.setLng(0);
            getOrder.setAddress("");
        }
        return getOrder;
    }

    /**
     * Each poll asks for page 1 with sort mode 1 and type 1 for the trip tid.
     */
    private PassGetRideDriver initPassGetRideDriver() {
        PassGetRideDriver passGetRideDriver = new PassGetRideDriver();
        if (null != mLoginInfo) {
            passGetRideDriver.setPhone(mLoginInfo.getPhone());
            passGetRideDriver.setToken(mLoginInfo.getToken());
        }
        passGetRideDriver.setSig("");
        passGetRideDriver.setTid(tid);
        PassGetRideDriver.Sort sort = new PassGetRideDriver.Sort();
        sort.setMode(1);
        sort.setType(1);
        passGetRideDriver.setPage(1);
        passGetRideDriver.setSort(sort);
        passGetRideDriver.setTime(Utils.getUTCTimeStr());
        passGetRideDriver.setDirection(0);
        passGetRideDriver.setSpeed("");
        passGetRideDriver.setLat(0);
        passGetRideDriver.setLng(0);
        passGetRideDriver.setAddress("");
        return passGetRideDriver;
    }

    /**
     * Fires immediately and then every 5000 ms on the Timer thread, so it only posts a message and
     * leaves the request to the handler. It does nothing while a timer is already running.
     */
    public void startGetPassTimer() {
        if (mGetPassTimer == null) {
            mGetPassTimer = new Timer();
            getPassTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            };
            mGetPassTimer.scheduleAtFixedRate(getPassTimerTask, 0, 5000);
        }
    }

    /**
     * Cancelling the Timer discards its pending runs. Nulling both fields lets the next start
     * create a fresh pair.
     */
    public void stopGetPassTimer() {
        if (getPassTimerTask != null) {
            getPassTimerTask.cancel();
            getPassTimerTask = null;
        }
        if (mGetPassTimer != null) {
            mGetPassTimer.cancel();
            mGetPassTimer = null;
        }
    }

    /**
     * Polls every 3000 ms starting immediately, with oId captured in the task so later changes to
     * the oid field do not affect it.
     */
    public void startGetOrderTimer(final String oId) {
        if (mGetOrderTimer == null) {
            mGetOrderTimer = new Timer();
            getOrderTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.obj = oId;
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            };
            mGetOrderTimer.scheduleAtFixedRate(getOrderTimerTask, 0, 3000);
        }
    }

    /**
     * Must be called before restarting with a different order id, because start ignores the call
     * while a timer exists.
     */
    public void stopGetOrderTimer() {
        if (getOrderTimerTask != null) {
            getOrderTimerTask.cancel();
            getOrderTimerTask = null;
        }
        if (mGetOrderTimer != null) {
            mGetOrderTimer.cancel();
            mGetOrderTimer = null;
        }
    }

    /**
     * Clears all markers, then adds centred start and end markers, bold black labels at size 35,
     * the route search and the camera fit. Both markers must exist before routeSearch and
     * moveCamera read them.
     */
    private void processMap(PositionEntity startMapPosition, PositionEntity endMapPosition) {
        mAnyMap.clearMarker();

        MarkerOptions mStartMarkerOption = new MarkerOptions();
        mStartMarkerOption.flat(true);
        mStartMarkerOption.anchor(0.5f, 0.5f);
        mStartMarkerOption.position(new LatLng(startMapPosition.latitue, startMapPosition.longitude));
        mStartMarkerOption.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tip_start)));
        mStartLabelMarker = mAnyMap.addMarker(mStartMarkerOption);
        MarkerOptions mEndMarkerOption = new MarkerOptions();
        mEndMarkerOption.flat(true);
        mEndMarkerOption.anchor(0.5f, 0.5f);
        mEndMarkerOption.position(new LatLng(endMapPosition.latitue, endMapPosition.longitude));
        mEndMarkerOption.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tip_end)));
        mEndLabelMarker = mAnyMap.addMarker(mEndMarkerOption);

        TextOptions endOption = new TextOptions().position(new LatLng(endMapPosition.latitue, endMapPosition.longitude))
                .text(endMapPosition.getAddress()).fontColor(0xFF000000)
                .backgroundColor(0).fontSize(35).align(1, 8)
                .zIndex(1.f).typeface(AnyMap.TypeFace.DEFAULT_BOLD);
        mEndText = mAnyMap.addText(endOption);
        TextOptions startOption = new TextOptions().position(new LatLng(startMapPosition.latitue, startMapPosition.longitude))
                .text(startMapPosition.getAddress()).fontColor(0xFF000000)
                .backgroundColor(0).fontSize(35).align(1, 8)
                .zIndex(1.f).typeface(AnyMap.TypeFace.DEFAULT_BOLD);
        mStartText = mAnyMap.addText(startOption);
        routeSearch(mStartLabelMarker.getPosition(), mEndLabelMarker.getPosition());
        moveCamera();
    }

    /**
     * Sorts the two marker coordinates into a bounding box. A start of (31.2, 121.5) and an end of
     * (31.1, 121.4) give corners (31.1, 121.4) and (31.2, 121.5).
     */
    private void moveCamera() {
        double latMin, latMax, lonMin, lonMax;
        if (mStartLabelMarker.getPosition().latitude < mEndLabelMarker.getPosition().latitude) {
            latMin = mStartLabelMarker.getPosition().latitude;
            latMax = mEndLabelMarker.getPosition().latitude;
        } else {
            latMin = mEndLabelMarker.getPosition().latitude;
            latMax = mStartLabelMarker.getPosition().latitude;
        }
        if (mStartLabelMarker.getPosition().longitude < mEndLabelMarker.getPosition().longitude) {
            lonMin = mStartLabelMarker.getPosition().longitude;
            lonMax = mEndLabelMarker.getPosition().longitude;
        } else {
            lonMin = mEndLabelMarker.getPosition().longitude;
            lonMax = mStartLabelMarker.getPosition().longitude;
        }
        LatLngBounds latLngBounds = new LatLngBounds(new LatLng(latMin, lonMin), new LatLng(latMax, lonMax));
        // The box is padded with 100, 100, 50 dp and 265 dp, in the factory's argument order.
        CameraUpdate cameraUpdate = cameraUpdateFactory.newLatLngBoundsRect(
                latLngBounds, 100, 100, Utils.Dp2Px(this, 50), Utils.Dp2Px(this, 265));
        mAnyMap.moveCamera(cameraUpdate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapContainerView.onResume();
        // A selected order takes precedence: its status polling restarts, and showOrder swaps the
        // views once a response arrives. Otherwise a known trip restarts passenger polling.
        if (!StringUtil.isEmptyString(oid)) {
            UiUtils.setVisible(mLlList);
            UiUtils.setGone(mRlMap);
            startGetOrderTimer(oid);
        } else if (!StringUtil.isEmptyString(tid)) {
            setTitle(getString(R.string.sharecar_looking_for_pass));
            UiUtils.setVisible(mLlList);
            setRightTextVisibility(View.VISIBLE);
            UiUtils.setGone(mRlMap);
            startGetPassTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapContainerView.onPause();
        // Both timers stop while paused, so no requests are sent in the background until onResume
        // restarts them.
        stopGetPassTimer();
        stopGetOrderTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards destruction to the map view created in initMap.
        mMapContainerView.onDestroy();
    }
}
