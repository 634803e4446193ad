package stubserver.passenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.map.Places;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServers;

import static stubserver.Json.arr;
import static stubserver.Json.err;
import static stubserver.Json.obj;
import static stubserver.Json.ok;

/**
 * Part of the passenger-API stand-in: the intercity carpool (bisType 18, {@code /Carpool/*}) over
 * the one order table. Recommended pick-up points are the place file's places near the start;
 * the estimate gives a shared price per seat and an exclusive price for the whole car, both from
 * the road distance; a booking becomes an order (status 1). Each city of {@link Boot#AREAS} has a
 * few carpool drivers; on every dispatcher tick an open order gets the nearest free one within
 * 60 km (2, with a type-9 notice to the passenger), who drives to the start (half the way a tick,
 * there on the second: 4, on board) and on to the destination (100). While no driver has taken an
 * order, the free drivers near its start are listed as candidates. A carpool is paid through
 * {@link Payment} while the driver comes or during the trip (status 2 or 4), and rated there.
 * Cancelling is allowed until the passenger is on board.
 *
 * <p>Order.info of a carpool order: SADCode, SLat, SLng, SrcAdr, DadCode, DLat, DLng, DestAdr,
 * OTime (the earliest start), LateTime, SsTime, SeTime, Mileage, Type (1 same city, 2 cross-city),
 * Adult, Child, Baby, Share, Request, and once a driver took it DriverName, DPhone, Sex, Card,
 * CarBrand, Color; after a cancel Reason and Desc.
 */
public final class Carpool {

    /** metres within which a carpool driver takes or is offered an order */
    static final double RADIUS = 60000;
    /** shared: per seat and km, least per seat; exclusive: per km, least for the car */
    static final double SEAT_PER_KM = 0.45, SEAT_MIN = 20, CAR_PER_KM = 1.6, CAR_MIN = 60;
    static final String[] COLORS = {"白色", "黑色", "银色"};

    /** one carpool driver and car */
    static final class Driver {
        String pid, name, phone, card, brand, color;
        double lat, lng;
        String oid;
        int step;
    }

    private final Store store;
    private final List<Driver> drivers = new ArrayList<>();
    /** order id → its driver */
    private final Map<String, Driver> taken = new ConcurrentHashMap<>();

    private Carpool(StubServers s) {
        store = s.store;
        int n = 0;
        for (String[] area : Boot.AREAS) {
            String plate = area[0].startsWith("3502") ? "闽D" : area[0].startsWith("3501") ? "闽A" : "闽C";
            for (int i = 0; i < 3; i++, n++) {
                Driver d = new Driver();
                d.pid = String.format("P%02d", n + 1);
                d.name = Hailing.SURNAMES[(n + 3) % Hailing.SURNAMES.length] + "师傅";
                d.phone = String.format("139593%05d", 20000 + n);
                d.card = plate + String.format("·C%04d", 5000 + n * 11);
                d.brand = Hailing.BRANDS[i];
                d.color = COLORS[i];
                d.lat = Double.parseDouble(area[2]) + Hailing.SPOTS[i][0];
                d.lng = Double.parseDouble(area[3]) + Hailing.SPOTS[i][1];
                drivers.add(d);
            }
        }
    }

    public static void register(StubServers s) {
        Carpool c = new Carpool(s);
        String base = s.base();
        s.on("/Carpool/PassGetRecommedPlace.aspx", Carpool::places);
        s.on("/Carpool/PassGetCarpoolEstimateInfo.aspx", r -> estimate(r, base));
        s.on("/Carpool/PassGenerateCarpoolOrder.aspx", c::generate);
        s.on("/Carpool/PassGetCarpoolOrderInfo.aspx", c::info);
        s.on("/Carpool/PassGetUnfinishCarpoolOrderList.aspx", Carpool::unfinished);
        s.on("/Carpool/PassGetCarpoolDriver.aspx", c::candidates);
        s.on("/Carpool/PassGetCarpoolOrderStatus.aspx", c::status);
        s.on("/Carpool/PassCancelCarpoolOrder.aspx", c::cancel);
        s.on("/Carpool/PassUpCarpoolEvaluateResult.aspx", Payment::evaluate);
        s.on("/Carpool/PassGetCarpoolEvaluateResult.aspx", Payment::tripEvaluate);
        s.store.addTicker(store -> c.tick());
    }

