/*
 * Robolectric tests of PayDepositActivity run against the test server. Each test signs in, builds
 * a reserved order in the server's store, posts that order's details as sticky events through
 * PayTests, and opens the screen with an empty intent. The tests then use the amount buttons, the
 * pay list or the cancel action. They check what the server recorded on the order (pay reports,
 * deposit trade, status, reason) and whether the screen finished. The static PayTask flag and the
 * opened screens outlive a single test, so tearDown resets both.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.google.gson.JsonObject;
import com.telnetro.android.widget.dialog.LenzDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServers;

/** Paying the deposit of a reserved trip, and cancelling it with the fee. */
@RunWith(RobolectricTestRunner.class)
public class PayDepositActivityTest {

    @After
    public void tearDown() {
        // The flag is static. If it were left true, the next test's payment would succeed, so it
        // is set back to false after every test.
        PayTask.paidInTests = false;
        // Destroys the screens opened through PayTests.open and clears the sticky order details
        // that were posted for them.
        PayTests.closeAll();
    }

    /** A reservation a driver accepted (status 0), estimated at 120, with a deposit of 50 to pay. */
    static Store.Order reservation(StubServers server, String phone) {
        // Starts from a finished taxi trip with a fare of 120, then overwrites the status and adds
        // the reservation fields. The first test reads this back: 50.00 from DepositAmount by
        // default, and 120.00 once Add is tapped.
        Store.Order order = PayTests.taxiOrder(server, phone, 120);
        order.status = 0;
        order.info.addProperty("OType", 2);
        order.info.addProperty("OTime", "2030/01/07 00:30:00");
        order.info.addProperty("PayDeposit", 1);
        order.info.addProperty("DepositAmount", 50);
        return order;
    }

    /** One tap, then the main looper runs (the buttons ignore a second tap in the same frame). */
    static void tap(PayDepositActivity deposit, int id) {
        deposit.findViewById(id).performClick();
        // Runs the work that the click posted to the main looper, so the caller reads views that
        // are already updated.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDepositTheSdkDoesNotPayStaysDueAndOnePaidClosesTheScreen() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000921");
        Store.Order order = reservation(server, login.getPhone());
        // The intent is empty, so the screen can only find the order through the sticky details
        // posted here. They must therefore be posted before open.
        PayTests.postOrderDetails(login, order.oid);
        // Marks the Alipay app as installed on the phone, which the pay SDK checks for.
        PayTests.install("com.eg.android.AlipayGphone");
        PayDepositActivity deposit = PayTests.open(PayDepositActivity.class, new Intent());
        assertEquals("50.00", PayTests.text(deposit, R.id.tvDepositNum));
        assertEquals("厦门火车站", PayTests.text(deposit, R.id.tvDepositGO));
        // Add switches the amount from the 50.00 deposit to the 120.00 estimate, and Sub switches
        // it back. The last Add leaves 120.00 chosen, and the trade below records that value as
        // Amount.
        tap(deposit, R.id.btnDepositAdd);
        assertEquals("120.00", PayTests.text(deposit, R.id.tvDepositNum));
        tap(deposit, R.id.btnDepositSub);
        assertEquals("50.00", PayTests.text(deposit, R.id.tvDepositNum));
        tap(deposit, R.id.btnDepositAdd);

        ((ListView) deposit.findViewById(R.id.lvPay)).performItemClick(null, 1, 1);
        deposit.findViewById(R.id.btnPay).performClick();
        // The report reaches the server asynchronously, so the test polls the order instead of
        // asserting right after the click.
        TestServer.waitFor(() -> order.info.has("PayReports"));
        JsonObject report = order.info.getAsJsonArray("PayReports").get(0).getAsJsonObject();
        // With paidInTests false, the report carries PayRlt 6001. The trade for 120.00 exists, but
        // no DepositPaid is recorded and the screen stays open.
        assertEquals(6001, report.get("PayRlt").getAsInt());
        assertEquals("120.00", order.info.getAsJsonObject("DepositTrade").get("Amount").getAsString());
        assertFalse(order.info.has("DepositPaid"));
        assertFalse(deposit.isFinishing());

        // This is a second attempt on the same screen with the flag set. The same button now ends
        // in a paid deposit, the success toast and the screen finishing.
        PayTask.paidInTests = true;
        deposit.findViewById(R.id.btnPay).performClick();
        TestServer.waitFor(deposit::isFinishing);
        assertTrue(ShadowToast.showedToast(deposit.getString(R.string.paysuccess_tip)));
    }

    @Test
    public void aDepositAlipayDidNotPayIsReportedAsAlipay() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000924");
        Store.Order order = reservation(server, login.getPhone());
        PayTests.postOrderDetails(login, order.oid);
        PayTests.install("com.eg.android.AlipayGphone");
        PayDepositActivity deposit = PayTests.open(PayDepositActivity.class, new Intent());

        ((ListView) deposit.findViewById(R.id.lvPay)).performItemClick(null, 1, 1);
        deposit.findViewById(R.id.btnPay).performClick();
        TestServer.waitFor(() -> order.info.has("PayReports"));
        JsonObject report = order.info.getAsJsonArray("PayReports").get(0).getAsJsonObject();
        assertEquals(6001, report.get("PayRlt").getAsInt());
        assertEquals(2, report.get("PayType").getAsInt());
        assertFalse(deposit.isFinishing());
    }

    @Test
    public void aDepositAlreadyPaidClosesTheScreen() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000922");
        Store.Order order = reservation(server, login.getPhone());
        PayTests.postOrderDetails(login, order.oid);
        // The details posted above were fetched before this line, so the paid deposit can only
        // reach the screen through a later request of its own. The screen then closes at once with
        // the success toast.
        order.info.addProperty("DepositPaid", 50);
        PayDepositActivity deposit = PayTests.open(PayDepositActivity.class, new Intent());
        TestServer.waitFor(deposit::isFinishing);
        assertTrue(ShadowToast.showedToast(deposit.getString(R.string.paysuccess_tip)));
    }

    @Test
    public void cancellingAfterTheDriverTookItLeavesTheCancelFeeToPay() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000923");
        Store.Order order = reservation(server, login.getPhone());
        PayTests.postOrderDetails(login, order.oid);
        PayDepositActivity deposit = PayTests.open(PayDepositActivity.class, new Intent());

        // tv_right starts the cancel. The prompt quotes a fee of 5.00 because a driver has already
        // taken the order.
        deposit.findViewById(R.id.tv_right).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LenzDialog);
        assertEquals("司机已接单，现在取消需支付取消费5.00元", PayActivityTest.dialogText());
        // Confirming the prompt brings up the reason list. Row 0 is the reason that the server
        // stores as Reason 1 with its Desc text.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        PayTests.clickRow(ShadowDialog.getLatestDialog(), 0);
        TestServer.waitFor(deposit::isFinishing);

        // After the cancel, the order is back at status 6 with amount 5.0. That is the fee alone,
        // left to pay.
        assertEquals(6, order.status);
        assertEquals(5.0, order.amount, 0.001);
        assertEquals(1, order.info.get("Reason").getAsInt());
        assertEquals("行程有变，暂不需要用车", order.info.get("Desc").getAsString());
    }
}
