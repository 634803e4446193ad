/*
 * Shows a web page whose address comes from a system-code result. setGetSysCodeResult copies the
 * HYDZOTHERSERVICEURL parameter into mUrl and loads it in the bound web view. onCreatedView binds
 * the views and installs a client that, after each page load, hides the bottom bar on the home
 * address and updates the back and forward icons. onClick handles reload, home, forward and back.
 * setGetSysCodeResult must run after onCreatedView, otherwise the web view field is still null
 * when an address is found.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.JsBridge.BridgeWebView;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;

public class ServiceViewController extends ViewController<String> implements OnActivityInteracteViewListener {

  @BindView(R.id.wv)
  BridgeWebView mProgressWebView;
  @BindView(R.id.ivBack)
  ImageView mIvBack;
  @BindView(R.id.ivForward)
  ImageView mIvForward;
  @BindView(R.id.llBottom)
  LinearLayout mLlBottom;

  private GetSysCodeResult mGetSysCodeResult;
  /**
   * Stays empty until a matching parameter arrives, and a later result without one keeps the
   * earlier address.
   */
  private String mUrl = "";

  public ServiceViewController(Context context) {
    super(context);
  }

  public void setGetSysCodeResult(GetSysCodeResult getSysCodeResult) {
    mGetSysCodeResult = getSysCodeResult;
    processSysCode();
  }

  private void processSysCode() {
    if (mGetSysCodeResult != null && mGetSysCodeResult.getErrNo() == 0) {
      if (mGetSysCodeResult.getParams() != null) {
        // The loop does not stop at the first match, so with duplicate keys the last non-empty
        // value wins. A null result, an errNo other than 0 or null params leave mUrl as it was,
        // and it is reloaded if non-empty.
        for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
          if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZOTHERSERVICEURL")) {
            if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
              mUrl = mGetSysCodeResult.getParams().get(i).getValue();
            }
          }
        }
      }
    }
    if (!StringUtil.isEmptyString(mUrl)) {
      mProgressWebView.loadUrl(mUrl);
    }
  }

  /**
   * setAllowFileAccessFromFileURLs needs API 16, which is Jelly Bean.
   */
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  @Override
  protected void onCreatedView(View source) {
    ButterKnife.bind(this, source);
    mProgressWebView.getSettings().setJavaScriptEnabled(true);
    mProgressWebView.getSettings().setDomStorageEnabled(true);
    mProgressWebView.getSettings().setAllowFileAccessFromFileURLs(true);
    mProgressWebView.setWebChromeClient(new WebChromeClient());
    mProgressWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Uses an exact string comparison, so the bar is hidden only when the finished URL equals
        // mUrl. A redirect or an added fragment counts as another page and shows the bar.
        if (StringUtil.isEqualsString(mUrl, url)) {
          UiUtils.setGone(mLlBottom);
        } else {
          UiUtils.setVisible(mLlBottom);
        }

        // The icons refresh only when a page finishes. Each uses the _nor drawable when history
        // exists in that direction and _sel when it does not.
        if (mProgressWebView.canGoForward()) {
          mIvForward.setImageResource(R.drawable.right1_nor);
        } else {
          mIvForward.setImageResource(R.drawable.right1_sel);
        }
        if (mProgressWebView.canGoBack()) {
          mIvBack.setImageResource(R.drawable.left1_nor);
        } else {
          mIvBack.setImageResource(R.drawable.left1_sel);
        }

      }
    });
  }

  @Override
  protected void onBindView(String data) {

  }

  @Override
  protected int resLayoutId() {
    return R.layout.include_service;
  }

  @Override
  public void onActivityInteracteViewListener(int id, String str) {

  }

  @OnClick({R.id.llRefresh, R.id.llForward, R.id.llBack,R.id.llHomePage})
  @Optional
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.llRefresh:
        mProgressWebView.reload();
        break;
      case R.id.llHomePage:
        mProgressWebView.loadUrl(mUrl);
        break;
      case R.id.llForward:
        if (mProgressWebView.canGoForward()) {
          mProgressWebView.goForward();
        }
        break;
      case R.id.llBack:
        if (mProgressWebView.canGoBack()) {
          mProgressWebView.goBack();
        }
        break;
    }
  }
}
