package stubserver.passenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Req;
import stubserver.Store;
import stubserver.StubServers;

import static stubserver.Json.err;
import static stubserver.Json.obj;
import static stubserver.Json.ok;

/**
 * Part of the passenger-API stand-in: the passenger's profile (user info, avatar upload, phone
 * change) and the driver-join H5 pages under HYDZ_H5_URL (real-name and driver certification,
 * their result, driver info, vehicles, balance). A page asks the app for the passenger through
 * the JS bridge's {@code loginCheck} and then calls the JSON paths below with that phone and
 * token. A real-name or driver application waits for the operator, who approves it on the next
 * dispatcher tick.
 */
public final class Profile {

    /** profiles whose application waits for the operator */
    private static final List<JsonObject> PENDING = new CopyOnWriteArrayList<>();

    private Profile() {
    }

    public static void register(StubServers s) {
        PENDING.clear();
        s.on("/Passenger/GetUserInfo.aspx", Profile::userInfo);
        s.on("/UpHeadPicture.aspx", r -> upHeadPicture(s, r));
        s.on("/Passenger/UpdatePassengerPhone.aspx", Profile::updatePhone);
        s.on("/CarpoolJoin/GetAuth.aspx", r -> ok("Auth", profile(r.auth())));
        s.on("/CarpoolJoin/SubmitRealname.aspx", Profile::submitRealname);
        s.on("/CarpoolJoin/SubmitDriver.aspx", Profile::submitDriver);
        s.store.addTicker(store -> review());
        s.page("/CarpoolJoin/Realname", page("实名认证", "<p id=\"state\"></p>"
                + field("RealName", "真实姓名") + field("IdNo", "身份证号")
                + "<button onclick=\"submit('/CarpoolJoin/SubmitRealname.aspx',['RealName','IdNo'])\">提交</button>",
                "txt('state','实名认证：'+STATES[d.AuthState]);"));
        s.page("/Carpooljoin/result", page("审核结果", "<p id=\"name\"></p><p id=\"driver\"></p>",
                "txt('name','实名认证：'+STATES[d.AuthState]);txt('driver','车主认证：'+STATES[d.DriverAuth]);"));
        s.page("/CarpoolJoin/Driver", page("车主认证", "<p id=\"state\"></p>" + field("License", "驾驶证号")
                + field("Brand", "车辆品牌") + field("Color", "车身颜色") + field("CarNo", "车牌号")
                + "<button onclick=\"submit('/CarpoolJoin/SubmitDriver.aspx',['License','Brand','Color','CarNo'])\">提交</button>",
                "txt('state','车主认证：'+STATES[d.DriverAuth]);"));
        s.page("/CarpoolJoin/DriverInfo", page("车主信息", "<p id=\"info\"></p>",
                "txt('info',d.RealName+'　驾驶证号：'+d.License+'　'+STATES[d.DriverAuth]);"));
        s.page("/CarpoolJoin/VehicleList", page("我的车辆", "<ul id=\"cars\"></ul>",
                "var h='';for(var i=0;i<d.AuthCars.length;i++){var c=d.AuthCars[i];"
                        + "h+='<li>'+c.Brand+' '+c.Color+' '+c.CarNo+'</li>';}"
                        + "document.getElementById('cars').innerHTML=h||'<li>暂无车辆</li>';"));
        s.page("/Other/Balance", page("账户余额", "<p id=\"balance\"></p>",
                "txt('balance','账户余额：￥'+d.Balance.toFixed(2));"));
    }

    /** The account's profile (kept under "Profile"; it moves with the account). */
    public static JsonObject profile(Store.Account a) {
        return (JsonObject) a.data.computeIfAbsent("Profile", k -> obj("Level", 5.0, "Gender", 0,
                "Age", "", "Industry", "", "Corp", "", "Employ", "", "UserSign", "", "AuthState", 0,
                "DriverAuth", 0, "AuthCars", new JsonArray(), "RealName", "", "IdNo", "", "License", "",
                "Balance", 0.0));
    }

    static JsonObject userInfo(Req r) {
        Store.Account a = r.auth();
        JsonObject p = profile(a);
        JsonObject reply = ok("Nick", a.nick, "HeadUrl", a.headUrl, "Phone", a.phone, "UserType", a.userType,
                "UserTDesc", "");
        for (String key : new String[]{"Level", "Gender", "Age", "Industry", "Corp", "Employ", "UserSign",
                "AuthState", "DriverAuth", "AuthCars"}) {
            reply.add(key, p.get(key));
        }
        return reply;
    }

