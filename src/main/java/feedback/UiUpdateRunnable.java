/*
 * Must run on the UI thread, since both branches show UI: code 0 a failure toast, and code 1 the
 * activity's confirm dialog with a success title and message. Any other code does nothing.
 */
package feedback;

import android.widget.Toast;

import com.taldeza.dv.activitys.feedback.FeedbackSubmitActivity;
import com.xingchepaipai.hicam.R;

/**
 * Shows the feedback report's result on the UI thread: code 0 the failure, 1 the success.
 */
public class UiUpdateRunnable implements Runnable {
    private final FeedbackSubmitActivity activity;
    private final int code;

    public UiUpdateRunnable(FeedbackSubmitActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
                Toast.makeText(activity, R.string.feedback_submit_failed, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // Both strings are resolved from resources when the runnable runs, so they follow
                // the current locale.
                FeedbackSubmitActivity.showConfirmDialog(activity, activity.getString(R.string.feedback_submit_success_title),
                        activity.getString(R.string.feedback_submit_success));
                break;
            default:
                break;
        }
    }
}
