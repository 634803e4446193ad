/*
 * Shows a shared-ride order's driver, car and fare, lets the passenger choose a payment method,
 * starts that method's payment task, and reports the outcome to the server. The order comes in
 * through the "order" intent extra. initShowInfo fills the views and initPayWay builds the method
 * rows from the stored privileges. The pay button requests payment parameters, and OnHttpResponse
 * passes the reply through isPayContinue before handing it to WxPayTask, AlipayTask (result back
 * through mHandler) or CCBPayTask (result back through the CcbPayResultListener callbacks).
 * Outcomes, including a PayEvent arriving on EventBus, are uploaded by payResult(int, int) and
 * resent up to three times in all. A pay-status query finishes the screen once the server reports
 * the order paid. The fields payWay, errCode and requestPayResult are shared by all of these
 * asynchronous paths, so each path reads whatever value was last written.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.flyco.dialog.widget.NormalDialog;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.PayAdapter;
import com.cymelio.passenger.alipay.AlipayTask;
import com.cymelio.passenger.alipay.PayResult;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.PayWay;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.bean.requestbean.GetOrderPayResult;
import com.cymelio.passenger.bean.requestbean.UpPayResult;
import com.cymelio.passenger.bean.resultbean.GetOrderAliPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderCCBPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderPayResultState;
import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.CCBPayTask;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareCarPayActivity extends PassengerBackableActivity implements CcbPayResultListener{
    @BindView(R.id.svCustomRoute)
    ScrollView mSvCustomRoute;
    @BindView(R.id.ivTouXiang)
    CircleImageView mIvTouXiang;
    @BindView(R.id.tvPayDriverName)
    TextView mTvPayDriverName;
    @BindView(R.id.tvPayCard)
    TextView mTvPayCard;
    @BindView(R.id.tvPayCarBrand)
    TextView mTvPayCarBrand;
    @BindView(R.id.tvPayFee)
    TextView mTvPayFee;
    @BindView(R.id.tvBenExp)
    TextView mTvBenExp;
    @BindView(R.id.rlBenExp)
    RelativeLayout mRlBenExp;
    @BindView(R.id.tvPayExp)
    TextView mTvPayExp;
    @BindView(R.id.lvPay)
    AllListView mLvPay;
    @BindView(R.id.btnPay)
    Button mBtnPay;

    /**
     * Last parsed reply to the pay-status query. It stays null until the first reply arrives, and
     * isPay treats null as unpaid.
     */
    private GetOrderPayResultState getOrderPayResultState;
    /**
     * Loaded from shared preferences in onCreate. When it is null, initPayWay builds no rows and
     * no adapter, and the pay button then reports that no payment method exists.
     */
    private UserPrivilige mUserPrivilige;
    /**
     * Integer method codes for the order's business type. initPayWay maps codes 1 to 10 to rows
     * and drops any other code.
     */
    private List<Integer> lstPayType = new ArrayList<>();
    /**
     * Scratch reference for the row being built. Each case creates a new HashMap, so the rows in
     * lst never share a map.
     */
    private HashMap<String, Object> map;
    /**
     * Rows for PayAdapter, each with the keys "payway", "image", "paydescription" and "name". The
     * adapter's selected position indexes straight into this list, so its order must match what
     * the list view shows.
     */
    private ArrayList<HashMap<String, Object>> lst = new ArrayList<>();
    private PayAdapter mPayAdapter;
    /**
     * Stored system codes read under "SYSCODE". getPayDescription scans them for the per-method
     * description text.
     */
    private GetSysCodeResult mGetSysCodeResult;
    /**
     * The order passed in by the caller. It is null when the extra is missing, and then nothing is
     * shown, no payment can be requested and no status is queried.
     */
    private PassGetRideOrderInfoResult passGetRideOrderInfoResult;
    private NormalDialog dlgPay;
    private WxPayTask wxPayTask;
    /**
     * Method code of the current payment. It is 0 until the pay button sets it, and replies with
     * payment parameters are ignored while it is 0. A PayEvent forces it to 1, and retries of the
     * result upload resend whatever value it holds.
     */
    private int payWay = 0;
    private CCBPayTask ccbPayTask;
    private AlipayTask alipayTask;
    private ImageLoader loader;
    private PayEvent payEvent;
    /**
     * Outcome code of the last failed payment, taken from a PayEvent or parsed from the AlipayTask
     * status. Result-upload retries resend this value.
     */
    private int errCode;
    /**
     * Reset to 0 before each new upload. Each failed upload adds one and resends while the count
     * stays below 3, so one outcome goes out at most three times: count 0, then 1, then 2 resend,
     * and 3 stops.
     */
    private int requestPayResult = 0;	//请求支付结果次数

    /**
     * Receives a PayEvent posted to EventBus. A code of 0 is treated as success: a toast, an
     * upload with result 0, then finish. Any other code is uploaded as a failure and followed by a
     * pay-status query. In both branches the upload carries pay type 1, because payWay is
     * overwritten here.
     */
    @Subscribe
    public void payResult(PayEvent payEvent){
        requestPayResult = 0;
        // The blocking progress dialog stays up until an HTTP reply dismisses it, or until the
        // screen finishes on the success branch.
        showProgressDialog(getResources().getString(R.string.confirm_order), false);
        this.payWay = 1;
        this.payEvent = payEvent;
        errCode = payEvent.getCode();
        if(errCode == 0){
            UiUtils.show(this, getString(R.string.paysuccess_tip));
            requestPayResult = 0;
            payResult(payWay, 0);
            finish();
        }else{
            // On failure the stored event is replaced by a fresh one marked not paid and carrying
            // the same code.
            this.payEvent = new PayEvent();
            this.payEvent.setPay(false);
            this.payEvent.setCode(errCode);

            requestPayResult = 0;
            showProgressDialog(getResources().getString(R.string.confirm_order), false);
            payResult(payWay, errCode);			//处理这个错误码

            // The status query needs a non-empty order id. Without one the screen stays open and
            // waits for the user.
            if(passGetRideOrderInfoResult != null && passGetRideOrderInfoResult.getOrderinfo() != null && !StringUtil.isEmptyString(passGetRideOrderInfoResult.getOrderinfo().getOId())){
                getOrderPayResult();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound and the image loader initialised before initShowInfo, which sets
        // text and loads the driver's avatar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharecarpay);
        ButterKnife.bind(this);
        loader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration
                .createDefault(this);
        loader.init(config);
        // Both preference objects are read before initShowInfo, because initPayWay and
        // getPayDescription depend on them.
        mGetSysCodeResult = (GetSysCodeResult)mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        mUserPrivilige = (UserPrivilige)mSharedPreferencesUtil
                .getObjectWithGson(
                        "UserPrivilige", UserPrivilige.class);
        // Registration is undone in onDestroy. Without it, PayEvent posts would never reach
        // payResult(PayEvent).
        EventBus.getDefault().register(this);
        dlgPay = new NormalDialog(this);
        dlgPay.setCanceledOnTouchOutside(false);
        dlgPay.setOnKeyListener(new MyOnKeyListener());
        setTitle(getResources().getString(R.string.pay_title));
        if(getIntent() != null){
            // The order arrives as a Serializable extra under the key "order".
            passGetRideOrderInfoResult = (PassGetRideOrderInfoResult)getIntent().getSerializableExtra("order");
        }
        initShowInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared HTTP task's callbacks at this activity each time it comes to the
        // foreground, so the replies below reach OnHttpResponse.
        mHttpRequestTask.setOnHttpResponseListener(this);
        // Asks the server for the pay status on every resume, so that a screen returning after
        // payment finishes itself once the order shows as paid.
        if(passGetRideOrderInfoResult != null && passGetRideOrderInfoResult.getOrderinfo() != null && !StringUtil.isEmptyString(passGetRideOrderInfoResult.getOrderinfo().getOId())){
            getOrderPayResult();
        }
    }

    private void initShowInfo(){
        // Only the order itself is null-checked here. Its order-info object is read directly from
        // then on.
        if(passGetRideOrderInfoResult != null){
            if(!StringUtil.isEmptyString(passGetRideOrderInfoResult.getOrderinfo().getHeaDurl())){
                loader.displayImage(passGetRideOrderInfoResult.getOrderinfo().getHeaDurl(), mIvTouXiang);
            }

            mTvPayDriverName.setText(passGetRideOrderInfoResult.getOrderinfo().getDriverName());
            mTvPayCard.setText(passGetRideOrderInfoResult.getOrderinfo().getCard());
            mTvPayCarBrand.setText(passGetRideOrderInfoResult.getOrderinfo().getCarBrand());
            // Amounts are shown as "¥" plus the server's value plus the unit string. For example,
            // a payAble of "12.5" turns the pay button into pay_tip5 + "12.5" + unit.
            mTvPayFee.setText("¥" + passGetRideOrderInfoResult.getOrderinfo().getPayexp() + getResources().getString(R.string.uint));
            // An empty benefit text is shown as a zero amount rather than left blank.
            if(StringUtil.isEmptyString(passGetRideOrderInfoResult.getOrderinfo().getBenText())){
                mTvBenExp.setText("0" + getResources().getString(R.string.uint));
            }else{
                mTvBenExp.setText(passGetRideOrderInfoResult.getOrderinfo().getBenText() + getResources().getString(R.string.uint));
            }
            mTvPayExp.setText("¥" + passGetRideOrderInfoResult.getOrderinfo().getPayAble() + getResources().getString(R.string.uint));
            mBtnPay.setText(getResources().getString(R.string.pay_tip5) +
                    passGetRideOrderInfoResult.getOrderinfo().getPayAble() + getResources().getString(R.string.uint));
            initPayWay();
        }
        // Resets the scroll view to the top after the content has been filled in.
        mSvCustomRoute.smoothScrollTo(0, 0);
    }

    private void initPayWay(){
        // Cleared first, so that calling this again does not duplicate rows.
        lst.clear();
        if(mUserPrivilige != null){
            lstPayType = mUserPrivilige.getPayTypes(passGetRideOrderInfoResult.getOrderinfo().getBisType());
            // Rows follow the order of the privilege list. For example, codes [2, 10, 11] give two
            // rows, for 2 and 10; code 11 is dropped, and adapter position 1 then maps to method
            // 10.
            if(lstPayType != null && lstPayType.size() > 0){
                for (int i = 0; i < lstPayType.size(); i++){
                    switch (lstPayType.get(i)) {
                        case 1:			//微信支付
                            map = new HashMap<>();
                            map.put("payway", 1);
                            map.put("image", R.drawable.ic_pay_weixin);
                            map.put("paydescription", getPayDescription(1));
                            map.put("name", getResources().getString(R.string.payway));
                            lst.add(map);
                            break;

                        case 2:			//支付宝
                            map = new HashMap<>();
                            map.put("payway", 2);
                            map.put("image", R.drawable.ic_pay_zhifubao);
                            map.put("paydescription", getPayDescription(2));
                            map.put("name", getResources().getString(R.string.payway1));
                            lst.add(map);
                            break;

                        case 3:			//网银支付
                            map = new HashMap<>();
                            map.put("payway", 3);
                            map.put("image", R.drawable.ic_pay_wangyin);
                            map.put("paydescription", getPayDescription(3));
                            map.put("name", getResources().getString(R.string.payway2));
                            lst.add(map);
                            break;

                        case 4:			//信用卡支付
                            map = new HashMap<>();
                            map.put("payway", 4);
                            map.put("image", R.drawable.ic_pay_card);
                            map.put("paydescription", getPayDescription(4));
                            map.put("name", getResources().getString(R.string.payway3));
                            lst.add(map);
                            break;

                        case 5:			//现金支付
                            map = new HashMap<>();
                            map.put("payway", 5);
                            map.put("image", R.drawable.ic_pay_money);
                            map.put("paydescription", getPayDescription(5));
                            map.put("name", getResources().getString(R.string.payway4));
                            lst.add(map);
                            break;

                        case 6:			//电子卡支付
                            map = new HashMap<>();
                            map.put("payway", 6);
                            map.put("image", R.drawable.ic_pay_ecard);
                            map.put("paydescription", getPayDescription(6));
                            map.put("name", getResources().getString(R.string.payway5));
                            lst.add(map);
                            break;

                        case 7:			//QQ支付
                            map = new HashMap<>();
                            map.put("payway", 7);
                            map.put("image", R.drawable.ic_pay_qq);
                            map.put("paydescription", getPayDescription(7));
                            map.put("name", getResources().getString(R.string.payway6));
                            lst.add(map);
                            break;

                        case 8:			//企业支付
                            map = new HashMap<>();
                            map.put("payway", 8);
                            map.put("image", R.drawable.ic_pay_company);
                            map.put("paydescription", getPayDescription(8));
                            map.put("name", getResources().getString(R.string.payway7));
                            lst.add(map);
                            break;

                        case 9:			//记账支付
                            map = new HashMap<>();
                            map.put("payway", 9);
                            map.put("image", R.drawable.ic_pay_jizhang);
                            map.put("paydescription", getPayDescription(9));
                            map.put("name", getResources().getString(R.string.payway8));
                            lst.add(map);
                            break;

                        case 10:			//建行龙支付
                            map = new HashMap<>();
                            map.put("payway", 10);
                            map.put("image", R.drawable.ic_longzhifu);
                            map.put("paydescription", getPayDescription(10));
                            map.put("name", getResources().getString(R.string.payway9));
                            lst.add(map);
                            break;

                        default:
                            break;
                    }
                }
            }else{		//无支付方式,默认有两种,微信支付/支付宝支付
                map = new HashMap<>();
                map.put("payway", 1);
                map.put("image", R.drawable.ic_pay_weixin);
                map.put("paydescription", getPayDescription(1));
                map.put("name", getResources().getString(R.string.payway));
                lst.add(map);

                map = new HashMap<>();
                map.put("payway", 2);
                map.put("image", R.drawable.ic_pay_zhifubao);
                map.put("paydescription", getPayDescription(2));
                map.put("name", getResources().getString(R.string.payway1));
                lst.add(map);
            }
            // The adapter is built only after lst is complete. Tapping a row only moves the
            // highlighted selection; payment starts from the pay button alone.
            mPayAdapter = new PayAdapter(this, lst);
            mLvPay.setAdapter(mPayAdapter);
            mLvPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    mPayAdapter.setSelectPosition(position);
                    mPayAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving. Only the positive button finishes the activity;
        // the negative button just closes the dialog.
        final LenzDialog dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.pay_late)).setPositiveString(getResources().getString(R.string.confirm)).setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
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

    @OnClick({2131296412, 2131296869, 2131296899, 2131297403})
    @Optional
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.btnPay:
                // Checked first, so no selection handling or request happens while offline.
                if(!Utils.isNetworkAvailable(this)){	//网络不可用
                    UiUtils.show(this, getResources().getString(R.string.net_err));
                    return;
                }
                // The size check comes first, so the adapter, which exists only when privileges
                // were loaded, is not touched when lst is empty. The second check rejects a
                // selected position beyond the last row.
                if(lst.size() == 0 || lst.size() <= mPayAdapter.getSelectPosition()){ //无支付方式
                    UiUtils.show(this, getResources().getString(R.string.no_payway));
                    return;
                }
                // Stored in the field because the parameters reply arrives later in
                // OnHttpResponse, which uses this value to choose the parser and payment task.
                payWay = (Integer)lst.get(mPayAdapter.getSelectPosition()).get("payway");
                PayWay way = new PayWay();
                way.setBisType(4);
                way.setPayWay(payWay);
                // Posted as a sticky event with business type 4, so a subscriber that registers
                // later still receives the chosen method. It is posted before the paid check and
                // is sent even if the payment is then skipped.
                EventBus.getDefault().postSticky(way);
                // Relies on the last status reply. If none has arrived yet, the order counts as
                // unpaid and parameters are requested.
                if(isPay()){							//判断是否支付
                    UiUtils.show(this, getResources().getString(R.string.pay_already));
                    finish();
                    return;
                }
                getPayParams(payWay);
                break;

            case R.id.ivTripDetailCall:
                final LenzDialog lenzDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.sharecar_call_driver)).setPositiveString(getResources().getString(R.string.confirm)).setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                lenzDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        lenzDialog.dismiss();
                        // The driver's phone number comes from the order info. Without order info,
                        // only an error toast appears.
                        if(passGetRideOrderInfoResult != null && passGetRideOrderInfoResult.getOrderinfo() != null){
                            // Uses the CALL action, which dials directly instead of opening the
                            // dialer.
                            Intent phoneIntent = new Intent(
                                    "android.intent.action.CALL", Uri
                                    .parse("tel:"
                                            + passGetRideOrderInfoResult.getOrderinfo().getDPhone()));
                            //没有拨打电话权限则不拨打
                            if (ActivityCompat.checkSelfPermission(ShareCarPayActivity.this, Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                UiUtils.show(ShareCarPayActivity.this, getResources().getString(R.string.call_err));
                                return;
                            }
                            startActivity(phoneIntent);
                        }else{
                            UiUtils.show(ShareCarPayActivity.this, getResources().getString(R.string.orderinfo_err));
                        }
                    }
                });
                lenzDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        lenzDialog.dismiss();
                    }
                });
                lenzDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Requests the server-side payment parameters for the chosen method. The reply arrives in
     * OnHttpResponse as UI_REQUEST_GETORDERPAYPARAMS. When the login info or the order is missing,
     * nothing is sent and no progress dialog appears.
     */
    private void getPayParams(int payWay){
        if (mLoginInfo != null && passGetRideOrderInfoResult != null) {
            showProgressDialog(getResources().getString(R.string.loading));
            GetOrderPayParam param = new GetOrderPayParam();
            param.setUserType(1);
            // The user id sent is the login phone number, as in the other requests built here.
            param.setUserID(mLoginInfo.getPhone());
            param.setToken(mLoginInfo.getToken());
            param.setSig("");
            param.setBisType(passGetRideOrderInfoResult.getOrderinfo().getBisType());
            param.setOid(passGetRideOrderInfoResult.getOrderinfo().getOId());
            // The requested amount is the order's payAble value, which is also the amount the pay
            // button shows.
            param.setPayExp(passGetRideOrderInfoResult.getOrderinfo().getPayAble());
            param.setSubject(getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.fee));
            param.setBody(getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.fee));
            param.setPayType(payWay);
            // Both time fields are filled from the same UTC string helper.
            param.setpTime(Utils.getUTCTimeStr());
            param.setTime(Utils.getUTCTimeStr());
            param.setSpeed("");
            // Location fields are sent with fixed values: empty speed and address, direction 1 and
            // coordinates 0.
            param.setDirection(1);
            param.setLat(0D);
            param.setLng(0D);
            param.setAddress("");
            mHttpRequestTask.requestGetOrderPayParams(param);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the hardware back key by returning true, showing the same leave confirmation as
        // onBackPressed. Every other key goes to the superclass.
        if((keyCode ==  KeyEvent.KEYCODE_BACK)){
            final LenzDialog dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.pay_late)).setPositiveString(getResources().getString(R.string.confirm)).setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
            dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isPay(){
        // Counts as paid only when the last status reply has ErrNo 0 and BisNo 1. A missing reply,
        // a non-zero ErrNo or any other BisNo counts as unpaid.
        if(getOrderPayResultState != null && getOrderPayResultState.getErrNo() == 0){
            switch (getOrderPayResultState.getBisNo()) {
                case 0:		//未支付
                    return false;

                case 1:		//已支付
                    return true;

                default:
                    return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Queries the server for the order's pay status. The reply arrives as
     * UI_REQUEST_GETORDERPAYRESULT, whose handler dismisses the progress dialog and finishes the
     * screen if the order is paid. No dialog is opened here; callers open it when they need one.
     */
    private void getOrderPayResult() {
        if (mLoginInfo != null && passGetRideOrderInfoResult != null) {
            GetOrderPayResult result = new GetOrderPayResult();
            result.setUserType(1);
            result.setUserID(mLoginInfo.getPhone());
            result.setToken(mLoginInfo.getToken());
            result.setSig("");
            // The business type and order id identify the order, as in the parameters request.
            result.setBistype(passGetRideOrderInfoResult.getOrderinfo().getBisType());
            result.setOid(passGetRideOrderInfoResult.getOrderinfo().getOId());
            result.setTime(Utils.getUTCTimeStr());
            result.setSpeed("");
            result.setDirection(1);
            result.setLat(0D);
            result.setLng(0D);
            result.setAddress("");
            mHttpRequestTask.requestGetOrderPayResult(result);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode code, String response) {
        // The base class handles the reply first; the cases below add this screen's handling.
        super.OnHttpResponse(code, response);
        // A generic request error ends the handling for any request: the dialog is dismissed, a
        // toast is shown and nothing else runs.
        if(code == RequestCode.UI_REQUEST_ERROR){
            dismissProgressDialog();
            UiUtils.show(this, getResources().getString(R.string.net_err));
            LoggerUtil.LogI(getResources().getString(R.string.connect_server_failed));
            return;
        }else if(code == RequestCode.UI_REQUEST_PAYSUCCESS_ERROR){
            requestPayResult ++;
            if(requestPayResult < 3){
                payResult(payWay, errCode);
            }
        }
        switch (code) {
            case UI_REQUEST_GETORDERPAYPARAMS:
                LoggerUtil.LogI(getString(R.string.getorderpayparams) + response);
                // A parameters reply that arrives before any method was chosen is ignored, and the
                // dialog stays as it is.
                if(payWay == 0){
                    return;
                }
                // The parser is chosen by the payWay held when the reply arrives, not when the
                // request was sent.
                switch (payWay) {
                    case 1:		//微信支付
                        GetOrderWxPayParamResult wxpayParamResult = JsonUtil
                                .fromJson(response, GetOrderWxPayParamResult.class);
                        // Continues only when isPayContinue returns true, meaning ErrNo is 0 and
                        // BisNo is outside 1 to 6. isPayContinue has already shown any message and
                        // dismissed the dialog.
                        if(isPayContinue(wxpayParamResult.getErrNo(), wxpayParamResult.getBisNo(), wxpayParamResult.getMsg())){
                            if(wxpayParamResult.getPayParam() == null){
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            if(passGetRideOrderInfoResult == null){
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            dismissProgressDialog();
                            // A new WxPayTask is built for each payment from the server-supplied
                            // parameters.
                            wxPayTask = new WxPayTask(this, wxpayParamResult.getPayParam());
                            wxPayTask.execute();
                        }
                        break;

                    case 2:		//支付宝支付
                        GetOrderAliPayParamResult alipayParamResult = JsonUtil.fromJson(response, GetOrderAliPayParamResult.class);
                        if(isPayContinue(alipayParamResult.getErrNo(), alipayParamResult.getBisNo(), alipayParamResult.getMsg())){
                            if(alipayParamResult.getPayParam() == null){
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            if(passGetRideOrderInfoResult == null){
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payfee_err));
                                return;
                            }
                            dismissProgressDialog();
                            // AlipayTask receives mHandler; its outcome comes back as a message
                            // with what 1.
                            alipayTask = new AlipayTask(this, mHandler, alipayParamResult.getPayParam());
                            alipayTask.pay();
                        }
                        break;

                    case 10://龙支付
                        GetOrderCCBPayParamResult ccbPayParamResult = JsonUtil.fromJson(response, GetOrderCCBPayParamResult.class);
                        if(isPayContinue(ccbPayParamResult.getErrNo(), ccbPayParamResult.getBisNo(), ccbPayParamResult.getMsg())){
                            if(ccbPayParamResult.getPayParam() == null){
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            if(passGetRideOrderInfoResult == null){
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payfee_err));
                                return;
                            }
                            dismissProgressDialog();
                            ccbPayTask = new CCBPayTask();
                            // The activity is passed both as the context and as the
                            // CcbPayResultListener, so a failure reaches onFailed.
                            ccbPayTask.pay(this, this, ccbPayParamResult.getPayParam());
                        }
                        break;

                    // Method codes without a payment task here, 3 to 9, have their reply parsed
                    // only so that isPayContinue can show the server's message. No payment is
                    // started.
                    default:
                        dismissProgressDialog();
                        GetOrderWxPayParamResult getOrderPayParamResult = JsonUtil.fromJson(response, GetOrderWxPayParamResult.class);
                        isPayContinue(getOrderPayParamResult.getErrNo(), getOrderPayParamResult.getBisNo(), getOrderPayParamResult.getMsg());
                        break;
                }
                break;

            // A reply whose ErrNo is non-zero counts as a failed upload and is resent while below
            // 3 attempts. A reply that is not valid JSON is only logged and is not retried.
            case UI_REQUEST_PAYSUCCESS:		//上传支付结果
                LoggerUtil.LogI(getString(R.string.paysuccess) + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errNo = jsonObject.getInt("ErrNo");
                    if(errNo != 0){
                        requestPayResult ++;
                        if(requestPayResult < 3){
                            payResult(payWay, errCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case UI_REQUEST_GETORDERPAYRESULT:
                LoggerUtil.LogI(getString(R.string.getorderpayresult) + response);
                dismissProgressDialog();
                // The parsed state replaces the previous one and is kept for later isPay checks
                // from the pay button.
                getOrderPayResultState = JsonUtil.fromJson(response, GetOrderPayResultState.class);
                if(isPay()){		//判断是否支付
                    UiUtils.show(this, getResources().getString(R.string.pay_already1));
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Interprets a parameters reply. It always dismisses the dialog. A non-zero ErrNo shows the
     * message, or a default, and returns false. With ErrNo 0, BisNo 1, 4, 5 and 6 show a message
     * and stay, 3 shows one and finishes, and 2 is treated as already paid. Any other BisNo, for
     * example 0, returns true so the caller starts the payment task.
     */
    public boolean isPayContinue(int errNo, int bisNo, String msg){
        dismissProgressDialog();
        if(errNo == 0){		//成功
            switch (bisNo) {
                case 1:
                    if(StringUtil.isEmptyString(msg)){
                        UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                    }else{
                        UiUtils.show(this, msg);
                    }
                    return false;

                case 2:
                    if(StringUtil.isEmptyString(msg)){
                        UiUtils.show(this, getResources().getString(R.string.pay_already1));
                    }else{
                        UiUtils.show(this, msg);
                    }
                    // For example, ErrNo 0, BisNo 2 and an empty msg show pay_already1, upload
                    // result 0 for the current payWay with a fresh retry count, and then finish.
                    requestPayResult = 0;
                    payResult(payWay, 0);
                    finish();
                    return false;

                case 3:
                    if(StringUtil.isEmptyString(msg)){
                        UiUtils.show(this, getResources().getString(R.string.pay_err));
                    }else{
                        UiUtils.show(this, msg);
                    }
                    finish();
                    return false;

                case 4:
                    if(StringUtil.isEmptyString(msg)){
                        UiUtils.show(this, getResources().getString(R.string.pay_err1));
                    }else{
                        UiUtils.show(this, msg);
                    }
                    return false;

                case 5:
                    if(StringUtil.isEmptyString(msg)){
                        UiUtils.show(this, getResources().getString(R.string.pay_err2));
                    }else{
                        UiUtils.show(this, msg);
                    }
                    return false;

                case 6:
                    if(StringUtil.isEmptyString(msg)){
                        UiUtils.show(this, getResources().getString(R.string.pay_err3));
                    }else{
                        UiUtils.show(this, msg);
                    }
                    return false;

                default:
                    return true;
            }
        }else{							//失败
            if(StringUtil.isEmptyString(msg)){
                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
            }else{
                UiUtils.show(this, msg);
            }
            return false;
        }
    }

    /**
     * Uploads a payment outcome: payRlt 0 for success, otherwise the failure code. The reply comes
     * back as UI_REQUEST_PAYSUCCESS or UI_REQUEST_PAYSUCCESS_ERROR, which drive the resends. When
     * login or order is missing, nothing is sent, so no retry happens either.
     */
    private void payResult(int payway, int payRlt){
        if (mLoginInfo != null && passGetRideOrderInfoResult != null) {
            UpPayResult result = new UpPayResult();
            result.setPhone(mLoginInfo.getPhone());
            result.setToken(mLoginInfo.getToken());
            result.setSig("");
            result.setBistype(passGetRideOrderInfoResult.getOrderinfo().getBisType());
            result.setoId(passGetRideOrderInfoResult.getOrderinfo().getOId());
            // The uploaded amount is the order's payexp value, whereas the parameters request
            // sends payAble.
            result.setpAmount(passGetRideOrderInfoResult.getOrderinfo().getPayexp());
            result.setPayType(payway);
            result.setPayRlt(payRlt);
            result.setpTime(Utils.getUTCTimeStr());
            result.setTime(Utils.getUTCTimeStr());
            result.setSpeed("");
            result.setDirection(1);
            result.setLat(0D);
            result.setLng(0D);
            result.setAddress("");
            mHttpRequestTask.requestPaySuccess(result);
        }
    }

    /**
     * Created during activity construction on the main thread, so it is bound to the main looper
     * and handleMessage runs there, where touching views and starting requests is allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A message with what 1 carries the map result from AlipayTask, wrapped in
                    // PayResult to read its status string.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    try{
                        // The status string is kept as the numeric errCode for the failure upload.
                        // For example, "123" becomes errCode 123. A status that does not parse
                        // leaves errCode at its previous value.
                        errCode = Integer.parseInt(resultStatus);
                    }catch (Exception e){
                    }
                    // Only the exact status "9000" takes the success path; every other status,
                    // including null, is handled as a failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        processPaySuccess();
                    } else {
                        processPayFailed();
                    }
                    break;
                default:

                    break;
            }
        };
    };

    /**
     * Looks up the description shown under a method row. It scans the stored codes of type
     * "HYDZ_PAYTYPE_MEMO" for the one whose value equals the method number as text, so method 2
     * compares against "2". If several match, the last match wins. With no codes or no match it
     * returns an empty string.
     */
    private String getPayDescription(int payway){
        String description = "";
        if(mGetSysCodeResult != null && mGetSysCodeResult.getCodes() != null){
            List<GetSysCodeResult.Codes> lstCodes = mGetSysCodeResult.getCodes();
            if(lstCodes == null || lstCodes.size() == 0){
                return description;
            }
            for (int i = 0; i < lstCodes.size(); i++) {
                if(lstCodes.get(i).getCodeType().equals("HYDZ_PAYTYPE_MEMO")){
                    if(StringUtil.isEqualsString(lstCodes.get(i).getCodeValue(), payway + "")){
                        description = lstCodes.get(i).getCodeName();
                    }
                }
            }
        }
        return description;
    }

    private void processPaySuccess(){
        // Same steps as the success branch of payResult(PayEvent): a toast, a fresh retry count,
        // an upload with result 0, then finish.
        UiUtils.show(this, getString(R.string.paysuccess_tip));
        requestPayResult = 0;
        payResult(payWay, 0);
        finish();
    }

    /**
     * Shared failure path for Alipay statuses other than "9000" and for CCB onFailed. The error is
     * uploaded with the pay type that was used, and later resends use it too.
     */
    private void processPayFailed(){
        // The stored event is rebuilt as not paid with the current errCode.
        payEvent = new PayEvent();
        payEvent.setPay(false);
        payEvent.setCode(errCode);
        // A fresh count gives this failure upload its own three attempts.
        requestPayResult = 0;
        // The dialog stays until the status reply or an error reply dismisses it.
        showProgressDialog(getResources().getString(R.string.confirm_order), false);
        payResult(payWay, errCode);			//处理这个错误码
        // The status query lets the screen close itself if the server already shows the order as
        // paid despite the failure.
        if(passGetRideOrderInfoResult != null && passGetRideOrderInfoResult.getOrderinfo() != null && !StringUtil.isEmptyString(passGetRideOrderInfoResult.getOrderinfo().getOId())){
            getOrderPayResult();
        }
    }

    @Override
    public void onSuccess(Map<String, String> map) {   //支付成功回调

    }

    @Override
    public void onFailed(String error) {
        // The error text is not used. The upload carries errCode as last set by a PayEvent or the
        // AlipayTask status, or 0 if neither has set it.
        processPayFailed();
    }

    private boolean isEvaluate(int errcode){
        boolean result = true;
        if(errcode == 12 || errcode == 10 || errcode == 32){
            result = false;
        }
        return result;
    }
}
