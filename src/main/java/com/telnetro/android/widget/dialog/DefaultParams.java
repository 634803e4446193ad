/*
 * Supplies fallback dialog styling: title and button labels from the application's string
 * resources, fixed opaque ARGB colors for text, buttons and divider, text sizes, and centered
 * gravity. Because the class is abstract, it is used through subclasses, which can override any
 * getter to change a single value.
 */
package com.telnetro.android.widget.dialog;

import android.view.Gravity;

import com.telnetro.android.R;
import com.telnetro.android.application.LenzApplication;
import com.telnetro.android.widget.dialog.res.ColorRes;

/**
 * 
 * 默认样式值
 */
public abstract class DefaultParams {

    public enum Mode {
        SINGLE, MULTIPLE
    }

    /**
     * 取消按钮颜色
     */
    public int getNegativeButtonColor() {
        // Unlike the other colors, which are literals, the cancel color comes from ColorRes.
        return ColorRes.negativeButton;
    }
    public Mode getMode() {
        return Mode.MULTIPLE;
    }
    public String getTitleString() {
        // Each label getter resolves its resource on every call through the application singleton,
        // so that singleton must already exist.
        return LenzApplication.getInstance().getResources().getString(R.string.system_tip);
    }
    
    public String getNegetiveString() {
        return LenzApplication.getInstance().getResources().getString(R.string.cancel);
    }

    public String getPositiveString() {
        return LenzApplication.getInstance().getResources().getString(R.string.confirm);
    }
    
    public int getTitleColor() {
        return 0XFF000000;
    }

    public int getContentColor() {
        return 0XFF8F8F8F;
    }

    public int getPositiveButtonColor() {
        return 0XFF007AFF;
    }

    public int getDividerColor() {
        return 0XFFD7D7DB;
    }

    public int getTitleTextSize() {
        return 20;
    }

    public int getContentTextSize() {
        return 16;
    }

    public int getTitleGravity() {
        return Gravity.CENTER;
    }

    public int getContentGravity() {
        return Gravity.CENTER;
    }

}