    /** Stores the picture (Base64, lines wrapped) and serves it; the reply always has HeadUrl. */
    static JsonObject upHeadPicture(StubServers s, Req r) throws IOException {
        Store.Account a = r.user();
        if (a == null) {
            return obj("ErrNo", 241, "Msg", "登录已失效，请重新登录", "HeadUrl", "");
        }
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(r.str("picdata"));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(picture));
        if (type == null || !type.startsWith("image/")) {
            return obj("ErrNo", 1, "Msg", "图片无法识别", "HeadUrl", "");
        }
        String path = "/HeadImage/" + s.store.nextId("") + "." + type.substring("image/".length());
        a.headUrl = s.put(path, picture, type);
        return ok("HeadUrl", a.headUrl);
    }

    /** Moves the account to the new phone (SMS code sent to it, type 1); its tokens end. */
    static JsonObject updatePhone(Req r) {
        Store.Account a = r.auth();
        String newPhone = r.str("newphone");
        if (!newPhone.matches("1\\d{10}")) {
            return err(1, "请输入正确的手机号码");
        }
        if (r.store.account(newPhone) != null) {
            return err(2, "该手机号已被使用");
        }
        if (!r.str("checkcode").equals(Account.SMS.get(newPhone))) {
            return err(3, "验证码错误");
        }
        Account.SMS.remove(newPhone);
        r.store.moveAccount(a, newPhone);
        return ok();
    }

    static JsonObject submitRealname(Req r) {
        JsonObject p = profile(r.auth());
        if (r.str("RealName").trim().isEmpty() || !r.str("IdNo").matches("\\d{17}[\\dXx]")) {
            return err(1, "请填写姓名和18位身份证号");
        }
        if (p.get("AuthState").getAsInt() == 1 || p.get("AuthState").getAsInt() == 2) {
            return err(2, "实名认证已提交");
        }
        p.addProperty("RealName", r.str("RealName").trim());
        p.addProperty("IdNo", r.str("IdNo"));
        p.addProperty("AuthState", 1);
        PENDING.add(p);
        return ok();
    }

    static JsonObject submitDriver(Req r) {
        JsonObject p = profile(r.auth());
        if (p.get("AuthState").getAsInt() != 2) {
            return err(1, "请先完成实名认证");
        }
        if (p.get("DriverAuth").getAsInt() == 1) {
            return err(2, "车主认证审核中");
        }
        for (String key : new String[]{"License", "Brand", "Color", "CarNo"}) {
            if (r.str(key).trim().isEmpty()) {
                return err(1, "请填写完整的驾驶证和车辆信息");
            }
        }
        p.addProperty("License", r.str("License").trim());
        p.add("PendingCar", obj("Brand", r.str("Brand").trim(), "PictUrl", "", "Color", r.str("Color").trim(),
                "CarNo", r.str("CarNo").trim()));
        p.addProperty("DriverAuth", 1);
        PENDING.add(p);
        return ok();
    }

    /** The operator approves every waiting application. */
    static void review() {
        for (JsonObject p : PENDING) {
            PENDING.remove(p);
            if (p.get("AuthState").getAsInt() == 1) {
                p.addProperty("AuthState", 2);
            }
            if (p.get("DriverAuth").getAsInt() == 1) {
                p.getAsJsonArray("AuthCars").add(p.remove("PendingCar"));
                p.addProperty("DriverAuth", 2);
            }
        }
    }

    static String field(String name, String label) {
        return "<p>" + label + "：<input id=\"" + name + "\"></p>";
    }

    /**
     * A driver-join page: once the bridge is ready it asks the app for the passenger
     * ({@code loginCheck}), loads the passenger's authentication (d) and runs {@code show}.
     */
    static String page(String title, String body, String show) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1><p id=\"msg\">正在获取登录信息…</p>"
                + body + "<script>"
                + "var STATES=['未认证','审核中','已认证','未通过'],me;"
                + "function txt(id,t){document.getElementById(id).textContent=t;}"
                + "function api(path,o,cb){var x=new XMLHttpRequest();x.open('POST',path);"
                + "x.onload=function(){cb(JSON.parse(x.responseText));};x.send(JSON.stringify(o));}"
                + "function load(){api('/CarpoolJoin/GetAuth.aspx',{phone:me.defPhone,token:me.defToken},function(r){"
                + "if(r.ErrNo!=0){txt('msg',r.Msg);return;}txt('msg','');var d=r.Auth;" + show + "});}"
                + "function submit(path,keys){var o={phone:me.defPhone,token:me.defToken};"
                + "for(var i=0;i<keys.length;i++){o[keys[i]]=document.getElementById(keys[i]).value;}"
                + "api(path,o,function(r){if(r.ErrNo==0){location.href='/Carpooljoin/result?model=2';}else{txt('msg',r.Msg);}});}"
                + "function ready(){txt('msg','请先登录');"
                + "WebViewJavascriptBridge.callHandler('loginCheck',JSON.stringify({isLogin:false}),"
                + "function(r){me=JSON.parse(r);load();});}"
                + "if(window.WebViewJavascriptBridge){ready();}"
                + "else{document.addEventListener('WebViewJavascriptBridgeReady',ready,false);}"
                + "</script></body></html>";
    }
}
