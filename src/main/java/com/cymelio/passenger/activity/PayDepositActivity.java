/*
 * Runs the deposit payment screen for a passenger order. It loads the order from a sticky EventBus
 * event chosen by the bistype intent extra, shows the deposit amount, and lets the user step that
 * amount by 100 between the deposit and the order total before paying through a channel picked
 * from a list. Paying asks the server for channel parameters; OnHttpResponse, keyed by
 * RequestCode, then launches WeChat, Alipay, CCB or UnionPay according to payWay, and a failure is
 * reported to the server with up to three attempts. Alipay results arrive on mHandler, CCB results
 * through the listener methods, and UnionPay results in onActivityResult. Each onResume asks for
 * the deposit pay state, and the reply starts a timer that polls the order status every three
 * seconds and closes the screen on status 102.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;
import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.unionpay.UPPayAssistEx;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.PayAdapter;
import com.cymelio.passenger.alipay.AlipayTask;
import com.cymelio.passenger.alipay.PayResult;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.PayWay;
import com.cymelio.passenger.bean.requestbean.CancelCustomRouteOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrder;
import com.cymelio.passenger.bean.requestbean.GetCancelFee;
import com.cymelio.passenger.bean.requestbean.GetCuponListResult;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.bean.requestbean.GetOrderPayResult;
import com.cymelio.passenger.bean.requestbean.OrderUseCuponsResult;
import com.cymelio.passenger.bean.requestbean.UpPayResult;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseOrderInfo;
import com.cymelio.passenger.bean.resultbean.GetOrderAliPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderCCBPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderPayResultState;
import com.cymelio.passenger.bean.resultbean.GetOrderQuickParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.PayType;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.CCBPayTask;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.task.WxPayTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.AllListView;
import com.cymelio.passenger.widget.MyOnKeyListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnHttpResponseListener so mHttpRequestTask delivers every server reply to
 * OnHttpResponse. Implements CcbPayResultListener so CCBPayTask reports back through onSuccess and
 * onFailed. Implements Handler.Callback so mUppHandler hands UnionPay trade numbers to
 * handleMessage on the main thread.
 */
public class PayDepositActivity extends BackableBaseActivity implements OnHttpResponseListener, CcbPayResultListener, Handler.Callback {
    /**
     * These views come from activity_pay_deposit and are filled by ButterKnife.bind in onCreate.
     * tvDepositNum holds the amount that will be paid and tvDepositMoney holds the upper bound the
     * add button may reach. onClick parses both as floats, so they must always hold plain numbers.
     */
    @BindView(R.id.tvDepositOrder)
    TextView tvDepositOrder;
    @BindView(R.id.tvDepositGO)
    TextView tvDepositGO;
    @BindView(R.id.tvDepositTo)
    TextView tvDepositTo;
    @BindView(R.id.tvDepositCarTime)
    TextView tvDepositCarTime;
    @BindView(R.id.tvDepositMoney)
    TextView tvDepositMoney;
    @BindView(R.id.tvDepositNum)
    TextView tvDepositNum;
    @BindView(R.id.tvDepositMsg2)
    TextView tvDepositMsg2;
    @BindView(R.id.btnDepositSub)
    Button btnDepositSub;
    @BindView(R.id.btnDepositAdd)
    Button btnDepositAdd;
    /**
     * Channel codes allowed for the order's business type, fetched from mUserPrivilige in
     * initPayWay; the fetch may return null or an empty list.
     */
    private List<Integer> lstPayType = new ArrayList<Integer>();
    private HttpRequestTask mHttpRequestTask;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    private UserPrivilige mUserPrivilige;
    private GetSysCodeResult mGetSysCodeResult;
    @BindView(R.id.btnPay)
    Button mBtnPay;
    @BindView(R.id.lvPay)
    AllListView mLvPay;     //支付方式
    @BindView(R.id.svCustomRoute)               //滚动控件
            ScrollView mSvCustomRoute;
    @BindView(R.id.llCupons)
    RelativeLayout llCupons;
    @BindView(R.id.tvCupons)
    TextView mTvCupons;
    @BindView(R.id.llContent)
    LinearLayout mLlContent;
    @BindView(R.id.ll_pay_tip)
    LinearLayout mLlPayTip;
    @BindView(R.id.tv_remain_time)
    TextView mTvRemainTime;
    /**
     * Created by initPayWay only when mUserPrivilige exists; it remembers the selected row index
     * that btnPay uses to read lst.
     */
    private PayAdapter mPayAdapter;
    private ImageLoader loader;

    /**
     * Each LenzDialog field holds the latest dialog of its kind, so that the dialog's own click
     * listeners can dismiss it.
     */
    private LenzDialog cancelDialog;
    private LenzDialog networkErrorDialog;
    private LenzDialog paymentResultDialog;
    private LenzDialog cancelFeeDialog;

    /**
     * Last cancel-fee reply, stored by getCancelFeeResult whether or not it succeeded.
     */
    private GetCancelFeeResult mGetCancelFeeResult;
    //根据订单获取信息
    private GetOrderInfoResult getOrderInfoResult;
    /**
     * Sticky custom-route order read in getOrderInfoResult for business type 32.
     */
    private GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult;
    /**
     * Last deposit pay-state reply, stored by OnHttpResponse and read by isPay; it stays null
     * until the first reply after onResume.
     */
    private GetOrderPayResultState getOrderPayResultState;
    /**
     * Rows of the channel list, one map per channel; a row's index equals its adapter position.
     */
    private ArrayList<HashMap<String, Object>> lst = new ArrayList<HashMap<String, Object>>();
    /**
     * Scratch map reused while initPayWay builds each row.
     */
    private HashMap<String, Object> map;
    /**
     * Channel code taken from the selected row when btnPay is pressed, 0 before that. The
     * pay-parameter reply is parsed according to it, failure reports send it, and onFailed forces
     * it to 10.
     */
    private int payWay = 0;
    /**
     * Coupon ids sent with the pay-parameter request. They are seeded from the order's coupon info
     * and replaced by the coupon picker's result.
     */
    private ArrayList<String> lstSelectCupons = new ArrayList<String>();
    /**
     * Set in initShowInfo from the deposit or a lower charge amount. At pay time it is overwritten
     * with tvDepositNum's text just before the pay-parameter request.
     */
    private String fee = "";//费用

    /**
     * Order id used by getOrderStatus for polling; set from the first order in getOrderInfoResult
     * and again in initShowInfo.
     */
    private String oid;
    private PayEvent payEvent;
    /**
     * For custom-route orders this is set to the server's remaining pay seconds plus 5.
     */
    private int paySecond;//等待付款倒计时
    /**
     * mTimer and timerTask are both non-null only while polling. startTimer creates them once, and
     * stopTimer cancels and clears them.
     */
    private Timer mTimer;
    private TimerTask timerTask;
    /**
     * Lowest amount the subtract button allows, read from the order in initShowInfo.
     */
    private float depositAmount;
    /**
     * Read from the bistype extra with a default of 0; getOrderInfoResult switches on it to pick
     * the order source.
     */
    private int bistype;//业务类型
    /**
     * Last Alipay status as a number; payResult sends it as the result code in pay reports.
     */
    private int errCode;
    /**
     * Count of failed pay reports for the current failure. processPayFailed resets it to 0, and
     * retries stop once it reaches 3.
     */
    private int requestPayResult = 0;
    /**
     * 1-based position of the chosen cancel reason, 0 until one is picked.
     */
    private int mCancelOrderType = 0;
    private String mCancelOrderDesc = "";
    private NormalDialog dlgPay;
    /**
     * The last task started for each channel.
     */
    private WxPayTask wxPayTask;
    private AlipayTask alipayTask;
    private CCBPayTask mCCBPayTask;
    /**
     * Passed unchanged as the last argument of UPPayAssistEx.startPay.
     */
    private final String mMode = "00";
    /**
     * Set in onCreate with this activity as its callback.
     */
    private Handler mUppHandler = null;
    /**
     * Reason dialog and its items; the last item always only closes the dialog.
     */
    private NormalListDialog cancelOrderDialog;
    private ArrayList<DialogMenuItem> mMenuItems;
    /**
     * Request code for the coupon picker, matched in onActivityResult.
     */
    public static final int REQUEST_COUPONS = 1;

