/*
 * Tests drive CommomAddressActivity against the stub server that TestServer starts. Each test
 * signs in, builds the screen with Robolectric, clicks its views and answers the SearchActivity it
 * starts through pick. It then polls with TestServer.waitFor until the screen shows the server's
 * reply, and checks the account's address list that Boot.addresses exposes. The first test runs
 * its steps in a fixed order: set home, add a favourite, edit it, delete it, clear home, and each
 * step relies on the entries the previous step left. The second test posts a sticky FaddressEvent
 * before the screen is built, so the screen starts already holding a favourite.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.requestbean.FAddressResult;
import com.cymelio.passenger.event.FaddressEvent;
import com.google.gson.JsonObject;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.telnetro.android.application.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubserver.StubServers;
import stubserver.passenger.Boot;

/** Common addresses: home set and cleared, a favourite added, edited and deleted on the server. */
@RunWith(RobolectricTestRunner.class)
public class CommomAddressActivityTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing re-enable clicks
        AppManager.getAppManager().finishAllActivity();
        // The second test posts a sticky FaddressEvent and the first test reads one back, so
        // clearing them keeps one test's addresses out of the next test's screen.
        TestServer.clearStickyEvents();
    }

    /**
     * Builds a search result at the given coordinates with a fixed city and adCode. The name and
     * snippet are what the second test matches against the AName and ADesc it seeds.
     */
    static PositionEntity place(String name, String snippet, double lat, double lng) {
        PositionEntity entity = new PositionEntity(lat, lng, name, "厦门市");
        entity.setSnippet(snippet);
        entity.setAdCode("350203");
        return entity;
    }

    /** Answers the SearchActivity the screen opened with the given place. */
    static void pick(Activity screen, String from, PositionEntity place) {
        // This pops the pending start, so each pick consumes exactly one request made by the click
        // before it. With no such click it finds null, and the test fails on the intent access.
        ShadowActivity.IntentForResult search = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(from, search.intent.getStringExtra("from"));
        // The result is delivered against the screen's own request intent, so its result handler
        // sees the request it made; the chosen place travels in the "item" extra.
        shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("item", place));
    }

    @Test
    public void homeAndFavouritesFollowTheServer() {
        StubServers server = TestServer.start();
        String phone = "13900000801";
        TestServer.signIn(phone);
        // Later steps read this list again without re-fetching it, so it tracks the server's
        // changes; index 0 ends up as home and index 1 as the favourite, in the order they were
        // saved.
        List<JsonObject> book = Boot.addresses(server.store.account(phone));
        CommomAddressActivity screen = Robolectric.buildActivity(CommomAddressActivity.class).setup().get();
        ListView favourites = screen.findViewById(R.id.lvFavoriteAddress);

        screen.findViewById(R.id.llCommomHome).performClick();
        pick(screen, "home", place("厦门大学思明校区", "福建省厦门市思明区思明南路422号", 24.438, 118.098));
        TextView home = screen.findViewById(R.id.tvHomeAdd);
        // Saving is asynchronous, so the test polls the label instead of checking it right after
        // pick.
        TestServer.waitFor(() -> "厦门大学思明校区".equals(home.getText().toString()));
        // The home entry is stored with AType 1, while the favourite at index 1 gets AType 3 on
        // the next step.
        assertEquals(1, book.get(0).get("AType").getAsInt());

        screen.findViewById(R.id.tv_right).performClick();
        pick(screen, "favorite", place("厦门站", "福建省厦门市思明区厦禾路900号", 24.4684, 118.1167));
        TestServer.waitFor(() -> favourites.getAdapter().getCount() == 1);
        assertEquals(3, book.get(1).get("AType").getAsInt());

        // Tapping an existing row reopens search with "favorite". The chosen place replaces that
        // entry in place, which is why the list size stays 2 afterwards.
        favourites.performItemClick(null, 0, 0);
        pick(screen, "favorite", place("鼓浪屿", "福建省厦门市思明区龙头路", 24.4465, 118.07));
        TestServer.waitFor(() -> "鼓浪屿".equals(((TextView) favourites.getAdapter().getView(0, null, favourites)
                .findViewById(R.id.tvFavoriteName)).getText().toString()));
        assertEquals("鼓浪屿", book.get(1).get("AName").getAsString());
        assertEquals(2, book.size());

        // The long-click listener is called directly, and the confirmation dialog it opens must be
        // accepted before anything is deleted.
        favourites.getOnItemLongClickListener().onItemLongClick(favourites, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        TestServer.waitFor(() -> favourites.getAdapter().getCount() == 0);
        assertEquals(1, book.size());

        screen.findViewById(R.id.llCommomHome).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        TestServer.waitFor(() -> screen.findViewById(R.id.llNoHome).getVisibility() == View.VISIBLE);
        assertTrue(book.isEmpty());
        // Once home and the only favourite are gone, the sticky event the screen leaves behind
        // holds no home and an empty favourite list.
        FaddressEvent saved = EventBus.getDefault().getStickyEvent(FaddressEvent.class);
        assertNull(saved.getHome());
        assertTrue(saved.getLstFavorite().isEmpty());
    }

    @Test
    public void favouriteAlreadySavedIsRefusedWithoutARequest() {
        StubServers server = TestServer.start();
        TestServer.signIn("13900000803");
        FAddressResult.FAddress saved = new FAddressResult.FAddress();
        saved.setAName("厦门站");
        saved.setADesc("福建省厦门市思明区厦禾路900号");
        FaddressEvent event = new FaddressEvent();
        event.setLstFavorite(Collections.singletonList(saved));
        // Posted before the screen is built, so the screen starts out knowing this favourite
        // without asking the server.
        EventBus.getDefault().postSticky(event);
        CommomAddressActivity screen = Robolectric.buildActivity(CommomAddressActivity.class).setup().get();

        screen.findViewById(R.id.tv_right).performClick();
        pick(screen, "favorite", place("厦门站", "福建省厦门市思明区厦禾路900号", 24.4684, 118.1167));
        // This is checked right away, with no waitFor, because the refusal happens on the device.
        assertEquals(screen.getString(R.string.address_already), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_right).performClick();
        pick(screen, "favorite", place("鼓浪屿", "福建省厦门市思明区龙头路", 24.4465, 118.07));
        ListView favourites = screen.findViewById(R.id.lvFavoriteAddress);
        // Two rows means the seeded favourite plus the new one.
        TestServer.waitFor(() -> favourites.getAdapter().getCount() == 2);
        List<JsonObject> book = Boot.addresses(server.store.account("13900000803"));
        // Only the second place reached the server, which shows the duplicate was never sent.
        assertEquals(1, book.size());
        assertEquals("鼓浪屿", book.get(0).get("AName").getAsString());
    }
}
