package stubserver.passenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import standin.map.Places;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServers;

import static stubserver.Json.arr;
import static stubserver.Json.err;
import static stubserver.Json.obj;
import static stubserver.Json.ok;
import static stubserver.passenger.Payment.list;
import static stubserver.passenger.Payment.money;
import static stubserver.passenger.Payment.num;
import static stubserver.passenger.Payment.text;

/**
 * Part of the passenger-API stand-in: custom bus routes (bisType 32). A small catalogue of routes
 * in Xiamen and Quanzhou, each with its stations (which may forbid boarding or alighting), its
 * shifts (departure times from the first station, seats per day) and the days of the week it runs;
 * the type tabs come from the route module's sub-menus in the privileges. Fares go by the stations
 * ridden. An order holds one ticket per date (its passengers' seats on that shift) until it is paid
 * or cancelled ({@link Payment} issues the codes on payment); seats left are counted from the
 * tickets of the order table that are not refunded or cancelled. A paid ticket is checked on its
 * day by the passenger (routes with self check-in) or by the bus's scanner ({@link #scan}), and
 * refunded before departure (free until two hours before, then 20%). The saved ticket holders are
 * kept per account. Every route has one bus per shift moving half a station on each dispatcher
 * tick.
 */
public final class CustomRoute {

    /** One station: id, name, code, place, and what it allows (0 both, 1 boarding only, 2 alighting only, 3 neither). */
    static final class Station {
        final String id;
        final String name;
        final int upDown;
        final double lat;
        final double lng;

