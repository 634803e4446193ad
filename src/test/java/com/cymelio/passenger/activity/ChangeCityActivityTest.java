/*
 * Tests the two city pickers. ChangeCityActivity is opened from the search screen's city label
 * with the server's area list, jumped through with the letter bar, and its result is fed back to
 * the search. ChangeAllCityActivity is given a one-area list directly, filtered by typed text, and
 * its result and the recent-city prefs are checked. Results between screens built separately are
 * passed on by hand with shadowOf(...).receiveResult.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.google.gson.reflect.TypeToken;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.widget.letterView.view.LetterListView;
import com.mitavia.maplibrary.base.task.bean.City;
import com.telnetro.android.application.AppManager;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Switching the city from the address search, by the letter bar and by search. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCityActivityTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing re-enable clicks
        // Closing every activity and clearing sticky events keeps state out of the next test.
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    /** Touches the letter bar on the given letter. */
    static void touchLetter(LetterListView bar, String letter) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (letter.equals(((TextView) child).getText().toString())) {
                long now = SystemClock.uptimeMillis();
                // DOWN and UP use the same time and point. For example, a child with top 100 and
                // height 40 is touched at y = 120, so the bar resolves exactly that letter.
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, child.getTop() + child.getHeight() / 2f, 0));
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, child.getTop() + child.getHeight() / 2f, 0));
                return;
            }
        }
        // Reaching here means no child shows the letter.
        throw new AssertionError("no letter " + letter);
    }

    @Test
    public void cityPickedByLetterReachesTheSearch() {
        TestServer.start();
        SearchActivity search = SearchActivityTest.open();
        TextView city = search.findViewById(R.id.tv_city);
        assertEquals("厦门市", city.getText().toString());
        city.performClick();
        // The click may open the picker only after an asynchronous step, so the looper runs until
        // a start-for-result is recorded.
        TestServer.waitFor(() -> shadowOf(search).peekNextStartedActivityForResult() != null);
        // Taking the intent removes it, and the same intent is used both to build the picker and
        // to deliver the result.
        ShadowActivity.IntentForResult picker = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(ChangeCityActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The area list handed to the picker is the one the server returned, with three areas.
        assertEquals(3, ((GetAreaListResult) picker.intent.getSerializableExtra("city")).getAreas().size());

        ChangeCityActivity change = Robolectric.buildActivity(ChangeCityActivity.class, picker.intent).setup().get();
        ListView cities = change.findViewById(R.id.city_container);
        touchLetter(change.findViewById(R.id.letter_container), "F");
        // The letter touch moves the list's selection to the first city under F, so the selected
        // position is the row to click.
        int row = cities.getSelectedItemPosition();
        assertEquals("福州市", ((City) cities.getAdapter().getItem(row)).getName());
        cities.performItemClick(null, row, row);

        // Picking a row sets the result and finishes the activity at once, with no server call.
        assertTrue(change.isFinishing());
        Intent result = shadowOf(change).getResultIntent();
        assertEquals("350100", ((City) result.getSerializableExtra("city")).getAdcode());
        // Robolectric does not pass results between activities built separately, so the search
        // screen is given the picker's result directly.
        shadowOf(search).receiveResult(picker.intent, Activity.RESULT_OK, result);
        assertEquals("福州市", city.getText().toString());
    }

    @Test
    public void areaFoundBySearchIsReturnedAndRemembered() {
        // The area list is built locally with a single area, so this test needs no server.
        GetAreaListResult areas = new GetAreaListResult();
        GetAreaListResult.Areas quanzhou = new GetAreaListResult.Areas();
        quanzhou.setAdCode("350500");
        quanzhou.setAdName("泉州市");
        quanzhou.setLat(24.874132);
        quanzhou.setLng(118.675676);
        areas.setAreas(Collections.singletonList(quanzhou));
        Intent intent = new Intent().putExtra("city", areas);
        ChangeAllCityActivity change = Robolectric.buildActivity(ChangeAllCityActivity.class, intent).setup().get();

        ((EditText) change.findViewById(R.id.sh)).setText("泉");
        ListView found = change.findViewById(R.id.search_result);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);

        City picked = (City) shadowOf(change).getResultIntent().getSerializableExtra("city");
        assertEquals("350500", picked.getAdcode());
        // The latitude must arrive unchanged, to within 1e-9.
        assertEquals(24.874132, picked.getLat(), 1e-9);
        // The picked city is also saved at the head of the "recentAllCity" list in the prefs that
        // LoginActivityTest.prefs() reads.
        List<City> recent = LoginActivityTest.prefs().getObjectWithGson("recentAllCity", new TypeToken<List<City>>() {
        }.getType());
        assertEquals("泉州市", recent.get(0).getName());
    }
}
