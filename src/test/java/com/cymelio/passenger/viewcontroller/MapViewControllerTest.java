/*
 * Drives the map module's hailing flow under Robolectric against the server that
 * TestServer.start() returns. open() builds a bare AppCompatActivity with a LinearLayout root and
 * attaches a MapViewController to it. It registers a Host that acts on the events the tests
 * follow, then loads the login, privileges and sys codes from the server. choose, route and submit
 * pick a business type, hand over the start and end, and press submit on the visible form; Host
 * keeps the order it receives with event 8. poll and tickUntil then alternate server.store.tick()
 * with GetOrder requests passed to processOrderInfo, so each test steps the server's order through
 * its states and checks both that record and the views.
 */
package com.cymelio.passenger.viewcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.activity.GenerateLeaseOrderActivity;
import com.cymelio.passenger.activity.RemarkActivity;
import com.cymelio.passenger.activity.SelectRentCarActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.requestbean.AlarmSignal;
import com.cymelio.passenger.bean.requestbean.CancelOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrderConfirm;
import com.cymelio.passenger.bean.requestbean.GenerateLeaseOrder;
import com.cymelio.passenger.bean.requestbean.GetCancelFee;
import com.cymelio.passenger.bean.requestbean.GetConfirmOrderList;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.AlarmSignalResult;
import com.cymelio.passenger.bean.resultbean.CancelOrderConfirmResult;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetConfirmOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.widget.viewcontroller.ViewController;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubserver.Store;
import stubserver.StubServers;

/**
 * Hailing on the map module (and the order part of the village line) in a plain host that handles the events as
 * MainActivity does, against the stand-in server; the host polls GetOrder and hands each state on.
 */
@RunWith(RobolectricTestRunner.class)
public class MapViewControllerTest {

    /** What MainActivity does with the events followed here: order type 4, car type 13, order placed 8 and 27. */
    static class Host implements ViewController.OnViewControllerChangeListener {
        /**
         * Every event type is recorded in arrival order, including ones Host does nothing with, so
         * a test can check which events were raised (the approval test expects 26 and 27 but not
         * 8).
         */
        final List<Integer> events = new ArrayList<>();
        /**
         * open assigns this right after registering the listener; any handled event arriving while
         * it is still null would throw a NullPointerException.
         */
        MapViewController map;
        /**
         * Stays null until an event 8 brings an order; submit waits on it, and a test can set it
         * back to null to see whether a later submit produced another order.
         */
        Order order;

        @Override
        public void onViewControllerChangeListener(int eventType, String data) {
            events.add(eventType);
            if (eventType == 4) {
                // The data string is parsed as an int, so a non-numeric value throws
                // NumberFormatException; the tests send "4" for day rent and "12" for the rent
                // tab.
                map.setOrderType(Integer.parseInt(data));
            } else if (eventType == 13) {
                map.setCarType(Integer.parseInt(data));
            } else if (eventType == 8) {
                // The order is stored before processOrder runs, so submit's wait on host.order
                // ends as soon as this branch is reached.
                order = JsonUtil.fromJson(data, Order.class);
                map.processOrder();
            } else if (eventType == 27) {
                // Event 27 is answered by sending interaction 18 back into the module.
                map.onActivityInteracteViewListener(18, null);
            }
        }

        /**
         * Left empty; no test follows the taxi switch.
         */
        @Override
        public void onViewControllerChangeToTaxiListener(boolean isTaxi, int bisType) {
        }
    }

    private StubServers server;
    private Activity activity;
    private LinearLayout container;
    private MapViewController map;
    private LoginInfo login;
    private final Host host = new Host();

