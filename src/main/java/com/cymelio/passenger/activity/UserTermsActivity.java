/*
 * Shows the service terms page in a WebView, loaded from the API's HTTP base URL. Links that are
 * followed stay inside that view, and the back key steps through its page history before it closes
 * the screen.
 */
package com.cymelio.passenger.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;

/**
 * 用户协议
 */
public class UserTermsActivity extends BackableBaseActivity {
    @BindView(R.id.wvContent)
    WebView mWvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userterms);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.terms));
        // The page path is appended with no separator, so BASE_URL_HTTP must end with one.
        mWvContent.loadUrl(Api.BASE_URL_HTTP + "ServiceProtocol.aspx");
        mWvContent.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing the link to another app.
                view.loadUrl(url);
                return true;
            }

            //证书校验失败时拒绝加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the page has history, back goes one page back and the event is consumed. Otherwise
        // the screen finishes and false is returned.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWvContent.canGoBack()) {
                mWvContent.goBack();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Applies the same rule as onKeyDown to back presses that arrive through this callback.
        if (mWvContent.canGoBack()) {
            mWvContent.goBack();
        } else {
            finish();
        }
    }
}
