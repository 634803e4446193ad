/*
 * Collects a message and a cancel flag, then builds a LoadingDialog from the ui_dialog_loading
 * layout, sized by the theme attributes ui_loading_width and ui_loading_height. The builder keeps
 * the text view and indicator of the dialog it last built and links itself into that dialog. That
 * dialog then calls showProgressDialog and dismissProgressDialog from its own show and dismiss.
 */
package com.mitavia.baselibrary.ui.widget.dialog.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.widget.utils.ThemeUtils;

/**
 * loadingDialog.Builder
 */
public class LoadingBuilder {
    private Context context;
    private String content;
    /**
     * Defaults to false, so a dialog built without setCancelable does not close on the back key.
     */
    private boolean cancelable;
    private TextView mTvContent;
    private AVLoadingIndicatorView avi;

    public LoadingBuilder(Context context) {
        this.context = context;
    }

    /**
     * 设置取消
     */
    public LoadingBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 设置内容
     */
    public LoadingBuilder setContent(String content) {
        this.content = content;
        return this;
    }


    /**
     * 创建进度条dialog
     */
    public LoadingDialog createLoadingDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载自定义样式ui_dialog_loading.xml文件
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.LoadingDialog);
        View layout = inflater.inflate(R.layout.ui_dialog_loading, null);
        loadingDialog.addContentView(layout,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Window size comes from attributes resolved against the context's theme, so each theme
        // can size the same layout differently.
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.width = ThemeUtils.resolveDimension(context, R.attr.ui_loading_width);
        lp.height = ThemeUtils.resolveDimension(context, R.attr.ui_loading_height);
        loadingDialog.getWindow().setAttributes(lp);
        mTvContent = (TextView) layout.findViewById(R.id.tvMessage);
        avi = (AVLoadingIndicatorView) layout.findViewById(R.id.avi);
        //设置文字内容
        mTvContent.setText(content);
        //为定义好的布局和其他属性  生成dialog
        loadingDialog.setContentView(layout);
        // 设置是否可取消
        loadingDialog.setCancelable(cancelable);
        // Links the builder so the dialog's show and dismiss can drive the indicator; each later
        // build replaces the views kept here.
        loadingDialog.setBuilder(this);
        return loadingDialog;
    }

    /**
     * Valid only after createLoadingDialog, which assigns the indicator.
     */
    public void showProgressDialog() {
        avi.show();
    }

    public void dismissProgressDialog() {
        avi.hide();
    }

}
