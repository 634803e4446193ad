/*
 * Exercises the phone-change flow against the stub server. The new number is checked for use, a
 * code is sent and recorded in Account.SMS, and the code is submitted, with the outcome shown in a
 * LenzDialog. The helpers must run in order: enterNewPhone, then a wait until the code exists and
 * the submit button is visible, then submitCode. On success the account moves to the new number,
 * the old token stops working, the local login is cleared, and LoginActivity opens with the number
 * filled in. A number already in use gets no code, and a wrong code leaves everything unchanged.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.widget.dialog.LenzDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;
import stubserver.passenger.Account;

/** Changing the account's phone number (check, SMS code, update), then signing in again. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    /** Types the new phone and taps Next. */
    static void enterNewPhone(ModifyPhoneActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        // Asserting that Next is enabled first makes a disabled button fail the test instead of
        // silently ignoring the click.
        assertTrue(activity.findViewById(R.id.btn_next).isEnabled());
        activity.findViewById(R.id.btn_next).performClick();
    }

    /** Submits the code and waits for the server's answer in a dialog. */
    static Dialog submitCode(ModifyPhoneActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_check_code)).setText(code);
        activity.findViewById(R.id.btn_submit).performClick();
        // Other dialogs may already have been shown, so the wait requires the latest one to be a
        // LenzDialog that is showing.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LenzDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the message text of a hint dialog from its content view.
     */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_hint_text_context)).getText().toString();
    }

    @Test
    public void changingThePhoneMovesTheAccountAndLogsOut() {
        StubServers server = TestServer.start();
        String oldPhone = "13900000601";
        String newPhone = "13900000611";
        LoginInfo login = TestServer.signIn(oldPhone);
        server.store.account(oldPhone).nick = "老王";
        PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // Entry goes through the personal info screen: tapping modify asks for confirmation, and
        // the yes button starts ModifyPhoneActivity, which is then built from that started intent.
        person.findViewById(R.id.tv_modify).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        ModifyPhoneActivity activity = Robolectric.buildActivity(ModifyPhoneActivity.class,
                shadowOf(person).getNextStartedActivity()).setup().get();

        enterNewPhone(activity, newPhone);
        // The code is taken from the server's SMS map, so the wait covers both that the code was
        // sent and that the screen has moved on to the code step.
        TestServer.waitFor(() -> Account.SMS.containsKey(newPhone) && activity.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        assertEquals(1, server.lastBody("/getsmscode.aspx").get("smstype").getAsInt());
        Dialog done = submitCode(activity, Account.SMS.get(newPhone));
        // The finishing screens and the LoginActivity intent are checked only after the success
        // dialog has been confirmed.
        done.findViewById(R.id.dialog_hint_text_yes).performClick();

        // The account is renamed rather than copied: the old number no longer exists, and the nick
        // set earlier now belongs to the new number.
        assertNull(server.store.account(oldPhone));
        assertEquals("老王", server.store.account(newPhone).nick);
        // The token issued before the change does not work for the new number either, and the
        // local login is gone, so the user must sign in again.
        assertNull(server.store.byToken(newPhone, login.getToken()));
        assertNull(LoginActivityTest.prefs().getObjectWithGson("LOGINFO", LoginInfo.class));
        assertTrue(person.isFinishing());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // LoginActivity takes the new number from the intent and shows it in the phone field.
        assertEquals(newPhone, ((EditText) signIn.findViewById(R.id.etPhone)).getText().toString());
    }

    @Test
    public void phoneInUseGetsNoCode() {
        StubServers server = TestServer.start();
        String phone = "13900000602";
        String taken = "13900000612";
        TestServer.signIn(phone);
        // Registering the target number beforehand makes it taken, so the check step refuses it.
        server.store.register(taken);
        ModifyPhoneActivity activity = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();

        enterNewPhone(activity, taken);
        // String.valueOf turns a missing toast text into "null", so the equals check simply stays
        // false until the toast appears.
        TestServer.waitFor(() -> "该手机号已被使用".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // No code is sent for the taken number, and the screen stays on the phone step with the
        // submit button hidden.
        assertFalse(Account.SMS.containsKey(taken));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void wrongCodeIsRefusedAndTheAccountStays() {
        StubServers server = TestServer.start();
        String phone = "13900000603";
        String newPhone = "13900000613";
        LoginInfo login = TestServer.signIn(phone);
        ModifyPhoneActivity activity = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        enterNewPhone(activity, newPhone);
        TestServer.waitFor(() -> Account.SMS.containsKey(newPhone) && activity.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);

        // Submits a code that cannot match the one the server sent.
        Dialog refused = submitCode(activity, "000000x");
        assertEquals("验证码错误", message(refused));
        refused.findViewById(R.id.dialog_hint_text_yes).performClick();

        // After the refusal, the old token still works, no account exists for the new number, and
        // the local login is kept.
        assertNotNull(server.store.byToken(phone, login.getToken()));
        assertNull(server.store.account(newPhone));
        assertNotNull(LoginActivityTest.prefs().getObjectWithGson("LOGINFO", LoginInfo.class));
        assertFalse(activity.isFinishing());
        // The user can still request a new code after the refusal.
        assertTrue(activity.findViewById(R.id.btn_gainsmscode).isEnabled());
    }
}
