/*
 * Exercises route and station search end to end against the server from BusTestSupport.reset. The
 * open helper builds and sets up each screen and records its controller; tearDown pauses every
 * recorded screen and then resets the module's statics. The search helper types a keyword, moves
 * the main looper on by 300 ms and waits for results. The buses helper encodes which rows show an
 * arriving or leaving bus, and the status helper reads the route screen's status text. The tests
 * cover a route search with live buses, the nearest station and history; a station search listing
 * the routes through it; and a route screen's unknown-route error and network-error retry.
 */
package com.mitavia.busquery.ui.activity;

import static com.mitavia.busquery.BusTestSupport.rowTexts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymelio.passenger.TestServer;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busquery.BusTestSupport;
import com.mitavia.busquery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServers;

/** Route and station search: a route's stations with its buses, a station's routes, the route screen's errors. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private StubServers server;
    /**
     * Controllers of every screen a test opens, kept so tearDown can pause each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = BusTestSupport.reset();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Pausing happens before the reset, while the screens still see this test's statics.
            controller.pause();
        }
        BusTestSupport.reset();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Types the keyword and waits for the results of the search it sends. */
    private RecyclerView search(SearchActivity search, String keyword) {
        ((TextView) search.findViewById(R.id.busquery_et_search)).setText(keyword);
        // Runs the main-looper tasks due within 300 ms of typing; the test relies on the search
        // request going out within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView results = search.findViewById(R.id.busquery_rl_search);
        TestServer.waitFor(() -> results.getAdapter().getItemCount() > 0);
        return results;
    }

    /** Which stations show a bus arriving (a) or just gone (l), in station order. */
    private static String buses(RecyclerView stations) {
        // Called only for its measure and layout, so the rows exist before their views are read;
        // its returned texts are not used.
        rowTexts(stations, R.id.busquery_tv_stationname);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stations.getChildCount(); i++) {
            View row = stations.getChildAt(i);
            // Two characters per row, for example "----a-" means a bus is arriving at the third
            // station and none is shown elsewhere.
            sb.append(row.findViewById(R.id.busquery_ll_cararrive).getVisibility() == View.VISIBLE ? "a" : "-");
            sb.append(row.findViewById(R.id.busquery_ll_carleave).getVisibility() == View.VISIBLE ? "l" : "-");
        }
        return sb.toString();
    }

    @Test
    public void aRouteFoundByNameShowsItsStationsWithBusesMovingBetweenPolls() {
        SearchActivity search = open(SearchActivity.class, null);
        RecyclerView results = search(search, "1路");
        // The two directions of 1路, each named by the terminal it heads to.
        assertEquals(asList("1路 开往 SM城市广场", "1路 开往 轮渡"), rowTexts(results, R.id.busquery_item_search_title));

        results.getChildAt(0).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        RouteStationActivity route = open(RouteStationActivity.class, intent);
        RecyclerView stations = route.findViewById(R.id.busquery_rl_station);
        TestServer.waitFor(() -> stations.getAdapter().getItemCount() > 0);
        // Nine stations in the order toward SM城市广场, the direction of the first result.
        assertEquals(asList("轮渡", "中山路", "开禾路口", "白鹭洲", "市政府", "湖滨北路", "莲坂", "江头", "SM城市广场"),
                rowTexts(stations, R.id.busquery_tv_stationname));
        assertEquals("06:00", ((TextView) route.findViewById(R.id.busquery_tv_starttime)).getText().toString());
        // Bus positions arrive after the station list, so the test waits again.
        TestServer.waitFor(() -> buses(stations).contains("a") || buses(stations).contains("l"));

        String before = buses(stations);
        // tick moves the server's buses; the refresh click fetches the positions again, so the
        // encoding changes.
        server.store.tick();
        route.findViewById(R.id.busquery_ll_refresh).performClick();
        TestServer.waitFor(() -> !buses(stations).equals(before));
        assertNotEquals(before, buses(stations));

        // the position picks the nearest station (the 5th), whose coming buses are told
        BusTestSupport.runLocationService();
        // Reads the last request body sent to /api/RouteCarLocation; data.staNo becomes 5 once the
        // location service has reported a position.
        TestServer.waitFor(() -> server.lastBody("/api/RouteCarLocation").getAsJsonObject("data").get("staNo").getAsInt() == 5);
        TextView coming = route.findViewById(R.id.busquery_tv_distancesstation_one);
        // The text is either a count of stations still to go ("还有N站") or "已到站".
        TestServer.waitFor(() -> coming.getText().toString().matches("还有\\d站|已到站"));

        // the route searched is kept in the history of a new search screen
        RecyclerView history = open(SearchActivity.class, null).findViewById(R.id.busquery_history_rv);
        // A fresh search screen lists only the route that was opened, the first result.
        assertEquals(asList("1路 开往 SM城市广场"), rowTexts(history, R.id.busquery_history_txt));
    }

    @Test
    public void aStationFoundByNameShowsTheRoutesThroughIt() {
        SearchActivity search = open(SearchActivity.class, null);
        RecyclerView results = search(search, "莲坂");
        assertEquals(asList("莲坂"), rowTexts(results, R.id.busquery_item_search_title));

        results.getChildAt(0).performClick();
        StationDetailActivity station = open(StationDetailActivity.class, shadowOf(search).getNextStartedActivity());
        RecyclerView routes = station.findViewById(R.id.busquery_rl_route);
        TestServer.waitFor(() -> routes.getAdapter().getItemCount() > 0);
        assertEquals(asList("1路 开往 SM城市广场", "1路 开往 轮渡", "2路 开往 厦门大学"), rowTexts(routes, R.id.busquery_tv_routename));
        // Paired with the routes above: 江头 follows 莲坂 toward SM城市广场, and 湖滨北路 follows it toward
        // 轮渡, matching the station order checked in the first test.
        assertEquals(asList("江头", "湖滨北路", "火车站"), rowTexts(routes, R.id.busquery_tv_nextstation));

        routes.getChildAt(2).performClick();
        Intent next = shadowOf(station).getNextStartedActivity();
        // The third row, 2路, opens the route screen with the station name under
        // "searchstationname".
        assertEquals(RouteStationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("莲坂", next.getStringExtra("searchstationname"));
    }

    /** The text the route screen's status view shows in place of its content. */
    private static String status(RouteStationActivity route) {
        ViewGroup statusView = route.findViewById(R.id.ms_view);
        // The last child of the status view holds the status text; the helper returns "" when that
        // child is hidden or is not a TextView.
        View shown = statusView.getChildAt(statusView.getChildCount() - 1);
        return shown.getVisibility() == View.VISIBLE && shown instanceof TextView ? ((TextView) shown).getText().toString() : "";
    }

    @Test
    public void aRouteScreenTellsAnUnknownRouteAndRetriesWhenTheServerFails() {
        Route unknown = new Route();
        unknown.setName("99路");
        unknown.setRid("99");
        Bundle extras = new Bundle();
        extras.putSerializable("item", unknown);
        // A route id the server does not know yields "没有该线路".
        RouteStationActivity missing = open(RouteStationActivity.class, new Intent().putExtras(extras));
        TestServer.waitFor(() -> status(missing).equals("没有该线路"));

        Route one = new Route();
        one.setName("1路");
        one.setRid("1");
        extras.putSerializable("item", one);
        // Points the API at a path under the server's base address where requests fail, which
        // gives the network-error text and the "--:--" start time.
        BusCommonParams.BUS_URL = server.base() + "/none/api";
        RouteStationActivity route = open(RouteStationActivity.class, new Intent().putExtras(extras));
        TestServer.waitFor(() -> status(route).equals("网络错误，点击刷新"));
        assertEquals("--:--", ((TextView) route.findViewById(R.id.busquery_tv_starttime)).getText().toString());

        // Restored before the retry click, so the retried request succeeds.
        BusCommonParams.BUS_URL = BusCommonParams.BUS_URL_PUBLIC;
        ViewGroup statusView = route.findViewById(R.id.ms_view);
        statusView.getChildAt(statusView.getChildCount() - 1).performClick();
        RecyclerView stations = route.findViewById(R.id.busquery_rl_station);
        TestServer.waitFor(() -> stations.getAdapter().getItemCount() == 9);
        // Once the nine stations load, the status text is hidden again.
        assertEquals("", status(route));
    }
}
