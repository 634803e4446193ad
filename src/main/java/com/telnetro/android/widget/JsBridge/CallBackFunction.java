/*
 * Declares a single-method callback that receives one string result.
 */
package com.telnetro.android.widget.JsBridge;

public interface CallBackFunction {

    void onCallBack(String data);

}
