package com.mitavia.baselibrary.ui.widget.utils;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Values of the current theme.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * The dimension, in pixels, that the context's theme gives attr; -1 (MATCH_PARENT) if the
     * theme has none.
     */
    public static int resolveDimension(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, -1);
        } finally {
            a.recycle();
        }
    }
}
