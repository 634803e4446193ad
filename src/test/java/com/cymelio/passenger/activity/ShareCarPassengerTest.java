/*
 * Walks a passenger's shared ride through the home-screen ride module in a plain AppCompat host,
 * against the stub server. bookOnTheHomeScreen sets the ends, picks a later time and confirms,
 * checking the shown estimate against the stored order; it keeps host, container and controller in
 * fields for the tests and tearDown. The first test follows the ride as an approved owner's trip
 * takes it, then the boarding, Alipay payment, arrival and rating, each checked on both screen and
 * store. The second reopens the pending ride from the home list and cancels it with a reason.
 */
package com.cymelio.passenger.activity;

import static com.cymelio.passenger.activity.RideTests.AIRPORT;
import static com.cymelio.passenger.activity.RideTests.CITY_HALL;
import static com.cymelio.passenger.activity.RideTests.SM_PLAZA;
import static com.cymelio.passenger.activity.RideTests.STATION;
import static com.cymelio.passenger.activity.RideTests.dialogTitle;
import static com.cymelio.passenger.activity.RideTests.shown;
import static com.cymelio.passenger.activity.RideTests.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alipay.sdk.app.PayTask;
import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.viewcontroller.SharingCarViewController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServers;
import stubserver.passenger.Boot;

/** A passenger's shared ride, booked on the home screen's ride module in a plain host. */
@RunWith(RobolectricTestRunner.class)
public class ShareCarPassengerTest {

    /**
     * Kept so tearDown can stop the controller's order timer; null if a test fails before booking.
     */
    private SharingCarViewController ride;
    /**
     * host and container are kept because the cancelling test reads the home list after booking.
     */
    private Activity host;
    private LinearLayout container;

    @After
    public void tearDown() {
        if (ride != null) {
            ride.stopGetOrderTimer();
        }
        // The static paid flag is reset so a later test does not find payments succeeding.
        PayTask.paidInTests = false;
        RideTests.closeAll();
    }

