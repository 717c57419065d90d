/*
 * Runnable to be posted to the UI thread that toasts a network error for code 19; any other code
 * does nothing.
 */
package support;

import android.app.Activity;
import android.widget.Toast;

import com.xingchepaipai.hicam.R;

/**
 * Shows an error on the UI thread; code 19 is a failed network request.
 */
public class ShowErrorRunnable implements Runnable {
    private final Activity activity;
    private final int code;
    private final Exception error;

    public ShowErrorRunnable(Activity activity, int code, Exception error) {
        this.activity = activity;
        this.code = code;
        this.error = error;
    }

    @Override
    public void run() {
        switch (code) {
            case 19:
                // The exception's message fills the string's placeholder; an exception without a
                // message shows "null".
                Toast.makeText(activity, activity.getString(R.string.network_request_error, error.getMessage()),
                        Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
