package com.mitavia.baselibrary.util.app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Activity 工具
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The activity behind a context, unwrapping ContextWrappers; null if there is none.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The full class name, as ActivityLifecycleHelper.isExitActivity takes it.
     */
    public static String getClassPackage(Class<?> cls) {
        return cls.getName();
    }
}
