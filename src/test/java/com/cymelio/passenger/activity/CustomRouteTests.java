package com.cymelio.passenger.activity;

import com.cymelio.passenger.bean.requestbean.GenerateCustomRouteOrder;
import com.cymelio.passenger.bean.requestbean.GenerateCustomRouteShifts;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteShifts;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteStations;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutes;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.requestbean.Psgers;
import com.cymelio.passenger.bean.requestbean.UpPayResult;
import com.cymelio.passenger.bean.resultbean.GenerateCustomRouteOrderResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteStationsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/**
 * Test helper for the custom-route screens: the session the home screen caches, the route and
 * stations the route list posts before opening a route, and orders bought and paid through the
 * app's own requests.
 */
final class CustomRouteTests {

    private CustomRouteTests() {
    }

    /** A signed-in passenger with the privileges and the sys codes the custom-route screens read. */
    static LoginInfo signIn(String phone) {
        LoginInfo login = PayTests.signIn(phone);
        GetSysCode sysCode = new GetSysCode();
        sysCode.setCcType("HYDZ_CANCELTYPE,PASSENGER_APPRAISE,HYDZ_PAYTYPE_MEMO,HYDZROUTETYPE");
        sysCode.setParamType("BUYTICKETABILITY,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS,HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,"
                + "HYDZ_STOPBUYCLASSLINE,SELLABLEDAYS");
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger").putObjectWithGson("SYSCODE",
                JsonUtil.fromJson(PayTests.call(t -> t.requestGetSysCode(sysCode)), GetSysCodeResult.class));
        return login;
    }

    /** The route as the route list has it on that day, and its stations, posted as the list posts them. */
    static GetCustomRouteStationsResult open(String rid, LocalDate day) {
        GetCustomRoutes routes = new GetCustomRoutes();
        routes.setSadcode("");
        routes.setDadcode("");
        routes.setRouteType("");
        routes.setSdate(day.toString());
        GetCustomRoutesResult list = JsonUtil.fromJson(PayTests.call(t -> t.requestGetCustomRoutes(routes)), GetCustomRoutesResult.class);
        for (GetCustomRoutesResult.Routes route : list.getRoutes()) {
            if (route.getRid().equals(rid)) {
                EventBus.getDefault().postSticky(route);
            }
        }
        GetCustomRouteStations stations = new GetCustomRouteStations();
        stations.setRid(rid);
        GetCustomRouteStationsResult result = JsonUtil.fromJson(PayTests.call(t -> t.requestGetCustomRouteStations(stations)),
                GetCustomRouteStationsResult.class);
        EventBus.getDefault().postSticky(result);
        return result;
    }

    /** A station as the route screen hands it on. */
    static GetCustomRouteShifts.Station station(GetCustomRouteStationsResult stations, int position) {
        GetCustomRouteStationsResult.Stations s = stations.getStations().get(position);
        GetCustomRouteShifts.Station station = new GetCustomRouteShifts.Station();
        station.setStaId(s.getId());
        station.setStaIndex(s.getIndex());
        station.setStaName(s.getName());
        station.setStaCode(s.getCode());
        return station;
    }

    /** A day as the date screen writes it: yyyy-M-d. */
    static String date(LocalDate day) {
        return day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth();
    }

    /** An 18-digit resident ID number: the 17 digits given and their check character. */
    static String idNumber(String digits) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (digits.charAt(i) - '0') * weights[i];
        }
        return digits + "10X98765432".charAt(sum % 11);
    }

    static Psgers passenger(String name, String id, int pType) {
        Psgers p = new Psgers();
        p.setName(name);
        p.setIdentity(id);
        p.setIdType(1);
        p.setPType(pType);
        p.setPhone("13900000000");
        return p;
    }

    /**
     * Buys the shift on each day, from the route's first station to its last, for the passengers
     * (a real-name route) or that many people, as the buying screen sends it.
     */
    static Store.Order buy(LoginInfo login, String rid, String shid, List<Psgers> passengers, int people, LocalDate... days) {
        GetCustomRouteStationsResult stations = open(rid, days[0]);
        GenerateCustomRouteOrder order = new GenerateCustomRouteOrder();
        order.setPhone(login.getPhone());
        order.setToken(login.getToken());
        order.setRid(rid);
        order.setExetype(1);
        List<GenerateCustomRouteShifts> shifts = new ArrayList<>();
        for (LocalDate day : days) {
            GenerateCustomRouteShifts shift = new GenerateCustomRouteShifts();
            shift.setShid(shid + "/" + day.format(DateTimeFormatter.BASIC_ISO_DATE));
            shift.setDate(date(day).replace("-", "/"));
            shift.setTnum(passengers.isEmpty() ? people : passengers.size());
            shifts.add(shift);
        }
        order.setShifts(shifts);
        order.setSsta(station(stations, 0));
        order.setEsta(station(stations, stations.getStations().size() - 1));
        order.setInsurance(new GenerateCustomRouteOrder.Insurance());
        order.setPsgers(passengers);
        GenerateCustomRouteOrderResult made = JsonUtil.fromJson(PayTests.call(t -> t.requestGenerateCustomRouteOrder(order)),
                GenerateCustomRouteOrderResult.class);
        return com.cymelio.passenger.TestServer.start().store.order(made.getOId());
    }

    /** The pay report the pay screen sends once the pay SDK has paid. */
    static void pay(LoginInfo login, Store.Order order) {
        UpPayResult report = new UpPayResult();
        report.setPhone(login.getPhone());
        report.setToken(login.getToken());
        report.setBistype(32);
        report.setoId(order.oid);
        report.setPayType(2);
        report.setPayRlt(0);
        report.setpAmount(String.valueOf(order.amount));
        PayTests.call(t -> t.requestPaySuccess(report));
    }
}
