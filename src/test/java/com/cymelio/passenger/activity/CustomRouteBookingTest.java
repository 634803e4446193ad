/*
 * Tests walk the custom-route flow. It starts on the station list with live bus positions, goes
 * through the date calendar and the ticket screen, and ends on PayActivity; the tests also manage
 * saved ticket holders. Each test starts the stub server, signs in through CustomRouteTests and
 * opens screens with PayTests.open or a Robolectric controller. Results between screens are passed
 * by hand with receiveResult. The click helper idles the main looper after each tap so posted work
 * runs before the next step. Server state lives in the Store and the CustomRoute lists, and the
 * tests read them directly to check what requests changed.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.adapter.CustomRouteStationAdapter;
import com.cymelio.passenger.bean.requestbean.AddMyTicketPersonList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteShifts;
import com.cymelio.passenger.bean.requestbean.Psgers;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteCarsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteShiftsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteStationsResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.google.gson.JsonObject;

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

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Store;
import stubserver.StubServers;
import stubserver.passenger.CustomRoute;

/** A route's stations, buses and dates, then buying its tickets for saved passengers. */
@RunWith(RobolectricTestRunner.class)
public class CustomRouteBookingTest {

    @After
    public void tearDown() {
        // Running posted main-thread work first lets pending callbacks finish before
        // PayTests.closeAll closes the screens.
        shadowOf(Looper.getMainLooper()).idle();
        PayTests.closeAll();
    }

