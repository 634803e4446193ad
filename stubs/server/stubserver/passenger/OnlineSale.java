package stubserver.passenger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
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
 * Part of the passenger-API stand-in: the online coach-ticket shop, the H5 pages under the sys
 * code HYDZ_APPTOPTH5_URL that the online-sale tab and CommonWebViewActivity open. The search page
 * ({@code /ticket/search?model=2}) lists the shifts of a few coach lines with the seats left, and
 * orders tickets for the passenger that the app's bridge handler {@code loginCheck} names: a
 * bisType 15 order in the shared order table, open (status 1) until paid. The pay page
 * ({@code /Ticket/OrderPay?model=2&OrderNo=...}) hands the order to the app's bridge handler
 * {@code getOrderInfo} (the app then gets pay parameters from the Payment module and runs the
 * pay SDK); the app answers through the page's handler {@code upPayResult}, which the page reports
 * here: a success code for the pay type whose parameters were issued settles the order (100).
 * The history page ({@code /Ticket/HistoryOrderInfo?model=2&OrderNo=...}) shows the order.
 * Pages talk to the ticket API below with a JSON body that carries the phone and token of the
 * app's login.
 */
public final class OnlineSale {

    static final int BIS_TYPE = 15;
    static final int MAX_TICKETS = 5;
    static final int SEATS = 40;
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** coach lines: id, from city, from station, to city, to station, price, departures */
    static final String[][] LINES = {
            {"CL01", "厦门", "厦门湖滨长途汽车站", "福州", "福州汽车北站", "80", "07:30,10:00,14:30,18:00"},
            {"CL02", "厦门", "厦门枋湖客运中心", "泉州", "泉州中心客运站", "35", "08:00,09:30,12:00,16:30"},
            {"CL03", "福州", "福州汽车北站", "泉州", "泉州中心客运站", "60", "08:30,13:00,17:30"},
    };

    private OnlineSale() {
    }

    public static void register(StubServers s) {
        s.on("/Ticket/Api/Search", OnlineSale::search);
        s.on("/Ticket/Api/CreateOrder", OnlineSale::createOrder);
        s.on("/Ticket/Api/Order", r -> ok("Order", row(r.store, ticketOrder(r))));
        s.on("/Ticket/Api/PayResult", OnlineSale::payResult);
        s.page("/ticket/search", page("汽车票", "<p><input id=\"from\" placeholder=\"出发城市\"> → "
                + "<input id=\"to\" placeholder=\"到达城市\"></p><p><input id=\"date\" type=\"date\"> 张数 "
                + "<input id=\"count\" type=\"number\" value=\"1\" min=\"1\" max=\"" + MAX_TICKETS + "\"></p>"
                + "<button onclick=\"search()\">查询班次</button><p id=\"msg\"></p><ul id=\"list\"></ul>",
                "var shifts=[];$('date').value=new Date(Date.now()+864e5).toISOString().slice(0,10);"
                + "function search(){api('/Ticket/Api/Search',{from:$('from').value,to:$('to').value,date:$('date').value},function(r){"
                + "if(r.ErrNo!=0){say(r.Msg);return;}shifts=r.Shifts;say(shifts.length?'':'没有符合条件的班次');"
                + "$('list').innerHTML=shifts.map(function(s,i){return '<li>'+s.Date+' '+s.Time+' '+s.SStation+' → '+s.EStation"
                + "+' ￥'+s.Price+' 余票'+s.Left+' <button onclick=\"buy('+i+')\">购买</button></li>';}).join('');});}"
                + "function buy(i){if(!login){check(function(){buy(i);});return;}var s=shifts[i];"
                + "api('/Ticket/Api/CreateOrder',{lineId:s.LineId,date:s.Date,time:s.Time,count:$('count').value},function(r){"
                + "if(r.ErrNo!=0){say(r.Msg);return;}location.href='/Ticket/OrderPay?model=2&OrderNo='+r.OrderNo;});}"
                + "bridge(function(){},function(){WebViewJavascriptBridge.registerHandler('reportPosition',function(d,cb){"
                + "if(!$('from').value)$('from').value=JSON.parse(d).city;cb('ok');});});"));
        s.page("/Ticket/OrderPay", page("订单支付", "<div id=\"order\">加载中…</div><p>"
                + "<label><input type=\"radio\" name=\"pt\" value=\"2\" checked>支付宝</label> "
                + "<label><input type=\"radio\" name=\"pt\" value=\"1\">微信支付</label> "
                + "<label><input type=\"radio\" name=\"pt\" value=\"11\">云闪付</label></p>"
                + "<button onclick=\"pay()\">立即支付</button><p id=\"msg\"></p>",
                "var no=arg('OrderNo'),order=null;"
                + "function done(){location.replace('/Ticket/HistoryOrderInfo?model=2&OrderNo='+no);}"
                + "function load(){api('/Ticket/Api/Order',{OrderNo:no},function(r){if(r.ErrNo!=0){say(r.Msg);return;}"
                + "order=r.Order;if(order.PayState==1){done();return;}$('order').innerHTML=describe(order)+'<br>应付：￥'+order.Payable;});}"
                + "function pay(){if(!order)return;say('支付中…');"
                + "var pt=+document.querySelector('input[name=pt]:checked').value;"
                + "WebViewJavascriptBridge.callHandler('getOrderInfo',JSON.stringify({data:{oid:no,bistype:" + BIS_TYPE
                + ",paytype:pt,payexp:+order.Payable}}));}"
                + "bridge(load,function(){WebViewJavascriptBridge.registerHandler('upPayResult',function(d,cb){var p=JSON.parse(d);cb('ok');"
                + "api('/Ticket/Api/PayResult',{OrderNo:no,payType:p.payType,payResult:p.payResult},function(r){"
                + "if(r.Paid)done();else say('支付未成功，请重新支付');});});});"));
        s.page("/Ticket/HistoryOrderInfo", page("订单详情", "<div id=\"order\">加载中…</div><p id=\"msg\"></p>",
                "var no=arg('OrderNo');"
                + "bridge(function(){api('/Ticket/Api/Order',{OrderNo:no},function(r){if(r.ErrNo!=0){say(r.Msg);return;}var o=r.Order;"
                + "$('order').innerHTML='订单号：'+o.OId+'<br>'+describe(o)+'<br>金额：￥'+o.Expenses+'<br>状态：'+o.StatusName"
                + "+(o.Status==1?' <a href=\"/Ticket/OrderPay?model=2&OrderNo='+no+'\">去支付</a>':'');});});"));
    }

