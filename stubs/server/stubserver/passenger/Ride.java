package stubserver.passenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import stubserver.Req;
import stubserver.Store;
import stubserver.StubServers;

import static stubserver.Json.arr;
import static stubserver.Json.err;
import static stubserver.Json.obj;
import static stubserver.Json.ok;
import static stubserver.passenger.Payment.money;

/**
 * Part of the passenger-API stand-in: ride sharing (bisType 4), the /Ride endpoints. Both kinds
 * of its orders live in the one order table: a passenger's ride ("P…", info Kind "Ride") and a car
 * owner's trip ("T…", info Kind "Trip", its Tid its own id) with its seats (CNum). An owner must
 * have passed the owner check of the profile (DriverAuth 2 and a car). A trip and a ride go the
 * same way when they are of the same type (same city or across cities), their starts and their
 * ends lie within 10 km of each other, the trip leaves within an hour of the passenger's window
 * and has the seats left. Fares come from the road distance: 10 yuan for 3 km, 1.80 a km beyond;
 * a shared ride costs 60% a seat, at most the whole fare.
 * <p>
 * A ride's status: 1 waiting for an owner; 2 an owner took it (DrConfirmRidePassenger binds it to
 * the trip, info TripId); 3 the owner is at the pickup (DrConfirmRideUp); 4 on board, not paid
 * (PassConfirmRideUp); 5 paid (the payment module settles it, see {@link Payment#settle}); 6 on the
 * way; 100 arrived (PassConfirmRideArrive); 101 no owner in time; 102 cancelled. The passenger
 * gets a notice (message type 9) when an owner takes, reaches or drops the ride. The dispatcher
 * times out rides and trips whose time is past, sets a paid ride off (5 → 6) and moves the car a
 * third of the way on each tick. A trip ends (100) when its last passenger arrives, or is
 * cancelled (102), which puts its waiting passengers back to waiting (1).
 */
public final class Ride {

    static final int BIS = 4;
    static final double NEAR = 10000;
    static final long WINDOW = 3600_000L;
    static final double START_FARE = 10, START_KM = 3, PER_KM = 1.8, SHARED = 0.6;

    private Ride() {
    }

    public static void register(StubServers s) {
        s.on("/Ride/PassGetRideEstimateInfo.aspx", Ride::estimate);
        s.on("/Ride/PassGenerateRideOrder.aspx", Ride::book);
        s.on("/Ride/PassGetRideOrderInfo.aspx", r -> ok("orderinfo", orderinfo(r.store, myRide(r))));
        s.on("/Ride/PassGetUnfinishRideOrderList.aspx", Ride::myRides);
        s.on("/Ride/PassGetRideDriver.aspx", Ride::owners);
        s.on("/Ride/PassGetRideOrderStatus.aspx", Ride::passengerStatus);
        s.on("/Ride/PassCancelRideOrder.aspx", Ride::cancel);
        s.on("/Ride/PassConfirmRideUp.aspx", Ride::board);
        s.on("/Ride/PassConfirmRideArrive.aspx", Ride::arrive);
        s.on("/Ride/PassUpRideEvaluateResult.aspx", Ride::rate);
        s.on("/Ride/GetRideEvaluateResult.aspx", Ride::rating);
        s.on("/Ride/DrGenerateRideOrder.aspx", Ride::publish);
        s.on("/Ride/DrGetRideTripInfo.aspx", r -> ok("trip", tripRow(r.store, ownTrip(r))));
        s.on("/Ride/DrGetUnfinishRideTripList.aspx", Ride::myTrips);
        s.on("/Ride/DrGetRidePassenger.aspx", Ride::passengers);
        s.on("/Ride/DrConfirmRidePassenger.aspx", Ride::take);
        s.on("/Ride/DrConfirmRideUp.aspx", Ride::atPickup);
        s.on("/Ride/DrCancelRideOrder.aspx", Ride::cancelTrip);
        s.on("/Ride/DrGetRideOrderStatus.aspx", Ride::ownerStatus);
        s.store.addTicker(Ride::tick);
    }

    // ------------------------------------------------------------------ state

