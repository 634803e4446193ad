package com.cymelio.passenger.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseOrderInfo;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.task.HttpRequestTask;
import com.google.gson.JsonObject;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubserver.Json;
import stubserver.Store;
import stubserver.StubServers;

/**
 * Test helper for the pay screens: the session the home screen caches (privileges, sys codes),
 * orders made in the server's table, and the sticky order details their callers post before
 * opening a pay screen, fetched from the server through the app's own requests.
 */
final class PayTests {

    /** the screens a test opened: their timers stop only when they are destroyed */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private PayTests() {
    }

    /** Opens a screen (created, started, resumed) as the app would with this intent. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    /** Destroys the screens the test opened, then drops the sticky events it posted. */
    static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    /** The reply text of one request sent by the app's HttpRequestTask. */
    static String call(Consumer<HttpRequestTask> send) {
        String[] reply = new String[1];
        HttpRequestTask task = new HttpRequestTask();
        task.setOnHttpResponseListener((code, message) -> reply[0] = message);
        send.accept(task);
        TestServer.waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** A signed-in passenger with the privileges and sys codes the home screen caches. */
    static LoginInfo signIn(String phone) {
        LoginInfo login = TestServer.signIn(phone);
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
        prefs.putObjectWithGson("UserPrivilige", JsonUtil.fromJson(call(t -> t.requestGetUserPrivilige(login)), UserPrivilige.class));
        GetSysCode sysCode = new GetSysCode();
        sysCode.setCcType("HYDZ_CANCELTYPE,PASSENGER_APPRAISE,HYDZ_PAYTYPE_MEMO");
        sysCode.setParamType("");
        prefs.putObjectWithGson("SYSCODE", JsonUtil.fromJson(call(t -> t.requestGetSysCode(sysCode)), GetSysCodeResult.class));
        return login;
    }

    /** A finished taxi trip waiting to be paid (status 6). */
    static Store.Order taxiOrder(StubServers server, String phone, double fare) {
        Store.Order o = server.store.newOrder("O", phone, 1);
        o.status = 6;
        o.amount = fare;
        JsonObject info = o.info;
        info.addProperty("OType", 1);
        info.addProperty("DriverName", "王师傅");
        info.addProperty("DPhone", "13800000001");
        info.addProperty("Card", "闽D12345");
        info.addProperty("CarBrand", "大众朗逸");
        info.addProperty("SrcAdr", "厦门火车站");
        info.addProperty("DestAdr", "厦门高崎国际机场");
        info.addProperty("Mileage", 12800);
        info.add("ChargeDetis", Json.arr(Json.obj("ChrType", 1, "ChrName", "起步价", "ChrParmaVal", "", "ChrValue", 10),
                Json.obj("ChrType", 2, "ChrName", "里程费", "ChrParmaVal", "12.8公里", "ChrValue", fare - 10)));
        return o;
    }

    /** An open custom-route order of two tickets, to be paid within ten minutes. */
    static Store.Order customRouteOrder(StubServers server, String phone, double amount) {
        Store.Order o = server.store.newOrder("R", phone, 32);
        o.amount = amount;
        JsonObject info = o.info;
        info.addProperty("RId", "RT1");
        info.addProperty("ShName", "软件园专线");
        info.addProperty("BStaName", "软件园二期");
        info.addProperty("EStaName", "厦门北站");
        info.addProperty("FTime", "07:40");
        info.addProperty("TkTime", "2030-01-07 07:40");
        info.addProperty("PayDeadline", System.currentTimeMillis() + 600000);
        info.add("Tickets", Json.arr(ticket("TK1", "2030-01-07", 1), ticket("TK2", "2030-01-08", 0)));
        return o;
    }

    static JsonObject ticket(String id, String date, int sFlag) {
        return Json.obj("TkId", id, "Date", date, "SFlag", sFlag, "TkState", 1, "QrShow", 0, "QrIDcard", 0, "QrCode", "",
                "TkCode", "", "FTime", "07:40", "TicPrice", "15.00", "CarNo", "闽D88888", "TkCount", 1, "SeatNo", "");
    }

    /** What the trip list or the home screen posts before opening PayActivity for a trip. */
    static void postOrderDetails(LoginInfo login, String oid) {
        GetOrderInfo info = new GetOrderInfo();
        info.setUserType(1);
        info.setUserID(login.getPhone());
        info.setToken(login.getToken());
        info.setoId(oid);
        EventBus.getDefault().postSticky(JsonUtil.fromJson(call(t -> t.requestGetOrderInfo(info)), GetOrderInfoResult.class));
        GetOrderResult fees = feeRequest(login, oid);
        EventBus.getDefault().postSticky(JsonUtil.fromJson(call(t -> t.requestGetOrderResult(fees)), GetOrderResultState.class));
    }

    /** What GenerateCustomRouteActivity posts before opening PayActivity for a custom-route order. */
    static void postCustomRouteDetails(LoginInfo login, String oid) {
        GetOrderResult charge = feeRequest(login, oid);
        EventBus.getDefault().postSticky(JsonUtil.fromJson(call(t -> t.requestGetCustomRouteOrderCharge(charge)),
                GetCustomRouteOrderChargeResult.class));
        GetCustomRouteOrderInfo info = new GetCustomRouteOrderInfo();
        info.setPhone(login.getPhone());
        info.setToken(login.getToken());
        info.setOid(oid);
        EventBus.getDefault().postSticky(JsonUtil.fromJson(call(t -> t.requestGetCustomRouteOrderInfo(info)),
                GetCustomRouteOrderInfoResult.class));
    }

    /** The rental order as the server gives it to TripRentDetailActivity. */
    static GetLeaseOrderInfo leaseInfo(LoginInfo login, String oid) {
        GetOrder order = new GetOrder();
        order.setPhone(login.getPhone());
        order.setToken(login.getToken());
        order.setoId(oid);
        return JsonUtil.fromJson(call(t -> t.requestGetLeaseOrderInfo(order)), GetLeaseOrderInfo.class);
    }

    static GetOrderResult feeRequest(LoginInfo login, String oid) {
        GetOrderResult fees = new GetOrderResult();
        fees.setPhone(login.getPhone());
        fees.setToken(login.getToken());
        fees.setoId(oid);
        return fees;
    }

    /** A phone that has the given app (the pay SDKs check for theirs). */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Taps a row of the list a dialog shows (the cancel reasons). */
    static void clickRow(Dialog dialog, int position) {
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, position, position);
    }

    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