    private static String string(int id, Object... args) {
        // Formats through the app's own resources, so the expected toasts and titles match the
        // screen's text in any locale the tests run under.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static void click(View view) {
        view.performClick();
        // Idling after each tap runs the handlers the click posted, so the next step sees their
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exact 1080 by 1920 specs give the list a size, so it creates view holders that
        // findViewHolderForAdapterPosition can return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Where the app shows the bus of that plate (station index, and 0 at it or 1 on the way), and where the server has it. */
    private static String shown(CustomRouteStationAdapter stations, String card) {
        // Returns "index/flag" for the plate, or null while no cars are loaded or the plate is
        // absent; the waitFor calls keep polling until the value matches.
        if (stations.getLstCars() != null) {
            for (GetCustomRouteCarsResult.Cars car : stations.getLstCars()) {
                if (car.getCard().equals(card)) {
                    return car.getIndex() + "/" + car.getInOutFlag();
                }
            }
        }
        return null;
    }

    private static String onServer(String bus) {
        // BUS holds a position as a double: a whole number is at a stop, a fraction is on the way.
        // For example, 1.0 gives ceil 1 plus 1, flag 0, so "2/0"; 1.4 gives ceil 2 plus 1, flag 1,
        // so "3/1".
        double at = CustomRoute.BUS.get(bus);
        return ((int) Math.ceil(at) + 1) + "/" + (at == Math.floor(at) ? 0 : 1);
    }

    @Test
    public void stationsLiveBusesAndTwoDatesLeadToTheBuyingScreen() {
        StubServers server = TestServer.start();
        CustomRouteTests.signIn("13900001301");
        LocalDate monday = LocalDate.now();
        // Moves forward to the next Monday, or keeps today if it is Monday, and passes that date
        // to CustomRouteTests.open.
        while (monday.getDayOfWeek() != DayOfWeek.MONDAY) {
            monday = monday.plusDays(1);
        }
        CustomRouteTests.open("CR1", monday);
        CustomRouteDetailActivity detail = PayTests.open(CustomRouteDetailActivity.class, new Intent());
        assertEquals("厦门站—厦门北站通勤线", PayTests.text(detail, R.id.tvStart));
        ListView stations = detail.findViewById(R.id.lvStation);
        assertEquals(5, stations.getAdapter().getCount());

        // the buses where the server has them, polled every 5 s
        CustomRouteStationAdapter adapter = (CustomRouteStationAdapter) stations.getAdapter();
        TestServer.waitFor(() -> onServer("CR1/CR1A").equals(shown(adapter, "闽D31001")));
        // The store moves the bus; the second wait shows the screen follows the new position
        // rather than keeping the first one.
        server.store.tick();
        TestServer.waitFor(() -> onServer("CR1/CR1A").equals(shown(adapter, "闽D31001")));

        // one cannot board at 集美学村; board at 厦门市人民政府, alight at 厦门北站
        shadowOf(stations).performItemClick(3);
        // Index 3 is refused with a toast, so the start and end positions are set only by the taps
        // on 1 and 4.
        assertEquals(string(R.string.forbid_up, "集美学村"), ShadowToast.getTextOfLatestToast());
        shadowOf(stations).performItemClick(1);
        shadowOf(stations).performItemClick(4);
        assertEquals(1, adapter.getStartPosition());
        assertEquals(4, adapter.getEndPosition());
        click(detail.findViewById(R.id.btPlan));
        Intent plan = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustomRouteDateActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("厦门市人民政府", ((GetCustomRouteShifts.Station) plan.getSerializableExtra("start")).getStaName());

        // today is chosen; tomorrow too
        CustomRouteDateActivity dates = PayTests.open(CustomRouteDateActivity.class, plan);
        // The date screen opens with one date already chosen, which the next steps show is today.
        assertEquals(string(R.string.custom_route_date, 1), PayTests.text(dates, R.id.tvPlanTitle));
        LocalDate today = LocalDate.now();
        LocalDate tomorrow = today.plusDays(1);
        RecyclerView months = laidOut(dates.findViewById(R.id.rl_date));
        // The outer list holds one item per month: position 0 is this month, and 1 is next month
        // when tomorrow falls in it.
        RecyclerView month = laidOut(months.findViewHolderForAdapterPosition(tomorrow.getMonthValue() == today.getMonthValue() ? 0 : 1)
                .itemView.findViewById(R.id.rl_date));
        // getValue runs from Monday 1 to Sunday 7, and % 7 turns Sunday into 0, so the grid starts
        // on Sunday. For a month starting on a Wednesday, offset 3, the 15th sits at 3 + 15 - 1 =
        // 17.
        int firstWeekday = YearMonth.from(tomorrow).atDay(1).getDayOfWeek().getValue() % 7;
        click(month.findViewHolderForAdapterPosition(firstWeekday + tomorrow.getDayOfMonth() - 1).itemView);
        assertEquals(string(R.string.custom_route_date, 2), PayTests.text(dates, R.id.tvPlanTitle));
        click(dates.findViewById(R.id.btNext));
        Intent buy = shadowOf(dates).getNextStartedActivity();
        assertEquals(GenerateCustomRouteActivity.class.getName(), buy.getComponent().getClassName());
        // The chosen dates travel in order, today then tomorrow, along with the start and end
        // stations.
        assertEquals(Arrays.asList(CustomRouteTests.date(today), CustomRouteTests.date(tomorrow)), buy.getStringArrayListExtra("dates"));
        assertEquals("厦门北站", ((GetCustomRouteShifts.Station) buy.getSerializableExtra("end")).getStaName());
    }

    /** Adds a ticket holder on the list screen through its form; the type is the picker's row. */
    private static void addHolder(ActivityController<AddPassengerActivity> list, String name, String id, int typeRow) {
        // Pausing the list before the form opens, and resuming it after the result arrives,
        // follows the lifecycle of a screen that was covered and then returned to.
        list.pause();
        click(list.get().findViewById(R.id.tvAddPassenger));
        ShadowActivity.IntentForResult add = shadowOf(list.get()).getNextStartedActivityForResult();
        AddPassengerInfoActivity form = Robolectric.buildActivity(AddPassengerInfoActivity.class, add.intent).setup().get();
        ((EditText) form.findViewById(R.id.ceName)).setText(name);
        ((EditText) form.findViewById(R.id.ceId)).setText(id);
        ((EditText) form.findViewById(R.id.cePhoneNumber)).setText("13900001399");
        click(form.findViewById(R.id.tv_passenger_type));
        NumberPicker wheel = ShadowDialog.getLatestDialog().findViewById(R.id.options1);
        // NumberPicker.setValue does not notify the value-change listener, so the next line calls
        // it by hand.
        wheel.setValue(typeRow);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, typeRow);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        click(form.findViewById(R.id.btConfirm));
        // Confirming sends a request first, so the test waits until the form finishes before
        // taking its result.
        TestServer.waitFor(form::isFinishing);
        shadowOf(list.get()).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        list.resume();
    }

