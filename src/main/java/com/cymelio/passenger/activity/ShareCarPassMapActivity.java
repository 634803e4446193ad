/*
 * Shows a passenger's carpool order after it is placed, switching between a list of recommended
 * drivers and a map with the route, a driver card and action buttons as the order advances.
 * onCreate builds the map view and reads the order and its id from the launching intent. While the
 * screen is resumed, a Timer fires every 3000 ms and, through mHandler on the main thread,
 * requests unread notices and the order status. Each status reply goes to dealorder, which picks
 * the title, tip, buttons and map layers for that status and refetches the order details when the
 * status changes. OnHttpResponse is the single return path for every request, including cancel,
 * boarding and arrival confirmation.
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
import com.cymelio.passenger.adapter.ShareCarDriverAdapter;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.PassCancelRideOrder;
import com.cymelio.passenger.bean.requestbean.PassConfirmRideArrive;
import com.cymelio.passenger.bean.requestbean.PassConfirmRideUp;
import com.cymelio.passenger.bean.requestbean.PassGetRideDriver;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideDriverResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderStatusResult;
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
import com.mitavia.maplibrary.base.view.OnMapReadyCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Relies on PassengerBackableActivity for mHttpRequestTask, mLoginInfo, mSharedPreferencesUtil and
 * the title-bar setters, and receives every HTTP reply in OnHttpResponse.
 */
