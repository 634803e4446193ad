/*
 * Walks the transfer flow one screen at a time, building each next screen from the intent
 * Robolectric recorded. The form opens with a station-type Route as the start. The end is picked
 * on StationSearchActivity, which is started for a result, and that result is handed back to the
 * form by hand. The search button then opens the plan list, and its first plan opens the step
 * detail. A fresh form at the end shows the saved trip in its history.
 */
package com.mitavia.busquery.ui.activity;

import static com.mitavia.busquery.BusTestSupport.rowTexts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cymelio.passenger.TestServer;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busquery.BusTestSupport;
import com.mitavia.busquery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Transfer plans: from a station's screen to a station picked by search. */
@RunWith(RobolectricTestRunner.class)
public class TransferSearchActivityTest {

    @Before
    public void setUp() {
        BusTestSupport.reset();
    }

    @After
    public void tearDown() {
        BusTestSupport.reset();
    }

    @Test
    public void aTripThatNeedsAChangeGetsPlansWithTheChangeStation() {
        Route from = new Route();
        // Type 1 marks this Route as a station; the form shows its name as the start.
        from.setType(1);
        from.setName("白鹭洲");
        from.setLat(24.4772);
        from.setLng(118.0833);
        Bundle extras = new Bundle();
        extras.putSerializable("start", from);
        TransferSearchActivity form = Robolectric.buildActivity(TransferSearchActivity.class,
                new Intent().putExtras(extras)).setup().get();
        assertEquals("白鹭洲", ((TextView) form.findViewById(R.id.busquery_tv_start)).getText().toString());

        // the end is picked on the station search screen
        form.findViewById(R.id.busquery_ll_end).performClick();
        // Holds both the picker intent and its request; the intent is used again when the result
        // is delivered.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        StationSearchActivity picker = Robolectric.buildActivity(StationSearchActivity.class, pick.intent).setup().get();
        ((TextView) picker.findViewById(R.id.busquery_et_search)).setText("厦门大学");
        // Moves the main looper on by 300 ms so the typed search goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView found = picker.findViewById(R.id.busquery_rl_search);
        TestServer.waitFor(() -> found.getAdapter().getItemCount() > 0);
        assertEquals(asList("厦门大学", "厦门大学思明校区"), rowTexts(found, R.id.busquery_item_search_title));
        found.getChildAt(0).performClick();
        // Separately built activities are not linked, so the picker's result intent is delivered
        // to the form by hand with RESULT_OK.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("厦门大学", ((TextView) form.findViewById(R.id.busquery_tv_end)).getText().toString());

        form.findViewById(R.id.busquery_main_search).performClick();
        BusTransferDetailActivity plans = Robolectric.buildActivity(BusTransferDetailActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        RecyclerView solutions = plans.findViewById(R.id.busquery_rl_solution);
        TestServer.waitFor(() -> solutions.getAdapter().getItemCount() > 0);
        // Plans are titled in order, the first being "方案1".
        assertEquals("方案1", rowTexts(solutions, R.id.busquery_tv_title).get(0));
        RecyclerView first = solutions.getChildAt(0).findViewById(R.id.busquery_rl_solution);
        // The first plan boards at 白鹭洲 on 3路, changes at 湖滨南路 and continues on 2路.
        assertEquals(asList("在白鹭洲", "在3路", "在湖滨南路", "在2路"), rowTexts(first, R.id.busquery_tv_name));
        // subList(1, 4) takes the tips of rows 1 to 3: board, change, board.
        assertEquals(asList("上车", "换乘", "上车"), rowTexts(first, R.id.busquery_tv_tip).subList(1, 4));

        solutions.getChildAt(0).performClick();
        BusTransferSolutionDetailActivity detail = Robolectric.buildActivity(BusTransferSolutionDetailActivity.class,
                shadowOf(plans).getNextStartedActivity()).setup().get();
        RecyclerView steps = detail.findViewById(R.id.busquery_rl_steps);
        // Steps alternate station and route and end at the destination 厦门大学.
        assertEquals(asList("白鹭洲", "3路", "湖滨南路", "2路", "厦门大学"), rowTexts(steps, R.id.busquery_tv_steps));
        // Row 1 is the 3路 ride: 2 stations, 2.11 kilometres and 4 minutes.
        assertEquals("2个站(2.11公里,4分钟)", rowTexts(steps, R.id.busquery_tv_way).get(1));

        // the search is kept in the form's history
        TransferSearchActivity again = Robolectric.buildActivity(TransferSearchActivity.class).setup().get();
        assertEquals(asList("白鹭洲 --> 厦门大学"), rowTexts(again.findViewById(R.id.busquery_history_rv), R.id.busquery_history_txt));
    }
}
