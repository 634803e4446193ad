/*
 * Consumes the back key for any dialog it is set on, so back cannot close that dialog. All other
 * keys pass through unconsumed.
 */
package com.cymelio.passenger.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 对话框按键监听：吃掉返回键，使支付、取消订单等对话框不能被返回键关掉。
 */
public class MyOnKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
