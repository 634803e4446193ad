/*
 * Tests each picker screen the order form opens for a result by building that screen on its own
 * and reading the result intent it finishes with. The rider and co-rider screens return names and
 * phones, and co-riders are accepted only after the server finds the number registered. The reason
 * screen reads its choices from a SYSCODE entry cached in preferences. The village screen loads
 * zones from the server, including after a forced re-login, and filters sites by the text typed
 * into it. Each test signs in through TestServer first.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.widget.linkView.OperZoneSite;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Json;
import stubserver.StubServers;
import stubserver.passenger.Boot;

/** The order form's pickers: rider, use-car reason, co-riders, village zone and site. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormPickersTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing re-enable clicks
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    /**
     * Sets the field's text as if typed, which fires any text watchers the screen has registered.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void riderAndReasonAreChosen() {
        TestServer.start();
        TestServer.signIn("13900000811");
        HelpCallCarActivity rider = Robolectric.buildActivity(HelpCallCarActivity.class).setup().get();
        type(rider, R.id.cetName, "李四");
        type(rider, R.id.cetPhone, "13900000812");
        // Confirming finishes the screen and returns the name and phone as personname and
        // personphone.
        rider.findViewById(R.id.tv_right).performClick();
        assertTrue(rider.isFinishing());
        assertEquals("李四", shadowOf(rider).getResultIntent().getStringExtra("personname"));
        assertEquals("13900000812", shadowOf(rider).getResultIntent().getStringExtra("personphone"));
        // A new rider screen lists two recent entries, and clicking position 1 fills the phone
        // field with the number saved above.
        HelpCallCarActivity again = Robolectric.buildActivity(HelpCallCarActivity.class).setup().get();
        ListView recent = again.findViewById(R.id.lvTgtInfo);
        assertEquals(2, recent.getAdapter().getCount());
        recent.performItemClick(null, 1, 1);
        assertEquals("13900000812", ((EditText) again.findViewById(R.id.cetPhone)).getText().toString());

        // Builds the SYSCODE entry from Boot.CODES, with each row giving type, value, name and
        // expand, so the reason screen reads the same codes the server holds.
        JsonArray codes = new JsonArray();
        for (String[] c : Boot.CODES) {
            codes.add(Json.obj("CodeType", c[0], "CodeValue", c[1], "CodeName", c[2], "Expand", c[3]));
        }
        LoginActivityTest.prefs().putObjectWithGson("SYSCODE", JsonUtil.fromJson(Json.obj("ErrNo", 0, "Codes", codes).toString(), GetSysCodeResult.class));
        // With bistype 2 and an empty reason, the grid offers three reasons, and OK stays disabled
        // until one of them is picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkActivity.class).putExtra("bistype", 2).putExtra("reason", "");
        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
        GridView reasons = remark.findViewById(R.id.gvRemark);
        assertEquals(3, reasons.getAdapter().getCount());
        Button ok = remark.findViewById(R.id.btnRemark);
        assertFalse(ok.isEnabled());
        reasons.performItemClick(null, 1, 1);
        ok.performClick();
        // The name of the picked reason comes back as ucreason.
        assertEquals("接待来宾", shadowOf(remark).getResultIntent().getStringExtra("ucreason"));
    }

    @Test
    public void coRidersAreCheckedByTheServer() {
        StubServers server = TestServer.start();
        TestServer.signIn("13900000821");
        server.store.register("13900000822").nick = "王五";
        InvitePassengerActivity invite = Robolectric.buildActivity(InvitePassengerActivity.class).setup().get();
        ListView invited = invite.findViewById(R.id.lvInvitePassenger);

        type(invite, R.id.cetName, "王五");
        type(invite, R.id.cetPhone, "13900000822");
        invite.findViewById(R.id.tvAddPassenger).performClick();
        // The add is checked with the server first, so the row appears only after the reply
        // arrives.
        TestServer.waitFor(() -> invited.getAdapter().getCount() == 1);

        type(invite, R.id.cetName, "赵六");
        type(invite, R.id.cetPhone, "13900000823");
        invite.findViewById(R.id.tvAddPassenger).performClick();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        // An unregistered number is refused with this toast, and the list still has one row.
        assertEquals("该手机号未注册，不能添加为同行人", ShadowToast.getTextOfLatestToast());
        assertEquals(1, invited.getAdapter().getCount());

        // Clears the earlier toast so the next wait ends only on the answer to this add.
        ShadowToast.reset();
        type(invite, R.id.cetName, "王五");
        type(invite, R.id.cetPhone, "13900000822");
        invite.findViewById(R.id.tvAddPassenger).performClick();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        // Adding the same registered number a second time is refused with the already-added
        // message, and no duplicate row is created.
        assertEquals(invite.getString(R.string.exit_add_passsenger), ShadowToast.getTextOfLatestToast());
        assertEquals(1, invited.getAdapter().getCount());

        invite.findViewById(R.id.tv_right).performClick();
        // The result carries the co-riders as a JSON list of TgtInfo under lstpassenger, which is
        // parsed back here with a TypeToken.
        List<TgtInfo> riders = JsonUtil.fromJson(shadowOf(invite).getResultIntent().getStringExtra("lstpassenger"),
                new TypeToken<List<TgtInfo>>() {
                }.getType());
        assertEquals(1, riders.size());
        assertEquals("13900000822", riders.get(0).tgtPhone);
    }

    @Test
    public void zonesLoadAfterLoggingInAgain() {
        // With the login for this phone held as expired, the screen's zone request leads it to
        // start LoginActivity for a result.
        TestServer.holdExpiredLogin("13900000832");
        SearchVillageActivity village = Robolectric.buildActivity(SearchVillageActivity.class).setup().get();
        // A one-element array lets the lambda keep the intent it found so it can be used after the
        // wait.
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        TestServer.waitFor(() -> (login[0] = shadowOf(village).getNextStartedActivityForResult()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].intent.getComponent().getClassName());

        // Signs in fresh and then hands RESULT_OK back to the screen, after which the zone list
        // must fill with three zones.
        TestServer.signIn("13900000832");
        shadowOf(village).receiveResult(login[0].intent, Activity.RESULT_OK, new Intent());
        ListView zones = village.findViewById(R.id.lv_menu);
        TestServer.waitFor(() -> zones.getAdapter() != null && zones.getAdapter().getCount() == 3);
    }

    @Test
    public void zoneAndSiteArePicked() {
        TestServer.start();
        TestServer.signIn("13900000831");
        SearchVillageActivity village = Robolectric.buildActivity(SearchVillageActivity.class).setup().get();
        ListView zones = village.findViewById(R.id.lv_menu);
        TestServer.waitFor(() -> zones.getAdapter() != null && zones.getAdapter().getCount() == 3);

        // Typing into the search field narrows the site list down to one zone row.
        type(village, R.id.etEnd, "北站");
        ListView sites = village.findViewById(R.id.lv_home);
        assertEquals(1, sites.getAdapter().getCount());
        // The zone row is built through the adapter directly; its inner grid holds the matching
        // sites, and tapping the first one picks it.
        View zone = sites.getAdapter().getView(0, null, sites);
        GridView grid = zone.findViewById(R.id.gridView);
        grid.getAdapter().getView(0, null, grid).performClick();

        assertTrue(village.isFinishing());
        Intent result = shadowOf(village).getResultIntent();
        // Both the picked site and its zone come back as serializable extras.
        assertEquals("厦门北站", ((OperZoneSite.ZonesBean.SitesBean) result.getSerializableExtra("itemVillage")).getSiteName());
        assertEquals(3, ((OperZoneSite.ZonesBean) result.getSerializableExtra("itemVillageZone")).getZoneId());

        // With zoneId 3 and siteId 302 passed in, the loaded list shows one zone whose grid holds
        // two sites.
        Intent dropOff = new Intent(RuntimeEnvironment.getApplication(), SearchVillageActivity.class).putExtra("zoneId", 3).putExtra("siteId", 302);
        SearchVillageActivity end = Robolectric.buildActivity(SearchVillageActivity.class, dropOff).setup().get();
        ListView endSites = end.findViewById(R.id.lv_home);
        TestServer.waitFor(() -> endSites.getAdapter() != null && endSites.getAdapter().getCount() == 1);
        GridView endGrid = endSites.getAdapter().getView(0, null, endSites).findViewById(R.id.gridView);
        assertEquals(2, endGrid.getAdapter().getCount());
    }
}
