/*
 * Tests the online ticket tab. open() attaches an OnlineSaleViewController to a FrameLayout in a
 * bare Activity and takes its BridgeWebView. The public static helpers act as the shop page would:
 * pagePosts sends JSON POSTs with phone and token to the server, orderTickets searches and creates
 * an order, and pagePays sends getOrderInfo over the bridge. Messages go into the page through
 * pageSends, and the app's answers are read with lastMessageToPage.
 */
package com.cymelio.passenger.viewcontroller;

import static com.telnetro.android.widget.JsBridge.BridgeWebViewTest.lastMessageToPage;
import static com.telnetro.android.widget.JsBridge.BridgeWebViewTest.pageSends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.alipay.sdk.app.PayTask;
import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.activity.LoginActivity;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnetro.android.widget.JsBridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;

import stubserver.Json;
import stubserver.Store;
import stubserver.StubServers;

/** The online coach-ticket tab (its H5 shop and the JS bridge) in a plain host, as MainActivity holds it. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSaleViewControllerTest {

    private StubServers server;
    private Activity host;
    private OnlineSaleViewController onlineSale;
    private BridgeWebView page;

    @After
    public void tearDown() {
        // Resets the payment flag that the pay test sets, so it does not carry into another test.
        PayTask.paidInTests = false;
        TestServer.clearStickyEvents();
    }

    /** What a shop page's script does with the ticket API: a JSON POST, with the login the bridge gave it. */
    public static JsonObject pagePosts(String path, LoginInfo login, Object... kv) throws Exception {
        JsonObject body = Json.obj(kv);
        // Phone and token are added after kv, so they replace any phone or token given there.
        body.addProperty("phone", login.getPhone());
        body.addProperty("token", login.getToken());
        // The base URL comes from TestServer.start() rather than a field, so the static helper
        // also works for callers outside this class.
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.start().base() + path).openConnection();
        connection.setDoOutput(true);
        // The body is written and the stream closed before the reply is read; an error status
        // makes getInputStream throw an IOException.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The search page: tomorrow's first Xiamen-Fuzhou shift, tickets ordered; the new order number. */
    public static String orderTickets(LoginInfo login, int count) throws Exception {
        // The date is computed in the Asia/Shanghai zone, so "tomorrow" is the same on any
        // machine.
        String tomorrow = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1).toString();
        JsonObject shift = pagePosts("/Ticket/Api/Search", login, "from", "厦门", "to", "福州", "date", tomorrow)
                .getAsJsonArray("Shifts").get(0).getAsJsonObject();
        JsonObject made = pagePosts("/Ticket/Api/CreateOrder", login, "lineId", shift.get("LineId").getAsString(),
                "date", tomorrow, "time", shift.get("Time").getAsString(), "count", count);
        // The whole reply is used as the failure message.
        assertEquals(made.toString(), 0, made.get("ErrNo").getAsInt());
        return made.get("OrderNo").getAsString();
    }

    /** The pay page hands the order to the app: bridge getOrderInfo. */
    public static void pagePays(BridgeWebView page, String orderNo, int payType, double payExp) throws Exception {
        // The order is nested under data and then sent as a string in the bridge message's data
        // field; bistype 15 is the ticket business type the tests check.
        JSONObject order = new JSONObject().put("data", new JSONObject().put("oid", orderNo).put("bistype", 15)
                .put("paytype", payType).put("payexp", payExp));
        pageSends(page, new JSONObject().put("handlerName", "getOrderInfo").put("data", order.toString()));
    }

    static String served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void open() {
        server = TestServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        host.setContentView(root);
        onlineSale = new OnlineSaleViewController(host);
        onlineSale.attachRoot(root);
        page = root.findViewById(R.id.wv);
    }

    @Test
    public void theShopPageGetsTheAppsLoginAndALoggedOutAppOpensLogin() throws Exception {
        open();
        assertEquals(server.base() + "/ticket/search?model=2", shadowOf(page).getLastLoadedUrl());
        // The loaded page is fetched and must contain the loginCheck bridge call.
        assertTrue(served(shadowOf(page).getLastLoadedUrl()).contains("callHandler('loginCheck'"));
        LoginInfo login = TestServer.signIn("13800017411");
        onlineSale.setLoginInfo(login);

        // A loginCheck with callbackId js_1 gets a reply with that responseId, carrying the login
        // as defPhone and defToken and model 2.
        pageSends(page, new JSONObject().put("handlerName", "loginCheck").put("data", "{\"isLogin\":false}").put("callbackId", "js_1"));
        JSONObject answer = lastMessageToPage(page);
        assertEquals("js_1", answer.getString("responseId"));
        JSONObject passenger = new JSONObject(answer.getString("responseData"));
        assertEquals(login.getPhone(), passenger.getString("defPhone"));
        assertEquals(login.getToken(), passenger.getString("defToken"));
        assertEquals("2", passenger.getString("model"));

        // signed out (MainActivity hands the controller no login): the passenger is sent to log in, the page waits
        onlineSale.setLoginInfo(null);
        pageSends(page, new JSONObject().put("handlerName", "loginCheck").put("data", "{\"isLogin\":false}").put("callbackId", "js_2"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // No reply is sent for js_2, so the last message to the page is still the js_1 answer.
        assertEquals("js_1", lastMessageToPage(page).getString("responseId"));
    }

    @Test
    public void aTicketOrderPaidThroughTheBridgeIsPaidOnTheServerAndThePageLearnsIt() throws Exception {
        open();
        LoginInfo login = TestServer.signIn("13800017412");
        onlineSale.setLoginInfo(login);
        String orderNo = orderTickets(login, 2);
        Store.Order order = server.store.order(orderNo);
        assertEquals(15, order.bisType);
        // Two tickets make a ticket order (bisType 15) of 160 on the server.
        assertEquals(160, order.amount, 0.001);

        PayTask.paidInTests = true;
        pagePays(page, orderNo, 2, 160);
        // Waits until the app has run JavaScript containing upPayResult, its report of the payment
        // back to the page.
        TestServer.waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("upPayResult"));

        // The pay parameters were requested for this order's oid.
        assertEquals(orderNo, server.lastBody("/Pay/GetOrderPayParam.aspx").get("oid").getAsString());
        JSONObject call = lastMessageToPage(page);
        JSONObject result = new JSONObject(call.getString("data"));
        // The page receives payResult 9000 and the payType it sent (2).
        assertEquals(9000, result.getInt("payResult"));
        assertEquals(2, result.getInt("payType"));
        assertEquals(host.getString(R.string.paysuccess_tip), ShadowToast.getTextOfLatestToast());
        // the page reports what the app told it, then shows the order's history page
        assertFalse(order.paid);
        JsonObject report = pagePosts("/Ticket/Api/PayResult", login, "OrderNo", orderNo,
                "payType", result.getInt("payType"), "payResult", result.getInt("payResult"));
        assertTrue(report.get("Paid").getAsBoolean());
        assertTrue(order.paid);
        assertEquals(100, order.status);
        // Runs remaining main-thread tasks before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
