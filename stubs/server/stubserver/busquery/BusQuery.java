package stubserver.busquery;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Req;
import stubserver.StubServers;

import static stubserver.Json.arr;
import static stubserver.Json.obj;

/**
 * Part of the stand-in servers: the real-time bus query API (the app's BusCommonParams.BUS_URL:
 * POST of a JSON body {api_key, …, data:{…}}, replies {State (0 = ok), Info, Result}). Each city
 * has a small network of its own (stations, routes run in both directions, places), notices and
 * banners; every city answers at /&lt;code&gt;/api, the Url its CitySerInfo entry gives, and the
 * first city also at /api, the app's address before a city is chosen. Buses run along every route
 * direction and move half a stop (at a station, then between it and the next) on each dispatcher
 * tick; a new one leaves the first station every five ticks. Coordinates are those of the map
 * stand-ins' place file (GCJ-02). Two minutes a stop, walking 1.2 m/s.
 */
public final class BusQuery {

    /** city|名称|代码|全称, then its station|名称|纬度|经度, route|编号|名称|首班|末班|票价(角)|上行站点, place|名称|地址|纬度|经度, notice|发布时间(UTC)|相关线路|标题|内容, banner|颜色 */
    static final String DATA = """
            city|厦门|xm|厦门市
            station|轮渡|24.452700|118.072500
            station|中山路|24.456200|118.081800
            station|开禾路口|24.465500|118.085000
            station|白鹭洲|24.477200|118.083300
            station|市政府|24.480300|118.088900
            station|湖滨北路|24.482900|118.095800
            station|莲坂|24.484100|118.107800
            station|江头|24.497800|118.124800
            station|SM城市广场|24.499500|118.131800
            station|厦门大学|24.438000|118.097500
            station|南普陀|24.442800|118.096200
            station|湖滨南路|24.469000|118.096000
            station|文灶|24.467800|118.106800
            station|火车站|24.468800|118.116000
            route|1|1路|06:00|22:30|10|轮渡,中山路,开禾路口,白鹭洲,市政府,湖滨北路,莲坂,江头,SM城市广场
            route|2|2路|06:30|22:00|10|厦门大学,南普陀,湖滨南路,文灶,火车站,莲坂
            route|3|3路|06:00|21:30|20|白鹭洲,市政府,湖滨南路,文灶,火车站
            place|厦门大学思明校区|思明区思明南路422号|24.438000|118.098000
            place|中山路步行街|思明区中山路|24.455700|118.081300
            place|厦门市人民政府|思明区湖滨北路61号|24.479700|118.089500
            notice|2024-05-20 01:00:00|1路|1路中山路段临时改道|因中山路管线施工，1路往返均绕行思明南路，中山路站临时停靠开禾路口。
            notice|2024-05-18 02:30:00|2路|2路延长末班时间|自5月20日起，2路末班车延长至22:00。
            notice|2024-05-15 00:00:00||端午节公交运营安排|端午节期间各线路按节假日时刻表运行。
            notice|2024-05-10 08:00:00|3路|3路新开通|3路白鹭洲至火车站开通运营，票价2元。
            notice|2024-05-05 03:00:00||乘车码上线|全市公交支持扫码乘车。
            notice|2024-04-28 06:00:00|1路|1路增加车辆|早晚高峰1路增开区间车。
            notice|2024-04-20 09:00:00||文明乘车倡议|请主动为老弱病残孕让座。
            notice|2024-04-12 01:30:00|2路|厦门大学站迁移|厦门大学站向东迁移50米。
            notice|2024-04-01 00:00:00||清明节运营安排|清明节期间加密往返墓区线路。
            notice|2024-03-25 07:00:00||失物招领|乘客遗失物品可到公交总站领取。
            notice|2024-03-10 02:00:00|3路|3路站点调整|3路取消江头站停靠。
            banner|1E88E5
            banner|43A047
            city|泉州|qz|泉州市
            station|泉州站|24.931500|118.575500
            station|田安路|24.913000|118.600000
            station|丰泽广场|24.899800|118.610500
            station|中山公园|24.912800|118.585000
            route|1|1路|06:30|21:00|10|泉州站,田安路,丰泽广场
            route|2|2路|07:00|20:30|10|中山公园,田安路,丰泽广场
            place|泉州市人民政府|丰泽区东海大街|24.874100|118.675700
            notice|2024-05-12 01:00:00|1路|泉州1路开通|泉州站至丰泽广场1路开通运营。
            notice|2024-05-01 00:00:00||劳动节运营安排|劳动节期间各线路正常运营。
            banner|FB8C00
            """;

