package support;

import android.app.Activity;

import loading.LoadingDialog;

/**
 * Shows a loading dialog over an activity.
 */
public class LoadingHelper {
    public final Activity activity;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    /** Shows a new loading dialog over the activity and returns it. */
    public LoadingDialog show() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        return dialog;
    }
}
