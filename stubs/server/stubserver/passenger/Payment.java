package stubserver.passenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.Json;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServers;

import static stubserver.Json.arr;
import static stubserver.Json.err;
import static stubserver.Json.obj;
import static stubserver.Json.ok;

/**
 * Part of the passenger-API stand-in: paying orders of every kind over the one order table (pay
 * parameters per pay type, pay results, deposits, the app's pay reports), coupons, order details
 * and fees (taxi/express, rental, custom route), cancelling, and the trip rating.
 * <p>
 * An order's amount is its fare; what is due is the fare less the benefit ({@code BenExp} in its
 * info), the coupons chosen for it and a deposit paid. Kind-specific fields live in
 * {@code Order.info}: driver and car (DriverName, Card, CarBrand, DPhone), places (SrcAdr,
 * DestAdr, OTime), deposit (PayDeposit 1, DepositAmount, ChType/ChAmount; DepositPaid once paid),
 * rental (STime, ETime, CarInfo, DrivInfo, SrcType, DesType), custom route (RId, ShName, BStaName,
 * EStaName, FTime, TkTime, Tickets, Psgers, tkInfos, PayDeadline in epoch ms), fee items
 * (ChargeDetis, Mileage, StriveTime). A paid order is finished (100), a carpool's trip goes on
 * (the {@link Carpool} dispatcher ends it), a shared ride ({@link Ride}) is paid on board and goes
 * on its way (4 → 5); paying a custom-route order
 * issues its tickets (state 2 with a ticket code and QR text, shown unless the route's passengers
 * check themselves in: SelfCheck 1). An unpaid custom-route order whose
 * pay deadline has passed is cancelled by the dispatcher.
 */
public final class Payment {

    /** what an order's cancel costs once a driver has taken it */
    /** the merchant the pay parameters are signed for */
    static final String WX_APPID = "wx0a1b2c3d4e5f6a7b";
    static final String MERCHANT = "1900012345";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String MERCHANT_KEY = Long.toHexString(RANDOM.nextLong());

    private Payment() {
    }

    public static void register(StubServers s) {
        s.on("/Pay/GetOrderPayParam.aspx", r -> payParam(r, false));
        s.on("/Pay/GetOrderDepositPayParam.aspx", r -> payParam(r, true));
        s.on("/Pay/GetOrderPayResult.aspx", r -> ok("BisNo", mine(r).paid ? 1 : 0));
        s.on("/Pay/GetOrderDepositPayResult.aspx", r -> ok("BisNo", depositPaid(mine(r)) ? 1 : 0));
        s.on("/Passenger/UpPayResult.aspx", Payment::payReport);
        s.on("/Passenger/GetCuponList.aspx", Payment::couponList);
        s.on("/Passenger/OrderUseCupons.aspx", Payment::useCoupons);
        s.on("/GetOrderInfo.aspx", r -> ok("OrderInfo", arr(orderInfo(r.store, mine(r)))));
        s.on("/Passenger/GetOrderResult.aspx", Payment::fees);
        s.on("/Passenger/GetLeaseOrderResult.aspx", Payment::fees);
        s.on("/Passenger/GetLeaseOrderInfo.aspx", Payment::leaseInfo);
        s.on("/Passenger/CancelLeaseOrder.aspx", Payment::cancelLease);
        s.on("/Passenger/CancelCusRouteOrder.aspx", Payment::cancelCustomRoute);
        s.on("/Passenger/UpEvaluateResult.aspx", Payment::evaluate);
        s.on("/GetTripEvaluate.aspx", Payment::tripEvaluate);
        s.on("/Passenger/getCustomRouteOrderInfo.aspx", Payment::customRouteInfo);
        s.on("/Passenger/GetCustomRouteOrderCharge.aspx", Payment::customRouteCharge);
        s.store.addTicker(Payment::expireUnpaid);
    }

    // ------------------------------------------------------------------ state

    /** The account's coupons (kept under "Cupons"): No, Title, BisType (0 any), Amount, ExpDate, Desc. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> coupons(Store.Account a) {
        return (List<JsonObject>) a.data.computeIfAbsent("Cupons", k -> new ArrayList<JsonObject>());
    }

    /** The signed-in user's order named by oId/oid; another's or none ends with ErrNo 1. */
    static Store.Order mine(Req r) {
        Store.Account a = r.auth();
        Store.Order o = r.store.order(r.str("oid"));
        if (o == null || !o.phone.equals(a.phone)) {
            throw new Req.Answer(err(1, "订单不存在"));
        }
        return o;
    }

