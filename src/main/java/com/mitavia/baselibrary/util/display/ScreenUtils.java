package com.mitavia.baselibrary.util.display;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Hides the status bar for this activity's window.
     */
    public static void requestFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
