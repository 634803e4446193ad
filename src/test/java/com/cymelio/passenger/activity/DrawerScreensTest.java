/*
 * Opens the drawer's settings and wallet screens in Robolectric and checks what their actions
 * leave behind. The settings links are checked by the intents they record. The language choice is
 * checked in the "passenger" preferences, in the EventBus sticky events and in a screen opened
 * afterwards. Logout is checked through the saved and sticky login, and the coupon link through a
 * list fed by the stub server. Only the logout and wallet tests sign in; the other two run without
 * the stub server.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.telnetro.android.base.SystemLanguage;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import stubserver.Json;
import stubserver.StubServers;
import stubserver.passenger.Payment;

/** The drawer's settings and wallet screens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    @After
    public void tearDown() {
        PayTests.closeAll();
    }

    @Test
    public void settingsOpenEmergencyContactsAndHelp() {
        SettingActivity setting = PayTests.open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.tvEmergencyContact).performClick();
        // Robolectric only records the started intent, so the check compares the component class
        // name rather than waiting for a screen.
        assertEquals(EmergencyContactActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.tvHelp).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChosenLanguageIsKeptAndUsedByTheScreensOpenedAfter() {
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
        SettingActivity setting = PayTests.open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.tvLanguage).performClick();
        // Item 2 of the language dialog is the one the assertions below expect to be English; item
        // 0, chosen later, is the automatic setting.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

        assertFalse(prefs.getBoolean("isAuto", true));
        // The choice is saved both as isAuto false and as a Gson-serialized Locale under
        // "language".
        assertEquals(Locale.ENGLISH, prefs.getObjectWithGson("language", Locale.class));
        WalletActivity wallet = PayTests.open(WalletActivity.class, new Intent());
        // A screen opened after the choice must already use the saved language in its resource
        // configuration.
        assertEquals("en", wallet.getResources().getConfiguration().getLocales().get(0).getLanguage());

        setting.findViewById(R.id.tvLanguage).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(prefs.getBoolean("isAuto", false));
        // Choosing the automatic setting must remove the sticky Locale and leave a sticky
        // SystemLanguage that carries the device's default language.
        assertNull(EventBus.getDefault().getStickyEvent(Locale.class));
        assertEquals(Locale.getDefault().getLanguage(),
                EventBus.getDefault().getStickyEvent(SystemLanguage.class).getSystemLanguage().getLanguage());
    }

    @Test
    public void logoutDropsTheSavedLogin() {
        TestServer.signIn("13900001801");
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
        SettingActivity setting = PayTests.open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.tvLogout).performClick();
        // Logout asks for confirmation first, so the test presses yes in the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();

        assertNull(prefs.getObjectWithGson("LOGINFO", LoginInfo.class));
        assertNull(EventBus.getDefault().getStickyEvent(LoginInfo.class));
        // Both the saved LOGINFO and the sticky LoginInfo must be gone, and the settings screen
        // must be finishing.
        assertTrue(setting.isFinishing());
    }

    @Test
    public void theWalletListsTheAccountsCoupons() {
        StubServers server = TestServer.start();
        LoginInfo login = TestServer.signIn("13900001802");
        // Seeds one coupon straight into the stub account, so the coupon list must end up with
        // exactly that one item.
        Payment.coupons(server.store.account(login.getPhone())).add(Json.obj("No", "W1", "Title", "出租车立减",
                "BisType", 1, "Amount", "5.00", "ExpDate", "2099/12/31", "Desc", "打车可用"));
        WalletActivity wallet = PayTests.open(WalletActivity.class, new Intent());
        wallet.findViewById(R.id.tvCoupons).performClick();
        Intent open = shadowOf(wallet).getNextStartedActivity();
        // Opened from the wallet, the coupon screen is in browse mode: selectCoupons is false.
        assertFalse(open.getBooleanExtra("selectCoupons", false));

        CouponsActivity coupons = PayTests.open(CouponsActivity.class, open);
        RecyclerView list = coupons.findViewById(R.id.rlCoupons);
        // The list is filled from a request, so the test waits for the adapter to reach one item.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
