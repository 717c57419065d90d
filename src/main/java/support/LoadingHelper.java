package support;

import android.app.Activity;

import loading.LoadingDialog;

/**
 * Shows the screens' loading dialogs.
 */
public class LoadingHelper {
    private final Activity activity;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    /** Shows a loading dialog with the message and returns it, for the caller to dismiss. */
    public LoadingDialog show(CharSequence message) {
        LoadingDialog dialog = new LoadingDialog(activity, message);
        dialog.show();
        return dialog;
    }
}
