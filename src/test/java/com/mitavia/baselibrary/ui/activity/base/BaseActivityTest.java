/*
 * Checks that BaseActivity wraps whatever is passed to setContentView in a MultipleStatusView,
 * which hides that content while it shows a status text and brings it back with showContent. The
 * helper visibleStatusText finds the status text currently shown by skipping the content view. The
 * second test shows that a second progress-dialog call leaves the first message in place and that
 * dismissing hides the same dialog.
 */
package com.mitavia.baselibrary.ui.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Returns the last visible child other than the content, cast to TextView, or null when none
     * is visible; a visible child that is not a TextView would throw ClassCastException.
     */
    private static TextView visibleStatusText(MultipleStatusView statusView, View content) {
        TextView shown = null;
        for (int i = 0; i < statusView.getChildCount(); i++) {
            View child = statusView.getChildAt(i);
            if (child != content && child.getVisibility() == View.VISIBLE) {
                shown = (TextView) child;
            }
        }
        return shown;
    }

    @Test
    public void contentSwitchesBetweenEmptyNoNetworkAndContent() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TextView content = new TextView(activity);
        activity.setContentView(content);
        MultipleStatusView statusView = activity.getContentLayout();
        // One-element array, because the lambda can only capture an effectively final local but
        // still needs a counter it can change.
        final int[] retries = {0};
        statusView.setOnRetryClickListener(v -> retries[0]++);

        statusView.showEmpty();
        // Showing any status hides the content view.
        assertEquals(View.GONE, content.getVisibility());
        // With no text given, the empty status uses the ui_status_empty string resource.
        assertEquals(activity.getString(R.string.ui_status_empty), visibleStatusText(statusView, content).getText().toString());

        statusView.showNoNetwork("网络错误，点击刷新");
        TextView noNetwork = visibleStatusText(statusView, content);
        assertEquals("网络错误，点击刷新", noNetwork.getText().toString());
        // Clicking the no-network text calls the retry listener exactly once.
        noNetwork.performClick();
        assertEquals(1, retries[0]);

        // Text passed to showEmpty replaces the default empty message.
        statusView.showEmpty("没有找到线路");
        assertEquals("没有找到线路", visibleStatusText(statusView, content).getText().toString());

        statusView.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        // After showContent, no status child stays visible.
        assertEquals(null, visibleStatusText(statusView, content));
    }

    @Test
    public void progressDialogShowsMessageOnceAndDismisses() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.setContentView(new View(activity));

        activity.showProgressDialog("正在加载");
        // This second call does not replace the message: the dialog still reads "正在加载", and
        // ShadowDialog reports it as the latest dialog.
        activity.showProgressDialog("第二次");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在加载", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.avi).getVisibility());

        activity.dismissProgressDialog();
        // dismissProgressDialog hides the dialog instance captured above.
        assertFalse(dialog.isShowing());
    }
}
