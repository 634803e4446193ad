/*
 * Tests open CommonWebViewActivity on a ticket order's pay URL through PayTests.open. They then
 * act as the page with the shared helpers pagePays, pageSends and pagePosts, and read what the
 * activity sent back through lastMessageToPage or the last JavaScript it evaluated.
 * PayTask.paidInTests sets the pay SDK's outcome inside tests. tearDown resets that flag and
 * closes the screens through PayTests.closeAll, so no test inherits another's payment state.
 */
package com.cymelio.passenger.activity;

import static com.cymelio.passenger.viewcontroller.OnlineSaleViewControllerTest.orderTickets;
import static com.cymelio.passenger.viewcontroller.OnlineSaleViewControllerTest.pagePays;
import static com.cymelio.passenger.viewcontroller.OnlineSaleViewControllerTest.pagePosts;
import static com.telnetro.android.widget.JsBridge.BridgeWebViewTest.lastMessageToPage;
import static com.telnetro.android.widget.JsBridge.BridgeWebViewTest.pageSends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.google.gson.JsonObject;
import com.telnetro.android.widget.JsBridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServers;

/** A ticket order's H5 pay page in CommonWebViewActivity, as the trip list opens it for a bisType 15 order. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    @After
    public void tearDown() {
        PayTask.paidInTests = false;
        PayTests.closeAll();
    }

    private static CommonWebViewActivity openPayPage(String orderNo) {
        // The URL is relative; the first test checks that the screen loads it under server.base().
        Intent intent = new Intent().putExtra("title", "订单支付").putExtra("url", "/Ticket/OrderPay?model=2&OrderNo=" + orderNo);
        return PayTests.open(CommonWebViewActivity.class, intent);
    }

    private static BridgeWebView page(CommonWebViewActivity screen) {
        return screen.findViewById(R.id.wv);
    }

    @Test
    public void aPaymentNotMadeReachesThePageAsFailedAndTheOrderStaysOpen() throws Exception {
        StubServers server = TestServer.start();
        LoginInfo login = TestServer.signIn("13800017421");
        String orderNo = orderTickets(login, 1);
        CommonWebViewActivity screen = openPayPage(orderNo);
        BridgeWebView page = page(screen);
        assertEquals(server.base() + "/Ticket/OrderPay?model=2&OrderNo=" + orderNo, shadowOf(page).getLastLoadedUrl());

        // The page asks to pay the order with the arguments 2 and 80. The reply's payType echoes
        // the 2.
        pagePays(page, orderNo, 2, 80);
        // The pay flow runs asynchronously, so the test polls until the screen has evaluated
        // JavaScript containing upPayResult.
        TestServer.waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("upPayResult"));

        // With paidInTests false, the page receives payResult 6001 together with the payType it
        // sent.
        JSONObject result = new JSONObject(lastMessageToPage(page).getString("data"));
        assertEquals(6001, result.getInt("payResult"));
        assertEquals(2, result.getInt("payType"));
        assertEquals(screen.getString(R.string.payfailed_tip), ShadowToast.getTextOfLatestToast());
        // The test reports the result to the server as the page would, and the server answers Paid
        // false. The stored order stays unpaid with status 1.
        JsonObject report = pagePosts("/Ticket/Api/PayResult", login, "OrderNo", orderNo,
                "payType", result.getInt("payType"), "payResult", result.getInt("payResult"));
        assertFalse(report.get("Paid").getAsBoolean());
        Store.Order order = server.store.order(orderNo);
        assertFalse(order.paid);
        assertEquals(1, order.status);
    }

    @Test
    public void onlyAPageOfTheH5SiteGetsTheLogin() throws Exception {
        LoginInfo login = TestServer.signIn("13800017422");
        BridgeWebView page = page(openPayPage(orderTickets(login, 1)));
        // A loginCheck carrying callbackId js_1 gets a reply whose responseData holds the
        // signed-in token as defToken.
        pageSends(page, new JSONObject().put("handlerName", "loginCheck").put("data", "{\"isLogin\":false}").put("callbackId", "js_1"));
        assertEquals(login.getToken(), new JSONObject(lastMessageToPage(page).getString("responseData")).getString("defToken"));

        // the passenger followed a link off the site
        page.loadUrl("http://pages.example.net/ticket/search?model=2");
        // After the page moves to a URL off the server, the same request goes unanswered: the last
        // message still responds to js_1.
        pageSends(page, new JSONObject().put("handlerName", "loginCheck").put("data", "{\"isLogin\":false}").put("callbackId", "js_2"));
        assertEquals("http://pages.example.net/ticket/search?model=2", shadowOf(page).getLastLoadedUrl());
        assertEquals("js_1", lastMessageToPage(page).getString("responseId"));
    }

    @Test
    public void aTicketAlreadyPaidGetsNoPayParametersAndNoPaySdk() throws Exception {
        StubServers server = TestServer.start();
        LoginInfo login = TestServer.signIn("13800017423");
        String orderNo = orderTickets(login, 1);
        Store.Order order = server.store.order(orderNo);
        order.paid = true;
        order.status = 100;
        // The order is marked paid on the server, with status 100, and the SDK flag is set so a
        // payment would succeed if one were attempted.
        PayTask.paidInTests = true;
        CommonWebViewActivity screen = openPayPage(orderNo);
        BridgeWebView page = page(screen);

        pagePays(page, orderNo, 2, 80);
        // The server refuses to hand out pay parameters for the paid order, and the screen reports
        // this with a toast.
        TestServer.waitFor(() -> screen.getString(R.string.get_payparam_err).equals(ShadowToast.getTextOfLatestToast()));
        // The pay-parameter request was still sent, carrying the order number as oid.
        assertEquals(orderNo, server.lastBody("/Pay/GetOrderPayParam.aspx").get("oid").getAsString());
        // no SDK ran, so nothing went to the page
        assertFalse(String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("upPayResult"));
    }
}
