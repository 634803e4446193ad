/*
 * Wraps a Dialog whose whole content is a FrameLayout; subclasses inflate into that container and
 * look up their views through findViewById, which searches only inside it.
 */
package com.cymelio.passenger.widget.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.cymelio.passenger.R;

/**
 * 底部弹出的选择器基类：子类把自己的布局填进 contentContainer，show/dismiss 打开和关闭底部对话框。
 */
public class BasePickerView {
    protected ViewGroup contentContainer;
    private Dialog dialog;

    public BasePickerView(Context context) {
        contentContainer = new FrameLayout(context);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(contentContainer);
        Window window = dialog.getWindow();
        // Pins the window to the bottom edge, at full screen width and only as tall as its
        // content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
