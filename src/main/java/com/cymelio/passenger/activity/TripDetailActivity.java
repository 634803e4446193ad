/*
 * Loads one order when the activity resumes and fills its rows; from there it opens follow-up
 * screens. HttpRequestTask sends both the order-info request and the fee request, and
 * OnHttpResponse tells the two replies apart by RequestCode. A good order reply is kept in
 * getOrderInfoResult, and showOrder shows or hides each row from the first OrderInfo entry. Other
 * screens get their data from sticky EventBus events, not from intent extras. requestType must be
 * set before getOrderResult, because it is read only when the fee reply arrives. Error 241 on
 * either reply ends the session through tokenExpired.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.OrderType;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;
import com.mirelor.passenger.wxapi.WXPayEntryActivity;
import com.mitavia.baselibrary.util.common.LoggerUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 行程详情：taxi, express and other hailed orders opened from the trip list or the home screen
 * with "oId", "bistype" and "loginfo". Shows the order from GetOrderInfo (driver, places, time,
 * fee, co-riders, rating) on every resume; from it the driver is called, the trip rated
 * (WXPayEntryActivity) or its rating viewed (GetEvaluationActivity), the co-riders, the fee
 * breakdown (ChangeDetisActivity) and the trip map (TripMapActivity) opened, and an unpaid order
 * paid (PayActivity).
 */
public class TripDetailActivity extends BackableBaseActivity implements OnHttpResponseListener {
    LinearLayout ll_tripOid;
    TextView mTvTripDriverName;
    TextView mTvTripDriverCard;
    TextView mTvNoDriver;
    TextView mTvTripContent;
    TextView mTvTripTitle;
    TextView mTvTripOId;
    TextView mTvTripType;
    TextView mTvTripState;
    TextView mTvCardBrand;
    TextView mTvTripEnd;
    TextView mTvTripStart;
    TextView mTvTripTime;
    TextView mTvFee;
    TextView mTvCancelTips;
    ImageView mIvTripDetailCall;
    CircleImageView mIvDetailTouXiang;
    LinearLayout mLlContent;
    LinearLayout mLlTripTime;
    LinearLayout mLlTripStart;
    LinearLayout mLlTripEnd;
    LinearLayout mLlTripContent;
    RelativeLayout mRlTripContent;
    Button mBtnEvaluate;
    RatingBar mRabevaluation;
    LinearLayout mLlRateBar;
    LinearLayout mLlTripPassenger;
    TextView mTvTripPassenger;
    LinearLayout llTripChType;
    TextView tvTripChType;
    LinearLayout llTripDeposit;
    LinearLayout llChangeDetis;
    LinearLayout llTripMap;
    TextView tvTripDeposit;
    /**
     * Outer content container. It is hidden in onCreate and shown only by showOrder, so the page
     * stays blank until the first good order reply.
     */
    LinearLayout ll_all;
    /**
     * Pay row. showOrder makes it visible only for an ORDER_PAY order whose payState is 0.
     */
    RelativeLayout rl_pay;

