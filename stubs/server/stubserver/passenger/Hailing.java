package stubserver.passenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.Req;
import stubserver.Store;
import stubserver.StubServers;

import static stubserver.Json.arr;
import static stubserver.Json.err;
import static stubserver.Json.obj;
import static stubserver.Json.ok;

/**
 * Part of the passenger-API stand-in: hailing a car (taxi, special and company cars, the village
 * line) and the express line. Fares come from the road distance and the car type. Each city has a
 * fleet of free cars, and each village-line site three; on every dispatcher tick a new order gets
 * the nearest free car of its type within 5 km, which drives to the start and then to the
 * destination (status 1 → 2 → 3 → 4 → 5 → 6, the fare due at 6; a reservation is accepted (0)
 * and the car sets off 20 minutes before its time); an order no car takes in two ticks times out
 * (101) and waits for the passenger to confirm it (GetConfirmOrderList / CancelOrderConfirm). A
 * business type listed in APPROVEBUSINESS is ordered for approval (IsApv 1) and not dispatched
 * until approved; those of HYDZTOGETHERBIZ may bring co-riders. An express seat goes from booked
 * to car sent to on board (1 → 2 → 3), where it is paid and ends (100).
 *
 * <p>Order.info of a hailing order holds the fields GetOrderInfo and the order lists read: OType,
 * OTime, CarType, Lat, Lng, SrcAdr, SAdCode, DLat, DLng, DestAdr, PeTime, TgtName, TgtPhone,
 * Tgtrs, CarryNum, UcReason, ZoneId, SSiteId, DSiteId, IsApv, AId, PayDeposit, StriveTime, SSTime,
 * SETime, DriverName, DPhone, Card, CarBrand, CarColor, WorkUnit, DHUrl, Level, Mileage, Duration,
 * Wait, ChargeDetis, PayExp, Payable, BenExp, FactSLat/FactSLng/FactSAddr and FactE… (where the
 * trip started and ended), and after a cancel Reason, Desc, CancelFee.
 */
public final class Hailing {

    /** metres within which a car counts as near */
    static final double RADIUS = 5000;
    static final double CANCEL_FEE = 5;
    /** by car type 1..3: start fare (first 3 km), per km beyond, per minute */
    static final double[][] TARIFFS = {{8, 2.0, 0.4}, {12, 2.8, 0.5}, {18, 3.6, 0.6}};
    /** car placements around a city centre (degrees) */
    static final double[][] SPOTS = {{0.010, 0.006}, {-0.008, 0.012}, {0.004, -0.014}, {-0.012, -0.006},
            {0.018, 0.002}, {-0.003, 0.020}, {0.006, 0.016}, {-0.016, 0.004}, {0.012, -0.010}, {-0.006, -0.016},
            {0.020, 0.012}, {-0.014, 0.016}};
    static final String[] SURNAMES = {"王", "李", "陈", "林", "黄", "张"};
    static final String[] BRANDS = {"大众 朗逸", "丰田 凯美瑞", "别克 GL8"};
    /** express lines: Rid, name, from (adcode prefix), to adcode, to name, fare, first, last */
    static final Object[][] ROUTES = {
            {1, "厦门-泉州快线", "3502", "350500", "泉州市", 35, "07:00", "19:00"},
            {2, "厦门-福州快线", "3502", "350100", "福州市", 80, "07:30", "18:00"},
            {3, "泉州-厦门快线", "3505", "350200", "厦门市", 35, "07:00", "19:00"},
            {4, "福州-厦门快线", "3501", "350200", "厦门市", 80, "07:30", "18:00"},
    };
    /** seats an express line sells per day */
    static final int SEATS = 7;

    /** one car of the fleet */
    static final class Driver {
        String pid, name, phone, card, brand, unit;
        int carType;
        double lat, lng;
        float rank = 4.8f;
        boolean busy;
    }

    /** an order the dispatcher moves, with its car */
    static final class Trip {
        final Store.Order order;
        final boolean express;
        Driver driver;
        int step;
        int idle;

        Trip(Store.Order order, boolean express) {
            this.order = order;
            this.express = express;
        }
    }

