package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the stand-in servers: one request's JSON, read with keys in any case (the app sends
 * "oId", "oid" and "OId" for the same thing) and numbers or strings either way.
 */
public final class Req {
    public final String path;
    public final JsonObject body;
    public final Store store;

    public Req(String path, JsonObject body, Store store) {
        this.path = path;
        this.body = body;
        this.store = store;
    }

    public static JsonElement get(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e != null) {
            return e;
        }
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (en.getKey().equalsIgnoreCase(key)) {
                return en.getValue();
            }
        }
        return null;
    }

    public JsonElement get(String key) {
        return get(body, key);
    }

    public String str(String key) {
        JsonElement e = get(key);
        return e == null || e instanceof JsonNull ? "" : e.getAsString();
    }

    public int i(String key) {
        String s = str(key).trim();
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    public double d(String key) {
        String s = str(key).trim();
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    public JsonArray arr(String key) {
        JsonElement e = get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public JsonObject obj(String key) {
        JsonElement e = get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The phone the request names (phone or userID). */
    public String phone() {
        String phone = str("phone");
        return phone.isEmpty() ? str("userID") : phone;
    }

    /** The signed-in account, or null when the token is not one the server issued. */
    public Store.Account user() {
        return store.byToken(phone(), str("token"));
    }

    /** The signed-in account; an unknown token ends the request with ErrNo 241. */
    public Store.Account auth() {
        Store.Account a = user();
        if (a == null) {
            throw new Answer(Json.err(241, "登录已失效，请重新登录"));
        }
        return a;
    }

    /** Ends a request early with the given reply. */
    public static final class Answer extends RuntimeException {
        public final JsonObject reply;

        public Answer(JsonObject reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
