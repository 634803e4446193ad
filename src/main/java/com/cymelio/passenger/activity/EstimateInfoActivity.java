/*
 * Shows a web page whose address comes from the "url" intent extra, reusing the user terms layout
 * under an estimate title. If the extra is missing or empty as judged by StringUtil, nothing is
 * loaded and no client is set.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.R;

public class EstimateInfoActivity extends BackableBaseActivity {

  @BindView(R.id.wvContent)
  WebView mWvContent;
  private String url;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_userterms);
    ButterKnife.bind(this);
    setTitle(getResources().getString(R.string.estimate_title1));

    // url stays null when there is no intent, which the emptiness check below then treats as
    // nothing to show.
    if (getIntent() != null) {
      url = getIntent().getStringExtra("url");
    }
    if (!StringUtil.isEmptyString(url)) {

      mWvContent.loadUrl(url);
      mWvContent.setWebViewClient(new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          view.loadUrl(url);
          return true;
        }
      });
    }

  }

}
