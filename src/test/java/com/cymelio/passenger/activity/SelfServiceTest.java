/*
 * Drives two web-backed service screens against the stub server under Robolectric. The first test
 * clicks from the self-service screen to the complaints page. It plays the page's loginCheck call
 * into the JS bridge by reflection, then unwraps the script the app evaluates in reply to read the
 * passenger's phone and token. The second builds the service view controller in a plain host and
 * feeds it a sys-code result that carries the service address. It then calls the WebView client's
 * onPageFinished by hand to check when the bottom bar shows and where the home-page button leads.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.viewcontroller.ServiceViewController;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Json;
import stubserver.StubServers;
import stubserver.passenger.Boot;

/** The complaint page gets the signed-in passenger through the JS bridge; the service site. */
@RunWith(RobolectricTestRunner.class)
public class SelfServiceTest {
    /**
     * Start of the script the bridge evaluates to hand a message to the page; the test strips it
     * and the last two characters to reach the message argument.
     */
    private static final String FROM_NATIVE = "WebViewJavascriptBridge._handleMessageFromNative(";

    @After
    public void tearDown() {
        // Finishing every activity and clearing sticky events keeps one test's screens and posted
        // results out of the next.
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    /**
     * Reads the whole body at a URL as UTF-8; package-private so the share test can reuse it on
     * the stub server's pages.
     */
    static String served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theComplaintPageGetsTheSignedInPhoneAndToken() throws Exception {
        StubServers server = TestServer.start();
        LoginInfo login = TestServer.signIn("13800017031");
        SelfServiceActivity selfService = Robolectric.buildActivity(SelfServiceActivity.class).setup().get();
        selfService.findViewById(R.id.ll_process).performClick();
        // The click's work is posted, so the main looper must run before the started activity can
        // be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent complaints = shadowOf(selfService).getNextStartedActivity();
        assertEquals(ComplaintsActivity.class.getName(), complaints.getComponent().getClassName());

        WebView page = Robolectric.buildActivity(ComplaintsActivity.class, complaints).setup().get().findViewById(R.id.wv);
        assertEquals(server.base() + "/h5/complain?model=2", shadowOf(page).getLastLoadedUrl());
        // The served page itself must ask the bridge for loginCheck, which is the call the test
        // plays below.
        assertTrue(served(shadowOf(page).getLastLoadedUrl()).contains("callHandler('loginCheck'"));

        // what the page's script does once the bridge is ready
        Object bridge = shadowOf(page).getJavascriptInterface("WebViewJavascriptBridgeNative");
        // The bridge object is found by its registered name and called reflectively, which is why
        // setAccessible is needed before invoke.
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        // A page message naming the loginCheck handler with callbackId js_1; the app answers it by
        // evaluating script rather than returning a value.
        send.invoke(bridge, new JSONObject().put("handlerName", "loginCheck").put("data", "{\"isLogin\":false}")
                .put("callbackId", "js_1").toString());
        shadowOf(Looper.getMainLooper()).idle();

        String url = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(url, url.startsWith(FROM_NATIVE));
        // The argument is a JSON string literal, so wrapping it as the value of "m" and calling
        // getString unquotes it into the message text, which is parsed again.
        JSONObject answer = new JSONObject(new JSONObject("{\"m\":" + url.substring(FROM_NATIVE.length(), url.length() - 2) + "}").getString("m"));
        assertEquals("js_1", answer.getString("responseId"));
        // responseData is itself a JSON string and needs a second parse to reach defPhone and
        // defToken.
        JSONObject passenger = new JSONObject(answer.getString("responseData"));
        assertEquals(login.getPhone(), passenger.getString("defPhone"));
        assertEquals(login.getToken(), passenger.getString("defToken"));
    }

    @Test
    public void theServiceSiteOpensAtTheAddressOfTheSysCodesAndOffersWayBackElsewhere() throws Exception {
        StubServers server = TestServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        host.setContentView(root);
        ServiceViewController service = new ServiceViewController(host);
        service.attachRoot(root);
        String home = Boot.PARAMS.get("HYDZOTHERSERVICEURL");
        // A result with the single HYDZOTHERSERVICEURL param is enough for the controller to load
        // that address into its WebView.
        service.setGetSysCodeResult(JsonUtil.fromJson(Json.ok("Params", Json.arr(Json.obj("Key", "HYDZOTHERSERVICEURL",
                "Value", home))).toString(), GetSysCodeResult.class));

        WebView site = root.findViewById(R.id.wv);
        assertEquals(home, shadowOf(site).getLastLoadedUrl());
        assertTrue(served(home).contains("/ServiceHall.aspx"));
        View bottom = root.findViewById(R.id.llBottom);
        // The shadow WebView runs no page, so finishing a load is signalled by calling the client
        // directly; at the home address the bottom bar stays hidden.
        shadowOf(site).getWebViewClient().onPageFinished(site, home);
        assertEquals(View.GONE, bottom.getVisibility());
        // the passenger follows the page's link
        site.loadUrl(server.base() + "/ServiceHall.aspx");
        // Any other address shows the bottom bar, and its home-page button loads the home address
        // again.
        shadowOf(site).getWebViewClient().onPageFinished(site, server.base() + "/ServiceHall.aspx");
        assertEquals(View.VISIBLE, bottom.getVisibility());
        root.findViewById(R.id.llHomePage).performClick();
        // (the click's debouncing is lifted on the main looper)
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home, shadowOf(site).getLastLoadedUrl());
    }
}
