/*
 * Hosts an H5 page in a bridge web view and carries out payments that the page asks for. The page
 * talks to the activity through three bridge handlers: loginCheck, getPayParams and getOrderInfo.
 * getOrderInfo keeps the order in getOnlinSaleOrderInfo and asks the server for payment parameters
 * through mHttpRequestTask. OnHttpResponse then picks WxPayTask, AlipayTask or UPPayAssistEx by
 * the order's pay type. Results come back through the EventBus PayEvent subscriber, the Alipay
 * handler mHandler, or onActivityResult, and the first two are pushed back to the page with
 * upPayResult.
 */
package com.cymelio.passenger.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.JsBridge.BridgeHandler;
import com.telnetro.android.widget.JsBridge.BridgeWebView;
import com.telnetro.android.widget.JsBridge.CallBackFunction;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.unionpay.UPPayAssistEx;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.alipay.AlipayTask;
import com.cymelio.passenger.alipay.PayResult;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.PayWay;
import com.cymelio.passenger.bean.onlinesalebean.GetOnlinSaleOrderInfo;
import com.cymelio.passenger.bean.onlinesalebean.LoginCheck;
import com.cymelio.passenger.bean.onlinesalebean.OnlineSaleLogin;
import com.cymelio.passenger.bean.onlinesalebean.PayParams;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.bean.resultbean.GetOrderAliPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderQuickParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.task.WxPayTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用webview
 */
public class CommonWebViewActivity extends BackableBaseActivity implements OnHttpResponseListener,Handler.Callback {

    /**
     * Filled in by ButterKnife.bind from the R.id.wv view, so it is null until onCreate has run
     * the binding.
     */
    @BindView(R.id.wv)
    BridgeWebView mProgressWebView;
    private String baseUrl;
    private String titile;
    public HttpRequestTask mHttpRequestTask;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    private AlipayTask alipayTask;
    private WxPayTask wxPayTask;
    private GetOnlinSaleOrderInfo getOnlinSaleOrderInfo;

    /**
     * Created in onCreate with this activity as its Handler.Callback, so every message sent
     * through it reaches handleMessage(Message) below.
     */
    private Handler mUppHandler = null;
    /**
     * Passed unchanged as the mode argument of UPPayAssistEx.startPay.
     */
    private final String mMode = "00";
    private LenzDialog networkErrorDialog;
    private LenzDialog paymentResultDialog;
    private LenzDialog cancelDialog;