    /** Books from the city hall to SM plaza at the next hour; the intent of the ride screen it opens. */
    private Intent bookOnTheHomeScreen(LoginInfo login) {
        // A plain AppCompat host holding the ride controller, as the home screen would.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        container = new LinearLayout(host);
        host.setContentView(container);
        ride = new SharingCarViewController(host);
        ride.attachRoot(container);
        ride.setLoginInfo(login);
        ride.setBisType(4);
        ride.setStartPositionEntity(CITY_HALL);
        ride.setEndPositionEntity(SM_PLAZA);
        // The price block shows once the estimate arrives; reading the estimate earlier could
        // catch an empty label.
        TestServer.waitFor(() -> shown(host, R.id.ll_price));
        String shared = text(container, R.id.tv_share_estimateinfo);

        container.findViewById(R.id.ll_sharing_time).performClick();
        RideTests.pickLaterTime();
        container.findViewById(R.id.btnSharingConfirm).performClick();
        Intent[] opened = new Intent[1];
        // Booking starts the ride screen; the array keeps the consumed intent out of the lambda.
        TestServer.waitFor(() -> (opened[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(ShareCarPassMapActivity.class.getName(), opened[0].getComponent().getClassName());
        Store.Order order = TestServer.start().store.order(opened[0].getStringExtra("oid"));
        // The estimate shown before booking must equal the stored order amount plus the unit
        // string.
        assertEquals(order.amount + host.getString(R.string.uint), shared);
        return opened[0];
    }

    @Test
    public void aBookedRideIsTakenBoardedPaidArrivedAndRated() {
        StubServers server = TestServer.start();
        LoginInfo owner = RideTests.approveOwner(RideTests.other("13900110101"));
        LoginInfo login = PayTests.signIn("13900110102");
        String tid = RideTests.publish(owner, STATION, AIRPORT, 3, RideTests.inMinutes(60));
        Intent opened = bookOnTheHomeScreen(login);
        Store.Order order = server.store.order(opened.getStringExtra("oid"));
        // Business type 4 marks the ride as booked through this module.
        assertEquals(4, order.bisType);

        // waiting: the owner's trip is among those going the same way
        ActivityController<ShareCarPassMapActivity> screen = RideTests.open(ShareCarPassMapActivity.class, opened);
        ShareCarPassMapActivity map = screen.get();
        RecyclerView owners = map.findViewById(R.id.rl_driver);
        // The owner's published trip is the one listed as going the same way.
        TestServer.waitFor(() -> owners.getAdapter().getItemCount() == 1);

        // the owner takes the ride: the map, the owner's card and a notice
        assertEquals(2, RideTests.take(owner, tid, order.oid).get("CNum").getAsInt());
        // Three seats less this ride's one leaves 2.
        View card = map.findViewById(R.id.rl_map).findViewById(R.id.card_view);
        RideTests.pollUntil(screen, () -> card.isShown() && dialogTitle().equals("车主已接单"));
        RideTests.pollUntil(screen, () -> text(card, R.id.tv_name).equals("林师傅"));
        assertEquals("闽D12345 大众朗逸 白色", text(card, R.id.tv_brand).trim());
        RideTests.yes();
        // Confirming the notice dialog marks the newest message read (IsRead 1) on the server.
        TestServer.waitFor(() -> Boot.messageList(server.store.account(login.getPhone())).get(0).get("IsRead").getAsInt() == 1);

        // at the pickup: on board, which opens the payment
        RideTests.atPickup(owner, order.oid);
        // Arrival at the pickup shows the board button together with the arrival notice.
        RideTests.pollUntil(screen, () -> shown(map, R.id.btconfirmride) && dialogTitle().equals("车主已到达"));
        RideTests.yes();
        map.findViewById(R.id.btconfirmride).performClick();
        RideTests.yes();
        Intent[] pay = new Intent[1];
        TestServer.waitFor(() -> (pay[0] = shadowOf(map).getNextStartedActivity()) != null);
        // Boarding moves the order to status 4 and opens the payment screen.
        assertEquals(4, order.status);

        // paid with Alipay through the payment module's paths; the pay screen's @OnClick names its ids by number
        assertArrayEquals(new int[]{2131296412, 2131296869, 2131296899, 2131297403},
                new int[]{R.id.btnPay, R.id.ivPayCall, R.id.ivTripDetailCall, R.id.rlChangeDetis});
        // The Alipay app counts as installed, and the test flag makes the pay task report success.
        PayTests.install("com.eg.android.AlipayGphone");
        PayTask.paidInTests = true;
        ShareCarPayActivity payment = RideTests.open(ShareCarPayActivity.class, pay[0]).get();
        assertEquals("林师傅", text(payment, R.id.tvPayDriverName));
        // The fee shows with two decimals between ¥ and 元.
        assertEquals("¥" + String.format("%.2f", order.amount) + "元", text(payment, R.id.tvPayExp));
        ((ListView) payment.findViewById(R.id.lvPay)).performItemClick(null, 1, 1);
        // Row 1 of the pay list chose Alipay, stored below as PayType 2; paying moves the order to
        // status 5.
        payment.findViewById(R.id.btnPay).performClick();
        TestServer.waitFor(() -> order.paid && payment.isFinishing());
        assertEquals(5, order.status);
        assertEquals(2, order.info.get("PayType").getAsInt());

        // on the way; arrived
        server.store.tick();
        // A tick moves the ride along until the arrive button shows.
        RideTests.pollUntil(screen, () -> shown(map, R.id.btconfirmarrive));
        map.findViewById(R.id.btconfirmarrive).performClick();
        RideTests.yes();
        TestServer.waitFor(() -> order.status == 100);
        // Arrival ends both the ride and the owner's trip with status 100.
        assertEquals(100, server.store.order(tid).status);

        // rated, and the rating shown
        RideTests.pollUntil(screen, () -> shown(map, R.id.btEvaluation));
        // Unrated, the button reads evaluate and opens the rating screen.
        assertEquals(map.getString(R.string.evaluate), text(map, R.id.btEvaluation));
        map.findViewById(R.id.btEvaluation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent rate = shadowOf(map).getNextStartedActivity();
        assertEquals(ShareCarEvaluateActivity.class.getName(), rate.getComponent().getClassName());
        ShareCarEvaluateActivity evaluate = RideTests.open(ShareCarEvaluateActivity.class, rate).get();
        ((RatingBar) evaluate.findViewById(R.id.rabevaluation)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.etEvaluation)).setText("车主很准时");
        // A 4-star rating with a remark; the screen finishes with RESULT_OK and the order is
        // marked rated.
        evaluate.findViewById(R.id.btEvaluation).performClick();
        TestServer.waitFor(evaluate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
        assertEquals(1, order.evaluate);

        // The rating view takes the order id under oId and shows the stored stars and remark.
        ShareCarGetEvaluateActivity shownRating = RideTests.open(ShareCarGetEvaluateActivity.class,
                new Intent().putExtra("oId", order.oid)).get();
        TestServer.waitFor(() -> text(shownRating, R.id.tvEvaluateOId).equals(order.oid));
        assertEquals(4f, ((RatingBar) shownRating.findViewById(R.id.rabGetEvaluation)).getRating(), 0.01);
        assertTrue(text(shownRating, R.id.etEvaluateContent).endsWith("车主很准时"));
    }

    @Test
    public void cancellingWithAReasonEndsTheRideOnTheServer() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900110103");
        // Books through the home module and looks up the stored order.
        Store.Order order = server.store.order(bookOnTheHomeScreen(login).getStringExtra("oid"));

        // the home screen lists the pending ride, which reopens its screen
        ride.stopGetOrderTimer();
        // Restarting the timer polls at once so the pending ride shows in the list.
        ride.startGetOrderTimer();
        RecyclerView pending = container.findViewById(R.id.rl_dealpassorderlist);
        TestServer.waitFor(() -> pending.isShown() && pending.getAdapter().getItemCount() == 1);
        View row = InvoiceActivityTest.laidOut(pending).findViewHolderForAdapterPosition(0).itemView;
        // A ride no owner has taken reads as waiting.
        assertEquals(host.getString(R.string.sharecar_wait), text(row, R.id.tv_status));
        row.performClick();
        Intent[] opened = new Intent[1];
        TestServer.waitFor(() -> (opened[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(order.oid, opened[0].getStringExtra("oid"));
        ShareCarPassMapActivity map = RideTests.open(ShareCarPassMapActivity.class, opened[0]).get();
        // ll_none shows while no owner is going the ride's way.
        TestServer.waitFor(() -> shown(map, R.id.ll_none));

        // The top-right action opens the reason dialog; its row 1 picks the first cancel reason.
        map.findViewById(R.id.tv_right).performClick();
        PayTests.clickRow(ShadowDialog.getLatestDialog(), 1);
        TestServer.waitFor(map::isFinishing);

        // Cancelling ends the ride with 102, storing reason code 2 and that reason's text.
        assertEquals(102, order.status);
        assertEquals(2, order.info.get("Reason").getAsInt());
        assertEquals(map.getString(R.string.sharecar_pass_cancelreason1), order.info.get("Desc").getAsString());
    }
}
