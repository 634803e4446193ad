package stubserver.passenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.Req;
import stubserver.Store;
import stubserver.StubServers;

import static stubserver.Json.arr;
import static stubserver.Json.err;
import static stubserver.Json.obj;
import static stubserver.Json.ok;

/**
 * Part of the passenger-API stand-in: the regular buses of Xiamen (commuter routes sold by the day,
 * bisType 7, and same-day routes, bisType 6). Routes run through stations in order; a station's id
 * in a route's replies is its number on the route (1 = first). Each route has one shift whose
 * seats are sold per day: bisType 7 sells from today to the end of next month, bisType 6 today
 * only. An order takes its seats off each day it names, or is refused whole; sold orders go into
 * the shared order table. One bus per route moves half a station on every dispatcher tick.
 */
public final class RegularBus {

    /** stations: name, lat, lng (the place file's places) */
    static final Object[][] STATIONS = {
            {"厦门北站", 24.6397, 118.0746}, {"集美学村", 24.5768, 118.1006},
            {"厦门高崎国际机场", 24.5443, 118.1278}, {"SM城市广场", 24.4990, 118.1311},
            {"厦门市人民政府", 24.4797, 118.0895}, {"厦门站", 24.4684, 118.1167},
            {"中山路步行街", 24.4557, 118.0813}, {"厦门大学思明校区", 24.4380, 118.0980},
            {"五缘湾湿地公园", 24.5210, 118.1770}, {"翔安区人民政府", 24.6190, 118.2470},
            {"同安区人民政府", 24.7295, 118.1520}, {"海沧区人民政府", 24.4843, 118.0328},
    };

    /** One route with its one shift. */
    public static final class Route {
        public final int rid;
        final String name;
        final int bisType;
        /** station indexes into STATIONS, in route order */
        final int[] stations;
        final double price;
        public final int sid;
        final String time;
        final int seats;

        Route(int rid, String name, int bisType, int[] stations, double price, int sid, String time, int seats) {
            this.rid = rid;
            this.name = name;
            this.bisType = bisType;
            this.stations = stations;
            this.price = price;
            this.sid = sid;
            this.time = time;
            this.seats = seats;
        }

        Object[] station(int number) {
            return STATIONS[stations[number - 1]];
        }
    }

    public static final List<Route> ROUTES = new ArrayList<>();
    /** seats sold: "sid/yyyyMMdd" → count */
    static final Map<String, Integer> SOLD = new ConcurrentHashMap<>();
    /** each route's bus, in stations from the first (0) to the last (n-1) */
    static final Map<Integer, Double> BUS = new ConcurrentHashMap<>();
    /** the routes a recommendation takes: some station within this many km of the point asked about */
    static final double NEAR_KM = 5;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private RegularBus() {
    }

    public static void register(StubServers s) {
        ROUTES.clear();
        SOLD.clear();
        BUS.clear();
        ROUTES.add(new Route(1, "集美—厦大通勤班车", 7, new int[]{0, 1, 2, 3, 4, 7}, 12, 101, "07:30", 30));
        ROUTES.add(new Route(2, "同安—市政府通勤班车", 7, new int[]{10, 1, 3, 4}, 15, 201, "07:00", 20));
        ROUTES.add(new Route(3, "翔安—厦门站当日班车", 6, new int[]{9, 8, 3, 5}, 10, 301, "08:00", 25));
        ROUTES.add(new Route(4, "海沧—中山路通勤班车", 7, new int[]{11, 4, 6}, 8, 401, "07:45", 15));
        for (Route route : ROUTES) {
            BUS.put(route.rid, 0.0);
        }
        s.store.addTicker(store -> BUS.replaceAll((rid, at) -> at + 0.5 > route(rid).stations.length - 1 ? 0 : at + 0.5));
        Boot.GRANTED.add(new Object[]{7, "通勤班车"});
        Boot.GRANTED.add(new Object[]{6, "当日班车"});
        s.on("/Passenger/GetBusRoute.aspx", RegularBus::busRoute);
        s.on("/Passenger/GetAllBusRoute.aspx", r -> {
            r.auth();
            List<JsonObject> rows = new ArrayList<>();
            for (Route route : routesOf(r)) {
                rows.add(row(route, 0, 0));
            }
            return ok("Routes", arr(rows));
        });
        s.on("/Passenger/GetBusStation.aspx", RegularBus::stations);
        s.on("/Passenger/GetBusRouteStations.aspx", RegularBus::routeStations);
        s.on("/Passenger/GetResidualTicket.aspx", RegularBus::residualTickets);
        s.on("/Passenger/GenerateBusOrder.aspx", RegularBus::generateOrder);
        s.on("/Passenger/GetBusOrderList.aspx", RegularBus::orderList);
        s.on("/Passenger/GetBusOrderInfo.aspx", RegularBus::orderInfo);
        s.on("/Passenger/GetBusDriverPosition.aspx", RegularBus::drivers);
    }