    private final Store store;
    private final String base;
    private final List<Driver> fleet = new ArrayList<>();
    private final Map<String, Trip> trips = new ConcurrentHashMap<>();

    private Hailing(StubServers s) {
        store = s.store;
        base = s.base();
        for (String[] area : Boot.AREAS) {
            String plate = area[0].startsWith("3502") ? "闽D" : area[0].startsWith("3501") ? "闽A" : "闽C";
            place(SPOTS.length, plate, area[1] + "出租汽车公司", Double.parseDouble(area[2]), Double.parseDouble(area[3]));
        }
        // the village line's sites lie beyond the cities' cars: one car of each type waits at each site
        for (Object[] zone : Pickers.ZONES) {
            for (Object[] site : (Object[][]) zone[3]) {
                place(3, "闽D", zone[1] + "村村通", (double) site[2], (double) site[3]);
            }
        }
    }

    /** Places that many cars at the spots around the point, of car types 1, 2, 3 in turn. */
    private void place(int count, String plate, String unit, double lat, double lng) {
        for (int i = 0; i < count; i++) {
            int n = fleet.size();
            Driver d = new Driver();
            d.pid = String.format("D%02d", n + 1);
            d.name = SURNAMES[i % SURNAMES.length] + "师傅";
            d.phone = String.format("139592%05d", 10000 + n);
            d.card = plate + String.format("·T%04d", 3000 + n * 7);
            d.carType = i % 3 + 1;
            d.brand = BRANDS[i % 3];
            d.unit = unit;
            d.lat = lat + SPOTS[i][0];
            d.lng = lng + SPOTS[i][1];
            fleet.add(d);
        }
    }

    public static void register(StubServers s) {
        Hailing h = new Hailing(s);
        // company cars (11) and company car rental (12, module Lease) are approved before they go
        Boot.PARAMS.put("APPROVEBUSINESS", "11,12");
        Boot.PARAMS.put("ORDERTYPEDAYS", "3");
        Boot.PARAMS.put("HYDZTOGETHERBIZ", "1,11");
        s.on("/Passenger/GetDriverInfo.aspx", h::drivers);
        s.on("/Passenger/GetEstimateInfo.aspx", h::estimate);
        s.on("/Passenger/GenerateOrder.aspx", h::generate);
        s.on("/Passenger/GetOrder.aspx", h::order);
        s.on("/Passenger/GetCancelFee.aspx", h::cancelFee);
        s.on("/Passenger/CancelOrder.aspx", h::cancel);
        s.on("/Passenger/GetConfirmOrderList.aspx", h::confirmList);
        s.on("/Passenger/CancelOrderConfirm.aspx", h::confirm);
        s.on("/Passenger/AlarmSignal.aspx", h::alarm);
        s.on("/Passenger/GetOraderTravelTgtr.aspx", h::coRiders);
        s.on("/Passenger/GetRentEndTime.aspx", h::rentEndTime);
        s.on("/Passenger/GetExpressRoutes.aspx", h::routes);
        s.on("/Passenger/GenerateExpressBusOrder.aspx", h::generateExpress);
        s.on("/Passenger/GetExpressBusOrder.aspx", h::expressOrder);
        s.on("/Passenger/CancelExpressBusOrder.aspx", h::cancelExpress);
        s.store.addTicker(store -> h.tick());
    }

    // ---------------------------------------------------------------- nearby cars and fares

    /** Metres between two points (great circle). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.sin(Math.toRadians(lat2 - lat1) / 2);
        double b = Math.sin(Math.toRadians(lng2 - lng1) / 2);
        double h = a * a + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * b * b;
        return 2 * 6378137.0 * Math.asin(Math.sqrt(h));
    }

    /** The way by road: 1.3 times the straight line; 0 without a destination. */
    static double road(double sLat, double sLng, double dLat, double dLng) {
        return dLat == 0 && dLng == 0 ? 0 : Math.round(metres(sLat, sLng, dLat, dLng) * 1.3);
    }

