package com.githang.statusbar;

import android.app.Activity;

/**
 * Stand-in for StatusBarCompat 0.7 (com.githang:status-bar-compat, not served): the one call the
 * bus screens make, which colours the window's status bar.
 */
public final class StatusBarCompat {

    private StatusBarCompat() {
    }

    public static void setStatusBarColor(Activity activity, int color, boolean lightStatusBar) {
        activity.getWindow().setStatusBarColor(color);
    }
}