    static Route route(int rid) {
        for (Route route : ROUTES) {
            if (route.rid == rid) {
                return route;
            }
        }
        return null;
    }

    /** Whether the business type is among those the request names (or it names none). */
    static boolean asked(Req r, int bisType) {
        JsonArray types = r.arr("bisTypes");
        return types.isEmpty() || types.contains(new JsonPrimitive(bisType));
    }

    /** The routes of the business types asked for. */
    static List<Route> routesOf(Req r) {
        List<Route> list = new ArrayList<>();
        for (Route route : ROUTES) {
            if (asked(r, route.bisType)) {
                list.add(route);
            }
        }
        return list;
    }

    /** Seats left on the shift that day. */
    public static int remaining(Route route, LocalDate day) {
        return route.seats - SOLD.getOrDefault(route.sid + "/" + DAY.format(day), 0);
    }

    /** Whether the route sells tickets for that day. */
    static boolean onSale(Route route, LocalDate day) {
        LocalDate today = LocalDate.now();
        LocalDate last = route.bisType == 6 ? today : YearMonth.from(today).plusMonths(1).atEndOfMonth();
        return !day.isBefore(today) && !day.isAfter(last);
    }

    /** The route's row; boarding and alighting station numbers (0: none) for a search result. */
    static JsonObject row(Route route, int board, int alight) {
        int n = route.stations.length;
        JsonObject row = obj("RId", route.rid, "RName", route.name, "BisType", route.bisType, "UpDown", 0,
                "TicPrices", route.price);
        station(row, "Bsta", route, 1);
        station(row, "Esta", route, n);
        station(row, "Ssta", route, board);
        station(row, "Dsta", route, alight);
        row.add("Shifts", arr(obj("SId", route.sid, "RsTime", route.time, "SsTime", timeAt(route, board),
                "ResSeat", remaining(route, LocalDate.now()))));
        return row;
    }

    static void station(JsonObject row, String prefix, Route route, int number) {
        Object[] s = number == 0 ? new Object[]{"", 0.0, 0.0} : route.station(number);
        row.addProperty(prefix + "Id", number);
        row.addProperty(prefix + "Name", (String) s[0]);
        row.addProperty(prefix + "Lat", (Double) s[1]);
        row.addProperty(prefix + "Lng", (Double) s[2]);
    }