        Station(String id, String name, int upDown, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.upDown = upDown;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** One route of the catalogue. */
    static final class Route {
        final String rid;
        final String name;
        final String type;
        final String sadcode;
        final String dadcode;
        final int realCer;
        final int selfCheck;
        final double base;
        final double perStop;
        final Set<DayOfWeek> days;
        final List<Station> stations = new ArrayList<>();
        /** shifts: id, name, departure from the first station (HH:mm), seats, plate */
        final List<String[]> shifts = new ArrayList<>();

        Route(String rid, String name, String type, String sadcode, String dadcode, int realCer, int selfCheck,
              double base, double perStop, Set<DayOfWeek> days) {
            this.rid = rid;
            this.name = name;
            this.type = type;
            this.sadcode = sadcode;
            this.dadcode = dadcode;
            this.realCer = realCer;
            this.selfCheck = selfCheck;
            this.base = base;
            this.perStop = perStop;
            this.days = days;
        }

        Route station(String id, String name, int upDown, double lat, double lng) {
            stations.add(new Station(id, name, upDown, lat, lng));
            return this;
        }

        Route shift(String id, String name, String time, int seats, String card) {
            shifts.add(new String[]{id, name, time, String.valueOf(seats), card});
            return this;
        }

        int at(String stationId) {
            for (int i = 0; i < stations.size(); i++) {
                if (stations.get(i).id.equals(stationId)) {
                    return i;
                }
            }
            return -1;
        }

        /** the shift of a day's shift id ("CR1A/20260105"), or null */
        String[] shiftOf(String id) {
            for (String[] s : shifts) {
                if (s[0].equals(id.split("/")[0])) {
                    return s;
                }
            }
            return null;
        }

        /** the adult fare from station a to station b (positions on the route) */
        double fare(int a, int b) {
            return base + perStop * (b - a - 1);
        }
    }

    /** the route types offered as tabs: name, type */
    static final String[][] TYPES = {{"通勤班线", "1"}, {"机场专线", "2"}, {"旅游专线", "3"}, {"校园专线", "4"}, {"城际专线", "6"}};
    static final List<Route> ROUTES = new ArrayList<>();
    /** each bus ("rid/shid"), in stations from the first (0) to the last (n-1) */
    public static final Map<String, Double> BUS = new ConcurrentHashMap<>();
    /** minutes a bus takes from one station to the next */
    static final int STOP_MINUTES = 6;
    /** how long an unpaid order holds its seats */
    static final long PAY_MILLIS = 15 * 60 * 1000L;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    private CustomRoute() {
    }

    public static void register(StubServers s) {
        Set<DayOfWeek> weekdays = EnumSet.range(DayOfWeek.MONDAY, DayOfWeek.FRIDAY);
        Set<DayOfWeek> daily = EnumSet.allOf(DayOfWeek.class);
        ROUTES.clear();
        BUS.clear();
        ROUTES.add(new Route("CR1", "厦门站—厦门北站通勤线", "1", "350200", "350200", 1, 0, 6, 2, weekdays)
                .station("S11", "厦门站", 1, 24.4684, 118.1167).station("S12", "厦门市人民政府", 0, 24.4797, 118.0895)
                .station("S13", "SM城市广场", 0, 24.4990, 118.1311).station("S14", "厦门高崎国际机场", 3, 24.5443, 118.1278)
                .station("S15", "集美学村", 2, 24.5768, 118.1006).station("S16", "厦门北站", 2, 24.6397, 118.0746)
                .shift("CR1A", "早班", "07:30", 30, "闽D31001").shift("CR1B", "早二班", "08:30", 30, "闽D31002"));
        ROUTES.add(new Route("CR2", "中山路—高崎机场快线", "2", "350200", "350200", 0, 1, 10, 3, daily)
                .station("S21", "中山路步行街", 0, 24.4557, 118.0813).station("S22", "厦门站", 0, 24.4684, 118.1167)
                .station("S23", "SM城市广场", 0, 24.4990, 118.1311).station("S24", "厦门高崎国际机场", 2, 24.5443, 118.1278)
                .shift("CR2A", "首班", "06:00", 20, "闽D32001").shift("CR2B", "午班", "12:00", 20, "闽D32002"));
        ROUTES.add(new Route("CR3", "环岛观光专线", "3", "350200", "350200", 1, 0, 15, 0, EnumSet.of(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY))
                .station("S31", "厦门大学思明校区", 0, 24.4380, 118.0980).station("S32", "南普陀寺", 0, 24.4432, 118.0966)
                .station("S33", "曾厝垵", 0, 24.4262, 118.1311).station("S34", "五缘湾湿地公园", 0, 24.5210, 118.1770)
                .shift("CR3A", "上午班", "09:00", 40, "闽D33001"));
        ROUTES.add(new Route("CR4", "厦门—泉州城际专线", "6", "350200", "350500", 1, 0, 35, 0, daily)
                .station("S41", "厦门北站", 1, 24.6397, 118.0746).station("S42", "泉州客运中心站", 2, 24.9087, 118.6020)
                .shift("CR4A", "上午班", "08:00", 45, "闽D34001").shift("CR4B", "下午班", "15:00", 45, "闽D34002"));
        ROUTES.add(new Route("CR5", "泉州东海通勤线", "1", "350500", "350500", 1, 0, 5, 1, weekdays)
                .station("S51", "泉州客运中心站", 0, 24.9087, 118.6020).station("S52", "泉州市政府", 0, 24.8741, 118.6757)
                .station("S53", "东海湾", 0, 24.8873, 118.6465).shift("CR5A", "早班", "07:40", 30, "闽C35001"));
        for (Route route : ROUTES) {
            for (int i = 0; i < route.shifts.size(); i++) {
                BUS.put(route.rid + "/" + route.shifts.get(i)[0], (double) i * (route.stations.size() - 1) / route.shifts.size());
            }
        }
        s.store.addTicker(store -> BUS.replaceAll((bus, at) -> at + 0.5 > route(bus.split("/")[0]).stations.size() - 1 ? 0 : at + 0.5));
        Boot.SUB_MENUS.put(32, Arrays.asList(TYPES));
        Boot.PARAMS.put("BUYTICKETABILITY", "0");
        Boot.PARAMS.put("SHOWALLSTATIONFLAG", "1");
        Boot.PARAMS.put("SELLABLEDAYS", "7");
        Boot.PARAMS.put("HYDZ_BX_BUYDAYS", "3");
        Boot.PARAMS.put("HYDZ_BUYINSURANCE", "1");
        Boot.PARAMS.put("HYDZ_INSURANCENAME", "乘客意外险");
        Boot.PARAMS.put("HYDZ_STOPBUYCLASSLINE", "0");
        for (String[] t : TYPES) {
            Boot.CODES.add(new String[]{"HYDZROUTETYPE", t[1], t[0], "3".equals(t[1]) ? "0" : "1"});
        }
        s.on("/Passenger/GetCustomRoutes.aspx", CustomRoute::routes);
        s.on("/Passenger/GetCustomRouteStations.aspx", CustomRoute::stations);
        s.on("/Passenger/GetCustomRouteCars.aspx", CustomRoute::cars);
        s.on("/Passenger/GetCustomRouteShifts.aspx", CustomRoute::shifts);
        s.on("/Passenger/GetCustomRoutePremiumList.aspx", CustomRoute::premiums);
        s.on("/Passenger/GenerateCustomRouteOrder.aspx", CustomRoute::generateOrder);
        s.on("/Passenger/GetCustomRouteTicketState.aspx", CustomRoute::ticketState);
        s.on("/Passenger/CheckCustomRouteTicket.aspx", CustomRoute::check);
        s.on("/Passenger/GetCustomRouteBounceCharge.aspx", CustomRoute::bounceCharge);
        s.on("/Passenger/RefundCustomRouteTicket.aspx", CustomRoute::refund);
        s.on("/Passenger/GetMyTicketPersonList.aspx", r -> ok("Psgers", arr(persons(r.auth()))));
        s.on("/Passenger/AddMyTicketPersonList.aspx", CustomRoute::addPerson);
        s.on("/Passenger/UpdateMyTicketPersonList.aspx", CustomRoute::updatePerson);
        s.on("/Passenger/DeleteMyTicketPersonList.aspx", CustomRoute::deletePerson);
    }

    static Route route(String rid) {
        for (Route route : ROUTES) {
            if (route.rid.equalsIgnoreCase(rid)) {
                return route;
            }
        }
        return null;
    }

    static Route routeOf(Req r) {
        Route route = route(r.str("rid"));
        if (route == null) {
            throw new Req.Answer(err(1, "线路不存在"));
        }
        return route;
    }

    /** A date as the app writes it: yyyy-M-d or yyyy/M/d; null when it is none. */
    static LocalDate date(String text) {
        String[] p = text.trim().split("[-/]");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2].substring(0, Math.min(2, p[2].length())).trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Tickets are sold from today for SELLABLEDAYS days, on the days the route runs. */
    static boolean onSale(Route route, LocalDate day) {
        LocalDate today = LocalDate.now();
        int days = Integer.parseInt(Boot.PARAMS.getOrDefault("SELLABLEDAYS", "1"));
        return day != null && !day.isBefore(today) && day.isBefore(today.plusDays(days)) && route.days.contains(day.getDayOfWeek());
    }

    /** A departure in the server's zone, as UTC text in the given pattern. */
    static String utc(LocalDateTime local, String pattern) {
        return local.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern(pattern));
    }

