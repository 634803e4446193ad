/*
 * Hosts a bridged web page for online ticket sales and hands its payments to native pay
 * components. onCreatedView turns on scripting, registers the loginCheck, getPayParams and
 * getOrderInfo bridge handlers, and only then loads the page, so the handlers are in place before
 * the page can call them. getOrderInfo stores the order, and getPayParamsResult later reads its
 * paytype to choose UnionPay (11), WxPayTask (1) or AlipayTask (2). setLoginInfo must supply
 * mLoginInfo before the page checks login or asks for pay parameters. Results go back to the page
 * through upPayResult, and onActivityResult shows a dialog for the UnionPay control's result.
 */
package com.cymelio.passenger.viewcontroller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.JsBridge.BridgeHandler;
import com.telnetro.android.widget.JsBridge.BridgeWebView;
import com.telnetro.android.widget.JsBridge.CallBackFunction;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.unionpay.UPPayAssistEx;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.LoginActivity;
import com.cymelio.passenger.alipay.AlipayTask;
import com.cymelio.passenger.alipay.PayResult;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.PayWay;
import com.cymelio.passenger.bean.onlinesalebean.GetOnlinSaleOrderInfo;
import com.cymelio.passenger.bean.onlinesalebean.LoginCheck;
import com.cymelio.passenger.bean.onlinesalebean.OnlineSaleLogin;
import com.cymelio.passenger.bean.onlinesalebean.PayParams;
import com.cymelio.passenger.bean.onlinesalebean.ReportPosition;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.bean.resultbean.GetOrderAliPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderQuickParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.OnlineSaleViewControllerContract;
import com.cymelio.passenger.presenter.OnlineSaleViewControllerPresenterImpl;
import com.cymelio.passenger.task.WxPayTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSaleViewController extends ViewController<String> implements OnActivityInteracteViewListener, OnlineSaleViewControllerContract.View, Handler.Callback {
    @BindView(R.id.wv)
    BridgeWebView mProgressWebView;
    /**
     * Passed as the mode argument to UPPayAssistEx.startPay in handleMessage.
     */
    private final String mMode = "00";
    /**
     * Created in onCreatedView with this class as its callback, so messages sent to it reach
     * handleMessage below.
     */
    private Handler mUppHandler = null;
    /**
     * Read by the loginCheck handler and by initGetPayParams; while it is null, login goes to
     * LoginActivity and the pay request is left unfilled.
     */
    private LoginInfo mLoginInfo;
    private Context mContext;
    private String onlinesaleUrl = "";
    private OnlineSaleViewControllerPresenterImpl mOnlineSaleViewControllerPresenterImpl;
    private AlipayTask alipayTask;
    private WxPayTask wxPayTask;
    /**
     * Keeps the last status parsed from a PayResult; if parsing fails it keeps its previous value,
     * which upPayResult then reports.
     */
    private int errCode;
    private LenzDialog cancelDialog;
    /**
     * Set by the getOrderInfo bridge handler and read later by getPayParamsResult and upPayResult;
     * it stays from one order to the next until the page sends another.
     */
    private GetOnlinSaleOrderInfo getOnlinSaleOrderInfo;
   private LenzDialog networkErrorDialog;
    private LenzDialog paymentResultDialog;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Only message code 1 is handled, with msg.obj holding a map of payment result fields;
            // any other code is ignored.
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    try {
                        // parseInt throws on a null or non-numeric status, and the empty catch
                        // lets the flow continue with the old errCode.
                        errCode = Integer.parseInt(resultStatus);
                    } catch (Exception e) {
                    }
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        UiUtils.show(mContext, mContext.getString(R.string.paysuccess_tip));
                    } else {
                        UiUtils.show(mContext, mContext.getString(R.string.payfailed_tip));
                    }
                    // The page is told the numeric status whether the toast said success or
                    // failure, so it can decide by the code itself.
                    PayEvent payEvent = new PayEvent();
                    payEvent.setCode(errCode);
                    upPayResult(payEvent);
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void setLoginInfo(LoginInfo mLoginInfo) {
        this.mLoginInfo = mLoginInfo;
    }

    public OnlineSaleViewController(Context context) {
        super(context);
        mContext = context;
        mOnlineSaleViewControllerPresenterImpl = new OnlineSaleViewControllerPresenterImpl(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreatedView(View view) {
        ButterKnife.bind(this, view);
        // When the base URL is empty, onlinesaleUrl stays "" and that is what gets loaded.
        if (!StringUtil.isEmptyString(Api.H5_BASEURL)) {
            onlinesaleUrl = Api.H5_BASEURL + "/ticket/search?model=2";
        }
        //设置支持js交互
        mProgressWebView.getSettings().setJavaScriptEnabled(true);
        mProgressWebView.getSettings().setDomStorageEnabled(true);
        // This setting needs API 16, which is why the method carries the JELLY_BEAN requirement.
        mProgressWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mProgressWebView.setWebChromeClient(new WebChromeClient());

        mUppHandler = new Handler(this);
        // Handlers are registered before loadUrl, so bridge calls the page makes while loading
        // find a handler.
        initRegisterHandler();
        mProgressWebView.loadUrl(onlinesaleUrl);
    }

    public void refreshPage() {

        mProgressWebView.reload();
    }

    @Override
    protected void onBindView(String s) {

    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_wssp;
    }

    /**
     * Sends {"payResult":code,"payType":type} to the page's upPayResult handler; for example code
     * 9000 with order paytype 2 gives {"payResult":9000,"payType":2}, and without a stored order
     * payType falls back to 1.
     */
    public void upPayResult(PayEvent payEvent) {
        if (getOnlinSaleOrderInfo != null)
            mProgressWebView.callHandler("upPayResult", "{" + "\"payResult\":" + payEvent.getCode() + "," + "\"payType\":" + getOnlinSaleOrderInfo.getData().getPaytype() + "}", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    //Java调用JS后JS再调用Java提供给Js执行并返回值的方法，非必要
                    LoggerUtil.LogI("upPayResult responded: " + data);
                }
            });
        else
            mProgressWebView.callHandler("upPayResult", "{" + "\"payResult\":" + payEvent.getCode() + "," + "\"payType\":" + "1" + "}", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    //Java调用JS后JS再调用Java提供给Js执行并返回值的方法，非必要
                    LoggerUtil.LogI("upPayResult responded: " + data);
                }
            });
    }

    /**
     * Copies latitude, longitude, city and city code into a ReportPosition and passes it to the
     * page's reportPosition handler as JSON.
     */
    public void reportPosition(PositionEntity entity) {
        ReportPosition reportPosition = new ReportPosition();
        reportPosition.setLatitue(entity.latitue);
        reportPosition.setLongitude(entity.longitude);
        reportPosition.setCity(entity.getCity());
        reportPosition.setCityCode(entity.getCityCode());

        mProgressWebView.callHandler("reportPosition", JsonUtil.toJson(reportPosition), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LoggerUtil.LogI("reportPosition responded: " + data);
            }
        });

    }

    /**
     * Clears the WebView's cache, history and form data, tells the page to log out, then reloads
     * the entry URL so the page starts fresh.
     */
    public void logout() {
        mProgressWebView.clearCache(true);
        mProgressWebView.clearHistory();
        mProgressWebView.clearFormData();

        mProgressWebView.callHandler("logout", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LoggerUtil.LogI("logout responded: " + data);
            }
        });
        mProgressWebView.loadUrl(onlinesaleUrl);
    }

    private void initRegisterHandler() {
        //isLogin
        isLogin();
        //注册得到支付参数的handler
        registerHandler();
    }

    /**
     * Registers loginCheck: when the page reports it is not logged in, it is answered with the app
     * version, phone, token and model "2" taken from mLoginInfo. Without login info, LoginActivity
     * is opened instead and the callback is never called. A page that is already logged in also
     * gets no callback.
     */
    private void isLogin() {
        mProgressWebView.registerHandler("loginCheck", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LoggerUtil.LogI("loginCheck called: " + data);
                LoginCheck loginCheck = JsonUtil.fromJson(data, LoginCheck.class);
                if (!loginCheck.isLogin()) {
                    if (mLoginInfo != null) {

                        OnlineSaleLogin login = new OnlineSaleLogin();
                        login.setVersion(mLoginInfo.getAppVersion());
                        login.setPhone(mLoginInfo.getPhone());
                        login.setToken(mLoginInfo.getToken());
                        login.setModel("2");

                        function.onCallBack(JsonUtil.toJson(login));
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            }
        });
    }

    /**
     * getPayParams builds a sticky PayWay with bisType 15 and payWay 1 and starts WxPayTask
     * straight from the page's data. getOrderInfo stores the order and asks the presenter for
     * server pay parameters built by initGetPayParams.
     */
    private void registerHandler() {
        //注册得到支付参数的handler
        mProgressWebView.registerHandler("getPayParams", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LoggerUtil.LogI("getPayParams called: " + data);
                PayParams payParams = JsonUtil.fromJson(data, PayParams.class);
                if (payParams == null) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparam_err));
                    return;
                }
                PayWay payWay = new PayWay();
                payWay.setBisType(15);
                payWay.setPayWay(1);
                // Posted as sticky so that a subscriber registering later still receives which
                // payment is in progress.
                EventBus.getDefault().postSticky(payWay);
                wxPayTask = new WxPayTask(mContext, payParams.getData());
                wxPayTask.execute();
            }
        });
        //注册得到支付参数的handler
        mProgressWebView.registerHandler("getOrderInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LoggerUtil.LogI("getOrderInfo called: " + data);
                getOnlinSaleOrderInfo = JsonUtil.fromJson(data, GetOnlinSaleOrderInfo.class);
                if (getOnlinSaleOrderInfo == null) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparam_err));
                    return;
                }
                mOnlineSaleViewControllerPresenterImpl.loadGetPayParams(initGetPayParams(getOnlinSaleOrderInfo));
            }
        });
    }

    ;

    /**
     * Parses the JSON by the stored order's paytype. An unmatched type, or having no stored order,
     * runs no branch and leaves any progress dialog open. Each error path closes the dialog before
     * showing the toast.
     */
    @Override
    public void getPayParamsResult(String json) {
        if (getOnlinSaleOrderInfo != null) {
            int payType = getOnlinSaleOrderInfo.getData().getPaytype();
            PayWay payWay = new PayWay();
            switch (payType) {
                case 11:
                    GetOrderQuickParamResult getOrderQuickParamResult = JsonUtil.fromJson(json, GetOrderQuickParamResult.class);
                    if (getOrderQuickParamResult == null) {
                        dismissProgressDialog();
                        UiUtils.show(getContext(), mContext.getResources().getString(R.string.get_payparam_err));
                        return;
                    }
                    if (TextUtils.isEmpty(getOrderQuickParamResult.getPayParam())) {
                        dismissProgressDialog();
                        UiUtils.show(getContext(), mContext.getResources().getString(R.string.get_payparam_err));
                        return;
                    }
                    dismissProgressDialog();
                    String tn = getOrderQuickParamResult.getPayParam();
                    // The Message is filled with the value from getPayParam and delivered to
                    // mUppHandler, so handleMessage below starts the UnionPay control.
                    Message msg = mHandler.obtainMessage();
                    msg.obj = tn;
                    mUppHandler.sendMessage(msg);
                    break;
                case 1:
                    GetOrderWxPayParamResult getOrderWxPayParamResult = JsonUtil.fromJson(json, GetOrderWxPayParamResult.class);
                    if (getOrderWxPayParamResult == null || getOrderWxPayParamResult.getPayParam() == null) {
                        dismissProgressDialog();
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparam_err));
                        return;
                    }
                    dismissProgressDialog();
                    PayWay payWay1 = new PayWay();
                    payWay1.setBisType(getOnlinSaleOrderInfo.getData().getBistype());
                    payWay1.setPayWay(payType);
                    EventBus.getDefault().postSticky(payWay1);
                    wxPayTask = new WxPayTask(mContext, getOrderWxPayParamResult.getPayParam());
                    wxPayTask.execute();
                    break;
                case 2:
                    GetOrderAliPayParamResult getOrderAliPayParamResult = JsonUtil.fromJson(json, GetOrderAliPayParamResult.class);
                    if (getOrderAliPayParamResult == null || getOrderAliPayParamResult.getPayParam() == null) {
                        dismissProgressDialog();
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparam_err));
                        return;
                    }
                    dismissProgressDialog();
                    payWay.setBisType(getOnlinSaleOrderInfo.getData().getBistype());
                    payWay.setPayWay(payType);
                    EventBus.getDefault().postSticky(payWay);
                    // AlipayTask gets mHandler, whose case 1 turns a map of result fields into a
                    // toast and an upPayResult call.
                    alipayTask = new AlipayTask((Activity) mContext, mHandler, getOrderAliPayParamResult.getPayParam());
                    alipayTask.pay();
                    break;
            }
        }
    }

    @Override
    public void showLoadFailMsg(RequestCode code) {
        dismissProgressDialog();
    }

    /**
     * Fills the request only when mLoginInfo is set, and only then shows the loading dialog.
     * Otherwise it returns an empty GetOrderPayParam with no dialog open. Position fields are sent
     * as placeholders: lat and lng 0.0, direction 1, and empty speed and address.
     */
    private GetOrderPayParam initGetPayParams(GetOnlinSaleOrderInfo getOnlinSaleOrderInfo) {
        GetOrderPayParam getOrderPayParam = new GetOrderPayParam();
        if (mLoginInfo != null) {
            showProgressDialog(mContext.getResources().getString(R.string.loading));
            getOrderPayParam.setUserType(1);
            getOrderPayParam.setUserID(mLoginInfo.getPhone());
            getOrderPayParam.setToken(mLoginInfo.getToken());
            getOrderPayParam.setSig("");
            getOrderPayParam.setBisType(getOnlinSaleOrderInfo.getData().getBistype());
            getOrderPayParam.setOid(getOnlinSaleOrderInfo.getData().getOid());
            getOrderPayParam.setPayExp(Utils.getFloat(getOnlinSaleOrderInfo.getData().getPayexp()));
            getOrderPayParam.setSubject(mContext.getResources().getString(R.string.app_name) +
                    "-" + mContext.getResources().getString(R.string.fee));
            getOrderPayParam.setBody(mContext.getResources().getString(R.string.app_name) +
                    "-" + mContext.getResources().getString(R.string.fee));
            getOrderPayParam.setPayType(getOnlinSaleOrderInfo.getData().getPaytype());
            // pTime and time each come from a separate call to getUTCTimeStr, so the two can
            // differ if the clock moves between the calls.
            getOrderPayParam.setpTime(Utils.getUTCTimeStr());
            getOrderPayParam.setTime(Utils.getUTCTimeStr());
            getOrderPayParam.setSpeed("");
            getOrderPayParam.setDirection(1);
            getOrderPayParam.setLat(0.0);
            getOrderPayParam.setLng(0.0);
            getOrderPayParam.setAddress("");
        }
        return getOrderPayParam;
    }

    @Override
    public boolean handleMessage(Message message) {
        String tn = "";
        if (message.obj == null || ((String) message.obj).length() == 0) {
            networkErrorDialog = new LenzDialog(getContext(), new Params()
                    .setTitle(getContext().getResources().getString(R.string.system_tip))
                    .setContent(getContext().getResources().getString(R.string.cloud_quickpass_number))
                    .setPositiveString(getContext().getResources().getString(R.string.confirm)), R.style.lenzDialog);
            networkErrorDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                @Override
                public void onClick(View view) {
                    networkErrorDialog.dismiss();
                }
            });
            networkErrorDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                @Override
                public void onClick(View view) {
                    networkErrorDialog.dismiss();
                }
            });
            networkErrorDialog.show();
        } else {
            tn = (String) message.obj;
            UPPayAssistEx.startPay(getContext(), null, null, tn, mMode);
        }
        return false;
    }

    @Override
    public void onActivityInteracteViewListener(int requestCode, String data) {

    }

    /**
     * Reads the pay_result extra and maps success, fail or cancel, ignoring case, to a tip string.
     * Any other value leaves the tip empty, and the dialog still shows. result_data is parsed on
     * success, but the tip does not depend on it.
     */
    public void onActivityResult(Intent data) {
        if (data == null) {
            return;
        }
        /*
         * 支付控件返回字符串:success、fail、cancel
         * 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        String resultTip = "";
        if (str.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                } catch (JSONException e) {

                }
            }
            resultTip = getContext().getString(R.string.paysuccess_tip);
        } else if (str.equalsIgnoreCase("fail")) {
            resultTip = getContext().getString(R.string.payfailed_tip);
        } else if (str.equalsIgnoreCase("cancel")) {
            resultTip = getContext().getString(R.string.user_cancel_payment);
        }
        paymentResultDialog = new LenzDialog(getContext(), new Params()
                .setTitle(getContext().getResources().getString(R.string.system_tip))
                .setContent(resultTip)
                .setPositiveString(getContext().getResources().getString(R.string.confirm)), R.style.lenzDialog);
        paymentResultDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                paymentResultDialog.dismiss();
            }
        });
        paymentResultDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View view) {
                paymentResultDialog.dismiss();
            }
        });
        paymentResultDialog.show();
    }
}