    static String cityName(String adcode) {
        for (String[] area : Boot.AREAS) {
            if (adcode.length() >= 4 && area[0].startsWith(adcode.substring(0, 4))) {
                return area[1];
            }
        }
        return "";
    }

    /** The place file's places within 5 km of the start, nearest first (at most four). */
    static JsonObject places(Req r) {
        JsonArray list = new JsonArray();
        for (Places.Place p : Places.within(r.d("slat"), r.d("slng"), 5000)) {
            if (list.size() < 4) {
                list.add(obj("SadCode", p.adcode, "SLat", p.lat, "SLng", p.lng, "Srcadr", p.name,
                        "CityCode", p.cityCode, "CityName", p.city));
            }
        }
        return ok("addrList", list);
    }

    /** Seats paid for when shared: adults and children (babies ride free). */
    static int seats(JsonObject info) {
        return Math.max(1, Req.get(info, "adult").getAsInt() + Req.get(info, "child").getAsInt());
    }

    static double shared(double metres, int seats) {
        return Hailing.round(Math.max(SEAT_MIN, metres / 1000 * SEAT_PER_KM) * seats);
    }

    static double exclusive(double metres) {
        return Hailing.round(Math.max(CAR_MIN, metres / 1000 * CAR_PER_KM));
    }

    static double road(Req r) {
        return Hailing.road(r.d("slat"), r.d("slng"), r.d("dlat"), r.d("dlng"));
    }

    static JsonObject charge(int sFlag, double amount, double metres, String base) {
        String km = String.format("%.1f公里", metres / 1000);
        return obj("SFlag", sFlag, "Amount", amount, "Amttip", sFlag == 0 ? "独享整车" : "拼车",
                "Tips", sFlag == 0 ? "独享整车，不与他人拼车" : "与他人拼车，按座位计价", "DetailUrl", base + "/EstimateRule.aspx",
                "ChargeDetis", arr(obj("ChrType", 1, "ChrName", "里程费", "ChrParmaVal", km, "ChrValue", amount, "CFlag", 0)));
    }

    /** The shared price for the seats asked and the exclusive price, from the road distance. */
    static JsonObject estimate(Req r, String base) {
        if (r.d("slat") == 0 && r.d("slng") == 0 || r.d("dlat") == 0 && r.d("dlng") == 0) {
            return err(1, "请选择起点和终点");
        }
        double metres = road(r);
        JsonObject info = r.obj("carpoolInfo");
        return ok("BisType", 18, "Mileage", metres, "Charges",
                arr(charge(1, shared(metres, seats(info)), metres, base), charge(0, exclusive(metres), metres, base)));
    }

    JsonObject generate(Req r) {
        Store.Account a = r.auth();
        JsonObject in = r.obj("carpoolInfo");
        if (r.d("slat") == 0 && r.d("slng") == 0 || r.d("dlat") == 0 && r.d("dlng") == 0) {
            return err(1, "请选择起点和终点");
        }
        int share = Req.get(in, "share").getAsInt();
        int people = Req.get(in, "adult").getAsInt() + Req.get(in, "child").getAsInt() + Req.get(in, "baby").getAsInt();
        if (people < 1 || share == 1 && people > 4) {
            return err(1, "拼车每单限1至4人");
        }
        Date early = Hailing.parse(str(in, "eartime"));
        Date late = Hailing.parse(str(in, "latetime"));
        if (early == null || early.before(new Date())) {
            return err(1, "请选择出发时间");
        }
        if (Req.get(in, "type").getAsInt() == 2 && (late == null || late.before(early))) {
            return err(1, "最晚出发时间不能早于最早出发时间");
        }
        double metres = road(r);
        Store.Order o = store.newOrder("C", a.phone, 18);
        o.amount = share == 1 ? shared(metres, seats(in)) : exclusive(metres);
        JsonObject info = o.info;
        info.addProperty("SADCode", r.str("sadcode"));
        info.addProperty("SLat", r.d("slat"));
        info.addProperty("SLng", r.d("slng"));
        info.addProperty("SrcAdr", r.str("srcadr"));
        info.addProperty("DadCode", r.str("dadcode"));
        info.addProperty("DLat", r.d("dlat"));
        info.addProperty("DLng", r.d("dlng"));
        info.addProperty("DestAdr", r.str("destadr"));
        info.addProperty("OTime", Store.utc(early));
        info.addProperty("LateTime", late == null ? "" : Store.utc(late));
        info.addProperty("SsTime", Store.utc(early));
        info.addProperty("SeTime", "");
        info.addProperty("Mileage", metres);
        for (String key : new String[]{"Type", "Adult", "Child", "Baby", "Share"}) {
            info.addProperty(key, Req.get(in, key).getAsInt());
        }
        info.addProperty("Request", str(in, "request"));
        return ok("OId", o.oid, "CreateTime", o.createTime);
    }