    /**
     * Receives Alipay outcomes, because OnHttpResponse hands this handler to AlipayTask. Only
     * msg.what 1 is handled, with msg.obj read as a map of result fields; other what values are
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。
                     */
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    try {
                        // Kept as a number so payResult can send it as PayRlt. A non-numeric
                        // status throws inside the try, which leaves errCode at its previous
                        // value.
                        errCode = Integer.parseInt(resultStatus);
                    } catch (Exception e) {

                    }
                    // Success closes the screen at once, without a report to the server. Any other
                    // status goes through processPayFailed, which reports the failure and asks for
                    // the deposit state again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        processPaySuccess();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        processPayFailed();
                    }
                    break;
                }
            }
        }
    };

    /**
     * This handler is created on the main thread together with the activity. The timer's what 0
     * messages therefore run getOrderStatus on the main thread rather than on the Timer thread.
     */
    private Handler mPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getOrderStatus();
                    break;
            }
        }
    };

    /**
     * Copies a lease order's fields into a single-entry GetOrderInfoResult, so the rest of the
     * screen can treat every business type the same way. The result is posted as a sticky event,
     * which replaces any earlier sticky GetOrderInfoResult. Driver and car info must be non-null,
     * because their getters are called directly. Striving time and mileage are fixed at "0" and 0.
     */
    public void setOrder(GetLeaseOrderInfo mGetLeaseOrderInfo) {
        getOrderInfoResult = new GetOrderInfoResult();
        getOrderInfoResult.setErrNo(mGetLeaseOrderInfo.getErrNo());
        GetOrderInfoResult.OrderInfo mOrderInfo = new GetOrderInfoResult.OrderInfo();
        mOrderInfo.setCuponInfo(mGetLeaseOrderInfo.getOrderInfo().getCuponInfo());
        mOrderInfo.setOId(mGetLeaseOrderInfo.getOrderInfo().getOId());
        mOrderInfo.setDriverName(mGetLeaseOrderInfo.getOrderInfo().getDrivInfo().getDName());
        mOrderInfo.setCard(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getCard());
        mOrderInfo.setStriveTime("0");
        mOrderInfo.setMileage(0f);
        mOrderInfo.setDesc(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getDesc());
        mOrderInfo.setDHUrl(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getPicUrl());
        mOrderInfo.setExpenses(mGetLeaseOrderInfo.getOrderInfo().getExpenses());
        mOrderInfo.setBenText(mGetLeaseOrderInfo.getOrderInfo().getBenText());
        mOrderInfo.setPayExp(mGetLeaseOrderInfo.getOrderInfo().getPayExp());
        mOrderInfo.setPayable(mGetLeaseOrderInfo.getOrderInfo().getPayable());
        mOrderInfo.setCarBrand(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getBrand());
        mOrderInfo.setBisType(mGetLeaseOrderInfo.getOrderInfo().getBisType());
        mOrderInfo.setDPhone(mGetLeaseOrderInfo.getOrderInfo().getDrivInfo().getDPhone());

        List<GetOrderInfoResult.OrderInfo> mOrderInfoList = new ArrayList<GetOrderInfoResult.OrderInfo>();
        mOrderInfoList.add(mOrderInfo);

        getOrderInfoResult.setOrderInfo(mOrderInfoList);
        EventBus.getDefault().postSticky(getOrderInfoResult);

    }

    /**
     * Wraps a custom-route order the same way: no coupon info, business type 32, and a pay amount
     * parsed from the order's Amount string. Float.parseFloat throws if Amount is null or not a
     * number. Called from getOrderInfoResult and from the custom-route reply.
     */
    private void setCustomRouteOrder(GetCustomRouteOrderInfoResult mGetCustomRouteOrderInfoResult) {
        getOrderInfoResult = new GetOrderInfoResult();
        getOrderInfoResult.setErrNo(mGetCustomRouteOrderInfoResult.getErrNo());
        GetOrderInfoResult.OrderInfo mOrderInfo = new GetOrderInfoResult.OrderInfo();
        mOrderInfo.setCuponInfo(null);
        mOrderInfo.setOId(mGetCustomRouteOrderInfoResult.getOrderInfo().getOId());
        mOrderInfo.setBisType(32);
        mOrderInfo.setPayExp(Float.parseFloat(mGetCustomRouteOrderInfoResult.getOrderInfo().getAmount()));
        mOrderInfo.setBisType(32);

        List<GetOrderInfoResult.OrderInfo> mOrderInfoList = new ArrayList<GetOrderInfoResult.OrderInfo>();
        mOrderInfoList.add(mOrderInfo);

        getOrderInfoResult.setOrderInfo(mOrderInfoList);
        EventBus.getDefault().postSticky(getOrderInfoResult);
    }

    /**
     * 开始计时
     */
    public void startTimer() {
        // Creates the timer only when none is running, so repeated calls from each deposit
        // pay-state reply do not stack timers. The first tick fires at once (delay 0) and then
        // every 3000 ms. The task runs on the Timer's own thread, so it only posts a what 0
        // message to mPayHandler.
        if (mTimer == null) {
            mTimer = new Timer();
            timerTask = new TimerTask() {
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 0;

                    mPayHandler.sendMessage(msg);
                }
            };
            mTimer.scheduleAtFixedRate(timerTask, 0, 3000);
        }
    }

    /**
     * 停止计时
     */
    public void stopTimer() {
        // Cancels the task and the timer and clears both fields, so a later startTimer can create
        // a fresh pair. Calling it when nothing is running does nothing.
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
     * The order of steps matters. Views are bound before anything writes to them, and the HTTP
     * listener is set before any request. The stored login, privileges and system codes are loaded
     * before getOrderInfoResult, initShowInfo and initCancelDialog read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_deposit);
        ButterKnife.bind(this);
        // Passing this as the callback makes the UnionPay trade-number messages sent in
        // OnHttpResponse run this activity's handleMessage.
        mUppHandler = new Handler(this);
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(this));
        // All three stored objects come from the passenger preferences and can be null if they
        // were never saved. The request builders below check mLoginInfo before using it.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mUserPrivilige = (UserPrivilige) mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        mGetSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson(
                "SYSCODE", GetSysCodeResult.class);
        dlgPay = new NormalDialog(this);
        dlgPay.setCanceledOnTouchOutside(false);
        dlgPay.setOnKeyListener(new MyOnKeyListener());
        // Shared static flag, set to 1 while this screen exists and put back to 0 in onDestroy.
        PayType.M_PAY_TYPE = 1;
        setTitle("定金支付");
        setRightTextVisibility(View.VISIBLE);
        setRightTextContent(getResources().getString(R.string.cancel_order1));
        if (getIntent() != null) {
            // A missing extra gives 0, which getOrderInfoResult handles in its default branch.
            bistype = getIntent().getIntExtra("bistype", 0);
        }
        // If no order is found this calls finish, but onCreate still continues. initShowInfo
        // checks for a null order, and initCancelDialog does not read the order.
        getOrderInfoResult();
        initShowInfo();

        //初始化取消订单
        initCancelDialog();

        /**
         * 点击取消订单，
         * 获取订单取消费用，
         * 初始化取消订单原因
         */
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling starts with the fee query. The reply, handled in getCancelFeeResult,
                // decides whether a fee warning comes before the reason list.
                getCancelFee();
            }
        });
    }

    /**
     * 订单状态
     */
    private void getOrderStatus() {
        // Called on every timer tick; the reply comes back as UI_REQUEST_GETORDER, where only
        // status 102 has an effect.
        mHttpRequestTask.requestGetOrder(initOrderState(oid));
    }

    /**
     * 获取订单状态入参数
     */
    private GetOrder initOrderState(String oid) {
        // Without login info the returned GetOrder is still sent, with none of its fields set. The
        // zero coordinates, direction 1 and empty speed, address and sig are the same fixed values
        // every request builder in this class uses.
        GetOrder mOrder = new GetOrder();
        if (mLoginInfo != null) {
            mOrder.setPhone(mLoginInfo.getPhone());
            mOrder.setToken(mLoginInfo.getToken());
            mOrder.setSig("");
            mOrder.setoId(oid);
            mOrder.setTime(Utils.getUTCTimeStr());
            mOrder.setSpeed("");
            mOrder.setDirection(1);
            mOrder.setLat(0.0);
            mOrder.setLng(0.0);
            mOrder.setAddress("");
        }
        return mOrder;
    }

    /**
     * 获取取消费用
     */
    private void getCancelFee() {
        // The progress dialog stays up until getCancelFeeResult dismisses it, or until a
        // UI_REQUEST_ERROR reply does. When a login exists, getOrderInfoResult must hold at least
        // one order.
        showProgressDialog(getResources().getString(R.string.loading));
        GetCancelFee mCancelFee = new GetCancelFee();
        if (mLoginInfo != null) {
            mCancelFee.setPhone(mLoginInfo.getPhone());
            mCancelFee.setToken(mLoginInfo.getToken());
            mCancelFee.setSig("");
            mCancelFee.setOid(getOrderInfoResult.getOrderInfo().get(0).getOId());
            mCancelFee.setTime(Utils.getUTCTimeStr());
            mCancelFee.setSpeed("");
            mCancelFee.setDirection(1);
            mCancelFee.setLat(0.0);
            mCancelFee.setLng(0.0);
            mCancelFee.setAddress("");
        }
        mHttpRequestTask.requestGetCancelFee(mCancelFee);
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Nothing is sent without login info. The reason code and text come from the item chosen
        // in cancelOrderDialog, and the reply is handled by cancelOrderResult.
        if (mLoginInfo != null) {
            CancelOrder mCancelOrder = new CancelOrder();
            mCancelOrder.setPhone(mLoginInfo.getPhone());
            mCancelOrder.setToken(mLoginInfo.getToken());
            mCancelOrder.setSig("");
            mCancelOrder.setoId(getOrderInfoResult.getOrderInfo().get(0).getOId());
            mCancelOrder.setReason(mCancelOrderType);
            mCancelOrder.setDesc(mCancelOrderDesc);
            mCancelOrder.setTime(Utils.getUTCTimeStr());
            mCancelOrder.setSpeed("");
            mCancelOrder.setDirection(1);
            mCancelOrder.setLat(0.0);
            mCancelOrder.setLng(0.0);
            mCancelOrder.setAddress("");
            mHttpRequestTask.requestCancelOrder(mCancelOrder);
        }
    }

    /**
     * 初始化取消订单原因界面
     */
    private void initCancelDialog() {
        // Builds the reason list again on each call, both from onCreate and from every successful
        // fee reply. Each system code of type HYDZ_CANCELTYPE whose Expand starts with the field
        // "0" adds its name; for example, codes with Expand "0,1" and "1" add only the first. The
        // cancel_reason6 text is always appended last. When no code matches, five built-in reasons
        // come before it.
        mMenuItems = new ArrayList<>();
        if (mGetSysCodeResult != null) {
            if (mGetSysCodeResult.getCodes() != null) {
                List<GetSysCodeResult.Codes> mCodeList = mGetSysCodeResult.getCodes();
                if (mCodeList != null || mCodeList.size() != 0) {
                    for (int i = 0; i < mCodeList.size(); i++) {
                        if (mCodeList.get(i).getCodeType().equals("HYDZ_CANCELTYPE")) {//取消类型
                            if (!StringUtil.isEmptyString(mCodeList.get(i).getExpand())) {
                                // Only the first comma-separated field is compared, so "0" and
                                // "0,5" both pass.
                                String[] ss = mCodeList.get(i).getExpand().split(",");
                                if (ss != null && ss.length != 0) {
                                    if (StringUtil.isEqualsString(ss[0], "0")) {
                                        mMenuItems.add(new DialogMenuItem(mCodeList.get(i).getCodeName(), 0));
                                    }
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
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason1), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason2), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason3), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason4), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason5), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason6), 0));
        }
        // A new dialog replaces the old one on each call, so the listener below always reads the
        // current mMenuItems.
        cancelOrderDialog = new NormalListDialog(this, mMenuItems);
        cancelOrderDialog.title(getResources().getString(R.string.cancel_order))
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
                // 最后一项只关闭对话框
                if (position != (mMenuItems.size() - 1)) {
                    // Reason codes are 1-based list positions, not code values. With items [A, B,
                    // reason6], picking B sends reason 2 and B's name as the description.
                    mCancelOrderType = position + 1;
                    mCancelOrderDesc = mMenuItems.get(position).mOperName;
                    cancelOrderDialog.dismiss();
                    cancelOrder();
                } else {
                    cancelOrderDialog.dismiss();
                }
            }
        });
    }

    /**
     * Picks where the order comes from. Business types 10 and 12 read a sticky lease order and
     * type 32 reads a sticky custom-route order; both are converted through setOrder or
     * setCustomRouteOrder. Every other type reads a sticky GetOrderInfoResult directly.
     */
    private void getOrderInfoResult() {
        switch (bistype) {
            case 12:
            case 10:
                GetLeaseOrderInfo mGetLeaseOrderInfo = EventBus.getDefault().getStickyEvent(GetLeaseOrderInfo.class);
                if (mGetLeaseOrderInfo != null && mGetLeaseOrderInfo.getOrderInfo() != null) {
                    setOrder(mGetLeaseOrderInfo);
                }
                break;
            case 32:
                // Custom-route orders get a cancel button that asks for confirmation and then
                // sends the custom-route cancel request.
                setRightTextVisibility(View.VISIBLE);
                setRightTextContent(getString(R.string.cancel_order1));
                setRightTextOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initCancelCustoomRouteOrderDialog();
                    }
                });
                getCustomRouteOrderInfoResult= EventBus.getDefault()
                        .getStickyEvent(GetCustomRouteOrderInfoResult.class);
                if (getCustomRouteOrderInfoResult != null && getCustomRouteOrderInfoResult.getOrderInfo() != null) {
                    // A positive remaining pay time makes the countdown label visible and stores
                    // five seconds more, so 120 becomes 125.
                    if (getCustomRouteOrderInfoResult.getOrderInfo().getResPaySec() > 0) {
                        UiUtils.setVisible(mTvRemainTime);
                        paySecond = getCustomRouteOrderInfoResult.getOrderInfo().getResPaySec()
                                + 5;
                    }
                    setCustomRouteOrder(getCustomRouteOrderInfoResult);
                }
                break;
            default:
                getOrderInfoResult = EventBus.getDefault().getStickyEvent(GetOrderInfoResult.class);
                break;
        }
        // Requires getOrderInfoResult to hold at least one order by this point. For bistype 10, 12
        // and 32 it is only set when the matching sticky event was present, and for other types
        // the sticky GetOrderInfoResult must already have been posted, or the screen closes.
        if (getOrderInfoResult == null) {
            UiUtils.show(this, getResources().getString(R.string.orderinfo_err));
            finish();
            return;
        }
        // An empty order list throws here.
        oid = getOrderInfoResult.getOrderInfo().get(0).getOId();
    }

    /**
     * Builds a new confirmation dialog on each tap. Confirming dismisses it and sends the
     * custom-route cancel for the first order; the reply is handled at
     * UI_REQUEST_CANCELCUSTOMROUTEORDER.
     */
    private void initCancelCustoomRouteOrderDialog() {
        cancelDialog = new LenzDialog(PayDepositActivity.this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.cancel_expressorder_tip))
                .setPositiveString(getResources().getString(R.string.confirm))
                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        cancelDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
                mHttpRequestTask.requestCanceCusRoutelOrder(initCancelCustomRouteOrder(getOrderInfoResult.getOrderInfo().get(0).getOId()));
            }
        });
        cancelDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
    }

    /**
     * Phone and token are filled only when logged in. The remaining fields are always set, so the
     * request is built even without a login.
     */
    private CancelCustomRouteOrder initCancelCustomRouteOrder(String oid) {
        CancelCustomRouteOrder mCancelOrder = new CancelCustomRouteOrder();
        if (mLoginInfo != null) {
            mCancelOrder.setPhone(mLoginInfo.getPhone());
            mCancelOrder.setToken(mLoginInfo.getToken());
        }
        mCancelOrder.setSig("");
        mCancelOrder.setOid(oid);
        mCancelOrder.setTime(Utils.getUTCTimeStr());
        mCancelOrder.setSpeed("");
        mCancelOrder.setDirection(1);
        mCancelOrder.setLat(0.0);
        mCancelOrder.setLng(0.0);
        mCancelOrder.setAddress("");

        return mCancelOrder;
    }

    /**
     * Shows a one-button dialog with the given text under the sharingcar_trip_time title; the
     * button only dismisses it.
     */
    private void initDialog(String content) {
        final LenzDialog dialog = new LenzDialog(PayDepositActivity.this, new Params()
                .setMode(DefaultParams.Mode.SINGLE)
                .setTitle(getResources().getString(R.string.sharingcar_trip_time))
                .setContent(content)
                .setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Renders the order and resets the amount state. The coupon row is hidden and fee starts as
     * the deposit. For charge type 2 the total shown is ChAmount, and fee is lowered to it when it
     * is below the deposit; for example, a deposit of 100 with a ChAmount of 80 shows 80 both as
     * the total and as the amount to pay. With no order loaded, the method only scrolls to the
     * top.
     */
    private void initShowInfo() {
        UiUtils.setGone(llCupons);
        if (getOrderInfoResult != null) {
            if (getOrderInfoResult.getOrderInfo().get(0).getCuponInfo() != null) {
                if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getAmotext())) {
                    mTvCupons.setText(getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getAmotext());
                    String[] coupons = getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getCupons();
                    if (coupons != null && coupons.length != 0) {
                        // Coupons already applied to the order replace any earlier selection; they
                        // are sent with the pay-parameter request.
                        lstSelectCupons.clear();
                        for (String str : coupons) {
                            lstSelectCupons.add(str);
                        }
                    }
                }
            }
            if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getBenText())) {
                if (!getOrderInfoResult.getOrderInfo().get(0).getBenText().equals("null")) {
                }
            }
            depositAmount = getOrderInfoResult.getOrderInfo().get(0).getDepositAmount();
            // Utils.getFloat turns the amount into the text that tvDepositNum shows and that the
            // add and subtract buttons later parse.
            fee = Utils.getFloat(depositAmount);
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            tvDepositOrder.setText(getOrderInfoResult.getOrderInfo().get(0).getOId());
            tvDepositGO.setText(getOrderInfoResult.getOrderInfo().get(0).getSrcAdr());
            tvDepositTo.setText(getOrderInfoResult.getOrderInfo().get(0).getDestAdr());
            // The order time is parsed with the pattern "yyyy/MM/dd HH:mm:ss" and shown in local
            // time through mSimpleDateFormat as "yyyy-MM-dd HH:mm".
            tvDepositCarTime.setText(Utils.UTC2Local(getOrderInfoResult.getOrderInfo().get(0).getOTime(),"yyyy/MM/dd HH:mm:ss",mSimpleDateFormat));
            if (getOrderInfoResult.getOrderInfo().get(0).getChType() == 2) {

                float tipMoney = getOrderInfoResult.getOrderInfo().get(0).getChAmount();

                tvDepositMoney.setText(Utils.getFloat(tipMoney));

                // 金额低于定金时按该金额支付
                if (tipMoney < depositAmount) {
                    fee = Utils.getFloat(tipMoney);
                }
            } else {
                // For other charge types the expenses value becomes the total the add button may
                // reach, so its text must parse as a float.
                tvDepositMoney.setText(getOrderInfoResult.getOrderInfo().get(0).getExpenses() + "");
            }
            tvDepositMsg2.setText(getPaydepositMemo());
            // Refreshes oid so polling follows the order now shown, which may have come from a
            // server reply rather than from onCreate.
            oid = getOrderInfoResult.getOrderInfo().get(0).getOId();
            tvDepositNum.setText(fee);
            mBtnPay.setText(getResources().getString(R.string.pay_tip5));
            // Rebuilds the channel list, since the allowed channels depend on the order's business
            // type.
            initPayWay();
        }
        // Scrolls back to the top after the content changes.
        mSvCustomRoute.smoothScrollTo(0, 0);
    }

    /**
     * Rebuilds lst from the channel codes allowed for the order's business type. Codes 1 to 11
     * each add one row, and any other code is skipped. An empty or missing list falls back to
     * WeChat (1) and Alipay (2). With no stored privileges, lst stays empty and no adapter is
     * created, so btnPay shows the no_payway message.
     */
    private void initPayWay() {
        lst.clear();
        if (mUserPrivilige != null) {
            lstPayType = mUserPrivilige.getPayTypes(getOrderInfoResult.getOrderInfo().get(0).getBisType());
            if (lstPayType != null && lstPayType.size() > 0) {
                for (int i = 0; i < lstPayType.size(); i++) {
                    // Each row stores its channel code under "payway", which btnPay reads back
                    // from the selected position; the other keys feed PayAdapter.
                    switch (lstPayType.get(i)) {
                        case 1:
                            map = new HashMap<String, Object>();
                            map.put("payway", 1);
                            map.put("image", R.drawable.ic_pay_weixin);
                            map.put("paydescription", getPayDescription(1));
                            map.put("name", getResources().getString(R.string.payway));
                            lst.add(map);
                            break;
                        case 2:
                            map = new HashMap<String, Object>();
                            map.put("payway", 2);
                            map.put("image", R.drawable.ic_pay_zhifubao);
                            map.put("paydescription", getPayDescription(2));
                            map.put("name", getResources().getString(R.string.payway1));
                            lst.add(map);
                            break;
                        case 3:
                            map = new HashMap<String, Object>();
                            map.put("payway", 3);
                            map.put("image", R.drawable.ic_pay_wangyin);
                            map.put("paydescription", getPayDescription(3));
                            map.put("name", getResources().getString(R.string.payway2));
                            lst.add(map);
                            break;
                        case 4:
                            map = new HashMap<String, Object>();
                            map.put("payway", 4);
                            map.put("image", R.drawable.ic_pay_card);
                            map.put("paydescription", getPayDescription(4));
                            map.put("name", getResources().getString(R.string.payway3));
                            lst.add(map);
                            break;
                        case 5:
                            map = new HashMap<String, Object>();
                            map.put("payway", 5);
                            map.put("image", R.drawable.ic_pay_money);
                            map.put("paydescription", getPayDescription(5));
                            map.put("name", getResources().getString(R.string.payway4));
                            lst.add(map);
                            break;
                        case 6:
                            map = new HashMap<String, Object>();
                            map.put("payway", 6);
                            map.put("image", R.drawable.ic_pay_ecard);
                            map.put("paydescription", getPayDescription(6));
                            map.put("name", getResources().getString(R.string.payway5));
                            lst.add(map);
                            break;
                        case 7:
                            map = new HashMap<String, Object>();
                            map.put("payway", 7);
                            map.put("image", R.drawable.ic_pay_qq);
                            map.put("paydescription", getPayDescription(7));
                            map.put("name", getResources().getString(R.string.payway6));
                            lst.add(map);
                            break;
                        case 8:
                            map = new HashMap<String, Object>();
                            map.put("payway", 8);
                            map.put("image", R.drawable.ic_pay_company);
                            map.put("paydescription", getPayDescription(8));
                            map.put("name", getResources().getString(R.string.payway7));
                            lst.add(map);
                            break;
                        case 9:
                            map = new HashMap<String, Object>();
                            map.put("payway", 9);
                            map.put("image", R.drawable.ic_pay_jizhang);
                            map.put("paydescription", getPayDescription(9));
                            map.put("name", getResources().getString(R.string.payway8));
                            lst.add(map);
                            break;
                        case 10:
                            map = new HashMap<String, Object>();
                            map.put("payway", 10);
                            map.put("image", R.drawable.ic_longzhifu);
                            map.put("paydescription", getPayDescription(10));
                            map.put("name", getResources().getString(R.string.payway9));
                            lst.add(map);
                            break;
                        case 11:
                            map = new HashMap<String, Object>();
                            map.put("payway", 11);
                            map.put("image", R.drawable.yunshanfu);
                            map.put("paydescription", getPayDescription(11));
                            map.put("name", getResources().getString(R.string.payway10));
                            lst.add(map);
                            break;
                    }
                }
            } else {
                map = new HashMap<String, Object>();
                map.put("payway", 1);
                map.put("image", R.drawable.ic_pay_weixin);
                map.put("paydescription", getPayDescription(1));
                map.put("name", getResources().getString(R.string.payway));
                lst.add(map);

                map = new HashMap<String, Object>();
                map.put("payway", 2);
                map.put("image", R.drawable.ic_pay_zhifubao);
                map.put("paydescription", getPayDescription(2));
                map.put("name", getResources().getString(R.string.payway1));
                lst.add(map);
            }
            // A new adapter on each call resets the selection to whatever PayAdapter starts with.
            mPayAdapter = new PayAdapter(PayDepositActivity.this, lst);
            mLvPay.setAdapter(mPayAdapter);
            mLvPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter only records the chosen row; nothing is paid until btnPay.
                    PayDepositActivity.this.mPayAdapter.setSelectPosition(position);
                    PayDepositActivity.this.mPayAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Each return to the screen, including coming back from a payment app, asks the server for the
     * deposit pay state once an order id is known. The reply closes the screen if the deposit is
     * already paid, and starts the status timer in either case.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Sets the listener again so replies keep arriving here; payResult does the same before
        // each report.
        if (mHttpRequestTask != null) {
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
        if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo() != null &&
                getOrderInfoResult.getOrderInfo().size() != 0 &&
                !StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getOId())) {
            getOrderDepositPayResult();
        }
    }

    /**
     * Stopping the timer here ends the Timer thread and its posts to mPayHandler, including a
     * timer started by a reply that also called finish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayType.M_PAY_TYPE = 0;

        EventBus.getDefault().unregister(this);
        stopTimer();
    }

    /**
     * Asks before leaving unpaid. Confirming stops polling, returns result code 48 to the caller
     * and closes the screen.
     */
    @Override
    public void onBackPressed() {
        final LenzDialog dialog = new LenzDialog(PayDepositActivity.this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.pay_late))
                .setPositiveString(getResources().getString(R.string.confirm))
                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                stopTimer();
                LoggerUtil.LogI("定金未支付回调 ====>");
                Intent intent = new Intent();
                // 48 is the result code this screen returns when left without paying; onKeyDown
                // uses the same value.
                setResult(48, intent);
                finish();
            }
        });
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.btnPay, R.id.llCupons, R.id.ivPayCall, R.id.rlChangeDetis,R.id.btnDepositAdd, R.id.btnDepositSub})
    @SuppressWarnings({"deprecation"})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDepositSub:
                // The text is parsed back with Float.parseFloat, so it must stay in dot-decimal
                // form. The String.format calls in these two cases use Locale.US for that reason.
                String deposit2 = tvDepositNum.getText().toString();
                // Stepping down never goes below depositAmount. With a deposit of 100: 350 becomes
                // 300 (the remainder of 50 is dropped), 300 becomes 200, 180 becomes 100 because
                // 80 is below the deposit, and 100 stays as it is. With a deposit of 150, 400
                // becomes 300, because 400 % 150 is 100.
                if (Float.parseFloat(deposit2) == depositAmount) {
                    break;
                }
                if (Float.parseFloat(deposit2) - 100 < depositAmount) {
                    tvDepositNum.setText(String.format(Locale.US, "%1.2f", depositAmount));
                } else {
                    if (Float.parseFloat(deposit2) % depositAmount > 0) {
                        tvDepositNum.setText(String.format(Locale.US, "%1.2f", Float.parseFloat(deposit2)
                                - Float.parseFloat(deposit2) % depositAmount));
                    } else {
                        tvDepositNum.setText(String.format(Locale.US, "%1.2f", Float.parseFloat(deposit2) - 100));
                    }
                }
                break;
            case R.id.btnDepositAdd:
                // Stepping up adds 100 but stops at the total shown in tvDepositMoney. With a
                // total of 250, 100 becomes 200, then 250, and then it stays.
                String deposit = tvDepositNum.getText().toString();
                String Money = tvDepositMoney.getText().toString();
                if (Float.parseFloat(deposit) < Float.parseFloat(Money)) {
                    if (Float.parseFloat(deposit) + 100 >= Float.parseFloat(Money)) {
                        tvDepositNum.setText(String.format(Locale.US, "%1.2f", Float.parseFloat(Money)));
                    } else {
                        tvDepositNum.setText(String.format(Locale.US, "%1.2f",Float.parseFloat(deposit) + 100));
                    }
                }
                break;
            // After confirmation, calls the driver's phone number from the first order.
            // ACTION_CALL needs the CALL_PHONE permission; when it is not granted the user only
            // sees call_err, because no permission request is made here.
            case R.id.ivPayCall:
                final LenzDialog dialogCall = new LenzDialog(PayDepositActivity.this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.call_driver))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialogCall.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCall.dismiss();
                        if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo() != null) {
                            Intent intent;
                            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getOrderInfoResult.getOrderInfo().get(0).getDPhone()));
                            if (ActivityCompat.checkSelfPermission(PayDepositActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                UiUtils.show(PayDepositActivity.this, getResources().getString(R.string.call_err));
                                return;
                            }
                            startActivity(intent);
                        } else {
                            UiUtils.show(PayDepositActivity.this, PayDepositActivity.this.getResources().getString(R.string.orderinfo_err));
                        }
                    }
                });
                dialogCall.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCall.dismiss();
                    }
                });
                dialogCall.show();
                break;
            // A nonzero coupon flag ends the case with no action. Otherwise, or when there is no
            // coupon info, the user is told there are no coupons. When an order is loaded, its
            // order list must not be empty.
            case R.id.llCupons:
                if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo().get(0).getCuponInfo() != null &&
                        getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getFlag() != 0) {
                    break;
                }
                UiUtils.show(this, getResources().getString(R.string.pay_none_coupons));
                break;

            // Opens ChangeDetisActivity with the order's business type.
            case R.id.rlChangeDetis:
                if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo() != null) {
                    Intent intent = new Intent(this, ChangeDetisActivity.class);
                    intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                    startActivity(intent);
                }else{
                    UiUtils.show(this,getResources().getString(R.string.orderinfo_err));
                }

                break;
            case R.id.btnPay:
                // Paying runs in this order: network check, the sticky order and PayWay events, a
                // check that the last known state is not already paid, and an app-installed check
                // for WeChat or Alipay. Last comes the pay-parameter request, whose reply launches
                // the channel.
                if (!Utils.isNetworkAvailable(this)) {
                    UiUtils.show(this, getResources().getString(R.string.net_err));
                    break;
                }
                // Re-posted as sticky so that later screens in the pay flow can read the current
                // order.
                EventBus.getDefault().postSticky(getOrderInfoResult);
                // Checking lst first also avoids touching mPayAdapter when initPayWay created
                // none.
                if (!(lst.size() == 0) && lst.size() > mPayAdapter.getSelectPosition()) {
                    payWay = (Integer) lst.get(mPayAdapter.getSelectPosition()).get("payway");
                    PayWay mPayWay = new PayWay();
                    mPayWay.setBisType(getOrderInfoResult.getOrderInfo().get(0).getBisType());
                    mPayWay.setPayWay(payWay);
                    EventBus.getDefault().postSticky(mPayWay);
                    // isPay relies on the state fetched after onResume. If no reply has arrived
                    // yet it returns false, and payment proceeds.
                    if (isPay()) {
                        UiUtils.show(this, getResources().getString(R.string.pay_already));
                        finish();
                        return;
                    }
                    switch (payWay) {
                        case 1: {
                            if (!Utils.isWeixinAvilible(this)) {
                                UiUtils.show(this, getString(R.string.no_wechat));
                                return;
                            }
                            break;
                        }
                        case 2:
                            if (!Utils.isAliPayInstalled(this)) {
                                UiUtils.show(this, getString(R.string.no_alipay));
                                return;
                            }
                            break;
                        default:
                            break;
                    }

                    // The amount paid is whatever the add and subtract buttons left in
                    // tvDepositNum, not the fee computed in initShowInfo.
                    fee = tvDepositNum.getText().toString();
                    requestGetDepositPayParam(payWay);
                } else {
                    UiUtils.show(this, getResources().getString(R.string.no_payway));
                }
                break;
        }
    }

    /**
     * Handles the back key itself and returns true, so the key is consumed here. It shows the same
     * prompt as onBackPressed but leaves stopping the timer to onDestroy.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final LenzDialog dialog = new LenzDialog(PayDepositActivity.this, new Params()
                    .setTitle(getResources().getString(R.string.system_tip))
                    .setContent(getResources().getString(R.string.pay_late))
                    .setPositiveString(getResources().getString(R.string.confirm))
                    .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
            dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    setResult(48, intent);
                    finish();
                }
            });
            dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 是否已支付
     *
     * @return
     */
    private boolean isPay() {
        // The deposit counts as paid only when the reply had ErrNo 0 and BisNo 1. No reply, an
        // error, BisNo 0 or any other value all give false.
        if (getOrderPayResultState != null) {
            if (getOrderPayResultState.getErrNo() == 0) {
                switch (getOrderPayResultState.getBisNo()) {
                    case 0://未支付
                        return false;
                    case 1: {//支付完成
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Asks for the deposit pay state of the first order, using user type 1 with the phone number
     * as user id. The reply is handled at UI_REQUEST_GETDEPOSITPAYRESULT. Nothing is sent without
     * login info or an order.
     */
    private void getOrderDepositPayResult() {
        if (mLoginInfo != null && getOrderInfoResult != null) {
            GetOrderPayResult mOrderPayResult = new GetOrderPayResult();
            mOrderPayResult.setUserType(1);
            mOrderPayResult.setUserID(mLoginInfo.getPhone());
            mOrderPayResult.setToken(mLoginInfo.getToken());
            mOrderPayResult.setSig("");
            mOrderPayResult.setBistype(getOrderInfoResult.getOrderInfo().get(0).getBisType());
            mOrderPayResult.setOid(getOrderInfoResult.getOrderInfo().get(0).getOId());
            mOrderPayResult.setTime(Utils.getUTCTimeStr());
            mOrderPayResult.setSpeed("");
            mOrderPayResult.setDirection(1);
            mOrderPayResult.setLat(0.0);
            mOrderPayResult.setLng(0.0);
            mOrderPayResult.setAddress("");

            mHttpRequestTask.requestGetDepositPayResult(mOrderPayResult);
        }
    }

    /**
     * Sends the chosen channel and the fee string as PayExp, and adds coupon ids only when some
     * are selected. The progress dialog is dismissed when OnHttpResponse parses the reply, or on a
     * UI_REQUEST_ERROR reply.
     */
    private void requestGetDepositPayParam(int payWay) {
        if (mLoginInfo != null && getOrderInfoResult != null) {
            showProgressDialog(getResources().getString(R.string.loading));
            GetOrderPayParam mOrderPayParam = new GetOrderPayParam();
            mOrderPayParam.setUserType(1);
            mOrderPayParam.setUserID(mLoginInfo.getPhone());
            mOrderPayParam.setToken(mLoginInfo.getToken());
            mOrderPayParam.setSig("");
            mOrderPayParam.setBisType(getOrderInfoResult.getOrderInfo().get(0).getBisType());
            if (lstSelectCupons != null && lstSelectCupons.size() != 0) {
                mOrderPayParam.setCupons(lstSelectCupons);
            }
            mOrderPayParam.setOid(getOrderInfoResult.getOrderInfo().get(0).getOId());
            mOrderPayParam.setPayExp(fee);
            // Subject and body carry the same text: the app name and the fee label joined by a
            // dash.
            mOrderPayParam.setSubject(getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.fee));
            mOrderPayParam.setBody(getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.fee));
            mOrderPayParam.setPayType(payWay);
            mOrderPayParam.setpTime(Utils.getUTCTimeStr());
            mOrderPayParam.setTime(Utils.getUTCTimeStr());
            mOrderPayParam.setSpeed("");
            mOrderPayParam.setDirection(1);
            mOrderPayParam.setLat(0.0);
            mOrderPayParam.setLng(0.0);
            mOrderPayParam.setAddress("");

            mHttpRequestTask.requestGetDepositPayParam(mOrderPayParam);
        }
    }

    /**
     * Returns the name of the last HYDZ_PAYTYPE_MEMO code whose value equals the channel number as
     * text, for example value "2" for payType 2. Returns an empty string when none matches or no
     * codes are stored.
     */
    private String getPayDescription(int payType) {
        String strDescription = "";
        if (mGetSysCodeResult != null) {
            if (mGetSysCodeResult.getCodes() != null) {
                List<GetSysCodeResult.Codes> mCodeList = mGetSysCodeResult.getCodes();
                if (mCodeList != null || mCodeList.size() != 0) {
                    for (int i = 0; i < mCodeList.size(); i++) {
                        if (mCodeList.get(i).getCodeType().equals("HYDZ_PAYTYPE_MEMO")) {   //支付说明
                            if (StringUtil.isEqualsString(mCodeList.get(i).getCodeValue(), payType + "")) {
                                strDescription = mCodeList.get(i).getCodeName();
                            }
                        }
                    }
                }
            }
        }
        return strDescription;
    }

    /**
     * Returns the value of the last param keyed HYDZ_PAYDEPOSIT_MEMO. Returns an empty string when
     * no such key exists, no params are stored, or the code list is null.
     */
    private String getPaydepositMemo() {
        String strPaydepositMemo = "";
        if (mGetSysCodeResult != null) {
            if (mGetSysCodeResult.getCodes() != null) {
                List<GetSysCodeResult.Params> mParamsList = mGetSysCodeResult.getParams();
                if (mParamsList == null || mParamsList.size() == 0) {
                    return strPaydepositMemo;
                }
                for (int i = 0; i < mParamsList.size(); i++) {
                    if (mParamsList.get(i).getKey().equals("HYDZ_PAYDEPOSIT_MEMO")) {//定金支付说明
                        strPaydepositMemo = mParamsList.get(i).getValue();
                    }
                }
            }
        }
        return strPaydepositMemo;
    }

    /**
     * Dispatches every server reply by RequestCode. A transport error only dismisses the progress
     * dialog and shows a warning. A failed pay report is retried while the count stays below 3,
     * and then the reply still passes into the switch below.
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String content) {
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            dismissProgressDialog();
            UiUtils.show(this, getResources().getString(R.string.net_err));
            LoggerUtil.LogI(getResources().getString(R.string.connect_server_failed));
            return;
        } else if (requestCode == RequestCode.UI_REQUEST_PAYSUCCESS_ERROR) {
            requestPayResult++;
            if (requestPayResult < 3) {
                payResult(payWay, errCode);
            }

        }

        switch (requestCode) {
            case UI_REQUEST_GETORDER:
                GetOrderState mGetOrderState = JsonUtil
                        .fromJson(content, GetOrderState.class);
                if (mGetOrderState.getErrNo() == 0) {
                    // Only status 102 is acted on: polling stops and the screen closes. Any other
                    // status lets the timer keep polling.
                    switch (mGetOrderState.getStatus()) {
                        case 102://已取消
                            UiUtils.show(this, getResources().getString(R.string.order_cancel));
                            stopTimer();
                            finish();
                            break;
                    }
                }
                break;
            case UI_REQUEST_GetORDERINFO://请求成功，获取所返回的数据
                GetOrderInfoResult mOrderInfoResult = JsonUtil
                        .fromJson(content, GetOrderInfoResult.class);
                if (mOrderInfoResult.getErrNo() == 0) {
                    // A fresh order replaces the current one, is re-posted as sticky, and redraws
                    // the screen, which also rebuilds the channel list.
                    getOrderInfoResult = mOrderInfoResult;
                    EventBus.getDefault().postSticky(getOrderInfoResult);
                    initShowInfo();
                }
                break;
            case BUS_REQUEST_GETLEASEORDERINFO://请求成功，获取所返回的数据
                GetLeaseOrderInfo mGetLeaseOrderInfo = JsonUtil
                        .fromJson(content, GetLeaseOrderInfo.class);
                if (mGetLeaseOrderInfo.getErrNo() == 0) {
                    // Lease and custom-route replies go through the same converters as in
                    // getOrderInfoResult before the screen is redrawn.
                    setOrder(mGetLeaseOrderInfo);
                    initShowInfo();
                }
                break;
            case UI_REQUEST_GETCUSTOMROUTEORDERINFO:
                GetCustomRouteOrderInfoResult mGetCustomRouteOrderInfoResult = JsonUtil
                        .fromJson(content, GetCustomRouteOrderInfoResult.class);
                if (mGetCustomRouteOrderInfoResult.getErrNo() == 0) {
                    setCustomRouteOrder(mGetCustomRouteOrderInfoResult);
                    initShowInfo();
                }
                break;
            case UI_REQUEST_CANCELCUSTOMROUTEORDER:
                LoginInfoResult mCancelCustomRouteOrderResult = JsonUtil.fromJson(content, LoginInfoResult.class);
                // The server's message is shown when present, with a default text otherwise; only
                // ErrNo 0 closes the screen.
                if (mCancelCustomRouteOrderResult.getErrNo() == 0) {
                    if (!StringUtil.isEmptyString(mCancelCustomRouteOrderResult.getMsg())) {
                        UiUtils.show(this, mCancelCustomRouteOrderResult.getMsg());
                    } else
                        UiUtils.show(this, getString(R.string.cancel_success));
                    finish();
                } else if (!StringUtil.isEmptyString(mCancelCustomRouteOrderResult.getMsg())) {
                    UiUtils.show(this, mCancelCustomRouteOrderResult.getMsg());
                } else {
                    UiUtils.show(this, getString(R.string.cancel_err));
                }
                break;

            case UI_REQUEST_PAYSUCCESS:
                LoggerUtil.LogI(getString(R.string.paysuccess) + content);
                try {
                    JSONObject mJsonObject = new JSONObject(content);
                    // A nonzero ErrNo counts as a failed report and triggers another payResult
                    // while the count is below 3. A body that is not JSON is only logged and is
                    // not retried.
                    if (mJsonObject.getInt("ErrNo") == 0) {
                        // 上报成功，无需重试
                    } else {
                        requestPayResult++;
                        if (requestPayResult < 3) {
                            payResult(payWay, errCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case UI_REQUEST_GETDEPOSITPAYPARAM:
                LoggerUtil.LogI(getString(R.string.getorderpayparams) + content);
                // payWay here is the channel chosen when btnPay was pressed, and it decides which
                // result class the body is parsed into. isPayContinue shows any blocking status
                // before a channel starts.
                switch (payWay) {
                    case 0://无
                        return;
                    case 1: {//微信
                        GetOrderWxPayParamResult mOrderWxPayParamResult = JsonUtil
                                .fromJson(content, GetOrderWxPayParamResult.class);
                        if (isPayContinue(mOrderWxPayParamResult.getErrNo(), mOrderWxPayParamResult.getBisNo(), mOrderWxPayParamResult.getMsg())) {
                            if (mOrderWxPayParamResult.getPayParam() == null) {
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            if (getOrderInfoResult == null) {
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            dismissProgressDialog();
                            wxPayTask = new WxPayTask(PayDepositActivity.this, mOrderWxPayParamResult.getPayParam());
                            wxPayTask.execute();
                        }
                        break;
                    }
                    case 2: {//支付宝
                        GetOrderAliPayParamResult mOrderAliPay = JsonUtil
                                .fromJson(content, GetOrderAliPayParamResult.class);
                        if (isPayContinue(mOrderAliPay.getErrNo(), mOrderAliPay.getBisNo(), mOrderAliPay.getMsg())) {
                            if (mOrderAliPay.getPayParam() == null) {
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            if (getOrderInfoResult == null) {
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payfee_err));
                                return;
                            }
                            dismissProgressDialog();
                            // AlipayTask is given mHandler, whose what 1 case turns the Alipay
                            // result into success or failure handling.
                            alipayTask = new AlipayTask(PayDepositActivity.this, mHandler, mOrderAliPay.getPayParam());
                            alipayTask.pay();
                        }
                        break;
                    }

                    case 10: {//建行支付
                        GetOrderCCBPayParamResult mOrderCcbApyParamResult = JsonUtil
                                .fromJson(content, GetOrderCCBPayParamResult.class);
                        if (isPayContinue(mOrderCcbApyParamResult.getErrNo(), mOrderCcbApyParamResult.getBisNo(), mOrderCcbApyParamResult.getMsg())) {
                            if (mOrderCcbApyParamResult.getPayParam() == null) {
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            if (getOrderInfoResult == null) {
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            dismissProgressDialog();
                            mCCBPayTask = new CCBPayTask();
                            // Passing this twice supplies both the context and the
                            // CcbPayResultListener, so a CCB failure lands in onFailed.
                            mCCBPayTask.pay(this, this, mOrderCcbApyParamResult.getPayParam());
                        }
                        break;
                    }
                    case 11: {//银联云闪付
                        GetOrderQuickParamResult mOrderQuickApyParamResult = JsonUtil
                                .fromJson(content, GetOrderQuickParamResult.class);
                        if (isPayContinue(mOrderQuickApyParamResult.getErrNo(), mOrderQuickApyParamResult.getBisNo(), mOrderQuickApyParamResult.getMsg())) {
                            if (TextUtils.isEmpty(mOrderQuickApyParamResult.getPayParam())) {
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            if (mOrderQuickApyParamResult == null) {
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            dismissProgressDialog();
                            // The UnionPay trade number is handed to mUppHandler. The message's
                            // what is 0 and only obj is read, in handleMessage on the main thread.
                            String tn = mOrderQuickApyParamResult.getPayParam();
                            Message msg = mHandler.obtainMessage();
                            msg.obj = tn;
                            mUppHandler.sendMessage(msg);
                        }
                        break;
                    }
                    // Other channels are not launched from this screen. The reply only shows a
                    // message when isPayContinue finds a blocking status.
                    default: {
                        dismissProgressDialog();
                        GetOrderWxPayParamResult mOrderWxPayParamResult = JsonUtil
                                .fromJson(content, GetOrderWxPayParamResult.class);
                        isPayContinue(mOrderWxPayParamResult.getErrNo(), mOrderWxPayParamResult.getBisNo(), mOrderWxPayParamResult.getMsg());
                    }
                }
                break;
            case UI_REQUEST_GETDEPOSITPAYRESULT:
                LoggerUtil.LogI(getString(R.string.getorderpayresult) + content);
                dismissProgressDialog();
                // Stored for isPay, which btnPay also consults. When the deposit is paid the
                // screen closes; the timer is started either way, and onDestroy stops it.
                getOrderPayResultState = JsonUtil.fromJson(content, GetOrderPayResultState.class);

                if (isPay()) {
                    UiUtils.show(this, getResources().getString(R.string.paysuccess_tip));
                    finish();
                }
                startTimer();
                break;
            case UI_REQUEST_GETCUPONLIST:
                dismissProgressDialog();
                LoggerUtil.LogI(getString(R.string.getcuponlist) + content);
                // A good list is posted sticky for CouponsActivity, which opens with selectCoupons
                // set to true and the current coupon ids. Its result returns to onActivityResult
                // under REQUEST_COUPONS. The order must carry coupon info, because getSum is read
                // from it.
                GetCuponListResult mCuponListResult = JsonUtil.fromJson(content, GetCuponListResult.class);
                if (mCuponListResult.getErrNo() == 0) {
                    EventBus.getDefault().postSticky(mCuponListResult);
                    Intent intent = new Intent(PayDepositActivity.this, CouponsActivity.class);
                    intent.putExtra("selectCoupons", true);
                    intent.putStringArrayListExtra("coupons", lstSelectCupons);
                    intent.putExtra("oid", getOrderInfoResult.getOrderInfo().get(0).getOId());
                    intent.putExtra("selectNum", getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getSum());
                    startActivityForResult(intent, REQUEST_COUPONS);
                } else {
                    UiUtils.show(this, getResources().getString(R.string.pay_none_coupons));
                }
                break;
            case UI_REQUEST_GETCANCELFEE:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getcancelfee) + content);
                getCancelFeeResult(JsonUtil.fromJson(content, GetCancelFeeResult.class));
                break;
            case UI_REQUEST_CANCELORDER:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.cancel_order1) + content);
                cancelOrderResult(JsonUtil.fromJson(content, LoginInfoResult.class));
                break;
        }
    }

    /**
     * 获取取消费用回调
     */
    public void getCancelFeeResult(GetCancelFeeResult result) {
        // Stores the fee reply and, on success, rebuilds the reason dialog. PayFlag 1 first shows
        // a fee warning, using the server's PayTip when it is non-empty, and opens the reason list
        // only if the user confirms. Any other flag opens the list at once. On error the server's
        // message, or a default text, is shown.
        dismissProgressDialog();
        mGetCancelFeeResult = result;
        if (result.getErrNo() == 0) {
            initCancelDialog();//初始化取消订单界面
            if (result.getPayFlag() == 1) {
                String conttent = getResources().getString(R.string.cancelfee_tips);
                if (!StringUtil.isEmptyString(result.getPayTip())) {
                    conttent = result.getPayTip();
                }
                cancelFeeDialog = new LenzDialog(PayDepositActivity.this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(conttent)
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                cancelFeeDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        cancelFeeDialog.dismiss();
                        cancelOrderDialog.show();
                    }
                });
                cancelFeeDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        cancelFeeDialog.dismiss();
                    }
                });
                cancelFeeDialog.show();
            } else {
                cancelOrderDialog.show();
            }
        } else {
            if (StringUtil.isEmptyString(result.getMsg())) {
                UiUtils.show(this, getResources().getString(R.string.loading_err1));
            } else {
                UiUtils.show(this, result.getMsg());
            }
        }
    }

    /**
     * 取消订单回调
     */
    public void cancelOrderResult(LoginInfoResult result) {
        // ErrNo 241 sends the user to the login screen. Any other nonzero code shows cancel_err
        // and keeps the screen open. 0 closes the dialog and the screen.
        if (result.getErrNo() == 241) {//token错误
            UiUtils.show(this, getResources().getString(R.string.token_err));
            startActivity(LoginActivity.class);
            return;
        }
        if (result.getErrNo() != 0) {//取消失败
            UiUtils.show(this, getResources().getString(R.string.cancel_err));
            return;
        }
        if (result.getErrNo() == 0) {
            cancelOrderDialog.dismiss();
            UiUtils.show(this, getResources().getString(R.string.order_cancel));
            finish();
        }
    }

    /**
     * Handles two kinds of return: the coupon picker under REQUEST_COUPONS, and, below the switch,
     * a UnionPay result carried in a pay_result extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_COUPONS:
                // Result code 0 means nothing was picked, so the current selection is kept.
                if (resultCode == 0) {//判断是否返回结果
                    break;
                }
                // The picked coupon ids replace the selection sent with the next pay-parameter
                // request.
                ArrayList<String> list = (ArrayList<String>) data.getExtras().get("lstcoupons");
                lstSelectCupons.clear();
                lstSelectCupons.addAll(list);
                OrderUseCuponsResult orderResult = (OrderUseCuponsResult) data.getExtras().get("coupons");
                if (orderResult != null && orderResult.getErrNo() == 0) {
                    // A missing ExpInfo in a good reply shows pay_no_use in the coupon row.
                    if (orderResult.getExpInfo() != null) {
                        if (!StringUtil.isEmptyString(orderResult.getExpInfo().getBenText())) {
                            if (!orderResult.getExpInfo().getBenText().equals("null")) {

                            }
                        }
                        // The pay button shows the server's new pay amount with the unit when one
                        // is given, otherwise the current fee. The amount actually sent still
                        // comes from tvDepositNum.
                        if (!StringUtil.isEmptyString(orderResult.getExpInfo().getPayExp())
                                && !orderResult.getExpInfo().getPayExp().equals("null")) {
                            mBtnPay.setText(getResources().getString(R.string.pay_tip5) + orderResult.getExpInfo().getPayExp() + getResources().getString(R.string.uint));
                        } else if (getOrderInfoResult != null) {
                            mBtnPay.setText(getResources().getString(R.string.pay_tip5) + fee + getResources().getString(R.string.uint));
                        }
                        // A coupon text equal to pay_tip8 is shown as pay_no_use. With no coupon
                        // text, the order's own coupon summary is shown if it has one.
                        if (!StringUtil.isEmptyString(orderResult.getExpInfo().getCuponExp()) && !orderResult.getExpInfo().getCuponExp().equals("null")) {
                            if (!orderResult.getExpInfo().getCuponExp().equals(getResources().getString(R.string.pay_tip8))) {
                                mTvCupons.setText(orderResult.getExpInfo().getCuponExp());
                            } else {
                                mTvCupons.setText(getResources().getString(R.string.pay_no_use));
                            }
                        } else {
                            if (getOrderInfoResult.getOrderInfo().get(0).getCuponInfo() != null &&
                                    !StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getAmotext())) {
                                mTvCupons.setText(getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getAmotext());
                            }
                        }
                    } else {
                        mTvCupons.setText(getResources().getString(R.string.pay_no_use));
                    }
                }

                break;
        }

        // From here on the result is read as a UnionPay outcome: a pay_result of success, fail or
        // cancel picks the message, and any other value leaves the message empty.
        if (data == null) return;
        String str = data.getExtras().getString("pay_result");
        String msg = "";
        if (str.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                // The returned JSON is read for its sign and data fields, but the values are not
                // kept and a parse error is ignored. The success message is shown either way.
                try {
                    JSONObject resultJson = new JSONObject(result);
                    resultJson.getString("sign");
                    resultJson.getString("data");
                } catch (JSONException e) {
                }
            }
            msg = getString(R.string.paysuccess_tip);
        } else if (str.equalsIgnoreCase("fail")) {
            msg = getString(R.string.payfailed_tip);
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = getString(R.string.user_cancel_payment);
        }

        // The dialog has only a confirm button, and both listeners just dismiss it.
        paymentResultDialog = new LenzDialog(PayDepositActivity.this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(msg)
                .setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
        paymentResultDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                paymentResultDialog.dismiss();
            }
        });
        paymentResultDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                paymentResultDialog.dismiss();
            }
        });
        paymentResultDialog.show();
    }

    /**
     * 支付前查询订单当前状态
     */
    public boolean isPayContinue(int errNo, int bisNo, String msg) {
        // Decides from a pay-parameter reply whether to launch the channel, always dismissing the
        // progress dialog first. A nonzero errNo shows a message and stops. With errNo 0, BisNo 1,
        // 4, 5 and 6 show a message and stay on the screen, 2 and 3 show a message and close it,
        // and any other value, such as 0, returns true with nothing shown. The server's msg is
        // preferred over the built-in text in every case.
        dismissProgressDialog();
        if (errNo != 0) {
            if (StringUtil.isEmptyString(msg)) {
                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
            } else {
                UiUtils.show(this, msg);
            }
            return false;
        } else {
            switch (bisNo) {
                case 1:
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                    } else {
                        UiUtils.show(this, msg);
                    }
                    break;
                case 2:
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(this, getResources().getString(R.string.pay_already1));
                    } else {
                        UiUtils.show(this, msg);
                    }
                    finish();
                    break;
                case 3:
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(this, getResources().getString(R.string.pay_err));
                    } else {
                        UiUtils.show(this, msg);
                    }
                    finish();
                    break;
                case 4:
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(this, getResources().getString(R.string.pay_err1));
                    } else {
                        UiUtils.show(this, msg);
                    }
                    break;
                case 5:
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(this, getResources().getString(R.string.pay_err2));
                    } else {
                        UiUtils.show(this, msg);
                    }
                    break;
                case 6:
                    if (StringUtil.isEmptyString(msg)) {
                        UiUtils.show(this, getResources().getString(R.string.pay_err3));
                    } else {
                        UiUtils.show(this, msg);
                    }
                    break;
                default://可继续支付
                    return true;
            }

        }
        return false;
    }

    /**
     * Reports a payment outcome for the first order. The reply comes back as UI_REQUEST_PAYSUCCESS
     * or UI_REQUEST_PAYSUCCESS_ERROR, and either may call this again while requestPayResult is
     * below 3. The amount reported is the order's PayExp, not the fee entered on screen.
     */
    private void payResult(int payType, int payRlt) {
        if (mLoginInfo != null && getOrderInfoResult != null) {
            mHttpRequestTask.setOnHttpResponseListener(PayDepositActivity.this);
            UpPayResult mUpPayResult = new UpPayResult();
            mUpPayResult.setPhone(mLoginInfo.getPhone());
            mUpPayResult.setToken(mLoginInfo.getToken());
            mUpPayResult.setSig("");
            mUpPayResult.setBistype(getOrderInfoResult.getOrderInfo().get(0).getBisType());
            mUpPayResult.setoId(getOrderInfoResult.getOrderInfo().get(0).getOId());
            mUpPayResult.setpAmount(Utils.getFloat(getOrderInfoResult.getOrderInfo().get(0).getPayExp()));
            mUpPayResult.setPayType(payType);
            mUpPayResult.setPayRlt(payRlt);
            mUpPayResult.setpTime(Utils.getUTCTimeStr());
            mUpPayResult.setTime(Utils.getUTCTimeStr());
            mUpPayResult.setSpeed("");
            mUpPayResult.setDirection(1);
            mUpPayResult.setLat(0.0);
            mUpPayResult.setLng(0.0);
            mUpPayResult.setAddress("");

            mHttpRequestTask.requestPaySuccess(mUpPayResult);
        }
    }

    /**
     * 建行支付成功回调
     *
     * @param paramString
     */
    @Override
    public void onSuccess(Map<String, String> paramString) {
    }

    /**
     * 处理支付成功
     */
    private void processPaySuccess() {
        // Used for Alipay status 9000. It shows the success text and closes without reporting to
        // the server or waiting for the deposit state.
        UiUtils.show(this, getResources().getString(R.string.paysuccess_tip));
        finish();
    }

    /**
     * 处理支付失败
     */
    private void processPayFailed() {
        // The failure event carries pay false and the last numeric result code.
        payEvent = new PayEvent();
        payEvent.setPay(false);
        payEvent.setCode(errCode);
        // The failure report and any retries from OnHttpResponse carry payWay as the pay type.
        // Resets the report counter so each new failure gets a fresh retry budget. With the limit
        // of 3 in OnHttpResponse, a failed report sets it to 1 and retries, a second failure sets
        // it to 2 and retries, and a third sets it to 3 and stops: at most three reports per
        // failure.
        requestPayResult = 0;
        // The progress dialog stays up until the deposit pay-state reply requested below dismisses
        // it.
        showProgressDialog(getResources().getString(R.string.confirm_order), false);
        payResult(payWay, errCode);
        if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo() != null &&
                getOrderInfoResult.getOrderInfo().size() != 0 &&
                !StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getOId())) {
            getOrderDepositPayResult();
        }
    }

    /**
     * A CCB failure sets the channel to 10 before the shared failure path, so the report names
     * CCB. errCode keeps the value from any earlier Alipay result, or 0 if there was none.
     */
    @Override
    public void onFailed(String errMessage) {
        //支付失败
        payWay = 10;//建行支付
        processPayFailed();
    }

    /**
     * Reached through mUppHandler with the UnionPay trade number in msg.obj. A missing or empty
     * number shows cloud_quickpass_number instead of paying. Otherwise UPPayAssistEx.startPay
     * opens the UnionPay control with mMode, and its outcome returns to onActivityResult.
     * Returning false lets the Handler's own handleMessage run too, which does nothing for a plain
     * Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj == null || ((String) msg.obj).length() == 0) {
            networkErrorDialog = new LenzDialog(PayDepositActivity.this, new Params()
                    .setTitle(getResources().getString(R.string.system_tip))
                    .setContent(getResources().getString(R.string.cloud_quickpass_number))
                    .setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
            networkErrorDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    networkErrorDialog.dismiss();
                }
            });
            networkErrorDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                @Override
                public void onClick(View v) {
                    networkErrorDialog.dismiss();
                }
            });
            networkErrorDialog.show();
        } else {
            UPPayAssistEx.startPay(this, null, null, (String) msg.obj, mMode);
        }
        return false;
    }

    /**
     * Business types 10, 12 and 32 give false, and every other type gives true.
     */
    private boolean isEvaluate(int bistype) {
        switch (bistype) {
            case 12:
            case 10:
                return false;
            case 32:
                return false;
            default:
                return true;
        }
    }

}
