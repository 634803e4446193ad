/*
 * Covers a finished taxi trip's detail screen against the stub server. finishedTrip builds an
 * order as the home screen would and ticks the store until the dispatcher reaches status 6. It
 * then sends the app's pay report to reach 100. open and click wait on the asynchronous screen
 * loads and started intents. The tests check the fee detail and map, rating the trip and viewing
 * the rating, and that a rejected token clears the stored login and returns to the login screen.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.requestbean.GenerateOrder;
import com.cymelio.passenger.bean.requestbean.UpPayResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.utils.Utils;
import com.mirelor.passenger.wxapi.WXPayEntryActivity;
import com.mitavia.maplibrary.base.model.Marker;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import stubserver.Store;
import stubserver.StubServers;

/** A finished trip's detail: its fee detail and map, rating it and then viewing the rating. */
@RunWith(RobolectricTestRunner.class)
public class TripDetailActivityTest {

    @After
    public void tearDown() {
        // Closes the screens the PayTests helpers opened.
        PayTests.closeAll();
    }

    /**
     * A taxi trip with one co-rider, ordered as the home screen orders it, driven by the
     * dispatcher to its fare and paid (the app's pay report).
     */
    static Store.Order finishedTrip(StubServers server, LoginInfo login) throws Exception {
        // An order request with both ends in Xiamen and one co-rider, who is counted later as the
        // trip's one passenger.
        GenerateOrder generate = new GenerateOrder();
        generate.setPhone(login.getPhone());
        generate.setToken(login.getToken());
        generate.setBisType(1);
        generate.setoType(1);
        generate.setCarType(1);
        generate.setSlat(24.479700);
        generate.setSlng(118.089500);
        generate.setSrcAdr("厦门市人民政府");
        generate.setdLat(24.468400);
        generate.setdLng(118.116700);
        generate.setDestAdr("厦门站");
        GenerateOrder.Tgtrs rider = new GenerateOrder.Tgtrs();
        rider.setName("李四");
        rider.setPhone("13900000999");
        generate.setTgtrs(Collections.singletonList(rider));
        // Sent through the app's own request path; the reply's OId names the stored order.
        String oid = new JSONObject(PayTests.call(t -> t.requestGenerateOrder(generate))).getString("OId");
        Store.Order order = server.store.order(oid);
        // Up to 20 ticks stop at status 6; if it is never reached the loop still ends, and the
        // assertion below fails.
        for (int i = 0; i < 20 && order.status != 6; i++) {
            server.store.tick();
        }
        UpPayResult paid = new UpPayResult();
        paid.setPhone(login.getPhone());
        paid.setToken(login.getToken());
        paid.setoId(oid);
        paid.setBistype(1);
        paid.setPayType(2);
        // A pay report with PayType 2 and PayRlt 0 is what the server takes as paid, moving the
        // order to 100.
        paid.setPayRlt(0);
        PayTests.call(t -> t.requestPaySuccess(paid));
        assertEquals(100, order.status);
        return order;
    }

    static Intent detailIntent(LoginInfo login, Store.Order order) {
        // Extras under the names the detail screen reads: oId, bistype and loginfo.
        return new Intent().putExtra("oId", order.oid).putExtra("bistype", order.bisType).putExtra("loginfo", login);
    }

