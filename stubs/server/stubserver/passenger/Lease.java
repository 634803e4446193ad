package stubserver.passenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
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
 * Part of the passenger-API stand-in: car rental (day rent 10, company rental 12). Each city (the
 * first four digits of its adcode) has rental stores with car models, and each model a few cars;
 * a car is taken from its booking until it is returned (status 4). A store offers its models, door
 * delivery those of the city's stores that deliver (SvrFlag 1), each while one of its cars is free
 * for the times asked. A model's day rent is dearer at weekends; a rental costs the day rents of
 * its days (a started day counts whole), the insurance a day and, with a driver, the driver a day.
 * A business type listed in APPROVEBUSINESS is ordered for approval (IsApv 1) and not moved on.
 * The dispatcher moves a rental one step a tick: 1 booked → 2 car ready (its driver named) →
 * 3 picked up → 4 returned, settling → 6 to pay.
 *
 * <p>Order.info of a rental holds what the rental detail, the fees and the approval read: STime,
 * ETime, OTime, CarType, BrandName, CarInfo, DrivInfo, Driflag, SrcType, Lat, Lng, SrcAdr, GetId,
 * GetAddress, DesType, DLat, DLng, DestAdr, ReturnId, ReturnAddress, TgtName, TgtPhone, UCReason,
 * Remark, ExpRange, ChargeDetis, IsApv, AId.
 */
public final class Lease {

    /** Id, city, Name, Address, SubAn, SubAc, Lat, Lng, SvrFlag (1 delivers to the door) */
    static final Object[][] STORES = {
            {1, "3502", "软件园门店", "厦门市思明区观日路52号", "思明区", "350203", 24.4893, 118.1836, 1},
            {2, "3502", "厦门站门店", "厦门市思明区厦禾路900号", "思明区", "350203", 24.4684, 118.1167, 1},
            {3, "3502", "高崎机场门店", "厦门市湖里区翔云一路", "湖里区", "350206", 24.5362, 118.1276, 0},
            {4, "3501", "五一广场门店", "福州市鼓楼区五一北路", "鼓楼区", "350102", 26.0809, 119.3066, 1},
    };
    /** Id, StoreId, Brand, Btype, Desc, day rent, insurance a day, IsNew, IsHot, plates */
    static final Object[][] MODELS = {
            {11, 1, "丰田卡罗拉", "丰田", "自动挡 | 5座 | 1.2T", 150, 40, 0, 1, "闽D1A101,闽D1A102"},
            {12, 1, "大众朗逸", "大众", "自动挡 | 5座 | 1.5L", 130, 30, 0, 0, "闽D1A201"},
            {13, 1, "别克GL8", "别克", "自动挡 | 7座 | 2.0T", 380, 60, 1, 0, "闽D1A301"},
            {21, 2, "丰田凯美瑞", "丰田", "自动挡 | 5座 | 2.0L", 260, 50, 1, 0, "闽D2B101"},
            {22, 2, "大众帕萨特", "大众", "自动挡 | 5座 | 1.4T", 240, 50, 0, 0, "闽D2B201"},
            {31, 3, "本田雅阁", "本田", "自动挡 | 5座 | 1.5T", 250, 50, 0, 0, "闽D3C101"},
            {41, 4, "丰田卡罗拉", "丰田", "自动挡 | 5座 | 1.2T", 140, 40, 0, 1, "闽A4D101"},
    };
    static final String[][] DRIVERS = {{"林师傅", "13800000201"}, {"陈师傅", "13800000202"}};
    static final double DRIVER_DAY = 300;
    static final long DAY = 24 * 3600_000L;
    /** the rental business days are China's */
    static final TimeZone CHINA = TimeZone.getTimeZone("Asia/Shanghai");

    private final Store store;
    /** the rentals this module booked */
    private final Set<String> rentals = ConcurrentHashMap.newKeySet();

    private Lease(Store store) {
        this.store = store;
    }

