/*
 * One test follows a coupon from PayActivity through CouponsActivity and back. It seeds a taxi
 * order of 30 and two coupons, of which the list shows only the BisType 1 one. The test picks that
 * coupon and hands the chooser's result back by hand with receiveResult. It then checks both the
 * pay screen and a fresh order-info request for the reduced amount. tearDown closes every screen
 * through PayTests.closeAll.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.telnetro.android.utils.JsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Json;
import stubserver.Store;
import stubserver.StubServers;
import stubserver.passenger.Payment;

/** Choosing a coupon on the pay screen changes what the server asks to be paid. */
@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    @After
    public void tearDown() {
        PayTests.closeAll();
    }

    @Test
    public void aChosenCouponLowersTheAmountTheServerReports() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000911");
        // The order amount is 30, so the 5.00 coupon should bring the payable down to 25.00.
        Store.Order order = PayTests.taxiOrder(server, login.getPhone(), 30);
        Store.Account account = server.store.account(login.getPhone());
        Payment.coupons(account).add(Json.obj("No", "C1", "Title", "出租车立减", "BisType", 1, "Amount", "5.00",
                "ExpDate", "2099/12/31", "Desc", "打车可用"));
        // This coupon's BisType differs from the taxi coupon's, so the pay screen counts one
        // usable coupon and the chooser lists one row.
        Payment.coupons(account).add(Json.obj("No", "C2", "Title", "租车立减", "BisType", 10, "Amount", "50.00",
                "ExpDate", "2099/12/31", "Desc", "租车可用"));
        PayTests.postOrderDetails(login, order.oid);
        PayActivity pay = PayActivityTest.open(new Intent());
        assertEquals("1张可用", PayTests.text(pay, R.id.tvCupons));

        pay.findViewById(R.id.llCupons).performClick();
        // The chooser is started asynchronously. The test peeks without consuming, then pops the
        // request on the next line.
        TestServer.waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(pay).getNextStartedActivityForResult();
        CouponsActivity coupons = PayTests.open(CouponsActivity.class, request.intent);
        RecyclerView list = coupons.findViewById(R.id.rlCoupons);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView has no child views until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The test waits for both the stored coupon and the reply reaching the screen, because the
        // screen hands that reply back when closed.
        TestServer.waitFor(() -> order.info.has("Cupons") && order.info.getAsJsonArray("Cupons").size() == 1
                && replyArrived(coupons));
        coupons.onBackPressed();
        // The two screens were built separately, so the chooser's result code and intent are
        // passed to the pay screen by hand.
        shadowOf(pay).receiveResult(request.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());

        assertEquals("¥25.00元", PayTests.text(pay, R.id.tvPayExp));
        assertEquals("-5.00", PayTests.text(pay, R.id.tvCupons));
        GetOrderInfo ask = new GetOrderInfo();
        ask.setUserType(1);
        ask.setUserID(login.getPhone());
        ask.setToken(login.getToken());
        ask.setoId(order.oid);
        // A separate order-info request confirms the server itself now asks for 25.00, not only
        // the pay screen's label.
        GetOrderInfoResult info = JsonUtil.fromJson(PayTests.call(t -> t.requestGetOrderInfo(ask)), GetOrderInfoResult.class);
        assertEquals("25.00", info.getOrderInfo().get(0).getPayable());
    }

    /** The screen hands back the server's reply, so the test waits until that reply has reached it. */
    private static boolean replyArrived(CouponsActivity coupons) {
        try {
            // This reads the private field by name, so renaming that field fails the test with an
            // AssertionError.
            java.lang.reflect.Field reply = CouponsActivity.class.getDeclaredField("orderUseCuponsResult");
            reply.setAccessible(true);
            return reply.get(coupons) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
