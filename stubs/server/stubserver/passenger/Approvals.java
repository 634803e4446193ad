package stubserver.passenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Req;
import stubserver.Store;
import stubserver.StubServers;

import static stubserver.Json.arr;
import static stubserver.Json.err;
import static stubserver.Json.obj;
import static stubserver.Json.ok;

/**
 * Part of the passenger-API stand-in: company car-use approvals. A request ({@link #open}) links an
 * order of the shared order table, held while it waits, to its applicant and approver. Status 1
 * waiting, 2 approved, 3 rejected, 4 withdrawn by the applicant. The approver's decision is kept
 * in the request's flow (ApvDetail); a rejection cancels the order and tells the applicant (a
 * Type 5 message), and so does an approval that comes after the order's use time, which times the
 * order out. An approved request whose order ended without a trip may be ordered again (Research):
 * a new order at a new time, in the same table.
 */
public final class Approvals {

    /** One approval request. */
    public static final class Request {
        public final String aId;
        /** 1 car use, 2 car rental */
        public final int aType;
        public final String applicant;
        public final String department;
        public final String approver;
        public final String cTime = Store.utcNow();
        public String oid;
        public int status = 1;
        /** the flow: one step per approver or withdrawal, ApvState 1 waiting, 2 agreed, 3 refused, 4 withdrawn */
        public final List<JsonObject> detail = new ArrayList<>();

        Request(String aId, int aType, String applicant, String department, String approver, String oid) {
            this.aId = aId;
            this.aType = aType;
            this.applicant = applicant;
            this.department = department;
            this.approver = approver;
            this.oid = oid;
        }
    }

    /** every request, oldest first */
    public static final List<Request> REQUESTS = new CopyOnWriteArrayList<>();

    /** what the order info may hold that the detail shows (UcOrderInfo) */
    private static final String[] ORDER_FIELDS = {"CarType", "BrandName", "GetId", "GetAddress", "ReturnId",
            "ReturnAddress", "ETime", "UCReason", "Lat", "Lng", "SrcAdr", "DLat", "DLng", "DestAdr"};

    private Approvals() {
    }

    public static void register(StubServers s) {
        REQUESTS.clear();
        s.on("/GetApvList.aspx", Approvals::list);
        s.on("/GetUCOrderApvInfo.aspx", Approvals::info);
        s.on("/UpApvResult.aspx", Approvals::decide);
        s.on("/Passenger/Research.aspx", Approvals::research);
    }

    /**
     * A new request for the order, waiting for the approver (a phone); the order's info gets IsApv 1
     * and the AId. Rental orders (bisType 10, 12) are AType 2.
     */
    public static Request open(Store store, Store.Order order, String department, String approver) {
        Request q = new Request(store.nextId("A"), order.bisType == 10 || order.bisType == 12 ? 2 : 1, order.phone,
                department, approver, order.oid);
        q.detail.add(obj("ApvTime", "", "ApvPerName", name(store, approver), "ApvState", "1",
                "ApvStateDes", "待审批", "ApvReason", ""));
        order.info.addProperty("IsApv", 1);
        order.info.addProperty("AId", q.aId);
        REQUESTS.add(q);
        return q;
    }

    static Request find(String aId) {
        for (Request q : REQUESTS) {
            if (q.aId.equalsIgnoreCase(aId)) {
                return q;
            }
        }
        return null;
    }

    static String name(Store store, String phone) {
        Store.Account a = store.account(phone);
        return a == null || a.nick.isEmpty() ? phone : a.nick;
    }