    /**
     * One task carries both requests, so the reply handler must branch on the request code, not on
     * call order.
     */
    private HttpRequestTask mHttpRequestTask;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Taken from the "loginfo" extra. When it is null, getOrderInfo and getOrderResult send
     * nothing, so the page stays hidden and the pay and breakdown rows do nothing.
     */
    private LoginInfo mLoginInfo;
    private String oId;
    private int mBistype;
    /**
     * Latest good order reply. It is null until the first one arrives, and the rate, co-rider, map
     * and call actions check for null before using it.
     */
    private GetOrderInfoResult getOrderInfoResult;
    private ImageLoader loader;
    /**
     * Defaults to 0. If the fee reply arrives with no row click before it, the pay screen opens.
     */
    private int requestType;//0:支付  1:明细
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private LenzDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tripdetail);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.tripdetail_title));
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mHttpRequestTask = new HttpRequestTask();
        if (getIntent() != null) {
            // Missing extras leave mLoginInfo and oId null and mBistype at 0.
            mLoginInfo = (LoginInfo) getIntent().getSerializableExtra("loginfo");
            oId = getIntent().getStringExtra("oId");
            mBistype = getIntent().getIntExtra("bistype", 0);
        }
        // The image loader is set up here because showOrder uses it for the driver's avatar.
        loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(this));
        // Paying goes through the same fee request as the breakdown.
        rl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestType = 0;
                getOrderResult();
            }
        });
        // Hidden until showOrder runs, so empty views never flash before the data arrives.
        UiUtils.setGone(ll_all);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a rating or payment made meanwhile shows.
        mHttpRequestTask.setOnHttpResponseListener(this);
        getOrderInfo();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTripDetailCall:
                callDriver();
                break;
            case R.id.btnEvaluate:
                // The rating screen rates the order of the sticky GetOrderInfoResult.
                if (getOrderInfoResult != null) {
                    // Posted again at click time, so the rating screen reads this order's current
                    // state.
                    EventBus.getDefault().postSticky(getOrderInfoResult);
                    Intent intent = new Intent(this, WXPayEntryActivity.class);
                    intent.putExtra("evaluate", true);
                    startActivity(intent);
                }
                break;
            case R.id.llRateBar:
                // The rating view gets only the order id and loads the rating itself.
                Intent intent = new Intent(this, GetEvaluationActivity.class);
                intent.putExtra("oId", oId);
                startActivity(intent);
                break;
            case R.id.llTripPassenger:
                if (getOrderInfoResult != null) {
                    Intent tgt = new Intent(this, TgtActivity.class);
                    Bundle bundle = new Bundle();
                    // Only the co-riders of the first OrderInfo entry are passed on, as a
                    // Serializable extra under "passenger".
                    bundle.putSerializable("passenger", (Serializable) getOrderInfoResult.getOrderInfo().get(0).getTgtrs());
                    tgt.putExtras(bundle);
                    startActivity(tgt);
                }
                break;
            case R.id.llChangeDetis:
                // A value of 1 makes the fee reply open ChangeDetisActivity instead of
                // PayActivity.
                requestType = 1;
                getOrderResult();
                break;
            case R.id.llTripMap:
                if (getOrderInfoResult != null) {
                    EventBus.getDefault().postSticky(getOrderInfoResult);
                    startActivity(TripMapActivity.class);
                }
                break;
            default:
                break;
        }
    }

    private void callDriver() {
        // The confirm dialog asks first; the call is placed only from the positive button.
        dialog = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.call_driver))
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
                // Nothing happens when no order has loaded yet or the driver phone is empty. The
                // dialog has already been dismissed.
                if (getOrderInfoResult != null && !StringUtil.isEmptyString(getOrderInfoResult.getOrderInfo().get(0).getDPhone())) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getOrderInfoResult.getOrderInfo().get(0).getDPhone()));
                    // The permission is only checked, not requested. Without it the user sees
                    // call_err and no call is placed.
                    if (ActivityCompat.checkSelfPermission(TripDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        UiUtils.show(TripDetailActivity.this, getResources().getString(R.string.call_err));
                        return;
                    }
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    private void getOrderInfo() {
        // The request body sends the phone as userID, userType 1, the order id and bistype, with a
        // fresh UTC time stamp.
        if (mLoginInfo != null) {
            showProgressDialog(getResources().getString(R.string.loading));
            GetOrderInfo requestModel = new GetOrderInfo();
            requestModel.setUserType(1);
            requestModel.setUserID(mLoginInfo.getPhone());
            requestModel.setToken(mLoginInfo.getToken());
            requestModel.setSig("");
            requestModel.setoId(oId);
            requestModel.setBistype(mBistype);
            requestModel.setTime(Utils.getUTCTimeStr());
            requestModel.setSpeed("");
            requestModel.setDirection(1);
            requestModel.setLat(0);
            requestModel.setLng(0);
            requestModel.setAddress("");
            mHttpRequestTask.requestGetOrderInfo(requestModel);
        }
    }

    /**
     * The fee state the pay and breakdown screens read; requestType picks which one opens.
     */
    private void getOrderResult() {
        // Sends the same order id and bistype as getOrderInfo, but the phone goes in the phone
        // field instead of userID.
        if (mLoginInfo != null) {
            showProgressDialog(getResources().getString(R.string.loading));
            GetOrderResult requestModel = new GetOrderResult();
            requestModel.setPhone(mLoginInfo.getPhone());
            requestModel.setToken(mLoginInfo.getToken());
            requestModel.setSig("");
            requestModel.setoId(oId);
            requestModel.setBistype(mBistype);
            requestModel.setTime(Utils.getUTCTimeStr());
            requestModel.setSpeed("");
            requestModel.setDirection(1);
            requestModel.setLat(0);
            requestModel.setLng(0);
            requestModel.setAddress("");
            mHttpRequestTask.requestGetOrderResult(requestModel);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {
        // The progress dialog is dismissed for every reply, including network errors, before any
        // branching.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getResources().getString(R.string.net_err));
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GetORDERINFO: {
                LoggerUtil.LogI(getString(R.string.getorderinfo) + response);
                // The reply is parsed before its error number is checked, so a 241 needs no valid
                // order data.
                GetOrderInfoResult result = JsonUtil.fromJson(response, GetOrderInfoResult.class);
                if (result.getErrNo() == 241) {
                    tokenExpired();
                    return;
                }
                // A failed or empty reply keeps the previous getOrderInfoResult and the rows
                // already shown.
                if (result.getErrNo() != 0 || result.getOrderInfo() == null || result.getOrderInfo().size() == 0) {
                    UiUtils.show(this, getResources().getString(R.string.orderinfo_err));
                    return;
                }
                getOrderInfoResult = result;
                // Re-posted so screens that read the sticky order see the fresh copy.
                EventBus.getDefault().postSticky(getOrderInfoResult);
                showOrder(getOrderInfoResult.getOrderInfo().get(0));
                break;
            }
            case UI_REQUEST_GetOrderResult: {
                LoggerUtil.LogI(response + getString(R.string.getorderresult));
                GetOrderResultState getOrderResultState = JsonUtil.fromJson(response, GetOrderResultState.class);
                if (getOrderResultState.getErrNo() == 241) {
                    tokenExpired();
                    return;
                }
                // A fee reply is dropped when no order has loaded, because the bistype extra below
                // is read from that order.
                if (getOrderResultState.getErrNo() != 0 || getOrderInfoResult == null) {
                    UiUtils.show(this, getResources().getString(R.string.ordertip2));
                    return;
                }
                // The order, the fee state and, if present, its charge list all go out as sticky
                // events for the pay or breakdown screen to read.
                EventBus.getDefault().postSticky(getOrderInfoResult);
                EventBus.getDefault().postSticky(getOrderResultState);
                if (getOrderResultState.getChargeDetis() != null) {
                    EventBus.getDefault().postSticky(getOrderResultState.getChargeDetis());
                }
                // requestType 0 opens PayActivity and 1 opens ChangeDetisActivity. The bistype
                // comes from the returned order, not from the incoming extra.
                Intent intent = new Intent(this, requestType == 0 ? PayActivity.class : ChangeDetisActivity.class);
                intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Clears the stored login through Utils.removeInfo, opens login and finishes this page, so no
     * stale token is reused.
     */
    private void tokenExpired() {
        UiUtils.show(this, getResources().getString(R.string.token_err));
        Utils.removeInfo(mSharedPreferencesUtil);
        startActivity(LoginActivity.class);
        finish();
    }

    /**
     * Each block sets both branches, visible or gone, so redrawing after a resume leaves no rows
     * from an earlier state.
     */
    private void showOrder(GetOrderInfoResult.OrderInfo info) {
        UiUtils.setVisible(ll_all);
        mTvTripOId.setText(info.getOId());
        String type = Bistype.getBisTypeName(this, info.getBisType());
        String oType = OrderType.getOrderTypeName(this, info.getOType());
        // The business name alone when there is no order-type name, otherwise both joined by "-",
        // for example "Taxi-Booked".
        mTvTripType.setText(StringUtil.isEmptyString(oType) ? type : type + "-" + oType);
        mTvTripState.setText(Order.getOrderStateName(info.getStatus(), this));
        // showText hides the whole row when the value is empty, so empty time or address rows do
        // not show.
        showText(mLlTripTime, mTvTripTime, Utils.UTC2Local(info.getOTime()));
        showText(mLlTripStart, mTvTripStart, info.getSrcAdr());
        showText(mLlTripEnd, mTvTripEnd, info.getDestAdr());

        // 司机
        if (StringUtil.isEmptyString(info.getDriverName()) && StringUtil.isEmptyString(info.getDPhone())) {
            // The no-driver text shows only when both the name and the phone are empty. Either one
            // alone shows the driver block.
            UiUtils.setGone(mRlTripContent);
            UiUtils.setVisible(mTvNoDriver);
        } else {
            UiUtils.setVisible(mRlTripContent);
            UiUtils.setGone(mTvNoDriver);
            mTvTripDriverName.setText(info.getDriverName());
            mTvTripDriverCard.setText(info.getCard());
            mTvCardBrand.setText(info.getCarBrand());
            if (!StringUtil.isEmptyString(info.getDHUrl())) {
                // With an empty avatar URL the image view keeps whatever it held before.
                loader.displayImage(info.getDHUrl(), mIvDetailTouXiang);
            }
        }

        // 取消或超时
        if (info.getStatus() == Order.ORDER_CANCEL || info.getStatus() == Order.ORDER_OVERTIME) {
            // Cancelled and timed-out orders share one tip view, and the status picks its text.
            UiUtils.setVisible(mTvCancelTips);
            mTvCancelTips.setText(getResources().getString(info.getStatus() == Order.ORDER_CANCEL ? R.string.order_cancel : R.string.order_overtime));
        } else {
            UiUtils.setGone(mTvCancelTips);
        }
        if (info.getStatus() == Order.ORDER_CANCEL && !StringUtil.isEmptyString(info.getDesc())) {
            // Only cancelled orders with a description show the reason row. Timed-out orders get
            // the tip but no reason.
            UiUtils.setVisible(mLlTripContent);
            mTvTripTitle.setText(getResources().getString(R.string.trip_cancel_reason));
            mTvTripContent.setText(info.getDesc());
        } else {
            UiUtils.setGone(mLlTripContent);
        }

        // 费用：待支付和已完成的行程
        if (info.getStatus() == Order.ORDER_PAY || info.getStatus() == Order.ORDER_FINISH) {
            // The fee shows as Utils.getFloat of the expenses plus the unit string.
            UiUtils.setVisible(mLlContent);
            mTvFee.setText(Utils.getFloat(info.getExpenses()) + getResources().getString(R.string.uint));
        } else {
            UiUtils.setGone(mLlContent);
        }
        if (info.getChType() == 2) {
            // A chType of 2 adds a fixed-price row with the fixed amount. Other types hide it.
            UiUtils.setVisible(llTripChType);
            tvTripChType.setText(getResources().getString(R.string.trip_chtype_fixed) + Utils.getFloat(info.getChAmount()) + getResources().getString(R.string.uint));
        } else {
            UiUtils.setGone(llTripChType);
        }
        // A deposit shows once it is paid (PayDeposit 0 with an amount).
        if (info.getDepositAmount() > 0 && info.getPayDeposit() == 0) {
            UiUtils.setVisible(llTripDeposit);
            tvTripDeposit.setText(Utils.getFloat(info.getDepositAmount()) + getResources().getString(R.string.uint));
        } else {
            UiUtils.setGone(llTripDeposit);
        }
        if (info.getStatus() == Order.ORDER_PAY && info.getPayState() == 0) {
            // The pay row needs both the pending-payment status and payState 0.
            UiUtils.setVisible(rl_pay);
        } else {
            UiUtils.setGone(rl_pay);
        }

        // 评价：finished trips are rated once, then the rating shows
        if (info.getEvaluate() == 1) {
            // Once evaluate is 1, the rating bar shows the stored level and the rate button is
            // hidden whatever the status.
            UiUtils.setVisible(mLlRateBar);
            UiUtils.setGone(mBtnEvaluate);
            mRabevaluation.setRating(info.getLevel());
        } else {
            UiUtils.setGone(mLlRateBar);
            if (info.getStatus() == Order.ORDER_FINISH) {
                UiUtils.setVisible(mBtnEvaluate);
            } else {
                UiUtils.setGone(mBtnEvaluate);
            }
        }

        if (info.getTgtrs() != null && info.getTgtrs().size() != 0) {
            // Shows the co-rider count followed by the person unit. An empty or null list hides
            // the row.
            UiUtils.setVisible(mLlTripPassenger);
            mTvTripPassenger.setText(info.getTgtrs().size() + getString(R.string.preson));
        } else {
            UiUtils.setGone(mLlTripPassenger);
        }

        // 行程轨迹：once the trip has started somewhere
        if (!StringUtil.isEmptyString(info.getFactSAddr()) || !StringUtil.isEmptyString(info.getFactEAddr())) {
            // The map row shows when either the actual start or the actual end address is
            // non-empty.
            UiUtils.setVisible(llTripMap);
        } else {
            UiUtils.setGone(llTripMap);
        }
    }

    /**
     * The row and its text are passed separately, so the label and container hide together.
     */
    private void showText(LinearLayout row, TextView text, String value) {
        if (StringUtil.isEmptyString(value)) {
            UiUtils.setGone(row);
        } else {
            UiUtils.setVisible(row);
            text.setText(value);
        }
    }
}
