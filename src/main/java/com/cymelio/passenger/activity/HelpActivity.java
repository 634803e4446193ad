/*
 * Shows the help page served at Api.BASE_URL_HTTP + "QuestionAndHelp.aspx" in a WebView. Links are
 * opened inside the same view, and the WebViewClient decides how page errors are handled.
 */
package com.cymelio.passenger.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;

public class HelpActivity extends BackableBaseActivity {

    @BindView(R.id.wvContent)
    WebView mWvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userterms);
        ButterKnife.bind(this);

        setTitle(getResources().getString(R.string.question_title));

        mWvContent.loadUrl(Api.BASE_URL_HTTP + "QuestionAndHelp.aspx");
        // Returning true after view.loadUrl keeps every followed link inside this WebView instead
        // of handing it to another app.
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate fails validation
                handler.cancel();
            }
        });
    }
}
