/*
 * Walks a car owner's side of a shared ride against the stub server. The first test books a
 * passenger's ride through RideTests, then uses the home-screen ride module in a plain AppCompat
 * host. There it publishes a three-seat trip, takes the waiting passenger, finds the trip again in
 * the home list and marks arrival at the pickup, checking store statuses and the passenger's
 * notices. The second test drives the store directly through RideTests to check seat limits,
 * taking a ride another owner holds, cancelling before and after boarding, and a booking timing
 * out. The ride field carries the controller to tearDown so its order timer stops.
 */
package com.cymelio.passenger.activity;

import static com.cymelio.passenger.activity.RideTests.AIRPORT;
import static com.cymelio.passenger.activity.RideTests.CITY_HALL;
import static com.cymelio.passenger.activity.RideTests.SM_PLAZA;
import static com.cymelio.passenger.activity.RideTests.STATION;
import static com.cymelio.passenger.activity.RideTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.viewcontroller.SharingCarViewController;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;
import stubserver.StubServers;
import stubserver.passenger.Boot;

/** A car owner's trip, published from the home screen's ride module in a plain host. */
@RunWith(RobolectricTestRunner.class)
public class ShareCarOwnerTest {

    /**
     * Held so tearDown can stop the controller's order timer; stays null if a test fails before it
     * is built.
     */
    private SharingCarViewController ride;

    @After
    public void tearDown() {
        if (ride != null) {
            // Stopping the timer keeps the controller from polling the stub server after the test.
            ride.stopGetOrderTimer();
        }
        RideTests.closeAll();
    }

    private static Intent started(Activity screen) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent, because getNextStartedActivity
        // consumes it and a second read could return null.
        TestServer.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void anOwnerPublishesATripTakesAWaitingPassengerAndReachesThePickup() {
        StubServers server = TestServer.start();
        LoginInfo passenger = RideTests.other("13900110201");
        // The passenger books first, so a ride is already waiting when the trip is published.
        String oid = RideTests.book(passenger, CITY_HALL, SM_PLAZA, 2, RideTests.inMinutes(60)).get("OId").getAsString();
        LoginInfo login = RideTests.approveOwner(PayTests.signIn("13900110202"));

        // the owner's role with both ends opens the publishing screen
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout container = new LinearLayout(host);
        host.setContentView(container);
        ride = new SharingCarViewController(host);
        ride.attachRoot(container);
        ride.setLoginInfo(login);
        // Business type 4, the type the passenger test finds on a ride booked through this module.
        ride.setBisType(4);
        container.findViewById(R.id.rl_driver).performClick();
        // The role switch is posted work; idling runs it before the ends are set.
        shadowOf(Looper.getMainLooper()).idle();
        ride.setStartPositionEntity(STATION);
        ride.setEndPositionEntity(AIRPORT);
        // Setting both ends with the owner role selected is what starts the publishing screen,
        // with type 1.
        Intent publishing = started(host);
        assertEquals(1, publishing.getIntExtra("type", 0));

        // departure at the next hour, three seats, publish
        ShareCarDriverMapActivity publish = RideTests.open(ShareCarDriverMapActivity.class, publishing).get();
        // The start label is filled in asynchronously; picking a time before it shows would race
        // the screen's setup.
        TestServer.waitFor(() -> text(publish, R.id.tvStart).equals("厦门市-厦门站"));
        publish.findViewById(R.id.ll_sharing_time).performClick();
        RideTests.pickLaterTime();
        publish.findViewById(R.id.ll_sharing_passengernum).performClick();
        Dialog seats = ShadowDialog.getLatestDialog();
        NumberPicker wheel = seats.findViewById(R.id.options1);
        wheel.setValue(2);
        // setValue does not fire the listener, so it is called by hand; index 2 is three seats, as
        // CNum 3 below confirms.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 2);
        seats.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.btnSharingConfirm).performClick();
        Intent tripScreen = started(publish);
        // Publishing both opens the trip screen and closes the publishing one.
        assertTrue(publish.isFinishing());
        List<Store.Order> mine = server.store.ordersOf(login.getPhone());
        // The owner's orders are listed in creation order, so the last one is the trip just
        // published.
        Store.Order trip = mine.get(mine.size() - 1);
        assertEquals(3, trip.info.get("CNum").getAsInt());

        // the waiting passenger goes the trip's way; taken, with a seat left, and no more wanted
        ShareCarDrMapActivity looking = RideTests.open(ShareCarDrMapActivity.class, tripScreen).get();
        RecyclerView waiting = looking.findViewById(R.id.rl_pass);
        TestServer.waitFor(() -> waiting.getAdapter().getItemCount() == 1);
        View row = InvoiceActivityTest.laidOut(waiting).findViewHolderForAdapterPosition(0).itemView;
        // The passenger is named by the last four digits of the phone, 13900110201 giving 0201.
        assertEquals("尾号0201", text(row, R.id.tv_name));
        row.findViewById(R.id.bt_confrim_order).performClick();
        TestServer.waitFor(() -> RideTests.shown(looking, R.id.bt_confirm_passenger));
        looking.findViewById(R.id.bt_confirm_passenger).performClick();
        RideTests.yes();
        // Taking the ride succeeds when the system tip shows and the order reaches status 2 on the
        // server.
        TestServer.waitFor(() -> RideTests.dialogTitle().equals(looking.getString(R.string.system_tip)) && server.store.order(oid).status == 2);
        RideTests.dialog().findViewById(R.id.dialoh_hint_text_no).performClick();
        // Answering no on the tip closes the trip screen.
        assertTrue(looking.isFinishing());
        Store.Order order = server.store.order(oid);
        assertEquals(trip.oid, order.info.get("TripId").getAsString());

