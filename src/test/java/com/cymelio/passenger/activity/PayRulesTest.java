/*
 * Robolectric tests of how PayActivity handles the server's pay answers, using PayActivityTest's
 * open and payWith helpers and PayTests for orders and sticky details. The first test runs three
 * orders in turn in one test: one paid elsewhere, one cancelled, and one whose trip has not ended.
 * The second test leaves the server refusing the pay report and counts the retries. tearDown
 * destroys the screens and drops the sticky events, so later tests start without them.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.google.gson.JsonElement;
import com.mirelor.passenger.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServers;

/**
 * Pay rules: WeChat on a phone without it, what the server's pay answers (BisNo) make the pay
 * screen do, and the pay report's retries.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    @After
    public void tearDown() {
        PayTests.closeAll();
    }

    @Test
    public void payAnswersAlreadyPaidCancelledAndNotYetFinished() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000941");
        PayTests.install("com.eg.android.AlipayGphone");

        Store.Order paidElsewhere = PayTests.taxiOrder(server, login.getPhone(), 18);
        PayTests.postOrderDetails(login, paidElsewhere.oid);
        PayActivity pay = PayActivityTest.open(new Intent());
        // Only the Alipay package was installed, so row 0 stops with the no-WeChat toast before
        // any trade reaches the server, as the next assertion checks.
        PayActivityTest.payWith(pay, 0);
        assertTrue(ShadowToast.showedToast(pay.getString(R.string.no_wechat)));
        assertFalse(paidElsewhere.info.has("PayTrade"));
        // The order is marked paid on the server after the screen opened, so only the pay request
        // for row 1 can find it. The screen then finishes with the already-paid toast and still
        // starts WXPayEntryActivity.
        paidElsewhere.paid = true;
        PayActivityTest.payWith(pay, 1);
        TestServer.waitFor(pay::isFinishing);
        assertTrue(ShadowToast.showedToast("订单已支付"));
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        Store.Order cancelled = PayTests.taxiOrder(server, login.getPhone(), 18);
        PayTests.postOrderDetails(login, cancelled.oid);
        PayActivity second = PayActivityTest.open(new Intent());
        // Status 102 is set after opening, so it is the pay request that finds the order
        // cancelled. Unlike the paid case, no screen is started after finishing.
        cancelled.status = 102;
        PayActivityTest.payWith(second, 1);
        TestServer.waitFor(second::isFinishing);
        assertTrue(ShadowToast.showedToast("订单已取消"));
        assertNull(shadowOf(second).getNextStartedActivity());

        Store.Order onTheWay = PayTests.taxiOrder(server, login.getPhone(), 18);
        // Status 4 is set before the details are posted, so the screen already holds this status.
        // Paying is refused with a toast, the screen stays open and no trade is made.
        onTheWay.status = 4;
        PayTests.postOrderDetails(login, onTheWay.oid);
        PayActivity third = PayActivityTest.open(new Intent());
        PayActivityTest.payWith(third, 1);
        TestServer.waitFor(() -> ShadowToast.showedToast("行程尚未结束，暂不能支付"));
        assertFalse(third.isFinishing());
        assertFalse(onTheWay.info.has("PayTrade"));
    }

    @Test
    public void aRefusedPayReportIsSentThreeTimesInAll() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000942");
        Store.Order order = PayTests.customRouteOrder(server, login.getPhone(), 30);
        PayTests.postCustomRouteDetails(login, order.oid);
        order.paid = true;
        order.status = 100;
        // bistype 32 matches the type given to newOrder for custom-route orders. No pay row is
        // tapped here: opening the screen on an order that is already paid is enough to send the
        // reports.
        PayActivity pay = PayActivityTest.open(new Intent().putExtra("bistype", 32));

        // Waits for exactly three reports: the first send and two retries, each refused (Accepted
        // false).
        TestServer.waitFor(() -> order.info.has("PayReports") && order.info.getAsJsonArray("PayReports").size() == 3);
        TestServer.waitFor(pay::isFinishing);
        assertTrue(ShadowToast.showedToast(pay.getString(R.string.pay_already1)));
        // Even after the refused reports, the screen ends with the already-paid toast and leads to
        // the custom-route order detail.
        assertEquals(CommCustomRouteOrderDetailActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        for (JsonElement report : order.info.getAsJsonArray("PayReports")) {
            assertEquals(0, report.getAsJsonObject().get("PayType").getAsInt());
            assertFalse(report.getAsJsonObject().get("Accepted").getAsBoolean());
        }
        // Checked again after the screen finished, so that no late fourth report went unnoticed.
        assertEquals(3, order.info.getAsJsonArray("PayReports").size());
    }
}
