package com.mitavia.baselibrary.util.display;

import android.view.View;

/**
 * Sets the visibility of several views at once; null views are skipped.
 */
public final class VisibilityUtils {

    private VisibilityUtils() {
    }

    public static void setVisible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void setInvisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static void setGone(View... views) {
        setVisibility(View.GONE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
