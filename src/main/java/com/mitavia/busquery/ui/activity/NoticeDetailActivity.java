/*
 * Shows the web page whose address arrives in the "url" intent extra, with a progress dialog while
 * it loads. An empty URL leaves the screen blank with no retry handler or loading listener;
 * otherwise retry reloads the same URL, and a load error blanks the view and shows the error
 * state.
 */
package com.mitavia.busquery.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.mitavia.baselibrary.ui.widget.webview.JsBridge.ProgressWebView;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;

public class NoticeDetailActivity extends NetBackableBaseActivity {

    private ProgressWebView mProgressWebView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.interactive_activity_notice_detail);
        setTitle(getResources().getString(R.string.interactive_notice_detail));
        findViewById();

        url = getIntent().getStringExtra("url");
        if (StringUtils.isEmptyString(url)) {
            return;
        }

        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrl(url);
            }
        });

        loadUrl(url);
        mProgressWebView.setOnWebViewLoadingListener(new ProgressWebView.OnWebViewLoadingListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Loading an empty document replaces the failed page's content before the error
                // state is shown.
                mProgressWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                dismissProgressDialog();
                showGetDataErr();
            }
        });
    }

    private void loadUrl(String url) {
        // Each load or retry opens the dialog; onPageFinished or onReceivedError closes it.
        showProgressDialog(getString(R.string.interactive_loading_data), true);
        mProgressWebView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void findViewById() {

        mProgressWebView = findViewById(R.id.interactive_webview);

    }
}