    /** when the shift leaves the station at the given position on the route */
    static LocalDateTime departure(String[] shift, int position, LocalDate day) {
        return day.atTime(LocalTime.parse(shift[2])).plusMinutes((long) STOP_MINUTES * position);
    }

    /** Seats taken on a shift and day: those of the tickets not refunded or cancelled. */
    static int sold(Store store, Route route, String shid, LocalDate day) {
        int n = 0;
        for (Store.Order o : store.orders) {
            if (o.bisType == 32 && route.rid.equals(text(o.info, "RId"))) {
                for (JsonElement e : list(o.info, "Tickets")) {
                    JsonObject t = e.getAsJsonObject();
                    if (shid.equals(text(t, "ShId")) && day.format(DAY).equals(text(t, "Date")) && num(t, "TkState") < 4) {
                        n += (int) num(t, "Seats");
                    }
                }
            }
        }
        return n;
    }

    static int left(Store store, Route route, String[] shift, LocalDate day) {
        return Math.max(0, Integer.parseInt(shift[3]) - sold(store, route, shift[0], day));
    }

    // ------------------------------------------------------------------ routes and stations

    /**
     * The routes from the start area to the end area (city adcodes, or district codes of the
     * city; empty for any) of the type asked (empty for any) that run on sdate; rows sNum..eNum.
     */
    static JsonObject routes(Req r) {
        String sadcode = r.str("sadcode");
        String dadcode = r.str("dadcode");
        String type = r.str("routeType");
        LocalDate day = date(r.str("sdate"));
        List<JsonObject> rows = new ArrayList<>();
        for (Route route : ROUTES) {
            if ((sadcode.length() < 4 || route.sadcode.startsWith(sadcode.substring(0, 4)))
                    && (dadcode.length() < 4 || route.dadcode.startsWith(dadcode.substring(0, 4)))
                    && (type.isEmpty() || type.equals(route.type)) && day != null && route.days.contains(day.getDayOfWeek())) {
                JsonArray stations = new JsonArray();
                for (int i = 0; i < route.stations.size(); i++) {
                    stations.add(obj("Index", i + 1, "Name", route.stations.get(i).name));
                }
                JsonArray shifts = new JsonArray();
                for (String[] shift : route.shifts) {
                    shifts.add(obj("Id", shift[0], "Name", shift[1], "Time", utc(departure(shift, 0, day), "yyyy/MM/dd HH:mm:ss"),
                            "TicPrices", route.fare(0, route.stations.size() - 1), "ResSeat", left(r.store, route, shift, day)));
                }
                rows.add(obj("Rid", route.rid, "RName", route.name, "RealCer", route.realCer, "Stations", stations, "Shifts", shifts));
            }
        }
        int sNum = r.i("sNum");
        int eNum = r.i("eNum");
        if (eNum > 0) {
            rows = rows.subList(Math.min(sNum, rows.size()), Math.min(eNum + 1, rows.size()));
        }
        return ok("Routes", arr(rows));
    }

