/*
 * A Robolectric test of switching the bus city and of the route map, against the test server's
 * per-city bus servers. It picks the second city on SetChangeCityActivity and checks that the
 * current city, its server port and the saved default changed. It then requests a route's stations
 * through TcpRequestTask. RouteMapActivity is opened on that route, and its bus markers, read by
 * reflection, are compared with the server's bus positions converted to map coordinates. The
 * comparison is made once, then again after the store ticks the buses forward.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.busbean.AppBundle;
import com.cymelio.passenger.busbean.Route;
import com.cymelio.passenger.task.TcpRequestTask;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.util.MapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServers;
import stubserver.bus.BusServer;

/** Switch the bus city, then watch the city's buses move on the route map. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeBusTest {

    @Test
    public void switchCityThenWatchBusMoveOnRouteMap() {
        StubServers server = TestServer.start();
        BusServer quanzhou = BusServer.CITIES.get("泉州公交");

        SetChangeCityActivity cities = Robolectric.buildActivity(SetChangeCityActivity.class).setup().get();
        ListView list = cities.findViewById(R.id.lvCity);
        // The city list fills asynchronously from the server. Two entries are expected, and before
        // the switch the current city is still the first one asserted.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("厦门公交", AppBundle.getCurrentCityInfo().getName());
        // Row 1 is the other city. The switch happens only once the confirm dialog is accepted.
        shadowOf(list).performItemClick(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        TestServer.waitFor(cities::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals("泉州公交", AppBundle.getCurrentCityInfo().getName());
        // The new current city carries its own bus server's port, so later TCP requests go to that
        // server.
        assertEquals(String.valueOf(quanzhou.port()), AppBundle.getCurrentCityInfo().getServerPort());
        assertEquals("泉州公交", cities.getSharedPreferences("passenger", 0).getString("defaultCityName", ""));

        // the route's stations come from the new city's server
        Route route = new Route();
        route.setRouteId("2");
        route.setUpAndDown(0);
        List<String> received = new ArrayList<>();
        // received collects each message the task passes to its listener. The station reply is
        // recognised by the string awaited below.
        TcpRequestTask.getInstance().setmOnReceiveListener(received::add);
        TcpRequestTask.getInstance().tcpRequestRouteStation(route);
        TestServer.waitFor(() -> received.contains("com.telnetro.app.tcp0x01"));
        // Route 2 in direction 0 has five stations on the new city's server.
        assertEquals(5, AppBundle.getLstStation().size());
        // Stored as the current route because the map screen is opened with only a position extra.
        AppBundle.setCurrentRoute(route);

        Intent intent = new Intent(cities, RouteMapActivity.class).putExtra("position", 3);
        ActivityController<RouteMapActivity> map = Robolectric.buildActivity(RouteMapActivity.class, intent).setup();
        TestServer.waitFor(() -> busMarkers(map.get()).equals(expected(map.get(), quanzhou)));

        // tick moves the server's buses. Pausing and resuming the map lets it refresh, and
        // expected is recomputed after the tick so the wait compares against the new positions.
        server.store.tick();
        map.pause().resume();
        List<LatLng> moved = expected(map.get(), quanzhou);
        TestServer.waitFor(() -> busMarkers(map.get()).equals(moved));
        map.pause().destroy();
    }

    private static List<LatLng> busMarkers(RouteMapActivity activity) {
        List<LatLng> positions = new ArrayList<>();
        // mBusList is a private field of the screen, read by reflection. A null list counts as no
        // markers.
        List<Marker> markers = ReflectionHelpers.getField(activity, "mBusList");
        if (markers != null) {
            for (Marker marker : markers) {
                positions.add(marker.getPosition());
            }
        }
        return positions;
    }

    /** where the server's buses are, on the map's coordinates */
    private static List<LatLng> expected(RouteMapActivity activity, BusServer server) {
        List<LatLng> positions = new ArrayList<>();
        // Two buses are expected on the route. Each GPS position goes through gps2Mars, so the
        // lists are equal only when the markers sit where the server put the buses.
        for (int i = 0; i < 2; i++) {
            double[] p = server.busPosition(i);
            positions.add(MapUtil.gps2Mars(activity, new LatLng(p[0], p[1])));
        }
        return positions;
    }
}
