/*
 * Robolectric test that drives RouteViewController logged out, inside a bare host, against the
 * stub server. open starts the server, fetches the system codes and stores them in preferences
 * under "SYSCODE", fetches privileges without a login, and gives both to the controller. Every
 * listener event is recorded as a type and its data at the same index, so that the area list the
 * controller hands to the host can be read back. listed runs the main looper past the controller's
 * one-second delayed reload and lets TestServer answer every pending request before polling the
 * adapter for the expected route names. tearDown drains the main looper, finishes every activity
 * and clears sticky events.
 */
package com.cymelio.passenger.viewcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.activity.ChangeCityActivity;
import com.cymelio.passenger.activity.CustomRouteDetailActivity;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteStationsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.task.HttpRequestTask;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mitavia.maplibrary.base.task.bean.City;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.widget.viewcontroller.ViewController;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** Custom routes by area, day and type, from the controller in a plain host (as MainActivity hosts it). */
@RunWith(RobolectricTestRunner.class)
public class RouteViewControllerTest {
    /**
     * Kept in step with eventData: the data for events.get(i) is eventData.get(i).
     */
    private final List<Integer> events = new ArrayList<>();
    private final List<String> eventData = new ArrayList<>();
    private View root;

    @After
    public void tearDown() {
        // Pending main-thread work runs first, so that nothing queued by a test runs after its
        // activities have been finished.
        shadowOf(Looper.getMainLooper()).idle();
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    /**
     * Gives one request a blocking call: the listener writes the reply into a one-element array,
     * and waitFor polls until it is there.
     */
    private static String call(Consumer<HttpRequestTask> send) {
        String[] reply = new String[1];
        HttpRequestTask task = new HttpRequestTask();
        task.setOnHttpResponseListener((code, json) -> reply[0] = json);
        send.accept(task);
        TestServer.waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** The controller in a host screen with the privileges and sys codes the home screen keeps, logged out. */
    private RouteViewController open() {
        TestServer.start();
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
        GetSysCode sysCode = new GetSysCode();
        // The same pair of codes the home screen asks for; the result is both stored in
        // preferences and handed to the controller.
        sysCode.setParamType("SHOWALLSTATIONFLAG");
        sysCode.setCcType("HYDZROUTETYPE");
        GetSysCodeResult codes = JsonUtil.fromJson(call(t -> t.requestGetSysCode(sysCode)), GetSysCodeResult.class);
        prefs.putObjectWithGson("SYSCODE", codes);
        // A null login asks for the privileges of a logged-out user.
        UserPrivilige privilege = JsonUtil.fromJson(call(t -> t.requestGetUserPrivilige(null)), UserPrivilige.class);

        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        root = container;
        RouteViewController controller = new RouteViewController(host);
        controller.attachRoot(container);
        controller.setOnViewControllerChangeListener(new ViewController.OnViewControllerChangeListener() {
            @Override
            public void onViewControllerChangeListener(int eventType, String data) {
                events.add(eventType);
                eventData.add(data);
            }

            @Override
            public void onViewControllerChangeToTaxiListener(boolean isTaxi, int bisType) {
            }
        });
        controller.setUserPrivilige(privilege);
        controller.setGetSysCodeResult(codes);
        return controller;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names of the routes listed once the (one second) delayed reload has been answered. */
    @SuppressWarnings("unchecked")
    private List<String> listed(String... expected) {
        // 1100 ms passes the one-second reload delay with a 100 ms margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // every reload asked for is answered, so none of them lands in the next step
        TestServer.settle();
        RecyclerView list = ((EasyRecyclerView) root.findViewById(R.id.rlRoute)).getRecyclerView();
        RecyclerArrayAdapter<GetCustomRoutesResult.Routes> adapter = (RecyclerArrayAdapter<GetCustomRoutesResult.Routes>) list.getAdapter();
        List<String> names = new ArrayList<>();
        TestServer.waitFor(() -> {
            // The list is emptied on every poll so that each check compares one fresh read of the
            // adapter; the last read is what gets returned.
            names.clear();
            for (GetCustomRoutesResult.Routes route : adapter.getAllData()) {
                names.add(route.getRName());
            }
            return names.equals(Arrays.asList(expected));
        });
        return names;
    }

    @Test
    public void theTypeAreaAndDayChooseTheRoutesAndARouteOpensWithItsStations() {
        RouteViewController controller = open();
        // the module bar picks the custom-route module: its route types as tabs, the located city
        controller.setTypeName("定制线路");
        City located = new City("厦门市", "XIAMENSHI");
        located.setDistrict("厦门市");
        located.setAdcode("350203");
        // The located city is posted as a sticky event before setStartArea; after that call the
        // start area shows its name.
        EventBus.getDefault().postSticky(located);
        controller.setStartArea();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = root.findViewById(R.id.tab_title);
        // The stub has five route types; the first tab is selected.
        assertEquals(5, tabs.getTabCount());
        assertEquals("通勤班线", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals("厦门市", ((TextView) root.findViewById(R.id.tv_start_area)).getText().toString());

        // commuter routes run on weekdays: to the next Monday, and a Saturday has none
        LocalDate day = LocalDate.now();
        // Each forward tap moves the date one day. Starting on a Thursday it takes four taps to
        // reach Monday, and on a Monday none.
        while (day.getDayOfWeek() != DayOfWeek.MONDAY) {
            click(root.findViewById(R.id.llForward));
            day = day.plusDays(1);
        }
        assertEquals(day.toString(), ((TextView) root.findViewById(R.id.tvDate)).getText().toString());
        listed("厦门站—厦门北站通勤线");
        // Five taps from Monday land on Saturday, which has no commuter route and shows the empty
        // view; one tap back is Friday, which has the route again.
        for (int i = 0; i < 5; i++) {
            click(root.findViewById(R.id.llForward));
        }
        listed();
        TestServer.waitFor(() -> root.findViewById(R.id.include_none).getVisibility() == View.VISIBLE);
        click(root.findViewById(R.id.llBack));
        listed("厦门站—厦门北站通勤线");

        // the airport type
        tabs.getTabAt(1).select();
        listed("中山路—高崎机场快线");
        tabs.getTabAt(0).select();
        listed("厦门站—厦门北站通勤线");
        // more than four types: the title row opens all of them
        click(root.findViewById(R.id.ll_route_title));
        // There are more than four types, so the title row opens a popup grid of every type.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_all_type).getVisibility());
        ((GridView) types.getContentView().findViewById(R.id.gvType)).performItemClick(null, 4, 4);
        assertEquals("城际专线", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_tab).getVisibility());
        listed("厦门—泉州城际专线");
        tabs.getTabAt(0).select();
        listed("厦门站—厦门北站通勤线");

        // the start area from the server's areas, as the host opens the city picker
        click(root.findViewById(R.id.ll_start));
        // Tapping the start row makes the controller report event 38, whose data is the server's
        // area list in JSON. The test hands that list to the city picker under "city", as a host
        // would.
        TestServer.waitFor(() -> events.contains(38));
        GetAreaListResult areas = JsonUtil.fromJson(eventData.get(events.indexOf(38)), GetAreaListResult.class);
        ChangeCityActivity picker = Robolectric.buildActivity(ChangeCityActivity.class, new Intent().putExtra("city", areas)).setup().get();
        ((EditText) picker.findViewById(R.id.sh)).setText("泉州");
        ((ListView) picker.findViewById(R.id.search_result)).performItemClick(null, 0, 0);
        City quanzhou = (City) shadowOf(picker).getResultIntent().getSerializableExtra("city");
        // The three calls a host makes with a picked city: store it, show it, and reload the
        // routes.
        controller.setLocationCity(quanzhou);
        controller.setStartText();
        controller.getRouteData();
        assertEquals("泉州市", ((TextView) root.findViewById(R.id.tv_start_area)).getText().toString());
        listed("泉州东海通勤线");

        // a route opens with its stations
        RecyclerView list = ((EasyRecyclerView) root.findViewById(R.id.rlRoute)).getRecyclerView();
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("泉州客运中心站", ((TextView) row.findViewById(R.id.tvRouteStart)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tvRouteTime)).getText().toString().endsWith("07:40"));
        click(row);
        Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(CustomRouteDetailActivity.class.getName(), next[0].getComponent().getClassName());
        // Opening a route leaves both the route and its three stations as sticky events for the
        // detail screen.
        assertEquals("泉州东海通勤线", EventBus.getDefault().getStickyEvent(GetCustomRoutesResult.Routes.class).getRName());
        assertEquals(3, EventBus.getDefault().getStickyEvent(GetCustomRouteStationsResult.class).getStations().size());
    }
}
