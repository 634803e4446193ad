package stubserver.passenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.Json;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServers;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Json.ok;

/**
 * Part of the passenger-API stand-in: the address book (add, update, delete over the list
 * {@link Boot#addresses} keeps), the co-rider check of the order form, and the village line's
 * zones and sites.
 */
public final class Pickers {

    /** village-line zones: ZoneId, name, adcode, then its sites as {SiteId, name, lat, lng} */
    static final Object[][] ZONES = {
            {1, "同安片区", "350212", new Object[][]{{101, "同安区人民政府", 24.7295, 118.152},
                    {102, "同安汽车站", 24.7340, 118.1600}, {103, "西柯街道", 24.6960, 118.1480}}},
            {2, "翔安片区", "350213", new Object[][]{{201, "翔安区人民政府", 24.6190, 118.247},
                    {202, "马巷街道", 24.6600, 118.2420}, {203, "新店街道", 24.6270, 118.2390}}},
            {3, "集美片区", "350211", new Object[][]{{301, "集美学村", 24.5768, 118.1006},
                    {302, "厦门北站", 24.6397, 118.0746}, {303, "灌口镇", 24.6050, 118.0000}}},
    };
    /** the fare from one site to another of its zone */
    static final double SITE_PRICE = 5.0;

    private Pickers() {
    }

    public static void register(StubServers s) {
        s.on("/Passenger/AddFavoriteAddress.aspx", Pickers::add);
        s.on("/Passenger/UpdateFavoriteAddress.aspx", Pickers::update);
        s.on("/Passenger/DeleteFavoriteAddress.aspx", Pickers::delete);
        s.on("/Passenger/CheckTravelTgtrLegal.aspx", Pickers::checkCoRider);
        s.on("/Passenger/GetOperZoneSite.aspx", Pickers::zones);
    }

    /** A new address; a new home (aType 1) or company (2) takes the place of the earlier one. */
    static JsonObject add(Req r) {
        Store.Account a = r.auth();
        List<JsonObject> book = Boot.addresses(a);
        int aType = r.i("aType");
        int aid = 1;
        for (JsonObject e : book) {
            aid = Math.max(aid, e.get("AId").getAsInt() + 1);
        }
        if (aType == 1 || aType == 2) {
            book.removeIf(e -> e.get("AType").getAsInt() == aType);
        }
        JsonObject e = obj("AId", aid, "AType", aType, "ACode", "");
        fill(e, r);
        book.add(e);
        return ok("AId", aid);
    }

    static JsonObject update(Req r) {
        JsonObject e = find(r);
        fill(e, r);
        return ok("AId", e.get("AId").getAsInt());
    }

    static JsonObject delete(Req r) {
        JsonObject e = find(r);
        Boot.addresses(r.auth()).remove(e);
        return ok("AId", e.get("AId").getAsInt());
    }

    private static void fill(JsonObject e, Req r) {
        e.addProperty("ALat", r.d("aLat"));
        e.addProperty("ALng", r.d("aLng"));
        e.addProperty("AName", r.str("aName"));
        e.addProperty("ADesc", r.str("aDesc"));
        e.addProperty("AdCode", r.str("adcode"));
    }

    /** The account's address with the request's aid; ErrNo 1 when it has none. */
    private static JsonObject find(Req r) {
        for (JsonObject e : Boot.addresses(r.auth())) {
            if (e.get("AId").getAsInt() == r.i("aid")) {
                return e;
            }
        }
        throw new Req.Answer(Json.err(1, "地址不存在"));
    }

    /**
     * A co-rider must be a passenger of this service: Result 1 for a phone with no account,
     * 2 for a name other than the account's nickname (when it has one), 3 for a barred account.
     */
    static JsonObject checkCoRider(Req r) {
        r.auth();
        Store.Account rider = r.store.account(r.str("tphone"));
        if (rider == null) {
            return ok("Result", 1, "Msg", "该手机号未注册，不能添加为同行人");
        }
        if (!rider.nick.isEmpty() && !rider.nick.equals(r.str("tname"))) {
            return ok("Result", 2, "Msg", "同行人姓名与手机号不符");
        }
        if (rider.data.containsKey("Forbidden")) {
            return ok("Result", 3, "Msg", "该同行人账号已停用");
        }
        return ok("Result", 0);
    }

    /**
     * Every zone with its sites; with a ZoneId (the pick-up's), only that zone, less the pick-up
     * site (SiteId).
     */
    static JsonObject zones(Req r) {
        r.auth();
        int zoneId = r.i("ZoneId");
        int siteId = r.i("SiteId");
        JsonArray zones = new JsonArray();
        for (Object[] z : ZONES) {
            if (zoneId != 0 && zoneId != (int) z[0]) {
                continue;
            }
            JsonArray sites = new JsonArray();
            for (Object[] site : (Object[][]) z[3]) {
                if ((int) site[0] != siteId) {
                    sites.add(obj("SiteId", site[0], "SiteName", site[1], "Lat", site[2], "Lng", site[3],
                            "AreaCode", z[2], "Price", SITE_PRICE));
                }
            }
            zones.add(obj("ZoneId", z[0], "ZoneName", z[1], "AreaCode", z[2], "Sites", sites));
        }
        return ok("Zones", zones);
    }
}
