package dialogs;

import android.view.View;

import com.selnelor.cameralib.ui.dialog.ConfirmForActivity;

/**
 * The two buttons of ConfirmForActivity: 0 cancel, 1 OK. Each returns its answer and closes.
 */
public class ConfirmClickListener implements View.OnClickListener {
    private final ConfirmForActivity activity;
    private final int code;

    public ConfirmClickListener(ConfirmForActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        ConfirmForActivity.returnResult(activity, code == 1);
        activity.finish();
    }
}