    static String str(JsonObject o, String key) {
        return Req.get(o, key) == null ? "" : Req.get(o, key).getAsString();
    }

    static String text(Store.Order o, String key) {
        return Payment.text(o.info, key);
    }

    /** The signed-in user's carpool order named by oid (oId). */
    static Store.Order carpool(Req r) {
        Store.Order o = Payment.mine(r);
        if (o.bisType != 18) {
            throw new Req.Answer(err(1, "订单不存在"));
        }
        return o;
    }

    static String tips(int status) {
        switch (status) {
            case 1:
                return "正在为您通知附近的车主";
            case 2:
                return "车主已接单，正在赶来";
            case 4:
                return "行程中，请系好安全带";
            default:
                return "";
        }
    }

    /** The order as the map, pay and trip screens read it ({@code orderinfo}). */
    JsonObject info(Req r) {
        Store.Order o = carpool(r);
        double due = Payment.due(r.store, o);
        Driver d = taken.get(o.oid);
        JsonObject row = Boot.row(o);
        row.addProperty("Destadr", text(o, "DestAdr"));
        row.addProperty("PayStatus", o.paid ? 1 : 0);
        row.addProperty("CarType", 0);
        row.addProperty("OcTime", o.createTime);
        row.addProperty("Time", Store.utcNow());
        row.addProperty("Evaluate", o.evaluate);
        row.addProperty("Tips", tips(o.status));
        row.addProperty("Lat", d == null ? 0 : d.lat);
        row.addProperty("Lng", d == null ? 0 : d.lng);
        row.addProperty("PayExp", Payment.money(due));
        row.addProperty("PayAble", Payment.money(due));
        row.addProperty("BenExp", Payment.money(Payment.num(o.info, "BenExp")));
        row.addProperty("BenText", text(o, "BenText"));
        row.addProperty("ExpText", "");
        row.addProperty("Expenses", Payment.money(o.amount));
        row.addProperty("HeaDurl", "");
        row.addProperty("CbcType", "");
        row.add("CuponInfo", Payment.cuponInfo(r.store, o));
        return ok("orderinfo", row);
    }

