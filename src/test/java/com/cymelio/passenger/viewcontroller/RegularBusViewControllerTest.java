/*
 * Robolectric tests that drive RegularBusViewController inside a bare AppCompatActivity host
 * against the stub server that TestServer starts. Each screen the controller or a later screen
 * starts is rebuilt by hand from the intent taken off the application shadow: the route list, the
 * route detail and the order screen. open first fetches the passenger's privileges over HTTP,
 * stores them in the "passenger" preferences and also hands them to the controller, and every
 * event type the controller reports is collected in events. The helpers wait on TestServer until
 * the asynchronous replies have arrived. The stub's RegularBus and Store supply the expected
 * routes and seat counts, and the tests read them again after an order to check what changed.
 */
package com.cymelio.passenger.viewcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.activity.AllBusRouteActivity;
import com.cymelio.passenger.activity.BusRouteDetailActivity;
import com.cymelio.passenger.activity.BusSearchActivity;
import com.cymelio.passenger.activity.OfficalCarOrderActivity;
import com.cymelio.passenger.bean.requestbean.GenerateBusOrder;
import com.cymelio.passenger.bean.requestbean.SellTicket;
import com.cymelio.passenger.bean.requestbean.Ticket;
import com.cymelio.passenger.bean.resultbean.GetBusRouteResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.task.HttpRequestTask;
import com.gigamole.library.navigationtabstrip.NavigationTabStrip;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.widget.viewcontroller.ViewController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Store;
import stubserver.StubServers;
import stubserver.passenger.RegularBus;

/** Regular buses, from the controller in a plain host (as MainActivity hosts it) to the ticket. */
@RunWith(RobolectricTestRunner.class)
public class RegularBusViewControllerTest {
    /**
     * Event types reported through the controller's listener, in the order they arrive; the first
     * test expects exactly 33 then 34 after both stations are picked.
     */
    private final List<Integer> events = new ArrayList<>();
    /** the host's container, with the controller's views */
    private View root;

    @After
    public void tearDown() {
        // Sticky events posted in one test would otherwise still be delivered to the controllers
        // and screens of the next test.
        TestServer.clearStickyEvents();
    }

    /** The controller in a host screen, given the login and the privileges as MainActivity keeps them. */
    private RegularBusViewController open(LoginInfo login) {
        // The lambda cannot assign a plain local, so the reply is written into a one-element
        // array, and waitFor polls until the listener has filled it.
        HttpRequestTask task = new HttpRequestTask();
        String[] reply = new String[1];
        task.setOnHttpResponseListener((code, json) -> reply[0] = json);
        task.requestGetUserPrivilige(login);
        TestServer.waitFor(() -> reply[0] != null);
        UserPrivilige privilege = JsonUtil.fromJson(reply[0], UserPrivilige.class);
        // The same object is also handed straight to the controller below, so both the preferences
        // and the controller hold these privileges.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger").putObjectWithGson("UserPrivilige", privilege);

        // The controller's views are attached to this FrameLayout, which is why the tests look up
        // controller widgets through root.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        root = container;
        RegularBusViewController controller = new RegularBusViewController(host);
        controller.attachRoot(container);
        controller.setLoginInfo(login);
        controller.setUserPrivilige(privilege);
        // Only the event type is kept; the taxi callback is left empty because these tests never
        // switch to taxi.
        controller.setOnViewControllerChangeListener(new ViewController.OnViewControllerChangeListener() {
            @Override
            public void onViewControllerChangeListener(int eventType, String data) {
                events.add(eventType);
            }

            @Override
            public void onViewControllerChangeToTaxiListener(boolean isTaxi, int bisType) {
            }
        });
        return controller;
    }

    private static Intent started() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // calls must follow the order in which screens are started, one call per screen.
        TestServer.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void click(View view) {
        view.performClick();
        // The condition is true at once, so nothing is awaited after the click beyond the single
        // check.
        TestServer.waitFor(() -> true);
    }