    /**
     * A page of the shop: its script gets the bridge helpers. {@code bridge(ready, setup)} runs
     * setup (the page's own handlers) once the bridge is there, then asks the app for the login
     * ({@code loginCheck}) and runs ready with it; {@code api} posts to the ticket API with it.
     */
    static String page(String title, String body, String script) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + body + "<script>"
                + "var login=null;function $(id){return document.getElementById(id);}"
                + "function say(t){$('msg').innerText=t;}"
                + "function arg(n){return new URLSearchParams(location.search).get(n);}"
                + "function describe(o){return o.SStation+' → '+o.EStation+'<br>'+o.Date+' '+o.Time+' 发车，共'+o.Count+'张';}"
                + "function api(path,body,cb){body.phone=login?login.defPhone:'';body.token=login?login.defToken:'';"
                + "var x=new XMLHttpRequest();x.open('POST',path);x.onload=function(){cb(JSON.parse(x.responseText));};"
                + "x.send(JSON.stringify(body));}"
                + "function check(cb){WebViewJavascriptBridge.callHandler('loginCheck',JSON.stringify({isLogin:false}),"
                + "function(d){login=JSON.parse(d);cb();});}"
                + "function bridge(ready,setup){document.addEventListener('WebViewJavascriptBridgeReady',function(){"
                + "if(setup)setup();WebViewJavascriptBridge.registerHandler('logout',function(d,cb){login=null;cb('ok');});"
                + "check(ready);});}"
                + script + "</script></body></html>";
    }

    static String[] line(String lineId) {
        for (String[] l : LINES) {
            if (l[0].equals(lineId)) {
                return l;
            }
        }
        return null;
    }

    /** A place typed matches a city or station that holds it, or a city it holds ("厦门市"). */
    static boolean matches(String typed, String city, String station) {
        return typed.isEmpty() || city.contains(typed) || station.contains(typed) || typed.contains(city);
    }

    /** Seats of the shift not taken by its open or paid orders. */
    static int left(Store store, String lineId, String date, String time) {
        int taken = 0;
        for (Store.Order o : store.orders) {
            if (o.bisType == BIS_TYPE && o.status != 102 && lineId.equals(Payment.text(o.info, "LineId"))
                    && date.equals(Payment.text(o.info, "Date")) && time.equals(Payment.text(o.info, "Time"))) {
                taken += (int) Payment.num(o.info, "Count");
            }
        }
        return SEATS - taken;
    }

    /** The travel day (yyyy-MM-dd), today or later; else the request ends with ErrNo 2. */
    static LocalDate day(Req r) {
        try {
            LocalDate date = LocalDate.parse(r.str("date"));
            if (!date.isBefore(LocalDate.now(ZONE))) {
                return date;
            }
        } catch (DateTimeParseException e) {
            // answered below
        }
        throw new Req.Answer(err(2, "请选择今天或以后的乘车日期"));
    }

    static boolean departed(LocalDate date, String time) {
        return !LocalDateTime.of(date, LocalTime.parse(time)).isAfter(LocalDateTime.now(ZONE));
    }

    /** The shifts from..to on the date that have not left yet, with the seats left. */
    static JsonObject search(Req r) {
        LocalDate date = day(r);
        List<JsonObject> shifts = new ArrayList<>();
        for (String[] l : LINES) {
            if (!matches(r.str("from").trim(), l[1], l[2]) || !matches(r.str("to").trim(), l[3], l[4])) {
                continue;
            }
            for (String time : l[6].split(",")) {
                if (!departed(date, time)) {
                    shifts.add(obj("LineId", l[0], "SCity", l[1], "SStation", l[2], "ECity", l[3], "EStation", l[4],
                            "Date", date.toString(), "Time", time, "Price", l[5], "Left", left(r.store, l[0], date.toString(), time)));
                }
            }
        }
        return ok("Shifts", arr(shifts));
    }

    /** Tickets for the signed-in passenger: 1..5 seats of a shift that has not left and has them free. */
    static JsonObject createOrder(Req r) {
        Store.Account a = r.auth();
        String[] l = line(r.str("lineId"));
        String time = r.str("time");
        if (l == null || !("," + l[6] + ",").contains("," + time + ",")) {
            return err(1, "班次不存在");
        }
        LocalDate date = day(r);
        if (departed(date, time)) {
            return err(3, "该班次已发车");
        }
        int count = r.i("count");
        if (count < 1 || count > MAX_TICKETS) {
            return err(4, "每单可购1至" + MAX_TICKETS + "张票");
        }
        if (left(r.store, l[0], date.toString(), time) < count) {
            return err(5, "余票不足");
        }
        Store.Order o = r.store.newOrder("TK", a.phone, BIS_TYPE);
        o.amount = Integer.parseInt(l[5]) * count;
        for (String[] kv : new String[][]{{"LineId", l[0]}, {"SStation", l[2]}, {"EStation", l[4]}, {"SrcAdr", l[2]},
                {"DestAdr", l[4]}, {"Date", date.toString()}, {"Time", time}, {"OTime", date + " " + time}}) {
            o.info.addProperty(kv[0], kv[1]);
        }
        o.info.addProperty("Count", count);
        o.info.addProperty("Price", Integer.parseInt(l[5]));
        return ok("OrderNo", o.oid, "Amount", Payment.money(o.amount));
    }

    /** The signed-in passenger's ticket order named by OrderNo; another's or none ends with ErrNo 1. */
    static Store.Order ticketOrder(Req r) {
        Store.Account a = r.auth();
        Store.Order o = r.store.order(r.str("OrderNo"));
        if (o == null || o.bisType != BIS_TYPE || !o.phone.equals(a.phone)) {
            throw new Req.Answer(err(1, "订单不存在"));
        }
        return o;
    }

    static JsonObject row(Store store, Store.Order o) {
        JsonObject row = Boot.row(o);
        row.addProperty("Payable", Payment.money(Payment.due(store, o)));
        row.addProperty("PayState", o.paid ? 1 : 0);
        row.addProperty("StatusName", o.paid ? "已支付" : o.status == 102 ? "已取消" : "待支付");
        return row;
    }

    /** The code the app hands the page for a payment made: Alipay 9000, WeChat 0. */
    static boolean paidCode(int payType, int payResult) {
        return payType == 2 ? payResult == 9000 : payType == 1 && payResult == 0;
    }

    /**
     * The page's report of the app's upPayResult: a success code for the pay type whose
     * parameters the Payment module issued for this order settles it.
     */
    static JsonObject payResult(Req r) {
        Store.Order o = ticketOrder(r);
        int payType = r.i("payType");
        JsonElement trade = o.info.get("PayTrade");
        boolean issued = trade != null && trade.getAsJsonObject().get("PayType").getAsInt() == payType;
        if (issued && paidCode(payType, r.i("payResult")) && Payment.payable(o)) {
            Payment.settle(r.store, o, payType);
        }
        return ok("Paid", o.paid, "Status", o.status);
    }
}
