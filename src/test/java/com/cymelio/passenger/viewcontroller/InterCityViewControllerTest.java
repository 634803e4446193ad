/*
 * Tests InterCityViewController attached to a plain LinearLayout inside an AppCompatActivity, with
 * business type 18 and an event list fed by its listener. The first test picks a recommended start
 * station, a destination in another city, a departure time and two seats. It books at the price
 * shown and checks the stored order, the map screen opened, and the pending list after the order
 * timer restarts. The second test covers a trip inside one city, where a shared ride with more
 * than four passengers is refused. The teardown stops the order timer and clears sticky events.
 */
package com.cymelio.passenger.viewcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.activity.InterCityPassMapActivity;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.telnetro.android.widget.viewcontroller.ViewController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import stubserver.Store;
import stubserver.StubServers;

/** Booking an intercity carpool in a plain host (MainActivity attaches the controller later), and the pending list. */
@RunWith(RobolectricTestRunner.class)
public class InterCityViewControllerTest {

    /** a destination in another city */
    static final PositionEntity QUANZHOU_STATION = new PositionEntity(24.901000, 118.587000, "泉州站", "泉州市");

    static {
        // The station's adcode is in another city's range, so the trip from the city hall counts
        // as cross-city.
        QUANZHOU_STATION.setAdCode("350503");
    }

    private StubServers server;
    private Activity activity;
    private LinearLayout container;
    private InterCityViewController interCity;
    /**
     * The type of every event the controller sends to its listener, in the order sent.
     */
    private final List<Integer> events = new ArrayList<>();

    private void open(String phone) {
        server = TestServer.start();
        LoginInfo login = TestServer.signIn(phone);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        container = new LinearLayout(activity);
        activity.setContentView(container);
        interCity = new InterCityViewController(activity);
        interCity.attachRoot(container);
        interCity.setOnViewControllerChangeListener(new ViewController.OnViewControllerChangeListener() {
            @Override
            public void onViewControllerChangeListener(int eventType, String data) {
                events.add(eventType);
            }

            @Override
            public void onViewControllerChangeToTaxiListener(boolean isTaxi, int bisType) {
            }
        });
        interCity.setLoginInfo(login);
        interCity.setBisType(18);
    }

    @After
    public void tearDown() {
        // The order timer keeps polling after the test ends unless it is stopped here.
        interCity.stopGetOrderTimer();
        TestServer.clearStickyEvents();
    }

    private String text(int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }

