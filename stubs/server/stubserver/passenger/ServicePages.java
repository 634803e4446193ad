package stubserver.passenger;

import stubserver.StubServers;

/**
 * Part of the passenger-API stand-in: the plain pages the self-service, service and share screens
 * open. The complaint page asks the app for the signed-in passenger through the JS bridge
 * (loginCheck) and shows whom it files for; the service site (HYDZOTHERSERVICEURL) links to a
 * second page; the share page links to the app's download.
 */
public final class ServicePages {

    private ServicePages() {
    }

    public static void register(StubServers s) {
        s.page("/h5/complain", "<html><head><meta charset=\"utf-8\"><title>投诉与建议</title></head><body>"
                + "<h1>投诉与建议</h1><p id=\"who\">请先登录</p><textarea id=\"text\"></textarea><script>"
                + "document.addEventListener('WebViewJavascriptBridgeReady',function(){"
                + "WebViewJavascriptBridge.callHandler('loginCheck',JSON.stringify({isLogin:false}),function(d){"
                + "var login=JSON.parse(d);document.getElementById('who').innerText='投诉人：'+login.defPhone;});});"
                + "</script></body></html>");
        s.page("/Service.aspx", Account.page("便民服务", "<a href=\"/ServiceHall.aspx\">办事大厅</a>"));
        s.page("/ServiceHall.aspx", Account.page("办事大厅", "社保、公积金、交通违章查询。"));
        s.page("/share.aspx", Account.page("乘客端下载", "扫码或点击下载乘客端：<a href=\"/download/passenger.apk\">下载</a>"));
    }
}