    static final class Station {
        int no;
        String name;
        double lat;
        double lng;
    }

    /** A bus of one route direction; each direction's list runs from the front-most bus back. */
    static final class Bus {
        final String id;
        int p;//2k：在第 k 站，2k+1：刚离开第 k 站

        Bus(String id) {
            this.id = id;
        }
    }

    static final class Route {
        String rid;
        String name;
        String first;
        String last;
        int price;
        final List<Station> up = new ArrayList<>();
        final List<List<Bus>> buses = List.of(new ArrayList<>(), new ArrayList<>());

        List<Station> stations(int upDown) {
            if (upDown == 0) {
                return up;
            }
            List<Station> down = new ArrayList<>(up);
            Collections.reverse(down);
            return down;
        }
    }

    static final class City {
        String name;
        String code;
        String fullName;
        final Map<String, Station> stations = new LinkedHashMap<>();
        final List<Route> routes = new ArrayList<>();
        final List<String[]> places = new ArrayList<>();
        final List<String[]> notices = new ArrayList<>();
        final List<String> banners = new ArrayList<>();
    }

    final List<City> cities = new ArrayList<>();
    private int busNo;

    BusQuery() {
        City city = null;
        for (String line : DATA.split("\n")) {
            String[] f = line.trim().split("\\|", -1);
            switch (f[0]) {
                case "city":
                    city = new City();
                    city.name = f[1];
                    city.code = f[2];
                    city.fullName = f[3];
                    cities.add(city);
                    break;
                case "station":
                    Station st = new Station();
                    st.no = city.stations.size() + 1;
                    st.name = f[1];
                    st.lat = Double.parseDouble(f[2]);
                    st.lng = Double.parseDouble(f[3]);
                    city.stations.put(st.name, st);
                    break;
                case "route":
                    Route r = new Route();
                    r.rid = f[1];
                    r.name = f[2];
                    r.first = f[3];
                    r.last = f[4];
                    r.price = Integer.parseInt(f[5]);
                    for (String name : f[6].split(",")) {
                        r.up.add(city.stations.get(name));
                    }
                    city.routes.add(r);
                    // 开始时每个方向隔五个半站一辆车
                    for (int d = 0; d < 2; d++) {
                        for (int p = 1; p < 2 * r.up.size() - 2; p += 5) {
                            Bus bus = new Bus(nextBusId());
                            bus.p = p;
                            r.buses.get(d).add(0, bus);
                        }
                    }
                    break;
                case "place":
                    city.places.add(f);
                    break;
                case "notice":
                    city.notices.add(f);
                    break;
                case "banner":
                    city.banners.add(f[1]);
                    break;
                default:
                    break;
            }
        }
    }

    private String nextBusId() {
        return String.format("闽D%05d", ++busNo);
    }

    public static void register(StubServers s) {
        BusQuery bq = new BusQuery();
        s.store.addTicker(store -> bq.tick());
        s.on("/api/CitySerInfo", req -> bq.citySerInfo(s.base()));
        for (int i = 0; i < bq.cities.size(); i++) {
            City city = bq.cities.get(i);
            List<String> prefixes = new ArrayList<>(List.of("/" + city.code));
            if (i == 0) {
                prefixes.add("");
            }
            for (String prefix : prefixes) {
                String api = prefix + "/api/";
                s.on(api + "Banner", req -> bq.banner(city));
                s.on(api + "NoticeV2", req -> bq.notices(city, data(req)));
                s.on(api + "RangeStations", req -> bq.rangeStations(city, data(req)));
                s.on(api + "RouteWorkV2", req -> bq.routeWork(city, data(req)));
                s.on(api + "SearchRoutes", req -> bq.searchRoutes(city, data(req)));
                s.on(api + "RoutePoint", req -> bq.routePoint(city, data(req)));
                s.on(api + "RouteCarLocation", req -> bq.carLocation(city, data(req)));
                s.on(api + "StationRoutes", req -> bq.stationRoutes(city, data(req)));
                s.on(api + "PointTravelScheme", req -> bq.travelScheme(city, data(req)));
                for (int n = 1; n <= city.notices.size(); n++) {
                    String[] notice = city.notices.get(n - 1);
                    s.page(prefix + "/notice/" + n + ".html", "<html><head><meta charset=\"utf-8\"><title>" + notice[3]
                            + "</title></head><body><h3>" + notice[3] + "</h3><p>" + notice[4] + "</p></body></html>");
                }
            }
        }
    }

