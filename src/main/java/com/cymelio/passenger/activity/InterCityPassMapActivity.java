/*
 * Shows one passenger inter-city carpool order and polls its progress. While the screen is
 * resumed, a Timer ticks every three seconds and posts to a main-thread Handler, which requests
 * both unread notices and the order status. Each status reply is routed through OnHttpResponse
 * into dealorder. For a status under 2, dealorder shows a recommended-driver list. For 2 or more,
 * it shows a map with the route, start and end markers, the driver's car and a driver card. Order
 * details start from the launching intent and are re-requested whenever the status changes or an
 * evaluation returns.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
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
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.InterCityDriverAdapter;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.PassCancelCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolDriver;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolDriverResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderStatusResult;
import com.cymelio.passenger.bean.resultbean.Result;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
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
 * The members mHttpRequestTask, mLoginInfo and mSharedPreferencesUtil, and the right-hand title
 * text, are used here without being declared, so they come from the superclass chain. All server
 * replies come back through OnHttpResponse on this activity.
 */
public class InterCityPassMapActivity extends PassengerBackableActivity {
    /**
     * Empty frame that initMap fills with the map view created for Common.mapType.
     */
    @BindView(R.id.mapviewcontainer)
    FrameLayout mMapviewcontainer;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.rl_driver)
    RecyclerView mRlDriver;
    /**
     * Created in init with the pattern "MM-dd HH:mm". showInfo passes it to Utils.UTC2Local
     * together with the input pattern.
     */
    private SimpleDateFormat format;
    /**
     * Cached system codes read once in init from the shared preference key "SYSCODE". They are
     * only used to build the cancel-reason list.
     */
    private GetSysCodeResult getSysCodeResult;
    /**
     * Cancel-reason items shown by cancelOrderDialog. Both branches of initCancelDialog append
     * cancel_reason6 last, and the click handler treats that last position as "close only".
     */
    private ArrayList<DialogMenuItem> mMenuItems;
    /**
     * Reason text sent with a cancel request. It is set from the chosen item just before the
     * request is built.
     */
    private String mCancelOrderDesc;
    /**
     * Shared by the call-driver and confirm-pay dialogs. Each click builds a new dialog and
     * overwrites this reference, and the listeners dismiss whatever it points to at that moment.
     */
    private LenzDialog dialog;
    private NormalListDialog cancelOrderDialog;
    /**
     * Order details, first taken from the intent's "orders" extra. A later detail reply replaces
     * them only when both the reply and its orderinfo are non-null, so showInfo and the click
     * handlers can keep dereferencing getOrderinfo().
     */
    private PassGetCarpoolOrderInfoResult passGetCarpoolOrderInfoResult;
    /**
     * Order id from the intent's "oid" extra. It goes into every request builder and starts
     * polling in onResume when it is non-empty.
     */
    private String oid;
    /**
     * Map view and its map. Both are set in initMap during onCreate, before any marker, text or
     * polyline is added.
     */
    private MapContainerView mMapContainerView;
    private AnyMap mAnyMap;
    /**
     * Address labels drawn next to the start and end markers by processMap.
     */
    private Text mStartText;
    private Text mEndText;
    /**
     * Start and end markers. A null mStartLabelMarker is what dealorder checks to decide whether
     * processMap must still draw the route.
     */
    private Marker mStartLabelMarker;
    private Marker mEndLabelMarker;
    /**
     * Start and end points built in init from the order's coordinates and addresses. processMap
     * reads them for the markers and labels.
     */
    private PositionEntity mStartPositionEntity;
    private PositionEntity mEndPositionEntity;
    /**
     * The current route line. routeSearch replaces it on each result, so at most one route stays
     * on the map.
     */
    private Polyline polyLine;
    /**
     * Car marker, created lazily by processDriverMarker. It is removed and nulled in statuses 100,
     * 101 and 102.
     */
    private Marker mDriverMark;
    /**
     * True until the first usable driver position. That first fix always zooms to the car, and
     * later fixes only recenter when the car nears a screen edge.
     */
    private boolean isMoveCamera = true;
    /**
     * Backing list handed to the driver adapter in init. Replies clear and refill this same
     * instance and then notify the adapter, rather than assigning a new list.
     */
    private List<PassGetCarpoolDriverResult.DriversBean> lstDriver = new ArrayList<>();
    @BindView(R.id.tv_dr_start)
    TextView mTvDrStart;
    @BindView(R.id.tv_dr_end)
    TextView mTvDrEnd;
    private InterCityDriverAdapter mInterCityDriverAdapter;
    /**
     * Latest status reply whose errNo was 0. processDriverMarker reads the driver's coordinates
     * from it.
     */
    private PassGetCarpoolOrderStatusResult mPassGetCarpoolOrderStatusResult;
    /**
     * Reason code for the cancel request, equal to the tapped position plus one. Example: the
     * third item, at position 2, sends 3.
     */
    private int mCancelOrderType = 1;
    @BindView(R.id.btEvaluation)
    Button mBtEvaluation;
    /**
     * Polling timer and its task. Both are non-null only between startGetOrderTimer and
     * stopGetOrderTimer.
     */
    private Timer mGetOrderTimer;
    private TimerTask timerTask;
    /**
     * Factories taken from the map container, so icons and camera moves match the map
     * implementation in use.
     */
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;
    @BindView(R.id.rl_button)
    RelativeLayout mRlButton;
    /**
     * Car description rebuilt on every showInfo call from card, brand and color.
     */
    private String carBrand;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.rl_map)
    RelativeLayout mRlMap;
    @BindView(R.id.card_view)
    CardView mCardView;
    /**
     * Last seen order status. The first reply only seeds it, while isGetTempOrderState is true.
     * After that, each change triggers a fresh order-detail request.
     */
    private int tempOrderState;
    private boolean isGetTempOrderState = true;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.btconfirmpay)
    Button mBtConfirmPay;
    @BindView(R.id.iv_intercity_call)
    ImageView mIvInterCityCall;
    /**
     * Notice dialog and the notice it shows. While it is showing, new notice replies are ignored,
     * and its button marks message as read.
     */
    private LenzDialog messageDialog;
    private GetNotifyMessageResult.Messages message;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.ll_list)
    LinearLayout mLlList;
    @BindView(R.id.ll_none)
    LinearLayout mLlNone;
    /*************************************************************************************************
     * handler
     ************************************************************************************************/
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that built the activity, the
        // main thread. Timer ticks from the background thread therefore fire their requests and
        // later UI work on the main thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1 is the only one posted, by the timer task, with the order id in obj.
                case 1:
                    String orderId = (String) msg.obj;
                    // Notices are polled on the same three-second tick as the status, so an unread
                    // notice can appear in any state of the order.
                    mHttpRequestTask.requestGetNotifyMessage(initGetMessage());
                    mHttpRequestTask.requestPassGetCarpoolOrderStatus(initOrderState(orderId));
                    break;
            }
        }
    };

    /*************************************************************************************************
     * custom methods
     ************************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before initMap, because initMap adds the map view into
        // the bound mMapviewcontainer.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercitypassmap);
        ButterKnife.bind(this);
        // The Bundle is passed on so the map view can restore its own state.
        initMap(Common.mapType, savedInstanceState);
        setTitle(getString(R.string.intercity_wait_owner_orders));
        setRightTextContent(getString(R.string.sharingcar_cancel));
        // The right-hand text opens the cancel dialog. That dialog is built in init below, which
        // runs before onCreate returns, so it exists before any tap can arrive.
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrderDialog.show();
            }
        });
        // Reads cached codes, builds the cancel dialog and driver list, and loads the order and
        // its start and end points from the intent.
        init();
    }

    /**
     * Creates the map view for the given type, keeps its factories and map, and forwards onCreate.
     * onResume, onPause and onDestroy forward the rest of the lifecycle.
     */
    private void initMap(int mapType, Bundle savedInstanceState) {
        mMapContainerView = MapUtil.getMapView(mapType, this);
        bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        cameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
        mAnyMap = mMapContainerView.getAnyMap();
        mMapviewcontainer.addView(mMapContainerView);
        mMapContainerView.onCreate(savedInstanceState);
    }

    @Optional
    @OnClick({R.id.btEvaluation, R.id.btconfirmpay, R.id.iv_intercity_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btEvaluation:
                // An evaluate flag of 0 opens the evaluation form for a result. Any other value
                // opens the read-only evaluation view. Nothing happens until order details are
                // loaded.
                if (passGetCarpoolOrderInfoResult != null && passGetCarpoolOrderInfoResult.getOrderinfo() != null) {
                    if (passGetCarpoolOrderInfoResult.getOrderinfo().getEvaluate() == 0) {
                        Intent evaluate = new Intent(InterCityPassMapActivity.this, InterCityEvaluateActivity.class);
                        evaluate.putExtra("oId", passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
                        // The result comes back in onActivityResult, which re-requests details so
                        // the evaluation flag and button text catch up.
                        startActivityForResult(evaluate, REQUEST_EVALUATE);
                    } else {
                        Intent getEvaluate = new Intent(InterCityPassMapActivity.this, InterCityGetEvaluateActivity.class);
                        getEvaluate.putExtra("oId", passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
                        startActivity(getEvaluate);
                    }
                }
                break;
            case R.id.btconfirmpay:
                initConfrimPayDialog();
                break;
            case R.id.iv_intercity_call:
                // Asks for confirmation before dialing. Only the positive button goes on to place
                // the call.
                dialog = new LenzDialog(InterCityPassMapActivity.this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.intercity_call_driver))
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
                        // The call is placed only for a non-empty driver phone. Without the
                        // CALL_PHONE permission the user is told so.
                        if (passGetCarpoolOrderInfoResult != null && !StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getDPhone())) {
                            // Builds a direct-dial intent. Unlike a dial intent, it needs the
                            // runtime CALL_PHONE permission checked just below.
                            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + passGetCarpoolOrderInfoResult.getOrderinfo().getDPhone()));
                            if (ActivityCompat.checkSelfPermission(InterCityPassMapActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                UiUtils.show(InterCityPassMapActivity.this, getResources().getString(R.string.call_err));
                                return;
                            }
                            startActivity(intent);
                        }
                    }
                });
                dialog.show();

                break;
        }
    }

    /**
     * Request code for the evaluation screen, matched in onActivityResult.
     */
    public final static int REQUEST_EVALUATE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED counts as a possible change to the evaluation, so
        // order details are fetched again.
        if (resultCode != RESULT_CANCELED && requestCode == REQUEST_EVALUATE) {
            mHttpRequestTask.requestPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(oid));
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // The superclass sees every reply first. UI_REQUEST_ERROR then returns early, because its
        // result is not a reply to parse.
        super.OnHttpResponse(requestCode, result);
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_PassCancelCarpoolOrder://乘客取消城际拼车订单
                LoggerUtil.LogI("乘客取消城际拼车订单:" + result);
                // A non-zero errNo shows the server's message, or a default text when that is
                // empty, and keeps the screen open. Success shows a toast and closes the activity.
                Result cancel = (Result) JsonUtil.fromJson(result, Result.class);
                if (cancel.getErrNo() != 0) {
                    if (StringUtil.isEmptyString(cancel.getMsg())) {
                        UiUtils.show(this, getString(R.string.sharingcar_cancel_failed));
                    } else {
                        UiUtils.show(this, cancel.getMsg());
                    }
                    return;
                }
                UiUtils.show(this, getString(R.string.sharingcar_cancel_success));
                finish();
                break;
            case UI_REQUEST_PassGetCarpoolOrderStatus://乘客查询城际拼车订单状态
                LoggerUtil.LogI("乘客查询城际拼车订单状态:" + result);
                PassGetCarpoolOrderStatusResult passGetCarpoolOrderStatus = (PassGetCarpoolOrderStatusResult) JsonUtil.fromJson(result, PassGetCarpoolOrderStatusResult.class);
                // A failed status reply is ignored. The previous status and UI stay in place, and
                // the timer asks again within three seconds.
                if (passGetCarpoolOrderStatus.getErrNo() != 0) {

                    return;
                }
                // Stored before dealorder so that processDriverMarker, called from dealorder,
                // reads this same reply.
                mPassGetCarpoolOrderStatusResult = passGetCarpoolOrderStatus;
                dealorder(passGetCarpoolOrderStatus);
                break;
            case UI_REQUEST_PassGetCarpoolDriver://乘客获取推荐城际拼车司机列表
                LoggerUtil.LogI("乘客获取推荐城际拼车司机列表:" + result);
                // The list area is made visible before errNo is checked, so a failed reply still
                // shows the empty placeholder instead of nothing.
                UiUtils.setVisible(mLlList);
                PassGetCarpoolDriverResult passDriver = (PassGetCarpoolDriverResult) JsonUtil.fromJson(result, PassGetCarpoolDriverResult.class);
                if (passDriver.getErrNo() != 0) {
                    UiUtils.setGone(mRlDriver);
                    UiUtils.setVisible(mLlNone);
                    return;
                }
                // Cleared and refilled in place, then the adapter is notified. An empty result
                // swaps the RecyclerView for the mLlNone placeholder.
                lstDriver.clear();
                lstDriver.addAll(passDriver.getDrivers());
                mInterCityDriverAdapter.notifyDataSetChanged();
                if (lstDriver.size() == 0) {
                    UiUtils.setGone(mRlDriver);
                    UiUtils.setVisible(mLlNone);
                } else {
                    UiUtils.setGone(mLlNone);
                    UiUtils.setVisible(mRlDriver);
                }
                // Tips are only overwritten when non-empty, so an empty value keeps the previous
                // text.
                if (!StringUtil.isEmptyString(passDriver.getTips())) {
                    mTvTips.setText(passDriver.getTips());
                }
                break;
            case UI_REQUEST_PassGetCarpoolOrderInfo://	乘客获取城际拼车订单详细信息
                LoggerUtil.LogI("乘客获取城际拼车订单详细信息:" + result);
                PassGetCarpoolOrderInfoResult passInfo = (PassGetCarpoolOrderInfoResult) JsonUtil.fromJson(result, PassGetCarpoolOrderInfoResult.class);
                // Replies without orderinfo are dropped, keeping the last good details.
                if (passInfo != null && passInfo.getOrderinfo() != null) {
                    passGetCarpoolOrderInfoResult = passInfo;
                }
                break;
            case UI_REQUEST_GETNOTIFYMESSAGE://获取提醒信息
                // Skipping replies while a notice is open stops the same unread notice from
                // stacking a new dialog every three seconds.
                if (messageDialog != null && messageDialog.isShowing()) {
                    return;
                }
                GetNotifyMessageResult messages = (GetNotifyMessageResult) JsonUtil.fromJson(result, GetNotifyMessageResult.class);
                if (messages.getErrNo() != 0) {
                    return;
                }
                List<GetNotifyMessageResult.Messages> lstMessage = messages.getMessages();
                // Only notices of type 9 whose isRead is 0 open a dialog.
                for (int i = 0; i < lstMessage.size(); i++) {
                    if (lstMessage.get(i).getType() == 9) {
                        if (lstMessage.get(i).getIsRead() == 0) {
                            message = lstMessage.get(i);
                            messageDialog = new LenzDialog(this, new Params()
                                    .setMode(DefaultParams.Mode.SINGLE)
                                    .setTitle(lstMessage.get(i).getTitle())
                                    .setContent(lstMessage.get(i).getContent())
                                    .setPositiveString(getResources().getString(R.string.i_konw)), R.style.lenzDialog);
                            messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                                @Override
                                public void onClick(View view) {
                                    // Reports the shown notice as read by its msgId before
                                    // closing. A later poll then no longer returns it as unread.
                                    mHttpRequestTask.requestUpMessageRead(initUpMessageRead(message.getMsgId()));
                                    messageDialog.dismiss();
                                }
                            });
                            messageDialog.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the car marker on the latest driver position and the camera near it. The marker is
     * created once, centered on its icon, and then only moved.
     */
    private void processDriverMarker() {
        if (mDriverMark == null) {
            mDriverMark = mAnyMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(bitmapDescriptorFactory.fromResource(R.drawable.map_car)));
        }
        // A latitude or longitude of exactly 0 is treated as "no position yet". The marker then
        // keeps its old place, or stays unplaced if it was just created.
        if (mPassGetCarpoolOrderStatusResult.getDriver() != null && mPassGetCarpoolOrderStatusResult.getDriver().getLat() != 0 && mPassGetCarpoolOrderStatusResult.getDriver().getLng() != 0) {
            mDriverMark.setPosition(new LatLng(mPassGetCarpoolOrderStatusResult.getDriver().getLat(), mPassGetCarpoolOrderStatusResult.getDriver().getLng()));
            if (isMoveCamera) {
                // The first usable fix animates to zoom level 16 on the car and clears
                // isMoveCamera, so later ticks do not keep pulling the camera.
                CameraUpdate move = cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(), 16);
                mAnyMap.animateCamera(move);
                isMoveCamera = false;
            } else {
                // Later fixes recenter only when the car's screen point lies outside a margin box.
                // The box is 60 px from the left and right edges, height px from the top and 250
                // px from the bottom. The width is index 0 of getScreenHW and the height is index
                // 1.
                Point endPoint = mAnyMap.getProjection().toScreenLocation(mDriverMark.getPosition());
                // Top margin: 10 dp in px plus the status bar plus 50. Example: with 10 dp equal
                // to 30 px and a 72 px status bar, height is 152, so a car drawn at y 140 triggers
                // a recenter.
                int height = Utils.Dp2Px(this, 10) + Utils.getStatusBarHeight(this) + 50;
                if (endPoint.x < 60 || endPoint.x > +Utils.getScreenHW(this)[0] - 60 || endPoint.y < height || endPoint.y > Utils.getScreenHW(this)[1] - 250) {
                    CameraUpdate move = cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(), 16);
                    mAnyMap.animateCamera(move);
                }
            }
        }
    }

    /**
     * Applies one status reply. It tracks status changes, swaps between the driver list and the
     * map panel, shows or hides the cancel text, and then sets the title, tip and buttons per
     * status.
     */
    private void dealorder(PassGetCarpoolOrderStatusResult passGetCarpoolOrderStatusResult) {
        // The first reply after opening only records the status. Nothing has changed yet, so no
        // detail request is sent.
        if (isGetTempOrderState) {
            tempOrderState = passGetCarpoolOrderStatusResult.getStatus();
            isGetTempOrderState = false;
        }
        // On a change, details are re-requested. The reply arrives later, so showInfo in this same
        // call still shows the older details.
        if (tempOrderState != passGetCarpoolOrderStatusResult.getStatus()) {
            tempOrderState = passGetCarpoolOrderStatusResult.getStatus();
            mHttpRequestTask.requestPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(oid));
        }
        // Under 2, the driver list is shown and drivers are re-requested on every tick, that is
        // every three seconds. At 2 or more, the map panel and driver card are shown instead.
        if (passGetCarpoolOrderStatusResult.getStatus() < 2) {
            UiUtils.setVisible(mLlList);
            UiUtils.setGone(mRlMap);
            mHttpRequestTask.requestPassGetCarpoolDriver(initPassGetCarpoolDriver());
        } else if (passGetCarpoolOrderStatusResult.getStatus() >= 2) {
            UiUtils.setVisible(mRlMap, mCardView);
            UiUtils.setGone(mLlList);
            showInfo();
        }
        // The cancel text in the title bar is available only while the status is below 4.
        if (passGetCarpoolOrderStatusResult.getStatus() < 4) {
            setRightTextVisibility(View.VISIBLE);
        } else {
            setRightTextVisibility(View.GONE);
        }
        // Statuses not listed here, such as 0, 1 or 3, get only the list or map handling above.
        // Title, tip and buttons then keep whatever an earlier call set.
        switch (passGetCarpoolOrderStatusResult.getStatus()) {
            case 4:
                // The route and markers are drawn once. The null check on mStartLabelMarker keeps
                // repeated ticks from adding duplicate overlays.
                if (mStartLabelMarker == null) {
                    processMap();
                }
                processDriverMarker();
                setTitle(getString(R.string.sharecar_triping));
                mTvTip.setText(getString(R.string.sharecar_triping));
                UiUtils.setVisible(mRlButton, mTvTip);
                UiUtils.setGone(mBtEvaluation);
                // A payStatus of 0 shows the pay button. Any other value hides it.
                if (passGetCarpoolOrderStatusResult.getPayStatus() == 0) {
                    UiUtils.setVisible(mBtConfirmPay);
                } else {
                    UiUtils.setGone(mBtConfirmPay);
                }

                break;
            case 2:
                setTitle(getString(R.string.intercity_wait_driver));
                mTvTip.setText(getString(R.string.intercity_wait_driver));
                UiUtils.setVisible(mRlButton, mTvTip);
                UiUtils.setGone(mBtEvaluation);
                if (passGetCarpoolOrderStatusResult.getPayStatus() == 0) {
                    UiUtils.setVisible(mBtConfirmPay);
                } else {
                    UiUtils.setGone(mBtConfirmPay);
                }
                if (mStartLabelMarker == null) {
                    processMap();
                }
                break;
            // The car marker is removed here and in 101 and 102, because processDriverMarker is
            // called only for status 4.
            case 100:
                setTitle(getString(R.string.orderstate7));
                if (mDriverMark != null) {
                    mDriverMark.remove();
                    mDriverMark = null;
                }
                if (mStartLabelMarker == null) {
                    processMap();
                }
                mTvTip.setText(getString(R.string.sharecar_arrive_tip1));
                // The button text reflects the evaluate flag. Without details, the button keeps
                // its previous text but is still shown.
                if (passGetCarpoolOrderInfoResult != null && passGetCarpoolOrderInfoResult.getOrderinfo() != null) {
                    if (passGetCarpoolOrderInfoResult.getOrderinfo().getEvaluate() == 0) {
                        mBtEvaluation.setText(getString(R.string.evaluate));
                    } else {
                        mBtEvaluation.setText(getString(R.string.sharecar_evaluateinfo));
                    }
                }
                UiUtils.setVisible(mRlButton, mTvTip, mBtEvaluation);
                UiUtils.setGone(mBtConfirmPay);
                break;
            case 102:
                setTitle(getString(R.string.orderstate8));
                if (mDriverMark != null) {
                    mDriverMark.remove();
                    mDriverMark = null;
                }
                if (mStartLabelMarker == null) {
                    processMap();
                }
                // Both remaining statuses hide the whole bottom bar and differ only in the title.
                UiUtils.setGone(mRlButton, mTvTip, mBtConfirmPay, mBtEvaluation);
                break;
            case 101:
                setTitle(getString(R.string.orderstate9));
                if (mDriverMark != null) {
                    mDriverMark.remove();
                    mDriverMark = null;
                }
                if (mStartLabelMarker == null) {
                    processMap();
                }
                UiUtils.setGone(mRlButton, mTvTip, mBtConfirmPay, mBtEvaluation);
                break;
        }
    }

    /**
     * Fills the driver card from the current details. It requires passGetCarpoolOrderInfoResult
     * and its orderinfo to be non-null.
     */
    private void showInfo() {
        // The call icon is shown only when the driver phone is non-empty, matching the check in
        // the call dialog.
        if (StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getDPhone())) {
            UiUtils.setGone(mIvInterCityCall);
        } else {
            UiUtils.setVisible(mIvInterCityCall);
        }

        mTvName.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getDriverName());
        // The order time is converted by Utils.UTC2Local from the input pattern "yyyy/MM/dd
        // HH:mm:ss" using format.
        mTvTime.setText(Utils.UTC2Local(passGetCarpoolOrderInfoResult.getOrderinfo().getOTime(), "yyyy/MM/dd HH:mm:ss", format));
        mTvStart.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getSrcAdr());
        mTvEnd.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getDestadr());
        // The payable amount is followed by the unit string resource.
        mTvAmount.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getPayAble() + getString(R.string.uint));
        // Joins the non-empty parts, each followed by a space. Example: card "A1", empty brand and
        // color "white" give "A1 white ". If all three are empty, the trimmed text is empty and
        // the view is hidden.
        carBrand = "";
        if (!StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getCard())) {
            carBrand += passGetCarpoolOrderInfoResult.getOrderinfo().getCard() + " ";
        }
        if (!StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getCarBrand())) {
            carBrand += passGetCarpoolOrderInfoResult.getOrderinfo().getCarBrand() + " ";
        }
        if (!StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getColor())) {
            carBrand += passGetCarpoolOrderInfoResult.getOrderinfo().getColor() + " ";
        }
        if (StringUtil.isEmptyString(carBrand.trim())) {
            UiUtils.setGone(mTvBrand);
        } else {
            UiUtils.setVisible(mTvBrand);
            mTvBrand.setText(carBrand);
        }
        mIvHead.setTag(null);
        // The placeholder shows while the head image loads, and DiskCacheStrategy.ALL keeps both
        // the source and the decoded result on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this)
                .asBitmap()
                .load(passGetCarpoolOrderInfoResult.getOrderinfo().getHeaDurl())
                .apply(options)
                .into(mIvHead);
    }

    /**
     * Builds a detail request for the given order. Phone and token are filled only when logged in.
     * The signature, speed and address are empty, and direction and position are 0.
     */
    private PassGetCarpoolOrderInfo initPassGetCarpoolOrderInfo(String oid) {
        PassGetCarpoolOrderInfo passGetCarpoolOrderInfo = new PassGetCarpoolOrderInfo();
        if (mLoginInfo != null) {
            passGetCarpoolOrderInfo.setPhone(mLoginInfo.getPhone());
            passGetCarpoolOrderInfo.setToken(mLoginInfo.getToken());
        }
        passGetCarpoolOrderInfo.setSig("");
        passGetCarpoolOrderInfo.setOid(oid);
        passGetCarpoolOrderInfo.setTime(Utils.getUTCTimeStr());
        passGetCarpoolOrderInfo.setSpeed("");
        passGetCarpoolOrderInfo.setDirection(0);
        passGetCarpoolOrderInfo.setLat(0);
        passGetCarpoolOrderInfo.setLng(0);
        passGetCarpoolOrderInfo.setAddress("");
        return passGetCarpoolOrderInfo;
    }

    /**
     * Builds the cancel-reason list. Server codes are used when the cache has any, and the fixed
     * resource list otherwise, with a close item always appended last.
     */
    private void initCancelDialog() {
        mMenuItems = new ArrayList<>();
        if (getSysCodeResult != null && getSysCodeResult.getCodes() != null) {
            List<GetSysCodeResult.Codes> lst = getSysCodeResult.getCodes();
            if (lst != null && lst.size() != 0) {
                for (int i = 0; i < lst.size(); i++) {
                    // A code becomes a reason only when its type equals this string as it stands
                    // and the first comma-separated field of its expand text is "1". Example:
                    // expand "1,x" qualifies and "0,x" does not.
                    if (lst.get(i).getCodeType().equals("HYDZ_TOG_PCANCELREASON")) {
                        if (!StringUtil.isEmptyString(lst.get(i).getExpand())) {
                            String[] s = lst.get(i).getExpand().split(",");
                            if (s != null && s.length != 0) {
                                if (StringUtil.isEqualsString(s[0], "1")) {
                                    mMenuItems.add(new DialogMenuItem(lst.get(i).getCodeName(), 0));
                                }
                            }
                        }
                    }
                }
            }
        }
        if (mMenuItems.size() != 0) {
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason6), 0));
        } else {
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_pass_cancelreason), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_pass_cancelreason1), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_pass_cancelreason2), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_pass_cancelreason3), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_pass_cancelreason4), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_pass_cancelreason5), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.sharecar_pass_cancelreason6), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason6), 0));
        }
        // Reset to the first item as a default. A tap overwrites both values before any request is
        // built.
        mCancelOrderType = 1;
        mCancelOrderDesc = mMenuItems.get(0).mOperName;
        cancelOrderDialog = new NormalListDialog(this, mMenuItems);
        cancelOrderDialog.setCanceledOnTouchOutside(false);
        cancelOrderDialog.setOnKeyListener(new MyOnKeyListener());
        cancelOrderDialog.title(getResources().getString(R.string.cancel_order))
                .titleTextSize_SP(18)
                .titleBgColor(Color.parseColor("#409ED7"))
                .itemPressColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030"))
                .itemTextSize(18).cornerRadius(10)
                .widthScale(0.8f);
        cancelOrderDialog.setCanceledOnTouchOutside(false);
        cancelOrderDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last item only closes the dialog
                if (position != mMenuItems.size() - 1) {
                    // Example with the fixed list of eight items: positions 0 to 6 send reasons 1
                    // to 7, and position 7 closes the dialog.
                    mCancelOrderType = position + 1;
                    mCancelOrderDesc = mMenuItems.get(position).mOperName;
                    // The request reads mCancelOrderType and mCancelOrderDesc, so they must be set
                    // before this line. The reply is handled in OnHttpResponse.
                    mHttpRequestTask.requestPassCancelCarpoolOrder(initPassCancelCarpoolOrder());
                    cancelOrderDialog.dismiss();
                } else {
                    cancelOrderDialog.dismiss();
                }
            }
        });
    }

    /**
     * Confirms and then opens the pay screen. The whole current details object is passed as the
     * Serializable extra "order".
     */
    private void initConfrimPayDialog() {
        dialog = new LenzDialog(InterCityPassMapActivity.this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.intercity_confirm_pay))
                .setPositiveString(getResources().getString(R.string.confirm))
                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent payIntent = new Intent(InterCityPassMapActivity.this, InterCityPayActivity.class);
                Bundle order = new Bundle();
                order.putSerializable("order", passGetCarpoolOrderInfoResult);
                payIntent.putExtras(order);
                startActivity(payIntent);
            }
        });
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void init() {
        // The cached codes must be loaded before initCancelDialog, which reads them.
        getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        initCancelDialog();
        format = new SimpleDateFormat("MM-dd HH:mm");
        // The adapter is attached to the RecyclerView here, before any driver reply can arrive and
        // fill lstDriver.
        mInterCityDriverAdapter = new InterCityDriverAdapter(this, lstDriver);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRlDriver.setLayoutManager(linearLayoutManager);
        mRlDriver.setAdapter(mInterCityDriverAdapter);
        if (getIntent() != null) {
            passGetCarpoolOrderInfoResult = (PassGetCarpoolOrderInfoResult) getIntent().getSerializableExtra("orders");
            oid = getIntent().getStringExtra("oid");
            // Start and end points are taken from the order's coordinates and addresses.
            // processMap needs them the first time the status reaches 2 or more.
            mStartPositionEntity = new PositionEntity(passGetCarpoolOrderInfoResult.getOrderinfo().getSLat(),
                    passGetCarpoolOrderInfoResult.getOrderinfo().getSLng(), passGetCarpoolOrderInfoResult.getOrderinfo().getSrcAdr(), "");
            mEndPositionEntity = new PositionEntity(passGetCarpoolOrderInfoResult.getOrderinfo().getDLat(),
                    passGetCarpoolOrderInfoResult.getOrderinfo().getDLng(), passGetCarpoolOrderInfoResult.getOrderinfo().getDestadr(), "");
            mTvDrStart.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getSrcAdr());
            mTvDrEnd.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getDestadr());
        }
    }


    /**
     * Cancel request for oid, carrying the reason code and text chosen in the dialog, with the
     * same zeroed position fields as the other builders.
     */
    private PassCancelCarpoolOrder initPassCancelCarpoolOrder() {
        PassCancelCarpoolOrder passCancelCarpoolOrder = new PassCancelCarpoolOrder();
        if (mLoginInfo != null) {
            passCancelCarpoolOrder.setPhone(mLoginInfo.getPhone());
            passCancelCarpoolOrder.setToken(mLoginInfo.getToken());
        }
        passCancelCarpoolOrder.setSig("");
        passCancelCarpoolOrder.setOid(oid);
        passCancelCarpoolOrder.setReason(mCancelOrderType);
        passCancelCarpoolOrder.setDesc(mCancelOrderDesc);
        passCancelCarpoolOrder.setTime(Utils.getUTCTimeStr());
        passCancelCarpoolOrder.setDirection(0);
        passCancelCarpoolOrder.setSpeed("");
        passCancelCarpoolOrder.setLat(0);
        passCancelCarpoolOrder.setLng(0);
        passCancelCarpoolOrder.setAddress("");
        return passCancelCarpoolOrder;
    }

    /**
     * Read-report for one notice. When mLoginInfo is null, every setter is skipped and an unfilled
     * object is returned.
     */
    private UpMessageRead initUpMessageRead(String msgId) {
        UpMessageRead upMessageRead = new UpMessageRead();
        if (mLoginInfo != null) {
            upMessageRead.setUserType(1);
            upMessageRead.setUserID(mLoginInfo.getPhone());
            upMessageRead.setToken(mLoginInfo.getToken());
            upMessageRead.setSig("");
            upMessageRead.setMsgId(msgId);
            upMessageRead.setTime(Utils.getUTCTimeStr());
            upMessageRead.setSpeed("");
            upMessageRead.setDirection(1);
            upMessageRead.setLat(0);
            upMessageRead.setLng(0);
            upMessageRead.setAddress("");
        }
        return upMessageRead;
    }

    /**
     * Asks only for page 1 of recommended drivers for oid, with sort mode 1 and type 1.
     */
    private PassGetCarpoolDriver initPassGetCarpoolDriver() {
        PassGetCarpoolDriver passGetCarpoolDriver = new PassGetCarpoolDriver();
        if (mLoginInfo != null) {
            passGetCarpoolDriver.setPhone(mLoginInfo.getPhone());
            passGetCarpoolDriver.setToken(mLoginInfo.getToken());
        }
        passGetCarpoolDriver.setSig("");
        passGetCarpoolDriver.setOid(oid);
        PassGetCarpoolDriver.Sort sort = new PassGetCarpoolDriver.Sort();
        sort.setMode(1);
        sort.setType(1);
        passGetCarpoolDriver.setPage(1);
        passGetCarpoolDriver.setSort(sort);
        passGetCarpoolDriver.setTime(Utils.getUTCTimeStr());
        passGetCarpoolDriver.setDirection(0);
        passGetCarpoolDriver.setSpeed("");
        passGetCarpoolDriver.setLat(0);
        passGetCarpoolDriver.setLng(0);
        passGetCarpoolDriver.setAddress("");
        return passGetCarpoolDriver;
    }

    /**
     * Notice query with user type 1, roType 3, empty time bounds and sNum and eNum both 1. Like
     * initUpMessageRead, it is left unfilled when not logged in.
     */
    private GetNotifyMessage initGetMessage() {
        GetNotifyMessage getMessage = new GetNotifyMessage();
        if (mLoginInfo != null) {
            getMessage.setUserType(1);
            getMessage.setUserID(mLoginInfo.getPhone());
            getMessage.setToken(mLoginInfo.getToken());
            getMessage.setSig("");
            getMessage.setRoType(3);
            getMessage.setsTime("");
            getMessage.seteTime("");
            getMessage.setsNum(1);
            getMessage.seteNum(1);
            getMessage.setTime(Utils.getUTCTimeStr());
            getMessage.setSpeed("");
            getMessage.setDirection(1);
            getMessage.setLat(0);
            getMessage.setLng(0);
            getMessage.setAddress("");
        }
        return getMessage;
    }

    /**
     * Status query for the given order id. All fields, including the id, are set only when logged
     * in.
     */
    private GetOrder initOrderState(String orderId) {
        GetOrder getOrderStatus = new GetOrder();
        if (mLoginInfo != null) {
            getOrderStatus.setPhone(mLoginInfo.getPhone());
            getOrderStatus.setToken(mLoginInfo.getToken());
            getOrderStatus.setSig("");
            getOrderStatus.setoId(orderId);
            getOrderStatus.setTime(Utils.getUTCTimeStr());
            getOrderStatus.setSpeed("");
            getOrderStatus.setDirection(1);
            getOrderStatus.setLat(0);
            getOrderStatus.setLng(0);
            getOrderStatus.setAddress("");
        }
        return getOrderStatus;
    }

    /**
     * The null check keeps repeated onResume calls from starting a second timer. A delay of 0
     * fires the first tick at once, and then every 3000 ms at a fixed rate. run executes on the
     * Timer's own thread, which is why it only posts to mHandler.
     */
    public void startGetOrderTimer(final String oId) {
        if (mGetOrderTimer == null) {
            mGetOrderTimer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.obj = oId;
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            };
            mGetOrderTimer.scheduleAtFixedRate(timerTask, 0, 3 * 1000);
        }
    }

    /**
     * Cancels and nulls both, so the next startGetOrderTimer builds a new Timer. A cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    public void stopGetOrderTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (mGetOrderTimer != null) {
            mGetOrderTimer.cancel();
            mGetOrderTimer = null;
        }
    }


    /**
     * Removes the route line, both markers and both labels, and nulls them. Because
     * mStartLabelMarker becomes null, the next dealorder for a map status calls processMap to
     * redraw.
     */
    private void initMap() {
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
     * Driving route search between two points. The callback swaps the old line for a new one that
     * is 20 wide and drawn with the bus-station texture.
     */
    private void routeSearch(LatLng startLatLng, LatLng endLatLng) {
        mAnyMap.routeSearch(startLatLng, endLatLng, AnyMap.RoutePlan.DRIVER, new AnyMap.OnRouteSearchListener() {
            @Override
            public void OnRouteSearchResult(List<LatLng> latLngList) {
                if (polyLine != null) {
                    polyLine.remove();
                    polyLine = null;
                }
                PolylineOptions options = new PolylineOptions();
                options.width(20);
                options.addAll(latLngList);
                polyLine = mAnyMap.addPolyline(options);
                polyLine.setCustomTexture(bitmapDescriptorFactory.fromResource(R.drawable.ic_busstation_line));
            }
        });
    }

    /**
     * Draws flat, centered start and end markers, plus bold black address labels in font size 35
     * with zIndex 1. It then searches the route and fits the camera. Setting mStartLabelMarker
     * here is what stops dealorder from calling it again.
     */
    private void processMap() {
        MarkerOptions startMarker = new MarkerOptions();
        startMarker.flat(true);
        startMarker.anchor(0.5f, 0.5f);
        startMarker.position(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude));
        startMarker.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.tip_start)));
        mStartLabelMarker = mAnyMap.addMarker(startMarker);
        MarkerOptions endMarker = new MarkerOptions();
        endMarker.flat(true);
        endMarker.anchor(0.5f, 0.5f);
        endMarker.position(new LatLng(mEndPositionEntity.latitue, mEndPositionEntity.longitude));
        endMarker.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.tip_end)));
        mEndLabelMarker = mAnyMap.addMarker(endMarker);
        TextOptions toptions = new TextOptions().position(new LatLng(mEndPositionEntity.latitue, mEndPositionEntity.longitude))
                .text(mEndPositionEntity.getAddress())
                .fontColor(0xff000000).backgroundColor(0)
                .fontSize(35).align(1, 8).zIndex(1.f)
                .typeface(AnyMap.TypeFace.DEFAULT_BOLD);
        mEndText = mAnyMap.addText(toptions);
        TextOptions stoptions = new TextOptions().position(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude))
                .text(mStartPositionEntity.getAddress())
                .fontColor(0xff000000).backgroundColor(0)
                .fontSize(35).align(1, 8).zIndex(1.f)
                .typeface(AnyMap.TypeFace.DEFAULT_BOLD);
        mStartText = mAnyMap.addText(stoptions);
        // The route is drawn when its search callback returns. The camera move below does not wait
        // for it.
        routeSearch(mStartLabelMarker.getPosition(), mEndLabelMarker.getPosition());
        moveCamera();
    }


    /**
     * Builds bounds from the minimum and maximum of the two marker coordinates, so either point
     * may be the south-west corner. Example: start (30.5, 114.3) and end (30.2, 114.9) give the
     * corners (30.2, 114.3) and (30.5, 114.9).
     */
    private void moveCamera() {
        double minLat, maxLat, minLng, maxLng;
        if (mStartLabelMarker.getPosition().latitude < mEndLabelMarker.getPosition().latitude) {
            minLat = mStartLabelMarker.getPosition().latitude;
            maxLat = mEndLabelMarker.getPosition().latitude;
        } else {
            minLat = mEndLabelMarker.getPosition().latitude;
            maxLat = mStartLabelMarker.getPosition().latitude;
        }
        if (mStartLabelMarker.getPosition().longitude < mEndLabelMarker.getPosition().longitude) {
            minLng = mStartLabelMarker.getPosition().longitude;
            maxLng = mEndLabelMarker.getPosition().longitude;
        } else {
            minLng = mEndLabelMarker.getPosition().longitude;
            maxLng = mStartLabelMarker.getPosition().longitude;
        }
        LatLngBounds bounds = new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
        // Fits those bounds with paddings of 140, 140, 60 dp and 250 dp.
        mAnyMap.moveCamera(cameraUpdateFactory.newLatLngBoundsRect(bounds, 140, 140, Utils.Dp2Px(this, 60), Utils.Dp2Px(this, 250)));
    }

    /*************************************************************************************************
     * LIFE CIRCLE
     ************************************************************************************************/

    @Override
    protected void onResume() {
        // Polling starts only when an order id came in the intent.
        super.onResume();
        mMapContainerView.onResume();
        if (!StringUtil.isEmptyString(oid)) {
            startGetOrderTimer(oid);
        }
    }

    @Override
    protected void onPause() {
        // Polling stops when the screen leaves the foreground, so no status or notice requests are
        // sent while paused.
        super.onPause();
        mMapContainerView.onPause();
        stopGetOrderTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapContainerView.onDestroy();
    }
}