    /** Minutes for the way in town (30 km/h). */
    static int minutes(double metres) {
        return (int) Math.ceil(metres / 500.0);
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    /** The fare's items: start fare, the kilometres beyond the first 3, the minutes. */
    static JsonArray charges(int carType, double metres) {
        double[] t = TARIFFS[carType >= 1 && carType <= 3 ? carType - 1 : 0];
        double km = Math.max(0, metres / 1000.0 - 3);
        int min = minutes(metres);
        return arr(obj("ChrType", 1, "ChrName", "起步价", "ChrParmaVal", "3公里", "ChrValue", t[0]),
                obj("ChrType", 2, "ChrName", "里程费", "ChrParmaVal", String.format("%.1f公里", km), "ChrValue", round(km * t[1])),
                obj("ChrType", 3, "ChrName", "时长费", "ChrParmaVal", min + "分钟", "ChrValue", round(min * t[2])));
    }

    static double total(JsonArray charges) {
        double sum = 0;
        for (JsonElement e : charges) {
            sum += e.getAsJsonObject().get("ChrValue").getAsDouble();
        }
        return round(sum);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Free cars within 5 km of the point, nearest first. */
    synchronized List<Driver> near(double lat, double lng) {
        List<Driver> list = new ArrayList<>();
        for (Driver d : fleet) {
            if (!d.busy && metres(lat, lng, d.lat, d.lng) <= RADIUS) {
                list.add(d);
            }
        }
        list.sort((a, b) -> Double.compare(metres(lat, lng, a.lat, a.lng), metres(lat, lng, b.lat, b.lng)));
        return list;
    }

    /** Free cars near the start asked about (slat, slng), with the minutes the nearest needs. */
    JsonObject drivers(Req r) {
        List<Driver> near = near(r.d("slat"), r.d("slng"));
        JsonArray drivers = new JsonArray();
        int[] count = new int[4];
        for (Driver d : near) {
            drivers.add(obj("Pid", d.pid, "Name", d.name, "Lat", d.lat, "Lng", d.lng, "Card", d.card,
                    "CardType", String.valueOf(d.carType)));
            count[d.carType]++;
        }
        JsonArray assign = new JsonArray();
        for (int t = 1; t <= 3; t++) {
            if (count[t] > 0) {
                assign.add(obj("CarType", t, "CarNum", count[t]));
            }
        }
        int arrive = near.isEmpty() ? 0 : Math.max(1, minutes(metres(r.d("slat"), r.d("slng"), near.get(0).lat, near.get(0).lng)));
        return ok("ArriveTime", arrive, "Drivers", drivers, "assignCars", assign);
    }

    /** The fare from the start to the destination for the car type (taxi: car type 1). */
    JsonObject estimate(Req r) {
        double sLat = r.d("sLat");
        double sLng = r.d("sLng");
        if (sLat == 0 && sLng == 0) {
            return err(1, "请选择上车地点");
        }
        int carType = r.i("carType");
        double road = road(sLat, sLng, r.d("dLat"), r.d("dLng"));
        JsonArray charges = charges(carType, road);
        double fare = total(charges);
        return ok("BisType", r.i("bisType"), "CarType", carType, "Mileage", road, "StriveTotal", fare,
                "Duration", String.valueOf(minutes(road)), "Exprange", "约" + money(fare) + "元",
                "Tips", "预估价仅供参考，以行程结束时的实际里程和时长结算", "DetailUrl", base + "/EstimateRule.aspx",
                "PayExp", fare, "BenExp", 0, "MinPrice", charges.get(0).getAsJsonObject().get("ChrValue").getAsDouble(),
                "OptCode", r.str("optcode"), "ChargeDetis", charges);
    }

    // ---------------------------------------------------------------- hailing orders

    /** A time the app sent (UTC, yyyy-MM-dd or yyyy/MM/dd) as the server writes it, or "" if none. */
    static String utc(String time) {
        Date date = parse(time);
        return date == null ? "" : Store.utc(date);
    }

    static Date parse(String time) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return f.parse(time);
            } catch (ParseException e) {
                // the other pattern
            }
        }
        return null;
    }

    static boolean needsApproval(int bisType) {
        String list = Boot.PARAMS.getOrDefault("APPROVEBUSINESS", "");
        return Arrays.asList(list.split(",")).contains(String.valueOf(bisType));
    }

    /** The signed-in user's order of that id; another's or none ends the request. */
    Store.Order mine(Req r, Store.Account a, String oid) {
        Store.Order o = store.order(oid);
        if (o == null || !o.phone.equals(a.phone)) {
            throw new Req.Answer(err(1, "订单不存在"));
        }
        return o;
    }

    synchronized JsonObject generate(Req r) {
        Store.Account a = r.auth();
        for (Store.Order o : store.ordersOf(a.phone)) {
            if (trips.containsKey(o.oid) && o.status == 6 && !o.paid) {
                return err(4, "您有未支付的订单（" + o.oid + "），请先完成支付后再叫车");
            }
        }
        int oType = r.i("oType");
        int bisType = r.i("bisType");
        boolean rent = oType == 4 || oType == 5;
        if (r.d("slat") == 0 && r.d("slng") == 0) {
            return err(1, "请选择上车地点");
        }
        if (!rent && r.d("dLat") == 0 && r.d("dLng") == 0) {
            return err(1, "请选择下车地点");
        }
        if (bisType == 21 && (r.i("zoneId") == 0 || r.i("SSiteId") == 0 || r.i("DSiteId") == 0)) {
            return err(1, "请选择村村通的片区和上下车站点");
        }
        boolean apv = needsApproval(bisType);
        if (apv && r.str("ucReason").isEmpty()) {
            return err(1, "请填写用车事由");
        }
        Store.Order o = store.newOrder("H", a.phone, bisType);
        JsonObject in = o.info;
        in.addProperty("OType", oType);
        in.addProperty("OTime", utc(r.str("oTime")).isEmpty() ? o.createTime : utc(r.str("oTime")));
        in.addProperty("PeTime", utc(r.str("petime")));
        in.addProperty("CarType", r.i("carType"));
        in.addProperty("Lat", r.d("slat"));
        in.addProperty("Lng", r.d("slng"));
        in.addProperty("SrcAdr", r.str("srcAdr"));
        in.addProperty("SAdCode", r.str("sadcode"));
        in.addProperty("DLat", r.d("dLat"));
        in.addProperty("DLng", r.d("dLng"));
        in.addProperty("DestAdr", r.str("destAdr"));
        in.addProperty("TgtName", r.str("tgtName"));
        in.addProperty("TgtPhone", r.str("tgtPhone"));
        JsonArray tgtrs = new JsonArray();
        for (JsonElement e : r.arr("tgtrs")) {
            JsonObject t = e.getAsJsonObject();
            tgtrs.add(obj("Name", Req.get(t, "name").getAsString(), "Phone", Req.get(t, "phone").getAsString(), "Dept", ""));
        }
        in.add("Tgtrs", tgtrs);
        in.addProperty("CarryNum", Math.max(1, r.i("passCount")));
        in.addProperty("UcReason", r.str("ucReason"));
        in.addProperty("ZoneId", r.i("zoneId"));
        in.addProperty("SSiteId", r.i("SSiteId"));
        in.addProperty("DSiteId", r.i("DSiteId"));
        in.addProperty("Mileage", road(r.d("slat"), r.d("slng"), r.d("dLat"), r.d("dLng")));
        in.addProperty("IsApv", apv ? 1 : 0);
        in.addProperty("AId", apv ? o.oid : "");
        in.addProperty("PayDeposit", 0);
        in.addProperty("SearchStatus", 1);
        trips.put(o.oid, new Trip(o, false));
        return ok("OId", o.oid, "CreateTime", o.createTime, "IsApv", apv ? 1 : 0, "AId", apv ? o.oid : "");
    }

    static JsonObject driverInfo(Driver d) {
        return obj("Pid", d.pid, "Name", d.name, "phone", d.phone, "Phone", d.phone, "workUnit", d.unit,
                "WorkUnit", d.unit, "Card", d.card, "CarType", String.valueOf(d.carType), "CarBrand", d.brand,
                "CarColor", "白色", "Lat", d.lat, "Lng", d.lng, "Rank", d.rank, "DHUrl", "");
    }

    static String tips(int status) {
        switch (status) {
            case 0:
                return "预约成功，司机将按时来接您";
            case 1:
                return "正在为您通知附近的司机";
            case 2:
                return "司机已接单，正在赶来";
            case 3:
                return "司机已到达上车点，请尽快上车";
            default:
                return "";
        }
    }

    synchronized JsonObject order(Req r) {
        Store.Order o = mine(r, r.auth(), r.str("oId"));
        Trip t = trips.get(o.oid);
        JsonArray drivers = new JsonArray();
        if (t != null && t.driver != null && o.status <= 6) {
            drivers.add(driverInfo(t.driver));
        }
        JsonObject in = o.info;
        int notified = in.has("Lat") ? near(in.get("Lat").getAsDouble(), in.get("Lng").getAsDouble()).size() : 0;
        return ok("OId", o.oid, "Status", o.status, "SearchStatus", in.has("SearchStatus") ? in.get("SearchStatus").getAsInt() : 1,
                "Tips", tips(o.status), "Driver_num", notified, "Driver_num_pk", 0, "PayDeposit", 0,
                "OrType", in.has("OType") ? in.get("OType").getAsInt() : 1, "OrderStateForClient", o.status,
                "StriveTime", in.has("StriveTime") ? in.get("StriveTime").getAsString() : "", "Wait", 0,
                "NTgtrs", in.has("Tgtrs") ? in.getAsJsonArray("Tgtrs").size() : 0, "DriverInfo", drivers);
    }

    /** Puts the car on the order and writes its driver into the order. */
    static void assign(Trip t, Driver d) {
        d.busy = true;
        t.driver = d;
        JsonObject in = t.order.info;
        in.addProperty("StriveTime", Store.utcNow());
        in.addProperty("DriverName", d.name);
        in.addProperty("DPhone", d.phone);
        in.addProperty("Card", d.card);
        in.addProperty("CarBrand", d.brand);
        in.addProperty("CarColor", "白色");
        in.addProperty("WorkUnit", d.unit);
        in.addProperty("DHUrl", "");
        in.addProperty("Level", d.rank);
    }

    /** Where the trip really started or ended (the car's place then), for the trip map. */
    static void fact(JsonObject in, String prefix, Trip t, String address) {
        in.addProperty(prefix + "Lat", t.driver.lat);
        in.addProperty(prefix + "Lng", t.driver.lng);
        in.addProperty(prefix + "Addr", in.has(address) ? in.get(address).getAsString() : "");
    }

    /** Half the way to the point each tick: true once the car is there. */
    static boolean drive(Trip t, double lat, double lng) {
        t.step++;
        if (t.step >= 2) {
            t.driver.lat = lat;
            t.driver.lng = lng;
            t.step = 0;
            return true;
        }
        t.driver.lat = (t.driver.lat + lat) / 2;
        t.driver.lng = (t.driver.lng + lng) / 2;
        return false;
    }

    synchronized void tick() {
        for (Trip t : trips.values()) {
            if (t.express) {
                tickExpress(t);
            } else {
                tickHailing(t);
            }
        }
    }

    void tickHailing(Trip t) {
        Store.Order o = t.order;
        JsonObject in = o.info;
        if (in.get("IsApv").getAsInt() == 1) {
            return;
        }
        double sLat = in.get("Lat").getAsDouble();
        double sLng = in.get("Lng").getAsDouble();
        int oType = in.get("OType").getAsInt();
        int carType = o.bisType == 1 || o.bisType == 17 ? 1 : in.get("CarType").getAsInt();
        switch (o.status) {
            case 1: {
                Driver found = null;
                for (Driver d : near(sLat, sLng)) {
                    if (d.carType == carType || carType < 1 || carType > 3) {
                        found = d;
                        break;
                    }
                }
                if (found == null) {
                    in.addProperty("SearchStatus", 2);
                    if (++t.idle >= 2) {
                        o.status = 101;
                        in.addProperty("Confirm", 1);
                    }
                    return;
                }
                assign(t, found);
                in.addProperty("SearchStatus", 1);
                o.status = oType == 2 || oType == 4 || oType == 5 ? 0 : 2;
                break;
            }
            case 0: {
                Date when = parse(in.get("OTime").getAsString());
                if (when == null || when.getTime() - System.currentTimeMillis() <= 20 * 60 * 1000L) {
                    o.status = 2;
                }
                break;
            }
            case 2:
                if (drive(t, sLat, sLng)) {
                    o.status = 3;
                }
                break;
            case 3:
                o.status = 4;
                in.addProperty("SSTime", Store.utcNow());
                fact(in, "FactS", t, "SrcAdr");
                break;
            case 4: {
                double dLat = in.get("DLat").getAsDouble();
                double dLng = in.get("DLng").getAsDouble();
                if (dLat == 0 && dLng == 0 || drive(t, dLat, dLng)) {
                    o.status = 5;
                    in.addProperty("SETime", Store.utcNow());
                    fact(in, "FactE", t, "DestAdr");
                }
                break;
            }
            case 5: {
                double road = road(sLat, sLng, in.get("DLat").getAsDouble(), in.get("DLng").getAsDouble());
                JsonArray charges = charges(carType, road);
                o.amount = total(charges);
                in.addProperty("Mileage", road);
                in.addProperty("Duration", minutes(road));
                // from now on the trip's time in seconds, as the fee detail and the trip map read it
                in.addProperty("StriveTime", String.valueOf(minutes(road) * 60));
                in.addProperty("Wait", 0);
                in.add("ChargeDetis", charges);
                in.addProperty("PayExp", o.amount);
                in.addProperty("Payable", o.amount);
                in.addProperty("BenExp", 0);
                t.driver.busy = false;
                o.status = 6;
                break;
            }
            default:
                break;
        }
    }

    /** Whether cancelling now costs the fee: a driver accepted the reservation, or the car has reached the start. */
    static boolean feeDue(Store.Order o) {
        return o.status == 3 || o.status == 0;
    }

    /** Null when the order may still be cancelled, else why not. */
    static String notCancellable(Store.Order o) {
        if (o.status == 6 || o.status >= 100) {
            return "订单已结束，无法取消";
        }
        if (o.status == 4 || o.status == 5) {
            return "行程已开始，无法取消";
        }
        return null;
    }

    synchronized JsonObject cancelFee(Req r) {
        Store.Order o = mine(r, r.auth(), r.str("oid"));
        String refusal = notCancellable(o);
        if (refusal != null) {
            return err(1, refusal);
        }
        return feeDue(o) ? ok("PayFlag", 1, "PayTip", (o.status == 0 ? "司机已接单" : "司机已到达上车点") + "，现在取消需支付取消费" + money(CANCEL_FEE) + "元")
                : ok("PayFlag", 0, "PayTip", "");
    }

    /** Cancels with the reason given: free before the car arrives (102), else the fee is due (6). */
    synchronized JsonObject cancel(Req r) {
        Store.Order o = mine(r, r.auth(), r.str("oId"));
        Trip t = trips.get(o.oid);
        if (t != null && t.express) {
            return cancelExpress(r);
        }
        String refusal = notCancellable(o);
        if (refusal != null) {
            return err(1, refusal);
        }
        JsonObject in = o.info;
        in.addProperty("Reason", r.i("reason"));
        in.addProperty("Desc", r.str("desc"));
        if (feeDue(o)) {
            o.amount = CANCEL_FEE;
            in.addProperty("CancelFee", CANCEL_FEE);
            in.add("ChargeDetis", arr(obj("ChrType", 9, "ChrName", "取消费", "ChrParmaVal", "", "ChrValue", CANCEL_FEE)));
            in.addProperty("PayExp", CANCEL_FEE);
            in.addProperty("Payable", CANCEL_FEE);
            o.status = 6;
        } else {
            o.status = 102;
        }
        if (t != null && t.driver != null) {
            t.driver.busy = false;
        }
        return ok();
    }

    /** The user's orders the system cancelled for want of a car, waiting for an answer. */
    synchronized JsonObject confirmList(Req r) {
        Store.Account a = r.auth();
        JsonArray orders = new JsonArray();
        for (Store.Order o : store.ordersOf(a.phone)) {
            if (o.status == 101 && o.info.has("Confirm")) {
                orders.add(obj("OId", o.oid, "AId", "", "Status", o.status, "Flag", 1,
                        "CMsg", "附近暂无空闲车辆，订单已取消，是否重新叫车？"));
            }
        }
        return ok("Orders", orders);
    }

    /** The answer: flag 1 hands back the order to fill the form again, 0 lets it go. */
    synchronized JsonObject confirm(Req r) {
        Store.Order o = mine(r, r.auth(), r.str("oId"));
        if (!o.info.has("Confirm")) {
            return err(1, "该订单无需确认");
        }
        JsonObject in = o.info;
        in.remove("Confirm");
        if (r.i("flag") != 1) {
            return ok();
        }
        return ok("OrderInfo", obj("OId", o.oid, "AId", "", "OType", in.get("OType").getAsInt(),
                "OTime", in.get("OTime").getAsString(), "EOTime", in.get("PeTime").getAsString(), "BisType", o.bisType,
                "CarType", in.get("CarType").getAsInt(), "SLat", in.get("Lat").getAsDouble(), "SLng", in.get("Lng").getAsDouble(),
                "SrcAdr", in.get("SrcAdr").getAsString(), "DLat", in.get("DLat").getAsDouble(), "DLng", in.get("DLng").getAsDouble(),
                "DestAdr", in.get("DestAdr").getAsString(), "PPhone", o.phone, "PName", "",
                "TgtPhone", in.get("TgtPhone").getAsString(), "TgtName", in.get("TgtName").getAsString(),
                "Status", o.status, "SAdCode", in.get("SAdCode").getAsString()));
    }

    /** An emergency call during the trip is recorded on the order. */
    synchronized JsonObject alarm(Req r) {
        Store.Order o = mine(r, r.auth(), r.str("oid"));
        if (o.status < 2 || o.status > 5) {
            return err(1, "当前没有进行中的行程");
        }
        if (!o.info.has("Alarms")) {
            o.info.add("Alarms", new JsonArray());
        }
        o.info.getAsJsonArray("Alarms").add(Store.utcNow());
        return ok("Msg", "已通知平台，客服将尽快与您联系，请保持电话畅通");
    }

    /** The co-riders the order was placed with. */
    JsonObject coRiders(Req r) {
        Store.Order o = mine(r, r.auth(), r.str("oId"));
        return ok("tgtrs", o.info.has("Tgtrs") ? o.info.getAsJsonArray("Tgtrs") : new JsonArray());
    }

    /** The end of a day rent (8 hours) or a half-day rent (4 hours) from its start. */
    JsonObject rentEndTime(Req r) {
        Date start = parse(r.str("otime"));
        int hours = r.i("otype") == 4 ? 8 : r.i("otype") == 5 ? 4 : 0;
        if (start == null || hours == 0) {
            return err(1, "只有日租和半日租有结束时间");
        }
        return ok("SerialNo", r.str("serialNo"), "OTime", Store.utc(start),
                "ETime", Store.utc(new Date(start.getTime() + hours * 3600000L)));
    }

    // ---------------------------------------------------------------- express line

    static Object[] route(int rid) {
        for (Object[] route : ROUTES) {
            if ((int) route[0] == rid) {
                return route;
            }
        }
        return null;
    }

    static String prefix(String adcode) {
        return adcode.length() >= 4 ? adcode.substring(0, 4) : adcode;
    }

    /** The lines leaving the start's city. */
    JsonObject routes(Req r) {
        JsonArray routes = new JsonArray();
        for (Object[] route : ROUTES) {
            if (route[2].equals(prefix(r.str("sadcode")))) {
                routes.add(obj("Rid", route[0], "RName", route[1], "SAdr", "", "DAdr", route[4], "SSTime", route[6],
                        "ESTime", route[7], "DADCode", route[3], "TicPrices", String.valueOf(route[5]),
                        "Tips", "票价" + route[5] + "元/人", "SADes", arr()));
            }
        }
        return ok("Routes", routes);
    }

    /** Seats sold on the line for the day of the time. */
    int sold(int rid, String useDate) {
        int seats = 0;
        for (Trip t : trips.values()) {
            JsonObject in = t.order.info;
            if (t.express && in.get("Rid").getAsInt() == rid && in.get("UseCarDate").getAsString().substring(0, 10).equals(useDate.substring(0, 10))
                    && t.order.status < 100) {
                seats += in.get("UCNum").getAsInt();
            }
        }
        return seats;
    }

    synchronized JsonObject generateExpress(Req r) {
        Store.Account a = r.auth();
        Object[] route = route(r.i("rid"));
        String useDate = utc(r.str("oTime"));
        int seats = r.i("ucnum");
        if (useDate.isEmpty()) {
            return err(2, "请选择出发日期");
        }
        if (route == null || !route[2].equals(prefix(r.str("sadcode")))) {
            return err(2, "该线路不经过您的出发地");
        }
        if (seats < 1 || seats > 4) {
            return err(3, "每单可订1至4个座位");
        }
        if (sold((int) route[0], useDate) + seats > SEATS) {
            return err(3, "该日余座不足，仅剩" + (SEATS - sold((int) route[0], useDate)) + "座");
        }
        Store.Order o = store.newOrder("E", a.phone, 31);
        JsonObject in = o.info;
        in.addProperty("OType", 1);
        in.addProperty("OTime", useDate);
        in.addProperty("UseCarDate", useDate);
        in.addProperty("Rid", (int) route[0]);
        in.addProperty("RName", (String) route[1]);
        in.addProperty("UCNum", seats);
        in.addProperty("TicPrice", (int) route[5]);
        in.addProperty("LinkPhone", r.str("tgtPhone").isEmpty() ? a.phone : r.str("tgtPhone"));
        in.addProperty("TgtName", r.str("tgtName"));
        in.addProperty("Lat", r.d("slat"));
        in.addProperty("Lng", r.d("slng"));
        in.addProperty("SrcAdr", r.str("srcAdr"));
        in.addProperty("SAdCode", r.str("sadcode"));
        in.addProperty("DestAdr", (String) route[4]);
        o.amount = seats * (int) route[5];
        in.addProperty("PayExp", o.amount);
        in.addProperty("Payable", o.amount);
        trips.put(o.oid, new Trip(o, true));
        return ok("OId", o.oid, "CreateTime", o.createTime);
    }

    void tickExpress(Trip t) {
        Store.Order o = t.order;
        if (o.status == 1) {
            Driver d = new Driver();
            int rid = o.info.get("Rid").getAsInt();
            d.pid = "E" + rid;
            d.name = "快线" + SURNAMES[rid % SURNAMES.length] + "师傅";
            d.phone = String.format("139592%05d", 20000 + rid);
            d.card = "闽D·K" + (8000 + rid);
            d.brand = "丰田 考斯特";
            d.unit = "快线客运公司";
            d.lat = o.info.get("Lat").getAsDouble() + 0.01;
            d.lng = o.info.get("Lng").getAsDouble() + 0.01;
            assign(t, d);
            o.status = 2;
        } else if (o.status == 2) {
            t.driver.lat = o.info.get("Lat").getAsDouble();
            t.driver.lng = o.info.get("Lng").getAsDouble();
            o.status = 3;
        }
    }

    synchronized JsonObject expressOrder(Req r) {
        Store.Order o = mine(r, r.auth(), r.str("oId"));
        Trip t = trips.get(o.oid);
        JsonObject in = o.info;
        JsonArray drivers = new JsonArray();
        if (t != null && t.driver != null && (o.status == 2 || o.status == 3)) {
            drivers.add(driverInfo(t.driver));
        }
        return ok("OId", o.oid, "Status", o.status, "Tips", o.status == 1 ? "已预订，待派车" : "", "RName", in.get("RName").getAsString(),
                "LinkPhone", in.get("LinkPhone").getAsString(), "Rid", in.get("Rid").getAsInt(), "UCNum", in.get("UCNum").getAsInt(),
                "UseCarDate", in.get("UseCarDate").getAsString(), "DriverInfo", drivers);
    }

    /** Free until the passenger is on board. */
    synchronized JsonObject cancelExpress(Req r) {
        Store.Order o = mine(r, r.auth(), r.str("oId"));
        if (o.status >= 3) {
            return err(1, o.status == 3 ? "您已上车，无法取消" : "订单已结束，无法取消");
        }
        o.info.addProperty("Reason", r.i("reason"));
        o.info.addProperty("Desc", r.str("desc"));
        o.status = 102;
        return ok();
    }
}
