package com.cymelio.passenger.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.requestbean.DrCancelRideOrder;
import com.cymelio.passenger.bean.requestbean.DrConfirmRidePassenger;
import com.cymelio.passenger.bean.requestbean.DrConfrimRideUp;
import com.cymelio.passenger.bean.requestbean.DrGenerateRideOrder;
import com.cymelio.passenger.bean.requestbean.PassConfirmRideUp;
import com.cymelio.passenger.bean.requestbean.PassGenerateRideOrder;
import com.cymelio.passenger.bean.requestbean.PassGetRideDriver;
import com.cymelio.passenger.bean.requestbean.RideInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.utils.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.widget.dialog.LenzDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.Json;
import stubserver.Store;
import stubserver.passenger.Profile;

/**
 * Test helper for ride sharing: places, an approved car owner, what the other side of a ride does
 * (through the app's own requests), and the screens a test opened, to pause, resume and close.
 */
final class RideTests {

    static final PositionEntity CITY_HALL = place(24.479700, 118.089500, "厦门市人民政府");
    static final PositionEntity STATION = place(24.468400, 118.116700, "厦门站");
    static final PositionEntity SM_PLAZA = place(24.499000, 118.131100, "SM城市广场");
    static final PositionEntity AIRPORT = place(24.544300, 118.127800, "厦门高崎国际机场");

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private RideTests() {
    }

    static PositionEntity place(double lat, double lng, String address) {
        PositionEntity p = new PositionEntity(lat, lng, address, "厦门市");
        p.setAdCode("350203");
        return p;
    }

    /** A signed-in account that passed the owner check (real name, a car), as the operator approves it. */
    static LoginInfo approveOwner(LoginInfo login) {
        Store.Account a = TestServer.start().store.account(login.getPhone());
        JsonObject profile = Profile.profile(a);
        profile.addProperty("RealName", "林师傅");
        profile.addProperty("DriverAuth", 2);
        profile.getAsJsonArray("AuthCars").add(Json.obj("Brand", "大众朗逸", "Color", "白色", "CarNo", "闽D12345", "PictUrl", ""));
        return login;
    }

    /** Another phone's account, with a token but not the app's saved login. */
    static LoginInfo other(String phone) {
        Store store = TestServer.start().store;
        Store.Account a = store.register(phone);
        LoginInfo login = new LoginInfo();
        login.setPhone(phone);
        login.setToken(store.issueToken(a));
        return login;
    }

    static Date inMinutes(int minutes) {
        return new Date(System.currentTimeMillis() + minutes * 60000L);
    }

