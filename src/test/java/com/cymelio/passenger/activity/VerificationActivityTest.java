/*
 * Robolectric tests for the SMS-code screen, reached from login for a new phone and from the
 * password screen for a reset. `submitCode` asks the stub server for a code, waits for it, and
 * then submits either that code or a given one together with a password. The tests check the
 * `smstype` sent, the account and password stored on the server, the login saved in preferences,
 * and the results of both the code screen and the password screen. `tearDown` finishes every
 * activity and clears sticky events so that no state carries over to the next test.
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
import android.widget.EditText;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.telnetro.android.application.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;
import stubserver.passenger.Account;

/** Signing in or registering by SMS code, setting and resetting the password. */
@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest {

    @After
    public void tearDown() {
        // Activities that the tests build directly are not destroyed by Robolectric, so they are
        // all finished here instead.
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    /** Asks for the code, then submits it (as read from the SMS) with the password typed. */
    static VerificationActivity submitCode(Intent intent, String code, String password) {
        // The intent has to carry the phone as the `phone` extra, because the code request and the
        // waiting below both read it.
        VerificationActivity activity = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        String phone = intent.getStringExtra("phone");
        activity.findViewById(R.id.btn_gainsmscode).performClick();
        // The stub server records each code it sends under the phone in `Account.SMS`. The button
        // turns disabled once the request has gone out, and the wait needs both.
        TestServer.waitFor(() -> Account.SMS.containsKey(phone) && !activity.findViewById(R.id.btn_gainsmscode).isEnabled());
        ((EditText) activity.findViewById(R.id.et_check_code)).setText(code != null ? code : Account.SMS.get(phone));
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    @Test
    public void newPhoneRegistersBySmsCodeAndSetsAPassword() {
        StubServers server = TestServer.start();
        // The cached system code is set first, before the login screen is built.
        LoginActivityTest.cacheSysCode();
        String phone = "13900000301";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Intent next = LoginActivityTest.enterPhone(login, phone);
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        // Passing `null` submits the real code, so the registration succeeds.
        VerificationActivity activity = submitCode(next, null, "mypass01");
        TestServer.waitFor(activity::isFinishing);

        // Registration requests its code with `smstype` 0.
        assertEquals(0, server.lastBody("/getsmscode.aspx").get("smstype").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("mypass01", server.store.account(phone).password);
        LoginInfo saved = LoginActivityTest.prefs().getObjectWithGson("LOGINFO", LoginInfo.class);
        // The token that was saved locally must be one the server issued for this phone, which
        // proves the app stored the login it got back.
        assertNotNull(server.store.byToken(phone, saved.getToken()));
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndClosesThePasswordScreen() {
        StubServers server = TestServer.start();
        LoginActivityTest.cacheSysCode();
        String phone = "13900000302";
        // The account exists with an old password, so the code flow below counts as a reset, not
        // as a registration.
        server.store.register(phone).password = "oldpass1";
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class,
                new Intent().putExtra("phone", phone)).setup().get();

        password.findViewById(R.id.tv_forgetpsd).performClick();
        Intent next = shadowOf(password).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        VerificationActivity activity = submitCode(next, null, "newpass2");
        TestServer.waitFor(activity::isFinishing);

        // A reset requests its code with `smstype` 2.
        assertEquals(2, server.lastBody("/getsmscode.aspx").get("smstype").getAsInt());
        assertEquals("newpass2", server.store.account(phone).password);
        // Finishing the reset also ends the password screen with `RESULT_OK`, so the user does not
        // come back to the old-password prompt.
        assertTrue(password.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
    }

    @Test
    public void wrongSmsCodeShowsTheServersAnswerAndRegistersNothing() {
        StubServers server = TestServer.start();
        String phone = "13900000303";
        // The code "000000x" can never match the one that was sent, and the empty password is
        // submitted as it is.
        VerificationActivity activity = submitCode(new Intent().putExtra("phone", phone), "000000x", "");
        // The wait needs both conditions: the login request must have reached the server, and the
        // toast must show the server's error text.
        TestServer.waitFor(() -> server.lastBody("/Passenger/Login.aspx") != null
                && "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertFalse(activity.isFinishing());
        // After a failed code, the server has no account for the phone and nothing is saved
        // locally.
        assertNull(server.store.account(phone));
        assertNull(LoginActivityTest.prefs().getObjectWithGson("LOGINFO", LoginInfo.class));
    }
}
