package stubserver.passenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.Req;
import stubserver.Store;
import stubserver.StubServers;

import static stubserver.Json.arr;
import static stubserver.Json.err;
import static stubserver.Json.obj;
import static stubserver.Json.ok;

/**
 * Part of the passenger-API stand-in: invoices. Invoiceable trips are the user's finished (status
 * 100), paid orders of the shared order table that no invoice covers yet; a request covers the
 * trips it names (their "InvoiceId" is set in the order's info), and they drop out of that list.
 * Invoice headers ("Ioes") and invoice requests ("Invoices") are kept per account.
 */
public final class Invoice {

    /** header fields: reply key, request key */
    private static final String[][] IOES_FIELDS = {
            {"Title", "title"}, {"Name", "name"}, {"Phone", "phoneInvoice"}, {"Area", "area"},
            {"Address", "getAddress"}, {"Email", "email"}, {"TaxPayer", "taxpayer"}, {"RgrAds", "rgrads"},
            {"RgrTel", "rgrtel"}, {"Bank", "bank"}, {"Account", "account"}, {"Remark", "remark"},
    };

    private Invoice() {
    }

    public static void register(StubServers s) {
        s.on("/Passenger/GetAdmitInvoiceInfo.aspx", Invoice::admit);
        s.on("/Passenger/RequestInvoice.aspx", Invoice::request);
        s.on("/Passenger/GetInvoiceHistoryList.aspx", Invoice::history);
        s.on("/Passenger/GetInvoiceInfo.aspx", Invoice::info);
        s.on("/Passenger/GetInvoiceSetList.aspx", r -> ok("Ioes", arr(ioes(r.auth()))));
        s.on("/Passenger/UpdateInvoiceSet.aspx", Invoice::updateSet);
        s.on("/Passenger/DeleteInvoiceSet.aspx", Invoice::deleteSet);
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> ioes(Store.Account a) {
        return (List<JsonObject>) a.data.computeIfAbsent("Ioes", k -> new ArrayList<JsonObject>());
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> invoices(Store.Account a) {
        return (List<JsonObject>) a.data.computeIfAbsent("Invoices", k -> new ArrayList<JsonObject>());
    }

    static boolean invoiceable(Store.Order o) {
        return o.status == 100 && o.paid && !o.info.has("InvoiceId");
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static String text(JsonObject o, String key, String otherwise) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsString();
    }

    /** The trip as the invoice screens show it. */
    static JsonObject trip(Store.Order o) {
        return obj("OId", o.oid, "OTime", text(o.info, "OTime", o.createTime), "SrcAdr", text(o.info, "SrcAdr", ""),
                "DestAdr", text(o.info, "DestAdr", ""), "TgtName", text(o.info, "TgtName", ""),
                "TgtPhone", text(o.info, "TgtPhone", o.phone), "OAmount", money(o.amount), "IAmount", money(o.amount));
    }

    static JsonObject admit(Req r) {
        Store.Account a = r.auth();
        JsonArray orders = new JsonArray();
        double amount = 0;
        List<Store.Order> mine = r.store.ordersOf(a.phone);
        for (int i = mine.size() - 1; i >= 0; i--) {
            Store.Order o = mine.get(i);
            if (invoiceable(o)) {
                orders.add(trip(o));
                amount += o.amount;
            }
        }
        return ok("Amount", money(amount), "Orders", orders);
    }

    /** One invoice for the trips named, whose amount must be the one asked for. */
    static synchronized JsonObject request(Req r) {
        Store.Account a = r.auth();
        List<Store.Order> covered = new ArrayList<>();
        double total = 0;
        for (JsonElement e : r.arr("orders")) {
            String oid = Req.get(e.getAsJsonObject(), "oid").getAsString();
            Store.Order o = r.store.order(oid);
            if (o == null || !o.phone.equals(a.phone) || !invoiceable(o)) {
                return err(1, "行程" + oid + "不可开票");
            }
            covered.add(o);
            total += o.amount;
        }
        if (covered.isEmpty()) {
            return err(1, "请选择要开票的行程");
        }
        if (!money(total).equals(money(r.d("amount")))) {
            return err(1, "开票金额与行程金额不符");
        }
        JsonObject recv = r.obj("recv");
        if (text(recv, "title", "").isEmpty()) {
            return err(1, "请填写发票抬头");
        }
        String id = r.store.nextId("I");
        JsonArray oids = new JsonArray();
        for (Store.Order o : covered) {
            o.info.addProperty("InvoiceId", id);
            oids.add(o.oid);
        }
        JsonObject invoice = obj("Id", id, "OType", r.i("otype"), "IType", r.i("itype"), "Amount", money(total),
                "Num", r.i("num"), "Status", 1, "CreateTime", Store.utcNow(), "Title", text(recv, "title", ""),
                "Content", text(recv, "content", ""), "Email", text(recv, "email", ""),
                "Recv", obj("Name", text(recv, "name", ""), "Phone", text(recv, "phone", ""),
                        "Area", text(recv, "area", ""), "Address", text(recv, "address", "")),
                "OIds", oids);
        List<JsonObject> list = invoices(a);
        synchronized (list) {
            list.add(invoice);
        }
        return ok();
    }

    /** Newest first, rows sNum..eNum (both 0: all). */
    static JsonObject history(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> list = invoices(r.auth());
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject v = list.get(i);
                rows.add(obj("Id", v.get("Id"), "OType", v.get("OType"), "IType", v.get("IType"), "Amount", v.get("Amount"),
                        "Num", v.get("Num"), "Status", v.get("Status"), "CreateTime", v.get("CreateTime")));
            }
        }
        int sNum = r.i("sNum");
        int eNum = r.i("eNum");
        if (eNum > 0) {
            rows = rows.subList(Math.min(sNum, rows.size()), Math.min(eNum + 1, rows.size()));
        }
        return ok("Invoices", arr(rows));
    }

