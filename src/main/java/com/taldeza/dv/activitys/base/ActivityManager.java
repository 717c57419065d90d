package com.taldeza.dv.activitys.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, added by the base screens on create and removed on destroy.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getActivityManager() {
        return INSTANCE;
    }

    public synchronized void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every tracked activity. */
    public synchronized void removeAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** Finishes the tracked activities of that class. */
    public synchronized void popActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
