package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.widget.edittext.ClearEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J13: the address search picks a place found by keyword and keeps it in the city's history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    /** SearchActivity as the home screen opens it for the destination, in Xiamen. */
    static SearchActivity open() {
        City xiamen = new City("厦门市", "XIAMENSHI");
        xiamen.setAdcode("350200");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("from", "end").putExtra("city", xiamen);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void keywordSearchPicksAPlaceAndHistoryKeepsIt() {
        TestServer.start();
        SearchActivity search = open();
        ListView results = search.findViewById(R.id.lvEndPosition);
        assertEquals(0, results.getAdapter().getCount());

        ClearEditText keyword = search.findViewById(R.id.etEnd);
        keyword.requestFocus();
        shadowOf(search).setCurrentFocus(keyword); // Robolectric reports focus only when told
        keyword.setText("厦门站");
        TestServer.waitFor(() -> results.getAdapter().getCount() > 0);
        PositionEntity found = (PositionEntity) results.getAdapter().getItem(0);
        assertEquals("厦门站", found.getAddress());
        results.performItemClick(null, 0, 0);
        TestServer.waitFor(search::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        PositionEntity picked = (PositionEntity) shadowOf(search).getResultIntent().getSerializableExtra("item");
        assertEquals("厦门站", picked.getAddress());
        assertEquals("厦门市", picked.getCity());
        assertTrue(picked.getSnippet().contains("厦禾路"));

        ListView history = open().findViewById(R.id.lvEndPosition);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("厦门站", ((PositionEntity) history.getAdapter().getItem(0)).getAddress());
    }
}
