/*
 * Dialog that starts its loading indicator after it is shown and stops it before it is dismissed,
 * through the LoadingBuilder set on it; setBuilder must run before show or dismiss, as
 * createLoadingDialog does.
 */
package com.mitavia.baselibrary.ui.widget.dialog.loading;

import android.app.Dialog;
import android.content.Context;

/**
 * 进度条dialog
 */
public class LoadingDialog extends Dialog {

    private LoadingBuilder builder;

    public LoadingBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(LoadingBuilder builder) {
        this.builder = builder;
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        //使圆圈转起来，意味这弹出进度条
        getBuilder().showProgressDialog();
    }

    @Override
    public void dismiss() {
        //关闭圆圈
        getBuilder().dismissProgressDialog();
        super.dismiss();
    }
}