    /** BusSearchActivity as the host opens it: type, then pick the one station left. */
    private static String pickStation(String typed) {
        // Built without an intent; the station list must first hold all 12 stations, and setText
        // must then filter it synchronously to exactly one row before the click.
        BusSearchActivity search = Robolectric.buildActivity(BusSearchActivity.class).setup().get();
        ListView list = search.findViewById(R.id.lvEndPosition);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 12);
        ((EditText) search.findViewById(R.id.etEnd)).setText(typed);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // Picking the row finishes the search screen with the station under "item"; the test
        // passes that string to the controller with code 19 for the start station or 20 for the
        // end station.
        assertTrue(search.isFinishing());
        return shadowOf(search).getResultIntent().getStringExtra("item");
    }

    /** Shows next month on the order screen's calendar, once its tickets have come. */
    private static MaterialCalendarView nextMonth(OfficalCarOrderActivity order) {
        MaterialCalendarView calendar = order.findViewById(R.id.calendarView);
        // Moving one month forward makes the order screen load that month's tickets into its
        // private lstTicket list, read here by reflection. The wait ends when the first ticket's
        // date equals the first of next month, written in LocalDate's yyyy-MM-dd form.
        calendar.goToNext();
        String first = LocalDate.now().plusMonths(1).withDayOfMonth(1).toString();
        List<SellTicket> tickets = ReflectionHelpers.getField(order, "lstTicket");
        TestServer.waitFor(() -> !tickets.isEmpty() && tickets.get(0).getData().equals(first));
        return calendar;
    }

    private static void select(MaterialCalendarView calendar, LocalDate... days) {
        for (LocalDate day : days) {
            // LocalDate numbers months 1 to 12, while the month given to CalendarDay.from here is
            // taken one lower, so June (6) is passed as 5.
            calendar.setDateSelected(CalendarDay.from(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth()), true);
        }
    }

    @Test
    public void findRouteBetweenStationsSeeItsBusesThenBuyTwoDays() {
        StubServers server = TestServer.start();
        LoginInfo login = TestServer.signIn("13900000291");
        RegularBusViewController controller = open(login);

        // recommended near the position the controller sends; all routes behind "more"
        controller.refreshData();
        ListView recommended = root.findViewById(R.id.lvCommuteCar);
        // The stub recommends three routes near the position the controller sends.
        TestServer.waitFor(() -> recommended.getAdapter().getCount() == 3);
        click(root.findViewById(R.id.tvRegularMore));
        Intent all = started();
        // "from" is 2 when the list shows every route and 1 when it shows search results, as
        // asserted further down; the stub has four routes in all.
        assertEquals(2, all.getIntExtra("from", 0));
        ActivityController<AllBusRouteActivity> allRoutes = Robolectric.buildActivity(AllBusRouteActivity.class, all).setup();
        assertEquals(4, allRoutes.get().<ListView>findViewById(R.id.lvAllRoute).getAdapter().getCount());
        allRoutes.pause().stop().destroy();

        // from 集美学村 to 厦门大学思明校区
        click(root.findViewById(R.id.tvRegularFromStation));
        // The two clicks and the two picked stations together must make the listener report
        // exactly event types 33 and 34, in that order.
        controller.onActivityInteracteViewListener(19, pickStation("集美"));
        click(root.findViewById(R.id.tvRegularToStation));
        controller.onActivityInteracteViewListener(20, pickStation("厦门大学"));
        assertEquals(Arrays.asList(33, 34), events);
        click(root.findViewById(R.id.ivSearch));
        Intent found = started();
        assertEquals(1, found.getIntExtra("from", 0));
        AllBusRouteActivity routes = Robolectric.buildActivity(AllBusRouteActivity.class, found).setup().get();
        ListView list = routes.findViewById(R.id.lvAllRoute);
        // Exactly one route joins the two picked stations.
        assertEquals(1, list.getAdapter().getCount());

        // its stations, then where its bus is
        shadowOf(list).performItemClick(0);
        BusRouteDetailActivity detail = Robolectric.buildActivity(BusRouteDetailActivity.class, started()).setup().get();
        TestServer.waitFor(() -> detail.findViewById(R.id.lvStation) != null);
        // The title names the route's own end stations, not the stations that were searched for.
        assertEquals("厦门北站->厦门大学思明校区", ((TextView) detail.findViewById(R.id.tvRoute)).getText().toString());
        assertEquals(6, ((ListView) detail.findViewById(R.id.lvStation)).getAdapter().getCount());
        // The single search result is expected to be the stub's first route.
        RegularBus.Route route = RegularBus.ROUTES.get(0);
        NavigationTabStrip tabs = detail.findViewById(R.id.nts_top);
        tabs.setTabIndex(1, true);
        // Tab 1 shows the bus position; busMarker stays null until exactly one marker is drawn, so
        // the wait holds until that marker sits at the stub's position for this route.
        TestServer.waitFor(() -> at(RegularBus.busPosition(route.rid)).equals(busMarker(detail)));
        // tick moves the stub's bus. Switching to tab 0 and back to tab 1 makes the screen ask
        // again, and its marker must follow the new position.
        server.store.tick();
        tabs.setTabIndex(0, true);
        tabs.setTabIndex(1, true);
        TestServer.waitFor(() -> at(RegularBus.busPosition(route.rid)).equals(busMarker(detail)));

        // buy the first two days of next month
        tabs.setTabIndex(0, true);
        click(detail.findViewById(R.id.btBuy));
        OfficalCarOrderActivity order = Robolectric.buildActivity(OfficalCarOrderActivity.class, started()).setup().get();
        // The order screen keeps the start station that was picked earlier.
        assertEquals("集美学村", ((TextView) order.findViewById(R.id.tvStart)).getText().toString());
        LocalDate day1 = LocalDate.now().plusMonths(1).withDayOfMonth(1);
        LocalDate day2 = day1.plusDays(1);
        // Seats are read before buying so that the drop of one per day can be checked afterwards.
        int seats1 = RegularBus.remaining(route, day1);
        int seats2 = RegularBus.remaining(route, day2);
        select(nextMonth(order), day1, day2);
        click(order.findViewById(R.id.btnSureOrder));
        // The order screen finishes whether an order succeeds or fails, so the toast text is what
        // tells success apart.
        TestServer.waitFor(order::isFinishing);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(seats1 - 1, RegularBus.remaining(route, day1));
        assertEquals(seats2 - 1, RegularBus.remaining(route, day2));
        // A successful order also closes the route list and the route detail that led to it.
        assertTrue(routes.isFinishing() && detail.isFinishing());
        List<Store.Order> orders = server.store.ordersOf(login.getPhone());
        assertEquals(1, orders.size());
        // Both days go into a single stored order with a total of 24.0.
        assertEquals(24.0, orders.get(0).amount, 0.001);

        // the ride is now among mine
        controller.refreshData();
        ListView mine = root.findViewById(R.id.lvMyCommuteCar);
        // After refreshing, the ride appears in the passenger's own list, and the "none"
        // placeholder is hidden.
        TestServer.waitFor(() -> mine.getAdapter().getCount() == 1);
        assertEquals(View.GONE, root.findViewById(R.id.llNone).getVisibility());
    }

    @Test
    public void leavingARouteWhileItsBusesAndTicketsAreAskedForIsQuiet() {
        TestServer.start();
        RegularBusViewController controller = open(TestServer.signIn("13900000292"));
        controller.refreshData();
        ListView recommended = root.findViewById(R.id.lvCommuteCar);
        TestServer.waitFor(() -> recommended.getAdapter().getCount() == 3);
        click(root.findViewById(R.id.tvRegularMore));
        AllBusRouteActivity routes = Robolectric.buildActivity(AllBusRouteActivity.class, started()).setup().get();
        shadowOf((ListView) routes.findViewById(R.id.lvAllRoute)).performItemClick(0);
        ActivityController<BusRouteDetailActivity> detail = Robolectric.buildActivity(BusRouteDetailActivity.class, started()).setup();
        ((NavigationTabStrip) detail.get().findViewById(R.id.nts_top)).setTabIndex(1, true);
        detail.get().findViewById(R.id.btBuy).performClick();
        detail.pause().stop().destroy();
        TestServer.settle();
    }

    private static LatLng at(double[] p) {
        // Index 0 fills the LatLng's first argument and index 1 its second, following the array
        // busPosition returns.
        return new LatLng(p[0], p[1]);
    }

    private static LatLng busMarker(BusRouteDetailActivity detail) {
        Object fragment = ReflectionHelpers.getField(detail, "mBusPositionFragment");
        List<Marker> markers = ReflectionHelpers.getField(fragment, "mDriverMarkerList");
        // Returns null for zero or several markers, so a wait on equality keeps polling until
        // exactly one bus is drawn.
        return markers.size() == 1 ? markers.get(0).getPosition() : null;
    }

    @Test
    public void allRoutesRowThenOrderRulesNoDateSoldOutDayBarredAccount() {
        StubServers server = TestServer.start();
        // The fourth route; it must be the fourth row (index 3) of the all-routes list below.
        RegularBus.Route route = RegularBus.ROUTES.get(3);
        LocalDate day1 = LocalDate.now().plusMonths(1).withDayOfMonth(1);
        LocalDate day2 = day1.plusDays(1);

        // another passenger takes every seat of day 1
        LoginInfo other = TestServer.signIn("13900000292");
        // The other passenger buys through the same request the order screen sends, from station 1
        // to station 3, every remaining seat of day 1, so day 1 is left with no seats.
        GenerateBusOrder sale = new GenerateBusOrder();
        sale.setPhone(other.getPhone());
        sale.setToken(other.getToken());
        sale.setRid(route.rid);
        sale.setSid(route.sid);
        sale.setsStaId(1);
        sale.setdStaId(3);
        Ticket all = new Ticket();
        // Removing the dashes from yyyy-MM-dd gives the yyyyMMdd day format used by Ticket.
        all.setDay(day1.toString().replace("-", ""));
        all.setNum(RegularBus.remaining(route, day1));
        sale.setTickets(Collections.singletonList(all));
        HttpRequestTask task = new HttpRequestTask();
        String[] reply = new String[1];
        task.setOnHttpResponseListener((code, json) -> reply[0] = json);
        task.requestGenerateBusOrder(sale);
        TestServer.waitFor(() -> reply[0] != null);
        assertEquals(0, RegularBus.remaining(route, day1));

        // the list of all routes: a row opens its route, its label buys
        LoginInfo login = TestServer.signIn("13900000293");
        open(login);
        click(root.findViewById(R.id.tvRegularMore));
        AllBusRouteActivity routes = Robolectric.buildActivity(AllBusRouteActivity.class, started()).setup().get();
        ListView list = routes.findViewById(R.id.lvAllRoute);
        // Tapping the row starts the route detail with the route as the serializable "Routes"
        // extra; the route id checks that row 3 is this route.
        shadowOf(list).performItemClick(3);
        assertEquals(route.rid, ((GetBusRouteResult.Routes) started().getSerializableExtra("Routes")).getRId());
        // getView builds the row again so that its fee label can be tapped; that tap opens the
        // order screen directly, without the detail screen.
        list.getAdapter().getView(3, null, list).findViewById(R.id.tvTicketFee).performClick();
        // This intent is kept so that the barred-account case can open a fresh order screen for
        // the same route.
        Intent buy = started();
        OfficalCarOrderActivity order = Robolectric.buildActivity(OfficalCarOrderActivity.class, buy).setup().get();
        assertEquals("海沧区人民政府", ((TextView) order.findViewById(R.id.tvStart)).getText().toString());

        // no day chosen: nothing is sent
        click(order.findViewById(R.id.btnSureOrder));
        // With no day selected, the screen only shows a toast and stays open.
        assertEquals("请选择乘车日期", ShadowToast.getTextOfLatestToast());
        assertTrue(!order.isFinishing());

        // a sold-out day among the days: the whole order is refused
        int seats2 = RegularBus.remaining(route, day2);
        // Day 1 is sold out and day 2 is not. The whole order is refused, day 2 keeps its seats
        // and no order is stored for this passenger.
        select(nextMonth(order), day1, day2);
        click(order.findViewById(R.id.btnSureOrder));
        TestServer.waitFor(order::isFinishing);
        assertEquals(order.getString(R.string.generate_err), ShadowToast.getTextOfLatestToast());
        assertEquals(seats2, RegularBus.remaining(route, day2));
        assertTrue(server.store.ordersOf(login.getPhone()).isEmpty());

        // a barred account buys nothing
        server.store.account(login.getPhone()).data.put("Forbidden", true);
        OfficalCarOrderActivity again = Robolectric.buildActivity(OfficalCarOrderActivity.class, buy).setup().get();
        // A new screen built from the same intent; day 2 alone is selected, so only the account
        // decides the refusal.
        select(again.findViewById(R.id.calendarView), day2);
        click(again.findViewById(R.id.btnSureOrder));
        TestServer.waitFor(again::isFinishing);
        assertEquals("该手机号已被禁用", ShadowToast.getTextOfLatestToast());
        assertEquals(seats2, RegularBus.remaining(route, day2));
    }
}
