package com.mitavia.baselibrary.util.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.mitavia.baselibrary.LenzUI;

/**
 * Services of this app, named by class name.
 */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) LenzUI.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void startService(String className) {
        Context context = LenzUI.getContext();
        context.startService(new Intent().setClassName(context, className));
    }
}
