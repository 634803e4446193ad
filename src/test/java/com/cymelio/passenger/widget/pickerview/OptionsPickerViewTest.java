/*
 * Drives the options picker dialog and the two sharing pickers under Robolectric by acting on
 * their views directly, then checks the values the wheels show and the indexes handed to the
 * select listener. The helper wheel looks up a NumberPicker in the most recently shown dialog, so
 * it is used only after show(). The helper submit clicks the submit button and then runs the main
 * looper. The field picked is the one piece of shared state: a test's listener fills it, and it
 * stays null until that happens.
 */
package com.cymelio.passenger.widget.pickerview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.cymelio.passenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OptionsPickerViewTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own freshly
     * set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Null until a select listener fires; the cancel check in the second test relies on that.
     */
    private int[] picked;

    /**
     * Copies into a real ArrayList, because Arrays.asList alone gives a fixed-size list view of
     * the array.
     */
    private static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Looks in the latest dialog only, so after a second show() it finds the wheels of the newest
     * dialog.
     */
    private NumberPicker wheel(int id) {
        return (NumberPicker) ShadowDialog.getLatestDialog().findViewById(id);
    }

    private void submit() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        // Runs whatever the click left queued on the main looper, so picked and the dialog's
        // showing state are settled before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void linkedColumnsFollowTheFirstAndReturnTheChosenIndexes() {
        OptionsPickerView<String> picker = new OptionsPickerView<>(activity);
        // Nested data: two days, then each day's hours (today has three, tomorrow one), then the
        // minutes for each of those hours; the trailing true is the setting under test, with which
        // the later columns follow the first.
        picker.setPicker(list("今天", "明天"),
                list(list("20", "21", "22"), list("08")),
                list(list(list("00"), list("00", "30"), list("00", "10", "20")), list(list("00", "30"))), true);
        picker.setLabels("", "点", "分");
        // Index 2 of today's hours is "22", whose minutes are "00", "10", "20"; with the "分" label
        // from setLabels appended, those are the three values checked next.
        picker.setSelectOptions(0, 2, 1);
        picker.setOnoptionsSelectListener((o1, o2, o3) -> picked = new int[]{o1, o2, o3});
        picker.show();
        assertArrayEquals(new String[]{"00分", "10分", "20分"}, wheel(R.id.options3).getDisplayedValues());

        // the user turns the first wheel to 明天: the hours and minutes of that day replace today's
        NumberPicker first = wheel(R.id.options1);
        first.setValue(1);
        // NumberPicker.setValue does not call the value-change listener, so the test fetches the
        // picker's own listener through the shadow and calls it, as a user's scroll would.
        shadowOf(first).getOnValueChangeListener().onValueChange(first, 0, 1);
        // Tomorrow has the single hour "08", and that hour has the minutes "00" and "30".
        assertArrayEquals(new String[]{"08点"}, wheel(R.id.options2).getDisplayedValues());
        assertArrayEquals(new String[]{"00分", "30分"}, wheel(R.id.options3).getDisplayedValues());
        submit();

        // Day 1 and hour 0, the only hour tomorrow has; minute index 1 from setSelectOptions is
        // still within the two minutes now shown.
        assertArrayEquals(new int[]{1, 0, 1}, picked);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void oneColumnShowsMapNamesAndCancelPicksNothing() {
        // The picker shows each map's "name" entry as the wheel text, as the check of the first
        // wheel confirms.
        HashMap<String, Object> today = new HashMap<>(), tomorrow = new HashMap<>();
        today.put("name", "12月17日");
        tomorrow.put("name", "12月18日");
        OptionsPickerView<HashMap<String, Object>> picker = new OptionsPickerView<>(activity);
        picker.setPicker(list(today, tomorrow));
        picker.setSelectOptions(1, 0);
        picker.setOnoptionsSelectListener((o1, o2, o3) -> picked = new int[]{o1, o2, o3});
        picker.show();
        assertArrayEquals(new String[]{"12月17日", "12月18日"}, wheel(R.id.options1).getDisplayedValues());
        // With only one list given, the second wheel is GONE.
        assertEquals(View.GONE, wheel(R.id.options2).getVisibility());

        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        // Cancel closes the dialog without calling the listener.
        assertNull(picked);
        // Showing the dialog again keeps the selection from setSelectOptions, so submitting yields
        // index 1, and the unused columns report 0.
        picker.show();
        submit();
        assertArrayEquals(new int[]{1, 0, 0}, picked);
    }

    @Test
    public void sharingPickersKeepTheirBoundsAndSelections() {
        SharingPickerView counts = new SharingPickerView(activity);
        counts.setOnoptionsSelectListener((adult, child, baby) -> picked = new int[]{adult, child, baby});
        counts.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Result order is adult, child, baby; after one minus, one plus and one minus, the
        // expected counts are 1, 1 and 0.
        dialog.findViewById(R.id.iv_adult_minus).performClick();
        dialog.findViewById(R.id.iv_child_plus).performClick();
        dialog.findViewById(R.id.iv_baby_minus).performClick();
        submit();
        assertArrayEquals(new int[]{1, 1, 0}, picked);

        SharingRequestPickerView requests = new SharingRequestPickerView(activity, list("宠物", "大件行李"));
        requests.show();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvItem);
        // getView with a null convertView inflates row 1 ("大件行李"); clicking it marks position 1
        // TRUE and leaves position 0 FALSE.
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals(Boolean.TRUE, requests.getLstSelPosition().get(1));
        assertEquals(Boolean.FALSE, requests.getLstSelPosition().get(0));
        // clearRequest sets the selected flag back to FALSE.
        requests.clearRequest();
        assertEquals(Boolean.FALSE, requests.getLstSelPosition().get(1));
    }
}
