/*
 * Loads a web page inside a bridge-enabled WebView. The address is a base URL, read from the
 * stored system parameters, followed by the "url" intent extra. init sets up the WebView, its
 * file-chooser callbacks and the "loginCheck" bridge handler before loading. If no base URL is
 * available, it closes the screen instead. File picks started by the web page come back through
 * onActivityResult to whichever pending callback matches the request code. The bridge gives the
 * page the stored phone and token only while the WebView is on the base URL's origin.
 */
package com.cymelio.passenger.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.widget.JsBridge.BridgeHandler;
import com.telnetro.android.widget.JsBridge.BridgeWebView;
import com.telnetro.android.widget.JsBridge.CallBackFunction;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.onlinesalebean.LoginCheck;
import com.cymelio.passenger.bean.onlinesalebean.OnlineSaleLogin;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.mitavia.baselibrary.util.common.LoggerUtil;

public class DriverAuthenticationActivity extends BackableBaseActivity {


    //WebView
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Single-file callback from the openFileChooser overloads. It is completed and cleared in
     * onActivityResult under FILECHOOSER_RESULTCODE, while uploadMessage, which holds several
     * files, is completed under REQUEST_SELECT_FILE.
     */
    private ValueCallback<Uri> mUploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 2;

    /**
     * Set only by processSyscode from a non-empty HYDZ_H5_URL value. It stays null otherwise, and
     * init then closes the screen.
     */
    private String baseUrl;
    /**
     * Path appended to baseUrl by plain concatenation. For "/Other/Balance?model=2", the page
     * loaded is baseUrl followed directly by that path.
     */
    private String url;

    private GetSysCodeResult mGetSysCodeResult;

    @BindView(R.id.wv)
    BridgeWebView mProgressWebView;

    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;

    /**
     * The ib_back button closes the whole screen, while the system back key first walks back
     * through web history.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driverauthentication);
        ButterKnife.bind(this);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        init();
    }

    @Override
    public void onBackPressed() {
        // Pages visited in the WebView are undone one at a time before the activity itself is
        // closed.
        if (mProgressWebView.canGoBack()) {
            mProgressWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mProgressWebView.clearCache(true);
        mProgressWebView.clearHistory();
        mProgressWebView.clearFormData();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        if (getIntent() != null) {
            url=getIntent().getStringExtra("url");
        }
        // Only this one path gets a specific title; other paths keep the default title.
        if(url.equals("/Other/Balance?model=2")){
            setTitle(getResources().getString(R.string.sharecar_accountbalance));
        }

        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);

        mGetSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);

        processSyscode();

        mProgressWebView.getSettings().setJavaScriptEnabled(true);// 启用支持Javascript
        mProgressWebView.getSettings().setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        mProgressWebView.getSettings().setAppCacheEnabled(false);// =false 优先上网下载，无网络才从本地加载；可用缓存大小使用默认值。
        mProgressWebView.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮
        mProgressWebView.getSettings().setUseWideViewPort(true);
        mProgressWebView.getSettings().setLoadWithOverviewMode(true);
        mProgressWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mProgressWebView.getSettings().setDomStorageEnabled(true);
        mProgressWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mProgressWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        // Consumes only the back key's ACTION_DOWN, so the matching key-up and all other keys
        // still reach the WebView.
        mProgressWebView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {//这是必须要做的，点击的虽然是返回键，实际执行了onBackPressed()，这真是万恶的根源
                        onBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });
        // Each openFileChooser overload stores its single-file callback and opens a chooser for
        // any openable file type. onShowFileChooser serves API 21 and later.
        mProgressWebView.setWebChromeClient(new WebChromeClient() {
            // Android 3.0+
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // For Android  >= 5.0
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCb,
                                             FileChooserParams fileChooserParams) {
                // A still-pending callback is answered with null before being replaced, so an
                // earlier request is not left without a reply.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCb;
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // If no app can handle the chooser intent, the callback is dropped. Returning
                    // false tells the WebView that no chooser was shown.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            //For Android  > 4.1.1 (public: the platform's own, hidden, method is public)
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // Android < 3.0
            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
        // The handler is registered before loadUrl, so the page can call loginCheck as soon as it
        // loads.
        isLogin();
        if (baseUrl == null) {
            Toast.makeText(getBaseContext(), "Page address unavailable", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        mProgressWebView.loadUrl(baseUrl + url);
    }


    /**
     * Scans every parameter, but only when a result exists with errNo 0. Null or empty values are
     * skipped, and the loop does not stop at the first match. If HYDZ_H5_URL appears twice with
     * non-empty values, the second one wins.
     */
    private void processSyscode() {
        if (mGetSysCodeResult != null && mGetSysCodeResult.getErrNo()==0){
                if(mGetSysCodeResult.getParams()!=null) {
                    for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZ_H5_URL")) {
                            if (mGetSysCodeResult.getParams().get(i).getValue() != null&&!mGetSysCodeResult.getParams().get(i).getValue().isEmpty())
                                baseUrl = mGetSysCodeResult.getParams().get(i).getValue();
                        }

                    }
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case FILECHOOSER_RESULTCODE: {
                if (null == mUploadMessage) return;
                // A cancelled pick or a missing intent delivers null. The callback is still
                // answered and cleared, so the page can open the chooser again.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                break;
            }
            case REQUEST_SELECT_FILE:
                // The multi-file callback is set only by onShowFileChooser, and parseResult exists
                // only from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (null == uploadMessage) return;
                    uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    uploadMessage = null;

                }
                break;

        }
    }

    /**
     * Registers the "loginCheck" bridge call. The page sends JSON that is parsed into LoginCheck,
     * and nothing happens when it reports it is logged in. Otherwise, with stored login info and a
     * page on the base origin, the page gets JSON with phone, token and model "2". With login info
     * but a page on another origin, it gets no reply. Without login info, the login screen opens
     * instead.
     */
    private void isLogin() {
        mProgressWebView.registerHandler("loginCheck", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LoggerUtil.LogI("loginCheck called: " + data);
                LoginCheck loginCheck = JsonUtil.fromJson(data, LoginCheck.class);
                if (!loginCheck.isLogin()) {
                    if (mLoginInfo != null) {
                        if (!isBaseOrigin(mProgressWebView.getUrl())) {
                            return;
                        }
                        OnlineSaleLogin mOnlineSaleLogin = new OnlineSaleLogin();
                        mOnlineSaleLogin.setPhone(mLoginInfo.getPhone());
                        mOnlineSaleLogin.setToken(mLoginInfo.getToken());
                        mOnlineSaleLogin.setModel("2");
                        function.onCallBack(JsonUtil.toJson(mOnlineSaleLogin));
                    } else {
                        startActivity(new Intent(DriverAuthenticationActivity.this, LoginActivity.class));
                    }
                }

            }
        });
    }

    /**
     * Compares the scheme and host (ignoring case) and the port of the two addresses. Uri.getPort
     * gives -1 when no port is written, so a base without a port and a page with an explicit
     * ":443" do not match. A null base URL or page URL also gives false.
     */
    private boolean isBaseOrigin(String pageUrl) {
        if (baseUrl == null || pageUrl == null) {
            return false;
        }
        Uri base = Uri.parse(baseUrl);
        Uri page = Uri.parse(pageUrl);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }


}
