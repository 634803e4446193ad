/*
 * Robolectric tests for the trip-list screen, run against the stub server that `TestServer.start`
 * brings up. Each test seeds orders into the server's store, opens the screen through `open`, and
 * waits with `loaded` until the list has settled. It then drives rows and the filter with `row`,
 * `status` and `filter`, and checks the intents the screen starts and the request bodies the
 * server last received. The server must be started and the user signed in before `open`, because
 * the screen sends its first request on its own. Controllers kept in `opened` are destroyed in
 * `tearDown`, and after that `PayTests.closeAll` runs.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.requestbean.UpPayResult;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.widget.dropdownmenu.DropDownMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServers;

/** My trips, from the server by filter; a tapped trip opens its next screen by kind and status. */
@RunWith(RobolectricTestRunner.class)
public class TripManageActivityTest {

    /**
     * Every screen built by `open` is recorded here so that `tearDown` can end it; a screen left
     * running would still answer delayed callbacks during the next test.
     */
    private final List<ActivityController<TripManageActivity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<TripManageActivity> controller : opened) {
            // The lifecycle is walked in Android's order (pause, then stop, then destroy) rather
            // than jumping straight to destroy.
            controller.pause().stop().destroy();
        }
        // Screens that tests open through `PayTests.open`, such as the detail and pay screens, are
        // not held in `opened` and are left to this call.
        PayTests.closeAll();
    }

    private ActivityController<TripManageActivity> open() {
        // `setup()` runs create, start, resume and makes the view visible, so the screen's first
        // list request is already scheduled when this returns.
        ActivityController<TripManageActivity> controller = Robolectric.buildActivity(TripManageActivity.class).setup();
        opened.add(controller);
        return controller;
    }

    static RecyclerView list(Activity trips) {
        // `EasyRecyclerView` wraps an inner `RecyclerView`, and the adapter and view holders used
        // by the other helpers come from that inner view.
        return ((EasyRecyclerView) trips.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /**
     * The rows once the delayed request (1 s) is answered and the next page, asked for when the
     * list's end comes into sight (1 s later), came back empty. The clock moves on while waiting.
     */
    @SuppressWarnings("unchecked")
    static List<GetAllOrderListResult.Orders> loaded(Activity trips, int count) {
        // `waitFor` calls the lambda again and again, so each pass advances the main looper by 100
        // ms. Across passes this lets the 1 s delays elapse without a real sleep.
        RecyclerView list = list(trips);
        RecyclerArrayAdapter<GetAllOrderListResult.Orders> adapter = (RecyclerArrayAdapter<GetAllOrderListResult.Orders>) list.getAdapter();
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // For an expected count of 0, or while the row count still differs, only the size is
            // compared. A count of 0 is already met before any answer arrives, so callers wait for
            // the request first.
            if (adapter.getAllData().size() != count || count == 0) {
                return adapter.getAllData().size() == count;
            }
            // Position `count` is one past the last row, which is where the footer sits. For
            // example, with 3 rows the footer is at position 3, and scrolling to it is what brings
            // the list's end into sight.
            list.scrollToPosition(count);
            RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(count);
            View text = footer == null ? null : ((ViewGroup) footer.itemView).getChildAt(0);
            // The footer's first child shows `no_more_order` only after the empty next page has
            // come back, so matching it proves that no further rows will arrive.
            return text instanceof TextView && ((TextView) text).getText().toString().equals(trips.getString(R.string.no_more_order));
        });
        return adapter.getAllData();
    }

    /** The row of the list at the position, scrolled into sight. */
    static View row(Activity trips, int position) {
        RecyclerView list = list(trips);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The 100 ms idle lets layout run after the scroll; without it, the holder at `position`
        // can still be null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String status(Activity trips, int position) {
        return ((TextView) row(trips, position).findViewById(R.id.tvOrderStatus)).getText().toString();
    }

    /** Picks a filter in the title bar's drop-down. */
    static void filter(Activity trips, int position) {
        ((DropDownMenu) trips.findViewById(R.id.menu)).getChildAt(0).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, position, position);
    }

    /**
     * Seeds an order for the given phone with status 102, a trip kind (`OType`) of 1, two
     * addresses, and the reason text in `Desc`.
     */
    static Store.Order cancelledTrip(StubServers server, String phone) {
        Store.Order order = server.store.newOrder("O", phone, 1);
        order.status = 102;
        JsonObject info = order.info;
        info.addProperty("OType", 1);
        info.addProperty("SrcAdr", "中山公园");
        info.addProperty("DestAdr", "曾厝垵");
        info.addProperty("Desc", "行程有变");
        return order;
    }

    @Test
    public void theListShowsTheUsersTripsByFilterAndOpensAFinishedTripsDetail() throws Exception {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000971");
        Store.Order finished = TripDetailActivityTest.finishedTrip(server, login);
        Store.Order unpaid = PayTests.taxiOrder(server, login.getPhone(), 26);
        Store.Order cancelled = cancelledTrip(server, login.getPhone());
        // This order belongs to another phone, so the list must leave it out; the expected count
        // of 3 below depends on that.
        PayTests.taxiOrder(server, "13900000979", 30);
        TripManageActivity trips = open().get();

        List<GetAllOrderListResult.Orders> all = loaded(trips, 3);
        // The rows come back newest first: the cancelled order, created last, is at row 0, and the
        // finished one, created first, is at row 2.
        assertEquals(cancelled.oid, all.get(0).getOId());
        assertEquals(unpaid.oid, all.get(1).getOId());
        assertEquals(trips.getString(R.string.orderstate8), status(trips, 0));
        assertEquals(trips.getString(R.string.orderstate6), status(trips, 1));
        assertEquals(trips.getString(R.string.orderstate7), status(trips, 2));

        // The drop-down's fourth entry (position 3) is sent to the server as `roType` 4, as the
        // assertion two lines below checks.
        filter(trips, 3); // 已完成
        List<GetAllOrderListResult.Orders> done = loaded(trips, 1);
        assertEquals(finished.oid, done.get(0).getOId());
        assertEquals(4, server.lastBody("/Passenger/GetOrderList.aspx").get("roType").getAsInt());

        // The click passes the order id, business type 1 and the saved login to the detail screen.
        row(trips, 0).performClick();
        Intent detail = shadowOf(trips).getNextStartedActivity();
        assertEquals(TripDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(finished.oid, detail.getStringExtra("oId"));
        assertEquals(1, detail.getIntExtra("bistype", 0));
        assertEquals(login.getToken(), ((LoginInfo) detail.getSerializableExtra("loginfo")).getToken());
        TripDetailActivity screen = PayTests.open(TripDetailActivity.class, detail);
        // The detail screen makes its own request, and the trip end it shows confirms that the
        // extras were enough to load the order.
        TestServer.waitFor(() -> PayTests.text(screen, R.id.tvTripEnd).equals("厦门站"));
    }

    @Test
    public void anUnpaidTripOpensThePayScreenAndOnReturnOnlyItsRowIsReadAgain() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000972");
        cancelledTrip(server, login.getPhone());
        Store.Order unpaid = PayTests.taxiOrder(server, login.getPhone(), 26);
        ActivityController<TripManageActivity> controller = open();
        TripManageActivity trips = controller.get();
        // With two orders the unpaid one, seeded last, is row 0; the click below therefore goes to
        // the pay screen.
        loaded(trips, 2);

        row(trips, 0).performClick();
        // The pay screen is started only after the click's work finishes, so the test waits for it
        // instead of reading the next intent straight away.
        TestServer.waitFor(() -> shadowOf(trips).peekNextStartedActivity() != null);
        Intent pay = shadowOf(trips).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("bistype", 0));
        assertEquals("¥26.00元", PayTests.text(PayActivityTest.open(pay), R.id.tvPayExp));

        UpPayResult paid = new UpPayResult();
        paid.setPhone(login.getPhone());
        paid.setToken(login.getToken());
        paid.setoId(unpaid.oid);
        paid.setPayType(2);
        paid.setPayRlt(0);
        // Payment success is reported straight to the server, bypassing the pay screen's UI, so
        // that the order turns paid on the server side.
        PayTests.call(t -> t.requestPaySuccess(paid));
        // Pausing and resuming the screen stands in for coming back from the pay screen, and that
        // return triggers the refresh of the tapped row.
        controller.pause().resume();
        TestServer.waitFor(() -> status(trips, 0).equals(trips.getString(R.string.orderstate7)));
        JsonObject reload = server.lastBody("/Passenger/GetOrderList.aspx");
        // The reload asks for range `sNum` 0 to `eNum` 1, which is just the tapped row, and the
        // row count stays at 2, so the row is replaced in place rather than appended.
        assertEquals(0, reload.get("sNum").getAsInt());
        assertEquals(1, reload.get("eNum").getAsInt());
        assertEquals(2, ((RecyclerArrayAdapter<?>) list(trips).getAdapter()).getAllData().size());
    }

    @Test
    public void anExpiredTokenSendsTheUserToLoginAndANewLoginLoadsTheEmptyList() {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000973");
        // With the account's tokens cleared, the token stored from sign-in is rejected on the
        // first list request.
        server.store.account(login.getPhone()).tokens.clear();
        TripManageActivity trips = open().get();
        // A full second is needed for the delayed first request to be sent and its rejection to
        // come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(() -> shadowOf(trips).peekNextStartedActivity() != null);

        // The login screen is started for a result, and the saved login is removed before that
        // happens.
        ShadowActivity.IntentForResult loginScreen = shadowOf(trips).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), loginScreen.intent.getComponent().getClassName());
        assertEquals(trips.getString(R.string.token_err), ShadowToast.getTextOfLatestToast());
        assertNull(new SharedPreferencesUtil(trips, "passenger").getObjectWithGson("LOGINFO", LoginInfo.class));

        // The user signs in again on the server, and returning `RESULT_OK` from the login screen
        // makes the list screen load again.
        String token = TestServer.signIn(login.getPhone()).getToken();
        shadowOf(trips).receiveResult(loginScreen.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The wait lasts until a list request carries the new token, so the earlier, rejected
        // request cannot satisfy it.
        TestServer.waitFor(() -> token.equals(server.lastBody("/Passenger/GetOrderList.aspx").get("token").getAsString()));
        assertEquals(0, loaded(trips, 0).size());
        EasyRecyclerView recycler = trips.findViewById(R.id.recyclerView);
        // With no rows, what is checked is that the recycler's last child is visible.
        assertEquals(View.VISIBLE, recycler.getChildAt(recycler.getChildCount() - 1).getVisibility());
    }
}