    public static void register(StubServers s) {
        Lease l = new Lease(s.store);
        Boot.PARAMS.put("LEASEGETFLAG", "1");
        Boot.PARAMS.put("LEASEGETDEFAULT", "1,1");
        Boot.PARAMS.put("LEASEDRIVERFLAG", "0,1");
        Boot.PARAMS.put("LEASEGETFLAG_CMP", "1");
        Boot.PARAMS.put("LEASEGETDEFAULT_CMP", "1,1");
        Boot.PARAMS.put("LEASEDRIVERFLAG_CMP", "0,1");
        s.on("/Passenger/GetCityList.aspx", Lease::cities);
        s.on("/Passenger/GetNearLeaseStores.aspx", Lease::nearest);
        s.on("/Passenger/GetLeaseStores.aspx", Lease::stores);
        s.on("/Passenger/GetLeaseCars.aspx", l::cars);
        s.on("/Passenger/GetLeaseEstimateInfo.aspx", Lease::estimate);
        s.on("/Passenger/GenerateLeaseOrder.aspx", l::generate);
        s.store.addTicker(st -> l.tick());
    }

    // ------------------------------------------------------------------ stores and cars

    /** The city part of an adcode or city code: its first four digits. */
    static String city(String code) {
        return code.length() > 4 ? code.substring(0, 4) : code;
    }

    static List<Object[]> storesOf(String code) {
        List<Object[]> list = new ArrayList<>();
        for (Object[] st : STORES) {
            if (st[1].equals(city(code))) {
                list.add(st);
            }
        }
        return list;
    }

    static Object[] store(int id) {
        for (Object[] st : STORES) {
            if ((int) st[0] == id) {
                return st;
            }
        }
        return null;
    }

    static Object[] model(int id) {
        for (Object[] m : MODELS) {
            if ((int) m[0] == id) {
                return m;
            }
        }
        return null;
    }

    static JsonObject storeRow(Object[] st, double distance) {
        return obj("Id", st[0], "Name", st[2], "Address", st[3], "SubAn", st[4], "SubAc", st[5],
                "Lat", st[6], "Lng", st[7], "Distance", Math.round(distance), "SvrFlag", st[8]);
    }

    /** The cities that have rental stores. */
    static JsonObject cities(Req r) {
        JsonArray citys = new JsonArray();
        for (String[] area : Boot.AREAS) {
            if (!storesOf(area[0]).isEmpty()) {
                citys.add(obj("CiytName", area[1], "CityCode", area[0]));
            }
        }
        return ok("Citys", citys);
    }

    /** The city's store nearest to the passenger (its first store when the position is unknown). */
    static JsonObject nearest(Req r) {
        r.auth();
        Object[] best = null;
        double bestDistance = 0;
        for (Object[] st : storesOf(r.str("areacode"))) {
            double d = r.d("lat") == 0 && r.d("lng") == 0 ? 0
                    : Hailing.metres(r.d("lat"), r.d("lng"), (double) st[6], (double) st[7]);
            if (best == null || d < bestDistance) {
                best = st;
                bestDistance = d;
            }
        }
        return best == null ? err(1, "该城市暂无租车门店") : ok("Store", storeRow(best, bestDistance));
    }

    static JsonObject stores(Req r) {
        r.auth();
        JsonArray rows = new JsonArray();
        for (Object[] st : storesOf(r.str("areacode"))) {
            rows.add(storeRow(st, 0));
        }
        return ok("Stores", rows);
    }

    /** A client time (UTC, yyyy-MM-dd HH:mm:ss), or null. */
    static Date time(String utc) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(utc);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The days rented: a started day counts whole. */
    static int days(Date start, Date end) {
        return (int) Math.max(1, (end.getTime() - start.getTime() + DAY - 1) / DAY);
    }