    /** The request's data object, read like a request. */
    private static Req data(Req req) {
        return new Req(req.path, req.obj("data"), req.store);
    }

    private static JsonObject ok(Object result) {
        return obj("State", 0, "Info", "成功", "Result", result);
    }

    private static JsonObject fail(String info) {
        return obj("State", 1, "Info", info);
    }

    /** One dispatcher step: every bus moves half a stop; one at the terminal leaves service. */
    synchronized void tick() {
        for (City city : cities) {
            for (Route r : city.routes) {
                int end = 2 * r.up.size() - 2;
                for (List<Bus> buses : r.buses) {
                    buses.removeIf(bus -> bus.p >= end);
                    for (Bus bus : buses) {
                        bus.p++;
                    }
                    if (buses.isEmpty() || buses.get(buses.size() - 1).p >= 5) {
                        buses.add(new Bus(nextBusId()));
                    }
                }
            }
        }
    }

    synchronized JsonObject citySerInfo(String base) {
        JsonArray list = new JsonArray();
        for (City city : cities) {
            list.add(obj("Name", city.name, "Url", base + "/" + city.code, "FileUrl", base + "/" + city.code,
                    "GroupName", "福建", "GroupId", "35", "GroupCode", city.code));
        }
        return ok(obj("Result", list));
    }

    synchronized JsonObject banner(City city) throws IOException {
        JsonArray imgs = new JsonArray();
        for (String color : city.banners) {
            BufferedImage image = new BufferedImage(240, 90, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(Integer.parseInt(color, 16)).getRGB();
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            imgs.add(obj("ImgUrl", Base64.getEncoder().encodeToString(png.toByteArray()), "DetialPage", ""));
        }
        return ok(obj("Imgs", imgs));
    }

    /** Pages of 10, newest first; noticeUrl is relative to the city's FileUrl. */
    synchronized JsonObject notices(City city, Req d) {
        List<String[]> all = new ArrayList<>(city.notices);
        all.sort(Comparator.comparing((String[] n) -> n[1]).reversed());
        int page = Math.max(d.i("page"), 1);
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(page * 10, all.size()); i++) {
            String[] n = all.get(i);
            result.add(obj("title", n[3], "relatedRoute", n[2], "content", n[4], "rplTime", n[1], "imgUrl", "",
                    "noticeUrl", "notice/" + (city.notices.indexOf(n) + 1) + ".html"));
        }
        return ok(obj("pageCount", (all.size() + 9) / 10, "ModifyTime", all.isEmpty() ? "" : all.get(0)[1],
                "result", result));
    }

    synchronized JsonObject rangeStations(City city, Req d) {
        double lat = d.d("lat");
        double lng = d.d("lng");
        List<Station> near = new ArrayList<>();
        for (Station st : city.stations.values()) {
            if (distance(lat, lng, st.lat, st.lng) <= d.i("range")) {
                near.add(st);
            }
        }
        near.sort(Comparator.comparingDouble(st -> distance(lat, lng, st.lat, st.lng)));
        JsonArray result = new JsonArray();
        for (Station st : near) {
            JsonArray routes = new JsonArray();
            for (Route r : city.routes) {
                for (int upDown = 0; upDown < 2; upDown++) {
                    List<Station> line = r.stations(upDown);
                    int j = line.indexOf(st);
                    if (j >= 0 && j < line.size() - 1) {
                        int closest = -1;
                        for (Bus bus : r.buses.get(upDown)) {
                            if (bus.p <= 2 * j) {
                                closest = (int) along(line, bus.p, j);
                                break;
                            }
                        }
                        routes.add(obj("RouteId", Integer.parseInt(r.rid), "RouteName", r.name, "UpDown", upDown,
                                "FstStaName", line.get(0).name, "LstStaName", line.get(line.size() - 1).name,
                                "ClosestVehicleDistance", closest));
                    }
                }
            }
            result.add(obj("StaNO", st.no, "StaLat", st.lat, "StaLng", st.lng, "StaName", st.name,
                    "DistanceForUser", (int) Math.round(distance(lat, lng, st.lat, st.lng)), "Routes", routes));
        }
        return ok(result);
    }

