/*
 * Builds a payment platform object from the given activity, result listener and parameter string,
 * then starts the payment in app-or-H5 style. The outcome reaches the caller through the listener,
 * not through a return value.
 */
package com.cymelio.passenger.task;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;

public class CCBPayTask {
    // Activity activity 页面，支付完成回调页面
    // CcbPayResultListener listener 支付接口回调；
    // String params 支付参数
    public void pay(Activity activity, CcbPayResultListener listener, String params) {
        // A new platform object is built on every call, so nothing carries over from one payment
        // to the next.
        CcbPayPlatform ccbPayPlatform = new CcbPayPlatform.Builder()
                // 传入当前页面
                .setActivity(activity)
                // 设置支付接口回调
                .setListener(listener)
                // 设置支付参数
                .setParams(params)
                // 支付类型设置
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build();

        // 调用支付方法
        ccbPayPlatform.pay();
    }
}