    static JsonObject stations(Req r) {
        Route route = routeOf(r);
        JsonArray stations = new JsonArray();
        for (int i = 0; i < route.stations.size(); i++) {
            Station st = route.stations.get(i);
            stations.add(obj("Id", st.id, "Name", st.name, "Index", i + 1, "Lat", st.lat, "Lng", st.lng, "UpDown", st.upDown,
                    "Adr", st.name, "Code", st.id));
        }
        String days = route.days.size() == 7 ? "每天" : route.days.size() == 5 ? "工作日" : "周末";
        return ok("RInfo", route.name + "，" + days + "运营，共" + route.stations.size() + "站", "ShName", route.shifts.get(0)[1],
                "Stations", stations);
    }

    /** The route's buses: where they are, the station they are at (InOutFlag 0) or heading to, seats left today. */
    static JsonObject cars(Req r) {
        Route route = routeOf(r);
        JsonArray cars = new JsonArray();
        for (String[] shift : route.shifts) {
            double at = BUS.get(route.rid + "/" + shift[0]);
            Station from = route.stations.get((int) Math.floor(at));
            Station to = route.stations.get((int) Math.ceil(at));
            double f = at - Math.floor(at);
            double lat = from.lat + (to.lat - from.lat) * f;
            double lng = from.lng + (to.lng - from.lng) * f;
            cars.add(obj("Lat", lat, "Lng", lng, "Index", (int) Math.ceil(at) + 1, "Card", shift[4], "InOutFlag", f == 0 ? 0 : 1,
                    "Distance", Math.round(Places.distance(lat, lng, to.lat, to.lng)), "ResSeat", left(r.store, route, shift, LocalDate.now())));
        }
        return ok("Cars", cars);
    }

    /** Positions on the route of the request's stations (ssta, esta); refused unless one may board at the first and alight at the second. */
    static int[] ride(Req r, Route route) {
        int a = route.at(text(r.obj("ssta"), "staId"));
        int b = route.at(text(r.obj("esta"), "staId"));
        if (a < 0 || b < 0 || a >= b) {
            throw new Req.Answer(err(1, "请重新选择上下车站点"));
        }
        if (route.stations.get(a).upDown >= 2 || route.stations.get(b).upDown % 2 == 1) {
            throw new Req.Answer(err(1, "所选站点不能上车或下车"));
        }
        return new int[]{a, b};
    }

