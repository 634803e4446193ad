/*
 * Tests of SearchActivity, the address picker, run under Robolectric against the stub TestServer.
 * Each test opens the screen through open(), drives it by typing a keyword, tapping list items,
 * rows or a popup, and then waits for the screen to finish. It then reads the place handed back in
 * the result intent's "item" extra. Results and saves arrive asynchronously, so every check on
 * them goes through TestServer.waitFor rather than reading views at once. tearDown runs after each
 * test so screens and sticky events do not carry over to the next one.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.requestbean.FAddressResult;
import com.cymelio.passenger.event.FaddressEvent;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.widget.edittext.ClearEditText;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The address search picks a place found by keyword and keeps it in the city's history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing re-enable clicks
        // Finishes every screen still open, including the second SearchActivity that the history
        // check opens and never closes.
        AppManager.getAppManager().finishAllActivity();
        // Drops sticky events such as the favourite list posted in
        // savedFavouriteIsPickedFromThePopup, which a later screen would otherwise still receive.
        TestServer.clearStickyEvents();
    }

    /**
     * SearchActivity as the home screen opens it for the destination, in Xiamen; its keyword box
     * has the focus, as on a phone (Robolectric reports a focus only when told).
     */
    static SearchActivity open() {
        City xiamen = new City("厦门市", "XIAMENSHI");
        xiamen.setAdcode("350200");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("from", "end").putExtra("city", xiamen);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.etEnd));
        return search;
    }

    @Test
    public void keywordSearchPicksAPlaceAndHistoryKeepsIt() {
        TestServer.start();
        SearchActivity search = open();
        ListView results = search.findViewById(R.id.lvEndPosition);
        // Before any keyword the list is empty, so the single entry found after reopening can only
        // come from the pick below.
        assertEquals(0, results.getAdapter().getCount());

        ClearEditText keyword = search.findViewById(R.id.etEnd);
        keyword.setText("厦门站");
        // Search results come back asynchronously, so the test waits for the adapter to fill
        // before reading the first item.
        TestServer.waitFor(() -> results.getAdapter().getCount() > 0);
        PositionEntity found = (PositionEntity) results.getAdapter().getItem(0);
        assertEquals("厦门站", found.getAddress());
        // Tapping a result closes the screen with that place, which the checks below read from the
        // result intent.
        results.performItemClick(null, 0, 0);
        TestServer.waitFor(search::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        PositionEntity picked = (PositionEntity) shadowOf(search).getResultIntent().getSerializableExtra("item");
        assertEquals("厦门站", picked.getAddress());
        assertEquals("厦门市", picked.getCity());
        // The snippet holds the street description of the found place, beyond its name and city.
        assertTrue(picked.getSnippet().contains("厦禾路"));

        // A fresh screen with no keyword shows history: exactly one entry, the place just picked.
        ListView history = open().findViewById(R.id.lvEndPosition);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("厦门站", ((PositionEntity) history.getAdapter().getItem(0)).getAddress());
    }

    @Test
    public void companyAndHomeSetInOneVisitKeepTheirOwnPlaces() {
        TestServer.start();
        TestServer.signIn("13900000803");
        SearchActivity search = open();
        ClearEditText keyword = search.findViewById(R.id.etEnd);
        ListView results = search.findViewById(R.id.lvEndPosition);
        View homeCompany = search.findViewById(R.id.llHomeCompany);

        // Tapping Company first means the next pick sets the company place and leaves the screen
        // open, which is why the test waits for the home and company row to show again rather than
        // for the screen to finish.
        search.findViewById(R.id.llCompany).performClick();
        keyword.setText("厦门站");
        TestServer.waitFor(() -> results.getAdapter().getCount() > 0);
        results.performItemClick(null, 0, 0);
        TestServer.waitFor(homeCompany::isShown);

        search.findViewById(R.id.llHome).performClick();
        keyword.setText("南普陀寺");
        // The list may still hold the 厦门站 results from the earlier keyword, so the wait also
        // requires the first item to be the new place.
        TestServer.waitFor(() -> results.getAdapter().getCount() > 0
                && "南普陀寺".equals(((PositionEntity) results.getAdapter().getItem(0)).getAddress()));
        results.performItemClick(null, 0, 0);
        TestServer.waitFor(homeCompany::isShown);

        // With the company place set, tapping Company returns it and closes the screen; getting
        // 厦门站 rather than 南普陀寺 shows that setting Home left it alone.
        search.findViewById(R.id.llCompany).performClick();
        TestServer.waitFor(search::isFinishing);
        PositionEntity picked = (PositionEntity) shadowOf(search).getResultIntent().getSerializableExtra("item");
        assertEquals("厦门站", picked.getAddress());
    }

    @Test
    public void savedFavouriteIsPickedFromThePopup() {
        TestServer.start();
        TestServer.signIn("13900000802");
        FAddressResult.FAddress favourite = new FAddressResult.FAddress();
        favourite.setAName("鼓浪屿");
        favourite.setADesc("福建省厦门市思明区龙头路");
        favourite.setALat(24.4465);
        favourite.setALng(118.07);
        FaddressEvent saved = new FaddressEvent();
        saved.setLstFavorite(Collections.singletonList(favourite));
        // Posted as sticky before the screen opens, so the screen can still receive it when it
        // starts.
        EventBus.getDefault().postSticky(saved);
        SearchActivity search = open();

        search.findViewById(R.id.llShouCang).performClick();
        // The favourites popup is not part of the activity's views, so its list is reached through
        // the latest popup window the application recorded.
        ListView popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvFavorite);
        popup.performItemClick(null, 0, 0);
        TestServer.waitFor(search::isFinishing);
        PositionEntity picked = (PositionEntity) shadowOf(search).getResultIntent().getSerializableExtra("item");
        assertEquals("鼓浪屿", picked.getAddress());
        // The favourite has no city field of its own, yet the picked place comes back with 厦门市 as
        // its city.
        assertEquals("厦门市", picked.getCity());
    }
}
