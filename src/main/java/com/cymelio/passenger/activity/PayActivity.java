/*
 * Shows an unpaid order's fare, coupons and the pay methods allowed for its business type, then
 * runs one payment round trip. onCreate loads login, privilege and system-code objects from shared
 * preferences and takes the order from a sticky EventBus event chosen by the "bistype" extra.
 * Lease and custom-route orders are reshaped into a one-element GetOrderInfoResult list that later
 * code reads at index 0. Pressing pay requests pay parameters through HttpRequestTask.
 * OnHttpResponse then hands them to the wallet task for payWay, and each success path reports to
 * the server via payResult before leaving for an evaluation or detail screen.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.flyco.dialog.widget.NormalDialog;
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
import com.mirelor.passenger.wxapi.WXPayEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.unionpay.UPPayAssistEx;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.PayAdapter;
import com.cymelio.passenger.alipay.AlipayTask;
import com.cymelio.passenger.alipay.PayResult;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.PayWay;
import com.cymelio.passenger.bean.requestbean.CancelCustomRouteOrder;
import com.cymelio.passenger.bean.requestbean.GetCuponList;
import com.cymelio.passenger.bean.requestbean.GetCuponListResult;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.bean.requestbean.GetOrderPayResult;
import com.cymelio.passenger.bean.requestbean.OrderUseCuponsResult;
import com.cymelio.passenger.bean.requestbean.UpPayResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseOrderInfo;
import com.cymelio.passenger.bean.resultbean.GetOrderAliPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderCCBPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderPayResultState;
import com.cymelio.passenger.bean.resultbean.GetOrderQuickParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.CCBPayTask;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.task.WxPayTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.AllListView;
import com.cymelio.passenger.widget.CircleImageView;
import com.cymelio.passenger.widget.MyOnKeyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single HTTP reply listener for its HttpRequestTask and as the CCB pay result
 * listener. As a Handler.Callback it lets mUppHandler route the UnionPay transaction number into
 * handleMessage(Message).
 */
public class PayActivity extends BackableBaseActivity implements OnHttpResponseListener, CcbPayResultListener, Handler.Callback {
	private static final String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn";
	/**
	 * Mode string passed as the last argument of UPPayAssistEx.startPay when the UnionPay plugin
	 * is launched.
	 */
	private final String mMode = "00";
	@BindView(R.id.ivTouXiang)
	CircleImageView mIvTouXiang;
	@BindView(R.id.tvPayDriverName)
	TextView mTvPayDriverName;
	@BindView(R.id.tv_order_number)
	TextView tv_order_number;
	@BindView(R.id.tvPayCard)
	TextView mTvPayCard;
	@BindView(R.id.tvPayExp)
	TextView mTvPayExp;
	@BindView(R.id.tvBenExp)
	TextView mTvBenExp;
	@BindView(R.id.rlBenExp)
	RelativeLayout mRlBenExp;
	@BindView(R.id.tvPayFee)
	TextView mTvPayFee;
	/**
	 * List of offered pay methods. Its adapter is rebuilt from lst by initPayWay, and the
	 * adapter's selected position decides which method btnPay uses.
	 */
	@BindView(R.id.lvPay)
	AllListView mLvPay;
	@BindView(R.id.btnPay)
	Button mBtnPay;
	@BindView(R.id.rlChangeTouXiang)
	RelativeLayout mRlChangeTouXiang;
	@BindView(R.id.rlChangeDetis)
	RelativeLayout mRlChangeDetis;
	@BindView(R.id.tvCupons)
	TextView mTvCupons;
    @BindView(R.id.ll_order_number)
    LinearLayout ll_order_number;
	@BindView(R.id.rlRent)
	RelativeLayout mRlRent;
	@BindView(R.id.ivRentCarPicture)
	ImageView mIvRentCarPicture;
	@BindView(R.id.tvBrand)
	TextView mTvBrand;
	@BindView(R.id.tvDesc)
	TextView mTvDesc;
	@BindView(R.id.tvCarNum)
	TextView mTvCarNum;
	@BindView(R.id.tvDriverName)
	TextView mTvDriverName;
	@BindView(R.id.llDriver)
	LinearLayout mLlDriver;
	@BindView(R.id.ivPayCall)
	ImageView mIvPayCall;
	@BindView(R.id.llContent)
	LinearLayout mLlContent;
	@BindView(R.id.llCustomRoute)
	LinearLayout mLlCustomRoute;
	@BindView(R.id.ivChargeForward)
	ImageView mIvChargeForward;
	@BindView(R.id.tvTripOId)
	TextView mTvTripOId;
	@BindView(R.id.tvShName)
	TextView mTvShName;
	@BindView(R.id.tvTime)
	TextView mTvTime;
	@BindView(R.id.tvNum)
	TextView mTvNum;
	@BindView(R.id.tvPayCarBrand)
	TextView mTvPayCarBrand;
	@BindView(R.id.ll_pay_tip)
	LinearLayout mLlPayTip;
	/**
	 * Countdown text, made visible only for custom-route orders whose server reply gives remaining
	 * pay seconds above zero.
	 */
	@BindView(R.id.tv_remain_time)
	TextView mTvRemainTime;
	/**
	 * Scroll container scrolled back to the top at the end of every initShowInfo call.
	 */
	@BindView(R.id.svCustomRoute)
	ScrollView mSvCustomRoute;
	/**
	 * Pay type codes allowed for the order's business type, taken from the user's privileges.
	 * initPayWay overwrites it on each call.
	 */
	private List<Integer> lstPayType = new ArrayList<Integer>();
	/**
	 * One map per offered method with keys "payway", "image", "paydescription" and "name".
	 * PayAdapter renders it and the pay button reads "payway" at the adapter's selected position.
	 */
	private ArrayList<HashMap<String, Object>> lst = new ArrayList<HashMap<String, Object>>();
	/**
	 * Scratch map reused while filling lst; each case creates a fresh instance before adding, so
	 * entries never share a map.
	 */
	private HashMap<String, Object> map;
	private LoginInfo mLoginInfo;
	private PayAdapter mPayAdapter;
	/**
	 * Pay type code of the current attempt, 0 until the pay button sets it. A pay-param reply that
	 * arrives while it is 0 is ignored. The PayEvent subscriber forces it to 1.
	 */
	private int payWay = 0;
	private SharedPreferencesUtil mSharedPreferencesUtil;
	private HttpRequestTask mHttpRequestTask;
	/**
	 * Order on this screen, always held as a list with one OrderInfo after setOrder or
	 * setCustomRouteOrder. Many methods read getOrderInfo().get(0) without a null check, so they
	 * need this to be set.
	 */
	private GetOrderInfoResult getOrderInfoResult;
	private LenzDialog paymentResultDialog;
	private LenzDialog cancelDialog;
	public static final int REQUEST_COUPONS = 1;
	/**
	 * Coupon ids sent with the pay-param request. They are seeded from the order's coupon info in
	 * initShowInfo and replaced wholesale by the coupons screen result.
	 */
	private ArrayList<String> lstSelectCupons = new ArrayList<String>();
	private LenzDialog networkErrorDialog;
	private WxPayTask wxPayTask;
	private AlipayTask alipayTask;
	/**
	 * Amount to pay as formatted by Utils.getFloat from the order's PayExp. It is sent as PayExp
	 * in the pay-param request, shown on the pay button, and restored on the button when a coupon
	 * result has no pay amount.
	 */
	private String fee = "";
	private ImageLoader loader;
	/**
	 * Dialog made non-cancelable by outside touch in onCreate, with key presses routed to
	 * MyOnKeyListener.
	 */
	private NormalDialog dlgPay;
	/**
	 * Last parsed reply to the pay-status query. isPay reads it to decide whether the order is
	 * already paid.
	 */
	private GetOrderPayResultState getOrderPayResultState;
	/**
	 * Charge breakdown of a custom-route order, read from a sticky event in onCreate. When null,
	 * the custom-route fare, benefit text and payable fields stay unset.
	 */
	private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;
	/**
	 * Order id cached from index 0 of the order list once the order is known.
	 */
	private String oid;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					// 支付宝返回此次支付结果及加签
					String resultInfo = payResult.getResult();

