package com.mitavia.baselibrary.util.display;

import android.content.Context;

import com.mitavia.baselibrary.LenzUI;

/**
 * dp to pixels, rounded to the nearest pixel.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return dp2px(LenzUI.getContext(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