        // the home screen lists the open trip with its passenger, which reopens the ride
        ride.setEndPositionEntity(null);
        // Restarting the timer makes the controller poll again at once instead of waiting for its
        // next round.
        ride.stopGetOrderTimer();
        ride.startGetOrderTimer();
        RecyclerView trips = container.findViewById(R.id.rl_dealdrorderlist);
        TestServer.waitFor(() -> trips.isShown() && trips.getAdapter().getItemCount() == 1);
        View tripRow = InvoiceActivityTest.laidOut(trips).findViewHolderForAdapterPosition(0).itemView;
        // Three seats published, two taken by the ride, so one remains.
        assertEquals(looking.getString(R.string.sharecar_remain_seat, "1"), text(tripRow, R.id.tv_passnum));
        RecyclerView passengers = InvoiceActivityTest.laidOut(tripRow.findViewById(R.id.rl_order));
        passengers.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the passenger row reopens the ride screen for that order id.
        Intent reopened = started(host);
        assertEquals(oid, reopened.getStringExtra("oid"));

        // at the pickup
        ShareCarDrMapActivity pickup = RideTests.open(ShareCarDrMapActivity.class, reopened).get();
        TestServer.waitFor(() -> RideTests.shown(pickup, R.id.bt_arrive));
        pickup.findViewById(R.id.bt_arrive).performClick();
        RideTests.yes();
        // Status 3 marks the owner at the pickup.
        TestServer.waitFor(() -> order.status == 3);
        List<JsonObject> notices = Boot.messageList(server.store.account(passenger.getPhone()));
        // Newest notice first: arrival, then the earlier taken notice.
        assertEquals("车主已到达", notices.get(0).get("Title").getAsString());
        assertEquals("车主已接单", notices.get(1).get("Title").getAsString());
    }

    @Test
    public void seatsTakenRidesCancelledTripsAndTimeOutsFollowTheRules() {
        StubServers server = TestServer.start();
        LoginInfo first = RideTests.approveOwner(RideTests.other("13900110301"));
        LoginInfo second = RideTests.approveOwner(RideTests.other("13900110302"));
        LoginInfo passenger = RideTests.other("13900110303");
        // A three-seat and a one-seat trip, both going the ride's way, and a two-seat booking.
        String big = RideTests.publish(first, STATION, AIRPORT, 3, RideTests.inMinutes(60));
        String small = RideTests.publish(second, STATION, AIRPORT, 1, RideTests.inMinutes(60));
        String oid = RideTests.book(passenger, CITY_HALL, SM_PLAZA, 2, RideTests.inMinutes(50)).get("OId").getAsString();
        Store.Order order = server.store.order(oid);

        // two seats do not fit in a one-seat trip; another owner's passenger is gone (225)
        assertEquals(0, RideTests.waiting(second, small).getAsJsonArray("passengers").size());
        // Taking a two-seat ride into the one-seat trip fails with ErrNo 3, and the waiting list
        // above already leaves the ride out.
        assertEquals(3, RideTests.take(second, small, oid).get("ErrNo").getAsInt());
        // CNum is the seats left: 3 minus 2 is 1.
        assertEquals(1, RideTests.take(first, big, oid).get("CNum").getAsInt());
        // A ride taken by one owner is refused to another with 225.
        assertEquals(225, RideTests.take(second, small, oid).get("ErrNo").getAsInt());

        // boarding waits for the owner at the pickup; cancelling the trip then puts the ride back
        assertEquals(1, RideTests.board(passenger, oid).get("ErrNo").getAsInt());
        // Boarding before the owner is at the pickup fails with 1; after this it would succeed.
        RideTests.atPickup(first, oid);
        assertEquals(0, RideTests.cancelTrip(first, big).get("ErrNo").getAsInt());
        assertEquals(1, order.status);
        assertFalse(order.info.has("TripId"));
        // Cancelling the trip puts the ride back to waiting (1) without a TripId and ends the trip
        // with 102.
        assertEquals(102, server.store.order(big).status);

        // once on board, the owner can no longer cancel
        String again = RideTests.publish(first, STATION, AIRPORT, 2, RideTests.inMinutes(60));
        // A fresh two-seat trip takes the same ride again.
        RideTests.take(first, again, oid);
        RideTests.atPickup(first, oid);
        assertEquals(0, RideTests.board(passenger, oid).get("ErrNo").getAsInt());
        assertEquals(4, order.status);
        // Once the ride is on board (status 4), cancelling the trip fails with ErrNo 1.
        assertEquals(1, RideTests.cancelTrip(first, again).get("ErrNo").getAsInt());

        // a waiting ride whose time has passed times out
        String late = RideTests.book(passenger, CITY_HALL, SM_PLAZA, 1, RideTests.inMinutes(5)).get("OId").getAsString();
        // The earliest time is moved 61 minutes into the past, so the next tick times the waiting
        // ride out to 101.
        server.store.order(late).info.addProperty("EarTime", Store.utc(RideTests.inMinutes(-61)));
        server.store.tick();
        assertEquals(101, server.store.order(late).status);
    }
}