    static double price(Route route, int[] ride, int pType) {
        double adult = route.fare(ride[0], ride[1]);
        switch (pType) {
            case 2:
            case 5:
                return Math.round(adult * 50) / 100.0;
            case 3:
                return 0;
            case 4:
                return Math.round(adult * 80) / 100.0;
            default:
                return adult;
        }
    }

    /** The shifts on sdate (none when it is not on sale), with the fares and times for the stations asked. */
    static JsonObject shifts(Req r) {
        Route route = routeOf(r);
        int[] ride = ride(r, route);
        LocalDate day = date(r.str("sdate"));
        JsonArray shifts = new JsonArray();
        if (onSale(route, day)) {
            Station a = route.stations.get(ride[0]);
            Station b = route.stations.get(ride[1]);
            for (String[] shift : route.shifts) {
                shifts.add(obj("Id", shift[0] + "/" + day.format(DateTimeFormatter.BASIC_ISO_DATE), "Name", shift[1],
                        "Time", utc(departure(shift, ride[0], day), "yyyy-MM-dd HH:mm:ss"),
                        "TicPrices", price(route, ride, 1), "ChildPrice", price(route, ride, 2), "StudPrice", price(route, ride, 4),
                        "ArmyPrice", price(route, ride, 5), "XietPrice", price(route, ride, 3),
                        "Distance", Math.round(1.3 * Places.distance(a.lat, a.lng, b.lat, b.lng)), "Card", shift[4],
                        "ResSeat", left(r.store, route, shift, day)));
            }
        }
        return ok("Shifts", shifts, "SSta", r.obj("ssta"), "ESta", r.obj("esta"));
    }

    /** the insurance of one ticket at this fare */
    static double premium(double fare) {
        return fare < 20 ? 1 : 2;
    }

    static JsonObject premiums(Req r) {
        routeOf(r);
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.arr("tickInfo")) {
            double fare = Double.parseDouble(text(e.getAsJsonObject(), "ticketprice"));
            rows.add(obj("TakeDate", text(e.getAsJsonObject(), "takedate"), "TicketPrice", fare, "Premium", premium(fare),
                    "ClmMedAmt", 20000, "ClmAmt", 200000, "TotalClmAmt", 220000));
        }
        return ok("premInfo", rows);
    }

    // ------------------------------------------------------------------ orders

