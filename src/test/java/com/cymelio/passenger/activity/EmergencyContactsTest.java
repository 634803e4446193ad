/*
 * Drives the emergency contact list and its add and edit screens against the stub server, checking
 * the result in the stub account's contact list. The test reads that list once, before any change,
 * and sees every later add, edit and delete in it. The second test starts from an expired login:
 * the list screen then starts the login screen for a result, and a cancelled result makes the list
 * finish.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.google.gson.JsonObject;
import com.telnetro.android.application.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServers;
import stubserver.passenger.EmergencyContacts;

/** Adding, editing and deleting an emergency contact. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactsTest {

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    /** Types the name and phone and taps Finish. */
    private static void enter(Activity screen, String name, String phone) {
        ((EditText) screen.findViewById(R.id.ceName)).setText(name);
        ((EditText) screen.findViewById(R.id.cePhoneNumber)).setText(phone);
        // The add and edit screens share these field and button ids, so one helper serves both.
        screen.findViewById(R.id.btFinish).performClick();
    }

    @Test
    public void aContactIsAddedEditedAndDeleted() {
        StubServers server = TestServer.start();
        String me = TestServer.signIn("13800017021").getPhone();
        List<JsonObject> onServer = EmergencyContacts.contacts(server.store.account(me));
        ActivityController<EmergencyContactActivity> listing = Robolectric.buildActivity(EmergencyContactActivity.class).setup();
        EmergencyContactActivity list = listing.get();
        list.findViewById(R.id.tv_right).performClick();
        Activity add = Robolectric.buildActivity(AddEmergencyContactActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        enter(add, "李四", me);
        // The own phone number is turned down at once with a toast, with no wait, before any
        // request is sent.
        assertEquals("不能把自己设为紧急联系人", ShadowToast.getTextOfLatestToast());
        enter(add, "李四", "13900017021");
        TestServer.waitFor(add::isFinishing);
        // The contact is kept on the server with the phone under ICEPhone.
        assertEquals("13900017021", onServer.get(0).get("ICEPhone").getAsString());

        // Pausing and resuming the list makes it load again, which is how the new contact reaches
        // it.
        listing.pause().resume();
        ListView contacts = list.findViewById(R.id.lv_emergencycontact);
        // The test waits on child views, so the rows must be laid out, not just held by the
        // adapter.
        TestServer.waitFor(() -> contacts.getChildCount() == 1);
        assertEquals("李四", ((TextView) contacts.getChildAt(0).findViewById(R.id.tvPassengerName)).getText().toString());
        contacts.getChildAt(0).findViewById(R.id.tvEdit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        Activity editing = Robolectric.buildActivity(EditEmergencyContactActivity.class, edit).setup().get();
        enter(editing, "李四（父亲）", "13900017022");
        TestServer.waitFor(editing::isFinishing);
        // Editing replaces the one stored contact rather than adding a second one.
        assertEquals(1, onServer.size());
        assertEquals("李四（父亲）", onServer.get(0).get("ICEName").getAsString());

        // Opens a second edit screen from the same intent, this time to delete the contact after
        // confirming in the dialog.
        Activity deleting = Robolectric.buildActivity(EditEmergencyContactActivity.class, edit).setup().get();
        deleting.findViewById(R.id.btDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        TestServer.waitFor(deleting::isFinishing);
        assertTrue(onServer.isEmpty());
    }

    @Test
    public void backingOutOfTheLoginAnExpiredTokenOpensLeavesTheList() {
        // Leaves an expired token saved, so the list's first request leads to the login screen.
        TestServer.holdExpiredLogin("13800017022");
        ActivityController<EmergencyContactActivity> listing = Robolectric.buildActivity(EmergencyContactActivity.class).setup();
        EmergencyContactActivity list = listing.get();
        // A one-element array lets the lambda hand the captured intent back to the test.
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        TestServer.waitFor(() -> (login[0] = shadowOf(list).getNextStartedActivityForResult()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].intent.getComponent().getClassName());

        listing.pause();
        // The cancelled result is delivered between pause and resume, as it would be when coming
        // back from the login screen, and on resume the list must be finishing.
        shadowOf(list).receiveResult(login[0].intent, Activity.RESULT_CANCELED, null);
        listing.resume();
        assertTrue(list.isFinishing());
    }
}
