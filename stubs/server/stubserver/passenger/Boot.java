package stubserver.passenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubserver.Json;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServers;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Json.ok;

/**
 * Part of the passenger-API stand-in: what the app asks for at start and polls on the home
 * screen (sys codes, privileges, the operator's ads, areas, favourite addresses, order lists,
 * messages, location reports).
 */
public final class Boot {

    /** sys-code params: key → value (other modules add theirs) */
    public static final Map<String, String> PARAMS = new LinkedHashMap<>();
    /** sys codes: {CodeType, CodeValue, CodeName, Expand} */
    public static final List<String[]> CODES = new ArrayList<>();
    /** the key the login password is encrypted with (HYDZ_AESKEY) */
    public static String aesKey;

    /** cities the app may switch to: adcode, name, lat, lng */
    public static final String[][] AREAS = {
            {"350200", "厦门市", "24.479833", "118.089425"},
            {"350100", "福州市", "26.074508", "119.296494"},
            {"350500", "泉州市", "24.874132", "118.675676"},
    };

    /** the modules (business types) offered, in the order of the module bar: bisType, name, code */
    static final Object[][] MODULES = {
            {1, "出租车", "taxi"}, {11, "专车", "companycar"}, {31, "快线", "express"},
            {18, "城际拼车", "carpool"}, {4, "顺风车", "ride"}, {10, "租车", "rent"},
            {32, "定制线路", "route"}, {20, "定制班车", "regularbus"}, {16, "公交查询", "bus"},
            {15, "网上售票", "onlinesale"}, {100, "服务", "service"}, {21, "村村通", "village"},
    };
    /** business types granted without an entry of their own in the module bar (other modules add theirs) */
    public static final List<Object[]> GRANTED = new ArrayList<>();
    /**
     * a module's sub-menus by bisType, {name, route type} or {name, route type, order type} each (other
     * modules add theirs; one of the module's own by default); the order types of a hailing module
     * are the tabs of its order form (1 now, 2 reservation, 4 day and 5 half-day rent, 12 rental)
     */
    public static final Map<Integer, List<String[]>> SUB_MENUS = new LinkedHashMap<>();

    /** the operator's ads on the home screen: {infotype, displaytype, imagepath} (none unless a test publishes some) */
    public static final List<JsonObject> ADS = new CopyOnWriteArrayList<>();

    /** the pay types every module offers: WeChat, Alipay, CCB, UnionPay */
    public static final int[] PAY_TYPES = {1, 2, 10, 11};

    private Boot() {
    }

    public static void register(StubServers s) {
        byte[] key = new byte[8];
        new SecureRandom().nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            hex.append(String.format("%02x", b));
        }
        aesKey = hex.toString();
        PARAMS.clear();
        CODES.clear();
        GRANTED.clear();
        ADS.clear();
        SUB_MENUS.clear();
        SUB_MENUS.put(1, Arrays.asList(new String[]{"实时", "", "1"}, new String[]{"预约", "", "2"}));
        SUB_MENUS.put(11, Arrays.asList(new String[]{"实时", "", "1"}, new String[]{"预约", "", "2"},
                new String[]{"日租", "", "4"}, new String[]{"半日租", "", "5"}, new String[]{"租车", "", "12"}));
        String base = s.base();
        PARAMS.put("HYDZ_AESKEY", aesKey);
        PARAMS.put("CUSTOMSERVICETEL", "4008001234");
        PARAMS.put("UNLOGINBUSINESS", "1,11,31,18,4,10,32,20,16,15,100");
        PARAMS.put("CHANGESENDTYPETIME", "0");
        PARAMS.put("HYDZMOBILEBASEURL", base + "/");
        PARAMS.put("HYDZ_APPTOPTH5_URL", base);
        PARAMS.put("HYDZ_H5_URL", base);
        PARAMS.put("HYDZTAXIURL", base + "/WebTaxi.aspx");
        PARAMS.put("HYDZOTHERSERVICEURL", base + "/Service.aspx");
        PARAMS.put("SHOWINVOICEMODULE", "1");
        PARAMS.put("HYDZ_MAPTYPE", "1");
        String[][] carTypes = {{"1", "经济型"}, {"2", "舒适型"}, {"3", "商务型"}};
        for (String[] c : carTypes) {
            CODES.add(new String[]{"HYDZ_SENDTYPE", c[0], c[1], ""});
        }
        String[][] cancel = {{"1", "行程有变，暂不需要用车"}, {"2", "司机迟到"}, {"3", "司机要求取消"}, {"4", "其他原因"}};
        for (String[] c : cancel) {
            CODES.add(new String[]{"HYDZ_CANCELTYPE", c[0], c[1], "0"});
            CODES.add(new String[]{"HYDZ_TOG_CANCELTYPE", c[0], c[1], "0"});
            CODES.add(new String[]{"HYDZ_TOG_PCANCELREASON", c[0], c[1], "0"});
        }
        String[][] appraise = {{"1", "准时到达"}, {"2", "车内整洁"}, {"3", "驾驶平稳"}, {"4", "态度友好"},
                {"50", "迟到"}, {"51", "车内脏乱"}, {"52", "急刹急停"}, {"53", "态度恶劣"}};
        for (String[] c : appraise) {
            CODES.add(new String[]{"PASSENGER_APPRAISE", c[0], c[1], ""});
        }
        String[][] payMemo = {{"1", "微信支付"}, {"2", "支付宝支付"}, {"10", "建行支付"}, {"11", "银联支付"}};
        for (String[] c : payMemo) {
            CODES.add(new String[]{"HYDZ_PAYTYPE_MEMO", c[0], c[1], ""});
        }
        String[][] reasons = {{"1", "公务出行"}, {"2", "接待来宾"}, {"3", "会议用车"}};
        for (String[] c : reasons) {
            CODES.add(new String[]{"USE_CAR_REASON", c[0], c[1], ""});
        }
        String[][] idTypes = {{"1", "身份证", "1"}, {"5", "护照", "1"}, {"6", "港澳通行证", "1"}};
        for (String[] c : idTypes) {
            CODES.add(new String[]{"HYDZIDTYPE", c[0], c[1], c[2]});
        }

