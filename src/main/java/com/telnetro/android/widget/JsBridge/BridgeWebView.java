package com.telnetro.android.widget.JsBridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page and app call each other's handlers by name and answer through callbacks.
 *
 * Page side: when a page has loaded, {@link #BRIDGE_JS} puts {@code window.WebViewJavascriptBridge}
 * in it, with {@code registerHandler(name, function(data, responseCallback))} and
 * {@code callHandler(name, data, function(responseData))}, and fires the document event
 * {@code WebViewJavascriptBridgeReady}. Messages are JSON texts: a call is
 * {@code {handlerName, data, callbackId}}, an answer {@code {responseId, responseData}}. The page
 * sends them to {@code WebViewJavascriptBridgeNative.send(text)}; the app sends its own to
 * {@code WebViewJavascriptBridge._handleMessageFromNative(text)}.
 * App side: handlers run on the main thread. A page that a replaced WebViewClient loads gets no
 * bridge.
 */
public class BridgeWebView extends WebView {

    static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){" + NATIVE_NAME + ".send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,f){handlers[n]=f;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){m.callbackId='js_'+(++uid);callbacks[m.callbackId]=cb;}send(m);},"
            + "_handleMessageFromNative:function(t){var m=JSON.parse(t);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=handlers[m.handlerName];"
            + "if(h)h(m.data,function(d){if(m.callbackId)send({responseId:m.callbackId,responseData:d});});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private long mUniqueId = 0;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadUrl("javascript:" + BRIDGE_JS);
            }
        });
    }

    /**
     * The handler answers the page's calls of that name; a later one replaces it.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    /**
     * Calls the page's handler of that name; its answer goes to callBack.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "java_" + (++mUniqueId);
        mCallbacks.put(callbackId, callBack);
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            message.put("callbackId", callbackId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sendToPage(message);
    }

    /**
     * Run as script, not as a javascript: URL, which the WebView would URL-decode, so a % in the
     * message reaches the page unchanged.
     */
    private void sendToPage(JSONObject message) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");", null);
    }

    /**
     * One message from the page: an answer to an earlier callHandler, or a call of a handler.
     * Unknown handlers and answers are dropped.
     */
    private void handleMessageFromPage(String text) throws JSONException {
        JSONObject message = new JSONObject(text);
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callBack = mCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        BridgeHandler handler = mHandlers.get(message.optString("handlerName"));
        if (handler == null) {
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        handler.handler(message.optString("data", null), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // a call without a callback id wants no answer
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                sendToPage(response);
            }
        });
    }

    /**
     * The object the page sends its messages to; it runs on a WebView thread, so each message is
     * handed to the main thread.
     */
    private class NativeBridge {
        @JavascriptInterface
        public void send(final String message) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        handleMessageFromPage(message);
                    } catch (JSONException e) {
                        // not a bridge message
                    }
                }
            });
        }
    }
}
