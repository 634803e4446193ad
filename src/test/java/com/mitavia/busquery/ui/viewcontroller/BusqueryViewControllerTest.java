/*
 * Drives the bus home controller inside a bare AppCompatActivity under Robolectric, with
 * TestServer supplying remote answers and BusTestSupport.reset clearing shared state around each
 * test. Each test opens a host through open, which mounts the controller's view and waits for its
 * first notice, then feeds positions through getLocationResult. From there the tests follow taps
 * to the activities the controller starts, play those activities' part by passing results to
 * onActivityResult themselves, and read back what the controller shows or saves. Every controller
 * opened is kept in a list so tearDown can pause it.
 */
package com.mitavia.busquery.ui.viewcontroller;

import static com.mitavia.busquery.BusTestSupport.rowTexts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.TestServer;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busquery.BusTestSupport;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.activity.BusTransferDetailActivity;
import com.mitavia.busquery.ui.activity.ChangeNetUrlActivity;
import com.mitavia.busquery.ui.activity.StationDetailActivity;
import com.mitavia.busquery.ui.activity.StationSearchActivity;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The bus home (and its city switch) in a plain host, fed positions as MainActivity feeds them. */
@RunWith(RobolectricTestRunner.class)
public class BusqueryViewControllerTest {
    /**
     * Every controller opened during a test; a test that opens two hosts adds two, and tearDown
     * pauses all of them.
     */
    private final List<BusqueryViewController> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // Called before each test and again after it, so nothing one test leaves behind reaches
        // the next.
        BusTestSupport.reset();
    }

    @After
    public void tearDown() {
        for (BusqueryViewController controller : controllers) {
            // Pausing comes before the reset so each controller is stopped before the shared state
            // it may use is cleared.
            controller.onPause();
        }
        BusTestSupport.reset();
    }

    /** A host screen with the controller attached, once its first notice has arrived. */
    private BusqueryViewController open(Activity host) {
        // The controller needs a parent view inside a live host, so a FrameLayout set as the
        // content view is handed to attachRoot.
        FrameLayout root = new FrameLayout(host);
        host.setContentView(root);
        BusqueryViewController controller = new BusqueryViewController(host);
        controller.attachRoot(root);
        controllers.add(controller);
        TextView notice = controller.getView().findViewById(R.id.busquery_tv_notice);
        // The notice is filled asynchronously from the server; waiting for non-empty text means
        // the first load has finished before a test acts on the screen.
        TestServer.waitFor(() -> notice.getText().length() > 0);
        return controller;
    }

    private static PositionEntity cityHall() {
        // A fixed position given as latitude then longitude, with a place name and its city.
        return new PositionEntity(24.479550, 118.089350, "厦门市人民政府", "厦门市");
    }

    @Test
    public void nearbyStationsOfThePositionOpenTheRoutesThroughThem() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BusqueryViewController controller = open(host);
        // The notice is already filled by open, before any position arrives.
        assertEquals("1路中山路段临时改道", ((TextView) controller.getView().findViewById(R.id.busquery_tv_notice)).getText().toString());

        controller.getLocationResult(cityHall());
        ((ViewGroup) controller.getView().findViewById(R.id.busquery_main_rg)).getChildAt(1).performClick();
        RecyclerView nearby = controller.getView().findViewById(R.id.busquery_nearby_rv);
        // The nearby list fills only after a server round trip, so the test waits for rows instead
        // of asserting at once.
        TestServer.waitFor(() -> nearby.getAdapter().getItemCount() > 0);
        // Rows keep the server's order; for each station the routes through it are joined with
        // commas and the distance is shown as a band such as <100米.
        assertEquals(asList("市政府", "白鹭洲", "湖滨北路"), rowTexts(nearby, R.id.busquery_station));
        assertEquals(asList("1路,3路", "1路,3路", "1路"), rowTexts(nearby, R.id.busquery_stations));
        assertEquals(asList("<100米", "<700米", "<800米"), rowTexts(nearby, R.id.busquery_distances));

        // Tapping the first row starts StationDetailActivity with that row's Route under the extra
        // "item", carrying its name and type 1.
        nearby.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), next.getComponent().getClassName());
        Route station = (Route) next.getSerializableExtra("item");
        assertEquals("市政府", station.getName());
        assertEquals(1, station.getType());
    }

    @Test
    public void aTransferFromMyPositionIsKeptInHistoryAcrossARestart() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BusqueryViewController controller = open(host);
        controller.getLocationResult(cityHall());
        // Once a position arrives, the start field shows 我的位置 without any picking.
        assertEquals("我的位置", ((TextView) controller.getView().findViewById(R.id.busquery_tv_start)).getText().toString());

        // The end field opens StationSearchActivity for a result; the test builds the picked Route
        // itself and replies with it.
        controller.getView().findViewById(R.id.busquery_ll_end).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(StationSearchActivity.class.getName(), picker.intent.getComponent().getClassName());
        Route end = new Route();
        end.setType(1);
        end.setName("厦门大学");
        end.setLat(24.438);
        end.setLng(118.0975);
        Bundle extras = new Bundle();
        extras.putSerializable("item", end);
        // The result is handed to onActivityResult with the controller's own request code, since
        // the plain host does not forward it.
        controller.onActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().putExtras(extras));

        // Search starts BusTransferDetailActivity with Station extras "start" and "end"; the
        // restart below shows the trip was also stored in history.
        controller.getView().findViewById(R.id.busquery_main_search).performClick();
        Intent plans = shadowOf(host).getNextStartedActivity();
        assertEquals(BusTransferDetailActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("我的位置", ((Station) plans.getSerializableExtra("start")).getName());
        assertEquals("厦门大学", ((Station) plans.getSerializableExtra("end")).getName());

        // A second host and a fresh controller share only persisted state with the first, so one
        // history row, formatted start --> end, proves the trip was saved.
        Activity restarted = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView history = open(restarted).getView().findViewById(R.id.busquery_history_rv);
        assertEquals(asList("我的位置 --> 厦门大学"), rowTexts(history, R.id.busquery_history_txt));
    }

    @Test
    public void switchingTheBusCityReloadsTheHomeFromThatCitysServer() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BusqueryViewController controller = open(host);

        // Tapping the city label asks for a result with request code 1003.
        controller.getView().findViewById(R.id.busquery_tv_city).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1003, pick.requestCode);
        // ChangeNetUrlActivity is built from the intent the controller sent, so it sees the same
        // extras.
        ChangeNetUrlActivity cities = Robolectric.buildActivity(ChangeNetUrlActivity.class, pick.intent).setup().get();
        ListView list = cities.findViewById(R.id.busquery_city_container);
        // The city list loads from the server; it holds three entries, with 泉州 at index 1.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("泉州", ((CityBean) list.getAdapter().getItem(1)).getName());
        // Picking position 1 makes the activity set its result intent, which the test then passes
        // back to the controller.
        list.performItemClick(null, 1, 1);
        controller.onActivityResult(pick.requestCode, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        // Label, saved default city under "default_city_key", notice and BusCommonParams.BUS_URL
        // all follow the new city; the notice check waits because it reloads from the new city's
        // server.
        assertEquals("泉州", ((TextView) controller.getView().findViewById(R.id.busquery_tv_city)).getText().toString());
        assertEquals("泉州", BusSPUtil.getInstance(host).getObject("default_city_key", CityBean.class).getName());
        TextView notice = controller.getView().findViewById(R.id.busquery_tv_notice);
        TestServer.waitFor(() -> notice.getText().toString().equals("泉州1路开通"));
        assertTrue(BusCommonParams.BUS_URL.endsWith("/qz/api"));
    }
}
