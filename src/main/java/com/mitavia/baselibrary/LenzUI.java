package com.mitavia.baselibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point of the UI library: keeps the application context and a main-thread handler for
 * the widgets and utils that run outside an activity.
 */
public final class LenzUI {
    private static Application sApplication;
    private static Handler sMainHandler;

    private LenzUI() {
    }

    public static void init(Application application) {
        sApplication = application;
        sMainHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return sApplication;
    }

    /**
     * Applies the library theme before the activity's views are created.
     */
    public static void initTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    public static void runOnUiThread(Runnable runnable) {
        sMainHandler.post(runnable);
    }
}