    /** When the shift reaches station number n: six minutes a stop. */
    static String timeAt(Route route, int number) {
        return LocalTime.parse(route.time).plusMinutes(6L * Math.max(number - 1, 0)).toString();
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dy = (lat1 - lat2) * 111.0;
        double dx = (lng1 - lng2) * 111.0 * Math.cos(Math.toRadians(lat1));
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** The station's number on the route (1 = first), or 0. */
    static int numberOf(Route route, String name) {
        for (int i = 0; i < route.stations.length; i++) {
            if (STATIONS[route.stations[i]][0].equals(name.trim())) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * sStaType 1: the routes that pass the from station and then the to station (both by name);
     * 3: the routes recommended at the position, nearest first.
     */
    static JsonObject busRoute(Req r) {
        r.auth();
        List<JsonObject> rows = new ArrayList<>();
        if (r.i("sStaType") == 1) {
            for (Route route : routesOf(r)) {
                int board = numberOf(route, r.str("sStaName"));
                int alight = numberOf(route, r.str("dStaName"));
                if (board > 0 && alight > board) {
                    rows.add(row(route, board, alight));
                }
            }
        } else if (r.i("sStaType") == 3) {
            Map<Route, Double> near = new LinkedHashMap<>();
            for (Route route : routesOf(r)) {
                double best = Double.MAX_VALUE;
                for (int station : route.stations) {
                    best = Math.min(best, km(r.d("lat"), r.d("lng"), (Double) STATIONS[station][1], (Double) STATIONS[station][2]));
                }
                if (best <= NEAR_KM) {
                    near.put(route, best);
                }
            }
            near.entrySet().stream().sorted(Map.Entry.comparingByValue())
                    .forEach(e -> rows.add(row(e.getKey(), 0, 0)));
        }
        return ok("Routes", arr(rows));
    }

    /** The names of the stations the routes of those types stop at, holding the typed text. */
    static JsonObject stations(Req r) {
        r.auth();
        Set<Integer> seen = new HashSet<>();
        for (Route route : routesOf(r)) {
            for (int station : route.stations) {
                seen.add(station);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < STATIONS.length; i++) {
            if (seen.contains(i) && ((String) STATIONS[i][0]).contains(r.str("staDesc"))) {
                list.add(obj("StaName", STATIONS[i][0]));
            }
        }
        return ok("Stations", list);
    }

    static JsonObject routeStations(Req r) {
        r.auth();
        Route route = route(r.i("rid"));
        if (route == null) {
            return err(1, "线路不存在");
        }
        JsonArray list = new JsonArray();
        for (int n = 1; n <= route.stations.length; n++) {
            Object[] s = route.station(n);
            list.add(obj("UpDown", 0, "StaId", n, "StaName", s[0], "StaLat", s[1], "StaLng", s[2]));
        }
        return ok("RName", route.name, "Stations", list);
    }

    static Route shift(int sid) {
        for (Route route : ROUTES) {
            if (route.sid == sid) {
                return route;
            }
        }
        return null;
    }

    /** The shift's days on sale in the month (yyyyMM) with their seats left. */
    static JsonObject residualTickets(Req r) {
        r.auth();
        Route route = shift(r.i("sid"));
        if (route == null || (r.i("rid") != 0 && r.i("rid") != route.rid)) {
            return err(1, "班次不存在");
        }
        YearMonth month;
        try {
            month = YearMonth.parse(r.str("month"), DateTimeFormatter.ofPattern("yyyyMM"));
        } catch (RuntimeException e) {
            return err(2, "月份有误");
        }
        JsonArray tickets = new JsonArray();
        for (LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()); day = day.plusDays(1)) {
            if (onSale(route, day)) {
                int left = remaining(route, day);
                tickets.add(obj("RemainNum", left, "CanSell", left > 0 ? 1 : 0, "Data", day + "T00:00:00"));
            }
        }
        return ok("Tickets", tickets);
    }

    /**
     * Sells the tickets (one entry per day, num seats each) between two stations of the route's
     * shift, when every day is on sale with the seats left; otherwise sells nothing.
     */
    static JsonObject generateOrder(Req r) {
        Store.Account a = r.auth();
        if (Account.forbidden(a)) {
            return err(240, "该手机号已被禁用");
        }
        Route route = route(r.i("rid"));
        if (route == null || route.sid != r.i("sid")) {
            return err(1, "班次不存在");
        }
        int board = r.i("sStaId");
        int alight = r.i("dStaId");
        if (board < 1 || alight <= board || alight > route.stations.length) {
            return err(2, "上下车站点有误");
        }
        TreeMap<LocalDate, Integer> want = new TreeMap<>();
        for (JsonElement e : r.arr("tickets")) {
            LocalDate day;
            try {
                day = LocalDate.parse(Req.get(e.getAsJsonObject(), "day").getAsString(), DAY);
            } catch (RuntimeException ex) {
                return err(3, "乘车日期有误");
            }
            int num = Req.get(e.getAsJsonObject(), "num").getAsInt();
            if (num < 1 || !onSale(route, day)) {
                return err(3, day + " 不售票");
            }
            want.merge(day, num, Integer::sum);
        }
        if (want.isEmpty()) {
            return err(3, "请选择乘车日期");
        }
        synchronized (SOLD) {
            for (Map.Entry<LocalDate, Integer> w : want.entrySet()) {
                if (remaining(route, w.getKey()) < w.getValue()) {
                    return err(4, w.getKey() + " 余票不足");
                }
            }
            for (Map.Entry<LocalDate, Integer> w : want.entrySet()) {
                SOLD.merge(route.sid + "/" + DAY.format(w.getKey()), w.getValue(), Integer::sum);
            }
        }
        // sold: the trip of a ticket is not dispatched, so the order is complete (not "unfinished")
        Store.Order o = r.store.newOrder("B", a.phone, route.bisType);
        o.status = 100;
        JsonArray days = new JsonArray();
        int seats = 0;
        for (Map.Entry<LocalDate, Integer> w : want.entrySet()) {
            days.add(obj("Day", DAY.format(w.getKey()), "Num", w.getValue()));
            seats += w.getValue();
        }
        o.amount = route.price * seats;
        JsonObject info = row(route, board, alight);
        JsonObject shift = info.remove("Shifts").getAsJsonArray().get(0).getAsJsonObject();
        shift.remove("ResSeat");
        for (Map.Entry<String, JsonElement> e : shift.entrySet()) {
            info.add(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, JsonElement> e : info.entrySet()) {
            o.info.add(e.getKey(), e.getValue());
        }
        o.info.add("tickets", days);
        JsonObject rest = obj("OType", 1, "OcTime", o.createTime, "PayStatus", 0, "Pphone", a.phone,
                "OsDate", want.firstKey().toString(), "OeDate", want.lastKey().toString(), "Check", 0);
        for (Map.Entry<String, JsonElement> e : rest.entrySet()) {
            o.info.add(e.getKey(), e.getValue());
        }
        return ok("OId", o.oid);
    }

    static boolean isBusOrder(Store.Order o) {
        return o.bisType == 6 || o.bisType == 7;
    }

    /** The order's row: what was sold, with its id and type. */
    static JsonObject orderRow(Store.Order o) {
        JsonObject row = o.info.deepCopy();
        row.addProperty("OId", o.oid);
        row.addProperty("BisType", o.bisType);
        return row;
    }

    /** The passenger's bus orders of those types that ride on a day from sTime's to eTime's (UTC times). */
    static JsonObject orderList(Req r) {
        Store.Account a = r.auth();
        LocalDate from = localDay(r.str("sTime"));
        LocalDate to = localDay(r.str("eTime"));
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Order o : r.store.ordersOf(a.phone)) {
            if (!isBusOrder(o) || !asked(r, o.bisType)) {
                continue;
            }
            boolean rides = from == null;
            for (JsonElement t : o.info.getAsJsonArray("tickets")) {
                LocalDate day = LocalDate.parse(t.getAsJsonObject().get("Day").getAsString(), DAY);
                rides |= from != null && !day.isBefore(from) && (to == null || !day.isAfter(to));
            }
            if (rides) {
                rows.add(orderRow(o));
            }
        }
        return ok("Orders", arr(rows));
    }

    /** A UTC time yyyy-MM-dd HH:mm:ss as the local day, or null. */
    static LocalDate localDay(String utc) {
        if (utc.isEmpty()) {
            return null;
        }
        LocalDateTime t = LocalDateTime.parse(utc.replace('/', '-'), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return t.atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
    }

    static JsonObject orderInfo(Req r) {
        Store.Account a = r.auth();
        Store.Order o = r.store.order(r.str("oId"));
        if (o == null || !o.phone.equals(a.phone) || !isBusOrder(o)) {
            return err(1, "订单不存在");
        }
        return ok("orderinfo", orderRow(o));
    }

    /** Where a route's bus is: between its stations, by the bus's place. */
    public static double[] busPosition(int rid) {
        Route route = route(rid);
        double at = BUS.get(rid);
        int i = (int) at;
        Object[] s = route.station(i + 1);
        Object[] next = route.station(Math.min(i + 2, route.stations.length));
        double f = at - i;
        return new double[]{(Double) s[1] + f * ((Double) next[1] - (Double) s[1]),
                (Double) s[2] + f * ((Double) next[2] - (Double) s[2])};
    }

    /** The route's bus and its driver. */
    static JsonObject drivers(Req r) {
        r.auth();
        Route route = route(r.i("rid"));
        if (route == null) {
            return err(1, "线路不存在");
        }
        double[] p = busPosition(route.rid);
        return ok("Drivers", arr(obj("PId", route.rid, "Name", "班车司机" + route.rid, "CarType", route.bisType,
                "Lat", p[0], "Lng", p[1], "Card", "闽D" + (8800 + route.rid))));
    }
}
