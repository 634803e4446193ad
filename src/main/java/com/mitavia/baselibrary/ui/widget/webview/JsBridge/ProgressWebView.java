package com.mitavia.baselibrary.ui.widget.webview.JsBridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with a WebViewProgressBar along its top edge; tells a listener when a page has loaded
 * or failed.
 */
public class ProgressWebView extends WebView {

    public interface OnWebViewLoadingListener {
        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

    private final WebViewProgressBar mProgressBar;
    private OnWebViewLoadingListener mOnWebViewLoadingListener;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new WebViewProgressBar(context);
        addView(mProgressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mOnWebViewLoadingListener != null) {
                    mOnWebViewLoadingListener.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mOnWebViewLoadingListener != null) {
                    mOnWebViewLoadingListener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
    }

    public void setOnWebViewLoadingListener(OnWebViewLoadingListener listener) {
        mOnWebViewLoadingListener = listener;
    }
}
