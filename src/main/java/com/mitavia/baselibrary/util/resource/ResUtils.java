package com.mitavia.baselibrary.util.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.mitavia.baselibrary.LenzUI;

/**
 * Resources read through the application context (or the given one).
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(int resId) {
        return LenzUI.getContext().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return LenzUI.getContext().getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return getColor(LenzUI.getContext(), resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