    /** Routes (each direction; only for type 0), stations and places whose names hold the keyword. */
    synchronized JsonObject routeWork(City city, Req d) {
        String key = d.str("content").trim();
        JsonArray result = new JsonArray();
        if (!key.isEmpty()) {
            if (d.i("type") == 0) {
                for (Route r : city.routes) {
                    if (r.name.contains(key)) {
                        for (int upDown = 0; upDown < 2; upDown++) {
                            List<Station> line = r.stations(upDown);
                            result.add(obj("type", 0, "name", r.name, "rid", r.rid, "upDown", upDown,
                                    "fstName", line.get(0).name, "lstName", line.get(line.size() - 1).name));
                        }
                    }
                }
            }
            for (Station st : city.stations.values()) {
                if (st.name.contains(key)) {
                    result.add(obj("type", 1, "name", st.name, "lat", st.lat, "lng", st.lng));
                }
            }
            for (String[] place : city.places) {
                if (place[1].contains(key)) {
                    result.add(obj("type", 2, "name", place[1], "addr", place[2], "lat", Double.parseDouble(place[3]),
                            "lng", Double.parseDouble(place[4])));
                }
            }
        }
        return ok(obj("result", result));
    }

    private static Route route(City city, String rid) {
        for (Route r : city.routes) {
            if (r.rid.equals(rid)) {
                return r;
            }
        }
        return null;
    }

    synchronized JsonObject searchRoutes(City city, Req d) {
        Route r = route(city, d.str("rid"));
        if (r == null) {
            return fail("没有该线路");
        }
        List<Station> line = r.stations(d.i("upDown"));
        JsonArray stations = new JsonArray();
        double dis = 0;
        for (int i = 0; i < line.size(); i++) {
            Station st = line.get(i);
            if (i > 0) {
                dis += distance(line.get(i - 1).lat, line.get(i - 1).lng, st.lat, st.lng);
            }
            stations.add(obj("StaNO", i + 1, "StaLat", st.lat, "StaLng", st.lng, "StaName", st.name, "StaDis",
                    (int) Math.round(dis)));
        }
        return ok(obj("Rid", r.rid, "Rname", r.name, "NextTime", nextTime(r), "FdTime", r.first, "LdTime", r.last,
                "MinTicketPrice", String.valueOf(r.price), "MaxTicketPrice", String.valueOf(r.price), "Stations", stations));
    }

    synchronized JsonObject routePoint(City city, Req d) {
        Route r = route(city, d.str("rid"));
        if (r == null) {
            return fail("没有该线路");
        }
        JsonArray points = new JsonArray();
        for (Station st : r.stations(d.i("updown"))) {
            points.add(obj("Lat", st.lat, "Lng", st.lng));
        }
        return ok(obj("Points", points));
    }

    /**
     * The buses of one route direction, farthest back first. Those not yet past the asked station
     * (staNo, 1-based) tell how many stops and minutes they are from it and their distance to it.
     */
    synchronized JsonObject carLocation(City city, Req d) {
        Route r = route(city, d.str("rid"));
        if (r == null) {
            return fail("没有该线路");
        }
        int upDown = d.i("upDown");
        List<Station> line = r.stations(upDown);
        int j = d.i("staNo") - 1;
        JsonArray cars = new JsonArray();
        List<Bus> buses = new ArrayList<>(r.buses.get(upDown));
        Collections.reverse(buses);
        for (Bus bus : buses) {
            int k = bus.p / 2;
            Station at = line.get(k);
            Station next = line.get(Math.min(k + 1, line.size() - 1));
            boolean coming = j >= 0 && bus.p <= 2 * j;
            String space = !coming ? "" : bus.p == 2 * j ? "已到站" : "还有" + (j - k) + "站";
            String arrive = !coming || bus.p == 2 * j ? "" : "约" + (2 * j - bus.p) + "分钟";
            cars.add(obj("CarID", bus.id, "InOut", bus.p % 2, "StaNO", k + 1,
                    "Distance", coming ? String.valueOf((int) along(line, bus.p, j)) : "",
                    "Lat", bus.p % 2 == 0 ? at.lat : (at.lat + next.lat) / 2,
                    "Lng", bus.p % 2 == 0 ? at.lng : (at.lng + next.lng) / 2,
                    "PasFlow", "", "CongLeve", 0, "StaSpace", space, "ArvInfo", arrive));
        }
        return ok(obj("Rid", r.rid, "NdTime", nextTime(r), "CarPoses", cars));
    }

