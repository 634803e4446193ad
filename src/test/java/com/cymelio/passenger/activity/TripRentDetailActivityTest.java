/*
 * Robolectric tests for the rental-order detail screen. `rental` seeds a rental (business type 10)
 * with a fee of 300 and a two-day span. `open` starts the screen and waits until the order id is
 * shown. One test pays the order at status 6; the other cancels it at status 1 through the reason
 * dialog.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Json;
import stubserver.Store;
import stubserver.StubServers;

/** A rental order's detail: its fee, paying it, cancelling it before pickup. */
@RunWith(RobolectricTestRunner.class)
public class TripRentDetailActivityTest {

    @After
    public void tearDown() {
        // Closes the screens opened through `PayTests.open`, which is how both `open` and
        // `PayActivityTest.open` start them here.
        PayTests.closeAll();
    }

    static Store.Order rental(StubServers server, String phone, int status) {
        // Business type 10 matches the `bistype` extra that `open` passes and that the pay intent
        // is expected to carry.
        Store.Order order = server.store.newOrder("L", phone, 10);
        order.status = status;
        // An amount of 300 is shown as "300.00" on the detail screen and as "¥300.00元" on the pay
        // screen.
        order.amount = 300;
        JsonObject info = order.info;
        // The span from `STime` to `ETime` is two days, which the screen shows as a rental day
        // count of 2.
        info.addProperty("STime", "2030/01/07 02:00:00");
        info.addProperty("ETime", "2030/01/09 02:00:00");
        info.add("CarInfo", Json.obj("PicUrl", "", "Desc", "自动挡 5座", "Card", "闽D66666", "Brand", "丰田卡罗拉"));
        info.add("DrivInfo", Json.obj("DName", "", "DPhone", ""));
        info.addProperty("SrcType", 2);
        info.addProperty("DesType", 2);
        info.addProperty("SrcAdr", "软件园门店");
        info.addProperty("DestAdr", "软件园门店");
        return order;
    }

    static TripRentDetailActivity open(LoginInfo login, Store.Order order) {
        TripRentDetailActivity detail = PayTests.open(TripRentDetailActivity.class, new Intent()
                .putExtra("oId", order.oid).putExtra("bistype", 10).putExtra("loginfo", login));
        // The order id appears only once the detail request has been answered, so the other fields
        // can be read after this returns.
        TestServer.waitFor(() -> PayTests.text(detail, R.id.tvTripOId).equals(order.oid));
        return detail;
    }

    @Test
    public void aRentalWaitingForPaymentOpensThePayScreenWithItsFee() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000951");
        // At status 6 the order waits for payment, and the pay button leads on to the pay screen.
        Store.Order order = rental(server, login.getPhone(), 6);
        TripRentDetailActivity detail = open(login, order);
        assertEquals("丰田卡罗拉", PayTests.text(detail, R.id.tvBrand));
        assertEquals("300.00", PayTests.text(detail, R.id.tvTripFee));
        assertEquals("2", PayTests.text(detail, R.id.tvRentDay));

        detail.findViewById(R.id.btnPay).performClick();
        TestServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(10, next.getIntExtra("bistype", 0));
        PayActivity pay = PayActivityTest.open(next);
        assertEquals("闽D66666", PayTests.text(pay, R.id.tvCarNum));
        assertEquals("¥300.00元", PayTests.text(pay, R.id.tvPayExp));
    }

    @Test
    public void aRentalNotYetPickedUpIsCancelledWithTheReasonChosen() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000952");
        Store.Order order = rental(server, login.getPhone(), 1);
        TripRentDetailActivity detail = open(login, order);
        // At status 1 the pay area is hidden, and the cancel action in the title bar is what the
        // test uses instead.
        assertEquals(View.GONE, detail.findViewById(R.id.llPay).getVisibility());

        detail.findViewById(R.id.tv_right).performClick();
        // Row 1 of the reason dialog is stored on the server as the order's `Desc`, and the
        // order's status becomes 102.
        PayTests.clickRow(ShadowDialog.getLatestDialog(), 1);
        TestServer.waitFor(detail::isFinishing);
        assertEquals(102, order.status);
        assertEquals("车型不合适", order.info.get("Desc").getAsString());
    }
}