        s.on("/GetSysCode.aspx", Boot::sysCode);
        s.on("/Passenger/GetPrivilige.aspx", Boot::privilege);
        s.on("/GetAdvNotice.aspx", r -> ok("advs", arr(ADS)));
        s.on("/Passenger/GetUpLocationInfo.aspx", r -> ok());
        s.on("/Passenger/GetAreaList.aspx", Boot::areas);
        s.on("/Passenger/GetFavoriteAddress.aspx", Boot::favorites);
        s.on("/Passenger/GetOrderList.aspx", Boot::orderList);
        s.on("/Passenger/GetUnfinishOrderList.aspx", Boot::unfinished);
        s.on("/GetNotifyMessage.aspx", Boot::messages);
    }

    /** A login password the app encrypted with {@link #aesKey} (AES/ECB/PKCS5, Base64). */
    public static String decryptPassword(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** Only the params and code types the request asks for. */
    static JsonObject sysCode(Req r) {
        List<String> keys = Arrays.asList(r.str("paramType").split(","));
        List<String> types = Arrays.asList(r.str("ccType").split(","));
        JsonArray params = new JsonArray();
        for (Map.Entry<String, String> p : PARAMS.entrySet()) {
            if (keys.contains(p.getKey())) {
                params.add(obj("Key", p.getKey(), "Value", p.getValue()));
            }
        }
        JsonArray codes = new JsonArray();
        for (String[] c : CODES) {
            if (types.contains(c[0])) {
                codes.add(obj("CodeType", c[0], "CodeValue", c[1], "CodeName", c[2], "Expand", c[3]));
            }
        }
        return ok("Params", params, "Codes", codes, "Cloud", obj("Techs", ""),
                "UgType", 0, "UpGrade", "", "UpAppVersion", "");
    }

    /** One menu per module, each with its module entry (car types and pay types). */
    static JsonObject privilege(Req r) {
        JsonArray menus = new JsonArray();
        JsonArray modules = new JsonArray();
        List<Object[]> granted = new ArrayList<>(Arrays.asList(MODULES));
        granted.addAll(GRANTED);
        for (int i = 0; i < MODULES.length; i++) {
            Object[] m = MODULES[i];
            JsonArray sMenu = new JsonArray();
            for (String[] sub : SUB_MENUS.getOrDefault((Integer) m[0], Arrays.<String[]>asList(new String[]{(String) m[1], ""}))) {
                sMenu.add(obj("BisType", m[0], "RouteType", sub[1], "OType", sub.length > 2 ? Integer.parseInt(sub[2]) : 1, "Name", sub[0], "Code", m[2], "Index", sMenu.size()));
            }
            menus.add(obj("Code", m[2], "Name", m[1], "Index", i, "SMenu", sMenu));
        }
        for (Object[] m : granted) {
            modules.add(obj("BisType", m[0], "Title", m[1], "Desc", "", "UCLimit", 0, "STime", 0, "ETime", 0,
                    "CarTypes", arr(1, 2, 3), "PayTypes", Json.tree(PAY_TYPES), "SerTimeOut", 30, "CTexts", arr()));
        }
        return ok("Flag", 0, "Default", "1", "Menus", menus, "Modules", modules,
                "Config", obj("IdleIvl", 5, "BusyIvl", 3, "GetMsgIvl", 5, "SerTimeOut", 30));
    }

    static JsonObject areas(Req r) {
        JsonArray areas = new JsonArray();
        for (String[] a : AREAS) {
            areas.add(obj("AdCode", a[0], "AdName", a[1], "Lat", Double.parseDouble(a[2]), "Lng", Double.parseDouble(a[3])));
        }
        return ok("Areas", areas);
    }

    /** The account's address book (kept under "FAddress"; the address module edits it). */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> addresses(Store.Account a) {
        return (List<JsonObject>) a.data.computeIfAbsent("FAddress", k -> new ArrayList<JsonObject>());
    }

    static JsonObject favorites(Req r) {
        Store.Account a = r.auth();
        return ok("FAddress", arr(addresses(a)));
    }

    /** The order's list row: what the module put in its info, with the live state. */
    public static JsonObject row(Store.Order o) {
        JsonObject row = o.info.deepCopy();
        row.addProperty("OId", o.oid);
        row.addProperty("BisType", o.bisType);
        row.addProperty("Status", o.status);
        row.addProperty("PPhone", o.phone);
        row.addProperty("Expenses", o.amount);
        if (!row.has("OTime")) {
            row.addProperty("OTime", o.createTime);
        }
        return row;
    }

    /**
     * The trip list, newest first: roType 1 all, 2 current (not finished: ongoing or unpaid, as
     * the home screen's unfinished list), 3 ongoing, 4 finished, 6 cancelled; rows sNum..eNum
     * counted from 1 (sNum 0 as 1; both 0: all), so the app's windows 0..5, 6..10 are five rows
     * each and its one-row reload p..p+1 ends on row p of its list. PayDeposit is 1 while a
     * deposit is due; CFlag 1 marks an order whose fare is a cancel fee.
     */
    static JsonObject orderList(Req r) {
        Store.Account a = r.auth();
        int roType = r.i("roType");
        List<JsonObject> rows = new ArrayList<>();
        List<Store.Order> mine = r.store.ordersOf(a.phone);
        for (int i = mine.size() - 1; i >= 0; i--) {
            Store.Order o = mine.get(i);
            boolean take;
            switch (roType) {
                case 2:
                    take = current(o);
                    break;
                case 3:
                    take = o.status < 6;
                    break;
                case 4:
                    take = o.status == 100;
                    break;
                case 6:
                    take = o.status == 102;
                    break;
                default:
                    take = true;
            }
            if (take) {
                JsonObject row = row(o);
                row.addProperty("PayDeposit", Payment.depositDue(o) ? 1 : 0);
                row.addProperty("CFlag", o.info.has("CancelFee") ? 1 : 0);
                rows.add(row);
            }
        }
        int sNum = r.i("sNum");
        int eNum = r.i("eNum");
        if (eNum > 0) {
            rows = rows.subList(Math.min(Math.max(sNum - 1, 0), rows.size()), Math.min(eNum, rows.size()));
        }
        return ok("Orders", arr(rows));
    }

    /** Orders not yet finished, paid or cancelled. */
    static JsonObject unfinished(Req r) {
        Store.Account a = r.auth();
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Order o : r.store.ordersOf(a.phone)) {
            if (current(o)) {
                rows.add(row(o));
            }
        }
        return ok("Orders", arr(rows));
    }

    static boolean current(Store.Order o) {
        return o.status <= 6 && !(o.paid && o.status == 6);
    }

    /** The account's messages (kept under "Messages"), unread only when roType is 3. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> messageList(Store.Account a) {
        return (List<JsonObject>) a.data.computeIfAbsent("Messages", k -> new ArrayList<JsonObject>());
    }

    static JsonObject messages(Req r) {
        Store.Account a = r.auth();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messageList(a)) {
            if (r.i("roType") != 3 || m.get("IsRead").getAsInt() == 0) {
                rows.add(m);
            }
        }
        int sNum = r.i("sNum");
        int eNum = r.i("eNum");
        if (eNum > 0) {
            rows = rows.subList(Math.min(Math.max(sNum - 1, 0), rows.size()), Math.min(eNum, rows.size()));
        }
        return ok("Messages", arr(rows));
    }
}