    /** The reply body of one request the app's HttpRequestTask sends. */
    static String call(Consumer<HttpRequestTask> send) {
        // A one-element array lets the lambda store the reply, because a local captured by a
        // lambda must be effectively final.
        String[] body = new String[1];
        HttpRequestTask task = new HttpRequestTask();
        // Only the body is kept and the code is ignored, so an error reply also ends the wait as
        // long as its body is not null.
        task.setOnHttpResponseListener((code, result) -> body[0] = result);
        send.accept(task);
        // Returns only after waitFor sees a stored body, which turns the listener-based request
        // into a blocking call.
        TestServer.waitFor(() -> body[0] != null);
        return body[0];
    }

    static PositionEntity place(double lat, double lng, String address, String adCode) {
        // The city name is fixed; tests that need zone or site ids set them on the returned
        // entity.
        PositionEntity p = new PositionEntity(lat, lng, address, "厦门市");
        p.setAdCode(adCode);
        return p;
    }

    static final PositionEntity CITY_HALL = place(24.479700, 118.089500, "厦门市人民政府", "350203");
    static final PositionEntity STATION = place(24.468400, 118.116700, "厦门站", "350203");

    /** The host screen with the map module, signed in, with the server's privileges and sys codes. */
    private void open(String phone) {
        // The server is started before signIn, and every later call in the test goes to it.
        server = TestServer.start();
        login = TestServer.signIn(phone);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        container = new LinearLayout(activity);
        activity.setContentView(container);
        map = new MapViewController(activity);
        // Attaching to the container lets container.findViewById reach all of the module's views.
        map.attachRoot(container);
        map.setOnViewControllerChangeListener(host);
        host.map = map;
        map.setLoginInfo(login);
        // Privileges and sys codes are fetched through call, which blocks, so they are in place
        // before choose builds the tabs.
        map.setUserPrivilige(JsonUtil.fromJson(call(t -> t.requestGetUserPrivilige(login)), UserPrivilige.class));
        GetSysCode getSysCode = new GetSysCode();
        // The three param types and the cc type are requested together in one GetSysCode request.
        getSysCode.setParamType("APPROVEBUSINESS,ORDERTYPEDAYS,HYDZTOGETHERBIZ");
        getSysCode.setCcType("HYDZ_SENDTYPE");
        map.setGetSysCodeResult(JsonUtil.fromJson(call(t -> t.requestGetSysCode(getSysCode)), GetSysCodeResult.class));
    }

    /** The module chosen on the bar, as MainActivity's changeBottomIcon does it. */
    private void choose(int bisType) {
        // setBisType must come first, because updateCarType and generateTabs follow it in the same
        // order changeBottomIcon uses.
        map.setBisType(bisType);
        map.updateCarType();
        map.generateTabs();
    }

    /** Start and destination handed over as after SearchActivity (ia 4 and 5; 24 and 25 for the village line). */
    private void route(PositionEntity start, PositionEntity end, boolean village) {
        map.setStartPositionEntity(start);
        // Each position is followed by its interaction code, start before end: 4 and 5 for the
        // ordinary form, 24 and 25 for the village line.
        map.onActivityInteracteViewListener(village ? 24 : 4, null);
        map.setEndPositionEntity(end);
        map.onActivityInteracteViewListener(village ? 25 : 5, null);
    }

    /** The order form in view: the first (OrderViewController) or the second (village) child of llSubmitOrder. */
    private View form(boolean village) {
        // The children of llSubmitOrder are used by index: 0 is the order form, 1 the village
        // form, and 2 the rent form in the rent test.
        return ((ViewGroup) container.findViewById(R.id.llSubmitOrder)).getChildAt(village ? 1 : 0);
    }

    private String text(int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }

    /** Submits the form and waits for the host to get the order. */
    private Store.Order submit(boolean village) {
        TextView fore = form(village).findViewById(R.id.tvForeInfo);
        // Waits for the estimate to be shown before clicking, so the submit happens after the
        // estimate request has been answered.
        TestServer.waitFor(() -> fore.getText().length() > 0);
        form(village).findViewById(R.id.btSubmitOrder).performClick();
        TestServer.waitFor(() -> host.order != null);
        // Returns the server's own record by oid; tests read its status and amount and change
        // fields such as paid directly.
        return server.store.order(host.order.getOid());
    }