    static JsonObject reply(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** An owner's trip published from another phone; its Tid. */
    static String publish(LoginInfo owner, PositionEntity start, PositionEntity end, int seats, Date leaves) {
        DrGenerateRideOrder trip = new DrGenerateRideOrder();
        trip.setPhone(owner.getPhone());
        trip.setToken(owner.getToken());
        trip.setBistype(4);
        trip.setSlat(start.latitue);
        trip.setSlng(start.longitude);
        trip.setSrcadr(start.getAddress());
        trip.setDlat(end.latitue);
        trip.setDlng(end.longitude);
        trip.setDestadr(end.getAddress());
        DrGenerateRideOrder.RideInfo info = new DrGenerateRideOrder.RideInfo();
        info.setType(1);
        info.setCnum(seats);
        info.setSstime(Utils.getUTCTimeStr(leaves));
        trip.setRideInfo(info);
        return reply(PayTests.call(t -> t.requestDrGenerateRideOrder(trip))).get("Tid").getAsString();
    }

    /** A passenger's ride booked from another phone; the reply. */
    static JsonObject book(LoginInfo passenger, PositionEntity start, PositionEntity end, int adults, Date earliest) {
        PassGenerateRideOrder ride = new PassGenerateRideOrder();
        ride.setPhone(passenger.getPhone());
        ride.setToken(passenger.getToken());
        ride.setBisType(4);
        ride.setSlat(start.latitue);
        ride.setSlng(start.longitude);
        ride.setSrcadr(start.getAddress());
        ride.setDlat(end.latitue);
        ride.setDlng(end.longitude);
        ride.setDestadr(end.getAddress());
        RideInfo info = new RideInfo();
        info.setType(1);
        info.setAdult(adults);
        info.setShare(1);
        info.setEarTime(Utils.getUTCTimeStr(earliest));
        ride.setRideInfo(info);
        return reply(PayTests.call(t -> t.requestPassGenerateRideOrder(ride)));
    }

    /** The owner takes the passenger into the trip. */
    static JsonObject take(LoginInfo owner, String tid, String oid) {
        DrConfirmRidePassenger take = new DrConfirmRidePassenger();
        take.setPhone(owner.getPhone());
        take.setToken(owner.getToken());
        take.setTid(tid);
        take.setOid(oid);
        return reply(PayTests.call(t -> t.requestDrConfirmRidePassenger(take)));
    }

    /** The owner is at the passenger's pickup. */
    static JsonObject atPickup(LoginInfo owner, String oid) {
        DrConfrimRideUp up = new DrConfrimRideUp();
        up.setPhone(owner.getPhone());
        up.setToken(owner.getToken());
        up.setOid(oid);
        return reply(PayTests.call(t -> t.requestDrConfirmRideUp(up)));
    }

    /** The passengers waiting on the trip's way, as the owner's screen asks for them. */
    static JsonObject waiting(LoginInfo owner, String tid) {
        PassGetRideDriver ask = new PassGetRideDriver();
        ask.setPhone(owner.getPhone());
        ask.setToken(owner.getToken());
        ask.setTid(tid);
        return reply(PayTests.call(t -> t.requestDrGetRidePassenger(ask)));
    }

    static JsonObject board(LoginInfo passenger, String oid) {
        PassConfirmRideUp up = new PassConfirmRideUp();
        up.setPhone(passenger.getPhone());
        up.setToken(passenger.getToken());
        up.setoId(oid);
        return reply(PayTests.call(t -> t.requestPassConfirmRideUp(up)));
    }

    static JsonObject cancelTrip(LoginInfo owner, String tid) {
        DrCancelRideOrder cancel = new DrCancelRideOrder();
        cancel.setPhone(owner.getPhone());
        cancel.setToken(owner.getToken());
        cancel.setTid(tid);
        cancel.setReason(1);
        cancel.setDesc("行程有变");
        return reply(PayTests.call(t -> t.requestDrCancelRideOrder(cancel)));
    }

    /** Opens a screen (created, started, resumed) as the app would with this intent. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        OPENED.add(controller);
        controller.setup();
        return controller;
    }

    /** Leaving and coming back: the screen's poll starts again at once. */
    static void poll(ActivityController<?> screen) {
        screen.pause().resume();
    }

    /** Polls (as the screen's timer would) until the condition holds: a reply may miss a change made just before. */
    static void pollUntil(ActivityController<?> screen, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            poll(screen);
            try {
                TestServer.waitFor(condition);
                return;
            } catch (AssertionError timedOut) {
                // not yet: poll again
            }
        }
        TestServer.waitFor(condition);
    }

    /** Destroys the screens the test opened and ends its open rides and trips, which would match other tests' ones. */
    static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        for (Store.Order o : TestServer.start().store.orders) {
            if (o.bisType == 4 && o.status < 100) {
                o.status = 102;
            }
        }
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    static boolean shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        while (view != null && view.getVisibility() == View.VISIBLE) {
            if (!(view.getParent() instanceof View)) {
                return true;
            }
            view = (View) view.getParent();
        }
        return false;
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The LenzDialog on top, when one shows. */
    static LenzDialog dialog() {
        // the newest one still showing: a poll answered twice may leave an older notice open beneath
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof LenzDialog && shown.get(i).isShowing()) {
                return (LenzDialog) shown.get(i);
            }
        }
        return null;
    }

    static String dialogTitle() {
        LenzDialog dialog = dialog();
        return dialog == null ? "" : ((TextView) dialog.findViewById(R.id.dialog_hint_text_title)).getText().toString();
    }

    /** Taps the positive button of the dialog on top. */
    static void yes() {
        String title = dialogTitle();
        dialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        if (title.equals(RuntimeEnvironment.getApplication().getString(R.string.system_tip))) {
            return;
        }
        // a poll sent before the notice was read brings it once more: the user reads it again
        TestServer.settle();
        while (dialogTitle().equals(title)) {
            dialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        }
    }

    /** In the time picker on top, the next hour (or the next day) instead of the earliest slot, then OK. */
    static void pickLaterTime() {
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = picker.findViewById(R.id.options2);
        if (wheel.getMaxValue() == 0) {
            wheel = picker.findViewById(R.id.options1);
        }
        wheel.setValue(1);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 1);
        picker.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
