package com.mitavia.baselibrary.util.app;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open library activities: BaseActivity adds itself in onCreate and leaves in
 * onDestroy.
 */
public final class ActivityLifecycleHelper {

    private static ActivityLifecycleHelper sInstance;

    private final Stack<Activity> mActivities = new Stack<>();

    private ActivityLifecycleHelper() {
    }

    public static synchronized ActivityLifecycleHelper getActivityLifecycleHelper() {
        if (sInstance == null) {
            sInstance = new ActivityLifecycleHelper();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * Takes the activity off the stack and finishes it unless it is already finishing.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            mActivities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Whether an activity of this class name is on the stack.
     */
    public boolean isExitActivity(String className) {
        for (Activity activity : mActivities) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The newest activity of this class on the stack, or null.
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i).getClass() == cls) {
                return mActivities.get(i);
            }
        }
        return null;
    }
}
