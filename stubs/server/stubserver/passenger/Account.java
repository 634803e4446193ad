package stubserver.passenger;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.Req;
import stubserver.Store;
import stubserver.StubServers;

import static stubserver.Json.err;
import static stubserver.Json.obj;
import static stubserver.Json.ok;

/**
 * Part of the passenger-API stand-in: signing in (phone check, SMS codes, login by password or
 * code, which registers a new phone, setting the password) and the plain pages the sign-in
 * screens open (terms, help, fare-estimate rules). An account whose data holds "Forbidden" is
 * barred by the operator (ErrNo 240).
 */
public final class Account {

    /** the last SMS code sent to each phone: what its owner reads in the message */
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Account() {
    }

    public static void register(StubServers s) {
        SMS.clear();
        s.on("/Passenger/CheckPhone.aspx", Account::checkPhone);
        s.on("/getsmscode.aspx", Account::smsCode);
        s.on("/Passenger/Login.aspx", Account::login);
        s.on("/Passenger/SetPassword.aspx", Account::setPassword);
        s.page("/ServiceProtocol.aspx", page("用户协议", "使用本平台叫车、购票、租车等服务，即表示您同意本协议。"
                + "平台仅将您的手机号与位置用于派车与行程，不向第三方提供。"));
        s.page("/QuestionAndHelp.aspx", page("常见问题", "如何登录？输入手机号，已设密码的用密码登录，"
                + "否则用短信验证码登录，新号码将自动注册。忘记密码？在密码页点“忘记密码”，凭验证码重置。"));
        s.page("/EstimateRule.aspx", page("计价规则", "预估价 = 起步价 + 里程费 + 时长费，"
                + "以行程结束时的实际里程和时长结算。"));
    }

    static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
    }

    static boolean forbidden(Store.Account a) {
        return a != null && a.data.containsKey("Forbidden");
    }

    /** Whether the number typed (newphone) has an account, and one with a password. */
    static JsonObject checkPhone(Req r) {
        String phone = r.str("newphone").isEmpty() ? r.phone() : r.str("newphone");
        Store.Account a = r.store.account(phone);
        return ok("IsReg", a == null ? 0 : 1, "IsSetPwd", a == null || a.password.isEmpty() ? 0 : 1);
    }

    /** smstype 0 login, 1 change phone, 2 reset password (registered phones only). */
    static JsonObject smsCode(Req r) {
        String phone = r.phone();
        Store.Account a = r.store.account(phone);
        if (forbidden(a)) {
            return obj("ErrNo", 240, "Token", "", "ErrMsg", "该手机号已被禁用");
        }
        if (r.i("smstype") == 2 && a == null) {
            return obj("ErrNo", 1, "Token", "", "ErrMsg", "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(phone, code);
        return obj("ErrNo", 0, "Token", "", "ErrMsg", "");
    }

    /** By SMS code (a new phone registers; the code is used up) or by the AES-encrypted password. */
    static JsonObject login(Req r) {
        String phone = r.phone();
        Store.Account a = r.store.account(phone);
        if (forbidden(a)) {
            return err(240, "该手机号已被禁用");
        }
        String checkCode = r.str("checkCode");
        if (!checkCode.isEmpty()) {
            if (!checkCode.equals(SMS.get(phone))) {
                return err(3, "验证码错误");
            }
            SMS.remove(phone);
            a = r.store.register(phone);
        } else {
            if (a == null || a.password.isEmpty()) {
                return err(3, "该手机号未设置密码，请用验证码登录");
            }
            if (!a.password.equals(plain(r.str("password")))) {
                return err(3, "密码错误");
            }
        }
        return ok("Token", r.store.issueToken(a));
    }

    /** Sets the signed-in account's password (sent encrypted like the login's). */
    static JsonObject setPassword(Req r) {
        Store.Account a = r.auth();
        String password = plain(r.str("password"));
        if (password == null || password.isEmpty()) {
            return err(1, "密码不能为空");
        }
        a.password = password;
        return ok();
    }

    /** The password in clear, or null when it was not encrypted with the key handed out. */
    static String plain(String encrypted) {
        try {
            return Boot.decryptPassword(encrypted);
        } catch (Exception e) {
            return null;
        }
    }
}
