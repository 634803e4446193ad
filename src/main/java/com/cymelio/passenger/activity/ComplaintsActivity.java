/*
 * Shows the complaint H5 page from Api.H5_BASEURL in a bridge web view with the query_progress
 * title. Its only bridge handler, loginCheck, returns the saved login as OnlineSaleLogin JSON when
 * the page says it is not logged in. The saved login is read once in init, so a login made while
 * this screen is open is not seen.
 */
package com.cymelio.passenger.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.webkit.WebChromeClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.widget.JsBridge.BridgeHandler;
import com.telnetro.android.widget.JsBridge.BridgeWebView;
import com.telnetro.android.widget.JsBridge.CallBackFunction;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.onlinesalebean.LoginCheck;
import com.cymelio.passenger.bean.onlinesalebean.OnlineSaleLogin;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.mitavia.baselibrary.util.common.LoggerUtil;

/**
 * 投诉界面
 */
public class ComplaintsActivity extends BackableBaseActivity {

    /**
     * Injected by ButterKnife.bind, so it is only usable after onCreate binds it.
     */
    @BindView(R.id.wv)
    BridgeWebView mProgressWebView;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        setTitle(getString(R.string.query_progress));
        // Must run before init, which configures and loads mProgressWebView.
        ButterKnife.bind(this);
        init();
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // Read once at creation. If nothing is saved it stays null and loginCheck never replies.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        //启用支持javascript
        mProgressWebView.getSettings().setJavaScriptEnabled(true);
        mProgressWebView.getSettings().setDomStorageEnabled(true);
        mProgressWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        //设置Web视图
        mProgressWebView.setWebChromeClient(new WebChromeClient());
        // Registered before loadUrl so the page can call loginCheck as soon as it runs.
        initRegisterHandler();
        // Opens a fixed complaint path with model=2, the same model value sent back in the login
        // reply.
        mProgressWebView.loadUrl(Api.H5_BASEURL + "/h5/complain?model=2");
    }

    private void initRegisterHandler() {
        mProgressWebView.registerHandler("loginCheck", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LoggerUtil.LogI("loginCheck called: " + data);
                // Requests are ignored unless the current page has the same scheme, host and port
                // as Api.H5_BASEURL.
                if (!isH5Page(mProgressWebView.getUrl())) {
                    return;
                }
                LoginCheck mLoginCheck = JsonUtil.fromJson(data,LoginCheck.class);
                // Only a false isLogin, together with a saved login, produces a reply with
                // version, phone and token. Otherwise the page's callback is never called.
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
    }

    /**
     * Origin check for bridge calls. A null url gives false. A base without a host falls back to a
     * string prefix test. Ports are compared as Uri.getPort values, where an unwritten port is -1.
     */
    private boolean isH5Page(String url) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(Api.H5_BASEURL);
        Uri page = Uri.parse(url);
        if (base.getHost() == null) {
            return url.startsWith(Api.H5_BASEURL);
        }
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }
}
