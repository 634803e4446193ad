/*
 * Exercises the JavaScript bridge of BridgeWebView without loading a page. pageSends calls the
 * send method of the object the view registered under NATIVE_NAME, as page script would, and
 * lastMessageToPage decodes the last script the view evaluated, a call to
 * WebViewJavascriptBridge._handleMessageFromNative with a quoted JSON string. Calls carry
 * handlerName, data and callbackId; answers carry responseId and responseData. One test follows a
 * page call to its handler and back, the other an app call to the page with its answer delivered
 * once.
 */
package com.telnetro.android.widget.JsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    /**
     * Start of every script the view evaluates to deliver a message to the page.
     */
    private static final String FROM_NATIVE = "WebViewJavascriptBridge._handleMessageFromNative(";

    private BridgeWebView webView;

    @Before
    public void setUp() {
        webView = new BridgeWebView(RuntimeEnvironment.getApplication(), null);
    }

    /** what the page's script does: hand a message text to the app's bridge object */
    public static void pageSends(BridgeWebView webView, JSONObject message) throws Exception {
        // The bridge object is only known as Object here, so its send method is found by
        // reflection; setAccessible allows the call even if its class is not public.
        Object bridge = shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, message.toString());
        // Handling continues on the main looper, so it is drained before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the message of the last script the app ran in the page */
    public static JSONObject lastMessageToPage(BridgeWebView webView) throws Exception {
        String url = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(url, url.startsWith(FROM_NATIVE));
        // Drops the prefix and the last two characters that close the call, leaving the quoted
        // argument.
        String quoted = url.substring(FROM_NATIVE.length(), url.length() - 2);
        // Wrapping the quoted argument as the value of "m" lets JSONObject unescape it; the
        // unescaped text is then parsed as the message itself.
        return new JSONObject(new JSONObject("{\"m\":" + quoted + "}").getString("m"));
    }

    @Test
    public void pageCallReachesItsHandlerAndTheAnswerGoesBackUnderTheCallbackId() throws Exception {
        final List<String> received = new ArrayList<>();
        webView.registerHandler("loginCheck", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                received.add(data);
                function.onCallBack("{\"phone\":\"13912345678\"}");
            }
        });

        // data travels as a string and reaches the handler unchanged.
        pageSends(webView, new JSONObject().put("handlerName", "loginCheck").put("data", "{\"isLogin\":false}").put("callbackId", "js_1"));

        assertEquals(1, received.size());
        assertEquals("{\"isLogin\":false}", received.get(0));
        // The handler's answer goes back with the page's callbackId as responseId.
        JSONObject answer = lastMessageToPage(webView);
        assertEquals("js_1", answer.getString("responseId"));
        assertEquals("{\"phone\":\"13912345678\"}", answer.getString("responseData"));
    }

    @Test
    public void appCallGoesToThePageAndItsAnswerReachesTheCallbackOnce() throws Exception {
        final List<String> answers = new ArrayList<>();
        webView.callHandler("upPayResult", "{\"payResult\":0}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answers.add(data);
            }
        });
        // callHandler evaluates its script at once, since it is read here without draining the
        // looper.
        JSONObject call = lastMessageToPage(webView);
        assertEquals("upPayResult", call.getString("handlerName"));
        assertEquals("{\"payResult\":0}", call.getString("data"));

        // The answer reuses the callbackId the app generated for its call.
        JSONObject answer = new JSONObject().put("responseId", call.getString("callbackId")).put("responseData", "ok");
        pageSends(webView, answer);
        // The duplicate answer, sent second, finds no waiting callback.
        pageSends(webView, answer);
        // a call to a handler the app does not have is dropped
        pageSends(webView, new JSONObject().put("handlerName", "unknown").put("callbackId", "js_2"));

        // Despite two identical answers the callback ran once, and the call to an unknown handler
        // reached nothing.
        assertEquals(1, answers.size());
        assertEquals("ok", answers.get(0));
    }
}