    /**
     * The route directions that stop at the named station (Type 1), or, for a place, at the
     * stations within 500 m of it (Type 2): the next stop and when the coming buses arrive.
     */
    synchronized JsonObject stationRoutes(City city, Req d) {
        String name = d.str("staName");
        List<Station> stops = new ArrayList<>();
        int type = 1;
        if (city.stations.containsKey(name)) {
            stops.add(city.stations.get(name));
        } else {
            type = 2;
            for (String[] place : city.places) {
                if (place[1].equals(name)) {
                    for (Station st : city.stations.values()) {
                        if (distance(Double.parseDouble(place[3]), Double.parseDouble(place[4]), st.lat, st.lng) <= 500) {
                            stops.add(st);
                        }
                    }
                }
            }
        }
        JsonArray routes = new JsonArray();
        for (Station st : stops) {
            for (Route r : city.routes) {
                for (int upDown = 0; upDown < 2; upDown++) {
                    List<Station> line = r.stations(upDown);
                    int j = line.indexOf(st);
                    if (j < 0 || j == line.size() - 1) {
                        continue;
                    }
                    List<Bus> coming = new ArrayList<>();
                    for (Bus bus : r.buses.get(upDown)) {
                        if (bus.p <= 2 * j) {
                            coming.add(bus);
                        }
                    }
                    JsonArray arvinfo = new JsonArray();
                    for (Bus bus : coming.subList(0, Math.min(3, coming.size()))) {
                        arvinfo.add(bus.p == 2 * j ? "已到站" : "约" + (2 * j - bus.p) + "分钟");
                    }
                    routes.add(obj("Rid", r.rid, "UpDown", upDown, "Rname", r.name, "FstName", line.get(0).name,
                            "LstName", line.get(line.size() - 1).name, "Fdtime", r.first, "Ldtime", r.last, "CurStaNo", j + 1,
                            "Carnum", coming.size(), "MinticketPrice", r.price, "MaxticketPrice", r.price,
                            "nextName", line.get(j + 1).name, "arvinfo", arvinfo));
                }
            }
        }
        return ok(obj("Type", type, "Routes", routes));
    }

