/*
 * Drives the carpool map screen under Robolectric against the stub server, whose Store the tests
 * read and advance directly. book creates a real order through the app's request beans and returns
 * the screen's intent. open builds and records a screen, tickUntil moves the order through
 * dispatcher steps, and poll forces the screen's status request so its title follows the new
 * status. Reflection reads the driver marker's position. After each test every recorded screen is
 * paused and destroyed so no poll outlives it, and PayTask.paidInTests, set by the payment step,
 * is cleared.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.requestbean.CarpoolInfo;
import com.cymelio.passenger.bean.requestbean.PassGenerateCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.PassGenerateCarpoolOrderResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.widget.dialog.LenzDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.Store;
import stubserver.StubServers;
import stubserver.passenger.Boot;

/** Following a booked carpool on its map screen as the dispatcher moves it, paying, rating, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class InterCityPassMapActivityTest {

    /** the map screens opened (their polls stop when they pause); the last one is the one polled */
    private final List<ActivityController<InterCityPassMapActivity>> screens = new ArrayList<>();
    /**
     * The screen that poll and title act on; open sets it, so poll must not run before open.
     */
    private ActivityController<InterCityPassMapActivity> screen;

    @After
    public void tearDown() {
        // The payment step sets this to true, and clearing it keeps that from carrying into other
        // tests.
        PayTask.paidInTests = false;
        for (ActivityController<InterCityPassMapActivity> opened : screens) {
            // Pausing first stops the screen's poll before it is destroyed, including a second
            // screen opened in the same test.
            opened.pause().stop().destroy();
        }
        PayTests.closeAll();
    }

    /**
     * A carpool from the city hall of Xiamen to Quanzhou in two hours, booked by the app's request
     * as InterCityViewController sends it, and the map screen's intent as the controller makes it.
     */
    static Intent book(LoginInfo login) {
        // The order is filled field by field like the app's own request, with the logged-in phone
        // and token so the stub server ties it to that account.
        PassGenerateCarpoolOrder order = new PassGenerateCarpoolOrder();
        order.setPhone(login.getPhone());
        order.setToken(login.getToken());
        order.setOtype(2);
        order.setBistype(18);
        order.setSadcode("350203");
        order.setSlat(24.479700);
        order.setSlng(118.089500);
        order.setSrcadr("厦门市人民政府");
        order.setDadcode("350503");
        order.setDlat(24.901000);
        order.setDlng(118.587000);
        order.setDestadr("泉州站");
        CarpoolInfo info = new CarpoolInfo();
        info.setType(2);
        info.setAdult(1);
        info.setShare(1);
        // The earliest time is two hours ahead (7200000 ms) and the latest four hours ahead
        // (14400000 ms), both formatted by Utils.getUTCTimeStr.
        info.setEartime(Utils.getUTCTimeStr(new Date(System.currentTimeMillis() + 7200000)));
        info.setLatetime(Utils.getUTCTimeStr(new Date(System.currentTimeMillis() + 14400000)));
        order.setCarpoolInfo(info);
        // The generate reply is parsed only for its order id, which keys the details request below
        // and lets tests look the order up in the store.
        String oid = JsonUtil.fromJson(PayTests.call(t -> t.requestPassGenerateCarpoolOrder(order)),
                PassGenerateCarpoolOrderResult.class).getOId();
        PassGetCarpoolOrderInfo ask = new PassGetCarpoolOrderInfo();
        ask.setPhone(login.getPhone());
        ask.setToken(login.getToken());
        ask.setOid(oid);
        PassGetCarpoolOrderInfoResult details = JsonUtil.fromJson(PayTests.call(t -> t.requestPassGetCarpoolOrderInfo(ask)),
                PassGetCarpoolOrderInfoResult.class);
        // The intent carries both the id and the fetched details, so the screen opens with the
        // order already filled in.
        return new Intent().putExtra("oid", oid).putExtra("orders", details);
    }

    private InterCityPassMapActivity open(Intent intent) {
        // setup runs the activity through create, start and resume, so the screen's first poll has
        // started before this returns.
        screen = Robolectric.buildActivity(InterCityPassMapActivity.class, intent).setup();
        // Every screen is recorded so tearDown can stop it, not only the one held in screen.
        screens.add(screen);
        return screen.get();
    }

    /** What the 3-second poll does, at once (it starts again on every resume). */
    private void poll(int reply) {
        // Pausing stops the 3-second poll and resuming starts it again, which sends a request at
        // once. A reply of 0 skips the title check, for steps where only the marker or a button
        // changes.
        screen.pause().resume();
        TestServer.waitFor(() -> reply == 0 || title().equals(screen.get().getString(reply)));
    }

    private String title() {
        return PayTests.text(screen.get(), R.id.tv_title);
    }

    /** Dispatcher steps until the order has the status (other tests' carpools may hold drivers a while). */
    static void tickUntil(StubServers server, Store.Order order, int status) {
        // At most 8 dispatcher steps, stopping as soon as the status matches; the assert fails the
        // test if 8 steps were not enough.
        for (int i = 0; i < 8 && order.status != status; i++) {
            server.store.tick();
        }
        assertEquals(status, order.status);
    }

    private static LatLng driverMarker(InterCityPassMapActivity map) throws Exception {
        // The marker is a private field with no getter. While it is still null, getPosition
        // throws, so callers catch the exception and keep waiting.
        Field field = InterCityPassMapActivity.class.getDeclaredField("mDriverMark");
        field.setAccessible(true);
        return ((Marker) field.get(map)).getPosition();
    }

    /** Taps the positive button of the dialog shown last. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The yes button is looked up by an id from LenzDialog's layout, so the assert makes sure
        // the latest dialog is a visible LenzDialog before tapping.
        assertTrue(dialog instanceof LenzDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_hint_text_yes).performClick();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the test checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMapFollowsTheCarpoolToTheEndAndItIsPaidAndRated() throws Exception {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900210101");
        Intent intent = book(login);
        // This is the store's live record of the order, so the test reads the status, amount and
        // info fields that the screen's requests change.
        Store.Order order = server.store.order(intent.getStringExtra("oid"));
        InterCityPassMapActivity map = open(intent);
        assertEquals(map.getString(R.string.intercity_wait_owner_orders), title());
        assertEquals("泉州站", PayTests.text(map, R.id.tv_dr_end));
        RecyclerView candidates = map.findViewById(R.id.rl_driver);
        // Waits for candidate drivers to show before any dispatcher step.
        TestServer.waitFor(() -> candidates.getAdapter().getItemCount() > 0);

        // a driver takes it: the notice, the map and the driver's card
        tickUntil(server, order, 2);
        // Status 2 shows the intercity_wait_driver title; the accept notice arrives in a dialog
        // after that poll.
        poll(R.string.intercity_wait_driver);
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_map).getVisibility());
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LenzDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("车主已接单", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_title)).getText().toString());
        // read, and read again if a poll sent before brings it once more
        RideTests.yes();
        // The account's first message; its IsRead flag turning 1 shows the screen reported the
        // notice as read.
        JsonObject notice = Boot.messageList(server.store.account(login.getPhone())).get(0);
        TestServer.waitFor(() -> notice.get("IsRead").getAsInt() == 1);
        String driverName = order.info.get("DriverName").getAsString();
        TestServer.waitFor(() -> PayTests.text(map, R.id.tv_name).equals(driverName));
        // The amount is formatted to two decimals and followed by the unit string; an amount of
        // 30.5 would show as "30.50" plus R.string.uint.
        assertEquals(String.format("%.2f", order.amount) + map.getString(R.string.uint), PayTests.text(map, R.id.tv_amount));

        // CALL_PHONE is granted before the tap, and after confirming, the started intent's data is
        // a tel: URI built from the order's DPhone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(map, R.id.iv_intercity_call);
        confirm();
        assertEquals("tel:" + order.info.get("DPhone").getAsString(), shadowOf(map).getNextStartedActivity().getData().toString());

        // on board: the car on the map, moving on to the destination
        tickUntil(server, order, 4);
        // At status 4 the title becomes sharecar_triping and the car marker first sits at the
        // pickup latitude 24.479700.
        poll(R.string.sharecar_triping);
        TestServer.waitFor(() -> {
            try {
                return driverMarker(map).latitude == 24.479700;
            } catch (Exception e) {
                return false;
            }
        });
        // One more step moves the car; the title stays the same, so poll(0), and the marker must
        // lie strictly between pickup 24.479700 and destination 24.901000.
        server.store.tick();
        poll(0);
        TestServer.waitFor(() -> {
            try {
                return driverMarker(map).latitude > 24.479700 && driverMarker(map).latitude < 24.901000;
            } catch (Exception e) {
                return false;
            }
        });

        // paying during the trip goes through the pay module's paths; the trip goes on
        assertEquals(View.VISIBLE, map.findViewById(R.id.btconfirmpay).getVisibility());
        click(map, R.id.btconfirmpay);
        confirm();
        Intent payIntent = shadowOf(map).getNextStartedActivity();
        assertEquals(InterCityPayActivity.class.getName(), payIntent.getComponent().getClassName());
        // With the package installed and paidInTests set, choosing list row 1 and tapping pay
        // finishes the pay screen and marks the order paid in the store.
        PayTests.install("com.eg.android.AlipayGphone");
        PayTask.paidInTests = true;
        InterCityPayActivity pay = PayTests.open(InterCityPayActivity.class, payIntent);
        assertEquals(driverName, PayTests.text(pay, R.id.tvPayDriverName));
        assertEquals("¥" + String.format("%.2f", order.amount) + pay.getString(R.string.uint), PayTests.text(pay, R.id.tvPayExp));
        ((ListView) pay.findViewById(R.id.lvPay)).performItemClick(null, 1, 1);
        click(pay, R.id.btnPay);
        TestServer.waitFor(() -> pay.isFinishing() && order.paid);
        // The order records PayType 2 for that row, and its status stays 4: paying does not end
        // the trip.
        assertEquals(2, order.info.get("PayType").getAsInt());
        assertEquals(4, order.status);
        poll(0);
        // After the next poll the screen hides the pay button for a paid order.
        TestServer.waitFor(() -> map.findViewById(R.id.btconfirmpay).getVisibility() == View.GONE);

        // the end: rate the trip, then read the rating
        tickUntil(server, order, 100);
        // Status 100 shows the orderstate7 title, and the evaluation button offers to rate.
        poll(R.string.orderstate7);
        assertEquals(map.getString(R.string.evaluate), PayTests.text(map, R.id.btEvaluation));
        click(map, R.id.btEvaluation);
        // The rating screen is started for a result. The test opens it itself, then hands its
        // result code back through receiveResult, standing in for the system delivery.
        ShadowActivity.IntentForResult rate = shadowOf(map).getNextStartedActivityForResult();
        InterCityEvaluateActivity evaluate = PayTests.open(InterCityEvaluateActivity.class, rate.intent);
        ((RatingBar) evaluate.findViewById(R.id.rabevaluation)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.etEvaluation)).setText("准时到达");
        click(evaluate, R.id.btEvaluation);
        TestServer.waitFor(evaluate::isFinishing);
        // The store marks the order rated (evaluate 1) once the rating screen has sent the rating.
        assertEquals(1, order.evaluate);
        shadowOf(map).receiveResult(rate.intent, shadowOf(evaluate).getResultCode(), null);
        // With the result back, the same button switches to viewing the rating.
        TestServer.waitFor(() -> PayTests.text(map, R.id.btEvaluation).equals(map.getString(R.string.sharecar_evaluateinfo)));
        click(map, R.id.btEvaluation);
        InterCityGetEvaluateActivity read = PayTests.open(InterCityGetEvaluateActivity.class, shadowOf(map).getNextStartedActivity());
        TestServer.waitFor(() -> PayTests.text(read, R.id.tvEvaluateOId).equals(order.oid));
        // The stored description is what the reading screen shows, and it ends with the text typed
        // above.
        assertEquals(order.info.get("EDesc").getAsString(), PayTests.text(read, R.id.etEvaluateContent));
        assertTrue(PayTests.text(read, R.id.etEvaluateContent).endsWith("准时到达"));
        assertEquals(4f, ((RatingBar) read.findViewById(R.id.rabGetEvaluation)).getRating(), 0);
    }

    @Test
    public void cancellingWithAReasonEndsTheCarpoolUntilThePassengerIsOnBoard() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900210102");
        Intent intent = book(login);
        Store.Order order = server.store.order(intent.getStringExtra("oid"));
        InterCityPassMapActivity map = open(intent);
        tickUntil(server, order, 2);
        // At status 2 the cancel action in the title bar (tv_right) is visible.
        poll(R.string.intercity_wait_driver);
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_right).getVisibility());

        map.findViewById(R.id.tv_right).performClick();
        // Row index 1 of the reason dialog is stored as Reason 2 with the
        // sharecar_pass_cancelreason1 text, and the order moves to status 102.
        PayTests.clickRow(ShadowDialog.getLatestDialog(), 1);
        TestServer.waitFor(map::isFinishing);
        assertEquals(map.getString(R.string.sharingcar_cancel_success), ShadowToast.getTextOfLatestToast());
        assertEquals(102, order.status);
        assertEquals(2, order.info.get("Reason").getAsInt());
        assertEquals(map.getString(R.string.sharecar_pass_cancelreason1), order.info.get("Desc").getAsString());

        // once the passenger is on board the screen no longer offers it
        Intent second = book(login);
        Store.Order boarded = server.store.order(second.getStringExtra("oid"));
        tickUntil(server, boarded, 4);
        InterCityPassMapActivity ongoing = open(second);
        poll(R.string.sharecar_triping);
        assertNotEquals(View.VISIBLE, ongoing.findViewById(R.id.tv_right).getVisibility());
        assertFalse(ongoing.isFinishing());
    }
}
