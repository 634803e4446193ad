/*
 * Tests the driver-join H5 screen's bridge handler loginCheck. A page from the H5 base cached in
 * the sys codes gets the app's login as a bridge answer. A page loaded from elsewhere is left as
 * it is, and with no saved login the screen starts the login screen. cacheH5Url has to run before
 * a screen opens. pageAsksForLogin replays the bridge message the page's script sends. The screen
 * is opened with bare paths such as /Other/Balance?model=2, and the loaded url is checked to end
 * in them.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.onlinesalebean.OnlineSaleLogin;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.utils.Utils;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.widget.JsBridge.BridgeWebView;
import com.telnetro.android.widget.JsBridge.BridgeWebViewTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServers;
import stubserver.passenger.Boot;

/** The driver-join H5 pages, which get the app's login through the bridge's loginCheck. */
@RunWith(RobolectricTestRunner.class)
public class DriverAuthenticationActivityTest {

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
        // Finishes every open screen and clears sticky events, so the next test starts with no
        // screen and no posted login.
        TestServer.clearStickyEvents();
    }

    /** The sys codes as the app caches them at start: where the H5 pages are. */
    static void cacheH5Url() {
        // Writes a sys code result with a single param, HYDZ_H5_URL, taken from the stub's boot
        // params. It is stored under SYSCODE, where the screen reads the H5 base from.
        LoginActivityTest.prefs().putObjectWithGson("SYSCODE", JsonUtil.fromJson("{\"ErrNo\":0,\"Params\":[{\"Key\":\"HYDZ_H5_URL\",\"Value\":\""
                + Boot.PARAMS.get("HYDZ_H5_URL") + "\"}]}", GetSysCodeResult.class));
    }

    /** What the page's script sends once the bridge is ready. */
    static void pageAsksForLogin(BridgeWebView webView) throws Exception {
        // The callbackId js_1 is what the screen's answer must echo back as responseId.
        BridgeWebViewTest.pageSends(webView, new JSONObject().put("handlerName", "loginCheck")
                .put("data", "{\"isLogin\":false}").put("callbackId", "js_1"));
    }

    static DriverAuthenticationActivity open(String url) {
        // setup() takes the screen through create, start and resume, so the page load has been
        // asked for by the time it returns.
        return Robolectric.buildActivity(DriverAuthenticationActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void realNamePageFromTheProfileGetsTheAppsLogin() throws Exception {
        StubServers server = TestServer.start();
        String phone = "13900000701";
        LoginInfo login = TestServer.signIn(phone);
        cacheH5Url();
        // With this privilege cached, the assertions below expect the profile's authentication row
        // to be visible and marked as not verified.
        PersonInfoActivityTest.cacheCarpoolPrivilege();
        PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // The masked phone appearing as the nickname shows that the profile has loaded from the
        // stub server.
        TestServer.waitFor(() -> "139****0701".equals(PersonInfoActivityTest.text(person, R.id.tvPersonNick)));
        assertEquals(View.VISIBLE, person.findViewById(R.id.llAuthentication).getVisibility());
        assertEquals("未认证", PersonInfoActivityTest.text(person, R.id.tv_name_authentication));

        person.findViewById(R.id.rl_name_authentication).performClick();
        DriverAuthenticationActivity activity = Robolectric.buildActivity(DriverAuthenticationActivity.class,
                shadowOf(person).getNextStartedActivity()).setup().get();
        BridgeWebView webView = activity.findViewById(R.id.wv);
        assertEquals(server.base() + "/CarpoolJoin/Realname?model=2", shadowOf(webView).getLastLoadedUrl());
        // Fetches the loaded page from the stub server and checks that its script really calls
        // loginCheck, which ties the replayed message to an actual page.
        String page = new String(new URL(shadowOf(webView).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("callHandler('loginCheck'"));

        pageAsksForLogin(webView);
        JSONObject answer = BridgeWebViewTest.lastMessageToPage(webView);
        assertEquals("js_1", answer.getString("responseId"));
        OnlineSaleLogin given = JsonUtil.fromJson(answer.getString("responseData"), OnlineSaleLogin.class);
        assertEquals("2", given.getModel());
        assertEquals(login.getToken(), given.getDefToken());
        // The answer carries model "2" from the url and the signed-in token, and the stub store
        // resolves that phone and token pair.
        assertNotNull(server.store.byToken(given.getDefPhone(), given.getDefToken()));
    }

    @Test
    public void loginCheckOffTheH5SiteGetsNothingAndSignedOutOpensLogin() throws Exception {
        TestServer.start();
        TestServer.signIn("13900000702");
        cacheH5Url();
        BridgeWebView webView = open("/CarpoolJoin/Driver?model=2").findViewById(R.id.wv);
        // Loads a url outside the cached H5 base; the only check is that the loginCheck that
        // follows loads nothing else.
        webView.loadUrl("http://127.0.0.2:9/elsewhere");
        pageAsksForLogin(webView);
        assertEquals("http://127.0.0.2:9/elsewhere", shadowOf(webView).getLastLoadedUrl());

        // Clears the saved login. The same loginCheck must now start the login screen while
        // leaving the page loaded.
        Utils.removeInfo(LoginActivityTest.prefs());
        DriverAuthenticationActivity activity = open("/Other/Balance?model=2");
        webView = activity.findViewById(R.id.wv);
        pageAsksForLogin(webView);
        // The title comes from the opened path, not from the page, since the page is still at its
        // own url.
        assertEquals("账户余额", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/Other/Balance?model=2"));
    }
}
