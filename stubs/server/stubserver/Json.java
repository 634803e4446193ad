package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Map;

/**
 * Part of the stand-in servers: JSON building helpers.
 */
public final class Json {
    public static final Gson GSON = new Gson();

    private Json() {
    }

    /** An object from key/value pairs: {@code obj("ErrNo", 0, "Msg", "")}. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    public static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(tree(item));
        }
        return a;
    }

    public static JsonArray arr(Collection<?> items) {
        return arr(items.toArray());
    }

    /** The reply envelope: ErrNo 0 and an empty Msg, then the given pairs. */
    public static JsonObject ok(Object... kv) {
        JsonObject o = obj("ErrNo", 0, "Msg", "");
        JsonObject rest = obj(kv);
        for (Map.Entry<String, JsonElement> e : rest.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    public static JsonObject err(int errNo, String msg) {
        return obj("ErrNo", errNo, "Msg", msg);
    }

    public static JsonElement tree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }
}
