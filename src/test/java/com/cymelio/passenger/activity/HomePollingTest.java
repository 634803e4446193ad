/*
 * Checks what the home screen brings up by itself as it polls the server: unfinished orders
 * counted on the badge and restored, a reservation a driver took, an order no car took, and the
 * approvals, notices and ads waiting at launch. Each test starts the server, signs in with its own
 * phone and launches MainActivity, then changes the store and waits for the dialog it expects.
 * Dialogs are found by their text through prompt. hail reuses HomeHailingTest.route and lets the
 * test set up the form before submitting.
 */
package com.cymelio.passenger.activity;

import static com.cymelio.passenger.activity.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import stubserver.Json;
import stubserver.Store;
import stubserver.StubServers;
import stubserver.passenger.Approvals;
import stubserver.passenger.Boot;
import stubserver.passenger.Messages;

/** What the home screen's polling (its 5-s base timer) brings up, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomePollingTest {

    /**
     * Set at the start of each test and used by hail to find the new order.
     */
    private StubServers server;
    private LoginInfo login;

    @After
    public void tearDown() {
        // Boot.ADS is static, so the ad added by approvalsWaitingNoticesAndAdsArePrompted is
        // removed here; otherwise it would show in later tests.
        Boot.ADS.clear();
        HomeTest.closeAll();
    }

    /** The message dialog on screen whose text passes the test (waiting for it). */
    static Dialog prompt(Predicate<String> text) {
        // A one-element array carries the matched dialog out of the lambda.
        Dialog[] found = new Dialog[1];
        TestServer.waitFor(() -> {
            // Every shown dialog is checked because several can be up at once, such as an update
            // offer next to a notice.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Hidden dialogs, and dialogs without the hint text, give null and are passed
                // over.
                TextView content = d.isShowing() ? d.findViewById(R.id.dialog_hint_text_context) : null;
                if (content != null && text.test(content.getText().toString())) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A taxi ordered from the home screen; the form is set up further before it is submitted. */
    private Store.Order hail(MainActivity home, String start, String end, Runnable form) {
        HomeHailingTest.route(home, start, end);
        form.run();
        shadowOf(Looper.getMainLooper()).idle();
        // The count is taken before the click, so the new order is found at index before even when
        // the phone already has orders; submit instead takes index 0.
        int before = server.store.ordersOf(login.getPhone()).size();
        ((ViewGroup) home.findViewById(R.id.llSubmitOrder)).getChildAt(0).findViewById(R.id.btSubmitOrder).performClick();
        TestServer.waitFor(() -> server.store.ordersOf(login.getPhone()).size() > before);
        return server.store.ordersOf(login.getPhone()).get(before);
    }

    @Test
    public void unfinishedOrdersShowOnTheBadgeAndReopenTheRightScreen() {
        server = TestServer.start();
        login = TestServer.signIn("13900201811");
        // The empty Runnable leaves the default taxi form as it is.
        Store.Order order = hail(HomeTest.launch(), "中山路", "厦门站", () -> { });
        server.store.tick();
        // Closing every screen and launching again acts as an app restart, and the order stays
        // open on the server.
        HomeTest.closeAll();

        // the app started again: the open order is told and counted, and entering restores it on the map
        MainActivity home = HomeTest.launch();
        // The count sits between the two strings, for example you_have + 1 + you_have1.
        String one = home.getString(R.string.you_have) + 1 + home.getString(R.string.you_have1);
        Dialog told = prompt(one::equals);
        assertEquals(one, text(home, R.id.tvOrderNum));
        told.findViewById(R.id.dialog_hint_text_yes).performClick();
        TestServer.waitFor(() -> home.findViewById(R.id.llOrderInfo).isShown());
        assertEquals(order.info.get("DriverName").getAsString(), text(home, R.id.tvDriverName));
        assertEquals(home.getString(R.string.waiting_order), text(home, R.id.tvOrderStatus));

        // a second open order (a rental): the badge counts two and opens the current trips
        server.store.newOrder("L", login.getPhone(), 10);
        String two = home.getString(R.string.you_have) + 2 + home.getString(R.string.you_have1);
        TestServer.waitFor(() -> home.findViewById(R.id.llOrderNum).isShown() && text(home, R.id.tvOrderNum).equals(two));
        home.findViewById(R.id.llOrderNum).performClick();
        // With two open orders the badge opens TripManageActivity with type 2, not a single order.
        Intent trips = shadowOf(home).getNextStartedActivity();
        assertEquals(TripManageActivity.class.getName(), trips.getComponent().getClassName());
        assertEquals(2, trips.getIntExtra("type", 0));
    }

    @Test
    public void aReservationTakenByADriverIsToldAndStaysAmongTheUnfinished() {
        server = TestServer.start();
        login = TestServer.signIn("13900201812");
        MainActivity home = HomeTest.launch();
        ViewGroup orderTypes = home.findViewById(R.id.rgType);
        Store.Order order = hail(home, "中山路", "厦门站", () -> {
            // Child 1 of rgType makes the order a reservation, which the store records as OType 2;
            // the time picker's preset time is accepted.
            orderTypes.getChildAt(1).performClick();
            home.findViewById(R.id.llStartTime).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        });
        assertEquals(2, order.info.get("OType").getAsInt());

        server.store.tick();
        // The notice of the driver taking the order is found by the order's Card value in its
        // text.
        Dialog told = prompt(t -> t.contains(order.info.get("Card").getAsString()));
        assertEquals(home.getString(R.string.reservation_success), ((TextView) told.findViewById(R.id.dialog_hint_text_title)).getText().toString());
        assertTrue(((TextView) told.findViewById(R.id.dialog_hint_text_context)).getText().toString().contains(order.info.get("DriverName").getAsString()));
        told.findViewById(R.id.dialog_hint_text_yes).performClick();
        // The reservation stays unfinished, so the badge shows; with only this order, it opens
        // TripDetailActivity for its oid.
        TestServer.waitFor(() -> home.findViewById(R.id.llOrderNum).isShown());
        home.findViewById(R.id.llOrderNum).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(TripDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.oid, detail.getStringExtra("oId"));
    }

    @Test
    public void anOrderNoCarTookIsOfferedAgain() {
        server = TestServer.start();
        login = TestServer.signIn("13900201813");
        MainActivity home = HomeTest.launch();
        Store.Order order = hail(home, "五缘湾", "厦门北站", () -> { });
        server.store.tick();
        // Two ticks with no car taking the order leave it at status 101.
        server.store.tick();
        assertEquals(101, order.status);

        prompt(home.getString(R.string.systemcancel_tip)::equals).findViewById(R.id.dialog_hint_text_yes).performClick();
        TestServer.waitFor(() -> server.lastBody("/Passenger/CancelOrderConfirm.aspx") != null);
        // flag 1 is what the yes button of the system-cancel prompt sends.
        assertEquals(1, server.lastBody("/Passenger/CancelOrderConfirm.aspx").get("flag").getAsInt());
        // the server's reply puts the order's start and destination back on the form
        TestServer.waitFor(() -> text(home, R.id.tvStart).equals("五缘湾湿地公园") && text(home, R.id.tvEnd).equals("厦门北站"));
    }

    @Test
    public void approvalsWaitingNoticesAndAdsArePrompted() {
        server = TestServer.start();
        login = TestServer.signIn("13900201814");
        // A second account opens an approval request for the signed-in passenger to decide, so it
        // is waiting when the home screen launches.
        Store.Account applicant = server.store.register("13900201815");
        Approvals.Request request = Approvals.open(server.store, server.store.newOrder("O", applicant.phone, 11), "行政部", login.getPhone());
        JsonObject notice = Messages.send(server.store, server.store.account(login.getPhone()), 9, "服务通知", "春节期间照常营业", "", "");
        // The ad image is served with empty bytes; only the ad's page in the pager is checked.
        Boot.ADS.add(Json.obj("infotype", 2, "displaytype", 1, "imagepath", server.put("/ad/1.png", new byte[0], "image/png")));
        MainActivity home = HomeTest.launch();

        // The prompts are answered in turn: the approval opens its detail screen, then the notice
        // is confirmed.
        prompt(home.getString(R.string.approval_tip)::equals).findViewById(R.id.dialog_hint_text_yes).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ApprovalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(request.aId, detail.getStringExtra("aId"));
        prompt("春节期间照常营业"::equals).findViewById(R.id.dialog_hint_text_yes).performClick();
        // Confirming the notice sets IsRead to 1 on the store's copy, which is the same object the
        // test holds.
        TestServer.waitFor(() -> notice.get("IsRead").getAsInt() == 1);
        ViewPager[] ads = new ViewPager[1];
        // The ad dialog has no hint text, so it is found by a ViewPager anywhere in its window.
        TestServer.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                ads[0] = d.isShowing() ? PayTests.find(d.getWindow().getDecorView(), ViewPager.class) : null;
                if (ads[0] != null) {
                    return true;
                }
            }
            return false;
        });
        // One page for the one ad added before launch.
        assertEquals(1, ads[0].getAdapter().getCount());
    }
}