    static TripDetailActivity open(LoginInfo login, Store.Order order) {
        TripDetailActivity detail = PayTests.open(TripDetailActivity.class, detailIntent(login, order));
        // The order id label fills in only after the detail has loaded from the server.
        TestServer.waitFor(() -> PayTests.text(detail, R.id.tvTripOId).equals(order.oid));
        return detail;
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // peek waits without consuming; the following get consumes the intent, so the next click
        // sees its own.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aFinishedTripShowsItsDriverAndOpensItsFeeDetailAndItsMap() throws Exception {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000961");
        Store.Order order = finishedTrip(server, login);
        TripDetailActivity detail = open(login, order);
        assertEquals(order.info.get("DriverName").getAsString(), PayTests.text(detail, R.id.tvTripDriverName));
        assertEquals("厦门市人民政府", PayTests.text(detail, R.id.tvTripStart));
        // The fee is the order amount in the app's float format plus 元.
        assertEquals(Utils.getFloat((float) order.amount) + "元", PayTests.text(detail, R.id.tvFee));
        assertEquals("1" + detail.getString(R.string.preson), PayTests.text(detail, R.id.tvTripPassenger));
        // A paid trip hides the pay block.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_pay).getVisibility());

        Intent feeIntent = click(detail, R.id.llChangeDetis);
        assertEquals(1, feeIntent.getIntExtra("bistype", 0));
        ChangeDetisActivity fees = PayTests.open(ChangeDetisActivity.class, feeIntent);
        assertEquals(order.info.getAsJsonArray("ChargeDetis").size(), ((ListView) fees.findViewById(R.id.lvChargeDetis)).getAdapter().getCount());
        double metres = order.info.get("Mileage").getAsDouble();
        // The time label derives from mileage: 3200 metres gives ceil(6.4) = 7, times 60 is 420
        // passed to the formatter.
        assertEquals(Utils.formatDateTime1((long) Math.ceil(metres / 500) * 60), PayTests.text(fees, R.id.tvTime));

        TripMapActivity map = PayTests.open(TripMapActivity.class, click(detail, R.id.llTripMap));
        assertEquals(order.oid, PayTests.text(map, R.id.tvOId));
        assertEquals("厦门市人民政府", PayTests.text(map, R.id.tvStart));
        assertEquals("厦门站", PayTests.text(map, R.id.tvEnd));
        // Mileage is stored in metres and shown in kilometres.
        assertEquals(Utils.getFloat((float) metres / 1000f), PayTests.text(map, R.id.tvMileage));
        List<Marker> markers = ReflectionHelpers.getField(map, "lstMarker");
        // Two markers, the start and then the end; the end's latitude is the destination's
        // 24.4684.
        assertEquals(2, markers.size());
        assertEquals(24.468400, markers.get(1).getPosition().latitude, 1e-6);
    }

    @Test
    public void ratingTheTripFromItsDetailThenShowsTheRatingAndItOpensOnTheRatingScreen() throws Exception {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000962");
        Store.Order order = finishedTrip(server, login);
        // The controller is kept to pause, resume and finally destroy the detail screen.
        ActivityController<TripDetailActivity> controller = Robolectric.buildActivity(TripDetailActivity.class, detailIntent(login, order)).setup();
        TripDetailActivity detail = controller.get();
        try {
            TestServer.waitFor(() -> detail.findViewById(R.id.btnEvaluate).getVisibility() == View.VISIBLE);
            // Before rating, only the evaluate button shows.
            assertEquals(View.GONE, detail.findViewById(R.id.llRateBar).getVisibility());

            Intent rate = click(detail, R.id.btnEvaluate);
            // The rating opens on WXPayEntryActivity with the evaluate flag set.
            assertTrue(rate.getBooleanExtra("evaluate", false));
            WXPayEntryActivity rating = PayTests.open(WXPayEntryActivity.class, rate);
            ((RatingBar) rating.findViewById(R.id.rabevaluation)).setRating(5);
            ((EditText) rating.findViewById(R.id.etEvaluation)).setText("很准时");
            rating.findViewById(R.id.btEvaluation).performClick();
            TestServer.waitFor(rating::isFinishing);
            assertEquals(1, order.evaluate);

            // back on the detail, it reads the order again
            controller.pause().resume();
            // Resuming reloads the order, so the rating bar replaces the button and shows 5 stars.
            TestServer.waitFor(() -> detail.findViewById(R.id.llRateBar).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, detail.findViewById(R.id.btnEvaluate).getVisibility());
            assertEquals(5f, ((RatingBar) detail.findViewById(R.id.rabevaluation)).getRating(), 0.01);

            Intent view = click(detail, R.id.llRateBar);
            // Tapping the rating bar opens the rating view for the same order.
            GetEvaluationActivity evaluation = PayTests.open(GetEvaluationActivity.class, view);
            TestServer.waitFor(() -> PayTests.text(evaluation, R.id.tvEvaluateOId).equals(order.oid));
            assertTrue(PayTests.text(evaluation, R.id.etEvaluateContent).endsWith("很准时"));
            assertEquals(5f, ((RatingBar) evaluation.findViewById(R.id.rabGetEvaluation)).getRating(), 0.01);
        } finally {
            // Destroying in finally releases the detail screen even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aTokenTheServerNoLongerTakesSendsTheUserToLogin() throws Exception {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000963");
        Store.Order order = finishedTrip(server, login);
        // Clearing the account's tokens makes the server reject the stored token.
        server.store.account(login.getPhone()).tokens.clear();
        TripDetailActivity detail = PayTests.open(TripDetailActivity.class, detailIntent(login, order));
        TestServer.waitFor(detail::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // A rejected token finishes the detail, starts the login screen and removes the stored
        // LOGINFO.
        assertNull(new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger").getObjectWithGson("LOGINFO", LoginInfo.class));
    }
}