    /** A server time (UTC, yyyy/MM/dd HH:mm:ss), or null. */
    static Date time(String utc) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(utc);
        } catch (ParseException e) {
            return null;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = Req.get(o, key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** 1 when the request was approved but its order ended without a trip (timed out or cancelled). */
    static int canResearch(Request q, Store.Order o) {
        return q.status == 2 && (o.status == 101 || o.status == 102) ? 1 : 0;
    }

    /** rType 2 my requests, 3 those I decided, 4 those waiting for me; newest first. */
    static JsonObject list(Req r) {
        Store.Account a = r.auth();
        int rType = r.i("rType");
        JsonArray rows = new JsonArray();
        for (int i = REQUESTS.size() - 1; i >= 0; i--) {
            Request q = REQUESTS.get(i);
            boolean take = rType == 2 ? q.applicant.equals(a.phone)
                    : q.approver.equals(a.phone) && (rType == 4 ? q.status == 1 : q.status == 2 || q.status == 3);
            if (take) {
                rows.add(obj("AId", q.aId, "AType", q.aType, "CTime", q.cTime, "Status", q.status,
                        "Applicant", name(r.store, q.applicant), "Department", q.department));
            }
        }
        return ok("ApvInfo", rows);
    }

    /** The request as its applicant or approver sees it; CaFlag 1 when it waits for the viewer. */
    static JsonObject info(Req r) {
        Store.Account a = r.auth();
        Request q = find(r.str("aid"));
        if (q == null || !(a.phone.equals(q.applicant) || a.phone.equals(q.approver))) {
            return err(1, "审批不存在");
        }
        Store.Order o = r.store.order(q.oid);
        JsonObject uc = obj("BisType", o.bisType, "UCTime", str(o.info, "OTime"), "PName", name(r.store, q.applicant),
                "PPone", q.applicant);
        for (String key : ORDER_FIELDS) {
            JsonElement e = Req.get(o.info, key);
            if (e != null) {
                uc.add(key, e);
            }
        }
        JsonArray tgtrs = new JsonArray();
        JsonElement given = Req.get(o.info, "Tgtrs");
        if (given != null && given.isJsonArray()) {
            for (JsonElement t : given.getAsJsonArray()) {
                JsonObject p = t.getAsJsonObject();
                tgtrs.add(obj("Name", str(p, "Name"), "Phone", str(p, "Phone"), "Dept", str(p, "Dept")));
            }
        }
        return ok("AId", q.aId, "AType", q.aType, "CTime", q.cTime, "Status", q.status,
                "Applicant", name(r.store, q.applicant), "Department", q.department,
                "CaFlag", q.status == 1 && a.phone.equals(q.approver) ? 1 : 0, "Tips", "",
                "UseAmount", o.amount > 0 ? String.format("%.2f元", o.amount) : "", "ExpRange", str(o.info, "ExpRange"),
                "Research", canResearch(q, o), "OId", q.oid, "Tgtrs", tgtrs, "UcOrderInfo", uc, "ApvDetail", arr(q.detail));
    }

    /** apvResult 1 approve, 2 reject (the approver), 3 withdraw (the applicant); only while waiting. */
    static JsonObject decide(Req r) {
        Store.Account a = r.auth();
        Request q = find(r.str("aid"));
        if (q == null) {
            return err(1, "审批不存在");
        }
        if (q.status != 1) {
            return err(2, "该申请已处理");
        }
        int result = r.i("apvResult");
        boolean withdraw = result == 3 && a.phone.equals(q.applicant);
        if (!withdraw && !((result == 1 || result == 2) && a.phone.equals(q.approver))) {
            return err(3, "无权处理该申请");
        }
        String reason = r.str("apvReason");
        Store.Order o = r.store.order(q.oid);
        JsonObject step = q.detail.get(q.detail.size() - 1);
        step.addProperty("ApvTime", Store.utcNow());
        step.addProperty("ApvReason", reason);
        Store.Account applicant = r.store.account(q.applicant);
        if (withdraw) {
            q.status = 4;
            o.status = 102;
            step.addProperty("ApvPerName", name(r.store, q.applicant));
            step.addProperty("ApvState", "4");
            step.addProperty("ApvStateDes", "已撤回");
        } else if (result == 2) {
            q.status = 3;
            o.status = 102;
            step.addProperty("ApvState", "3");
            step.addProperty("ApvStateDes", "已拒绝");
            Messages.send(r.store, applicant, 5, "用车申请未通过", "您的用车申请被" + name(r.store, q.approver)
                    + "拒绝：" + reason, q.aId, q.oid);
        } else {
            q.status = 2;
            step.addProperty("ApvState", "2");
            step.addProperty("ApvStateDes", "已同意");
            Date useTime = time(str(o.info, "OTime"));
            if (useTime != null && useTime.before(new Date())) {
                o.status = 101;
                Messages.send(r.store, applicant, 5, "用车申请已通过", "审批通过时用车时间已过，订单未能派车，请重新下单",
                        q.aId, q.oid);
            }
        }
        return ok();
    }

    /** A new order for an approved request whose order ended without a trip, at otime (in the future). */
    static JsonObject research(Req r) {
        Store.Account a = r.auth();
        Request q = find(r.str("aid"));
        if (q == null || !a.phone.equals(q.applicant)) {
            return err(1, "审批不存在");
        }
        Store.Order old = r.store.order(q.oid);
        if (canResearch(q, old) == 0) {
            return err(2, "该申请不能重新下单");
        }
        Date useTime = time(r.str("otime"));
        if (useTime == null || !useTime.after(new Date())) {
            return err(3, "用车时间已过");
        }
        Store.Order o = r.store.newOrder(old.oid.replaceAll("\\d+$", ""), a.phone, old.bisType);
        for (Map.Entry<String, JsonElement> e : old.info.entrySet()) {
            if (!e.getKey().equalsIgnoreCase("OTime")) {
                o.info.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        o.info.addProperty("OTime", Store.utc(useTime));
        q.oid = o.oid;
        return ok("OId", o.oid, "CreateTime", o.createTime);
    }
}