    static JsonObject info(Req r) {
        List<JsonObject> list = invoices(r.auth());
        synchronized (list) {
            for (JsonObject v : list) {
                if (v.get("Id").getAsString().equals(r.str("id"))) {
                    JsonArray orders = new JsonArray();
                    for (JsonElement oid : v.getAsJsonArray("OIds")) {
                        JsonObject t = trip(r.store.order(oid.getAsString()));
                        orders.add(obj("OTime", t.get("OTime"), "SrcAdr", t.get("SrcAdr"), "DestAdr", t.get("DestAdr"),
                                "IAmount", t.get("IAmount")));
                    }
                    return ok("Title", v.get("Title"), "Content", v.get("Content"), "IType", v.get("IType"),
                            "Amount", v.get("Amount"), "Num", v.get("Num"), "Status", v.get("Status"),
                            "OType", v.get("OType"), "Time", v.get("CreateTime"), "Email", v.get("Email"),
                            "Recv", v.get("Recv"), "Orders", orders);
                }
            }
        }
        return err(1, "发票不存在");
    }

    /** otype 1 adds a header, 2 edits the one with the id. */
    static JsonObject updateSet(Req r) {
        List<JsonObject> list = ioes(r.auth());
        if (r.str("title").isEmpty()) {
            return err(1, "请填写发票抬头");
        }
        synchronized (list) {
            JsonObject header = null;
            if (r.i("otype") == 1) {
                header = obj("Id", r.store.nextId("T"));
                list.add(header);
            } else {
                for (JsonObject h : list) {
                    if (h.get("Id").getAsString().equals(r.str("id"))) {
                        header = h;
                    }
                }
                if (header == null) {
                    return err(1, "发票信息不存在");
                }
            }
            for (String[] f : IOES_FIELDS) {
                header.addProperty(f[0], r.str(f[1]));
            }
        }
        return ok();
    }

    static JsonObject deleteSet(Req r) {
        List<JsonObject> list = ioes(r.auth());
        synchronized (list) {
            if (list.removeIf(h -> h.get("Id").getAsString().equals(r.str("id")))) {
                return ok();
            }
        }
        return err(1, "发票信息不存在");
    }
}
