package stubserver.passenger;

import com.google.gson.JsonObject;

import stubserver.Req;
import stubserver.Store;
import stubserver.StubServers;

import static stubserver.Json.err;
import static stubserver.Json.obj;
import static stubserver.Json.ok;

/**
 * Part of the passenger-API stand-in: the account's notification messages (listed by
 * {@link Boot}, kept in {@link Boot#messageList}): marking one read, and sending one.
 */
public final class Messages {

    private Messages() {
    }

    public static void register(StubServers s) {
        s.on("/UpMessageRead.aspx", Messages::read);
    }

    /** Puts a new unread message first in the account's list; returns it. */
    public static JsonObject send(Store store, Store.Account to, int type, String title, String content,
                                  String aId, String oId) {
        JsonObject m = obj("MsgId", store.nextId("M"), "Title", title, "Content", content, "Time", Store.utcNow(),
                "Type", type, "TipType", 0, "IsRead", 0, "IsSure", 0, "AId", aId, "OId", oId);
        Boot.messageList(to).add(0, m);
        return m;
    }

    static JsonObject read(Req r) {
        Store.Account a = r.auth();
        for (JsonObject m : Boot.messageList(a)) {
            if (m.get("MsgId").getAsString().equals(r.str("msgId"))) {
                m.addProperty("IsRead", 1);
                return ok();
            }
        }
        return err(1, "消息不存在");
    }
}
