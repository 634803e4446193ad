/*
 * Robolectric tests of RentViewController, attached to a bare AppCompatActivity, with Host
 * recording the events the module raises when it wants a screen opened. The tests open those
 * screens themselves (city, store, search, car list, order confirmation), read their result
 * intents, and feed the answers back through onActivityInteracteViewListener under an interaction
 * number. The orders that result land in the test server's store. There the tests check the
 * recorded addresses, types and amounts, and advance the status with tick. One test uses the
 * rental requests directly to check availability, cancellation and weekend prices, and the last
 * fills the chartered form until it opens the dialer.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.requestbean.CancelOrder;
import com.cymelio.passenger.bean.requestbean.GenerateLeaseOrder;
import com.cymelio.passenger.bean.requestbean.GetLeaseCars;
import com.cymelio.passenger.bean.requestbean.GetLeaseEstimateInfo;
import com.cymelio.passenger.bean.requestbean.LeaseCarInfo;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.GenerateLeaseOrderResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseCarsResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.Store;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.viewcontroller.RentViewController;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.widget.viewcontroller.ViewController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubserver.StubServers;

/**
 * Car rental and the chartered-car form in a plain host that opens the screens the rent
 * module asks for, as MainActivity does, and hands their answers back; against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RentCarTest {

    /** What MainActivity gets from the rent module: the event and its data. */
    static final class Host implements ViewController.OnViewControllerChangeListener {
        /**
         * Every event is kept in order, so a test can check the latest one or whether one was
         * raised at all.
         */
        final List<Integer> events = new ArrayList<>();
        /**
         * Only the data of the latest event is kept, and it is overwritten on each call.
         */
        String data;

        @Override
        public void onViewControllerChangeListener(int eventType, String data) {
            events.add(eventType);
            this.data = data;
        }

        @Override
        public void onViewControllerChangeToTaxiListener(boolean isTaxi, int bisType) {
        }
    }

    private final Host host = new Host();
    private StubServers server;
    private LoginInfo login;
    private AppCompatActivity home;
    private RentViewController rent;

    @After
    public void tearDown() {
        // Runs pending main-looper work before the screens are destroyed and the sticky events
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
        PayTests.closeAll();
    }

    /** The rent module as the home screen sets it up for rental (bisType 10), with the LEASE* sys codes. */
    private void open(String phone) {
        server = TestServer.start();
        login = PayTests.signIn(phone);
        // A bare AppCompatActivity takes the place of the home screen. The module's views are
        // attached to its container, where form() finds llRentView.
        home = PayTests.open(AppCompatActivity.class, new Intent());
        LinearLayout container = new LinearLayout(home);
        home.setContentView(container);
        rent = new RentViewController(home);
        rent.attachRoot(container);
        rent.setOnViewControllerChangeListener(host);
        rent.setLoginInfo(login);
        // Privileges and the three LEASE param codes come from the same requests the home screen
        // makes. The codes are asked for by ParamType here, with CcType left empty.
        rent.setUserPrivilige(JsonUtil.fromJson(PayTests.call(t -> t.requestGetUserPrivilige(login)), UserPrivilige.class));
        GetSysCode sysCode = new GetSysCode();
        sysCode.setParamType("LEASEGETFLAG,LEASEGETDEFAULT,LEASEDRIVERFLAG");
        sysCode.setCcType("");
        rent.setGetSysCodeResult(JsonUtil.fromJson(PayTests.call(t -> t.requestGetSysCode(sysCode)), GetSysCodeResult.class));
        rent.setBisType(10);
        rent.refreshData(10);
    }

    /** The rent form (0) or the chartered form (1). */
    private View form(int index) {
        return ((ViewGroup) home.findViewById(R.id.llRentView)).getChildAt(index);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns a wheel of the picker on screen. */
    static void turn(int wheel, int value) {
        NumberPicker picker = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(wheel);
        // setValue alone does not call the change listener, so the test calls it with the new
        // value, as a user's turn would.
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, value);
    }

    static int slot(String time) {
        NumberPicker picker = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.options2);
        // Returns the index of the time among the second wheel's shown values, or -1 when that
        // slot is not shown.
        return Arrays.asList(picker.getDisplayedValues()).indexOf(time);
    }

    static void submitPicker() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
    }

    /** A city from ChangeRentCityActvity (events 22, 23), handed back as interaction 12 or 13. */
    private void chooseCity(int row, int interaction) {
        click(form(0).findViewById(row));
        assertEquals(interaction + 10, (int) host.events.get(host.events.size() - 1));
        // Both city rows use the same screen opened with from=end. Which end the answer fills is
        // decided only by the interaction number handed back.
        ChangeRentCityActvity cities = PayTests.open(ChangeRentCityActvity.class, new Intent().putExtra("from", "end"));
        RecyclerView list = ((EasyRecyclerView) cities.findViewById(R.id.rlCity)).getRecyclerView();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // laidOut gives the recycler its view holders, so that row 0 can be found and clicked.
        click(InvoiceActivityTest.laidOut(list).findViewHolderForAdapterPosition(0).itemView);
        City city = (City) shadowOf(cities).getResultIntent().getSerializableExtra("city");
        assertEquals("厦门市", city.getName());
        rent.onActivityInteracteViewListener(interaction, JsonUtil.toJson(city));
    }

    /** Goes on from the form to the cars, picks the first shown, and confirms the order. */
    private void confirmFirstCar(SelectRentCarActivity select) {
        RecyclerView cars = select.findViewById(R.id.rlRentCar);
        click(InvoiceActivityTest.laidOut(cars).findViewHolderForAdapterPosition(0).itemView);
        // The confirmation screen is started asynchronously after the car tap, so the test waits
        // for the intent before opening it.
        TestServer.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        GenerateLeaseOrderActivity confirm = PayTests.open(GenerateLeaseOrderActivity.class, shadowOf(select).getNextStartedActivity());
        assertEquals(View.GONE, confirm.findViewById(R.id.llReason).getVisibility());
        String fee = PayTests.text(confirm, R.id.tvFee);
        confirm.findViewById(R.id.btnGenerate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        // Confirming finishes both the confirmation screen and the car list.
        TestServer.waitFor(confirm::isFinishing);
        assertTrue(select.isFinishing());
        // The fee shown before confirming must equal the amount the server stored, with two
        // decimals and the yuan suffix.
        assertEquals(String.format(Locale.ROOT, "%.2f元", lastOrder().amount), fee);
    }

    private SelectRentCarActivity goToCars() {
        click(form(0).findViewById(R.id.btRent));
        // btRent starts SelectRentCarActivity from home. The test opens that same intent, so the
        // car list sees the form's choices.
        SelectRentCarActivity select = PayTests.open(SelectRentCarActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView cars = select.findViewById(R.id.rlRentCar);
        TestServer.waitFor(() -> cars.getAdapter().getItemCount() > 0);
        return select;
    }

    private stubserver.Store.Order lastOrder() {
        List<stubserver.Store.Order> mine = server.store.ordersOf(login.getPhone());
        // The last order the server stored for this passenger is the one just confirmed.
        return mine.get(mine.size() - 1);
    }

    @Test
    public void aCarIsRentedAtAStoreOfTheCityForTheTimesChosenAndShownInItsDetail() {
        open("13900001201");
        // Interactions 12 and 13 hand the chosen city back for the pickup and return ends.
        chooseCity(R.id.rlGetCarCity, 12);
        chooseCity(R.id.rlSendCarCity, 13);
        assertEquals("厦门市", text(form(0), R.id.tvGetCarCity));
        // the city's nearest store is taken for both ends until another is chosen
        TestServer.waitFor(() -> text(form(0), R.id.tvGetCarAddress).equals("软件园门店"));

        click(form(0).findViewById(R.id.rlGetCarAddress));
        // Event 19 asks the host for the pickup store.
        TestServer.waitFor(() -> host.events.contains(19));
        SelectStoreActivity stores = PayTests.open(SelectStoreActivity.class, new Intent());
        ListView districts = stores.findViewById(R.id.lv_menu);
        assertEquals(2, districts.getAdapter().getCount());
        // Row 1 of the district menu is chosen, then row 2 of that district's store list gives the
        // store asserted below.
        districts.performItemClick(null, 1, 1);
        assertEquals("思明区", PayTests.text(stores, R.id.tv_titile));
        ((ListView) stores.findViewById(R.id.lv_home)).performItemClick(null, 2, 2);
        Store store = (Store) shadowOf(stores).getResultIntent().getSerializableExtra("item");
        assertEquals("厦门站门店", store.getName());
        // Interaction 15 hands the pickup store back to the module.
        rent.onActivityInteracteViewListener(15, JsonUtil.toJson(store));
        assertEquals("厦门站门店", text(form(0), R.id.tvGetCarAddress));

        // from tomorrow 10:00; the return picker follows at the same time, four days from today
        click(form(0).findViewById(R.id.llRentStartTime));
        // The first wheel is the day and the second the time slot. Pickup is day 1 and return day
        // 4, both at 10:00.
        turn(R.id.options1, 1);
        turn(R.id.options2, slot("10:00"));
        submitPicker();
        turn(R.id.options1, 4);
        turn(R.id.options2, slot("10:00"));
        submitPicker();
        // 4 − 1 gives 3 rental days, with both ends at the same hour.
        assertEquals("3", text(form(0), R.id.tvRentDay));

        SelectRentCarActivity select = goToCars();
        RecyclerView cars = select.findViewById(R.id.rlRentCar);
        assertEquals(2, cars.getAdapter().getItemCount());
        select.findViewById(R.id.tv_right).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) filter.getContentView().findViewById(R.id.gvBrand)).performItemClick(null, 1, 1);
        filter.getContentView().findViewById(R.id.btnFilterConfirm).performClick();
        assertEquals(1, cars.getAdapter().getItemCount());
        confirmFirstCar(select);

        stubserver.Store.Order order = lastOrder();
        // The server kept the rental bisType. The station store was used for both ends, because no
        // return store was picked apart from it.
        assertEquals(10, order.bisType);
        assertEquals("丰田凯美瑞", order.info.getAsJsonObject("CarInfo").get("Brand").getAsString());
        assertEquals("厦门站门店", order.info.get("SrcAdr").getAsString());
        assertEquals("厦门站门店", order.info.get("DestAdr").getAsString());
        // Each tick advances the order by one step: 2, then 3, then 4, then 6.
        for (int status : new int[]{2, 3, 4, 6}) {
            server.store.tick();
            assertEquals(status, order.status);
        }
        TripRentDetailActivity detail = TripRentDetailActivityTest.open(login, order);
        assertEquals("丰田凯美瑞", PayTests.text(detail, R.id.tvBrand));
        assertEquals("3", PayTests.text(detail, R.id.tvRentDay));
        // The detail screen shows the server's amount with two decimals.
        assertEquals(String.format(Locale.ROOT, "%.2f", order.amount), PayTests.text(detail, R.id.tvTripFee));
    }

    /** The store of that name, picked on SelectStoreActivity after the module asked for it with the event. */
    private Store pickStore(int row, int event, String name) {
        click(form(0).findViewById(row));
        TestServer.waitFor(() -> host.events.contains(event));
        SelectStoreActivity stores = PayTests.open(SelectStoreActivity.class, new Intent());
        ListView list = stores.findViewById(R.id.lv_home);
        // Each row is clicked in turn and the result intent is read after each click, since only
        // the click sets the returned store. If no row matches, the test fails with the store's
        // name.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.performItemClick(null, i, i);
            Store store = (Store) shadowOf(stores).getResultIntent().getSerializableExtra("item");
            if (store != null && name.equals(store.getName())) {
                return store;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void aReturnStoreChosenFirstIsKeptWhenTheGetStoreIsChosen() {
        open("13900001287");
        chooseCity(R.id.rlGetCarCity, 12);
        chooseCity(R.id.rlSendCarCity, 13);
        TestServer.waitFor(() -> text(form(0), R.id.tvGetCarAddress).equals("软件园门店"));

        // The return store (event 21, interaction 16) is picked before the pickup store (event 19,
        // interaction 15). Picking the pickup store afterwards must not overwrite the return
        // store.
        rent.onActivityInteracteViewListener(16, JsonUtil.toJson(pickStore(R.id.rlReturnCarAddress, 21, "高崎机场门店")));
        rent.onActivityInteracteViewListener(15, JsonUtil.toJson(pickStore(R.id.rlGetCarAddress, 19, "厦门站门店")));
        assertEquals("高崎机场门店", text(form(0), R.id.tvReturnCarAddress));

        confirmFirstCar(goToCars());
        stubserver.Store.Order order = lastOrder();
        assertEquals("厦门站门店", order.info.get("SrcAdr").getAsString());
        assertEquals("高崎机场门店", order.info.get("DestAdr").getAsString());
    }

    @Test
    public void aDoorToDoorRentalTakesItsAddressFromTheSearch() {
        open("13900001202");
        City xiamen = new City();
        xiamen.setName("厦门市");
        xiamen.setAdcode("350200");
        xiamen.setCode("350200");
        // The cities are set directly instead of through the city screen, then refreshData reloads
        // the form. The test waits until a store is filled in.
        rent.setGetCarCity(xiamen);
        rent.setReturnCarCity(xiamen);
        rent.refreshData(10);
        TestServer.waitFor(() -> text(form(0), R.id.tvReturnCarAddress).equals("软件园门店"));

        // The door-delivery switch changes the pickup title. The address row then asks for a
        // search (event 18) instead of a store.
        click(form(0).findViewById(R.id.ivSendToHome));
        assertEquals(home.getString(R.string.rent_title4), text(form(0), R.id.tvGetCarTitle));
        click(form(0).findViewById(R.id.rlGetCarAddress));
        assertEquals(18, (int) host.events.get(host.events.size() - 1));
        // The search screen is opened with the city from the event's data, as the host would pass
        // it.
        SearchActivity search = PayTests.open(SearchActivity.class, new Intent().putExtra("from", "rent_start")
                .putExtra("city", JsonUtil.fromJson(host.data, City.class)));
        // The result list read below belongs to the end field, so focus goes there before the text
        // is typed.
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.etEnd));
        ListView results = search.findViewById(R.id.lvEndPosition);
        ((EditText) search.findViewById(R.id.etEnd)).setText("厦门站");
        TestServer.waitFor(() -> results.getAdapter().getCount() > 0);
        results.performItemClick(null, 0, 0);
        TestServer.waitFor(search::isFinishing);
        PositionEntity place = (PositionEntity) shadowOf(search).getResultIntent().getSerializableExtra("item");
        // Interaction 10 hands the searched place back as the pickup address.
        rent.onActivityInteracteViewListener(10, JsonUtil.toJson(place));
        assertEquals("厦门站", text(form(0), R.id.tvGetCarAddress));

        // cars come to the door from the city's stores that deliver (not the airport store)
        SelectRentCarActivity select = goToCars();
        // The car request for this door-to-door pickup carried gctype 1.
        assertEquals(1, server.lastBody("/Passenger/GetLeaseCars.aspx").get("gctype").getAsInt());
        RecyclerView cars = InvoiceActivityTest.laidOut(select.findViewById(R.id.rlRentCar));
        for (int i = 0; i < cars.getAdapter().getItemCount(); i++) {
            assertFalse(text(cars.findViewHolderForAdapterPosition(i).itemView, R.id.tvRentCarName).equals("本田雅阁"));
        }
        confirmFirstCar(select);

        stubserver.Store.Order order = lastOrder();
        // The pickup is recorded as SrcType 1 with the searched place and its latitude. The
        // unchanged return end stays at the store with DesType 2.
        assertEquals(1, order.info.get("SrcType").getAsInt());
        assertEquals("厦门站", order.info.get("SrcAdr").getAsString());
        assertEquals(place.latitue, order.info.get("Lat").getAsDouble(), 1e-6);
        assertEquals(2, order.info.get("DesType").getAsInt());
        assertEquals("软件园门店", order.info.get("DestAdr").getAsString());
    }

    /** A rental as the app sends it: a car model of the station store (2), picked up and returned there. */
    private String book(int model, String start, String end, int driver) {
        GenerateLeaseOrder order = new GenerateLeaseOrder();
        order.setPhone(login.getPhone());
        order.setToken(login.getToken());
        order.setBisType(10);
        order.setCartype(model);
        order.setDriflag(driver);
        order.setsTime(start);
        order.seteTime(end);
        LeaseCarInfo station = new LeaseCarInfo();
        station.setId(2);
        order.setGetInfo(station);
        order.setReturnInfo(station);
        return PayTests.call(t -> t.requestGenerateLeaseOrder(order));
    }

    private List<GetLeaseCarsResult.Cars> cars(String start, String end) {
        GetLeaseCars query = new GetLeaseCars();
        query.setPhone(login.getPhone());
        query.setToken(login.getToken());
        query.setAreacode("3502");
        // Area 3502 and store 2 match the station store that book uses.
        query.setStoreid(2);
        query.setsTime(start);
        query.seteTime(end);
        return JsonUtil.fromJson(PayTests.call(t -> t.requestGetLeaseCars(query)), GetLeaseCarsResult.class).getCars();
    }

    @Test
    public void aCarTakenForSomeDaysIsNeitherOfferedNorBookedAgainThenAndWeekendsCostMore() {
        server = TestServer.start();
        login = PayTests.signIn("13900001204");
        // the station store's one 凯美瑞 (21), Monday 4 to Wednesday 6 March 2030, 10:00 in China
        GenerateLeaseOrderResult first = JsonUtil.fromJson(book(21, "2030-03-04 02:00:00", "2030-03-06 02:00:00", 0), GenerateLeaseOrderResult.class);
        assertEquals(0, first.getErrNo());
        // 5–7 March overlaps 4–6 for the same model, so the second booking gets ErrNo 2.
        assertEquals(2, JsonUtil.fromJson(book(21, "2030-03-05 02:00:00", "2030-03-07 02:00:00", 0), GenerateLeaseOrderResult.class).getErrNo());
        // For the overlapping days, only the other model, 22, is offered.
        List<GetLeaseCarsResult.Cars> offered = cars("2030-03-05 02:00:00", "2030-03-07 02:00:00");
        assertEquals(1, offered.size());
        assertEquals(22, offered.get(0).getId());
        // 6–8 March starts exactly when the first booking ends, and it is accepted. A shared
        // boundary is therefore not a clash.
        assertEquals(0, JsonUtil.fromJson(book(21, "2030-03-06 02:00:00", "2030-03-08 02:00:00", 0), GenerateLeaseOrderResult.class).getErrNo());
        // once the first is cancelled its days are free again
        PayTests.call(t -> {
            CancelOrder cancel = new CancelOrder();
            cancel.setPhone(login.getPhone());
            cancel.setToken(login.getToken());
            cancel.setoId(first.getOId());
            t.requestCancelLeaseOrder(cancel);
        });
        // With the first booking cancelled, both cars are offered for 4–5 March again.
        assertEquals(2, cars("2030-03-04 02:00:00", "2030-03-05 02:00:00").size());

        // Friday and Saturday with a driver: the Saturday rent is a fifth dearer
        GetLeaseCarsResult.Cars passat = cars("2030-03-08 02:00:00", "2030-03-10 02:00:00").get(1);
        // The Friday rent is 240. The Saturday rent is 288, that is 240 × 1.2, and it is flagged
        // special.
        assertEquals(240, passat.getRents().get(0).getRent(), 0);
        assertEquals(288, passat.getRents().get(1).getRent(), 0);
        assertEquals(1, passat.getRents().get(1).getSpecial());
        GetLeaseEstimateInfo estimate = new GetLeaseEstimateInfo();
        estimate.setPhone(login.getPhone());
        estimate.setToken(login.getToken());
        estimate.setCartype(22);
        estimate.setDriflag(1);
        estimate.setsTime("2030-03-08 02:00:00");
        estimate.seteTime("2030-03-10 02:00:00");
        // With a driver (driflag 1), the estimate for the same two days is 1228.00, more than the
        // 528 of rent alone.
        assertEquals("1228.00元", JsonUtil.fromJson(PayTests.call(t -> t.requestGetLeaseEstimateInfo(estimate)),
                GetLeaseEstimateInfoResult.class).getExprange());
    }

    @Test
    public void theCharteredFormTakesAContactPeopleCarsAndTimesThenCallsToCharter() {
        open("13900001203");
        View charter = form(1);
        // The chartered form exists as child 1 but stays hidden while the module shows rental.
        assertEquals(View.GONE, charter.getVisibility());
        click(charter.findViewById(R.id.ivContacts));
        // Event 25 asks the host for a contact. Interaction 17 hands one back, and it fills the
        // phone field.
        assertEquals(25, (int) host.events.get(host.events.size() - 1));
        TgtInfo contact = new TgtInfo();
        contact.tgtName = "王五";
        contact.tgtPhone = "13900001299";
        rent.onActivityInteracteViewListener(17, JsonUtil.toJson(contact));
        assertEquals("13900001299", text(charter, R.id.tvPhone));

        click(charter.findViewById(R.id.btRent));
        // Submitting before the people and car counts are filled shows the person error.
        assertEquals(home.getString(R.string.charter_person_err), ShadowToast.getTextOfLatestToast());
        ((EditText) charter.findViewById(R.id.etPersonNumber)).setText("12");
        ((EditText) charter.findViewById(R.id.etCarNumber)).setText("1");
        click(charter.findViewById(R.id.tvStartTime));
        // A start on day 2 and an end on day 1 put the end before the start, which is refused with
        // the end-time toast.
        turn(R.id.options1, 2);
        submitPicker();
        click(charter.findViewById(R.id.tvEndTime));
        turn(R.id.options1, 1);
        submitPicker();
        click(charter.findViewById(R.id.btRent));
        assertEquals(home.getString(R.string.end_time_err), ShadowToast.getTextOfLatestToast());

        click(charter.findViewById(R.id.tvEndTime));
        // An end on day 3 comes after the start, so the form passes its checks.
        turn(R.id.options1, 3);
        submitPicker();
        // Api.CustomerPhone is static, so it is set only around this click and reset in finally
        // for other tests.
        Api.CustomerPhone = "4008001234";
        try {
            click(charter.findViewById(R.id.btRent));
        } finally {
            Api.CustomerPhone = "";
        }
        // A valid chartered form opens the dialer on the customer phone.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }
}
