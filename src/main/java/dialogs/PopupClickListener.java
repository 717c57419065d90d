package dialogs;

import android.view.View;

import com.selnelor.cameralib.ui.dialog.PopupWinforPreviewActivity;

/**
 * The entries of PopupWinforPreviewActivity: 0 to 7 return the entry as the result and close,
 * 8 (cancel) closes without a result.
 */
public class PopupClickListener implements View.OnClickListener {
    private final PopupWinforPreviewActivity activity;
    private final int code;

    public PopupClickListener(PopupWinforPreviewActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (code != 8) {
            PopupWinforPreviewActivity.returnResult(activity, code);
        }
        activity.finish();
    }
}