    /** A tap on the form (ButterKnife lets the next one through once the looper has run). */
    private void click(int id) {
        container.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown(int id) {
        return container.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A row of a list, laid out as the screen shows it. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView creates no rows until it has been measured and laid out, and
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, so a 480
        // by 800 screen is laid out first.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The map screen the controller opened last. */
    private Intent mapScreen() {
        // The controller may open the map screen after a server reply, so the test waits for the
        // started activity and checks that it is InterCityPassMapActivity.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterCityPassMapActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aCrossCityCarpoolIsBookedAtThePriceShownAndListedAsPending() throws Exception {
        open("13900210001");
        assertEquals(activity.getString(R.string.from), ((TextView) container.findViewById(R.id.tvStart)).getHint().toString());

        // Setting the start point loads the recommended boarding places, and the test waits for
        // that list to appear.
        interCity.setStartPositionEntity(MapViewControllerTest.CITY_HALL);
        TestServer.waitFor(() -> shown(R.id.ll_recommed_place));
        RecyclerView places = container.findViewById(R.id.rl_recommedplacelist);
        String station = ((TextView) row(places, 1).findViewById(R.id.tv_place)).getText().toString();
        row(places, 1).performClick();
        // The start field shows the city name, a dash and the chosen station.
        assertEquals("厦门市-" + station, text(R.id.tvStart));

        interCity.setEndPositionEntity(QUANZHOU_STATION);
        assertEquals("泉州市-泉州站", text(R.id.tvEnd));
        // The one-seat estimate arrives from the server, and it is kept to tell when the two-seat
        // price replaces it.
        TestServer.waitFor(() -> !text(R.id.tv_share_estimateinfo).isEmpty());
        String oneSeat = text(R.id.tv_share_estimateinfo);

        // earliest: 00:00 of the picker's second day (tomorrow; from 23:30 on the day after), latest two hours on
        Calendar start = Calendar.getInstance();
        // dayName names the picker's second day: 30 minutes on and then one day on, for example
        // 23:40 on day 100 becomes day 102, which is not day 101, so it is the day after tomorrow.
        start.add(Calendar.MINUTE, 30);
        start.add(Calendar.DATE, 1);
        String dayName = activity.getString(start.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 1
                ? R.string.tomorrow : R.string.the_day_after_tomorrow);
        click(R.id.tv_diff_starttime);
        NumberPicker day = ShadowDialog.getLatestDialog().findViewById(R.id.options1);
        // NumberPicker.setValue does not call the value-change listener, so the test calls the
        // listener itself to refresh the hour options.
        day.setValue(1);
        shadowOf(day).getOnValueChangeListener().onValueChange(day, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals(dayName + " 00:00", text(R.id.tv_diff_starttime));
        // The latest time is two hours after the earliest.
        assertEquals(dayName + " 02:00", text(R.id.tv_diff_endtime));
        // the new time's estimate is answered before the seats change (replies may cross)
        TestServer.settle();

        click(R.id.ll_diff_sharing_passengernum);
        // One tap on the adult plus raises the count from 1 to 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_adult_plus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("2" + activity.getString(R.string.preson), text(R.id.tv_diff_num_passenger));
        // The test waits until the estimate has changed from the one-seat price, then settles so
        // that no later reply can overwrite it.
        TestServer.waitFor(() -> !text(R.id.tv_share_estimateinfo).equals(oneSeat) && !text(R.id.tv_share_estimateinfo).isEmpty());
        TestServer.settle();
        String twoSeats = text(R.id.tv_share_estimateinfo);

        click(R.id.btnSharingConfirm);
        Intent map = mapScreen();
        String oid = map.getStringExtra("oid");
        Store.Order order = server.store.order(oid);
        assertEquals(18, order.bisType);
        assertEquals(1, order.status);
        // The stored amount followed by the unit string must equal the two-seat price shown when
        // the order was booked.
        assertEquals(twoSeats, order.amount + activity.getString(R.string.uint));
        // The price for a ride that is not shared differs from the shared price that was booked.
        assertNotEquals(twoSeats, text(R.id.tv_noshare_estimateinfo));
        assertEquals(2, order.info.get("Adult").getAsInt());
        assertEquals(station, order.info.get("SrcAdr").getAsString());
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // OTime is midnight of the chosen day in local time, stored as a UTC string with slashes.
        assertEquals(utc.format(start.getTime()), order.info.get("OTime").getAsString());
        PassGetCarpoolOrderInfoResult sent = (PassGetCarpoolOrderInfoResult) map.getSerializableExtra("orders");
        assertEquals(station, sent.getOrderinfo().getSrcAdr());
        // The last event the controller sent is type 26.
        assertEquals(Integer.valueOf(26), events.get(events.size() - 1));

        // the form is reset to its start point, so the next poll shows the open carpool
        assertEquals("", text(R.id.tvEnd));
        interCity.stopGetOrderTimer();
        // Restarting the timer makes it poll at once, so the open carpool shows in the pending
        // list.
        interCity.startGetOrderTimer();
        TestServer.waitFor(() -> shown(R.id.rl_dealpassorderlist));
        RecyclerView pending = container.findViewById(R.id.rl_dealpassorderlist);
        assertEquals(1, pending.getAdapter().getItemCount());
        View first = row(pending, 0);
        // The one pending row shows the waiting status and the destination station.
        assertEquals(activity.getString(R.string.sharecar_wait), ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("泉州站", ((TextView) first.findViewById(R.id.tv_end)).getText().toString());
        first.performClick();
        // Tapping the pending row opens the map screen again for the same order.
        assertEquals(oid, mapScreen().getStringExtra("oid"));
    }

    @Test
    public void aTripWithinOneCityIsSameCityAndOnlyASharedRideIsCappedAtFour() {
        open("13900210002");
        interCity.setStartPositionEntity(MapViewControllerTest.CITY_HALL);
        interCity.setEndPositionEntity(MapViewControllerTest.STATION);
        // A same-city destination shows just the station name, with no city prefix.
        assertEquals("厦门站", text(R.id.tvEnd));
        assertTrue(shown(R.id.ll_samecity_sharing_request));
        assertFalse(shown(R.id.ll_diffcity_sharing_request));
        // Tapping the cross-city tab on a same-city trip only shows a tip toast, and the same-city
        // form stays shown.
        click(R.id.rl_acrosscity);
        assertEquals(activity.getString(R.string.sharingcar_tip1), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.ll_samecity_sharing_request));
        TestServer.waitFor(() -> !text(R.id.tv_noshare_estimateinfo).isEmpty());

        click(R.id.ll_sharing_passengernum);
        // Four taps on adult plus raise the count from 1 to 5, above the four a shared ride
        // allows.
        for (int i = 0; i < 4; i++) {
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_adult_plus).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        click(R.id.btnSharingConfirm);
        // A shared ride with five passengers is refused with the passenger-number error.
        assertEquals(activity.getString(R.string.sharecar_psgnum_err), ShadowToast.getTextOfLatestToast());
        click(R.id.ll_noshare_estimateinfo);
        click(R.id.btnSharingConfirm);
        // After switching to a ride that is not shared, the seat check passes, and the next
        // refusal asks for a departure time.
        assertEquals(activity.getString(R.string.sharecar_selecttime), ShadowToast.getTextOfLatestToast());
    }
}
