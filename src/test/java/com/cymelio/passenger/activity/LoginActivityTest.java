/*
 * Drives the phone-then-password sign-in against the test server. Each test creates an account in
 * the server's store and caches the login key in preferences. LoginActivity passes the phone to
 * PasswordActivity through an intent it starts for a result, and the password screen then posts
 * the login. Success is checked through the saved LOGINFO entry and the server's token lookup, and
 * failure through the latest toast. cacheSysCode has to run before the password screen logs in,
 * and prefs() is reused by other tests in this package to read what the app saved.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServers;
import stubserver.passenger.Boot;

/** Signing in with phone and password, LoginActivity → PasswordActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() {
        // Closes every activity the test opened and clears sticky events through TestServer, so
        // the next test starts with no screens or events left over.
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    /**
     * Opens the "passenger" preferences that the app also writes, so tests can seed SYSCODE here
     * and read back LOGINFO after a login.
     */
    static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
    }

    /** The sys codes as the app caches them at start: the login key handed out by the server. */
    static void cacheSysCode() {
        // Stores a GetSysCodeResult with a single HYDZ_AESKEY param set to Boot.aesKey, the same
        // key value the server side holds.
        prefs().putObjectWithGson("SYSCODE", JsonUtil.fromJson("{\"ErrNo\":0,\"Params\":[{\"Key\":\"HYDZ_AESKEY\",\"Value\":\""
                + Boot.aesKey + "\"}]}", GetSysCodeResult.class));
    }

    /** Types the phone on LoginActivity, agrees, taps Next; returns the next step it starts. */
    static Intent enterPhone(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        Button next = login.findViewById(R.id.btnNext);
        // A click on a disabled button would be lost without any error, so the test asserts the
        // button is enabled before tapping it.
        assertTrue(next.isEnabled());
        next.performClick();
        // The next step can start only after a round trip, so the test waits until Robolectric
        // records an intent started for result. peek leaves the intent in place for the get on the
        // next line to consume.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(phone, intent.getStringExtra("phone"));
        return intent;
    }

    /**
     * Builds the password screen from the intent LoginActivity produced, which carries the phone
     * extra, then types the password and taps login without waiting; callers wait for finishing or
     * a toast.
     */
    static PasswordActivity logInWith(Intent intent, String password) {
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void registeredPhoneSignsInWithPassword() {
        Store store = TestServer.start().store;
        String phone = "13900000201";
        store.register(phone).password = "pass1234";
        cacheSysCode();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Intent next = enterPhone(login, phone);
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        PasswordActivity password = logInWith(next, "pass1234");
        // Login runs asynchronously, so the password screen finishing is the sign that the server
        // accepted it.
        TestServer.waitFor(password::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        LoginInfo saved = prefs().getObjectWithGson("LOGINFO", LoginInfo.class);
        assertEquals(phone, saved.getPhone());
        // The saved token has to be one the server issued for this phone, not just any non-empty
        // value.
        assertNotNull(store.byToken(phone, saved.getToken()));
        // Robolectric does not pass the password screen's result back on its own, so the test
        // delivers RESULT_OK to LoginActivity, which then finishes with the same code.
        shadowOf(login).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void wrongPasswordAndForbiddenPhoneShowTheServersAnswerAndStay() {
        StubServers server = TestServer.start();
        cacheSysCode();
        String phone = "13900000202";
        server.store.register(phone).password = "pass1234";
        // Opens the password screen directly with the phone extra and skips LoginActivity, because
        // only the server's rejection is under test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class).putExtra("phone", phone);

        PasswordActivity wrong = logInWith(intent, "nottheone");
        // Waits for both the login request to reach the server and a toast to appear, so the toast
        // being checked is the answer to this login.
        TestServer.waitFor(() -> server.lastBody("/Passenger/Login.aspx") != null && ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());

        // Marks the stored account as forbidden, so the server refuses even the correct password.
        server.store.account(phone).data.put("Forbidden", true);
        // Clears the wrong-password toast so that the next wait ends only on a new toast.
        ShadowToast.reset();
        PasswordActivity forbidden = logInWith(intent, "pass1234");
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(forbidden.getString(R.string.phone_forbidden), ShadowToast.getTextOfLatestToast());
        assertFalse(forbidden.isFinishing());
        // Neither refused login may leave a LOGINFO entry behind.
        assertNull(prefs().getObjectWithGson("LOGINFO", LoginInfo.class));
    }
}
