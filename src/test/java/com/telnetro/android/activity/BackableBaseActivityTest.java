/*
 * Uses two small activities to check the base activity classes and AppManager. A
 * BackableBaseActivity subclass gets a title bar showing its title, its content placed in
 * layout_containert, a visible back button that finishes it and a hidden right button. A
 * BaseActivity subclass that turns the title bar off has no toolbar. AppManager reports each
 * created activity as current and findable by class until it is finished through the manager or
 * destroyed.
 */
package com.telnetro.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnetro.android.R;
import com.telnetro.android.application.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BackableBaseActivityTest {

    public static class TripActivity extends BackableBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new TextView(this));
            // Set after setContentView; the test expects it in tv_title of the title bar.
            setTitle("我的行程");
        }
    }

    public static class FullScreenActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Turned off before setContentView; the test then finds no toolbar in this screen.
            setSetTitleBar(false);
            setContentView(new TextView(this));
        }
    }

    @Test
    public void screenShowsItsTitleBarAndTheBackButtonClosesIt() {
        TripActivity activity = Robolectric.buildActivity(TripActivity.class).setup().get();

        assertEquals("我的行程", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.layout_containert);
        assertTrue(container.getChildAt(0) instanceof TextView);
        assertNotNull(activity.getSupportActionBar());
        View back = activity.findViewById(R.id.ib_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ib_right).getVisibility());

        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openActivitiesStayOnTheStackUntilFinishedOrDestroyed() {
        AppManager manager = AppManager.getAppManager();
        TripActivity trip = Robolectric.buildActivity(TripActivity.class).setup().get();
        // Kept as a controller so the test can later drive it through pause, stop and destroy.
        ActivityController<FullScreenActivity> fullScreen = Robolectric.buildActivity(FullScreenActivity.class).setup();

        assertNull(fullScreen.get().findViewById(R.id.toolbar));
        // The activity created last is the current one.
        assertSame(fullScreen.get(), manager.currentActivity());
        assertSame(trip, manager.getActivity(TripActivity.class));
        // isExitActivity is true while an activity of that class name is tracked.
        assertTrue(manager.isExitActivity(TripActivity.class.getName()));

        // Finishing through the manager both finishes the activity and drops it from tracking.
        manager.finishActivity(trip);
        assertTrue(trip.isFinishing());
        assertNull(manager.getActivity(TripActivity.class));
        assertFalse(manager.isExitActivity(TripActivity.class.getName()));

        // Destroying the activity removes it from the manager as well, without a finishActivity
        // call.
        fullScreen.pause().stop().destroy();
        assertNull(manager.getActivity(FullScreenActivity.class));
    }
}
