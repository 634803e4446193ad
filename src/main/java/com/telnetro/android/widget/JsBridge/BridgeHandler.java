/*
 * Declares a handler that takes string data and a reply callback.
 */
package com.telnetro.android.widget.JsBridge;

/**
 * 类描述：定义的处理接口
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);

}