    @Test
    public void twoSavedPassengersBuyTwoDaysWithInsuranceAndThePayScreenShowsTheServersCharge() {
        StubServers server = TestServer.start();
        LoginInfo login = CustomRouteTests.signIn("13900001302");
        LocalDate today = LocalDate.now();
        LocalDate tomorrow = today.plusDays(1);
        GetCustomRouteStationsResult stations = CustomRouteTests.open("CR4", today);
        Intent intent = new Intent().putExtra("type", 0).putExtra("routename", "厦门—泉州城际专线")
                .putExtra("start", CustomRouteTests.station(stations, 0)).putExtra("end", CustomRouteTests.station(stations, 1))
                .putStringArrayListExtra("dates", new ArrayList<>(Arrays.asList(CustomRouteTests.date(today), CustomRouteTests.date(tomorrow))));
        GenerateCustomRouteActivity buy = PayTests.open(GenerateCustomRouteActivity.class, intent);

        // the morning shift of each day
        ListView shifts = buy.findViewById(R.id.lvShifts);
        // Each day offers two shifts; the test picks row 0, the first shift, on both days.
        TestServer.waitFor(() -> shifts.getAdapter().getCount() == 2);
        shadowOf(shifts).performItemClick(0);
        ((TabLayout) buy.findViewById(R.id.tablayout)).getTabAt(1).select();
        String tomorrowId = "CR4A/" + tomorrow.format(DateTimeFormatter.BASIC_ISO_DATE);
        // Shift ids end in the day in basic ISO form, so this waits until the list shows
        // tomorrow's shifts after the tab change.
        TestServer.waitFor(() -> ((GetCustomRouteShiftsResult.Shifts) shifts.getAdapter().getItem(0)).getId().equals(tomorrowId));
        shadowOf(shifts).performItemClick(0);

        // an adult and a child, saved through the passenger list and both chosen there
        click(buy.findViewById(R.id.tvAddPassenger));
        ShadowActivity.IntentForResult pick = shadowOf(buy).getNextStartedActivityForResult();
        ActivityController<AddPassengerActivity> list = Robolectric.buildActivity(AddPassengerActivity.class, pick.intent).setup();
        addHolder(list, "张三", CustomRouteTests.idNumber("35020319850101123"), 0);
        // The last argument picks row 0 of the type picker for the first holder and row 1 for the
        // second.
        addHolder(list, "张小明", CustomRouteTests.idNumber("35020320180601123"), 1);
        ListView saved = list.get().findViewById(R.id.lvPassenger);
        TestServer.waitFor(() -> saved.getAdapter().getCount() == 2);
        click(list.get().findViewById(R.id.btConfirm));
        assertTrue(list.get().isFinishing());
        List<Psgers> chosen = (List<Psgers>) shadowOf(list.get()).getResultIntent().getSerializableExtra("item");
        assertEquals(2, chosen.size());
        // The list is destroyed before its result is delivered, but the shadow keeps the result
        // intent for the next line.
        list.pause().stop().destroy();
        shadowOf(buy).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list.get()).getResultIntent());
        assertEquals(string(R.string.custom_route_add_passenger) + "(2)", PayTests.text(buy, R.id.tvAddPassenger));

        // insurance for each of the four tickets: 2 + 1 a day on 35 + 17.50
        click(buy.findViewById(R.id.ivInsurance));
        assertEquals("乘客意外险，共4份", PayTests.text(buy, R.id.tv_insurance_tip));
        // Two days of 35 plus 17.50 come to 105, so the remaining 6.00 is the insurance on four
        // shares.
        assertEquals("¥111.00", PayTests.text(buy, R.id.tvTotalPrice));

        click(buy.findViewById(R.id.btSubmit));
        Intent[] next = new Intent[1];
        // The buy screen may start other activities before the pay screen, so each call drains
        // started intents until one targets PayActivity, which next[0] then holds.
        TestServer.waitFor(() -> {
            while ((next[0] = shadowOf(buy).getNextStartedActivity()) != null) {
                if (next[0].getComponent().getClassName().equals(PayActivity.class.getName())) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(32, next[0].getIntExtra("bistype", 0));
        Store.Order order = server.store.ordersOf(login.getPhone()).get(0);
        assertEquals(111.0, order.amount, 0.001);
        assertEquals(2, order.info.getAsJsonArray("Tickets").size());
        // Two Tickets entries go with four tkInfos, matching two holders on each of two days.
        assertEquals(4, order.info.getAsJsonArray("tkInfos").size());
        PayActivity pay = PayTests.open(PayActivity.class, next[0]);
        assertEquals("¥111.00" + string(R.string.uint), PayTests.text(pay, R.id.tvPayExp));
        // The label joins two names with "---", and the second part is the end station.
        assertEquals("泉州客运中心站", PayTests.text(pay, R.id.tvShName).split("---")[1]);
    }

    @Test
    public void headCountRouteSoldOutShiftAndSeatsGoneMeanwhileAreRefusedAndTheUserMayRetry() {
        StubServers server = TestServer.start();
        LoginInfo other = CustomRouteTests.signIn("13900001304");
        LocalDate day = LocalDate.now().plusDays(2);
        // Another account buys 20 seats on CR2A, which makes the first shift sold out.
        CustomRouteTests.buy(other, "CR2", "CR2A", Collections.emptyList(), 20, day);
        LoginInfo login = CustomRouteTests.signIn("13900001303");
        GetCustomRouteStationsResult stations = CustomRouteTests.open("CR2", day);
        Intent intent = new Intent().putExtra("type", 0).putExtra("routename", "中山路—高崎机场快线")
                .putExtra("start", CustomRouteTests.station(stations, 1)).putExtra("end", CustomRouteTests.station(stations, 3))
                .putStringArrayListExtra("dates", new ArrayList<>(Collections.singletonList(CustomRouteTests.date(day))));
        GenerateCustomRouteActivity buy = PayTests.open(GenerateCustomRouteActivity.class, intent);
        // This route sells by head count, so the screen shows the ticket counter instead of the
        // passenger list.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.rlAddTicket).getVisibility());
        assertEquals(View.GONE, buy.findViewById(R.id.llNowPassenger).getVisibility());

        // the first shift is sold out; the second, from 厦门站 to the airport: 13 a head
        ListView shifts = buy.findViewById(R.id.lvShifts);
        TestServer.waitFor(() -> shifts.getAdapter().getCount() == 2);
        shadowOf(shifts).performItemClick(0);
        assertEquals(string(R.string.no_ticket), ShadowToast.getTextOfLatestToast());
        shadowOf(shifts).performItemClick(1);
        click(buy.findViewById(R.id.btSubmit));
        assertEquals(string(R.string.custom_route_passenger_err1), ShadowToast.getTextOfLatestToast());
        click(buy.findViewById(R.id.tvPlus));
        click(buy.findViewById(R.id.tvPlus));
        // Two taps on plus at 13 a head give 26.00.
        assertEquals("¥26.00", PayTests.text(buy, R.id.tvTotalPrice));

        // meanwhile another passenger takes all but one seat: the server refuses, submit comes back
        CustomRouteTests.buy(other, "CR2", "CR2B", Collections.emptyList(), 19, day);
        click(buy.findViewById(R.id.btSubmit));
        TestServer.waitFor(() -> buy.findViewById(R.id.btSubmit).isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("午班余票不足"));
        // A refused submit leaves no order for this account.
        assertEquals(0, server.store.ordersOf(login.getPhone()).size());
        TestServer.settle();
        // One ticket fits the remaining seat, so the retry succeeds with an amount of 13.
        click(buy.findViewById(R.id.tvMinus));
        click(buy.findViewById(R.id.btSubmit));
        TestServer.waitFor(() -> server.store.ordersOf(login.getPhone()).size() == 1);
        assertEquals(13.0, server.store.ordersOf(login.getPhone()).get(0).amount, 0.001);
    }

    /** The account's saved ticket holders, after one is added through the app's request. */
    private static List<JsonObject> saveHolder(StubServers server, LoginInfo login, Psgers holder) {
        AddMyTicketPersonList add = new AddMyTicketPersonList();
        add.setPhone(login.getPhone());
        add.setToken(login.getToken());
        add.setPsgers(Collections.singletonList(holder));
        PayTests.call(t -> t.requestAddMyTicketPersonList(add));
        // The returned list is read again after later edits, so the assertions see what the server
        // changed.
        return CustomRoute.persons(server.store.account(login.getPhone()));
    }

    @Test
    public void aPassportHolderRenamedKeepsThePassport() {
        StubServers server = TestServer.start();
        LoginInfo login = CustomRouteTests.signIn("13900001306");
        Psgers passport = CustomRouteTests.passenger("王五", "E12345678", 1);
        // The test then checks that the ID type and number are unchanged after the name is edited.
        passport.setIdType(5);
        List<JsonObject> saved = saveHolder(server, login, passport);

        ActivityController<AddPassengerActivity> list = Robolectric.buildActivity(AddPassengerActivity.class).setup();
        ListView rows = list.get().findViewById(R.id.lvPassenger);
        TestServer.waitFor(() -> rows.getAdapter().getCount() == 1);
        list.pause();
        // The row's tvDelete control opens EditPassengerActivity, which the test takes from the
        // list's started activities.
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvDelete));
        EditPassengerActivity edit = PayTests.open(EditPassengerActivity.class, shadowOf(list.get()).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.ceName)).setText("王五一");
        click(edit.findViewById(R.id.btFinish));
        TestServer.waitFor(edit::isFinishing);
        assertEquals("王五一", saved.get(0).get("Name").getAsString());
        assertEquals(5, saved.get(0).get("IdType").getAsInt());
        assertEquals("E12345678", saved.get(0).get("Identity").getAsString());
        list.stop().destroy();
    }

    @Test
    public void aSavedHolderIsEditedThenDeletedFromThePassengerList() {
        StubServers server = TestServer.start();
        LoginInfo login = CustomRouteTests.signIn("13900001305");
        List<JsonObject> saved = saveHolder(server, login,
                CustomRouteTests.passenger("李四", CustomRouteTests.idNumber("35020319800202456"), 1));
        assertEquals(1, saved.size());

        ActivityController<AddPassengerActivity> list = Robolectric.buildActivity(AddPassengerActivity.class).setup();
        ListView rows = list.get().findViewById(R.id.lvPassenger);
        TestServer.waitFor(() -> rows.getAdapter().getCount() == 1);
        list.pause();
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvDelete));
        EditPassengerActivity edit = PayTests.open(EditPassengerActivity.class, shadowOf(list.get()).getNextStartedActivity());
        assertEquals("李四", PayTests.text(edit, R.id.ceName));
        ((EditText) edit.findViewById(R.id.ceName)).setText("李四光");
        click(edit.findViewById(R.id.btFinish));
        TestServer.waitFor(edit::isFinishing);
        assertEquals("李四光", saved.get(0).get("Name").getAsString());
        assertEquals(CustomRouteTests.idNumber("35020319800202456"), saved.get(0).get("Identity").getAsString());
        // Resuming the list makes it show the new name; the row text begins with the name followed
        // by "(".
        list.resume();
        TestServer.waitFor(() -> ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvPassengerName))
                .getText().toString().startsWith("李四光("));

        list.pause();
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvDelete));
        EditPassengerActivity delete = PayTests.open(EditPassengerActivity.class, shadowOf(list.get()).getNextStartedActivity());
        // Deleting needs the confirmation dialog to be accepted before the request is sent.
        click(delete.findViewById(R.id.btDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes));
        TestServer.waitFor(delete::isFinishing);
        assertTrue(saved.isEmpty());
        list.resume();
        TestServer.waitFor(() -> rows.getAdapter().getCount() == 0);
        list.pause().stop().destroy();
    }
}
