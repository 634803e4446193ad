/*
 * Drives a signed-in passenger's home screen under Robolectric through whole orders: a searched
 * taxi trip followed to its fare, a cancel with a reason, an express-line booking that is paid or
 * cancelled, and a village-line trip picked by zone and site. Each test first calls open, which
 * starts the server and signs in before launching, so server and login are set before any helper
 * reads them. Progress comes from ticking the server's store and then waiting for the screen to
 * show the change. The static helpers route, started and label are also used by other tests.
 */
package com.cymelio.passenger.activity;

import static com.cymelio.passenger.activity.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.flyco.dialog.widget.NormalListDialog;
import com.mirelor.passenger.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServers;

/** From the home screen: hailing a car, the village line and the express line, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeHailingTest {

    /**
     * Set by open; submit and bookExpress read its store for the orders of the signed-in phone.
     */
    private StubServers server;
    /**
     * Set by open; its phone is the key for every order lookup in the store.
     */
    private LoginInfo login;

    @After
    public void tearDown() {
        // The flag is static, so it is reset here, or a value set by one test would carry into the
        // next; then the pay and home screens the test opened are closed.
        PayTask.paidInTests = false;
        PayTests.closeAll();
        HomeTest.closeAll();
    }

    /** The home screen of a signed-in passenger. */
    private MainActivity open(String phone) {
        // The returned server is kept so the tests can read and tick its store directly.
        server = TestServer.start();
        login = TestServer.signIn(phone);
        return HomeTest.launch();
    }

    /** Start and destination searched, the fare estimated; then the half second in which the map frames the trip. */
    static void route(MainActivity home, String start, String end) {
        // Each click opens SearchActivity for a result; HomeTest.search runs that screen and hands
        // its first hit back to the home screen.
        home.findViewById(R.id.tvStart).performClick();
        HomeTest.search(home, start);
        home.findViewById(R.id.tvEnd).performClick();
        HomeTest.search(home, end);
        // A non-empty estimate is the sign that the fare for both ends has come back.
        TestServer.waitFor(() -> text(home, R.id.tvForeInfo).length() > 0);
        // Runs a second of main-looper time so the delayed framing of the trip has run before the
        // caller clicks on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Submits the order form (the first, or the village line's second) and waits for the order on the server. */
    private Store.Order submit(MainActivity home, int form) {
        ((ViewGroup) home.findViewById(R.id.llSubmitOrder)).getChildAt(form).findViewById(R.id.btSubmitOrder).performClick();
        // The submit is asynchronous, so this waits for the store to hold an order for the phone
        // and takes the first one; each test signs in with its own phone, so that order is the one
        // just placed.
        TestServer.waitFor(() -> !server.store.ordersOf(login.getPhone()).isEmpty());
        return server.store.ordersOf(login.getPhone()).get(0);
    }

    /** Waits for the home screen to open the screen. */
    static Intent started(MainActivity home, Class<?> screen) {
        // A one-element array lets the lambda hand out the matched intent, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents for other screens are
        // used up and skipped across the polls; the wait ends on the first intent for screen.
        TestServer.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    /** The dispatcher gives the order a car, which comes, picks the passenger up and ends the trip: the fare is to pay. */
    private void followToTheFare(MainActivity home, Store.Order order) {
        // The first tick gives the order its driver, which the screen learns through its own
        // polling; hence the wait for the order panel.
        server.store.tick();
        TestServer.waitFor(() -> home.findViewById(R.id.llOrderInfo).isShown());
        assertEquals(order.info.get("DriverName").getAsString(), text(home, R.id.tvDriverName));
        assertEquals(home.getString(R.string.waiting_order), text(home, R.id.tvOrderStatus));
        // Ticks until status 3, the point at which the screen is expected to show waiting_up. The
        // store decides how many ticks that takes.
        while (order.status < 3) {
            server.store.tick();
        }
        TestServer.waitFor(() -> text(home, R.id.tvOrderStatus).equals(home.getString(R.string.waiting_up)));
        // Then ticks on to status 6, at which point the home screen is expected to open
        // PayActivity.
        while (order.status < 6) {
            server.store.tick();
        }
        started(home, PayActivity.class);
        // The fare reaches PayActivity as the sticky GetOrderResultState event, and its payExp
        // string must parse to the server's amount within 1e-9.
        assertEquals(order.amount, Double.parseDouble(EventBus.getDefault().getStickyEvent(GetOrderResultState.class).getPayExp()), 1e-9);
    }

    @Test
    public void aSearchedTripGoesFromSearchingToTheDriverToTheFare() {
        MainActivity home = open("13900201801");
        route(home, "中山路", "厦门站");
        // The estimate must read 约, digits, a point, two decimals and 元, for example 约23.50元.
        assertTrue(text(home, R.id.tvForeInfo).matches("约\\d+\\.\\d\\d元"));
        Store.Order order = submit(home, 0);
        // The keyword 中山路 comes back as the full name of the first hit, and the order carries that
        // name as its start.
        assertEquals("中山路步行街", order.info.get("SrcAdr").getAsString());
        assertEquals("厦门站", order.info.get("DestAdr").getAsString());
        // This tip shows while no driver has the order yet.
        TestServer.waitFor(() -> text(home, R.id.tvTips).equals("正在为您通知附近的司机"));

        followToTheFare(home, order);
    }

    @Test
    public void cancellingBeforePickupWithAReasonCancelsOnTheServer() {
        MainActivity home = open("13900201802");
        route(home, "厦门站", "中山路");
        Store.Order order = submit(home, 0);
        server.store.tick();
        TestServer.waitFor(() -> home.findViewById(R.id.llOrderInfo).isShown());
        // While an order is shown, tv_right cancels it; here the cancel opens a NormalListDialog
        // of reasons.
        home.findViewById(R.id.tv_right).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NormalListDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView reasons = PayTests.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // List position 1 reaches the server as Reason 2 with Desc 司机迟到.
        reasons.performItemClick(null, 1, 1);
        // 102 is the status a cancelled order is expected to reach in the store.
        TestServer.waitFor(() -> order.status == 102);
        assertEquals(2, order.info.get("Reason").getAsInt());
        assertEquals("司机迟到", order.info.get("Desc").getAsString());
        // After the cancel, the order panel hides and the bottom form returns.
        TestServer.waitFor(() -> home.findViewById(R.id.llBottom).isShown() && !home.findViewById(R.id.llOrderInfo).isShown());
    }

    /** Books two seats on the other express line; the booking waits for its car. */
    private Store.Order bookExpress(MainActivity home) {
        // llModule4 shows the express line, whose view controller is child 3 of ll_container.
        home.findViewById(R.id.llModule4).performClick();
        // Later lookups run inside this controller because ids such as btSubmitOrder repeat across
        // forms, and a search from the screen would find the first match.
        View express = ((ViewGroup) home.findViewById(R.id.ll_container)).getChildAt(3);
        // The first line the server lists is the one shown by default.
        TestServer.waitFor(() -> text(home, R.id.tvExpressRoute).equals("厦门-泉州快线"));
        // the map settles on the start and the lines are asked for again: the choice comes after that
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Both the idle and the settle must finish before the spinner is used, or the reload could
        // reset the choice made below.
        TestServer.settle();
        // the other line (ExpressViewControllerTest counts the first one's seats)
        home.findViewById(R.id.tvExpressRoute).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.formcustomspinner_list)).performItemClick(null, 1, 1);
        // Item 1 of the route spinner is the second line.
        assertEquals("厦门-福州快线", text(home, R.id.tvExpressRoute));
        // Lets the work posted by the choice run before the time and seats are set.
        shadowOf(Looper.getMainLooper()).idle();
        // Opens the time picker and accepts its preset time.
        home.findViewById(R.id.llTime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ((EditText) home.findViewById(R.id.etUcNum)).setText("2");
        // Two seats are entered, and the idle lets the change reach the form before submit.
        shadowOf(Looper.getMainLooper()).idle();
        express.findViewById(R.id.btSubmitOrder).performClick();
        TestServer.waitFor(() -> !server.store.ordersOf(login.getPhone()).isEmpty());
        Store.Order order = server.store.ordersOf(login.getPhone()).get(0);
        // For these two seats the store records bisType 31 and an amount of 160.0.
        assertEquals(31, order.bisType);
        assertEquals(160.0, order.amount, 1e-9);
        // The booking is stored but has no car yet, so did_not_send shows until the next tick.
        TestServer.waitFor(() -> label(express, R.id.tvExpressOrderState).equals(home.getString(R.string.did_not_send)));
        return order;
    }

    @Test
    public void anExpressLineSeatIsBookedFollowedAndPaid() {
        MainActivity home = open("13900201803");
        Store.Order order = bookExpress(home);
        // Looked up again because bookExpress returns only the order.
        View express = ((ViewGroup) home.findViewById(R.id.ll_container)).getChildAt(3);

        // One tick sends a car, and a second starts the trip and brings up the pay button.
        server.store.tick();
        TestServer.waitFor(() -> label(express, R.id.tvOrderStatus).equals(home.getString(R.string.have_sentcar)));
        assertEquals(order.info.get("DriverName").getAsString(), label(express, R.id.tvDriverName));
        server.store.tick();
        TestServer.waitFor(() -> label(express, R.id.tvOrderStatus).equals(home.getString(R.string.enter_the_stroke))
                && express.findViewById(R.id.btnPay).isShown());
        express.findViewById(R.id.btnPay).performClick();
        Intent payment = started(home, PayActivity.class);
        // On the express path the amount comes formatted with two decimals.
        assertEquals("160.00", EventBus.getDefault().getStickyEvent(GetOrderResultState.class).getPayExp());

        // Marks the Alipay package as installed and sets PayTask's static flag so the chosen
        // payment can complete here; tearDown resets the flag.
        PayTests.install("com.eg.android.AlipayGphone");
        PayTask.paidInTests = true;
        PayActivity pay = PayActivityTest.open(payment);
        PayActivityTest.payWith(pay, 1);
        TestServer.waitFor(pay::isFinishing);
        // The screen the pay screen started next is run, and only after it does the store see the
        // order as paid.
        PayTests.open(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity());
        TestServer.waitFor(() -> order.paid);
        // 100 is the status a paid express order is expected to have.
        assertEquals(100, order.status);
        TestServer.waitFor(() -> express.findViewById(R.id.llBottom).isShown() && !express.findViewById(R.id.btnPay).isShown());
    }

    @Test
    public void anExpressLineBookingIsCancelledAndTheFormIsReadyAgain() {
        MainActivity home = open("13900201805");
        Store.Order order = bookExpress(home);
        View express = ((ViewGroup) home.findViewById(R.id.ll_container)).getChildAt(3);

        // The express cancel asks only for a yes, unlike the taxi's list of reasons.
        home.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        TestServer.waitFor(() -> order.status == 102);
        // The form is back and the booking's panel is hidden, so a new booking can be submitted.
        TestServer.waitFor(() -> express.findViewById(R.id.llBottom).isShown() && !express.findViewById(R.id.llExpressInfo).isShown());
        assertTrue(express.findViewById(R.id.btSubmitOrder).isShown());
    }

    @Test
    public void aVillageLineOrderGoesThroughZonesAndSites() {
        MainActivity home = open("13900201804");
        home.findViewById(R.id.llCenterModule).performClick();
        ListView modules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvModule);
        // Item 7 of the others popup is the village line, which brings up the village start and
        // end fields.
        shadowOf(modules).performItemClick(7);
        TestServer.waitFor(() -> home.findViewById(R.id.tvStart_village).isShown());
        home.findViewById(R.id.tvStart_village).performClick();
        // The keyword 北站 narrows the sites to 厦门北站; the end below takes the first site unfiltered,
        // 集美学村.
        site(home, "北站");
        assertEquals("厦门北站", text(home, R.id.tvStart_village));
        home.findViewById(R.id.tvEnd_village).performClick();
        site(home, null);
        assertEquals("集美学村", text(home, R.id.tvEnd_village));
        // The village form is child 1 of llSubmitOrder and has its own tvForeInfo, so the lookup
        // stays inside that child.
        TextView fare = ((ViewGroup) home.findViewById(R.id.llSubmitOrder)).getChildAt(1).findViewById(R.id.tvForeInfo);
        TestServer.waitFor(() -> fare.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Store.Order order = submit(home, 1);
        // The store keeps the picked zone and site ids: zone 3, start site 302, end site 301.
        assertEquals(21, order.bisType);
        assertEquals(3, order.info.get("ZoneId").getAsInt());
        assertEquals(302, order.info.get("SSiteId").getAsInt());
        assertEquals(301, order.info.get("DSiteId").getAsInt());
        assertEquals("集美学村", order.info.get("DestAdr").getAsString());

        followToTheFare(home, order);
    }

    /** Runs the zone-and-site picker the home screen opened, picks the first site (of those the keyword finds), and hands it back. */
    private static void site(MainActivity home, String keyword) {
        // Waits for the picker opened for a result, then builds it with that same intent, as the
        // system would.
        ShadowActivity.IntentForResult opened = HomeTest.opened(home, SearchVillageActivity.class);
        SearchVillageActivity village = Robolectric.buildActivity(SearchVillageActivity.class, opened.intent).setup().get();
        ListView sites = village.findViewById(R.id.lv_home);
        // The sites load asynchronously, so the keyword is typed only once the list has rows.
        TestServer.waitFor(() -> sites.getAdapter() != null && sites.getAdapter().getCount() > 0);
        if (keyword != null) {
            ((EditText) village.findViewById(R.id.etEnd)).setText(keyword);
        }
        // Each list row holds a grid of sites; the first row and its first cell are inflated
        // straight from the adapters, and clicking the cell sets the picker's result.
        GridView grid = sites.getAdapter().getView(0, null, sites).findViewById(R.id.gridView);
        grid.getAdapter().getView(0, null, grid).performClick();
        // Robolectric does not deliver results between activities on its own, so the picker's
        // result code and intent are passed to the home screen here.
        shadowOf(home).receiveResult(opened.intent, shadowOf(village).getResultCode(), shadowOf(village).getResultIntent());
        TestServer.waitFor(() -> true);
    }

    /**
     * Reads text under root rather than the whole screen; the view must be a TextView, or the cast
     * fails.
     */
    static String label(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
