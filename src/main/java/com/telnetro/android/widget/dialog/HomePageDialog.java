/*
 * Shows a dialog whose body is a WebView that loads the privacy protocol page under the given base
 * URL, with a title and confirm and cancel buttons. The constructor only stores the context and
 * URL and reads the default display. builder() inflates the layout, configures the WebView and
 * creates the Dialog. Every setter and show() use views or the dialog that builder() assigns, so
 * callers must call builder() first, then chain setters, then call show().
 */
package com.telnetro.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetro.android.R;

public class HomePageDialog {

    private Dialog dialog;

    private LinearLayout lLayout_bg;
    private TextView tv_title;
    private WebView web_content;
    private TextView tv_cancel;
    private TextView tv_confirm;

    private Display display;

    private Context context;

    private String mBaseUrl;

    /**
     * The display is captured here so that builder() can size the background to the screen width.
     */
    public HomePageDialog(Context context, String baseUrl) {
        this.context = context;
        this.mBaseUrl = baseUrl;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressWarnings("deprecation")
    public HomePageDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.homepage_dialog, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        
        web_content = (WebView) view.findViewById(R.id.web_content);
        // The fixed path starts with a slash, so mBaseUrl is expected without a trailing one.
        web_content.loadUrl(mBaseUrl + "/SpecialCarServiceProtocol/PrivacyProtocol.aspx");
        web_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web_content.clearCache(true);
        WebSettings webSetting = web_content.getSettings();
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Only the three listed densities change the zoom; any other value, such as xxhdpi, keeps
        // MEDIUM. For example, 240 dpi (DENSITY_HIGH) gives FAR.
        switch (densityDpi){
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity =  WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity =  WebSettings.ZoomDensity.CLOSE;
                break;
        }
        webSetting.setDefaultZoom(zoomDensity);
        
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public HomePageDialog setTitle(String title) {
        // A null title and an empty title both fall back to the fixed default title.
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("隐私协议");
        } else {
        	tv_title.setText(title);
        }
        return this;
    }

    /**
     * This colors the view's background, not its text.
     */
    public HomePageDialog setCancelColor(int color) {
        tv_cancel.setBackgroundColor(color);
        return this;
    }

    public HomePageDialog setConfirmColor(int color) {
        tv_confirm.setBackgroundColor(color);
        return this;
    }
    
    
    public HomePageDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

public HomePageDialog setPositiveButton(final String text,
            final View.OnClickListener listener) {
        // Only an empty string selects the resource label. The click wrapper runs the caller's
        // listener and then dismisses the dialog.
        if ("".equals(text)) {
            tv_confirm.setText(R.string.confirm);
        } else {
            tv_confirm.setText(text);
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public HomePageDialog setNegativeButton(final String text,
            final View.OnClickListener listener) {
        if ("".equals(text)) {
            tv_cancel.setText(R.string.cancel);
        } else {
            tv_cancel.setText(text);
        }
        // Unlike the positive button, this wrapper does not dismiss the dialog, so the listener
        // must do that if it is needed.
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