    /** The user's carpools not yet finished or ended (1, 2, 4), newest first. */
    static JsonObject unfinished(Req r) {
        Store.Account a = r.auth();
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Order o : r.store.ordersOf(a.phone)) {
            if (o.bisType == 18 && o.status < 100) {
                rows.add(0, obj("Oid", o.oid, "Status", o.status, "PayStatus", o.paid ? 1 : 0, "SsTime", text(o, "SsTime"),
                        "Srcadr", text(o, "SrcAdr"), "Destadr", text(o, "DestAdr")));
            }
        }
        return ok("orders", arr(rows));
    }

    /** Free drivers within 60 km of the point, nearest first. */
    synchronized List<Driver> free(double lat, double lng) {
        List<Driver> list = new ArrayList<>();
        for (Driver d : drivers) {
            if (d.oid == null && Hailing.metres(lat, lng, d.lat, d.lng) <= RADIUS) {
                list.add(d);
            }
        }
        list.sort((x, y) -> Double.compare(Hailing.metres(lat, lng, x.lat, x.lng), Hailing.metres(lat, lng, y.lat, y.lng)));
        return list;
    }

    /** While no driver has taken the order: the free drivers near its start, each with a trip to its city. */
    JsonObject candidates(Req r) {
        Store.Order o = carpool(r);
        JsonArray rows = new JsonArray();
        if (o.status == 1) {
            JsonObject in = o.info;
            String from = cityName(text(o, "SADCode"));
            String to = cityName(text(o, "DadCode"));
            for (Driver d : free(Payment.num(in, "SLat"), Payment.num(in, "SLng"))) {
                rows.add(obj("Tid", "T" + d.pid, "driver", obj("Name", d.name, "HUrl", "", "CarBrand", d.brand, "Credit", "4.9"),
                        "trip", obj("LineName", from + "-" + to, "CNum", 4, "STime", text(o, "OTime"), "SADCode", text(o, "SADCode"),
                                "SLat", d.lat, "SLng", d.lng, "Srcadr", from, "DADCode", text(o, "DadCode"),
                                "DLat", Payment.num(in, "DLat"), "DLng", Payment.num(in, "DLng"), "DestAdr", to, "Mark", "")));
            }
        }
        return ok("Tips", o.status == 1 ? "已通知附近" + rows.size() + "位车主" : "", "drivers", rows);
    }

    JsonObject status(Req r) {
        Store.Order o = carpool(r);
        Driver d = taken.get(o.oid);
        return ok("OId", o.oid, "Status", o.status, "Tips", tips(o.status), "PayStatus", o.paid ? 1 : 0,
                "driver", d == null ? null : obj("Pid", d.pid, "Card", d.card, "Lat", d.lat, "Lng", d.lng));
    }

    synchronized JsonObject cancel(Req r) {
        Store.Order o = carpool(r);
        if (o.status >= 4) {
            return err(1, "乘客已上车，订单不能取消");
        }
        o.info.addProperty("Reason", r.i("reason"));
        o.info.addProperty("Desc", r.str("desc"));
        o.status = 102;
        release(o);
        return ok();
    }

    void release(Store.Order o) {
        Driver d = taken.remove(o.oid);
        if (d != null) {
            d.oid = null;
        }
    }

    /** Half the way to the point each tick: true once the car is there. */
    static boolean drive(Driver d, double lat, double lng) {
        if (++d.step >= 2) {
            d.lat = lat;
            d.lng = lng;
            d.step = 0;
            return true;
        }
        d.lat = (d.lat + lat) / 2;
        d.lng = (d.lng + lng) / 2;
        return false;
    }

    synchronized void tick() {
        for (Store.Order o : store.orders) {
            if (o.bisType != 18) {
                continue;
            }
            JsonObject in = o.info;
            Driver d = taken.get(o.oid);
            if (o.status == 1) {
                List<Driver> near = free(Payment.num(in, "SLat"), Payment.num(in, "SLng"));
                if (!near.isEmpty()) {
                    d = near.get(0);
                    d.oid = o.oid;
                    taken.put(o.oid, d);
                    in.addProperty("DriverName", d.name);
                    in.addProperty("DPhone", d.phone);
                    in.addProperty("Sex", 1);
                    in.addProperty("Card", d.card);
                    in.addProperty("CarBrand", d.brand);
                    in.addProperty("Color", d.color);
                    o.status = 2;
                    Messages.send(store, store.account(o.phone), 9, "车主已接单",
                            d.name + "（" + d.card + "，" + d.color + d.brand + "）已接单，将前往" + text(o, "SrcAdr") + "接您",
                            "", o.oid);
                }
            } else if (o.status == 2 && d != null && drive(d, Payment.num(in, "SLat"), Payment.num(in, "SLng"))) {
                o.status = 4;
                in.addProperty("SsTime", Store.utcNow());
            } else if (o.status == 4 && d != null && drive(d, Payment.num(in, "DLat"), Payment.num(in, "DLng"))) {
                o.status = 100;
                in.addProperty("SeTime", Store.utcNow());
                release(o);
            }
        }
    }
}