    /** One GetOrder poll, as MainActivity's 3-s timer sends it, handed to the map module. */
    private GetOrderState poll() {
        // Built from login and host.order, so this needs a submitted order; with host.order null
        // it would throw.
        GetOrder getOrder = new GetOrder();
        getOrder.setPhone(login.getPhone());
        getOrder.setToken(login.getToken());
        getOrder.setoId(host.order.getOid());
        GetOrderState state = JsonUtil.fromJson(call(t -> t.requestGetOrder(getOrder)), GetOrderState.class);
        // Hands the state to the module, which updates the order views the tests then read.
        map.processOrderInfo(state);
        return state;
    }

    private GetOrderState tickUntil(int status) {
        GetOrderState state = poll();
        // Polls once, then makes at most ten tick-and-poll rounds until the status matches; if it
        // is still different, the assert fails and shows the last status.
        for (int i = 0; i < 10 && state.getStatus() != status; i++) {
            server.store.tick();
            state = poll();
        }
        assertEquals(status, state.getStatus());
        return state;
    }

    /** The text of the message dialog on screen (not the progress dialog). */
    static String dialogText() {
        // The latest dialog is accepted only once it is showing and has the hint text view; a
        // progress dialog lacks that view, so the wait goes on past it.
        TestServer.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_hint_text_context) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_context)).getText().toString();
    }

    private GetCancelFeeResult cancelFee() {
        GetCancelFee getCancelFee = new GetCancelFee();
        getCancelFee.setPhone(login.getPhone());
        getCancelFee.setToken(login.getToken());
        getCancelFee.setOid(host.order.getOid());
        return JsonUtil.fromJson(call(t -> t.requestGetCancelFee(getCancelFee)), GetCancelFeeResult.class);
    }

    private LoginInfoResult cancel(int reason, String desc) {
        CancelOrder cancelOrder = new CancelOrder();
        cancelOrder.setPhone(login.getPhone());
        cancelOrder.setToken(login.getToken());
        cancelOrder.setoId(host.order.getOid());
        cancelOrder.setReason(reason);
        cancelOrder.setDesc(desc);
        return JsonUtil.fromJson(call(t -> t.requestCancelOrder(cancelOrder)), LoginInfoResult.class);
    }

    @Before
    public void setUp() {
        // Clears toasts so that getTextOfLatestToast cannot return one from an earlier test.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // Removes sticky events such as the GenerateLeaseOrder posted in the rent test, so they do
        // not reach the next test.
        TestServer.clearStickyEvents();
    }

    @Test
    public void taxiFromStartToDestinationGoesFromSearchingToTheDriverToTheFare() {
        open("13900200101");
        choose(1);
        // Asks for drivers around the start for car type 1; llCarNum becomes visible once the
        // reply arrives, and event 1 must have been raised.
        map.getRangeDriver(new LatLng(CITY_HALL.latitue, CITY_HALL.longitude), 1);
        TestServer.waitFor(() -> container.findViewById(R.id.llCarNum).getVisibility() == View.VISIBLE);
        assertTrue(host.events.contains(1));
        // The nearby-cars text must match a fixed pattern with two numbers in it.
        assertTrue(text(R.id.tvCarNum), text(R.id.tvCarNum).matches("附近有\\d+辆空车，最快\\d+分钟到达"));

        route(CITY_HALL, STATION, false);
        assertEquals("厦门站", text(R.id.tvEnd));
        TestServer.waitFor(() -> text(R.id.tvForeInfo).length() > 0);
        // The estimate must be a price with exactly two decimals.
        assertTrue(text(R.id.tvForeInfo).matches("约\\d+\\.\\d\\d元"));
        container.findViewById(R.id.llForcast).performClick();
        View estimate = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Clicking the forecast opens a popup whose charge detail list has three rows.
        assertEquals(3, ((ViewGroup) estimate.findViewById(R.id.llChargeDetis)).getChildCount());
        estimate.findViewById(R.id.tvEstimateRule).performClick();
        // The estimate-rule link starts an activity whose url extra points at the rule page.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("/EstimateRule.aspx"));
        // Runs pending main-thread tasks left over from the popup before the order is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        Store.Order order = submit(false);
        // The estimate request carried carType 1, the value choose(1) led to.
        assertEquals(1, server.lastBody("/Passenger/GetEstimateInfo.aspx").get("carType").getAsInt());
        assertEquals(1, order.bisType);
        assertEquals("厦门站", order.info.get("DestAdr").getAsString());
        // With no co-rider chosen, the order's TgtPhone is the passenger's own phone.
        assertEquals(login.getPhone(), order.info.get("TgtPhone").getAsString());
        // Once an order is placed, the bottom bar is hidden.
        assertEquals(View.GONE, container.findViewById(R.id.llBottom).getVisibility());

        GetOrderState searching = poll();
        assertEquals(1, searching.getStatus());
        // showTips is called here with the tips from the first poll; while searching, order info
        // stays hidden.
        map.showTips(searching.getTips());
        assertEquals("正在为您通知附近的司机", text(R.id.tvTips));
        assertEquals(View.GONE, container.findViewById(R.id.llOrderInfo).getVisibility());

        // One tick moves the order from searching (1) to the driver coming (2), which shows the
        // driver panel.
        server.store.tick();
        GetOrderState coming = poll();
        assertEquals(2, coming.getStatus());
        assertEquals(View.VISIBLE, container.findViewById(R.id.llOrderInfo).getVisibility());
        assertEquals(order.info.get("DriverName").getAsString(), text(R.id.tvDriverName));
        assertEquals("司机正在赶来", text(R.id.tvOrderStatus));
        // The driver's phone is shown masked.
        assertTrue(text(R.id.tvDriverPhone).contains("****"));

        tickUntil(3);
        assertEquals("司机已到达，请尽快上车", text(R.id.tvOrderStatus));
        // Once the car has arrived, the driver's reported latitude equals the start's.
        assertEquals(CITY_HALL.latitue, poll().getDriverInfo().get(0).getLat(), 1e-9);
        tickUntil(4);
        AlarmSignal alarm = new AlarmSignal();
        alarm.setPhone(login.getPhone());
        alarm.setToken(login.getToken());
        alarm.setOid(order.oid);
        // An alarm during the trip (status 4) is accepted and stored once; after the order reaches
        // 6 the same alarm returns errNo 1.
        assertEquals(0, JsonUtil.fromJson(call(t -> t.requestAlarmSignal(alarm)), AlarmSignalResult.class).getErrNo());
        assertEquals(1, order.info.getAsJsonArray("Alarms").size());
        tickUntil(6);
        assertEquals("待支付", text(R.id.tvOrderStatus));
        assertEquals(1, JsonUtil.fromJson(call(t -> t.requestAlarmSignal(alarm)), AlarmSignalResult.class).getErrNo());
        assertTrue(order.amount > 8);
        // The final amount is above 8 and the server's PayExp equals it.
        assertEquals(order.amount, order.info.get("PayExp").getAsDouble(), 1e-9);

        // initOrder brings the module back to the empty form: bottom bar shown, order panel
        // hidden.
        map.initOrder();
        assertEquals(View.VISIBLE, container.findViewById(R.id.llBottom).getVisibility());
        assertEquals(View.GONE, container.findViewById(R.id.llOrderInfo).getVisibility());
    }

    @Test
    public void cancellingBeforePickupWithAReasonCancelsOnTheServer() {
        open("13900200102");
        choose(1);
        route(CITY_HALL, STATION, false);
        Store.Order order = submit(false);
        server.store.tick();
        assertEquals(2, poll().getStatus());

        // While the driver is still coming (status 2), cancelling has no fee (payFlag 0).
        assertEquals(0, cancelFee().getPayFlag());
        assertEquals(0, cancel(2, "司机迟到").getErrNo());
        // The cancel moves the order to 102 and stores the reason code and text; a later poll
        // reports 102 as well.
        assertEquals(102, order.status);
        assertEquals(2, order.info.get("Reason").getAsInt());
        assertEquals("司机迟到", order.info.get("Desc").getAsString());
        assertEquals(102, poll().getStatus());
    }

    @Test
    public void cancelCostsTheFeeOnceTheCarHasArrivedAndNotAtAllInTheTrip() {
        open("13900200103");
        choose(1);
        route(CITY_HALL, STATION, false);
        Store.Order order = submit(false);
        tickUntil(3);
        GetCancelFeeResult fee = cancelFee();
        // After arrival (status 3) there is a fee, and its tip mentions 5.00; cancelling then
        // closes the order at 6 with amount 5.0.
        assertEquals(1, fee.getPayFlag());
        assertTrue(fee.getPayTip().contains("5.00"));
        assertEquals(0, cancel(1, "行程有变").getErrNo());
        assertEquals(6, order.status);
        assertEquals(5.0, order.amount, 1e-9);

        // host.order is cleared so the test can tell whether the next submit produces an order.
        host.order = null;
        map.initOrder();
        route(CITY_HALL, STATION, false);
        TextView fore = form(false).findViewById(R.id.tvForeInfo);
        TestServer.waitFor(() -> fore.getText().length() > 0);
        form(false).findViewById(R.id.btSubmitOrder).performClick();
        // With the charged cancel still unpaid, submitting shows a dialog about the unpaid order
        // and no event 8 arrives.
        assertTrue(dialogText(), dialogText().contains("未支付"));
        assertNull(host.order);

        // Marking the first order paid on the server lets the next submit go through.
        order.paid = true;
        Store.Order second = submit(false);
        tickUntil(4);
        // During the trip (status 4), both the fee query and the cancel return errNo 1, and the
        // order stays at 4 until it runs on to 6.
        assertEquals(1, cancelFee().getErrNo());
        assertEquals(1, cancel(1, "行程有变").getErrNo());
        assertEquals(4, second.status);
        tickUntil(6);
    }

    @Test
    public void coRidersInvitedWithTheOrderAreListedDuringTheTrip() {
        open("13900200108");
        choose(1);
        // For bisType 1 the invite row is shown.
        assertEquals(View.VISIBLE, form(false).findViewById(R.id.llInvite).getVisibility());
        // Interaction 23 carries a JSON array of two co-riders, and the invite label then shows
        // the count 2.
        map.onActivityInteracteViewListener(23, "[{\"tgtName\":\"张三\",\"tgtPhone\":\"13900200181\"},"
                + "{\"tgtName\":\"李四\",\"tgtPhone\":\"13900200182\"}]");
        assertEquals("邀请同行人(2)", text(R.id.tvInvite));
        route(CITY_HALL, STATION, false);
        Store.Order order = submit(false);
        // Both co-riders reach the server as Tgtrs, and GetOrder reports NTgtrs 2.
        assertEquals(2, order.info.getAsJsonArray("Tgtrs").size());

        assertEquals(2, poll().getNTgtrs());
        assertEquals("2", text(R.id.tvPassengerNum));
        container.findViewById(R.id.rlPassengerNum).performClick();
        // The dialog lists each co-rider as name, two spaces, then phone, one per line.
        assertEquals("张三  13900200181\n李四  13900200182", dialogText());
    }

    @Test
    public void villageLineOrderCarriesTheZoneAndSites() {
        open("13900200104");
        // bisType 21 shows the village part and hides the ordinary order form.
        choose(21);
        assertEquals(View.VISIBLE, container.findViewById(R.id.llPart1).getVisibility());
        assertEquals(View.GONE, form(false).getVisibility());
        PositionEntity start = place(24.576800, 118.100600, "集美学村站", "350211");
        PositionEntity end = place(24.639700, 118.074600, "厦门北站站", "350211");
        // Zone and site ids are set only on the destination, yet the order carries all three.
        end.setZoneId(3);
        end.setSSiteId(31);
        end.setDSiteId(32);
        route(start, end, true);
        assertEquals("集美学村站", text(R.id.tvStart_village));

        Store.Order order = submit(true);
        assertEquals(21, order.bisType);
        assertEquals(3, order.info.get("ZoneId").getAsInt());
        assertEquals(31, order.info.get("SSiteId").getAsInt());
        assertEquals(32, order.info.get("DSiteId").getAsInt());
        // passCount is 1 when no count was chosen, and the estimate request also carried SSiteId.
        assertEquals(1, server.lastBody("/Passenger/GenerateOrder.aspx").get("passCount").getAsInt());
        assertEquals(31, server.lastBody("/Passenger/GetEstimateInfo.aspx").get("SSiteId").getAsInt());
    }

    @Test
    public void approvalBusinessNeedsAReasonAndWaitsForApproval() {
        open("13900200105");
        // bisType 11 requires a reason before an order can be placed.
        choose(11);
        route(CITY_HALL, STATION, false);
        TextView fore = form(false).findViewById(R.id.tvForeInfo);
        TestServer.waitFor(() -> fore.getText().length() > 0);
        form(false).findViewById(R.id.btSubmitOrder).performClick();
        // The first submit, without a reason, only shows a toast and creates nothing on the
        // server.
        assertEquals("请填写用车事由", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.ordersOf(login.getPhone()).isEmpty());
        // Runs pending main-thread work from the toast before the second attempt.
        shadowOf(Looper.getMainLooper()).idle();

        // Interaction 8 supplies the reason text for the order.
        map.onActivityInteracteViewListener(8, "公务出行");
        form(false).findViewById(R.id.btSubmitOrder).performClick();
        assertEquals("订单已提交审批，审批通过后将为您派车", dialogText());
        // An order sent for approval raises 26 and 27 but not 8, so host.order stays null and the
        // order is read from ordersOf instead of through submit.
        assertTrue(host.events.contains(26));
        assertFalse(host.events.contains(8));
        assertTrue(host.events.contains(27));
        Store.Order order = server.store.ordersOf(login.getPhone()).get(0);
        assertEquals(1, order.info.get("IsApv").getAsInt());
        assertEquals("公务出行", order.info.get("UcReason").getAsString());
        server.store.tick();
        // The test expects status 1 after one tick.
        assertEquals(1, order.status);
    }

    @Test
    public void orderNoCarTakesTimesOutAndComesBackToTheFormWhenConfirmed() {
        open("13900200106");
        choose(1);
        // The start is far from the usual places; the test expects no car to take the order.
        PositionEntity farOut = place(24.521000, 118.177000, "五缘湾湿地公园", "350206");
        route(farOut, place(24.639700, 118.074600, "厦门北站", "350211"), false);
        Store.Order order = submit(false);
        server.store.tick();
        // After one tick the search status is 2, and the next tick closes the order at 101.
        assertEquals(2, poll().getSearchStatus());
        server.store.tick();
        assertEquals(101, order.status);

        GetConfirmOrderList getConfirmOrderList = new GetConfirmOrderList();
        getConfirmOrderList.setPhone(login.getPhone());
        getConfirmOrderList.setToken(login.getToken());
        GetConfirmOrderListResult list = JsonUtil.fromJson(call(t -> t.requestGetConfirmOrderList(getConfirmOrderList)), GetConfirmOrderListResult.class);
        assertEquals(order.oid, list.getOrders().get(0).getOId());
        // The closed order appears in the confirm list with flag 1.
        assertEquals(1, list.getOrders().get(0).getFlag());

        CancelOrderConfirm confirm = new CancelOrderConfirm();
        confirm.setPhone(login.getPhone());
        confirm.setToken(login.getToken());
        confirm.setoId(order.oid);
        // Confirming with flag 1 returns the order's details, including its source address.
        confirm.setFlag(1);
        CancelOrderConfirmResult result = JsonUtil.fromJson(call(t -> t.requestCancelOrderConfirm(confirm)), CancelOrderConfirmResult.class);
        assertEquals("五缘湾湿地公园", result.getOrderInfo().getSrcAdr());
        // initOrder clears the module, then processCancelConfirmOrder refills the form with the
        // returned business type, order type and times; afterwards the confirm list is empty.
        map.initOrder();
        map.processCancelConfirmOrder(result.getOrderInfo().getBisType(), result.getOrderInfo().getOType(),
                result.getOrderInfo().getOTime(), result.getOrderInfo().getEOTime());
        assertTrue(JsonUtil.fromJson(call(t -> t.requestGetConfirmOrderList(getConfirmOrderList)), GetConfirmOrderListResult.class).getOrders().isEmpty());
    }

    @Test
    public void dayRentTakesItsEndTimeFromTheServerAndIsAcceptedAhead() {
        open("13900200107");
        choose(1);
        // Sending event 4 with "4" through Host calls setOrderType(4), which shows the end-time
        // row.
        host.onViewControllerChangeListener(4, "4");
        assertEquals(View.VISIBLE, container.findViewById(R.id.llEndTime).getVisibility());
        route(CITY_HALL, STATION, false);
        container.findViewById(R.id.llStartTime).performClick();
        // Accepts the time picker's default, which sets the start and then leads to an end time
        // fetched from the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        String start = text(R.id.tvHowTime);
        TestServer.waitFor(() -> text(R.id.tvHowEndTime).length() > 0);
        // Characters 6 and 7 of each shown time are read as the hour; the end is 8 hours on,
        // wrapping past midnight, e.g. start 20 gives end 4.
        int startHour = Integer.parseInt(start.substring(6, 8));
        int endHour = Integer.parseInt(text(R.id.tvHowEndTime).substring(6, 8));
        assertEquals((startHour + 8) % 24, endHour);
        // The end-time request carried otype 4.
        assertEquals(4, server.lastBody("/Passenger/GetRentEndTime.aspx").get("otype").getAsInt());

        Store.Order order = submit(false);
        assertEquals(4, order.info.get("OType").getAsInt());
        assertFalse(order.info.get("PeTime").getAsString().isEmpty());
        server.store.tick();
        // After one tick a day-rent order reports status 0, and the status text changes to match.
        assertEquals(0, poll().getStatus());
        assertEquals("司机已接单", text(R.id.tvOrderStatus));
    }

    @Test
    public void aDayRentIsOrderedFromAStartAlone() {
        open("13900200187");
        choose(1);
        host.onViewControllerChangeListener(4, "4");
        // Only the start is handed over (interaction 4); no destination is set.
        map.setStartPositionEntity(CITY_HALL);
        map.onActivityInteracteViewListener(4, null);
        container.findViewById(R.id.llStartTime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        TestServer.waitFor(() -> text(R.id.tvHowEndTime).length() > 0);

        Store.Order order = submit(false);
        assertEquals(4, order.info.get("OType").getAsInt());
        assertEquals("厦门市人民政府", order.info.get("SrcAdr").getAsString());
        // The order goes through with an empty destination address.
        assertEquals("", order.info.get("DestAdr").getAsString());
    }

    /**
     * The rent tab (order type 12) of the company-car module, set up as MainActivity does on event 4:
     * the rent form in place of the order form, its nearest store, and a company rental that needs a
     * reason and waits for approval.
     */
    @Test
    public void theRentTabRentsACompanyCarWithAReasonForApproval() {
        // Same test server and sign-in path as the other tests, with bisType 11 as in the approval
        // test.
        open("13900200108");
        choose(11);
        City xiamen = new City();
        xiamen.setName("厦门市");
        xiamen.setAdcode("350200");
        xiamen.setCode("350200");
        // Order type 12 through Host switches the module to the rent form.
        host.onViewControllerChangeListener(4, "12");
        map.setGetCarCity(xiamen);
        map.setReturnCarCity(xiamen);
        map.setGetCarPositionEntity(CITY_HALL);
        map.setReturnPositionEntity(CITY_HALL);
        // Cities and positions are set first, then refreshRentData loads the form from them.
        map.refreshRentData();
        View rent = ((ViewGroup) container.findViewById(R.id.llSubmitOrder)).getChildAt(2);
        assertEquals(View.VISIBLE, container.findViewById(R.id.llSubmitOrder).getVisibility());
        assertEquals(View.VISIBLE, rent.getVisibility());
        assertEquals(View.GONE, form(false).getVisibility());
        // In rent mode, child 2 of llSubmitOrder is the form in view, while the order form and the
        // time row are hidden.
        assertEquals(View.GONE, container.findViewById(R.id.llSelectTime).getVisibility());
        TextView returnStore = rent.findViewById(R.id.tvReturnCarAddress);
        // The return store is first filled from the server, then replaced by interaction 16
        // carrying a store as JSON.
        TestServer.waitFor(() -> returnStore.getText().toString().equals("软件园门店"));
        com.cymelio.passenger.bean.resultbean.Store store = new com.cymelio.passenger.bean.resultbean.Store();
        store.setId(2);
        store.setName("厦门站门店");
        map.getRentCarViewController().onActivityInteracteViewListener(16, JsonUtil.toJson(store));
        assertEquals("厦门站门店", returnStore.getText().toString());

        rent.findViewById(R.id.btRent).performClick();
        // btRent posts a sticky GenerateLeaseOrder with bisType 12 and starts
        // SelectRentCarActivity, which is built from the started intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, EventBus.getDefault().getStickyEvent(GenerateLeaseOrder.class).getBisType());
        SelectRentCarActivity select = Robolectric.buildActivity(SelectRentCarActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView cars = select.findViewById(R.id.rlRentCar);
        TestServer.waitFor(() -> cars.getAdapter().getItemCount() > 0);
        // The list is measured and laid out by hand so that it creates view holders; without a
        // size, findViewHolderForAdapterPosition(0) returns null.
        cars.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cars.layout(0, 0, 1080, 1920);
        cars.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestServer.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        GenerateLeaseOrderActivity confirm = Robolectric.buildActivity(GenerateLeaseOrderActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        // bisType 12 shows the reason row, and generating without a reason shows the reason toast.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.llReason).getVisibility());
        confirm.findViewById(R.id.btnGenerate).performClick();
        assertEquals(confirm.getString(R.string.usecar_reason), ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.tvReason).performClick();
        Intent remark = shadowOf(confirm).getNextStartedActivity();
        assertEquals(RemarkActivity.class.getName(), remark.getComponent().getClassName());
        // The reason screen gets bistype 12, and its result comes back under the ucreason extra.
        assertEquals(12, remark.getIntExtra("bistype", 0));
        shadowOf(confirm).receiveResult(remark, Activity.RESULT_OK, new Intent().putExtra("ucreason", "会议用车"));

        confirm.findViewById(R.id.btnGenerate).performClick();
        // Generating now opens a confirm dialog; pressing yes leads to the approval dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        assertEquals(confirm.getString(R.string.approval), dialogText());
        Store.Order order = server.store.ordersOf(login.getPhone()).get(0);
        assertEquals(12, order.bisType);
        assertEquals("会议用车", order.info.get("UCReason").getAsString());
        // The order carries the reason, and its destination is the chosen return store.
        assertEquals("厦门站门店", order.info.get("DestAdr").getAsString());
        server.store.tick();
        assertEquals(1, order.status);
        // Closes the activities AppManager tracks so the screens built here do not reach the next
        // test.
        AppManager.getAppManager().finishAllActivity();
    }
}
