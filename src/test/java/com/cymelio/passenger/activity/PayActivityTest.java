/*
 * Runs PayActivity on orders seeded in the stub server's store and checks what reaches the server
 * and the store after each pay attempt. PayTests signs in, creates the order and posts its details
 * before the screen opens. open() then waits until the fee text is filled, and payWith picks a
 * list position and taps pay. PayTask.paidInTests decides whether the pay call reports success.
 * The tests that pay with position 1 install a package first. tearDown clears the flag and closes
 * the screens so nothing carries over to the next test.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.google.gson.JsonObject;
import com.mirelor.passenger.wxapi.WXPayEntryActivity;
import com.telnetro.android.widget.dialog.LenzDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServers;

/** Paying a finished trip through the pay SDK stand-ins, and its fee detail. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @After
    public void tearDown() {
        // paidInTests is a static field, so a test that set it would otherwise make later tests
        // pay successfully.
        PayTask.paidInTests = false;
        PayTests.closeAll();
    }

    /** PayActivity as the trip list opens it for a trip: details posted, pay result asked on resume. */
    static PayActivity open(Intent intent) {
        PayActivity pay = PayTests.open(PayActivity.class, intent);
        // The order details arrive by post, so the screen is ready only once the fee field is no
        // longer empty.
        TestServer.waitFor(() -> !PayTests.text(pay, R.id.tvPayExp).isEmpty());
        return pay;
    }

    /** Picks the pay method in the list (WeChat, Alipay, CCB, UnionPay as the server offers them) and pays. */
    static void payWith(PayActivity pay, int position) {
        ((ListView) pay.findViewById(R.id.lvPay)).performItemClick(null, position, position);
        pay.findViewById(R.id.btnPay).performClick();
        // Running the main looper lets the work posted by the click run before the caller starts
        // waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns an empty string unless the latest dialog is a LenzDialog that is showing, so a wait
     * on its text keeps polling until then.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof LenzDialog && dialog.isShowing()
                ? ((TextView) dialog.findViewById(R.id.dialog_hint_text_context)).getText().toString() : "";
    }

    @Test
    public void unionPayThatSaysNotPaidLeavesTheTripUnpaidAndTellsTheUser() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000901");
        Store.Order order = PayTests.taxiOrder(server, login.getPhone(), 32.5);
        PayTests.postOrderDetails(login, order.oid);
        // An empty intent is enough here, because the order reaches the screen through the posted
        // details.
        PayActivity pay = open(new Intent());

        assertEquals("闽D12345", PayTests.text(pay, R.id.tvPayCard));
        // The 32.5 fare is shown with two decimals, as ¥32.50元.
        assertEquals("¥32.50元", PayTests.text(pay, R.id.tvPayExp));
        pay.findViewById(R.id.rlChangeDetis).performClick();
        // The fee detail screen is built from the intent the pay screen started, and its list has
        // two fee rows for this order.
        Intent detail = shadowOf(pay).getNextStartedActivity();
        ChangeDetisActivity fees = PayTests.open(ChangeDetisActivity.class, detail);
        assertEquals(2, ((ListView) fees.findViewById(R.id.lvChargeDetis)).getAdapter().getCount());
        assertEquals("12.80公里", PayTests.text(fees, R.id.tvMileage));

        payWith(pay, 3);
        TestServer.waitFor(() -> dialogText().equals(pay.getString(R.string.payfailed_tip)));

        // Checks the payType sent in the pay-params request for position 3.
        assertEquals(11, server.lastBody("/Pay/GetOrderPayParam.aspx").get("payType").getAsInt());
        // The failed payment leaves the order unpaid with status 6, and the pay screen stays open.
        assertFalse(order.paid);
        assertEquals(6, order.status);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void alipayThatSaysPaidSettlesTheTripAndOpensTheRating() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000902");
        Store.Order order = PayTests.taxiOrder(server, login.getPhone(), 28);
        PayTests.postOrderDetails(login, order.oid);
        PayTests.install("com.eg.android.AlipayGphone");
        // Makes the pay call report success for this test.
        PayTask.paidInTests = true;
        PayActivity pay = open(new Intent());

        payWith(pay, 1);
        TestServer.waitFor(pay::isFinishing);
        // After paying, the screen finishes and starts WXPayEntryActivity with ispay set to true.
        Intent rating = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), rating.getComponent().getClassName());
        assertTrue(rating.getBooleanExtra("ispay", false));
        PayTests.open(WXPayEntryActivity.class, rating);
        // The order is settled asynchronously once WXPayEntryActivity opens, and the wait ends
        // when the store marks it paid.
        TestServer.waitFor(() -> order.paid);

        assertEquals(100, order.status);
        assertEquals(2, order.info.get("PayType").getAsInt());
        // The fare of 28 is recorded as the string 28.00.
        assertEquals("28.00", order.info.getAsJsonObject("PayTrade").get("Amount").getAsString());
    }

    @Test
    public void alipayLeftAtTheCashierIsReportedOnceAsAlipay() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000904");
        Store.Order order = PayTests.taxiOrder(server, login.getPhone(), 26);
        PayTests.postOrderDetails(login, order.oid);
        PayTests.install("com.eg.android.AlipayGphone");
        // paidInTests stays false here, so the pay call does not report success.
        PayActivity pay = open(new Intent());

        payWith(pay, 1);
        // The outcome is sent to the server and stored on the order in a PayReports array; the
        // test reads its first entry.
        TestServer.waitFor(() -> order.info.has("PayReports"));
        JsonObject report = order.info.getAsJsonArray("PayReports").get(0).getAsJsonObject();
        assertEquals(6001, report.get("PayRlt").getAsInt());
        assertEquals(2, report.get("PayType").getAsInt());
        assertFalse(order.paid);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void paidCustomRouteOrderOpensItsTicketsWithTheCodesTheServerIssued() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000903");
        Store.Order order = PayTests.customRouteOrder(server, login.getPhone(), 30);
        PayTests.postCustomRouteDetails(login, order.oid);
        PayTests.install("com.eg.android.AlipayGphone");
        PayTask.paidInTests = true;
        // With bistype 32, the screen shows the route's start and end in tvShName.
        PayActivity pay = open(new Intent().putExtra("bistype", 32));
        assertEquals("软件园二期---厦门北站", PayTests.text(pay, R.id.tvShName));

        payWith(pay, 1);
        TestServer.waitFor(pay::isFinishing);
        Intent tickets = shadowOf(pay).getNextStartedActivity();
        // For this kind of order, paying opens the ticket detail screen instead of
        // WXPayEntryActivity.
        assertEquals(CommCustomRouteOrderDetailActivity.class.getName(), tickets.getComponent().getClassName());
        TestServer.waitFor(() -> order.paid);

        CommCustomRouteOrderDetailActivity detail = PayTests.open(CommCustomRouteOrderDetailActivity.class, tickets);
        String code = order.info.getAsJsonArray("Tickets").get(0).getAsJsonObject().get("TkCode").getAsString();
        // The ticket screen must show exactly the code the server issued for the first ticket.
        TestServer.waitFor(() -> PayTests.text(detail, R.id.tvTicketCode).equals(code));
        assertEquals(6, code.length());
    }
}