    /**
     * Transfer plans: walk (vehicle type 5) to a boarding station (the named station itself, else
     * any within 1 km of the point), ride one route or two with a change at a shared station
     * (type 3), walk to the end; the five quickest.
     */
    synchronized JsonObject travelScheme(City city, Req d) {
        Map<Station, Double> from = reachable(city, d.str("sname"), d.d("slat"), d.d("slng"));
        Map<Station, Double> to = reachable(city, d.str("ename"), d.d("elat"), d.d("elng"));
        List<Object[]> plans = new ArrayList<>();//{时长(秒), 各段}
        for (Route r1 : city.routes) {
            for (int d1 = 0; d1 < 2; d1++) {
                List<Station> l1 = r1.stations(d1);
                for (int a = 0; a < l1.size(); a++) {
                    if (!from.containsKey(l1.get(a))) {
                        continue;
                    }
                    for (int b = a + 1; b < l1.size(); b++) {
                        Station t = l1.get(b);
                        if (to.containsKey(t)) {
                            plans.add(plan(city, from.get(l1.get(a)), List.of(ride(r1, l1, a, b)), to.get(t), d));
                        }
                        for (Route r2 : city.routes) {
                            for (int d2 = 0; d2 < 2 && r2 != r1; d2++) {
                                List<Station> l2 = r2.stations(d2);
                                for (int e = l2.indexOf(t) + 1; e > 0 && e < l2.size(); e++) {
                                    if (to.containsKey(l2.get(e)) && !l1.subList(a, b).contains(l2.get(e))) {
                                        plans.add(plan(city, from.get(l1.get(a)), List.of(ride(r1, l1, a, b),
                                                ride(r2, l2, l2.indexOf(t), e)), to.get(l2.get(e)), d));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        plans.sort(Comparator.comparingDouble(p -> (double) p[0]));
        JsonArray routes = new JsonArray();
        for (Object[] p : plans.subList(0, Math.min(5, plans.size()))) {
            routes.add((JsonObject) p[1]);
        }
        JsonObject place = obj("City_id", city.code, "City_name", city.fullName);
        JsonObject origin = place.deepCopy();
        origin.add("Location", obj("Lat", d.d("slat"), "Lng", d.d("slng")));
        JsonObject destination = place.deepCopy();
        destination.add("Location", obj("Lat", d.d("elat"), "Lng", d.d("elng")));
        return ok(obj("Status", 0, "Message", "ok", "Result", obj("Total", routes.size(), "Origin", origin,
                "Destination", destination, "routes", routes)));
    }

    /** The stations one may board or leave at, with the walk to each in metres. */
    private static Map<Station, Double> reachable(City city, String name, double lat, double lng) {
        Map<Station, Double> walks = new LinkedHashMap<>();
        if (city.stations.containsKey(name)) {
            walks.put(city.stations.get(name), 0.0);
            return walks;
        }
        for (Station st : city.stations.values()) {
            double walk = distance(lat, lng, st.lat, st.lng);
            if (walk <= 1000) {
                walks.put(st, walk);
            }
        }
        return walks;
    }

    private static JsonObject ride(Route r, List<Station> line, int a, int b) {
        int metres = (int) along(line, 2 * a, b);
        JsonObject detail = obj("name", r.name, "type", 0, "stop_num", b - a, "on_station", line.get(a).name,
                "off_station", line.get(b).name, "first_time", r.first, "last_time", r.last);
        return obj("Distance", metres, "Duration", (b - a) * 120,
                "Instructions", "乘坐" + r.name + "，经过" + (b - a) + "站，到达" + line.get(b).name, "Path", "",
                "Start_location", obj("Lat", line.get(a).lat, "Lng", line.get(a).lng),
                "End_location", obj("Lat", line.get(b).lat, "Lng", line.get(b).lng),
                "Vehicle_info", obj("Type", 3, "Detail", detail));
    }

    private static JsonObject walk(double metres) {
        return obj("Distance", (int) metres, "Duration", (int) (metres / 1.2), "Instructions", "步行" + (int) metres + "米",
                "Path", "", "Vehicle_info", obj("Type", 5));
    }

    private static Object[] plan(City city, double walkIn, List<JsonObject> rides, double walkOut, Req d) {
        JsonArray steps = new JsonArray();
        List<JsonObject> legs = new ArrayList<>();
        if (walkIn > 0) {
            legs.add(walk(walkIn));
        }
        legs.addAll(rides);
        if (walkOut > 0) {
            legs.add(walk(walkOut));
        }
        int distance = 0;
        int duration = 0;
        for (JsonObject leg : legs) {
            steps.add(arr(leg));
            distance += leg.get("Distance").getAsInt();
            duration += leg.get("Duration").getAsInt();
        }
        Calendar arrive = Calendar.getInstance();
        arrive.add(Calendar.SECOND, duration);
        return new Object[]{(double) duration, obj("Distance", distance, "Duration", duration, "Arrive_time",
                new SimpleDateFormat("HH:mm").format(arrive.getTime()), "Steps", steps)};
    }

    /** Next departure from the first station, every 10 minutes from the first bus to the last ("" after the last). */
    private static String nextTime(Route r) {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int first = minutes(r.first);
        int next = minute <= first ? first : first + (minute - first + 9) / 10 * 10;
        return next > minutes(r.last) ? "" : String.format("%02d:%02d", next / 60, next % 60);
    }

    private static int minutes(String hhmm) {
        String[] f = hhmm.split(":");
        return Integer.parseInt(f[0]) * 60 + Integer.parseInt(f[1]);
    }

    /** Metres along the line from half-stop position p to station j. */
    private static double along(List<Station> line, int p, int j) {
        double metres = 0;
        for (int k = p / 2; k < j; k++) {
            double leg = distance(line.get(k).lat, line.get(k).lng, line.get(k + 1).lat, line.get(k + 1).lng);
            metres += k == p / 2 && p % 2 == 1 ? leg / 2 : leg;
        }
        return metres;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6378137 * Math.asin(Math.sqrt(a));
    }
}
