/*
 * Tests ExpressViewController attached to a plain LinearLayout inside an AppCompatActivity. open
 * signs in, attaches the controller with business type 31 and the city hall start point, requests
 * routes and waits until a route name is shown. book picks the first time and a seat count and
 * submits; the listener's event 8 then sets order. poll and cancel call the server directly for
 * that order, and server.store.tick moves the order to its next status. The tests check the booked
 * price, each status shown, the daily seat limit and that cancelling frees seats.
 */
package com.cymelio.passenger.viewcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.requestbean.CancelExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GetExpressBusOrder;
import com.cymelio.passenger.bean.resultbean.GetExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.widget.viewcontroller.ViewController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServers;

/** Booking and following express-line seats in a plain host that polls as MainActivity does. */
@RunWith(RobolectricTestRunner.class)
public class ExpressViewControllerTest {

    private StubServers server;
    private LinearLayout container;
    private ExpressViewController express;
    private LoginInfo login;
    /**
     * Set only by the listener when event 8 arrives, so null means no booking has been confirmed
     * yet.
     */
    private Order order;

    private void open(String phone) {
        server = TestServer.start();
        login = TestServer.signIn(phone);
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        container = new LinearLayout(activity);
        activity.setContentView(container);
        express = new ExpressViewController(activity);
        express.attachRoot(container);
        express.setOnViewControllerChangeListener(new ViewController.OnViewControllerChangeListener() {
            @Override
            public void onViewControllerChangeListener(int eventType, String data) {
                // Event type 8 carries the booked order as JSON.
                if (eventType == 8) {
                    order = JsonUtil.fromJson(data, Order.class);
                }
            }

            @Override
            public void onViewControllerChangeToTaxiListener(boolean isTaxi, int bisType) {
            }
        });
        express.setLoginInfo(login);
        express.setBisType(31);
        express.setStartPositionEntity(MapViewControllerTest.CITY_HALL);
        // Routes are loaded from the server, so the test waits until the route field has text
        // before doing anything else.
        express.requestRoute();
        TestServer.waitFor(() -> text(R.id.tvExpressRoute).length() > 0);
    }

    private String text(int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }

    /** Tomorrow (the picker's first choice), the seats, then Book. */
    private void book(int seats) {
        // order is cleared first so that a wait on order != null only passes for this booking.
        order = null;
        shadowOf(Looper.getMainLooper()).idle();
        container.findViewById(R.id.llTime).performClick();
        // Confirming the time dialog without scrolling takes its first choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ((EditText) container.findViewById(R.id.etUcNum)).setText(String.valueOf(seats));
        // The looper is run after the seat count changes so that the controller takes the new
        // count before submit.
        shadowOf(Looper.getMainLooper()).idle();
        container.findViewById(R.id.btSubmitOrder).performClick();
    }

    private GetExpressBusOrderResult poll() {
        GetExpressBusOrder get = new GetExpressBusOrder();
        get.setPhone(login.getPhone());
        get.setToken(login.getToken());
        get.setoId(order.getOid());
        // MapViewControllerTest.call returns the reply body of the request, which is then parsed
        // as the order result.
        return JsonUtil.fromJson(MapViewControllerTest.call(t -> t.requestGetExpressBusOrder(get)), GetExpressBusOrderResult.class);
    }

    private LoginInfoResult cancel() {
        CancelExpressBusOrder cancel = new CancelExpressBusOrder();
        cancel.setPhone(login.getPhone());
        cancel.setToken(login.getToken());
        cancel.setoId(order.getOid());
        cancel.setDesc("");
        return JsonUtil.fromJson(MapViewControllerTest.call(t -> t.requestCancelExpressBusOrder(cancel)), LoginInfoResult.class);
    }

    @After
    public void tearDown() {
        TestServer.clearStickyEvents();
    }

    @Test
    public void seatsOnALineAreBookedAndTheCarIsFollowedToBoarding() {
        open("13900200201");
        assertEquals("厦门-泉州快线", text(R.id.tvExpressRoute));
        // The first route's fare is 35 per person.
        assertEquals("票价35元/人", text(R.id.tvEstimate));
        container.findViewById(R.id.tvExpressRoute).performClick();
        ListView routes = ShadowDialog.getLatestDialog().findViewById(R.id.formcustomspinner_list);
        assertEquals(2, routes.getAdapter().getCount());
        // Picking list position 1 selects the second of the two routes.
        routes.performItemClick(null, 1, 1);
        assertEquals("厦门-福州快线", text(R.id.tvExpressRoute));

        book(2);
        TestServer.waitFor(() -> order != null);
        Store.Order booked = server.store.order(order.getOid());
        assertEquals(31, booked.bisType);
        assertEquals(2, booked.info.get("UCNum").getAsInt());
        // Two seats on the second route cost 160 in total, which is 80 per seat.
        assertEquals(160.0, booked.amount, 1e-9);

        // The first poll shows the order before a car is sent: the line, 2 people and the pending
        // status.
        express.processExpressInfo(poll());
        assertEquals("厦门-福州快线", text(R.id.tvExpressOrderLine));
        assertEquals("2人", text(R.id.tvExpressOrderNumber));
        assertEquals("待派车", text(R.id.tvExpressOrderState));

        // One tick moves the order to status 2, a car sent, with a driver name the controller
        // shows.
        server.store.tick();
        GetExpressBusOrderResult sent = poll();
        assertEquals(2, sent.getStatus());
        express.processOrderInfo(sent);
        assertEquals(booked.info.get("DriverName").getAsString(), text(R.id.tvDriverName));
        assertEquals("已派车", text(R.id.tvOrderStatus));
        server.store.tick();
        express.processOrderInfo(poll());
        assertEquals("已上车", text(R.id.tvOrderStatus));
        // A cancel after the passenger has boarded is refused with error number 1.
        assertEquals(1, cancel().getErrNo());
    }

    @Test
    public void aLineSellsSevenSeatsADayAndACancelledBookingFreesItsSeats() {
        open("13900200202");
        // Four of the line's seven daily seats are booked here, which leaves 3.
        book(4);
        TestServer.waitFor(() -> order != null);
        Order first = order;

        book(4);
        // The second booking of 4 is more than the 3 seats left, so no order arrives and a toast
        // gives the number of seats left.
        TestServer.waitFor(() -> "该日余座不足，仅剩3座".equals(ShadowToast.getTextOfLatestToast()));
        // The failed booking left order null, so it is set back to the first booking before
        // cancelling it.
        order = first;
        assertEquals(0, cancel().getErrNo());
        // Status 102 is what the store records for the cancelled booking.
        assertEquals(102, server.store.order(first.getOid()).status);

        book(4);
        TestServer.waitFor(() -> order != null);
        // With the cancelled seats freed, a new booking of 4 goes through and starts at status 1.
        assertEquals(1, poll().getStatus());
    }
}
