/*
 * Keeps each account's emergency contacts as a JSON list under "ICEs" in its data map: the list
 * handler returns it, save checks each given entry and updates the contact with a matching ICEId
 * or appends one with a new store id, and delete removes by ICEId.
 */
package stubserver.passenger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.Req;
import stubserver.Store;
import stubserver.StubServers;

import static stubserver.Json.arr;
import static stubserver.Json.err;
import static stubserver.Json.obj;
import static stubserver.Json.ok;

/**
 * Part of the passenger-API stand-in: the account's emergency contacts (ICEId, ICEName, ICEPhone).
 * AddPassICEContact adds a contact without an ICEId and updates the one with it; a contact is a
 * name and a mobile number that is not the account's own.
 */
public final class EmergencyContacts {

    private EmergencyContacts() {
    }

    public static void register(StubServers s) {
        s.on("/Passenger/GetPassICEContact.aspx", r -> ok("ICEs", arr(contacts(r.auth()))));
        s.on("/Passenger/AddPassICEContact.aspx", EmergencyContacts::save);
        s.on("/Passenger/DelPassICEContact.aspx", EmergencyContacts::delete);
    }

    @SuppressWarnings("unchecked")
    public static List<JsonObject> contacts(Store.Account a) {
        return (List<JsonObject>) a.data.computeIfAbsent("ICEs", k -> new ArrayList<JsonObject>());
    }

    static JsonObject find(List<JsonObject> contacts, String iceId) {
        for (JsonObject c : contacts) {
            if (c.get("ICEId").getAsString().equals(iceId)) {
                return c;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = Req.get(o, key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject save(Req r) {
        Store.Account a = r.auth();
        List<JsonObject> contacts = contacts(a);
        for (JsonElement e : r.arr("ices")) {
            JsonObject given = e.getAsJsonObject();
            String id = str(given, "ICEId");
            String name = str(given, "ICEName").trim();
            String phone = str(given, "ICEPhone").trim();
            if (name.isEmpty() || !phone.matches("1\\d{10}")) {
                return err(1, "请填写联系人姓名和正确的手机号码");
            }
            if (phone.equals(a.phone)) {
                return err(2, "不能把自己设为紧急联系人");
            }
            JsonObject contact = id.isEmpty() ? null : find(contacts, id);
            if (!id.isEmpty() && contact == null) {
                return err(4, "联系人不存在");
            }
            if (contact == null) {
                contact = obj("ICEId", r.store.nextId("ICE"));
                contacts.add(contact);
            }
            contact.addProperty("ICEName", name);
            contact.addProperty("ICEPhone", phone);
        }
        return ok();
    }

    static JsonObject delete(Req r) {
        Store.Account a = r.auth();
        JsonObject contact = find(contacts(a), r.str("iceid"));
        if (contact == null) {
            return err(4, "联系人不存在");
        }
        contacts(a).remove(contact);
        return ok();
    }
}