    static boolean isRide(Store.Order o) {
        return o != null && o.bisType == BIS && text(o.info, "Kind").equals("Ride");
    }

    static boolean isTrip(Store.Order o) {
        return o != null && o.bisType == BIS && text(o.info, "Kind").equals("Trip");
    }

    /** The signed-in passenger's ride named by oid. */
    static Store.Order myRide(Req r) {
        Store.Order o = Payment.mine(r);
        if (!isRide(o)) {
            throw new Req.Answer(err(1, "订单不存在"));
        }
        return o;
    }

    /** The signed-in owner's trip named by tid. */
    static Store.Order ownTrip(Req r) {
        Store.Account a = r.auth();
        Store.Order t = r.store.order(r.str("tid"));
        if (!isTrip(t) || !t.phone.equals(a.phone)) {
            throw new Req.Answer(err(1, "行程不存在"));
        }
        return t;
    }

    /** The trip a ride is bound to, or null. */
    static Store.Order tripOf(Store store, Store.Order ride) {
        String tid = text(ride.info, "TripId");
        return tid.isEmpty() ? null : store.order(tid);
    }

    static List<Store.Order> ridesOf(Store store, Store.Order trip) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (isRide(o) && text(o.info, "TripId").equals(trip.oid)) {
                list.add(o);
            }
        }
        return list;
    }

    /** Seats a ride takes: adults and children (a baby rides on a lap). */
    static int seats(JsonObject rideInfo) {
        return (int) (num(rideInfo, "Adult") + num(rideInfo, "Child"));
    }

    static int seatsLeft(Store store, Store.Order trip) {
        int left = (int) num(trip.info, "CNum");
        for (Store.Order o : ridesOf(store, trip)) {
            left -= o.status < 101 ? seats(o.info) : 0;
        }
        return left;
    }

    /** A number of the request or the info, its key in any case; 0 when absent. */
    static double num(JsonObject o, String key) {
        JsonElement e = Req.get(o, key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    static String text(JsonObject o, String key) {
        JsonElement e = Req.get(o, key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String tips(Store.Order o) {
        switch (o.status) {
            case 1:
                return "等待车主接单";
            case 2:
                return "车主已接单，正在赶来";
            case 3:
                return "车主已到达上车点";
            case 4:
                return "已上车，请支付车费";
            case 5:
                return "已支付，即将出发";
            case 6:
                return "行程中";
            case 100:
                return "行程已完成";
            case 101:
                return "订单已超时";
            default:
                return "订单已取消";
        }
    }

    /** A time the app sends (UTC, yyyy-MM-dd HH:mm:ss) or the server wrote; 0 when none. */
    static long time(String value) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return f.parse(value).getTime();
            } catch (ParseException e) {
                // the other pattern
            }
        }
        return 0;
    }

    static String utc(long millis) {
        return millis == 0 ? "" : Store.utc(new Date(millis));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The whole car's fare for the road distance. */
    static double fare(double metres) {
        return round(START_FARE + PER_KM * Math.max(0, metres / 1000 - START_KM));
    }

    static double sharedFare(double fare, int seats) {
        return round(Math.min(fare, fare * SHARED * Math.max(1, seats)));
    }

    /** What a passenger is called to others: the nickname, else the end of the phone number. */
    static String name(Store.Account a, String phone) {
        return a != null && !a.nick.isEmpty() ? a.nick : "尾号" + phone.substring(Math.max(0, phone.length() - 4));
    }

    static String credit(Store store, String phone) {
        Store.Account a = store.account(phone);
        return a == null ? "5.0" : Profile.profile(a).get("Level").getAsString();
    }

    static void notify(Store store, Store.Order ride, String title, String content) {
        Store.Account to = store.account(ride.phone);
        if (to != null) {
            Messages.send(store, to, 9, title, content, "", ride.oid);
        }
    }

    static double metres(JsonObject a, String latA, String lngA, JsonObject b, String latB, String lngB) {
        return Hailing.metres(num(a, latA), num(a, lngA), num(b, latB), num(b, lngB));
    }

    /** Whether the trip can take the ride: same type, near ends, time, seats. */
    static boolean goesTheWay(Store store, Store.Order trip, Store.Order ride) {
        JsonObject t = trip.info;
        JsonObject p = ride.info;
        long leaves = time(text(t, "SsTime"));
        long earliest = time(text(p, "EarTime"));
        long latest = Math.max(earliest, time(text(p, "LateTime")));
        return num(t, "Type") == num(p, "Type") && seatsLeft(store, trip) >= seats(p)
                && metres(t, "SLat", "SLng", p, "SLat", "SLng") <= NEAR && metres(t, "DLat", "DLng", p, "DLat", "DLng") <= NEAR
                && leaves >= earliest - WINDOW && leaves <= latest + WINDOW;
    }

    /** How much of the trip's way with the detour is its own way, in percent. */
    static long onTheWay(Store.Order trip, Store.Order ride) {
        JsonObject t = trip.info;
        JsonObject p = ride.info;
        double own = Hailing.road(num(t, "SLat"), num(t, "SLng"), num(t, "DLat"), num(t, "DLng"));
        double with = Hailing.road(num(t, "SLat"), num(t, "SLng"), num(p, "SLat"), num(p, "SLng"))
                + Hailing.road(num(p, "SLat"), num(p, "SLng"), num(p, "DLat"), num(p, "DLng"))
                + Hailing.road(num(p, "DLat"), num(p, "DLng"), num(t, "DLat"), num(t, "DLng"));
        return with <= own ? 100 : Math.round(100 * own / with);
    }

    // ------------------------------------------------------------------ passenger

    static JsonObject estimate(Req r) {
        if (r.d("slat") == 0 || r.d("dlat") == 0) {
            return err(1, "请选择起点和终点");
        }
        double road = Hailing.road(r.d("slat"), r.d("slng"), r.d("dlat"), r.d("dlng"));
        double fare = fare(road);
        int seats = seats(r.obj("rideInfo"));
        double shared = sharedFare(fare, seats);
        JsonArray items = arr(obj("ChrType", 1, "ChrName", "起步价", "ChrParmaVal", "3公里", "ChrValue", START_FARE, "CFlag", 0),
                obj("ChrType", 2, "ChrName", "里程费", "ChrParmaVal", String.format(Locale.ROOT, "%.1f公里", Math.max(0, road / 1000 - START_KM)),
                        "ChrValue", round(fare - START_FARE), "CFlag", 0));
        JsonArray sharedItems = items.deepCopy();
        sharedItems.add(obj("ChrType", 3, "ChrName", "拼座", "ChrParmaVal", seats + "座", "ChrValue", round(shared - fare), "CFlag", 0));
        return ok("BisType", BIS, "Mileage", road, "Charges", arr(
                obj("SFlag", 1, "Amount", shared, "Amttip", "拼座", "Tips", "", "DetailUrl", "", "ChargeDetis", sharedItems),
                obj("SFlag", 0, "Amount", fare, "Amttip", "不拼座", "Tips", "", "DetailUrl", "", "ChargeDetis", items)));
    }

    static JsonObject book(Req r) {
        Store.Account a = r.auth();
        JsonObject ride = r.obj("rideInfo");
        if (r.d("slat") == 0 || r.d("dlat") == 0) {
            return err(1, "请选择起点和终点");
        }
        int seats = seats(ride);
        if (seats < 1) {
            return err(2, "请选择乘车人数");
        }
        long earliest = time(text(ride, "earTime"));
        long latest = time(text(ride, "lateTime"));
        int type = num(ride, "type") == 2 ? 2 : 1;
        if (earliest <= System.currentTimeMillis()) {
            return err(3, "出发时间已过，请重新选择");
        }
        if (type == 2 && latest < earliest) {
            return err(3, "请选择晚于最早出发时间的最晚出发时间");
        }
        double road = Hailing.road(r.d("slat"), r.d("slng"), r.d("dlat"), r.d("dlng"));
        double fare = fare(road);
        double shared = sharedFare(fare, seats);
        int share = num(ride, "share") == 0 ? 0 : 1;
        Store.Order o = r.store.newOrder("P", a.phone, BIS);
        o.amount = share == 1 ? shared : fare;
        JsonObject in = o.info;
        in.addProperty("Kind", "Ride");
        in.addProperty("Type", type);
        in.addProperty("Adult", (int) num(ride, "adult"));
        in.addProperty("Child", (int) num(ride, "child"));
        in.addProperty("Baby", (int) num(ride, "baby"));
        in.addProperty("PassNum", (int) (num(ride, "adult") + num(ride, "child") + num(ride, "baby")));
        in.addProperty("Share", share);
        in.addProperty("Amount", fare);
        in.addProperty("SAmount", shared);
        in.addProperty("Mileage", road);
        in.addProperty("Request", text(ride, "request"));
        in.addProperty("EarTime", utc(earliest));
        in.addProperty("LateTime", type == 2 ? utc(latest) : "");
        in.addProperty("OTime", utc(earliest));
        in.addProperty("SADCode", r.str("sadcode"));
        in.addProperty("SLat", r.d("slat"));
        in.addProperty("SLng", r.d("slng"));
        in.addProperty("SrcAdr", r.str("srcadr"));
        in.addProperty("DadCode", r.str("dadcode"));
        in.addProperty("DLat", r.d("dlat"));
        in.addProperty("DLng", r.d("dlng"));
        in.addProperty("DestAdr", r.str("destadr"));
        return ok("OId", o.oid, "CreateTime", o.createTime);
    }

    static JsonObject orderinfo(Store store, Store.Order o) {
        JsonObject in = o.info;
        return obj("OId", o.oid, "Status", o.status, "BisType", BIS, "CarType", 0, "CFlag", 0,
                "OTime", text(in, "EarTime"), "OcTime", o.createTime, "SsTime", text(in, "EarTime"), "SeTime", text(in, "LateTime"),
                "Time", Store.utcNow(), "SADCode", text(in, "SADCode"), "SLat", num(in, "SLat"), "SLng", num(in, "SLng"),
                "SrcAdr", text(in, "SrcAdr"), "DadCode", text(in, "DadCode"), "DLat", num(in, "DLat"), "DLng", num(in, "DLng"),
                "Destadr", text(in, "DestAdr"), "Lat", num(in, "Lat"), "Lng", num(in, "Lng"), "Speed", 0, "Direction", 0,
                "Address", "", "Reason", (int) num(in, "Reason"), "Desc", text(in, "Desc"), "Evaluate", o.evaluate,
                "Tips", tips(o), "Expenses", money(o.amount), "PayExp", money(o.amount), "PayAble", money(Payment.due(store, o)),
                "BenText", "", "DriverName", text(in, "DriverName"), "DPhone", text(in, "DPhone"), "Sex", 0,
                "HeaDurl", text(in, "HeaDurl"), "Card", text(in, "Card"), "CbcType", "", "Color", text(in, "Color"),
                "CarBrand", text(in, "CarBrand"));
    }

    /** The passenger's rides not yet ended, newest first. */
    static JsonObject myRides(Req r) {
        Store.Account a = r.auth();
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Order o : r.store.ordersOf(a.phone)) {
            if (isRide(o) && o.status < 100) {
                rows.add(0, obj("Oid", o.oid, "Status", o.status, "SsTime", text(o.info, "EarTime"),
                        "Srcadr", text(o.info, "SrcAdr"), "Destadr", text(o.info, "DestAdr")));
            }
        }
        return ok("orders", arr(rows));
    }

    /** Owners whose open trips go the ride's way, the nearest start first. */
    static JsonObject owners(Req r) {
        Store.Order ride = myRide(r);
        List<Store.Order> trips = new ArrayList<>();
        for (Store.Order t : r.store.orders) {
            if (ride.status == 1 && isTrip(t) && t.status == 1 && !t.phone.equals(ride.phone) && goesTheWay(r.store, t, ride)) {
                trips.add(t);
            }
        }
        trips.sort(Comparator.comparingDouble(t -> metres(t.info, "SLat", "SLng", ride.info, "SLat", "SLng")));
        JsonArray rows = new JsonArray();
        for (Store.Order t : trips) {
            JsonObject in = t.info;
            rows.add(obj("Tid", t.oid,
                    "driver", obj("Name", text(in, "DriverName"), "HUrl", text(in, "HeaDurl"),
                            "CarBrand", text(in, "CarBrand") + " " + text(in, "Color"), "Credit", credit(r.store, t.phone)),
                    "trip", obj("STime", text(in, "SsTime"), "SADCode", text(in, "SAdcode"), "SLat", num(in, "SLat"),
                            "SLng", num(in, "SLng"), "Srcadr", text(in, "SrcAdr"), "DADCode", text(in, "DAdcode"),
                            "DLat", num(in, "DLat"), "DLng", num(in, "DLng"), "DestAdr", text(in, "DestAdr"),
                            "Mark", "余" + seatsLeft(r.store, t) + "座")));
        }
        return ok("drivers", rows);
    }

    static JsonObject passengerStatus(Req r) {
        Store.Order o = myRide(r);
        Store.Order trip = tripOf(r.store, o);
        JsonObject reply = ok("OId", o.oid, "Status", o.status, "Tips", tips(o));
        if (trip != null) {
            reply.add("driver", obj("Pid", trip.phone, "Card", text(o.info, "Card"), "Lat", num(o.info, "Lat"),
                    "Lng", num(o.info, "Lng")));
        }
        return reply;
    }

    /** A ride can be cancelled until it is paid and on its way. */
    static JsonObject cancel(Req r) {
        Store.Order o = myRide(r);
        if (o.status >= 100) {
            return err(2, "订单已结束");
        }
        if (o.status >= 5) {
            return err(1, "行程已开始，不能取消");
        }
        o.info.addProperty("Reason", r.i("reason"));
        o.info.addProperty("Desc", r.str("desc"));
        o.status = 102;
        return ok();
    }

    /** On board once the owner is at the pickup; paid already, the ride goes on (5). */
    static JsonObject board(Req r) {
        Store.Order o = myRide(r);
        if (o.status != 3 && o.status != 4) {
            return err(1, "车主尚未到达上车点");
        }
        o.status = o.paid ? 5 : 4;
        return ok();
    }

    static JsonObject arrive(Req r) {
        Store.Order o = myRide(r);
        if (o.status != 5 && o.status != 6) {
            return err(1, o.status == 4 ? "请先支付车费" : "行程尚未开始");
        }
        o.status = 100;
        o.info.addProperty("Lat", num(o.info, "DLat"));
        o.info.addProperty("Lng", num(o.info, "DLng"));
        Store.Order trip = tripOf(r.store, o);
        boolean done = true;
        for (Store.Order other : ridesOf(r.store, trip)) {
            done &= other.status >= 100;
        }
        if (done) {
            trip.status = 100;
        }
        return ok();
    }

    static JsonObject rate(Req r) {
        Store.Order o = myRide(r);
        if (o.evaluate == 1) {
            return err(1, "该行程已评价");
        }
        if (o.status != 100) {
            return err(2, "行程未完成，不能评价");
        }
        o.evaluate = 1;
        o.info.addProperty("Level", r.d("level"));
        o.info.addProperty("EDesc", r.str("edesc"));
        o.info.addProperty("ETime", Store.utcNow());
        return ok();
    }

    /** The passenger's rating of a ride (eparty 1), for the passenger and the trip's owner. */
    static JsonObject rating(Req r) {
        Store.Account a = r.auth();
        Store.Order o = r.store.order(r.str("oid"));
        Store.Order trip = isRide(o) ? tripOf(r.store, o) : null;
        if (!isRide(o) || !(o.phone.equals(a.phone) || trip != null && trip.phone.equals(a.phone))) {
            return err(1, "订单不存在");
        }
        if (r.i("eparty") != 1 || o.evaluate == 0) {
            return err(2, "该行程尚未评价");
        }
        return ok("Oid", o.oid, "Level", String.valueOf((float) num(o.info, "Level")), "EDesc", text(o.info, "EDesc"),
                "ETime", text(o.info, "ETime"), "Lat", 0, "Lng", 0, "EType", 1);
    }

    // ------------------------------------------------------------------ car owner

    static JsonObject publish(Req r) {
        Store.Account a = r.auth();
        JsonObject profile = Profile.profile(a);
        JsonArray cars = profile.getAsJsonArray("AuthCars");
        if (profile.get("DriverAuth").getAsInt() != 2 || cars.size() == 0) {
            return err(2, "请先完成车主认证");
        }
        if (r.d("slat") == 0 || r.d("dlat") == 0) {
            return err(1, "请选择起点和终点");
        }
        JsonObject ride = r.obj("rideInfo");
        int seats = (int) num(ride, "cnum");
        long leaves = time(text(ride, "sstime"));
        if (seats < 1 || seats > 4) {
            return err(1, "请选择座位数");
        }
        if (leaves <= System.currentTimeMillis()) {
            return err(3, "出发时间已过，请重新选择");
        }
        JsonObject car = cars.get(cars.size() - 1).getAsJsonObject();
        Store.Order t = r.store.newOrder("T", a.phone, BIS);
        JsonObject in = t.info;
        in.addProperty("Kind", "Trip");
        in.addProperty("Tid", t.oid);
        in.addProperty("Type", num(ride, "type") == 2 ? 2 : 1);
        in.addProperty("CNum", seats);
        in.addProperty("SsTime", utc(leaves));
        in.addProperty("OTime", utc(leaves));
        in.addProperty("SAdcode", r.str("sadcode"));
        in.addProperty("SLat", r.d("slat"));
        in.addProperty("SLng", r.d("slng"));
        in.addProperty("SrcAdr", r.str("srcadr"));
        in.addProperty("DAdcode", r.str("dadcode"));
        in.addProperty("DLat", r.d("dlat"));
        in.addProperty("DLng", r.d("dlng"));
        in.addProperty("DestAdr", r.str("destadr"));
        String realName = text(profile, "RealName");
        in.addProperty("DriverName", realName.isEmpty() ? name(a, a.phone) : realName);
        in.addProperty("DPhone", a.phone);
        in.addProperty("HeaDurl", a.headUrl);
        in.addProperty("Card", text(car, "CarNo"));
        in.addProperty("CarBrand", text(car, "Brand"));
        in.addProperty("Color", text(car, "Color"));
        return ok("Tid", t.oid, "CreateTime", t.createTime);
    }

    static JsonObject rideRow(Store store, Store.Order o) {
        JsonObject in = o.info;
        return obj("Oid", o.oid, "Status", o.status, "Tips", tips(o), "PName", name(store.account(o.phone), o.phone),
                "PPhone", o.phone, "HeaDurl", store.account(o.phone) == null ? "" : store.account(o.phone).headUrl,
                "UcTime", text(in, "EarTime"), "SrcAdr", text(in, "SrcAdr"), "Destadr", text(in, "DestAdr"),
                "Share", (int) num(in, "Share"), "Evaluate", o.evaluate, "PEvaluate", o.evaluate, "DEvaluate", 0,
                "SLat", num(in, "SLat"), "SLng", num(in, "SLng"), "DLat", num(in, "DLat"), "DLng", num(in, "DLng"),
                "PassNum", (int) num(in, "PassNum"), "Expenses", o.amount);
    }

    static JsonObject tripRow(Store store, Store.Order t) {
        JsonObject in = t.info;
        JsonArray orders = new JsonArray();
        double amount = 0;
        boolean rated = true;
        for (Store.Order o : ridesOf(store, t)) {
            orders.add(rideRow(store, o));
            amount += o.status < 101 ? o.amount : 0;
            rated &= o.status != 100 || o.evaluate == 1;
        }
        return obj("Tid", t.oid, "Status", t.status, "SsTime", text(in, "SsTime"), "Srcadr", text(in, "SrcAdr"),
                "Destadr", text(in, "DestAdr"), "SNum", seatsLeft(store, t), "Amount", money(amount),
                "SAdcode", text(in, "SAdcode"), "DAdcode", text(in, "DAdcode"), "SLat", num(in, "SLat"),
                "SLng", num(in, "SLng"), "DLat", num(in, "DLat"), "DLng", num(in, "DLng"),
                "Evaluate", t.status == 100 && rated ? 1 : 0, "orders", orders);
    }

    /** The owner's trips not yet ended, newest first. */
    static JsonObject myTrips(Req r) {
        Store.Account a = r.auth();
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Order t : r.store.ordersOf(a.phone)) {
            if (isTrip(t) && t.status < 100) {
                rows.add(0, tripRow(r.store, t));
            }
        }
        return ok("trips", arr(rows));
    }

    /** Waiting passengers going the trip's way, the most on the way first. */
    static JsonObject passengers(Req r) {
        Store.Order trip = ownTrip(r);
        List<Store.Order> rides = new ArrayList<>();
        for (Store.Order o : r.store.orders) {
            if (trip.status == 1 && isRide(o) && o.status == 1 && !o.phone.equals(trip.phone) && goesTheWay(r.store, trip, o)) {
                rides.add(o);
            }
        }
        rides.sort(Comparator.comparingLong(o -> -onTheWay(trip, o)));
        JsonArray rows = new JsonArray();
        for (Store.Order o : rides) {
            JsonObject in = o.info;
            Store.Account p = r.store.account(o.phone);
            JsonObject own = trip.info;
            double detour = Hailing.road(num(own, "SLat"), num(own, "SLng"), num(in, "SLat"), num(in, "SLng"))
                    + num(in, "Mileage") + Hailing.road(num(in, "DLat"), num(in, "DLng"), num(own, "DLat"), num(own, "DLng"))
                    - Hailing.road(num(own, "SLat"), num(own, "SLng"), num(own, "DLat"), num(own, "DLng"));
            rows.add(obj("Oid", o.oid,
                    "passenger", obj("Name", name(p, o.phone), "HUrl", p == null ? "" : p.headUrl, "Phone", o.phone,
                            "Credit", credit(r.store, o.phone)),
                    "trip", obj("SADCode", text(in, "SADCode"), "DADCode", text(in, "DadCode"), "Srcadr", text(in, "SrcAdr"),
                            "DestAdr", text(in, "DestAdr"), "Spercent", String.valueOf(onTheWay(trip, o)),
                            "Extdis", String.format(Locale.ROOT, "%.1f", Math.max(0, detour) / 1000),
                            "Request", text(in, "Request"), "PassNum", (int) num(in, "PassNum"), "STime", text(in, "EarTime"),
                            "Share", (int) num(in, "Share"), "SAmount", num(in, "SAmount"), "Amount", num(in, "Amount"),
                            "SLat", num(in, "SLat"), "SLng", num(in, "SLng"), "DLat", num(in, "DLat"), "DLng", num(in, "DLng"))));
        }
        return ok("passengers", rows);
    }

    /** The owner takes a waiting passenger into the trip; CNum is the seats left then. */
    static JsonObject take(Req r) {
        Store.Order trip = ownTrip(r);
        if (trip.status != 1) {
            return err(1, "行程已结束");
        }
        Store.Order o = r.store.order(r.str("oid"));
        if (!isRide(o)) {
            return err(1, "订单不存在");
        }
        if (o.status != 1 || tripOf(r.store, o) != null) {
            return err(225, "该乘客已被其他车主接走或已取消");
        }
        if (seats(o.info) > seatsLeft(r.store, trip)) {
            return err(3, "剩余座位不足");
        }
        JsonObject in = o.info;
        in.addProperty("TripId", trip.oid);
        for (String key : new String[]{"DriverName", "DPhone", "HeaDurl", "Card", "CarBrand", "Color"}) {
            in.addProperty(key, text(trip.info, key));
        }
        in.addProperty("Lat", num(trip.info, "SLat"));
        in.addProperty("Lng", num(trip.info, "SLng"));
        o.status = 2;
        notify(r.store, o, "车主已接单", text(in, "DriverName") + "（" + text(in, "Card") + " " + text(in, "Color") + text(in, "CarBrand")
                + "）已接单，请按时到上车点等候");
        return ok("CNum", seatsLeft(r.store, trip), "Oid", o.oid);
    }

    /** A ride of one of the signed-in owner's trips. */
    static Store.Order takenRide(Req r) {
        Store.Account a = r.auth();
        Store.Order o = r.store.order(r.str("oid"));
        Store.Order trip = isRide(o) ? tripOf(r.store, o) : null;
        if (trip == null || !trip.phone.equals(a.phone)) {
            throw new Req.Answer(err(1, "订单不存在"));
        }
        return o;
    }

    static JsonObject atPickup(Req r) {
        Store.Order o = takenRide(r);
        if (o.status != 2) {
            return err(2, "订单状态已变化");
        }
        o.status = 3;
        o.info.addProperty("Lat", num(o.info, "SLat"));
        o.info.addProperty("Lng", num(o.info, "SLng"));
        notify(r.store, o, "车主已到达", "车主已到达上车点，请尽快上车");
        return ok();
    }

    /** Refused once a passenger is on board; the passengers taken go back to waiting. */
    static JsonObject cancelTrip(Req r) {
        Store.Order trip = ownTrip(r);
        if (trip.status >= 100) {
            return err(2, "行程已结束");
        }
        List<Store.Order> rides = ridesOf(r.store, trip);
        for (Store.Order o : rides) {
            if (o.status >= 4 && o.status < 100) {
                return err(1, "乘客已上车，不能取消行程");
            }
        }
        trip.status = 102;
        trip.info.addProperty("Reason", r.i("reason"));
        trip.info.addProperty("Desc", r.str("desc"));
        for (Store.Order o : rides) {
            if (o.status == 2 || o.status == 3) {
                for (String key : new String[]{"TripId", "DriverName", "DPhone", "HeaDurl", "Card", "CarBrand", "Color", "Lat", "Lng"}) {
                    o.info.remove(key);
                }
                o.status = 1;
                notify(r.store, o, "车主已取消行程", "车主取消了行程，正在为您重新寻找顺路车主");
            }
        }
        return ok();
    }

    /** A ride as the owner sees it: a waiting one, or one of their trips'; another owner's is gone (225). */
    static JsonObject ownerStatus(Req r) {
        Store.Account a = r.auth();
        Store.Order o = r.store.order(r.str("oid"));
        if (!isRide(o)) {
            return err(1, "订单不存在");
        }
        Store.Order trip = tripOf(r.store, o);
        if (trip != null && !trip.phone.equals(a.phone)) {
            return err(225, "该乘客已被其他车主接走");
        }
        JsonObject in = o.info;
        boolean aboard = o.status >= 4 && o.status <= 100;
        return ok("Oid", o.oid, "Status", o.status, "Tips", tips(o), "passenger", obj("Pid", o.phone,
                "Lat", num(in, aboard ? "Lat" : "SLat"), "Lng", num(in, aboard ? "Lng" : "SLng")));
    }

    // ------------------------------------------------------------------ dispatcher

    static void tick(Store store) {
        long now = System.currentTimeMillis();
        for (Store.Order o : store.orders) {
            JsonObject in = o.info;
            if (isRide(o) && o.status == 1 && now > Math.max(time(text(in, "EarTime")), time(text(in, "LateTime"))) + WINDOW) {
                o.status = 101;
                notify(store, o, "订单已超时", "暂无车主接单，您的顺风车订单已超时");
            } else if (isRide(o) && o.status == 5) {
                o.status = 6;
            } else if (isRide(o) && o.status == 6 && num(in, "Leg") < 3) {
                double leg = num(in, "Leg") + 1;
                in.addProperty("Leg", leg);
                in.addProperty("Lat", num(in, "SLat") + (num(in, "DLat") - num(in, "SLat")) * leg / 3);
                in.addProperty("Lng", num(in, "SLng") + (num(in, "DLng") - num(in, "SLng")) * leg / 3);
            } else if (isTrip(o) && o.status == 1 && now > time(text(in, "SsTime")) + WINDOW) {
                boolean open = false;
                for (Store.Order ride : ridesOf(store, o)) {
                    open |= ride.status < 100;
                }
                if (!open) {
                    o.status = 101;
                }
            }
        }
    }
}
