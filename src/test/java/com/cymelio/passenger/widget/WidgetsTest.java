/*
 * Three Robolectric tests of the app's own widgets in a plain Activity: EasySwitchButton tells its
 * listener only when tapped, MyOnKeyListener keeps a dialog open on the back key, and
 * ExtendedHorizontalScrollView reports when it reaches or leaves each end.
 */
package com.cymelio.passenger.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aTapTogglesAndTellsTheListenerButSetCheckedDoesNot() {
        EasySwitchButton button = new EasySwitchButton(activity, null);
        List<Boolean> told = new ArrayList<>();
        button.setOnCheckChangedListener((view, isOpened) -> told.add(isOpened));
        // setChecked changes the state without calling the listener. The two taps then go true to
        // false to true, so the listener hears false and then true.
        button.setChecked(true);
        assertTrue(button.isChecked());
        assertTrue(told.isEmpty());

        button.performClick();
        assertFalse(button.isChecked());
        button.performClick();
        assertEquals(List.of(false, true), told);
    }

    @Test
    public void theBackKeyDoesNotCloseADialog() {
        Dialog dialog = new Dialog(activity);
        dialog.setOnKeyListener(new MyOnKeyListener());
        dialog.show();
        // Lets the dialog finish showing before the key events arrive; both the down and the up of
        // the back key are sent.
        ShadowLooper.idleMainLooper();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theScrollBarTellsWhenItReachesOrLeavesAnEnd() {
        ExtendedHorizontalScrollView bar = new ExtendedHorizontalScrollView(activity, null);
        View cars = new View(activity);
        // A 1000-wide child in a 300-wide bar can scroll from 0 to 700.
        cars.setMinimumWidth(1000);
        bar.addView(cars);
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 300, 50);
        List<String> told = new ArrayList<>();
        bar.setScrollStateListener(new ExtendedHorizontalScrollView.IScrollStateListener() {
            public void onScrollMostLeft() { told.add("mostLeft"); }
            public void onScrollFromMostLeft() { told.add("fromLeft"); }
            public void onScrollMostRight() { told.add("mostRight"); }
            public void onScrollFromMostRight() { told.add("fromRight"); }
        });
        // scrollTo is clamped at 700. Moving from 0 to the right end reports leaving the left and
        // reaching the right, 100 reports leaving the right, and 0 reports reaching the left.
        bar.scrollTo(900, 0);
        bar.scrollTo(100, 0);
        bar.scrollTo(0, 0);
        assertEquals(List.of("fromLeft", "mostRight", "fromRight", "mostLeft"), told);
    }
}