    /**
     * EventBus calls this for any PayEvent posted on the default bus while the activity is
     * registered, that is, between init and onDestroy. The result is forwarded to the page.
     */
    @Subscribe
    public void paySuccess(PayEvent payEvent) {
        upPayResult(payEvent);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonwebview);
        mUppHandler = new Handler(this);
        // Binding has to come before init, because init configures and loads mProgressWebView.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in init, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        if (getIntent() != null) {
            titile = getIntent().getStringExtra("title");
            // The relative path from the intent is appended to Api.H5_BASEURL when the page is
            // loaded.
            baseUrl = getIntent().getStringExtra("url");
            if (!StringUtil.isEmptyString(titile)) {
                setTitle(titile);
            }
        }
        // PayEvent subscribers only receive events from this point on, so events posted before
        // onCreate are not seen.
        EventBus.getDefault().register(this);
        mHttpRequestTask = new HttpRequestTask();
        // Opens the same "passenger" preferences store from which onResume reads the saved LOGINFO
        // object.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        //启用支持javascript
        mProgressWebView.getSettings().setJavaScriptEnabled(true);
        mProgressWebView.getSettings().setDomStorageEnabled(true);
        mProgressWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        //设置Web视图
        mProgressWebView.setWebChromeClient(new WebChromeClient());
        // Handlers are registered before loadUrl so the page can call them as soon as it runs.
        initRegisterHandler();
        mProgressWebView.loadUrl(Api.H5_BASEURL + baseUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a login made in another screen is used for the next
        // loginCheck or pay-parameter request.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        // The listener is attached in onResume, after init has created the task in onCreate.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    /**
     * Receives the server reply to requestGetOrderPayParams. The reply is decoded by the pay type
     * of the last order stored by getOrderInfo: type 1 goes to WxPayTask, 2 to AlipayTask, and 11
     * sends the returned string to mUppHandler for UPPayAssistEx. Any other type does nothing. An
     * undecodable or empty reply shows the get_payparam_err toast and stops.
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {

        // Closes the loading dialog that initGetPayParams opened before the request.
        dismissProgressDialog();

        switch (requestCode) {
            case UI_REQUEST_ERROR:
                break;
            case UI_REQUEST_GETORDERPAYPARAMS:
                // Replies that arrive before any getOrderInfo call are ignored, because there is
                // no pay type to choose a channel from.
                if (getOnlinSaleOrderInfo != null) {
                    int PayType = getOnlinSaleOrderInfo.getData().getPaytype();
                    PayWay mPayWay = new PayWay();

                    switch (PayType) {
                        case 1:
                            GetOrderWxPayParamResult mWxPayParams = JsonUtil.fromJson(result, GetOrderWxPayParamResult.class);
                            if (mWxPayParams == null || mWxPayParams.getPayParam() ==null){
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            dismissProgressDialog();
                            mPayWay.setBisType(getOnlinSaleOrderInfo.getData().getBistype());
                            mPayWay.setPayWay(PayType);
                            // Posted as sticky, so a subscriber that registers later still gets
                            // the latest PayWay for this payment.
                            EventBus.getDefault().postSticky(mPayWay);
                            wxPayTask = new WxPayTask(this, mWxPayParams.getPayParam());
                            wxPayTask.execute();
                            break;
                        case 2:
                            GetOrderAliPayParamResult mAlipayPayParams = JsonUtil.fromJson(result, GetOrderAliPayParamResult.class);
                            if (mAlipayPayParams == null || mAlipayPayParams.getPayParam() ==null) {
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            dismissProgressDialog();
                            mPayWay.setBisType(getOnlinSaleOrderInfo.getData().getBistype());
                            mPayWay.setPayWay(PayType);
                            EventBus.getDefault().postSticky(mPayWay);
                            // AlipayTask is given mHandler, whose case 1 decodes the Map result
                            // and reports it to the page.
                            alipayTask = new AlipayTask(this, mHandler, mAlipayPayParams.getPayParam());
                            alipayTask.pay();
                            break;

                        case 11:
                            GetOrderQuickParamResult mQuickPayParams = JsonUtil.fromJson(result, GetOrderQuickParamResult.class);
                            if (mQuickPayParams == null) {
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            if (TextUtils.isEmpty(mQuickPayParams.getPayParam())){
                                dismissProgressDialog();
                                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                                return;
                            }
                            dismissProgressDialog();
                            String tn = mQuickPayParams.getPayParam();
                            // Setting target through mUppHandler.sendMessage routes the message to
                            // this activity's handleMessage(Message), which checks tn and starts
                            // UPPayAssistEx.
                            Message msg = mHandler.obtainMessage();
                            msg.obj = tn;
                            mUppHandler.sendMessage(msg);

                            break;
                    }
                }
                break;
        }
    }

    /**
     * Sends the result to the page's upPayResult handler as hand-built JSON. For example, code
     * 9000 with an order of pay type 2 gives {"payResult":9000,"payType":2}. The page's reply is
     * only logged.
     */
    public void upPayResult(PayEvent payEvent){
        if(getOnlinSaleOrderInfo!=null) {
            mProgressWebView.callHandler("upPayResult", "{\"payResult\":" + payEvent.getCode() + ",\"payType\":" + getOnlinSaleOrderInfo.getData().getPaytype() + "}",
                    new CallBackFunction() {

                        @Override
                        public void onCallBack(String data) {
                            LoggerUtil.LogI("upPayResult responded: " + data);
                        }
                    });
        }else{
            mProgressWebView.callHandler("upPayResult", "{\"payResult\":" + payEvent.getCode() + ",\"payType\":1}",
                    new CallBackFunction() {

                        @Override
                        public void onCallBack(String data) {
                            LoggerUtil.LogI("upPayResult responded: " + data);
                        }
                    });
        }
    }

    private void initRegisterHandler() {
        // Answers the page's login query. A reply is sent only when the page reports isLogin false
        // and a saved login exists. The reply is an OnlineSaleLogin JSON with version, phone,
        // token and model "2". In every other case the callback is never invoked.
        mProgressWebView.registerHandler("loginCheck", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LoggerUtil.LogI("loginCheck called: " + data);
                // Handlers do nothing unless the web view is currently showing a page from
                // Api.H5_BASEURL's origin, as judged by isH5Page.
                if (!isH5Page(mProgressWebView.getUrl())) {
                    return;
                }
                LoginCheck mLoginCheck = JsonUtil.fromJson(data,LoginCheck.class);
                if(mLoginCheck.isLogin() == false){
                //登录信息不对或重新登录在线配买登录
                    if (mLoginInfo!=null) {
                        OnlineSaleLogin mOnlineSaleLogin = new OnlineSaleLogin();
                        mOnlineSaleLogin.setVersion(mLoginInfo.getAppVersion());
                        mOnlineSaleLogin.setPhone(mLoginInfo.getPhone());
                        mOnlineSaleLogin.setToken(mLoginInfo.getToken());
                        mOnlineSaleLogin.setModel("2");
                        function.onCallBack(JsonUtil.toJson(mOnlineSaleLogin));
                    }

                }
            }
        });

        // Starts a WxPayTask directly with the parameters the page supplies, with no server round
        // trip. The page gets no callback, and the result arrives later as a PayEvent.
        mProgressWebView.registerHandler("getPayParams", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LoggerUtil.LogI("getPayParams called: " + data);
                if (!isH5Page(mProgressWebView.getUrl())) {
                    return;
                }
                PayParams mPayParams = JsonUtil.fromJson(data,PayParams.class);
                if (mPayParams ==null){
                    UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.get_payparam_err));
                    return;
                }

                PayWay mPayWay = new PayWay();
                // Fixed bis type 15 and pay way 1 are published for subscribers, because this path
                // has no order to read them from.
                mPayWay.setBisType(15);
                mPayWay.setPayWay(1);
                EventBus.getDefault().postSticky(mPayWay);
                wxPayTask = new WxPayTask(CommonWebViewActivity.this, mPayParams.getData());
                wxPayTask.execute();

            }
        });

        // Stores the page's order in getOnlinSaleOrderInfo, which OnHttpResponse and upPayResult
        // read later, and then requests its payment parameters from the server.
        mProgressWebView.registerHandler("getOrderInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LoggerUtil.LogI("getOrderInfo called: " + data);
                if (!isH5Page(mProgressWebView.getUrl())) {
                    return;
                }
                getOnlinSaleOrderInfo = JsonUtil.fromJson(data,GetOnlinSaleOrderInfo.class);

                if (getOnlinSaleOrderInfo==null){
                    UiUtils.show(CommonWebViewActivity.this, getResources().getString(R.string.get_payparam_err));
                    return;
                }
                mHttpRequestTask.requestGetOrderPayParams(initGetPayParams(getOnlinSaleOrderInfo));

            }
        });
    }

    /**
     * Compares scheme, host and port of url against Api.H5_BASEURL, ignoring case for scheme and
     * host. A null url gives false. Uri.getPort returns -1 when no port is written, so a page at
     * host:443 does not match a base written without a port, even when the scheme's default is
     * 443.
     */
    private boolean isH5Page(String url) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(Api.H5_BASEURL);
        Uri page = Uri.parse(url);
        // If the base cannot be parsed into a host, the check falls back to a plain string-prefix
        // match on the raw url.
        if (base.getHost() == null) {
            return url.startsWith(Api.H5_BASEURL);
        }
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    /**
     * Builds the server request from the order and the saved login, and shows the loading dialog
     * that OnHttpResponse dismisses.
     */
    private GetOrderPayParam initGetPayParams(GetOnlinSaleOrderInfo getOnlinSaleOrderInfo) {
        GetOrderPayParam mPayParams = new GetOrderPayParam();
        // Without a saved login, an empty GetOrderPayParam is returned and still sent, and no
        // loading dialog is shown.
        if (mLoginInfo != null) {
            showProgressDialog(getResources().getString(R.string.loading));
            mPayParams.setUserType(1);
            mPayParams.setUserID(mLoginInfo.getPhone());
            mPayParams.setToken(mLoginInfo.getToken());
            mPayParams.setSig("");
            mPayParams.setBisType(getOnlinSaleOrderInfo.getData().getBistype());
            mPayParams.setOid(getOnlinSaleOrderInfo.getData().getOid());
            // The order's payexp is converted by Utils.getFloat before it is stored as the amount.
            mPayParams.setPayExp(Utils.getFloat(getOnlinSaleOrderInfo.getData().getPayexp()));
            // Subject and body are both app name plus "-" plus the fee label.
            mPayParams.setSubject(getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.fee));
            mPayParams.setBody(getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.fee));
            mPayParams.setPayType(getOnlinSaleOrderInfo.getData().getPaytype());
            mPayParams.setpTime(Utils.getUTCTimeStr());
            mPayParams.setTime(Utils.getUTCTimeStr());
            mPayParams.setSpeed("");
            mPayParams.setDirection(1);
            mPayParams.setLat(0);
            mPayParams.setLng(0);
            mPayParams.setAddress("");
        }

        return mPayParams;
    }

    /**
     * Last parsed result status from the Alipay result. It starts at 0 and is kept across
     * payments.
     */
    private int errCode = 0;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String payRecultInfo = payResult.getResultStatus();
                    try{
                        // A non-numeric resultStatus throws here and is ignored, so errCode keeps
                        // its previous value (0 before any payment).
                        errCode = Integer.parseInt(payRecultInfo);
                    }catch(Exception e){

                    }
                    PayEvent payEvent = new PayEvent();
                    payEvent.setCode(errCode);

                    // The page is told first, then the toast picks success or failure from the raw
                    // status string.
                    upPayResult(payEvent);

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payRecultInfo, "9000")) {
                        UiUtils.show(CommonWebViewActivity.this, getString(R.string.paysuccess_tip));
                    } else {
                        UiUtils.show(CommonWebViewActivity.this, getString(R.string.payfailed_tip));
                    }
                    break;
                }
                default: {
                }
            }

        }
    };

    /**
     * Callback for mUppHandler. A null or empty tn shows a one-button tip dialog. Otherwise it
     * starts the UPPayAssistEx payment with no preset merchant order.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message.obj == null || ((String) message.obj).length() == 0) {
            networkErrorDialog = new LenzDialog(this, new Params()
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
            //不使用预先生成商户订单的模式
            UPPayAssistEx.startPay(CommonWebViewActivity.this, null, null, (String) message.obj, mMode);
        }
        // Returning false lets the Handler also run its own handleMessage, which for a plain new
        // Handler(this) does nothing.
        return false;
    }

    /**
     * Receives the UPPayAssistEx result activity reply. The pay_result extra is mapped to a
     * success, failure or cancel message and shown in a dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent, such as one with no extras set, shows nothing.
        if (data == null) {
            return;
        }

        /**
         * pay_result说明:
         * 1.如果返回 success 表示支付成功;
         * 2.如果返回 fail  表示支付失败;
         * 3.如果返回 cancel 表示取消支付;
         */
        String str = "";
        String resultCode_paytm = data.getExtras().getString("pay_result");
        if (resultCode_paytm.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                String result_payTMResp = data.getExtras().getString("result_data");
                try {
                    JSONObject result_payTM_resp = new JSONObject(result_payTMResp);
                    String token_payTM = result_payTM_resp.getString("sign");
                    String query_payTM = result_payTM_resp.getString("data");

                } catch (JSONException e) {

                }
            }
            str = getString(R.string.paysuccess_tip);
        } else if (resultCode_paytm.equalsIgnoreCase("fail")) {
            str = getString(R.string.payfailed_tip);
        } else if (resultCode_paytm.equalsIgnoreCase("cancel")) {
            str = getString(R.string.user_cancel_payment);
        }

        // If pay_result is none of the three known values, str stays empty and the dialog shows no
        // message.
        paymentResultDialog = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(str)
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
}