    /**
     * An order of one ticket per date for the passengers (a real-name route) or the head count,
     * each taking its seats on its shift (a carried child takes none), refused whole when a date
     * is not on sale or a shift has not enough seats left. Unpaid, it holds them for PAY_MILLIS.
     */
    static JsonObject generateOrder(Req r) {
        Store.Account a = r.auth();
        Route route = routeOf(r);
        int[] ride = ride(r, route);
        JsonArray psgers = r.arr("psgers");
        JsonArray wanted = r.arr("shifts");
        if (wanted.size() == 0) {
            return err(1, "请选择班次");
        }
        if (route.realCer == 1 && psgers.size() == 0) {
            return err(3, "实名制线路请添加乘车人");
        }
        List<Object[]> picked = new ArrayList<>();
        for (JsonElement e : wanted) {
            JsonObject w = e.getAsJsonObject();
            String[] shift = route.shiftOf(text(w, "shid"));
            LocalDate day = date(text(w, "date"));
            if (shift == null || !onSale(route, day) || !text(w, "shid").endsWith("/" + day.format(DateTimeFormatter.BASIC_ISO_DATE))) {
                return err(1, "所选日期或班次不可购买");
            }
            int count = route.realCer == 1 ? psgers.size() : (int) num(w, "tnum");
            int seats = count;
            for (JsonElement p : psgers) {
                seats -= num(p.getAsJsonObject(), "PType") == 3 ? 1 : 0;
            }
            if (count <= 0) {
                return err(3, "请选择乘车人数");
            }
            int left = left(r.store, route, shift, day);
            if (seats > left) {
                return err(2, day.format(DAY) + " " + shift[1] + "余票不足");
            }
            picked.add(new Object[]{shift, day, count, seats, left});
        }
        picked.sort((x, y) -> departure((String[]) x[0], 0, (LocalDate) x[1]).compareTo(departure((String[]) y[0], 0, (LocalDate) y[1])));
        boolean insured = num(r.obj("insurance"), "flag") == 1;
        Store.Order o = r.store.newOrder("C", a.phone, 32);
        JsonObject info = o.info;
        JsonArray tickets = new JsonArray();
        JsonArray tkInfos = new JsonArray();
        JsonArray people = new JsonArray();
        for (JsonElement p : psgers) {
            JsonObject person = p.getAsJsonObject().deepCopy();
            person.add("Insureds", new JsonArray());
            people.add(person);
        }
        double total = 0;
        double insurance = 0;
        for (Object[] pick : picked) {
            String[] shift = (String[]) pick[0];
            LocalDate day = (LocalDate) pick[1];
            int count = (int) pick[2];
            int seats = (int) pick[3];
            int first = Integer.parseInt(shift[3]) - (int) pick[4] + 1;
            String tkid = r.store.nextId("TK");
            double amount = 0;
            if (route.realCer == 1) {
                for (JsonElement p : people) {
                    JsonObject person = p.getAsJsonObject();
                    int pType = (int) num(person, "PType");
                    amount += price(route, ride, pType);
                    String policy = insured && pType != 3 ? r.store.nextId("PCY") : "";
                    if (!policy.isEmpty()) {
                        insurance += premium(price(route, ride, pType));
                        person.getAsJsonArray("Insureds").add(obj("TkId", tkid, "PcyNo", policy));
                    }
                    tkInfos.add(obj("TkId", tkid, "TkState", 1, "TicketCode", "", "Identity", text(person, "Identity"), "PcyNo", policy));
                }
            } else {
                amount = price(route, ride, 1) * count;
                insurance += insured ? premium(price(route, ride, 1)) * count : 0;
            }
            total += amount;
            StringBuilder seatNo = new StringBuilder();
            for (int i = 0; i < seats; i++) {
                seatNo.append(i == 0 ? "" : ",").append(first + i);
            }
            LocalDateTime leaves = departure(shift, ride[0], day);
            tickets.add(obj("TkId", tkid, "ShId", shift[0], "Date", day.format(DAY), "SFlag", tickets.size() == 0 ? 1 : 0,
                    "TkState", 1, "QrShow", 0, "QrIDcard", route.realCer, "QrElcTicket", 0, "QrCode", "", "TkCode", "",
                    "FTime", leaves.format(HM), "TicPrice", money(price(route, ride, 1)), "CarNo", shift[4], "TkCount", count,
                    "SeatNo", seatNo.toString(), "Seats", seats, "Amount", amount, "Leaves", leaves.toString()));
        }
        String[] firstShift = (String[]) picked.get(0)[0];
        LocalDateTime leaves = departure(firstShift, ride[0], (LocalDate) picked.get(0)[1]);
        o.amount = Math.round((total + insurance) * 100) / 100.0;
        info.addProperty("RId", route.rid);
        info.addProperty("RName", route.name);
        info.addProperty("ShName", firstShift[1]);
        info.addProperty("BStaName", route.stations.get(ride[0]).name);
        info.addProperty("EStaName", route.stations.get(ride[1]).name);
        info.addProperty("SrcAdr", route.stations.get(ride[0]).name);
        info.addProperty("DestAdr", route.stations.get(ride[1]).name);
        info.addProperty("FTime", leaves.format(HM));
        info.addProperty("TkTime", leaves.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        info.addProperty("CarNo", firstShift[4]);
        info.addProperty("PsgerDesc", (route.realCer == 1 ? psgers.size() : (int) picked.get(0)[2]) + "人，" + picked.size() + "天");
        info.addProperty("PayDeadline", System.currentTimeMillis() + PAY_MILLIS);
        info.addProperty("SelfCheck", route.selfCheck);
        info.add("Tickets", tickets);
        info.add("tkInfos", tkInfos);
        info.add("Psgers", people);
        JsonArray items = arr(obj("ChrType", 1, "ChrName", "车票", "ChrParmaVal", tickets.size() + "天", "ChrValue", Math.round(total * 100) / 100.0));
        if (insurance > 0) {
            items.add(obj("ChrType", 2, "ChrName", "保险", "ChrParmaVal", "", "ChrValue", insurance));
        }
        info.add("ChargeDetis", items);
        return ok("OId", o.oid, "CreateTime", o.createTime);
    }

    static JsonObject ticket(Store.Order o, String tkid) {
        for (JsonElement e : list(o.info, "Tickets")) {
            if (text(e.getAsJsonObject(), "TkId").equalsIgnoreCase(tkid)) {
                return e.getAsJsonObject();
            }
        }
        throw new Req.Answer(err(1, "车票不存在"));
    }

    static JsonArray tkInfos(Store.Order o, String tkid) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : list(o.info, "tkInfos")) {
            if (text(e.getAsJsonObject(), "TkId").equals(tkid)) {
                rows.add(e);
            }
        }
        return rows;
    }

    /** A ticket and its passengers move to the state. */
    static void mark(Store.Order o, JsonObject t, int state) {
        t.addProperty("TkState", state);
        for (JsonElement e : tkInfos(o, text(t, "TkId"))) {
            e.getAsJsonObject().addProperty("TkState", state);
        }
    }

    static JsonObject ticketState(Req r) {
        Store.Order o = Payment.mine(r);
        JsonObject t = ticket(o, r.str("tkid"));
        return ok("TKid", text(t, "TkId"), "TkState", (int) num(t, "TkState"), "tkInfos", tkInfos(o, text(t, "TkId")));
    }

    /** Checks an issued ticket on its day; ErrNo 2 for another state, 3 for another day. */
    static JsonObject checkIn(Store.Order o, JsonObject t) {
        if (num(t, "TkState") != 2) {
            return err(2, num(t, "TkState") == 3 ? "车票已检" : "车票当前状态不能检票");
        }
        if (!LocalDate.now().format(DAY).equals(text(t, "Date"))) {
            return err(3, "只能在乘车当天检票");
        }
        mark(o, t, 3);
        return ok();
    }

    /** The passenger checks a ticket in, on routes that let passengers do so. */
    static JsonObject check(Req r) {
        Store.Order o = Payment.mine(r);
        JsonObject t = ticket(o, r.str("tkid"));
        if (num(o.info, "SelfCheck") != 1) {
            return err(4, "请向司机出示二维码检票");
        }
        return checkIn(o, t);
    }

    /** The bus's scanner reads a ticket's QR code (the driver's side, not the app's): as the server would check it. */
    public static JsonObject scan(Store store, String qrCode) {
        for (Store.Order o : store.orders) {
            for (JsonElement e : list(o.info, "Tickets")) {
                if (!qrCode.isEmpty() && qrCode.equals(text(e.getAsJsonObject(), "QrCode"))) {
                    return checkIn(o, e.getAsJsonObject());
                }
            }
        }
        return err(1, "无效的车票");
    }

    /** The refund of the tickets named (issued, not yet departed): fee and amount. */
    static double[] quote(Req r, Store.Order o) {
        if (!o.paid) {
            throw new Req.Answer(err(1, "订单未支付，请直接取消订单"));
        }
        JsonArray tkids = r.arr("tkids");
        if (tkids.size() == 0) {
            throw new Req.Answer(err(2, "请选择要退的车票"));
        }
        double fee = 0;
        double amount = 0;
        for (JsonElement id : tkids) {
            JsonObject t = ticket(o, id.getAsString());
            if (num(t, "TkState") != 2) {
                throw new Req.Answer(err(2, "车票已检或已退，不能退票"));
            }
            LocalDateTime leaves = LocalDateTime.parse(text(t, "Leaves"));
            if (!LocalDateTime.now().isBefore(leaves)) {
                throw new Req.Answer(err(3, "班车已发车，不能退票"));
            }
            double paid = num(t, "Amount");
            fee += LocalDateTime.now().plusHours(2).isBefore(leaves) ? 0 : Math.round(paid * 20) / 100.0;
            amount += paid;
        }
        return new double[]{fee, amount - fee};
    }

    static JsonObject bounceCharge(Req r) {
        Store.Order o = Payment.mine(r);
        double[] q = quote(r, o);
        String code = r.store.nextId("BO");
        o.info.add("Bounce", obj("BoCode", code, "TkIds", r.arr("tkids"), "Fee", q[0], "Refund", q[1]));
        return ok("BoCode", code, "Tips", "退票手续费" + money(q[0]) + "元，" + money(q[1]) + "元将原路退回，确定退票吗？");
    }

    /** Refunds the tickets of the quote whose code is given (the same tickets, still refundable). */
    static JsonObject refund(Req r) {
        Store.Order o = Payment.mine(r);
        JsonObject quote = o.info.has("Bounce") ? o.info.getAsJsonObject("Bounce") : new JsonObject();
        if (r.str("bocode").isEmpty() || !r.str("bocode").equals(text(quote, "BoCode")) || !r.arr("tkids").equals(quote.get("TkIds"))) {
            return err(1, "退票申请已失效，请重新申请");
        }
        double[] q = quote(r, o);
        for (JsonElement id : r.arr("tkids")) {
            mark(o, ticket(o, id.getAsString()), 4);
        }
        o.info.remove("Bounce");
        list(o.info, "Refunds").add(obj("TkIds", r.arr("tkids"), "Fee", q[0], "Refund", q[1], "Time", Store.utcNow()));
        return ok();
    }

    // ------------------------------------------------------------------ ticket holders

    /** The account's saved ticket holders (kept under "TicketPersons"): Id, PType, Phone, Name, IdType, Identity. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> persons(Store.Account a) {
        return (List<JsonObject>) a.data.computeIfAbsent("TicketPersons", k -> new ArrayList<JsonObject>());
    }

    static JsonObject person(JsonObject p) {
        return obj("PType", (int) num(p, "PType"), "Phone", text(p, "Phone"), "Name", text(p, "Name"),
                "IdType", (int) num(p, "IdType"), "Identity", text(p, "Identity"));
    }

    /** The saved holder with this identity other than the one with the given id, or null. */
    static JsonObject holder(Store.Account a, String identity, String exceptId) {
        for (JsonObject p : persons(a)) {
            if (text(p, "Identity").equalsIgnoreCase(identity) && !text(p, "Id").equals(exceptId)) {
                return p;
            }
        }
        return null;
    }

    static JsonObject given(Req r) {
        JsonArray psgers = r.arr("psgers");
        JsonObject p = psgers.size() == 1 ? psgers.get(0).getAsJsonObject() : new JsonObject();
        if (text(p, "Name").trim().isEmpty() || text(p, "Identity").trim().isEmpty()) {
            throw new Req.Answer(err(1, "请填写乘车人姓名和证件号码"));
        }
        return p;
    }

    static JsonObject addPerson(Req r) {
        Store.Account a = r.auth();
        JsonObject p = given(r);
        if (holder(a, text(p, "Identity"), "") != null) {
            return err(2, "该乘车人已添加");
        }
        JsonObject saved = person(p);
        saved.addProperty("Id", r.store.nextId("P"));
        persons(a).add(saved);
        return ok();
    }

    static JsonObject updatePerson(Req r) {
        Store.Account a = r.auth();
        JsonObject p = given(r);
        for (JsonObject saved : persons(a)) {
            if (text(saved, "Id").equals(text(p, "Id"))) {
                if (holder(a, text(p, "Identity"), text(saved, "Id")) != null) {
                    return err(2, "该证件号码已被其他乘车人使用");
                }
                JsonObject now = person(p);
                now.addProperty("Id", text(saved, "Id"));
                persons(a).set(persons(a).indexOf(saved), now);
                return ok();
            }
        }
        return err(3, "乘车人不存在");
    }

    static JsonObject deletePerson(Req r) {
        Store.Account a = r.auth();
        JsonObject p = holder(a, r.str("identity"), "");
        if (p == null) {
            return err(3, "乘车人不存在");
        }
        persons(a).remove(p);
        return ok();
    }
}
