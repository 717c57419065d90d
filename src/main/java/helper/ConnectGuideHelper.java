/*
 * Holds the connection guide's activities in the order they were added, keeping duplicates.
 * capacity only sizes the list at first.
 */
package helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the connection guide's activities.
 */
public class ConnectGuideHelper {
    public static ConnectGuideHelper instance;
    public final List<Activity> activities;

    public ConnectGuideHelper(int capacity) {
        activities = new ArrayList<>(capacity);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