public class ShareCarPassMapActivity extends PassengerBackableActivity {
    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they are null until that call;
     * initMap must run after it because it adds the map view into mMapviewcontainer.
     */
    @BindView(R.id.mapviewcontainer)
    FrameLayout mMapviewcontainer;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.tv_dr_start)
    TextView mTvDrStart;
    @BindView(R.id.tv_dr_end)
    TextView mTvDrEnd;
    @BindView(R.id.iv_share_call)
    ImageView mIvShareCall;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.rl_map)
    RelativeLayout mRlMap;
    @BindView(R.id.card_view)
    CardView mCardView;
    @BindView(R.id.btconfirmarrive)
    Button mBtConfirmArrive;
    @BindView(R.id.btconfirmride)
    Button mBtConfirmRide;//确认上车
    @BindView(R.id.btEvaluation)
    Button mBtEvaluation;//对司机进行评价
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.rl_driver)
    RecyclerView mRlDriver;
    @BindView(R.id.rl_button)
    RelativeLayout mRlButton;
    @BindView(R.id.ll_list)
    LinearLayout mLlList;
    @BindView(R.id.ll_none)
    LinearLayout mLlNone;
    private AnyMap mAnyMap;
    private MapContainerView mMapContainerView;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;
    /**
     * Starts true so the first driver update animates the camera onto the driver;
     * processDriverMarker then clears it and afterwards re-centres only when the car nears the
     * screen edge.
     */
    private boolean isMoveCamera = true;//从等待界面进来地图的路径要跟着走
    private Polyline polyLine;//起点到终点的规划线
    private Marker mStartLabelMarker, mEndLabelMarker;//起点、重点
    private Text mStartText, mEndText;
    //起点、终点数据
    private PositionEntity mStartPositionEntity, mEndPositionEntity;
    /**
     * Created in startGetOrderTimer and cancelled and nulled in stopGetOrderTimer; the null value
     * is what lets the next onResume schedule a fresh one, since a cancelled java.util.Timer
     * cannot be scheduled again.
     */
    private Timer mGetOrderTimer;//查询订单状态的Timer
    private TimerTask timerTask;
    private Marker mDriverMark;//司机当前位置
    /**
     * Comes first from the "orders" intent extra and is later replaced by each order-info reply
     * that carries order info; showInfo, the call dialog, evaluation and the payment hand-off all
     * read it.
     */
    private PassGetRideOrderInfoResult passGetRideOrderInfoResult;//所有订单详情
    /**
     * Latest status reply with errNo 0; processDriverMarker reads the driver coordinates from it.
     */
    private PassGetRideOrderStatusResult mPassGetRideOrderStatusResult;//司机状态返回
    /**
     * The adapter is built on this same list, so replies clear and refill it in place instead of
     * assigning a new list.
     */
    private List<PassGetRideDriverResult.DriversBean> lstDriver = new ArrayList<>();
    private ShareCarDriverAdapter mShareCarDriverAdapter;
    /**
     * Notice shown by the latest message dialog; the dialog's click listener reads this field when
     * tapped to mark that notice read.
     */
    private GetNotifyMessageResult.Messages message;
    private LenzDialog dialog, messageDialog;
    /**
     * Request code for the evaluation form; onActivityResult refetches the order details when it
     * returns with any result other than RESULT_CANCELED.
     */
    public static final int REQUEST_EVALUATE = 1;//去评价对象
    //乘客订单取消
    private int mCancelOrderType = 1;
    private String mCancelOrderDesc;//取消的原因描述
    private NormalListDialog cancelOrderDialog;
    private ArrayList<DialogMenuItem> mMenuItems;//取消顺风车弹窗
    private GetSysCodeResult getSysCodeResult;//取消原因

    private String carBrand;//汽车品牌(车牌、品牌、颜色)
    private String oid;//订单号
    private SimpleDateFormat format;

    /**
     * Last order status seen by dealorder; while isGetTempOrderState is true the next status is
     * only recorded as the baseline, so the first poll never triggers a details refetch.
     */
    private int tempOrderState;
    private boolean isGetTempOrderState = true;
    /**
     * Created with the activity on the main thread, so it runs there; the timer's background
     * thread hands each tick to it so that requests and UI changes start from the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // obj holds the order id posted by the timer task; each tick sends a notice
                    // query and a status query, and OnHttpResponse handles their replies
                    // independently of each other.
                    String oId = (String) msg.obj;
                    //获取消息及订单状态
                    mHttpRequestTask.requestGetNotifyMessage(initGetMessage());
                    mHttpRequestTask.requestPassGetRideOrderStatus(initOrderState(oId));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharecarpassmap);
        ButterKnife.bind(this);
        // savedInstanceState is forwarded so the map view can restore its own state; the map-ready
        // callback draws the route from the start and end positions that init sets below, so it
        // depends on init having run by then.
        initMap(Common.mapType, savedInstanceState);
        setTitle(getString(R.string.sharingcar_wait_owner_orders));
        setRightTextContent(getString(R.string.sharingcar_cancel));
        // The title bar's right text opens the cancel-reason dialog built in init; dealorder hides
        // it from status 5 on.
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrderDialog.show();
            }
        });
        init();
    }

    private void init() {
        // Cached system codes stored under "SYSCODE"; when absent, initCancelDialog falls back to
        // its built-in reasons.
        getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        initCancelDialog();
        format = new SimpleDateFormat("MM-dd HH:mm");
        mShareCarDriverAdapter = new ShareCarDriverAdapter(this, lstDriver);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRlDriver.setLayoutManager(manager);
        mRlDriver.setAdapter(mShareCarDriverAdapter);
        // Expects an "orders" extra whose order info is present and an "oid" extra; the positions
        // built here are what processMap draws, and an empty oid keeps onResume from starting the
        // status polling.
        if (getIntent() != null) {
            passGetRideOrderInfoResult = (PassGetRideOrderInfoResult) getIntent().getSerializableExtra("orders");
            oid = getIntent().getStringExtra("oid");
            mStartPositionEntity = new PositionEntity(passGetRideOrderInfoResult.getOrderinfo().getSLat(), passGetRideOrderInfoResult.getOrderinfo().getSLng(), passGetRideOrderInfoResult.getOrderinfo().getSrcAdr(), "");
            mEndPositionEntity = new PositionEntity(passGetRideOrderInfoResult.getOrderinfo().getDLat(), passGetRideOrderInfoResult.getOrderinfo().getDLng(), passGetRideOrderInfoResult.getOrderinfo().getDestadr(), "");
            mTvDrStart.setText(passGetRideOrderInfoResult.getOrderinfo().getSrcAdr());
            mTvDrEnd.setText(passGetRideOrderInfoResult.getOrderinfo().getDestadr());
        }
    }

    /**
     * Builds the map view for the given type through MapUtil, keeps its bitmap and camera
     * factories and its map handle, adds it to the container and forwards onCreate; processMap
     * runs once the map reports ready, and the lifecycle calls further down are forwarded as well.
     */
    private void initMap(int type, Bundle savedInstanceState) {
        mMapContainerView = MapUtil.getMapView(type, this);
        bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        cameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
        mAnyMap = mMapContainerView.getAnyMap();
        mMapviewcontainer.addView(mMapContainerView);
        mMapContainerView.onCreate(savedInstanceState);
        mMapContainerView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(AnyMap anyMap) {
                processMap();
            }
        });
    }


    @OnClick({R.id.btconfirmride, R.id.btconfirmarrive, R.id.btEvaluation, R.id.iv_share_call})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btconfirmride:
                /************确认上车************/
                initConfirmDialog();
                break;
            case R.id.btconfirmarrive:
                /*行程结束*/
                initConfrimArriveDialog();
                /*行程结束*/
                break;
            case R.id.btEvaluation:
                /*评价司机*/
                if (passGetRideOrderInfoResult != null && passGetRideOrderInfoResult.getOrderinfo() != null) {
                    if (passGetRideOrderInfoResult.getOrderinfo().getEvaluate() == 0) {
                        Intent intent = new Intent(this, ShareCarEvaluateActivity.class);
                        intent.putExtra("oId", passGetRideOrderInfoResult.getOrderinfo().getOId());
                        startActivityForResult(intent, REQUEST_EVALUATE);
                    } else {
                        Intent intent = new Intent(this, ShareCarGetEvaluateActivity.class);
                        intent.putExtra("oId", passGetRideOrderInfoResult.getOrderinfo().getOId());
                        startActivity(intent);
                    }
                }
                /*评价司机*/
                break;
            // A new confirmation dialog is built on each tap and stored in the shared dialog
            // field, which the boarding and arrival dialogs below also use.
            case R.id.iv_share_call:
                /*拨打司机电话*/
                dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.sharecar_call_driver))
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
                        // Nothing happens when the driver phone is empty; otherwise the number is
                        // appended to a tel: URI for ACTION_CALL, which places the call directly.
                        if (passGetRideOrderInfoResult != null && !StringUtil.isEmptyString(passGetRideOrderInfoResult.getOrderinfo().getDPhone())) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + passGetRideOrderInfoResult.getOrderinfo().getDPhone()));
                            // Without the CALL_PHONE permission the call is skipped and the user
                            // is told so.
                            if (ActivityCompat.checkSelfPermission(ShareCarPassMapActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                UiUtils.show(ShareCarPassMapActivity.this, getResources().getString(R.string.call_err));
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The evaluation result only triggers a refetch so the stored order's evaluate flag
        // updates; the Evaluation button's label follows on the next status poll that returns 100.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == REQUEST_EVALUATE) {
                mHttpRequestTask.requestPassGetRideOrderInfo(initPassGetRideOrderInfo(oid));
            }
        }

    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        super.OnHttpResponse(requestCode, result);
        // Failed requests arrive as UI_REQUEST_ERROR and are dropped here without a message; each
        // case below parses result into its own reply type.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) return;
        switch (requestCode) {
            case UI_REQUEST_GETNOTIFYMESSAGE:
                // While a notice dialog is still open, later polls are ignored, so the same unread
                // notice is not opened again every 3 seconds.
                if (messageDialog != null && messageDialog.isShowing()) {
                    return;
                }
                GetNotifyMessageResult getNotifyMessageResult = JsonUtil.fromJson(result, GetNotifyMessageResult.class);
                if (getNotifyMessageResult.getErrNo() != 0) {
                    return;
                }
                List<GetNotifyMessageResult.Messages> messages = getNotifyMessageResult.getMessages();
                for (int i = 0; i < messages.size(); i++) {
                    // Only type 9 notices with isRead 0 are shown; each match opens its own dialog
                    // and overwrites message and messageDialog, so after a reply with several
                    // matches both fields hold the last one.
                    if (messages.get(i).getType() == 9 && messages.get(i).getIsRead() == 0) {
                        message = messages.get(i);
                        messageDialog = new LenzDialog(this, new Params().setMode(DefaultParams.Mode.SINGLE)
                                .setTitle(messages.get(i).getTitle())
                                .setContent(messages.get(i).getContent())
                                .setPositiveString(getResources().getString(R.string.i_konw)), R.style.lenzDialog);
                        messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View view) {
                                //消息Id更新
                                mHttpRequestTask.requestUpMessageRead(initUpMessageRead(message.getMsgId()));
                                messageDialog.dismiss();
                            }
                        });
                        messageDialog.show();
                    }
                }
                break;
            case UI_REQUEST_PassGetRideOrderInfo:
                LoggerUtil.LogI("乘客顺风车行程详细信息:" + result);
                PassGetRideOrderInfoResult infoResult = JsonUtil.fromJson(result, PassGetRideOrderInfoResult.class);
                // A reply without order info leaves the stored order unchanged.
                if (infoResult == null || infoResult.getOrderinfo() == null) {
                    return;
                }
                passGetRideOrderInfoResult = infoResult;
                break;
            case UI_REQUEST_PassGetRideDriver:
                LoggerUtil.LogI("乘客获取推荐顺风车司机列表:" + result);
                // The list container is shown even on failure so the empty view inside it can
                // appear.
                UiUtils.setVisible(mLlList);
                PassGetRideDriverResult driverResult = JsonUtil.fromJson(result, PassGetRideDriverResult.class);
                if (driverResult.getErrNo() != 0) {
                    UiUtils.setGone(mRlDriver);
                    UiUtils.setVisible(mLlNone);
                    return;
                }
                // Cleared and refilled in place because the adapter holds this same list instance.
                lstDriver.clear();
                lstDriver.addAll(driverResult.getDrivers());
                mShareCarDriverAdapter.notifyDataSetChanged();
                if (lstDriver.size() == 0) {
                    UiUtils.setGone(mRlDriver);
                    UiUtils.setVisible(mLlNone);
                    return;
                }
                UiUtils.setGone(mLlNone);
                UiUtils.setVisible(mRlDriver);
                break;
            case UI_REQUEST_PassGetRideOrderStatus:
                LoggerUtil.LogI("乘客查询顺风车订单状态:" + result);
                PassGetRideOrderStatusResult statusResult = JsonUtil.fromJson(result, PassGetRideOrderStatusResult.class);
                // A failed poll leaves the previous status and screen as they are.
                if (statusResult.getErrNo() != 0) {
                    return;
                }
                mPassGetRideOrderStatusResult = statusResult;
                dealorder(statusResult.getStatus());
                break;

            case UI_REQUEST_PassCancelRideOrder:
                LoggerUtil.LogI("顺风车订单取消:" + result);
                Result cancelRideResult = JsonUtil.fromJson(result, Result.class);
                if (cancelRideResult.getErrNo() != 0) {//取消失败
                    // Shows the server's message when present, otherwise a generic failure text;
                    // the screen stays open.
                    if (StringUtil.isEmptyString(cancelRideResult.getMsg())) {
                        UiUtils.show(this, getString(R.string.sharingcar_cancel_failed));
                        return;
                    }
                    UiUtils.show(this, cancelRideResult.getMsg());
                    return;
                }
                //取消成功
                UiUtils.show(this, getString(R.string.sharingcar_cancel_success));
                // On success the activity closes; onPause then stops the polling timer.
                finish();
                break;
            case UI_REQUEST_PassConfirmRideUp:
                LoggerUtil.LogI("乘客顺风车确认上车:" + result);
                Result UpResult = JsonUtil.fromJson(result, Result.class);
                if (UpResult.getErrNo() != 0) {
                    UiUtils.show(this, getString(R.string.net_err));
                    return;
                }
                // Opens payment with the order details stored at this moment; this screen stops
                // polling while covered and starts again in onResume when returned to.
                Intent intent = new Intent(this, ShareCarPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", passGetRideOrderInfoResult);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case UI_REQUEST_PassConfirmRideArrive:
                LoggerUtil.LogI("乘客顺风车确认到达目的地:" + result);
                Result ArriveResult = JsonUtil.fromJson(result, Result.class);
                if (ArriveResult.getErrNo() != 0) {
                    UiUtils.show(this, getString(R.string.net_err));
                    return;
                }

                // On success nothing changes here; the next status poll moves the screen to the
                // following step.
                break;
        }

    }

    //司机位置
    private void processDriverMarker() {
        // Created lazily with the car icon centred on its position; dealorder removes and nulls it
        // for statuses 100 to 102, so it is created again if a trip status follows.
        if (mDriverMark == null) {
            mDriverMark = mAnyMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(bitmapDescriptorFactory.fromResource(R.drawable.map_car)));
        }
        // A missing driver, or a latitude or longitude of exactly 0, leaves the marker where it
        // was.
        if (mPassGetRideOrderStatusResult.getDriver() == null || mPassGetRideOrderStatusResult.getDriver().getLat() == 0 || mPassGetRideOrderStatusResult.getDriver().getLng() == 0) {
        } else {
            mDriverMark.setPosition(new LatLng(mPassGetRideOrderStatusResult.getDriver().getLat(), mPassGetRideOrderStatusResult.getDriver().getLng()));
        }
        // The first call after launch jumps to the driver at zoom 16; later calls re-centre only
        // when the car leaves a margin on screen.
        if (isMoveCamera) {
            CameraUpdate update = cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(), 16f);
            mAnyMap.animateCamera(update);
            isMoveCamera = false;
        } else {
            Point point = mAnyMap.getProjection().toScreenLocation(mDriverMark.getPosition());
            // Top bound in pixels is 10 dp plus the status bar height plus 50; for example with 10
            // dp = 30 px and a 75 px status bar, the car must stay below y = 155.
            int height = Utils.Dp2Px(this, 10) + Utils.getStatusBarHeight(this) + 50;
            // Index 0 of getScreenHW is compared with x and index 1 with y; if index 0 is 1080,
            // the camera re-centres when x < 60 or x > 1020, and also when the car comes within
            // 250 px of the bottom bound.
            if (point.x < 60 || point.x > Utils.getScreenHW(this)[0] - 60 || point.y < height || point.y > Utils.getScreenHW(ShareCarPassMapActivity.this)[1] - 250) {
                CameraUpdate update = cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(), 16f);
                mAnyMap.animateCamera(update);
            }
        }
    }

    /**
     * Drives the screen from one status value. Below 2 it shows the driver list and asks for
     * recommended drivers on every poll; 2 and above shows the map and driver card. Cancel stays
     * available below 5. Statuses 2 to 6 are trip steps, 100 to 102 are final ones that remove the
     * driver marker, and any other value gets only the shared updates above the switch.
     */
    private void dealorder(int status) {
        if (isGetTempOrderState) {
            tempOrderState = status;
            isGetTempOrderState = false;
        }
        // A change, for example from 2 to 3, refetches the order details; showInfo below still
        // uses the old details, and the new ones appear on a later poll.
        if (tempOrderState != status) {
            tempOrderState = status;
            mHttpRequestTask.requestPassGetRideOrderInfo(initPassGetRideOrderInfo(oid));
        }
        if (status < 2) {
            //司机还未绑定 此时应该显示司机列表
            UiUtils.setVisible(mLlList);
            UiUtils.setGone(mRlMap);
            mHttpRequestTask.requestPassGetRideDriver(initPassGetRideDriver());
        } else if (status >= 2) {
            UiUtils.setVisible(mRlMap, mCardView);
            UiUtils.setGone(mLlList);
            showInfo();
        }
        if (status < 5) {
            setRightTextVisibility(View.VISIBLE);
        } else {
            setRightTextVisibility(View.GONE);
        }
        switch (status) {
            case 2://司机接单
                setTitle(getString(R.string.sharecar_wait_driver));
                mTvTip.setText(getString(R.string.sharecar_wait_driver));
                UiUtils.setVisible(mRlButton, mTvTip);
                UiUtils.setGone(mBtConfirmRide, mBtConfirmArrive, mBtEvaluation);
                // processMap adds markers without removing old ones, so every case runs it only
                // while no start marker exists.
                if (mStartLabelMarker == null) {
                    processMap();
                }
                break;
            case 3://司机到达起点
                setTitle(getString(R.string.sharecar_already_arrive));
                mTvTip.setText(getString(R.string.sharecar_geton_tip));
                UiUtils.setVisible(mRlButton, mTvTip, mBtConfirmRide);
                UiUtils.setGone(mBtConfirmArrive, mBtEvaluation);
                if (mStartLabelMarker == null) {
                    processMap();
                }
                break;
            // Same layout as status 3: the boarding button stays visible.
            case 4:
                setTitle(getString(R.string.sharecar_triping));
                mTvTip.setText(getString(R.string.sharecar_geton_tip));
                UiUtils.setVisible(mRlButton, mTvTip, mBtConfirmRide);
                UiUtils.setGone(mBtConfirmArrive, mBtEvaluation);
                if (mStartLabelMarker == null) {
                    processMap();
                }
                break;
            // From 5 on, the car marker is tracked and the arrival button replaces the boarding
            // one.
            case 5:
                if (mStartLabelMarker == null) {
                    processMap();
                }
                processDriverMarker();
                setTitle(getString(R.string.sharecar_triping));
                mTvTip.setText(getString(R.string.sharecar_arrive_tip));
                UiUtils.setVisible(mRlButton, mTvTip, mBtConfirmArrive);
                UiUtils.setGone(mBtConfirmRide, mBtEvaluation);
                break;
            // Handled exactly like 5.
            case 6:
                if (mStartLabelMarker == null) {
                    processMap();
                }
                processDriverMarker();
                setTitle(getString(R.string.sharecar_triping));
                mTvTip.setText(getString(R.string.sharecar_arrive_tip));
                UiUtils.setVisible(mRlButton, mTvTip, mBtConfirmArrive);
                UiUtils.setGone(mBtConfirmRide, mBtEvaluation);
                break;
            // First final status: the driver marker goes away, and the Evaluation button's label
            // depends on the stored evaluate flag, where 0 shows the evaluate text.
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
                if (passGetRideOrderInfoResult != null && passGetRideOrderInfoResult.getOrderinfo() != null) {
                    if (passGetRideOrderInfoResult.getOrderinfo().getEvaluate() == 0) {
                        mBtEvaluation.setText(getString(R.string.evaluate));
                    } else {
                        mBtEvaluation.setText(getString(R.string.sharecar_evaluateinfo));
                    }
                }
                UiUtils.setVisible(mRlButton, mTvTip, mBtEvaluation);
                UiUtils.setGone(mBtConfirmRide, mBtConfirmArrive);
                break;
            // Statuses 101 and 102 keep the route on the map but hide the whole button bar.
            case 101:
                setTitle(getString(R.string.orderstate9));
                if (mDriverMark != null) {
                    mDriverMark.remove();
                    mDriverMark = null;
                }
                if (mStartLabelMarker == null) {
                    processMap();
                }
                UiUtils.setGone(mRlButton, mTvTip, mBtConfirmArrive, mBtConfirmRide, mBtEvaluation);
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
                UiUtils.setGone(mRlButton, mTvTip, mBtConfirmArrive, mBtConfirmRide, mBtEvaluation);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the driver card from the stored order details on every status poll from 2 on.
     */
    private void showInfo() {
        if (StringUtil.isEmptyString(passGetRideOrderInfoResult.getOrderinfo().getDPhone())) {
            UiUtils.setGone(mIvShareCall);
        } else {
            UiUtils.setVisible(mIvShareCall);
        }
        mTvName.setText(passGetRideOrderInfoResult.getOrderinfo().getDriverName());
        // Parses the order time as UTC in the pattern yyyy/MM/dd HH:mm:ss and shows it in local
        // time using the MM-dd HH:mm format.
        mTvTime.setText(Utils.UTC2Local(passGetRideOrderInfoResult.getOrderinfo().getOTime(), "yyyy/MM/dd HH:mm:ss", format));
        mTvStart.setText(passGetRideOrderInfoResult.getOrderinfo().getSrcAdr());
        mTvEnd.setText(passGetRideOrderInfoResult.getOrderinfo().getDestadr());
        mTvAmount.setText(passGetRideOrderInfoResult.getOrderinfo().getPayAble() + getString(R.string.uint));
        // Rebuilt on every call. Plate, brand and colour are each appended with a trailing space
        // when present; for example plate A123, no brand and colour White give "A123 White ".
        carBrand = "";//将carBrand置为空
        if (!StringUtil.isEmptyString(passGetRideOrderInfoResult.getOrderinfo().getCard())) {
            carBrand += passGetRideOrderInfoResult.getOrderinfo().getCard() + " ";
        }
        if (!StringUtil.isEmptyString(passGetRideOrderInfoResult.getOrderinfo().getCarBrand())) {
            carBrand += passGetRideOrderInfoResult.getOrderinfo().getCarBrand() + " ";
        }
        if (!StringUtil.isEmptyString(passGetRideOrderInfoResult.getOrderinfo().getColor())) {
            carBrand += passGetRideOrderInfoResult.getOrderinfo().getColor() + " ";
        }
        // The label is hidden only when all three parts are empty.
        if (StringUtil.isEmptyString(carBrand.trim())) {
            UiUtils.setGone(mTvBrand);
        } else {
            UiUtils.setVisible(mTvBrand);
            mTvBrand.setText(carBrand);
        }
        mIvHead.setTag(null);
        // The launcher icon shows until the head image loads; DiskCacheStrategy.ALL caches both
        // the source data and the decoded image.
        RequestOptions imageOptions = new RequestOptions().placeholder(R.drawable.ic_launcher).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).asBitmap().load(passGetRideOrderInfoResult.getOrderinfo().getHeaDurl()).apply(imageOptions).into(mIvHead);
    }

    /**
     * Request for one order's details keyed by oId; phone and token are added only when a login
     * exists, while the order id, time and empty or zero location fields are always set.
     */
    private PassGetRideOrderInfo initPassGetRideOrderInfo(String oId) {
        PassGetRideOrderInfo passGetRideOrderInfo = new PassGetRideOrderInfo();
        if (mLoginInfo != null) {
            passGetRideOrderInfo.setPhone(mLoginInfo.getPhone());
            passGetRideOrderInfo.setToken(mLoginInfo.getToken());
        }
        passGetRideOrderInfo.setSig("");
        passGetRideOrderInfo.setOid(oId);
        passGetRideOrderInfo.setTime(Utils.getUTCTimeStr());
        passGetRideOrderInfo.setSpeed("");
        passGetRideOrderInfo.setDirection(0);
        passGetRideOrderInfo.setLat(0);
        passGetRideOrderInfo.setLng(0);
        passGetRideOrderInfo.setAddress("");
        return passGetRideOrderInfo;
    }

    //顺风车取消
    private void initCancelDialog() {
        // Reasons come from cached system codes of type HYDZ_TOG_CANCELTYPE whose expand field has
        // the value 1 before the first comma; each such code name becomes a menu item in list
        // order.
        mMenuItems = new ArrayList<>();
        if (getSysCodeResult != null && getSysCodeResult.getCodes() != null) {
            List<GetSysCodeResult.Codes> codes = getSysCodeResult.getCodes();
            if (codes == null || codes.size() == 0) {
            } else {
                for (int i = 0; i < codes.size(); i++) {
                    if (codes.get(i).getCodeType().equals("HYDZ_TOG_CANCELTYPE")) {
                        if (!StringUtil.isEmptyString(codes.get(i).getExpand())) {
                            String[] split = codes.get(i).getExpand().split(",");
                            if (split == null || split.length == 0) {
                                continue;
                            }
                            if (StringUtil.isEqualsString(split[0], "1")) {
                                mMenuItems.add(new DialogMenuItem(codes.get(i).getCodeName(), 0));
                            }
                        }
                    }
                }
            }

        }

        // The last item is always the cancel_reason6 entry, which the click handler treats as
        // closing the dialog without cancelling. With no usable codes, seven built-in reasons come
        // first, giving eight items.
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

        // Defaults for a request built before any item is tapped: reason 1 with the first item's
        // label.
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
                .itemTextSize(18)
                .cornerRadius(10).widthScale(0.8f);
        cancelOrderDialog.setCanceledOnTouchOutside(false);
        //取消订单
        cancelOrderDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Example with eight items: tapping position 2 sends reason 3 with that item's
                // label, while tapping position 7 only closes the dialog.
                if (position != mMenuItems.size() - 1) {
                    mCancelOrderType = position + 1;
                    mCancelOrderDesc = mMenuItems.get(position).mOperName;
                    mHttpRequestTask.requestPassCancelRideOrder(initPassCancelRideOrder());
                    cancelOrderDialog.dismiss();
                } else {
                    cancelOrderDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks before sending the arrival confirmation for oid; the reply is handled under
     * UI_REQUEST_PassConfirmRideArrive.
     */
    private void initConfrimArriveDialog() {
        dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.sharecar_confirm_arrive))
                .setPositiveString(getResources().getString(R.string.confirm))
                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mHttpRequestTask.requestPassConfirmRideArrive(initPassConfirmRideArrive(oid));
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

    /**
     * Asks before sending the boarding confirmation for oid; a successful reply opens the payment
     * screen.
     */
    private void initConfirmDialog() {
        dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.sharecar_confirm_geton))
                .setPositiveString(getResources().getString(R.string.confirm))
                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                mHttpRequestTask.requestPassConfirmRideUp(initPassConfirmRideUp(oid));
                dialog.dismiss();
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

    /**
     * Marks one notice read for user type 1; every field, message id included, is set only when a
     * login exists, otherwise an empty request is returned.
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
     * Notice query for user type 1 with roType 3 and sNum and eNum both 1; as above, all fields
     * stay unset without a login.
     */
    private GetNotifyMessage initGetMessage() {
        GetNotifyMessage getNotifyMessage = new GetNotifyMessage();
        if (mLoginInfo != null) {
            getNotifyMessage.setUserType(1);
            getNotifyMessage.setUserID(mLoginInfo.getPhone());
            getNotifyMessage.setToken(mLoginInfo.getToken());
            getNotifyMessage.setSig("");
            getNotifyMessage.setRoType(3);
            getNotifyMessage.setsTime("");
            getNotifyMessage.seteTime("");
            getNotifyMessage.setsNum(1);
            getNotifyMessage.seteNum(1);
            getNotifyMessage.setTime(Utils.getUTCTimeStr());
            getNotifyMessage.setSpeed("");
            getNotifyMessage.setDirection(1);
            getNotifyMessage.setLat(0);
            getNotifyMessage.setLng(0);
            getNotifyMessage.setAddress("");
        }
        return getNotifyMessage;
    }

    /***********************Msg:GetOrder*******************************/
    private GetOrder initOrderState(String oId) {
        // Status query sent on every timer tick; without a login all fields, the order id
        // included, stay unset.
        GetOrder getOrder = new GetOrder();
        if (mLoginInfo != null) {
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
     * Recommended-driver query for the current oid, first page, with sort mode 1 and type 1;
     * unlike the notice and status builders, only phone and token depend on a login.
     */
    private PassGetRideDriver initPassGetRideDriver() {
        PassGetRideDriver passGetRideDriver = new PassGetRideDriver();
        if (mLoginInfo != null) {
            passGetRideDriver.setPhone(mLoginInfo.getPhone());
            passGetRideDriver.setToken(mLoginInfo.getToken());
        }
        passGetRideDriver.setSig("");
        passGetRideDriver.setOid(oid);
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

    //确认上车
    private PassConfirmRideUp initPassConfirmRideUp(String oId) {
        // Boarding confirmation for oId; only phone and token depend on a login.
        PassConfirmRideUp passConfirmRideUp = new PassConfirmRideUp();
        if (mLoginInfo != null) {
            passConfirmRideUp.setPhone(mLoginInfo.getPhone());
            passConfirmRideUp.setToken(mLoginInfo.getToken());
        }
        passConfirmRideUp.setSig("");
        passConfirmRideUp.setoId(oId);
        passConfirmRideUp.setTime(Utils.getUTCTimeStr());
        passConfirmRideUp.setSpeed("");
        passConfirmRideUp.setDirection(1);
        passConfirmRideUp.setLat(0);
        passConfirmRideUp.setLng(0);
        passConfirmRideUp.setAddress("");
        return passConfirmRideUp;
    }

    //确认到达目的地
    private PassConfirmRideArrive initPassConfirmRideArrive(String oId) {
        // Arrival confirmation for oId, built the same way as the boarding request.
        PassConfirmRideArrive passConfirmRideArrive = new PassConfirmRideArrive();
        if (mLoginInfo != null) {
            passConfirmRideArrive.setPhone(mLoginInfo.getPhone());
            passConfirmRideArrive.setToken(mLoginInfo.getToken());
        }
        passConfirmRideArrive.setSig("");
        passConfirmRideArrive.setoId(oId);
        passConfirmRideArrive.setTime(Utils.getUTCTimeStr());
        passConfirmRideArrive.setSpeed("");
        passConfirmRideArrive.setDirection(1);
        passConfirmRideArrive.setLat(0);
        passConfirmRideArrive.setLng(0);
        passConfirmRideArrive.setAddress("");
        return passConfirmRideArrive;
    }

    //取消订单 顾客取消
    private PassCancelRideOrder initPassCancelRideOrder() {
        // Cancel request carrying the reason number and label last chosen in the cancel dialog.
        PassCancelRideOrder passCancelOrder = new PassCancelRideOrder();
        if (mLoginInfo != null) {
            passCancelOrder.setPhone(mLoginInfo.getPhone());
            passCancelOrder.setToken(mLoginInfo.getToken());
        }
        passCancelOrder.setSig("");
        passCancelOrder.setOid(oid);
        passCancelOrder.setReason(mCancelOrderType);
        passCancelOrder.setDesc(mCancelOrderDesc);
        passCancelOrder.setTime(Utils.getUTCTimeStr());
        passCancelOrder.setDirection(0);
        passCancelOrder.setSpeed("");
        passCancelOrder.setLat(0);
        passCancelOrder.setLng(0);
        passCancelOrder.setAddress("");
        return passCancelOrder;
    }

    /*******************************地图实现**********************************/

    public void startGetOrderTimer(String oid) {
        // Fires immediately and then every 3000 ms on the Timer's own thread; each run only posts
        // what 1 with the order id to mHandler. A call while a timer already exists does nothing,
        // so repeated onResume calls never stack timers.
        if (mGetOrderTimer == null) {
            mGetOrderTimer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.obj = oid;
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            };
            mGetOrderTimer.scheduleAtFixedRate(timerTask, 0, 3000);
        }
    }

    /**
     * Cancels the task and the timer and nulls both so startGetOrderTimer can create new ones.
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
     * Removes the route line, both markers and both labels and nulls them; with mStartLabelMarker
     * null, the next dealorder pass calls processMap and draws them again.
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
     * @param startLatLng 起点
     * @param endLatLng   终点
     */
    private void routeSearch(LatLng startLatLng, LatLng endLatLng) {
        // Asks the map for a driving route between the points; the callback replaces any previous
        // line with a new one of width 20 drawn with the route texture.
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
     * Draws start and end markers centred on their points, adds bold address labels at the same
     * points, then requests the route and frames both points. Each call adds new objects, which is
     * why dealorder first checks mStartLabelMarker.
     */
    private void processMap() {
        MarkerOptions startMarkerOptions = new MarkerOptions();
        startMarkerOptions.flat(true);
        startMarkerOptions.anchor(0.5f, 0.5f);
        startMarkerOptions.position(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude));
        startMarkerOptions.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tip_start)));
        mStartLabelMarker = mAnyMap.addMarker(startMarkerOptions);

        MarkerOptions endMarkerOptions = new MarkerOptions();
        endMarkerOptions.flat(true);
        endMarkerOptions.anchor(0.5f, 0.5f);
        endMarkerOptions.position(new LatLng(mEndPositionEntity.latitue, mEndPositionEntity.longitude));
        endMarkerOptions.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tip_end)));
        mEndLabelMarker = mAnyMap.addMarker(endMarkerOptions);

        TextOptions endTextOptions = new TextOptions()
                .position(new LatLng(mEndPositionEntity.latitue, mEndPositionEntity.longitude))
                .text(mEndPositionEntity.getAddress())
                .fontColor(Color.BLACK)
                .backgroundColor(Color.TRANSPARENT)
                .fontSize(35)
                .align(1, 8)
                .zIndex(1)
                .typeface(AnyMap.TypeFace.DEFAULT_BOLD);
        mEndText = mAnyMap.addText(endTextOptions);

        TextOptions startTextOptions = new TextOptions()
                .position(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude))
                .text(mStartPositionEntity.getAddress())
                .fontColor(Color.BLACK)
                .backgroundColor(Color.TRANSPARENT)
                .fontSize(35)
                .align(1, 8)
                .zIndex(1)
                .typeface(AnyMap.TypeFace.DEFAULT_BOLD);
        mStartText = mAnyMap.addText(startTextOptions);
        // The route is requested from the marker positions, so it starts and ends exactly where
        // the markers sit.
        routeSearch(mStartLabelMarker.getPosition(), mEndLabelMarker.getPosition());
        moveCamera();
    }

    /**
     * Frames both points with a south-west and a north-east corner taken from their minimum and
     * maximum coordinates. Example: start (30.1, 120.5) and end (29.9, 120.2) give south-west
     * (29.9, 120.2) and north-east (30.1, 120.5).
     */
    private void moveCamera() {
        double minLatitude, maxLatitude, minLongitude, maxLongitude;
        if (mStartLabelMarker.getPosition().latitude < mEndLabelMarker.getPosition().latitude) {
            minLatitude = mStartLabelMarker.getPosition().latitude;
            maxLatitude = mEndLabelMarker.getPosition().latitude;
        } else {
            minLatitude = mEndLabelMarker.getPosition().latitude;
            maxLatitude = mStartLabelMarker.getPosition().latitude;
        }
        if (mStartLabelMarker.getPosition().longitude < mEndLabelMarker.getPosition().longitude) {
            minLongitude = mStartLabelMarker.getPosition().longitude;
            maxLongitude = mEndLabelMarker.getPosition().longitude;
        } else {
            minLongitude = mEndLabelMarker.getPosition().longitude;
            maxLongitude = mStartLabelMarker.getPosition().longitude;
        }
        LatLng southwest = new LatLng(minLatitude, minLongitude);
        LatLng northeast = new LatLng(maxLatitude, maxLongitude);
        // Padding is 140 px for top and left, while bottom and right are 60 dp and 250 dp
        // converted to pixels.
        int top = 140;
        int left = 140;
        int bottom = Utils.Dp2Px(this, 60);
        int right = Utils.Dp2Px(this, 250);
        LatLngBounds bounds = new LatLngBounds(southwest, northeast);
        mAnyMap.moveCamera(cameraUpdateFactory.newLatLngBoundsRect(bounds, top, left, bottom, right));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapContainerView.onResume();
        // Polling starts only when an order id was received; without it dealorder never runs.
        if (!StringUtil.isEmptyString(oid)) {
            startGetOrderTimer(oid);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapContainerView.onPause();
        // Polling stops whenever the screen leaves the foreground, including when the payment or
        // evaluation screen opens on top.
        stopGetOrderTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is already stopped in onPause, so only the map view needs its destroy call
        // here.
        mMapContainerView.onDestroy();
    }

}
