/*
 * Tests HttpRequestTask: what goes out to the server, and which RequestCode each reply or failure
 * is reported under. Every test records, in order, each code and body that the task's listener
 * receives. The first test checks the form-data body, the header built from the sticky City and
 * the parsed reply. The second checks the error number for a token the server never issued. The
 * third points Api.BASE_URL at a port with nothing listening and checks which error codes follow.
 */
package com.cymelio.passenger.task;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.mitavia.maplibrary.base.task.bean.City;
import com.telnetro.android.utils.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServers;
import stubserver.passenger.Boot;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {

    private final List<RequestCode> codes = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();
    /**
     * Api.BASE_URL is a static field that one test changes, so its value at construction is kept
     * and restored after each test.
     */
    private final String baseUrl = Api.BASE_URL;

    /**
     * Each task reports to the same two lists, so codes and bodies line up by index.
     */
    private HttpRequestTask task() {
        HttpRequestTask task = new HttpRequestTask();
        task.setOnHttpResponseListener((code, body) -> {
            codes.add(code);
            bodies.add(body);
        });
        return task;
    }

    @After
    public void restore() {
        Api.BASE_URL = baseUrl;
        // The City is posted sticky, so it is removed here; otherwise the next test's header would
        // use it.
        EventBus.getDefault().removeStickyEvent(City.class);
    }

    @Test
    public void beanGoesOutAsFormDataWithHeaderAndReplyComesBackUnderItsCode() {
        StubServers server = TestServer.start();
        City city = new City();
        // The header adcode takes the first four digits of the sticky city's adcode: 350203 goes
        // out as 3502.
        city.setAdcode("350203");
        EventBus.getDefault().postSticky(city);
        GetSysCode getSysCode = new GetSysCode();
        getSysCode.setParamType("HYDZ_AESKEY");
        getSysCode.setCcType("HYDZ_SENDTYPE");

        task().requestGetSysCode(getSysCode);
        TestServer.waitFor(() -> !codes.isEmpty());

        assertEquals(RequestCode.UI_REQUEST_GETSYSCODE, codes.get(0));
        GetSysCodeResult result = JsonUtil.fromJson(bodies.get(0), GetSysCodeResult.class);
        // The HYDZ_AESKEY param comes back holding the server's key.
        assertEquals(Boot.aesKey, result.getParams().get(0).getValue());
        // The HYDZ_SENDTYPE code type has three codes on the server.
        assertEquals(3, result.getCodes().size());
        JsonObject head = server.lastBody("/GetSysCode.aspx").getAsJsonObject("head");
        assertEquals("3502", head.get("adcode").getAsString());
        assertEquals(Api.HeadOptCode, head.get("optcode").getAsString());
    }

    @Test
    public void tokenTheServerDidNotIssueGets241() {
        TestServer.start();
        GetUserInfo getUserInfo = new GetUserInfo();
        getUserInfo.setPhone("13900000001");
        // The server never issued this token, so it answers with error number 241.
        getUserInfo.setToken("forged");

        task().requestGetUserInfo(getUserInfo);
        TestServer.waitFor(() -> !codes.isEmpty());

        assertEquals(241, JsonUtil.fromJson(bodies.get(0), LoginInfoResult.class).getErrNo());
    }

    @Test
    public void deadServerGivesTheMappedErrorCodes() throws Exception {
        int port;
        // The socket binds a free port and is closed at once, so nothing listens on that port and
        // any request there fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Api.BASE_URL = "http://127.0.0.1:" + port;
        HttpRequestTask task = task();

        task.requestLogin(new LoginInfo());
        TestServer.waitFor(() -> !codes.isEmpty());
        // A failed login is reported once, under UI_REQUEST_LOGIN_ERROR only.
        assertEquals(Arrays.asList(RequestCode.UI_REQUEST_LOGIN_ERROR), codes);

        // codes is cleared so that only the SMS request's codes are checked.
        codes.clear();
        task.requestSmsCode("13900000001", "zh-cn", 0);
        // A failed SMS request is reported twice, first as UI_REQUEST_SMS_ERROR and then as
        // UI_REQUEST_ERROR, so the test waits for two codes.
        TestServer.waitFor(() -> codes.size() == 2);
        assertEquals(Arrays.asList(RequestCode.UI_REQUEST_SMS_ERROR, RequestCode.UI_REQUEST_ERROR), codes);
    }
}