    static double num(JsonObject info, String key) {
        JsonElement e = info.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String text(JsonObject info, String key) {
        JsonElement e = info.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray list(JsonObject info, String key) {
        if (!info.has(key) || !info.get(key).isJsonArray()) {
            info.add(key, new JsonArray());
        }
        return info.getAsJsonArray(key);
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** The coupons chosen for the order. */
    static List<JsonObject> chosen(Store store, Store.Order o) {
        List<JsonObject> out = new ArrayList<>();
        Store.Account a = store.account(o.phone);
        for (JsonElement no : list(o.info, "Cupons")) {
            for (JsonObject c : coupons(a)) {
                if (c.get("No").getAsString().equals(no.getAsString())) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    static double couponSum(Store store, Store.Order o) {
        double sum = 0;
        for (JsonObject c : chosen(store, o)) {
            sum += c.get("Amount").getAsDouble();
        }
        return sum;
    }

    /** What is left to pay: fare less benefit, coupons and a deposit paid. */
    static double due(Store store, Store.Order o) {
        double due = o.amount - num(o.info, "BenExp") - couponSum(store, o) - num(o.info, "DepositPaid");
        return Math.max(0, Math.round(due * 100) / 100.0);
    }

    static boolean usable(JsonObject c, Store.Order o) {
        int bisType = c.get("BisType").getAsInt();
        String bound = text(c, "OId");
        return !c.has("Used") && (bisType == 0 || bisType == o.bisType) && (bound.isEmpty() || bound.equals(o.oid));
    }

    static int usableCount(Store store, Store.Order o) {
        int n = 0;
        for (JsonObject c : coupons(store.account(o.phone))) {
            n += usable(c, o) ? 1 : 0;
        }
        return n;
    }

    /**
     * Finished trips are paid at status 6; a custom-route or coach-ticket order while it is open
     * (1); a carpool (18) while its driver comes or during the trip (2, 4); a shared ride once on
     * board (4); an express seat once on board (3).
     */
    static boolean payable(Store.Order o) {
        if (o.bisType == 31) {
            return !o.paid && o.status == 3;
        }
        if (o.bisType == 18) {
            return !o.paid && (o.status == 2 || o.status == 4);
        }
        if (o.bisType == Ride.BIS) {
            return !o.paid && o.status == 4;
        }
        return !o.paid && (o.bisType == 32 || o.bisType == OnlineSale.BIS_TYPE ? o.status == 1 : o.status == 6);
    }

    static boolean depositDue(Store.Order o) {
        return num(o.info, "PayDeposit") == 1 && !depositPaid(o) && o.status != 102 && o.status != 100;
    }

    static boolean depositPaid(Store.Order o) {
        return o.info.has("DepositPaid");
    }

    static boolean offered(int payType) {
        for (int t : Boot.PAY_TYPES) {
            if (t == payType) {
                return true;
            }
        }
        return false;
    }

    /**
     * A payment made: the order is finished (a carpool's trip goes on, a shared ride goes on its
     * way, 5), its coupons used, a custom route's tickets issued.
     */
    static void settle(Store store, Store.Order o, int payType) {
        for (JsonObject c : chosen(store, o)) {
            c.addProperty("Used", true);
        }
        o.info.addProperty("PayType", payType);
        o.paid = true;
        if (o.bisType == Ride.BIS) {
            o.status = 5;
        } else if (o.bisType != 18) {
            o.status = 100;
        }
        for (JsonElement e : list(o.info, "Tickets")) {
            JsonObject t = e.getAsJsonObject();
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            t.addProperty("TkState", 2);
            t.addProperty("TkCode", code);
            t.addProperty("QrCode", "CR:" + o.oid + ":" + text(t, "TkId") + ":" + code);
            t.addProperty("QrShow", num(o.info, "SelfCheck") == 1 ? 0 : 1);
            for (JsonElement k : list(o.info, "tkInfos")) {
                if (text(k.getAsJsonObject(), "TkId").equals(text(t, "TkId"))) {
                    k.getAsJsonObject().addProperty("TkState", 2);
                    k.getAsJsonObject().addProperty("TicketCode", code);
                }
            }
        }
    }

    // ------------------------------------------------------------------ paying

    /**
     * Pay parameters for the order (or its deposit) by pay type. BisNo: 0 go on with PayParam,
     * 1 not payable now, 2 already paid (or nothing left to pay), 3 cancelled, 4 pay type not
     * offered, 5 wrong deposit amount.
     */
    static JsonObject payParam(Req r, boolean deposit) throws Exception {
        Store.Order o = mine(r);
        int payType = r.i("payType");
        double amount;
        if (o.status == 102) {
            return ok("BisNo", 3, "Msg", "订单已取消");
        }
        if (deposit) {
            if (depositPaid(o)) {
                return ok("BisNo", 2, "Msg", "定金已支付");
            }
            if (!depositDue(o)) {
                return ok("BisNo", 1, "Msg", "该订单无需支付定金");
            }
            amount = r.d("payExp");
            double total = num(o.info, "ChType") == 2 ? num(o.info, "ChAmount") : o.amount;
            if (amount < Math.min(num(o.info, "DepositAmount"), total) - 0.005 || amount > total + 0.005) {
                return ok("BisNo", 5, "Msg", "定金金额有误");
            }
        } else {
            if (o.paid) {
                return ok("BisNo", 2, "Msg", "订单已支付");
            }
            if (!payable(o)) {
                return ok("BisNo", 1, "Msg", "行程尚未结束，暂不能支付");
            }
            amount = due(r.store, o);
            if (amount == 0) {
                settle(r.store, o, payType);
                return ok("BisNo", 2, "Msg", "订单无需支付");
            }
        }
        if (!offered(payType)) {
            return ok("BisNo", 4, "Msg", "该支付方式暂不可用");
        }
        String trade = r.store.nextId("T");
        o.info.add(deposit ? "DepositTrade" : "PayTrade", obj("TradeNo", trade, "PayType", payType, "Amount", money(amount)));
        return ok("BisNo", 0, "PayParam", payParam(payType, trade, money(amount)));
    }

    /** What each pay SDK is handed, signed with the merchant key. */
    static JsonElement payParam(int payType, String trade, String amount) throws Exception {
        switch (payType) {
            case 1: {
                String nonce = Long.toHexString(RANDOM.nextLong());
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                String prepay = "wx" + trade;
                String signed = "appid=" + WX_APPID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + MERCHANT
                        + "&prepayid=" + prepay + "&timestamp=" + time;
                return obj("appid", WX_APPID, "partnerid", MERCHANT, "prepayid", prepay, "package", "Sign=WXPay",
                        "noncestr", nonce, "timestamp", time, "sign", sign(signed));
            }
            case 2: {
                String order = "out_trade_no=" + trade + "&total_amount=" + amount + "&subject=车费";
                return tree(order + "&sign=" + sign(order));
            }
            case 10: {
                String order = "MERCHANTID=" + MERCHANT + "&ORDERID=" + trade + "&PAYMENT=" + amount + "&CURCODE=01";
                return tree(order + "&MAC=" + sign(order));
            }
            default:
                return tree(trade.replaceAll("\\D", "") + System.currentTimeMillis());
        }
    }

    static JsonElement tree(String s) {
        return Json.tree(s);
    }

    static String sign(String text) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "&key=" + MERCHANT_KEY).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /**
     * The app's report of a pay SDK's result (payRlt 0 = paid), kept in the order's PayReports.
     * A pay type that is not offered is refused (ErrNo 2); a paid report settles a payable order.
     */
    static JsonObject payReport(Req r) {
        Store.Order o = mine(r);
        int payType = r.i("payType");
        boolean accepted = offered(payType);
        list(o.info, "PayReports").add(obj("PayType", payType, "PayRlt", r.i("payRlt"), "PAmount", r.str("pAmount"),
                "PTime", r.str("pTime"), "Accepted", accepted));
        if (!accepted) {
            return err(2, "支付方式无效");
        }
        if (r.i("payRlt") == 0 && payable(o)) {
            settle(r.store, o, payType);
        }
        return ok();
    }

    // ------------------------------------------------------------------ coupons

    /** type 1: the wallet (unused coupons); type 2: those usable for order oId. */
    static JsonObject couponList(Req r) {
        Store.Account a = r.auth();
        List<JsonObject> rows = new ArrayList<>();
        Store.Order o = r.i("type") == 2 ? mine(r) : null;
        for (JsonObject c : coupons(a)) {
            if (o != null ? usable(c, o) : !c.has("Used")) {
                rows.add(c);
            }
        }
        return ok("Cupons", arr(rows));
    }

    /** Chooses the order's coupons (all of them anew; none clears the choice). */
    static JsonObject useCoupons(Req r) {
        Store.Order o = mine(r);
        if (o.paid) {
            return err(3, "订单已支付");
        }
        JsonArray wanted = r.arr("cupons");
        int sum = cuponSum(o);
        if (wanted.size() > sum) {
            return err(1, "每单最多使用" + sum + "张优惠券");
        }
        Store.Account a = r.store.account(o.phone);
        for (JsonElement no : wanted) {
            boolean found = false;
            for (JsonObject c : coupons(a)) {
                found |= c.get("No").getAsString().equals(no.getAsString()) && usable(c, o);
            }
            if (!found) {
                return err(2, "优惠券不可用");
            }
        }
        for (JsonObject c : coupons(a)) {
            if (o.oid.equals(text(c, "OId"))) {
                c.remove("OId");
            }
            for (JsonElement no : wanted) {
                if (c.get("No").getAsString().equals(no.getAsString())) {
                    c.addProperty("OId", o.oid);
                }
            }
        }
        o.info.add("Cupons", wanted);
        return ok("BisNo", 0, "ExpInfo", expInfo(r.store, o));
    }

    static int cuponSum(Store.Order o) {
        return o.info.has("CuponSum") ? o.info.get("CuponSum").getAsInt() : 1;
    }

    static JsonObject expInfo(Store store, Store.Order o) {
        double coupons = couponSum(store, o);
        String payable = money(due(store, o));
        return obj("BenExp", money(num(o.info, "BenExp")), "BenText", text(o.info, "BenText"),
                "CuponExp", coupons > 0 ? "-" + money(coupons) : "未使用优惠券", "PayExp", payable, "ExpText", "",
                "Payable", payable);
    }

    static JsonObject cuponInfo(Store store, Store.Order o) {
        int usable = usableCount(store, o);
        double coupons = couponSum(store, o);
        return obj("Flag", usable > 0 ? 1 : 0, "Sum", cuponSum(o), "Total", usable,
                "AmoText", coupons > 0 ? "-" + money(coupons) + "元" : usable > 0 ? usable + "张可用" : "",
                "Cupons", list(o.info, "Cupons"));
    }

    // ------------------------------------------------------------------ details and fees

    /** One order's details (GetOrderInfo's OrderInfo[0]) with its live amounts. */
    static JsonObject orderInfo(Store store, Store.Order o) {
        JsonObject row = Boot.row(o);
        double due = due(store, o);
        row.addProperty("CreateTime", o.createTime);
        row.addProperty("PayExp", due);
        row.addProperty("Payable", money(due));
        row.addProperty("BenExp", num(o.info, "BenExp"));
        row.add("CuponInfo", cuponInfo(store, o));
        row.addProperty("Evaluate", o.evaluate);
        row.addProperty("PayDeposit", depositDue(o) ? 1 : 0);
        row.addProperty("PayState", o.paid ? 1 : 0);
        row.addProperty("PayStateName", o.paid ? "已支付" : "未支付");
        return row;
    }

    static JsonArray chargeItems(Store.Order o) {
        JsonArray items = list(o.info, "ChargeDetis");
        return items.size() > 0 ? items : arr(obj("ChrType", 1, "ChrName", "车费", "ChrParmaVal", "", "ChrValue", o.amount));
    }

    /** The fee breakdown (GetOrderResult, GetLeaseOrderResult). */
    static JsonObject fees(Req r) {
        Store.Order o = mine(r);
        double coupons = couponSum(r.store, o);
        return ok("OId", o.oid, "StriveTime", o.info.has("StriveTime") ? text(o.info, "StriveTime") : "0",
                "Wait", (int) num(o.info, "Wait"), "Mileage", num(o.info, "Mileage"), "StriveTotal", money(o.amount),
                "PayExp", money(due(r.store, o)), "CuponExp", coupons > 0 ? money(coupons) : "",
                "BenText", text(o.info, "BenText"), "Rid", (int) num(o.info, "Rid"), "RName", text(o.info, "RName"),
                "UCNum", (int) num(o.info, "UCNum"), "UseCarDate", text(o.info, "UseCarDate"),
                "PayType", (int) num(o.info, "PayType"), "ChargeDetis", chargeItems(o));
    }

    static JsonObject leaseInfo(Req r) {
        Store.Order o = mine(r);
        JsonObject info = o.info.deepCopy();
        double due = due(r.store, o);
        info.addProperty("OId", o.oid);
        info.addProperty("BisType", o.bisType);
        info.addProperty("Status", o.status);
        info.addProperty("OcTime", o.createTime);
        info.addProperty("Expenses", o.amount);
        info.addProperty("PayExp", due);
        info.addProperty("Payable", money(due));
        info.addProperty("BenExp", money(num(o.info, "BenExp")));
        info.add("CuponInfo", cuponInfo(r.store, o));
        for (String part : new String[]{"CarInfo", "DrivInfo"}) {
            if (!info.has(part)) {
                info.add(part, new JsonObject());
            }
        }
        return ok("OrderInfo", info);
    }

    // ------------------------------------------------------------------ cancelling

    /** A rental order can be cancelled until the car is picked up (status 2). */
    static JsonObject cancelLease(Req r) {
        Store.Order o = mine(r);
        if (o.status > 2) {
            return err(1, "订单当前状态不能取消");
        }
        o.info.addProperty("Reason", r.i("reason"));
        o.info.addProperty("Desc", r.str("desc"));
        o.status = 102;
        return ok();
    }

    /** An unpaid custom-route order is cancelled with its tickets; a paid one is refunded by ticket. */
    static JsonObject cancelCustomRoute(Req r) {
        Store.Order o = mine(r);
        if (o.paid) {
            return err(1, "订单已支付，请申请退票");
        }
        if (o.status == 102) {
            return err(2, "订单已取消");
        }
        voidOrder(o);
        return ok();
    }

    static void voidOrder(Store.Order o) {
        o.status = 102;
        for (String key : new String[]{"Tickets", "tkInfos"}) {
            for (JsonElement t : list(o.info, key)) {
                t.getAsJsonObject().addProperty("TkState", 5);
            }
        }
    }

    static void expireUnpaid(Store store) {
        long now = System.currentTimeMillis();
        for (Store.Order o : store.orders) {
            long deadline = (long) num(o.info, "PayDeadline");
            if (o.bisType == 32 && o.status == 1 && !o.paid && deadline > 0 && now > deadline) {
                voidOrder(o);
            }
        }
    }

    // ------------------------------------------------------------------ rating

    static JsonObject evaluate(Req r) {
        Store.Order o = mine(r);
        if (o.evaluate == 1) {
            return err(1, "该行程已评价");
        }
        if (o.status != 100) {
            return err(2, "行程未完成，不能评价");
        }
        o.evaluate = 1;
        o.info.addProperty("Level", r.d("level"));
        o.info.addProperty("EDesc", r.str("edesc"));
        return ok();
    }

    static JsonObject tripEvaluate(Req r) {
        Store.Order o = mine(r);
        JsonObject reply = o.evaluate == 1 ? ok() : err(1, "该行程尚未评价");
        reply.addProperty("OId", o.oid);
        reply.addProperty("EDesc", text(o.info, "EDesc"));
        reply.addProperty("Level", String.valueOf((float) num(o.info, "Level")));
        return reply;
    }

    // ------------------------------------------------------------------ custom route

    static JsonObject customRouteInfo(Req r) {
        Store.Order o = mine(r);
        JsonObject info = o.info.deepCopy();
        long left = (long) num(o.info, "PayDeadline") - System.currentTimeMillis();
        info.addProperty("OId", o.oid);
        info.addProperty("Status", o.status);
        info.addProperty("ResPaySec", o.status == 1 && !o.paid ? Math.max(0, left / 1000) : 0);
        info.addProperty("Amount", money(due(r.store, o)));
        info.addProperty("PayType", (int) num(o.info, "PayType"));
        for (String key : new String[]{"Tickets", "tkInfos", "Psgers"}) {
            list(info, key);
        }
        return ok("OrderInfo", info);
    }

    static JsonObject customRouteCharge(Req r) {
        Store.Order o = mine(r);
        double coupons = couponSum(r.store, o);
        double due = due(r.store, o);
        return ok("OId", o.oid, "BStaName", text(o.info, "BStaName"), "EStaName", text(o.info, "EStaName"),
                "TkTime", text(o.info, "TkTime"), "TkNumber", String.valueOf(list(o.info, "Tickets").size()),
                "StriveTotal", o.amount, "Payable", money(due), "PayExp", due, "BenExp", money(num(o.info, "BenExp")),
                "BenText", text(o.info, "BenText"), "ExpText", "", "CuponExp", coupons > 0 ? money(coupons) : "",
                "TrajUrl", "", "PayType", (int) num(o.info, "PayType"), "ChargeDetis", chargeItems(o));
    }
}