					String resultStatus = payResult.getResultStatus();
					try {
						// Parsing happens before the success test, so errCode holds the wallet's
						// own status code in both the success and failure paths.
						errCode = Integer.parseInt(resultStatus);
					} catch (Exception e) {
					}
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// Only the exact status string "9000" counts as success; every other
						// status, including an empty one, is handled as a failure.
						processPaySuccess();
					} else {
						processPayFailed();
					}
					break;
				}
				default:
					break;
			}
		}
	};
	private CCBPayTask mCCBPayTask;
    /**
     * Retry counter for the pay-result upload. Each report path resets it to 0, and each failed or
     * ErrNo≠0 reply increments it. Reports resend only while it is below 3, so one report gets at
     * most two retries: 0→1 retry, 1→2 retry, 2→3 stop.
     */
    private int requestPayResult = 0;
    @SuppressLint("HandlerLeak")
	private Handler mPayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				paySecond--;
				// The check is strictly below zero, so the tick that reaches 0 still shows "0
				// seconds" and the screen closes one tick later.
				if (paySecond < 0) {
					stopTimer();
					UiUtils.show(PayActivity.this, getString(R.string.pay_overtime));
					finish();
				} else {
					int minutes = paySecond / 60;
					int seconds = paySecond % 60;
					if (minutes == 0) {
						mTvRemainTime.setText(getString(R.string.pay_time_remain) + seconds + getString(R.string.pickerview_seconds));
					} else {
						mTvRemainTime.setText(getString(R.string.pay_time_remain) + minutes + getString(R.string.pickerview_minutes) + seconds + getString(R.string.pickerview_seconds));
					}
				}
			}
		}
	};
	/**
	 * Timer that drives the countdown. startTimer creates it at most once, and stopTimer cancels
	 * it and clears it back to null.
	 */
	private Timer mTimer;
	/**
	 * EventBus subscriber for the pay result posted as a PayEvent; payWay is forced to 1. The code
	 * is reported to the server first. Code 0 moves on to the evaluation screen, or to the
	 * custom-route detail screen for type 32; other non-evaluated types stay here. A nonzero code
	 * marks payEvent unpaid and queries the pay status, so a payment the server already recorded
	 * is still detected.
	 */
	@Subscribe
	public void payResult(PayEvent payEvent) {
		requestPayResult = 0;
		mHttpRequestTask.setOnHttpResponseListener(PayActivity.this);
		// The progress dialog shown here is dismissed by a later reply such as
		// UI_REQUEST_GETORDERPAYRESULT or UI_REQUEST_ERROR, not by the pay-result upload itself.
		showProgressDialog(getResources().getString(R.string.confirm_order), false);
		payWay = 1;
		PayActivity.this.payEvent = payEvent;
		errCode = PayActivity.this.payEvent.getCode();
		payResult(payWay, errCode);
		if (errCode == 0) {
			// isEvaluate is true for every type except 10, 12 and 32. Those orders go straight to
			// the WXPayEntryActivity result screen, and the integer 3 is posted on the bus before
			// it opens.
			if (isEvaluate(this.getOrderInfoResult.getOrderInfo().get(0).getBisType())) {
				EventBus.getDefault().post(3);
				Intent intent = new Intent(PayActivity.this, WXPayEntryActivity.class);
				intent.putExtra("ispay", true);
				intent.putExtra("payway", payWay);
				startActivity(intent);
				finish();
			} else {
				requestPayResult = 0;
				if (this.getOrderInfoResult.getOrderInfo().get(0).getBisType() == 32) {
					Intent intent;
					// Api.VERSION picks which custom-route detail screen is opened. The order id,
					// business type and login info are passed the same way to either screen.
					if (Api.VERSION == 6) {
						intent = new Intent(PayActivity.this, CustomRouteOrderDetailActivity.class);
					} else {
						intent = new Intent(this, CommCustomRouteOrderDetailActivity.class);
					}
					intent.putExtra("oId", this.getOrderInfoResult.getOrderInfo().get(0).getOId());
					intent.putExtra("bistype", this.getOrderInfoResult.getOrderInfo().get(0).getBisType());
					Bundle bundle = new Bundle();
					bundle.putSerializable("loginfo", mLoginInfo);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			}
		} else {
			// Failure path: payEvent is rebuilt with the wallet code so it records an unpaid
			// attempt before the status query.
			PayActivity.this.payEvent = new PayEvent();
			PayActivity.this.payEvent.setPay(false);
			PayActivity.this.payEvent.setCode(errCode);
			requestPayResult = 0;
			showProgressDialog(getResources().getString(R.string.confirm_order), false);
			// The status query needs a non-empty order id, so it is skipped when the order or its
			// list is missing or empty.
			if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo() != null &&
					getOrderInfoResult.getOrderInfo().size() != 0 &&
					!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getOId())) {
				getOrderPayResult();
			}
		}
	}

	/**
	 * Reshapes a lease order into the common one-element GetOrderInfoResult. Driver name and phone
	 * come from the driver info and card, description, picture, brand from the car info, so both
	 * must be non-null. Strive time and mileage are fixed at "0" and 0. The result is posted
	 * sticky so later readers of GetOrderInfoResult see this order.
	 */
	public void setOrder(GetLeaseOrderInfo getOrderInfoResult1) {
		getOrderInfoResult = new GetOrderInfoResult();
		getOrderInfoResult.setErrNo(getOrderInfoResult1.getErrNo());
		GetOrderInfoResult.OrderInfo orderInfo = new GetOrderInfoResult.OrderInfo();
		orderInfo.setCuponInfo(getOrderInfoResult1.getOrderInfo().getCuponInfo());
		orderInfo.setOId(getOrderInfoResult1.getOrderInfo().getOId());
		orderInfo.setDriverName(getOrderInfoResult1.getOrderInfo().getDrivInfo().getDName());
		orderInfo.setCard(getOrderInfoResult1.getOrderInfo().getCarInfo().getCard());
		orderInfo.setStriveTime("0");
		orderInfo.setMileage(0);
		orderInfo.setDesc(getOrderInfoResult1.getOrderInfo().getCarInfo().getDesc());
		orderInfo.setDHUrl(getOrderInfoResult1.getOrderInfo().getCarInfo().getPicUrl());
		orderInfo.setExpenses(getOrderInfoResult1.getOrderInfo().getExpenses());
		orderInfo.setBenText(getOrderInfoResult1.getOrderInfo().getBenText());
		orderInfo.setPayExp(getOrderInfoResult1.getOrderInfo().getPayExp());
		orderInfo.setPayable(getOrderInfoResult1.getOrderInfo().getPayable());
		orderInfo.setCarBrand(getOrderInfoResult1.getOrderInfo().getCarInfo().getBrand());
		orderInfo.setBisType(getOrderInfoResult1.getOrderInfo().getBisType());
		orderInfo.setDPhone(getOrderInfoResult1.getOrderInfo().getDrivInfo().getDPhone());
		List<GetOrderInfoResult.OrderInfo> lstOrderInfo = new ArrayList<>();
		lstOrderInfo.add(orderInfo);
		getOrderInfoResult.setOrderInfo(lstOrderInfo);
		EventBus.getDefault().postSticky(getOrderInfoResult);
	}

	/**
	 * Reshapes a custom-route order into the common one-element GetOrderInfoResult. Coupon info is
	 * set to null, so the coupon row keeps its default text. Fare, benefit text and payable amount
	 * come only from the charge breakdown when present. The amount string is parsed with
	 * Float.parseFloat, so a null or non-numeric amount throws here.
	 */
	private void setCustomRouteOrder(GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult) {
		getOrderInfoResult = new GetOrderInfoResult();
		getOrderInfoResult.setErrNo(getCustomRouteOrderInfoResult.getErrNo());
		GetOrderInfoResult.OrderInfo orderInfo = new GetOrderInfoResult.OrderInfo();
		orderInfo.setCuponInfo(null);
		orderInfo.setOId(getCustomRouteOrderInfoResult.getOrderInfo().getOId());
		if (getCustomRouteOrderChargeResult != null) {
			orderInfo.setBenText(getCustomRouteOrderChargeResult.getBenText());
			orderInfo.setExpenses(getCustomRouteOrderChargeResult.getStriveTotal());
			orderInfo.setPayable(getCustomRouteOrderChargeResult.getPayable());
		}
		orderInfo.setBisType(32);
		orderInfo.setPayExp(Float.parseFloat(getCustomRouteOrderInfoResult.getOrderInfo().getAmount()));
		orderInfo.setBisType(32);
		List<GetOrderInfoResult.OrderInfo> lstOrderInfo = new ArrayList<>();
		lstOrderInfo.add(orderInfo);
		getOrderInfoResult.setOrderInfo(lstOrderInfo);
		EventBus.getDefault().postSticky(getOrderInfoResult);
	}

	/**
	 * Seconds left to pay, counted down by mPayHandler. For type 32 it is set to the server's
	 * remaining seconds plus 5.
	 */
	private int paySecond;
	/**
	 * Creates the timer only when none exists, so repeated calls never stack ticks. The first tick
	 * fires immediately (delay 0) and then every 1000 ms. TimerTask runs on a background thread,
	 * so it only posts what 0 to mPayHandler.
	 */
	public void startTimer() {
		if (mTimer == null) {
			mTimer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					Message message = Message.obtain();
					message.what = 0;
					mPayHandler.sendMessage(message);
				}
			};
			mTimer.scheduleAtFixedRate(timerTask, 0, 1000);
		}
	}

	/**
	 * Safe to call repeatedly because both references are nulled after cancelling. It is reached
	 * on timeout, on confirming leave in onBackPressed, and in onDestroy.
	 */
	public void stopTimer() {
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
	 * Business type from the launching intent, 0 when absent. 10 and 12 take the lease-order path,
	 * 32 the custom-route path, and every other value the generic order path.
	 */
	private int bistype;
	private GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		ButterKnife.bind(this);

		// Handler built with this activity as its callback, so every message sent through it
		// reaches handleMessage(Message) rather than mHandler's code.
		mUppHandler = new Handler(this);
		mHttpRequestTask = new HttpRequestTask();
		mHttpRequestTask.setOnHttpResponseListener(this);
		loader = ImageLoader.getInstance();
		loader.init(ImageLoaderConfiguration.createDefault(this));
		// Sticky event left by an earlier screen. It is read, not removed, so it stays available
		// to later subscribers.
		getCustomRouteOrderChargeResult = EventBus.getDefault().getStickyEvent(GetCustomRouteOrderChargeResult.class);
		mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
		mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
		mUserPrivilige = mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
		mGetSysCodeResult = mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
		// Registration enables the PayEvent subscriber; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		dlgPay = new NormalDialog(this);
		dlgPay.setCanceledOnTouchOutside(false);
		dlgPay.setOnKeyListener(new MyOnKeyListener());
		setTitle(getResources().getString(R.string.pay_title));
		if(getIntent() != null){
			bistype = getIntent().getIntExtra("bistype", 0);
		}
		getOrderInfoResult();
		initShowInfo();
	}

	/**
	 * Picks the order source by bistype and fills getOrderInfoResult. For type 32 it also adds a
	 * cancel-order action to the title bar and starts the countdown. Example: remaining 120 s
	 * gives paySecond 125; the immediate first tick shows 2 minutes 4 seconds. Afterwards the
	 * order id is cached; an empty order list would throw at get(0).
	 */
	private void getOrderInfoResult() {
		if(bistype == 12 || bistype == 10){
			GetLeaseOrderInfo getLeaseOrderInfo = EventBus.getDefault().getStickyEvent(GetLeaseOrderInfo.class);
			if (getLeaseOrderInfo != null && getLeaseOrderInfo.getOrderInfo() != null) {
				setOrder(getLeaseOrderInfo);
			}
		}else if(bistype == 32){
			setRightTextVisibility(View.VISIBLE);
			setRightTextContent(getString(R.string.cancel_order1));
			setRightTextOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initCancelCustoomRouteOrderDialog();
				}
			});
			getCustomRouteOrderInfoResult = EventBus.getDefault().getStickyEvent(GetCustomRouteOrderInfoResult.class);
			if(getCustomRouteOrderInfoResult != null && getCustomRouteOrderInfoResult.getOrderInfo() != null){
				if(getCustomRouteOrderInfoResult.getOrderInfo().getResPaySec() > 0){
					UiUtils.setVisible(mTvRemainTime);
					paySecond = getCustomRouteOrderInfoResult.getOrderInfo().getResPaySec() + 5;
					startTimer();
				}
				setCustomRouteOrder(getCustomRouteOrderInfoResult);
			}

		}else{
			// Generic orders are used as posted, so this can stay null when no GetOrderInfoResult
			// sticky event exists; initShowInfo then shows nothing order-specific.
			getOrderInfoResult = EventBus.getDefault().getStickyEvent(GetOrderInfoResult.class);
		}
		if (getOrderInfoResult != null) {
			oid = getOrderInfoResult.getOrderInfo().get(0).getOId();
		}
	}
	private TimerTask timerTask;
	/**
	 * Confirm sends the cancel request for the order at index 0. Its reply is handled in
	 * UI_REQUEST_CANCELCUSTOMROUTEORDER, which closes the screen only when ErrNo is 0.
	 */
	private void initCancelCustoomRouteOrderDialog() {
		cancelDialog = new LenzDialog(this,
				new Params()
						.setTitle(getResources().getString(R.string.system_tip))
						.setContent(getResources().getString(R.string.cancel_expressorder_tip))
						.setPositiveString(getResources().getString(R.string.confirm))
						.setNegetiveString(getResources().getString(R.string.cancel))
				, R.style.lenzDialog);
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
	 * Builds the cancel request. Phone and token are left unset when no login info is stored.
	 * Location fields are filled with fixed placeholder values, and the time is the current UTC
	 * string from Utils.
	 */
	private CancelCustomRouteOrder initCancelCustomRouteOrder(String oid) {
		CancelCustomRouteOrder cancelCustomRouteOrder = new CancelCustomRouteOrder();
		if (mLoginInfo != null) {
			cancelCustomRouteOrder.setPhone(mLoginInfo.getPhone());
			cancelCustomRouteOrder.setToken(mLoginInfo.getToken());
		}
		cancelCustomRouteOrder.setSig("");
		cancelCustomRouteOrder.setOid(oid);
		cancelCustomRouteOrder.setTime(Utils.getUTCTimeStr());
		cancelCustomRouteOrder.setSpeed("");
		cancelCustomRouteOrder.setDirection(1);
		cancelCustomRouteOrder.setLat(0);
		cancelCustomRouteOrder.setLng(0);
		cancelCustomRouteOrder.setAddress("");
		return cancelCustomRouteOrder;
	}

	/**
	 * Fills the custom-route trip panel from the charge breakdown and does nothing when it is
	 * null. Tapping the time opens a dialog with the full time text, for when the text view is too
	 * small to show it.
	 */
	private void initCustomRouteOrderInfo(GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult) {
		if(getCustomRouteOrderChargeResult != null){
			mTvTripOId.setText(getCustomRouteOrderChargeResult.getOId());
			mTvShName.setText(getCustomRouteOrderChargeResult.getBStaName() + "---" + getCustomRouteOrderChargeResult.getEStaName());
			mTvTime.setText(getCustomRouteOrderChargeResult.getTkTime());
			mTvTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initDialog(getCustomRouteOrderChargeResult.getTkTime());
				}
			});
			mTvNum.setText(getCustomRouteOrderChargeResult.getTkNumber());
		}
	}
	/**
	 * Single-button dialog that shows the given text under the trip-time title and only dismisses
	 * itself.
	 */
	private void initDialog(String content) {
		LenzDialog dialog = new LenzDialog(this,
				new Params()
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
	 * Renders the order in one of three layouts: lease (10, 12) with car picture and optional
	 * driver row, custom route (32) with the trip panel, or the generic driver and car card. The
	 * fare section follows for all three. OnHttpResponse calls it again after fresh order info, so
	 * each branch resets the visibility it relies on. Pay methods are rebuilt at the end.
	 */
	private void initShowInfo() {
		if (getOrderInfoResult != null) {
			if(getOrderInfoResult.getOrderInfo().get(0).getBisType() == 12
					|| getOrderInfoResult.getOrderInfo().get(0).getBisType() == 10){
				UiUtils.setGone(mRlChangeTouXiang, mLlCustomRoute);
				UiUtils.setVisible(mLlContent, mRlRent);
				if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getDHUrl())) {
					loader.displayImage(getOrderInfoResult.getOrderInfo().get(0).getDHUrl(), mIvRentCarPicture);
				}
				if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getCarBrand())) {
					mTvBrand.setText(getOrderInfoResult.getOrderInfo().get(0).getCarBrand());
				}
				if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getDesc())) {
					mTvDesc.setText(getOrderInfoResult.getOrderInfo().get(0).getDesc());
					UiUtils.setVisible(mTvDesc);
				}else{
					UiUtils.setGone(mTvDesc);
				}
				if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getCard())) {
					mTvCarNum.setText(getOrderInfoResult.getOrderInfo().get(0).getCard());
					UiUtils.setVisible(mTvCarNum);
				}else{
					UiUtils.setGone(mTvCarNum);
				}
				// The driver row is shown only when a phone number exists, even though the row
				// displays the name, because the call button in that row dials the phone.
				if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getDPhone())) {
					mTvDriverName.setText(getOrderInfoResult.getOrderInfo().get(0).getDriverName());
					UiUtils.setVisible(mLlDriver);
				}else{
					UiUtils.setGone(mLlDriver);
				}
			} else if (getOrderInfoResult.getOrderInfo().get(0).getBisType() == 32) {
				UiUtils.setVisible(mLlCustomRoute,mLlContent);
				UiUtils.setGone(mRlRent,mRlChangeTouXiang,ll_order_number);
                UiUtils.setInvisible(mIvChargeForward);
                // For type 32 the details row is not clickable and its forward arrow is hidden, so
                // ChangeDetisActivity cannot be opened from it.
                mRlChangeDetis.setClickable(false);
				initCustomRouteOrderInfo(getCustomRouteOrderChargeResult);
			} else {
				UiUtils.setGone(mRlRent, mLlCustomRoute);
				UiUtils.setVisible(mLlContent, mRlChangeTouXiang,ll_order_number);
				if (!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getDHUrl())) {
					loader.displayImage(getOrderInfoResult.getOrderInfo().get(0).getDHUrl(), mIvTouXiang);
				}
                tv_order_number.setText(getOrderInfoResult.getOrderInfo().get(0).getOId());
                mTvPayDriverName.setText(getOrderInfoResult.getOrderInfo().get(0).getDriverName());
				mTvPayCard.setText(getOrderInfoResult.getOrderInfo().get(0).getCard());
				mTvPayCarBrand.setText(getOrderInfoResult.getOrderInfo().get(0).getCarBrand());
			}
			// Coupon ids are replaced only when the order carries a non-empty list; otherwise
			// earlier selections in lstSelectCupons are kept.
			if (getOrderInfoResult.getOrderInfo().get(0).getCuponInfo() != null &&
					!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getAmotext())) {
				mTvCupons.setText(getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getAmotext());
				String[] cupons = getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getCupons();
				if (cupons != null && cupons.length != 0) {
					lstSelectCupons.clear();
					for (String cupon : cupons) {
						lstSelectCupons.add(cupon);
					}
				}
			}
			// Amounts are shown with a U+00A5 currency sign prefix and the unit string suffix.
			mTvPayFee.setText("\u00a5" + getOrderInfoResult.getOrderInfo().get(0).getExpenses() + getResources().getString(R.string.uint));
			// A missing benefit text and the literal string "null" are treated alike, so the
			// benefit row is hidden in both cases.
			if (StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getBenText()) ||
					getOrderInfoResult.getOrderInfo().get(0).getBenText().equals("null")) {
				UiUtils.setGone(mRlBenExp);
			} else {
				UiUtils.setVisible(mRlBenExp);
				mTvBenExp.setText(getOrderInfoResult.getOrderInfo().get(0).getBenText());
			}
			// fee comes from PayExp while the payable label shows getPayable, so the two labels
			// can differ when a discount applies.
			fee = Utils.getFloat(getOrderInfoResult.getOrderInfo().get(0).getPayExp());
			mTvPayExp.setText("\u00a5" + getOrderInfoResult.getOrderInfo().get(0).getPayable() + getResources().getString(R.string.uint));
			mBtnPay.setText(getResources().getString(R.string.pay_tip5) + fee + getResources().getString(R.string.uint));
			initPayWay();
		}
		mSvCustomRoute.smoothScrollTo(0,0);
	}

	/**
	 * Rebuilds lst from the privilege pay types for the order's business type. Codes 1 to 11 each
	 * map to an icon, a name and a description; unknown codes are skipped. A null or empty type
	 * list falls back to codes 1 and 2. With no privileges at all, lst stays empty and no adapter
	 * is set, so the pay button reports that no pay method exists.
	 */
	private void initPayWay() {
		lst.clear();
		if (mUserPrivilige != null) {
			lstPayType = mUserPrivilige.getPayTypes(getOrderInfoResult.getOrderInfo().get(0).getBisType());
			if (lstPayType != null && lstPayType.size() > 0) {
				for (int i = 0; i < lstPayType.size(); i++) {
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
							map = new HashMap<>();
							map.put("payway", 10);
							map.put("image", R.drawable.ic_longzhifu);
							map.put("paydescription", getPayDescription(10));
							map.put("name", getResources().getString(R.string.payway9));
							lst.add(map);
							break;
						case 11:
							map = new HashMap<>();
							map.put("payway", 11);
							map.put("image", R.drawable.yunshanfu);
							map.put("paydescription", getPayDescription(11));
							map.put("name", getResources().getString(R.string.payway10));
							lst.add(map);
							break;
						default:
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
			// A new adapter starts at its own default selection, so the previous choice is not
			// carried across rebuilds.
			mPayAdapter = new PayAdapter(this, lst);
			mLvPay.setAdapter(mPayAdapter);
			mLvPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					mPayAdapter.setSelectPosition(position);
					mPayAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Reattaches this screen as the reply listener and queries the pay status on every return to
	 * the foreground. A payment finished in a wallet app is therefore detected even when its
	 * callback never arrives.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mHttpRequestTask != null) {
			mHttpRequestTask.setOnHttpResponseListener(this);
		}
		if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo() != null &&
				getOrderInfoResult.getOrderInfo().size() != 0 &&
				!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getOId())) {
			getOrderPayResult();
		}
	}

	/**
	 * Unregisters from EventBus and stops the countdown so no tick reaches a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		stopTimer();
	}

	/**
	 * Asks before leaving. Confirming stops the countdown and closes the screen, leaving the order
	 * unpaid.
	 */
	@Override
	public void onBackPressed() {
		LenzDialog dialog = new LenzDialog(this,
				new Params()
						.setTitle(getResources().getString(R.string.system_tip))
						.setContent(getResources().getString(R.string.pay_late))
						.setPositiveString(getResources().getString(R.string.confirm))
						.setNegetiveString(getResources().getString(R.string.cancel))
				, R.style.lenzDialog);
		dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				stopTimer();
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

	@OnClick({R.id.llCupons,R.id.btnPay, R.id.rlChangeDetis, R.id.ivPayCall, R.id.ivTripDetailCall})
	@Optional
	public void onClick(View v) {
		switch (v.getId()) {
			// Coupons are offered only when the order's coupon info has a nonzero flag; otherwise
			// a "no coupons" toast is shown.
			case R.id.llCupons: {
				if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo().get(0).getCuponInfo() != null &&
						getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getFlag() != 0) {
					requestCuponList();
				} else {
					UiUtils.show(this, getResources().getString(R.string.pay_none_coupons));
				}
				break;
			}
			// Posts the order and the chosen PayWay sticky before paying, so the screens started
			// after payment can read them.
			case R.id.btnPay: { //支付
				if (!Utils.isNetworkAvailable(this)) {
					UiUtils.show(this, getResources().getString(R.string.net_err));
					return;
				}
				EventBus.getDefault().postSticky(getOrderInfoResult);
				// The size check guards the adapter's selected position against an index beyond
				// lst, including the empty list.
				if (lst.size() != 0 && lst.size() > mPayAdapter.getSelectPosition()) {
					payWay = (int) lst.get(mPayAdapter.getSelectPosition()).get("payway");
					PayWay pay = new PayWay();
					pay.setBisType(getOrderInfoResult.getOrderInfo().get(0).getBisType());
					pay.setPayWay(payWay);
					EventBus.getDefault().postSticky(pay);
					// isPay reflects the last status query. When the order is already paid, this
					// repeats the success flow instead of charging again.
					if (isPay()) {
						UiUtils.show(this, getResources().getString(R.string.pay_already));
						if (isEvaluate(getOrderInfoResult.getOrderInfo().get(0).getBisType())) {
							EventBus.getDefault().post(3);
							Intent intent = new Intent(PayActivity.this, WXPayEntryActivity.class);
							intent.putExtra("ispay", true);
							intent.putExtra("payway", payWay);
							startActivity(intent);
							finish();
						} else {
							requestPayResult = 0;
							payResult(payWay, 0);
							if (getOrderInfoResult.getOrderInfo().get(0).getBisType() == 32) {
								Intent intent;
								if (Api.VERSION == 6) {
									intent = new Intent(PayActivity.this, CustomRouteOrderDetailActivity.class);
								} else {
									intent = new Intent(this, CommCustomRouteOrderDetailActivity.class);
								}
								intent.putExtra("oId", getOrderInfoResult.getOrderInfo().get(0).getOId());
								intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
								Bundle bundle = new Bundle();
								bundle.putSerializable("loginfo", mLoginInfo);
								intent.putExtras(bundle);
								startActivity(intent);
								finish();
							}
						}
						return;
					} else {
						// Missing WeChat or Alipay apps block payment. For type 11 a missing
						// wallet only shows a warning, and payment continues.
						if (payWay == 1) {
							// 检查微信是否安装
							if (!Utils.isWeixinAvilible(this)) {
								UiUtils.show(this, getString(R.string.no_wechat));
								return;
							}
						} else if (payWay == 2) {
							// 检查支付宝是否安装
							if (!Utils.isAliPayInstalled(this)) {
								UiUtils.show(this, getString(R.string.no_alipay));
								return;
							}
						}
						else if (payWay == 11) {
							// 检查云闪付是否安装，未安装时仅提示，继续支付
							if (!UPPayAssistEx.checkWalletInstalled(this)) {
								UiUtils.show(this, getString(R.string.phone_not_cloud_quickpass));
							}
						}
						getPayParams(payWay);
					}
				} else {
					UiUtils.show(this, getResources().getString(R.string.no_payway));
					return;
				}
				break;
			}
			case R.id.ivPayCall: {
				LenzDialog dialog = new LenzDialog(this,
						new Params()
								.setTitle(getResources().getString(R.string.system_tip))
								.setContent(getResources().getString(R.string.call_driver))
								.setPositiveString(getResources().getString(R.string.confirm))
								.setNegetiveString(getResources().getString(R.string.cancel))
						, R.style.lenzDialog);
				dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (getOrderInfoResult == null || getOrderInfoResult.getOrderInfo() == null) {
							UiUtils.show(PayActivity.this, getResources().getString(R.string.orderinfo_err));
							return;
						}
						Intent intent = new Intent("android.intent.action.CALL",
								Uri.parse("tel:" + getOrderInfoResult.getOrderInfo().get(0).getDPhone()));
						if (ActivityCompat.checkSelfPermission(PayActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							UiUtils.show(PayActivity.this, getResources().getString(R.string.call_err));
							return;
						}
						startActivity(intent);
					}
				});
				dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			}
			case R.id.ivTripDetailCall: {
				LenzDialog dialog = new LenzDialog(this,
						new Params()
								.setTitle(getResources().getString(R.string.system_tip))
								.setContent(getResources().getString(R.string.call_driver))
								.setPositiveString(getResources().getString(R.string.confirm))
								.setNegetiveString(getResources().getString(R.string.cancel))
						, R.style.lenzDialog);
				dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (getOrderInfoResult == null || getOrderInfoResult.getOrderInfo() == null) {
							UiUtils.show(PayActivity.this, getResources().getString(R.string.orderinfo_err));
							return;
						}
						Intent intent = new Intent("android.intent.action.CALL",
								Uri.parse("tel:" + getOrderInfoResult.getOrderInfo().get(0).getDPhone()));
						if (ActivityCompat.checkSelfPermission(PayActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							UiUtils.show(PayActivity.this, getResources().getString(R.string.call_err));
							return;
						}
						startActivity(intent);
					}
				});
				dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			}
			case R.id.rlChangeDetis: {
				if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo() != null) {
					Intent intent = new Intent(this, ChangeDetisActivity.class);
					intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
					startActivity(intent);
				} else {
					UiUtils.show(this, getResources().getString(R.string.orderinfo_err));
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Requests server pay parameters for the chosen type. The progress dialog shown here is
	 * dismissed by the UI_REQUEST_GETORDERPAYPARAMS reply through isPayContinue. It does nothing
	 * without login info or an order.
	 */
	private void getPayParams(int payWay) {
		if (mLoginInfo == null || getOrderInfoResult == null) {
			return;
		}
		showProgressDialog(getResources().getString(R.string.loading));
		GetOrderPayParam getOrderPayParam = new GetOrderPayParam();
		getOrderPayParam.setUserType(1);
		getOrderPayParam.setUserID(mLoginInfo.getPhone());
		getOrderPayParam.setToken(mLoginInfo.getToken());
		getOrderPayParam.setSig("");
		getOrderPayParam.setBisType(getOrderInfoResult.getOrderInfo().get(0).getBisType());
		// The coupon list is attached only when non-empty, so an order without selected coupons
		// sends no coupon field.
		if (lstSelectCupons != null && lstSelectCupons.size() != 0) {
			getOrderPayParam.setCupons(lstSelectCupons);
		}
		getOrderPayParam.setOid(getOrderInfoResult.getOrderInfo().get(0).getOId());
		getOrderPayParam.setPayExp(fee);
		getOrderPayParam.setSubject(getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.fee));
		getOrderPayParam.setBody(getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.fee));
		getOrderPayParam.setPayType(payWay);
		getOrderPayParam.setpTime(Utils.getUTCTimeStr());
		// pTime and Time get separate calls to Utils.getUTCTimeStr, so they can differ if the
		// clock moves between the two calls.
		getOrderPayParam.setTime(Utils.getUTCTimeStr());
		getOrderPayParam.setSpeed("");
		getOrderPayParam.setDirection(1);
		getOrderPayParam.setLat(0);
		getOrderPayParam.setLng(0);
		getOrderPayParam.setAddress("");
		mHttpRequestTask.requestGetOrderPayParams(getOrderPayParam);
	}

	/**
	 * Asks the server for coupons usable on this order, with type 2. A success reply opens
	 * CouponsActivity for a result.
	 */
	private void requestCuponList() {
		if (mLoginInfo == null || getOrderInfoResult == null) {
			return;
		}
		showProgressDialog(getResources().getString(R.string.loading));
		GetCuponList getCupon = new GetCuponList();
		getCupon.setPhone(mLoginInfo.getPhone());
		getCupon.setToken(mLoginInfo.getToken());
		getCupon.setSig("");
		getCupon.setType(2);
		getCupon.setoId(getOrderInfoResult.getOrderInfo().get(0).getOId());
		getCupon.setTime(Utils.getUTCTimeStr());
		getCupon.setSpeed("");
		getCupon.setDirection(1);
		getCupon.setLat(0);
		getCupon.setLng(0);
		getCupon.setAddress("");
		mHttpRequestTask.requestGetCuponList(getCupon);
	}

	/**
	 * Consumes the back key and returns true, so this dialog is shown instead of the one in
	 * onBackPressed. Confirming here closes the screen; onDestroy then stops the timer.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LenzDialog dialog = new LenzDialog(this,
					new Params()
							.setTitle(getResources().getString(R.string.system_tip))
							.setContent(getResources().getString(R.string.pay_late))
							.setPositiveString(getResources().getString(R.string.confirm))
							.setNegetiveString(getResources().getString(R.string.cancel))
					, R.style.lenzDialog);
			dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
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
	 * Paid only when the last status reply exists, has ErrNo 0 and BisNo 1. Any other BisNo, an
	 * error or no reply yet counts as unpaid.
	 */
	private boolean isPay() {
		if (getOrderPayResultState != null && getOrderPayResultState.getErrNo() == 0) {
			int bisNo = getOrderPayResultState.getBisNo();
			switch (bisNo) {
				case 0:
					return false;
				case 1:
					return true;
				default:
					return false;
			}
		}
		return false;
	}

	/**
	 * Queries the server's pay status for the order. The reply, handled in
	 * UI_REQUEST_GETORDERPAYRESULT, dismisses any progress dialog and may finish the screen.
	 */
	private void getOrderPayResult() {
		if (mLoginInfo == null || getOrderInfoResult == null) {
			return;
		}
		GetOrderPayResult getOrderPayResult = new GetOrderPayResult();
		getOrderPayResult.setUserType(1);
		getOrderPayResult.setUserID(mLoginInfo.getPhone());
		getOrderPayResult.setToken(mLoginInfo.getToken());
		getOrderPayResult.setSig("");
		getOrderPayResult.setBistype(getOrderInfoResult.getOrderInfo().get(0).getBisType());
		getOrderPayResult.setOid(getOrderInfoResult.getOrderInfo().get(0).getOId());
		getOrderPayResult.setTime(Utils.getUTCTimeStr());
		getOrderPayResult.setSpeed("");
		getOrderPayResult.setDirection(1);
		getOrderPayResult.setLat(0);
		getOrderPayResult.setLng(0);
		getOrderPayResult.setAddress("");
		mHttpRequestTask.requestGetOrderPayResult(getOrderPayResult);
	}

	@Override
	public void OnHttpResponse(RequestCode requestCode, String message) {
		// A transport failure only clears the progress dialog and shows a toast; no request is
		// retried here.
		if (requestCode == RequestCode.UI_REQUEST_ERROR) {
			dismissProgressDialog();
			UiUtils.show(PayActivity.this, getResources().getString(R.string.net_err));
			LoggerUtil.LogI(getResources().getString(R.string.connect_server_failed));
			return;
		}
        if(requestCode == RequestCode.UI_REQUEST_PAYSUCCESS_ERROR){
            requestPayResult++;
            if(requestPayResult < 3){
                payResult(payWay, errCode);
            }
        }
		switch (requestCode) {
			case UI_REQUEST_GetORDERINFO: {
				// Replaces the screen's order only on ErrNo 0, then re-renders. An error reply
				// leaves the current display untouched.
				GetOrderInfoResult getOrderInfoResult = JsonUtil.fromJson(message, GetOrderInfoResult.class);
				if (getOrderInfoResult.getErrNo() == 0) {
					this.getOrderInfoResult = getOrderInfoResult;
					EventBus.getDefault().postSticky(this.getOrderInfoResult);
					initShowInfo();
				}
				break;
			}
			case BUS_REQUEST_GETLEASEORDERINFO: {
				GetLeaseOrderInfo getLeaseOrderInfo = JsonUtil.fromJson(message, GetLeaseOrderInfo.class);
				if (getLeaseOrderInfo.getErrNo() == 0) {
					setOrder(getLeaseOrderInfo);
					initShowInfo();
				}
				break;
			}
			case UI_REQUEST_GETCUSTOMROUTEORDERINFO:{
				GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult = JsonUtil.fromJson(message, GetCustomRouteOrderInfoResult.class);
				if (getCustomRouteOrderInfoResult.getErrNo() == 0) {
					setCustomRouteOrder(getCustomRouteOrderInfoResult);
					initShowInfo();
				}
				break;
			}
			case UI_REQUEST_CANCELCUSTOMROUTEORDER:{
				// The cancel reply is parsed as LoginInfoResult only for its ErrNo and Msg fields.
				// A server message takes priority over the local text in both outcomes.
				LoginInfoResult loginInfoResult = JsonUtil.fromJson(message, LoginInfoResult.class);
				if (loginInfoResult.getErrNo() == 0) {
					if(!StringUtil.isEmptyString(loginInfoResult.getMsg())){
						UiUtils.show(this, loginInfoResult.getMsg());
					}else{
						UiUtils.show(this, getString(R.string.cancel_success));
					}
					finish();
				}else{
					if(!StringUtil.isEmptyString(loginInfoResult.getMsg())){
						UiUtils.show(this, loginInfoResult.getMsg());
					}else{
						UiUtils.show(this, getString(R.string.cancel_err));
					}
				}
				break;
			}
			// The pay-result upload reached the server, but a nonzero ErrNo still counts as a
			// failure and triggers a retry under the same limit. A body that is not JSON ends
			// retrying for this report.
			case UI_REQUEST_PAYSUCCESS: {
				LoggerUtil.LogI(getString(R.string.paysuccess) + message);
				try {
					JSONObject object = new JSONObject(message);
					int errNo = object.getInt("ErrNo");
					if (errNo != 0) {
                        requestPayResult++;
                        if(requestPayResult < 3){
                            payResult(payWay, errCode);
                        }
                    }
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			case UI_REQUEST_GETORDERPAYPARAMS: {
				LoggerUtil.LogI(getString(R.string.getorderpayparams) + message);
				// A reply that arrives before any pay type is chosen returns from the whole
				// method, so nothing after this switch runs.
				if(payWay == 0){
					return;
				}
				switch (payWay) {
					case 1: {
						GetOrderWxPayParamResult getOrderWxPayParamResult = JsonUtil.fromJson(message, GetOrderWxPayParamResult.class);
						// isPayContinue has already shown any server message and may have left the
						// screen. A wallet is launched only when it returns true.
						if (isPayContinue(getOrderWxPayParamResult.getErrNo(), getOrderWxPayParamResult.getBisNo(), getOrderWxPayParamResult.getMsg())) {
							if (getOrderWxPayParamResult.getPayParam() == null) {
								dismissProgressDialog();
								UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
								return;
							}
							if (getOrderInfoResult == null) {
								dismissProgressDialog();
								UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
								return;
							}
							dismissProgressDialog();
							wxPayTask  = new WxPayTask(this, getOrderWxPayParamResult.getPayParam());
							wxPayTask.execute();
						}
						break;
					}
					case 2: {
						GetOrderAliPayParamResult getOrderAliPayParamResult = JsonUtil.fromJson(message, GetOrderAliPayParamResult.class);
						if (isPayContinue(getOrderAliPayParamResult.getErrNo(), getOrderAliPayParamResult.getBisNo(), getOrderAliPayParamResult.getMsg())) {
							if (getOrderAliPayParamResult.getPayParam() == null) {
								dismissProgressDialog();
								UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
								return;
							}
							if (getOrderInfoResult == null) {
								dismissProgressDialog();
								UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payfee_err));
								return;
							}
							dismissProgressDialog();
							// AlipayTask reports back through mHandler with what 1, which leads to
							// processPaySuccess or processPayFailed.
							alipayTask = new AlipayTask(this, mHandler, getOrderAliPayParamResult.getPayParam());
							alipayTask.pay();
						}
						break;
					}
					case 10: {
						GetOrderCCBPayParamResult getOrderCCBPayParamResult = JsonUtil.fromJson(message, GetOrderCCBPayParamResult.class);
						if (isPayContinue(getOrderCCBPayParamResult.getErrNo(), getOrderCCBPayParamResult.getBisNo(), getOrderCCBPayParamResult.getMsg())) {
							if (getOrderCCBPayParamResult.getPayParam() == null) {
								dismissProgressDialog();
								UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
								return;
							}
							if (getOrderInfoResult == null) {
								dismissProgressDialog();
								UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
								return;
							}
							dismissProgressDialog();
							mCCBPayTask = new CCBPayTask();
							// The CCB task reports through this activity's onSuccess and onFailed
							// callbacks.
							mCCBPayTask.pay(this, this, getOrderCCBPayParamResult.getPayParam());
						}
						break;
					}
					case 11: {
						GetOrderQuickParamResult getOrderQuickParamResult = JsonUtil.fromJson(message, GetOrderQuickParamResult.class);
						if (isPayContinue(getOrderQuickParamResult.getErrNo(), getOrderQuickParamResult.getBisNo(), getOrderQuickParamResult.getMsg())) {
							if (TextUtils.isEmpty(getOrderQuickParamResult.getPayParam())) {
								dismissProgressDialog();
								UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
								return;
							}
							if (getOrderQuickParamResult == null) {
								dismissProgressDialog();
								UiUtils.show(PayActivity.this, getResources().getString(R.string.get_payparam_err));
								return;
							}
							dismissProgressDialog();
							// The transaction number is sent through mUppHandler, which sets
							// itself as the message target, so handleMessage(Message) receives it.
							final String tn = getOrderQuickParamResult.getPayParam();
							Message msg = mHandler.obtainMessage();
							msg.obj = tn;
							mUppHandler.sendMessage(msg);
						}
						break;
					}
					// Other pay types launch no wallet: the reply is parsed only so isPayContinue
					// can show its message or finish the screen.
					default: {
						dismissProgressDialog();
						GetOrderWxPayParamResult getOrderWxPayParamResult = JsonUtil.fromJson(message, GetOrderWxPayParamResult.class);
						isPayContinue(getOrderWxPayParamResult.getErrNo(), getOrderWxPayParamResult.getBisNo(), getOrderWxPayParamResult.getMsg());
						break;
					}
				}
				break;
			}
			case UI_REQUEST_GETORDERPAYRESULT: {
				LoggerUtil.LogI(getString(R.string.getorderpayresult) + message);
				dismissProgressDialog();
				// The stored state is what isPay and the pay button read, so this reply also
				// changes what the next pay-button press does.
				getOrderPayResultState = JsonUtil.fromJson(message, GetOrderPayResultState.class);
				if (isPay()) {
					UiUtils.show(this, getResources().getString(R.string.pay_already1));
					// Same success routing as processPaySuccess, but preceded by an "already paid"
					// toast.
					if (isEvaluate(getOrderInfoResult.getOrderInfo().get(0).getBisType())) {
						EventBus.getDefault().post(3);
						Intent intent = new Intent(PayActivity.this, WXPayEntryActivity.class);
						intent.putExtra("ispay", true);
						intent.putExtra("payway", payWay);
						startActivity(intent);
						finish();
					} else {
						requestPayResult = 0;
						payResult(payWay, 0);
						if (getOrderInfoResult.getOrderInfo().get(0).getBisType() == 32) {
							Intent intent;
							if (Api.VERSION == 6) {
								intent = new Intent(PayActivity.this, CustomRouteOrderDetailActivity.class);
							} else {
								intent = new Intent(this, CommCustomRouteOrderDetailActivity.class);
							}
							intent.putExtra("oId", getOrderInfoResult.getOrderInfo().get(0).getOId());
							intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
							Bundle bundle = new Bundle();
							bundle.putSerializable("loginfo", mLoginInfo);
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
						}
					}
				}
				break;
			}
			case UI_REQUEST_GETCUPONLIST: {
				dismissProgressDialog();
				LoggerUtil.LogI(getString(R.string.getcuponlist) + message);
				GetCuponListResult getCuponListResult = JsonUtil.fromJson(message, GetCuponListResult.class);
				// The coupon list goes to CouponsActivity as a sticky event. The current
				// selection, order id and the maximum number of coupons are passed as extras.
				if (getCuponListResult.getErrNo() == 0) {
					EventBus.getDefault().postSticky(getCuponListResult);
					Intent intent = new Intent(this, CouponsActivity.class);
					intent.putExtra("selectCoupons", true);
					intent.putStringArrayListExtra("coupons", lstSelectCupons);
					intent.putExtra("oid", getOrderInfoResult.getOrderInfo().get(0).getOId());
					intent.putExtra("selectNum", getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getSum());
					startActivityForResult(intent, REQUEST_COUPONS);
				} else {
					UiUtils.show(this, getResources().getString(R.string.pay_none_coupons));
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_CANCELED && requestCode == REQUEST_COUPONS) {
			// The selection is replaced, not merged; an empty list clears all selected coupons.
			ArrayList<String> lstCoupons = (ArrayList<String>) data.getExtras().get("lstcoupons");
			lstSelectCupons.clear();
			lstSelectCupons.addAll(lstCoupons);
			OrderUseCuponsResult orderUseCuponsResult = (OrderUseCuponsResult) data.getExtras().get("coupons");
			if (orderUseCuponsResult != null && orderUseCuponsResult.getErrNo() == 0) {
				if (orderUseCuponsResult.getExpInfo() != null) {
					if (StringUtil.isEmptyString(orderUseCuponsResult.getExpInfo().getBenText()) ||
							orderUseCuponsResult.getExpInfo().getBenText().equals("null")) {
						UiUtils.setGone(mRlBenExp);
					} else {
						UiUtils.setVisible(mRlBenExp);
						mTvBenExp.setText(orderUseCuponsResult.getExpInfo().getBenText());
					}
					// Without a new pay amount the labels fall back to fee. With one, the payable
					// label uses getPayable and the button uses getPayExp from the coupon result,
					// while fee is left unchanged.
					if (StringUtil.isEmptyString(orderUseCuponsResult.getExpInfo().getPayExp()) ||
							orderUseCuponsResult.getExpInfo().getPayExp().equals("null")) {
						if (getOrderInfoResult != null) {
							mBtnPay.setText(getResources().getString(R.string.pay_tip5) + fee + getResources().getString(R.string.uint));
							mTvPayExp.setText("\u00a5" + fee + getResources().getString(R.string.uint));
						}
					} else {
						mTvPayExp.setText("\u00a5" + orderUseCuponsResult.getExpInfo().getPayable() + getResources().getString(R.string.uint));
						mBtnPay.setText(getResources().getString(R.string.pay_tip5) + orderUseCuponsResult.getExpInfo().getPayExp() + getResources().getString(R.string.uint));
					}
					if (StringUtil.isEmptyString(orderUseCuponsResult.getExpInfo().getCuponExp()) ||
							orderUseCuponsResult.getExpInfo().getCuponExp().equals("null")) {
						if (getOrderInfoResult.getOrderInfo().get(0).getCuponInfo() != null &&
								!StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getAmotext())) {
							mTvCupons.setText(getOrderInfoResult.getOrderInfo().get(0).getCuponInfo().getAmotext());
						}
					} else {
						// When the returned coupon text equals the pay_tip8 string, the "not used"
						// text is shown instead.
						if (orderUseCuponsResult.getExpInfo().getCuponExp().equals(getResources().getString(R.string.pay_tip8))) {
							mTvCupons.setText(getResources().getString(R.string.pay_no_use));
						} else {
							mTvCupons.setText(orderUseCuponsResult.getExpInfo().getCuponExp());
						}
					}
				} else {
					mTvCupons.setText(getResources().getString(R.string.pay_no_use));
				}
			}
			return;
		}
		if (data == null) {
			return;
		}
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		// Stays empty for any result string other than the three listed, so the dialog then shows
		// no text.
		String msg = "";
		if (str.equalsIgnoreCase("success")) {
			// 解析结果数据中的sign和data，不做验签
			if (data.hasExtra("result_data")) {
				String result = data.getExtras().getString("result_data");
				try {
					JSONObject resultJson = new JSONObject(result);
					String sign = resultJson.getString("sign");
					String dataOrg = resultJson.getString("data");
				} catch (JSONException e) {
				}
			}
			msg = getString(R.string.paysuccess_tip);
		} else if (str.equalsIgnoreCase("fail")) {
			msg = getString(R.string.payfailed_tip);
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = getString(R.string.user_cancel_payment);
		}
		// Only informs the user. Nothing is reported to the server here; the pay status is read
		// again by the query in onResume.
		paymentResultDialog = new LenzDialog(this,
				new Params()
						.setTitle(getResources().getString(R.string.system_tip))
						.setContent(msg)
						.setPositiveString(getResources().getString(R.string.confirm))
				, R.style.lenzDialog);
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
	 * Gate applied to every pay-param reply. It dismisses the progress dialog first. A nonzero
	 * ErrNo, or BisNo 1, 3, 4, 5 or 6, shows the server message or a local fallback and returns
	 * false. BisNo 3 also closes the screen. BisNo 2 means already paid and runs the success
	 * routing before returning false. Any other BisNo returns true.
	 */
	public boolean isPayContinue(int errNo, int bisNo, String msg) {
		dismissProgressDialog();
		if (errNo != 0) {
			if (StringUtil.isEmptyString(msg)) {
				UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
			} else {
				UiUtils.show(this, msg);
			}
			return false;
		}
		switch (bisNo) {
			case 1:
				if (StringUtil.isEmptyString(msg)) {
					UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
				} else {
					UiUtils.show(this, msg);
				}
				return false;
			case 2:
				if (StringUtil.isEmptyString(msg)) {
					UiUtils.show(this, getResources().getString(R.string.pay_already1));
				} else {
					UiUtils.show(this, msg);
				}
				// Unlike processPaySuccess, the non-evaluated branch here finishes the screen for
				// every business type, not only 32.
				if (isEvaluate(getOrderInfoResult.getOrderInfo().get(0).getBisType())) {
					EventBus.getDefault().post(3);
					Intent intent = new Intent(PayActivity.this, WXPayEntryActivity.class);
					intent.putExtra("ispay", true);
					intent.putExtra("payway", payWay);
					startActivity(intent);
					finish();
				} else {
					requestPayResult = 0;
					payResult(payWay, 0);
					if (getOrderInfoResult.getOrderInfo().get(0).getBisType() == 32) {
						Intent intent;
						if (Api.VERSION == 6) {
							intent = new Intent(PayActivity.this, CustomRouteOrderDetailActivity.class);
						} else {
							intent = new Intent(this, CommCustomRouteOrderDetailActivity.class);
						}
						intent.putExtra("oId", getOrderInfoResult.getOrderInfo().get(0).getOId());
						intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
						Bundle bundle = new Bundle();
						bundle.putSerializable("loginfo", mLoginInfo);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					finish();
				}
				return false;
			case 3:
				if (StringUtil.isEmptyString(msg)) {
					UiUtils.show(this, getResources().getString(R.string.pay_err));
				} else {
					UiUtils.show(this, msg);
				}
				finish();
				return false;
			case 4:
				if (StringUtil.isEmptyString(msg)) {
					UiUtils.show(this, getResources().getString(R.string.pay_err1));
				} else {
					UiUtils.show(this, msg);
				}
				return false;
			case 5:
				if (StringUtil.isEmptyString(msg)) {
					UiUtils.show(this, getResources().getString(R.string.pay_err2));
				} else {
					UiUtils.show(this, msg);
				}
				return false;
			case 6:
				if (StringUtil.isEmptyString(msg)) {
					UiUtils.show(this, getResources().getString(R.string.pay_err3));
				} else {
					UiUtils.show(this, msg);
				}
				return false;
			default:
				return true;
		}
	}

	/**
	 * Reports the wallet outcome for the order to the server; errorCode 0 means success. The
	 * amount is the order's PayExp formatted by Utils.getFloat. It re-attaches this screen as the
	 * listener so the UI_REQUEST_PAYSUCCESS reply and its retries arrive here. It does nothing
	 * without login info or an order.
	 */
	private void payResult(int paytype, int errorCode) {
		if (mLoginInfo == null || getOrderInfoResult == null) {
			return;
		}
		mHttpRequestTask.setOnHttpResponseListener(this);
		UpPayResult upPayResult = new UpPayResult();
		upPayResult.setPhone(mLoginInfo.getPhone());
		upPayResult.setToken(mLoginInfo.getToken());
		upPayResult.setSig("");
		upPayResult.setBistype(getOrderInfoResult.getOrderInfo().get(0).getBisType());
		upPayResult.setoId(getOrderInfoResult.getOrderInfo().get(0).getOId());
		upPayResult.setpAmount(Utils.getFloat(getOrderInfoResult.getOrderInfo().get(0).getPayExp()));
		upPayResult.setPayType(paytype);
		upPayResult.setPayRlt(errorCode);
		upPayResult.setpTime(Utils.getUTCTimeStr());
		upPayResult.setTime(Utils.getUTCTimeStr());
		upPayResult.setSpeed("");
		upPayResult.setDirection(1);
		upPayResult.setLat(0);
		upPayResult.setLng(0);
		upPayResult.setAddress("");
		mHttpRequestTask.requestPaySuccess(upPayResult);
	}

	/**
	 * Last wallet outcome as a PayEvent, built as unpaid on every failure path.
	 */
	private PayEvent payEvent;
	/**
	 * Last wallet status code, filled by the Alipay handler or the PayEvent. It is resent
	 * unchanged on every pay-result retry.
	 */
	private int errCode;

	@Override
	public void onSuccess(Map<String, String> map) {
	}

	@Override
	public void onFailed(String string) {
		processPayFailed();
	}

	/**
	 * Sends the order-detail request matching bistype. Lease and generic requests are skipped
	 * without login info, while the custom-route request goes out without phone and token. The
	 * reply is re-rendered through the matching OnHttpResponse case.
	 */
	private void getOrderInfo(String oid) {
		if(bistype == 12 || bistype == 10){
			if(mLoginInfo != null){
				GetOrder getLeaseOrderInfo = new GetOrder();
				getLeaseOrderInfo.setPhone(mLoginInfo.getPhone());
				getLeaseOrderInfo.setToken(mLoginInfo.getToken());
				getLeaseOrderInfo.setSig("");
				getLeaseOrderInfo.setoId(oid);
				getLeaseOrderInfo.setTime(Utils.getUTCTimeStr());
				getLeaseOrderInfo.setSpeed("");
				getLeaseOrderInfo.setDirection(1);
				getLeaseOrderInfo.setLat(0);
				getLeaseOrderInfo.setLng(0);
				getLeaseOrderInfo.setAddress("");
				mHttpRequestTask.requestGetLeaseOrderInfo(getLeaseOrderInfo);
			}
		}else if(bistype == 32){
			GetCustomRouteOrderInfo getCustomRouteOrderInfo = new GetCustomRouteOrderInfo();
			if(mLoginInfo != null){
				getCustomRouteOrderInfo.setPhone(mLoginInfo.getPhone());
				getCustomRouteOrderInfo.setToken(mLoginInfo.getToken());
			}
			getCustomRouteOrderInfo.setSig("");
			getCustomRouteOrderInfo.setOid(oid);
			getCustomRouteOrderInfo.setTime(Utils.getUTCTimeStr());
			getCustomRouteOrderInfo.setSpeed("");
			getCustomRouteOrderInfo.setDirection(1);
			getCustomRouteOrderInfo.setLat(0);
			getCustomRouteOrderInfo.setLng(0);
			getCustomRouteOrderInfo.setAddress("");
			mHttpRequestTask.requestGetCustomRouteOrderInfo(getCustomRouteOrderInfo);
		}else {
			if (mLoginInfo != null) {
				GetOrderInfo getOrderInfo = new GetOrderInfo();
				getOrderInfo.setUserType(1);
				getOrderInfo.setUserID(mLoginInfo.getPhone());
				getOrderInfo.setToken(mLoginInfo.getToken());
				getOrderInfo.setSig("");
				getOrderInfo.setoId(oid);
				getOrderInfo.setBistype(bistype);
				getOrderInfo.setTime(Utils.getUTCTimeStr());
				getOrderInfo.setSpeed("");
				getOrderInfo.setDirection(1);
				getOrderInfo.setLat(0);
				getOrderInfo.setLng(0);
				getOrderInfo.setAddress("");
				mHttpRequestTask.requestGetOrderInfo(getOrderInfo);
			}
		}
	}

	private UserPrivilige mUserPrivilige;
	private GetSysCodeResult mGetSysCodeResult;

	/**
	 * Looks up the description of a pay type among the system codes of type HYDZ_PAYTYPE_MEMO. The
	 * code value is compared as text, so type 3 matches "3". When several codes match, the last
	 * one wins. It returns an empty string when nothing matches or no codes are loaded.
	 */
	private String getPayDescription(int type) {
		if (mGetSysCodeResult != null && mGetSysCodeResult.getCodes() != null) {
			String descript = "";
			List<GetSysCodeResult.Codes> lstCodes = mGetSysCodeResult.getCodes();
			if (lstCodes != null || lstCodes.size() != 0) {
				for (int i = 0; i < lstCodes.size(); i++) {
					if (lstCodes.get(i).getCodeType().equals("HYDZ_PAYTYPE_MEMO") &&
							StringUtil.isEqualsString(lstCodes.get(i).getCodeValue(), type + "")) {
						descript = lstCodes.get(i).getCodeName();
					}
				}
			}
			return descript;
		}
		return "";
	}

    /**
     * Shared success routing. Evaluated types open WXPayEntryActivity without reporting here.
     * Other types report success with code 0 first, and only type 32 then leaves for its detail
     * screen, so types 10 and 12 stay on this screen.
     */
    private void processPaySuccess() {
        if (isEvaluate(getOrderInfoResult.getOrderInfo().get(0).getBisType())) {
            EventBus.getDefault().post(3);
            Intent intent = new Intent(PayActivity.this, WXPayEntryActivity.class);
            intent.putExtra("ispay", true);
            intent.putExtra("payway", payWay);
            startActivity(intent);
            finish();
        } else {
            requestPayResult = 0;
            payResult(payWay, 0);
            if (getOrderInfoResult.getOrderInfo().get(0).getBisType() == 32) {
                Intent intent;
                if (Api.VERSION == 6) {
                    intent = new Intent(PayActivity.this, CustomRouteOrderDetailActivity.class);
                } else {
                    intent = new Intent(this, CommCustomRouteOrderDetailActivity.class);
                }
                intent.putExtra("oId", getOrderInfoResult.getOrderInfo().get(0).getOId());
                intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("loginfo", mLoginInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Shared failure routing: records an unpaid PayEvent, reports errCode, then queries the pay
     * status. A failure the wallet reported after the charge actually went through still ends in
     * the success flow.
     */
    private void processPayFailed() {
        payEvent = new PayEvent();
        payEvent.setPay(false);
        payEvent.setCode(errCode);
        requestPayResult = 0;
        showProgressDialog(getResources().getString(R.string.confirm_order), false);
        payResult(payWay, errCode);
        if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo() != null &&
                getOrderInfoResult.getOrderInfo().size() != 0 &&
                !StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getOId())) {
            getOrderPayResult();
        }
    }

	/**
	 * Created in onCreate with this activity as callback. It carries only the UnionPay transaction
	 * number.
	 */
	private Handler mUppHandler = null;
	/**
	 * 用消息中的交易流水号启动银联支付，流水号为空时提示
	 */
	@Override
	public boolean handleMessage(Message message) {
		// An empty transaction number shows a dialog and does not start the plugin.
		if (message.obj == null || ((String) message.obj).length() == 0) {
			networkErrorDialog = new LenzDialog(this,
					new Params()
							.setTitle(getResources().getString(R.string.system_tip))
							.setContent(getResources().getString(R.string.cloud_quickpass_number))
							.setPositiveString(getResources().getString(R.string.confirm))
					, R.style.lenzDialog);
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
			// The plugin reports its outcome through onActivityResult in the "pay_result" extra.
			UPPayAssistEx.startPay(PayActivity.this, null, null, (String) message.obj, mMode);
		}
		// Returns false after handling, so the handler's own handleMessage also runs; it does
		// nothing here.
		return false;
	}

    /**
     * Business types 10, 12 and 32 return false and skip the evaluation screen; every other type
     * returns true.
     */
    private boolean isEvaluate(int bistype) {
        boolean evaluate = true;
        switch (bistype) {
            case 12:
            case 10:
            case 32:
                evaluate = false;
                break;
            default:
                evaluate = true;
                break;
        }
        return evaluate;
    }

}
