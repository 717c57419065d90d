package manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities added to it.
 */
public class ActivityCollector {
    public static ActivityCollector instance;
    public final List<Activity> activities = new ArrayList<>();

    /** The argument is not used. */
    public ActivityCollector(int unused) {
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }
}
