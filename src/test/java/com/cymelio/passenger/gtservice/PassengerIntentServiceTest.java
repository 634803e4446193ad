/*
 * Checks that the push client id reaches both the app and the server once a passenger is signed
 * in. The test takes the service the app started at launch, confirms it is PassengerIntentService,
 * and runs that service with the same intent. It then waits until a ClientIdEvent is posted sticky
 * and the server has a GetSysCode body from the signed-in user. Finally it checks that the posted
 * id has 32 characters and was sent as the deviceToken.
 */
package com.cymelio.passenger.gtservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.event.ClientIdEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServers;

/** At start the push SDK gives the client id to PassengerIntentService, which hands it on. */
@RunWith(RobolectricTestRunner.class)
public class PassengerIntentServiceTest {

    @After
    public void tearDown() {
        // The ClientIdEvent stays sticky on the default EventBus, so it is cleared here; otherwise
        // the next test's wait would see this test's event.
        TestServer.clearStickyEvents();
    }

    @Test
    public void thePushClientIdReachesClientIdEventAndTheServer() {
        StubServers server = TestServer.start();
        TestServer.signIn("13800017041");
        // what the app's start set off: the push service, started by the SDK with this install's id
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PassengerIntentService.class.getName(), started.getComponent().getClassName());
        // The service is created and given its start command with the intent the app sent, as the
        // system would do for a started service.
        Robolectric.buildService(PassengerIntentService.class, started).create().startCommand(0, 1);

        // lastBody can be null, or can lack userID if the last GetSysCode went out before sign-in,
        // so each check comes before the next; get on a missing key gives null, and getAsString on
        // it would throw.
        TestServer.waitFor(() -> EventBus.getDefault().getStickyEvent(ClientIdEvent.class) != null
                && server.lastBody("/GetSysCode.aspx") != null && server.lastBody("/GetSysCode.aspx").has("userID")
                && "13800017041".equals(server.lastBody("/GetSysCode.aspx").get("userID").getAsString()));
        String clientId = EventBus.getDefault().getStickyEvent(ClientIdEvent.class).getClientId();
        assertEquals(32, clientId.length());
        // The id the app posted must be the same string the server stored as deviceToken.
        assertEquals(clientId, server.lastBody("/GetSysCode.aspx").get("deviceToken").getAsString());
    }
}