    /** The rent of each day rented: Day (yyyy-MM-dd), Rent, Special (1 at weekends, a fifth dearer). */
    static JsonArray rents(Object[] m, Date start, Date end) {
        JsonArray rents = new JsonArray();
        Calendar day = Calendar.getInstance(CHINA);
        day.setTime(start);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(CHINA);
        for (int i = 0; i < days(start, end); i++) {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            boolean weekend = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
            int rent = (int) m[5];
            rents.add(obj("Day", f.format(day.getTime()), "Rent", weekend ? Math.round(rent * 1.2) : rent,
                    "Special", weekend ? 1 : 0));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return rents;
    }

    /** The fee items of a rental: the rents, the insurance and a driver. */
    static JsonArray charges(Object[] m, Date start, Date end, boolean driver) {
        int days = days(start, end);
        double rent = 0;
        JsonArray rents = rents(m, start, end);
        for (int i = 0; i < rents.size(); i++) {
            rent += rents.get(i).getAsJsonObject().get("Rent").getAsDouble();
        }
        JsonArray items = arr(obj("ChrType", 1, "ChrName", "租金", "ChrParmaVal", days + "天", "ChrValue", rent),
                obj("ChrType", 2, "ChrName", "保险费", "ChrParmaVal", days + "天", "ChrValue", (int) m[6] * days));
        if (driver) {
            items.add(obj("ChrType", 3, "ChrName", "代驾费", "ChrParmaVal", days + "天", "ChrValue", DRIVER_DAY * days));
        }
        return items;
    }

    /** The model's cars not booked for any moment of start..end. */
    List<String> freeCars(Object[] m, Date start, Date end) {
        List<String> free = new ArrayList<>();
        for (String plate : ((String) m[9]).split(",")) {
            boolean taken = false;
            for (Store.Order o : store.orders) {
                if (rentals.contains(o.oid) && o.status >= 1 && o.status <= 3
                        && plate.equals(o.info.getAsJsonObject("CarInfo").get("Card").getAsString())) {
                    Date s = Approvals.time(o.info.get("STime").getAsString());
                    Date e = Approvals.time(o.info.get("ETime").getAsString());
                    taken |= s.before(end) && start.before(e);
                }
            }
            if (!taken) {
                free.add(plate);
            }
        }
        return free;
    }

    /** The models with a free car: of the store asked, or for door delivery of the city's delivering stores. */
    JsonObject cars(Req r) {
        r.auth();
        Date start = time(r.str("sTime"));
        Date end = time(r.str("eTime"));
        if (start == null || end == null || !end.after(start)) {
            return err(1, "还车时间须晚于取车时间");
        }
        JsonArray cars = new JsonArray();
        for (Object[] m : MODELS) {
            Object[] st = store((int) m[1]);
            boolean offered = r.i("storeid") > 0 ? (int) st[0] == r.i("storeid")
                    : st[1].equals(city(r.str("areacode"))) && (int) st[8] == 1;
            int free = offered ? freeCars(m, start, end).size() : 0;
            if (free > 0) {
                cars.add(obj("Id", m[0], "StoreId", m[1], "Brand", m[2], "Btype", m[3], "PicUrl", "", "Desc", m[4],
                        "UuDes", "", "IsNew", m[7], "IsHot", m[8], "Premium", m[6], "Userable", free, "Rentad", m[5],
                        "Rents", rents(m, start, end)));
            }
        }
        return ok("Cars", cars);
    }

    static JsonObject estimate(Req r) {
        r.auth();
        Object[] m = model(r.i("cartype"));
        Date start = time(r.str("sTime"));
        Date end = time(r.str("eTime"));
        if (m == null || start == null || end == null || !end.after(start)) {
            return err(1, "请选择车型和租车时间");
        }
        return ok("Exprange", Payment.money(Hailing.total(charges(m, start, end, r.i("driflag") == 1))) + "元");
    }

    // ------------------------------------------------------------------ booking

    /**
     * A rental of one free car of the model: from a store (type 0) or delivered to the door
     * (type 1), returned likewise.
     */
    synchronized JsonObject generate(Req r) {
        Store.Account a = r.auth();
        Object[] m = model(r.i("cartype"));
        Date start = time(r.str("sTime"));
        Date end = time(r.str("eTime"));
        if (m == null) {
            return err(1, "请选择车型");
        }
        if (start == null || end == null || !end.after(start)) {
            return err(1, "还车时间须晚于取车时间");
        }
        JsonObject get = r.obj("getInfo");
        JsonObject back = r.obj("returnInfo");
        Object[] getStore = store(Req.get(get, "id").getAsInt());
        Object[] backStore = store(Req.get(back, "id").getAsInt());
        if (Req.get(get, "type").getAsInt() == 0 ? getStore == null : Req.get(get, "address").getAsString().isEmpty()) {
            return err(1, "请选择取车门店或送车地址");
        }
        if (Req.get(back, "type").getAsInt() == 0 ? backStore == null : Req.get(back, "address").getAsString().isEmpty()) {
            return err(1, "请选择还车门店或取车地址");
        }
        int bisType = r.i("bisType");
        boolean apv = Hailing.needsApproval(bisType);
        if (apv && r.str("ucreason").isEmpty()) {
            return err(1, "请填写用车事由");
        }
        List<String> free = freeCars(m, start, end);
        if (free.isEmpty()) {
            return err(2, "该车型在所选时间已订满，请选择其他车型");
        }
        boolean driver = r.i("driflag") == 1;
        Store.Order o = store.newOrder("L", a.phone, bisType);
        JsonObject in = o.info;
        JsonArray charges = charges(m, start, end, driver);
        o.amount = Hailing.total(charges);
        in.addProperty("STime", Store.utc(start));
        in.addProperty("ETime", Store.utc(end));
        in.addProperty("OTime", Store.utc(start));
        in.addProperty("CarType", (int) m[0]);
        in.addProperty("BrandName", (String) m[2]);
        in.add("CarInfo", obj("PicUrl", "", "Desc", m[4], "Card", free.get(0), "Brand", m[2]));
        in.add("DrivInfo", obj("DName", "", "DPhone", ""));
        in.addProperty("Driflag", driver ? 1 : 0);
        place(in, get, getStore, "SrcType", "Lat", "Lng", "SrcAdr", "GetId", "GetAddress");
        place(in, back, backStore, "DesType", "DLat", "DLng", "DestAdr", "ReturnId", "ReturnAddress");
        in.addProperty("TgtName", r.str("tgtName"));
        in.addProperty("TgtPhone", r.str("tgtPhone"));
        in.addProperty("UCReason", r.str("ucreason"));
        in.addProperty("Remark", r.str("remark"));
        in.addProperty("ExpRange", Payment.money(o.amount) + "元");
        in.add("ChargeDetis", charges);
        in.addProperty("IsApv", apv ? 1 : 0);
        in.addProperty("AId", apv ? o.oid : "");
        rentals.add(o.oid);
        return ok("OId", o.oid, "CreateTime", o.createTime, "IsApv", apv ? 1 : 0, "AId", apv ? o.oid : "");
    }

    /** One end of the rental: SrcType/DesType 2 for a store, 1 for a door address. */
    static void place(JsonObject in, JsonObject info, Object[] st, String type, String lat, String lng, String address,
                      String id, String name) {
        boolean atStore = Req.get(info, "type").getAsInt() == 0;
        in.addProperty(type, atStore ? 2 : 1);
        in.addProperty(lat, atStore ? (double) st[6] : Req.get(info, "lat").getAsDouble());
        in.addProperty(lng, atStore ? (double) st[7] : Req.get(info, "lng").getAsDouble());
        in.addProperty(address, atStore ? (String) st[2] : Req.get(info, "address").getAsString());
        in.addProperty(id, atStore ? (int) st[0] : 0);
        in.addProperty(name, in.get(address).getAsString());
    }

    /** One step for each booked rental that is not waiting for approval. */
    void tick() {
        int n = 0;
        for (Store.Order o : store.orders) {
            if (!rentals.contains(o.oid) || o.info.get("IsApv").getAsInt() == 1) {
                continue;
            }
            switch (o.status) {
                case 1:
                    if (o.info.get("Driflag").getAsInt() == 1) {
                        String[] d = DRIVERS[n++ % DRIVERS.length];
                        o.info.add("DrivInfo", obj("DName", d[0], "DPhone", d[1]));
                    }
                    o.status = 2;
                    break;
                case 2:
                case 3:
                    o.status++;
                    break;
                case 4:
                    o.status = 6;
                    break;
                default:
                    break;
            }
        }
    }
}
