/*
 * Serves the download conflict screen. Codes 0 and 1 choose between rename and overwrite and
 * mirror the choice on two radio buttons. Code 2 closes with RESULT_CANCELED and code 3 closes
 * with RESULT_OK. The choice stays on the activity until confirm reads it.
 */
package dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnelor.cameralib.ui.dialog.DownloadExceptionActivity;

/**
 * The views of DownloadExceptionActivity: 0 rename (option 1), 1 overwrite (option 2), 2 undo,
 * 3 confirm with the chosen option in the result's "option" extra.
 */
public class DownloadExceptionClickListener implements View.OnClickListener {
    private final DownloadExceptionActivity activity;
    private final int code;

    public DownloadExceptionClickListener(DownloadExceptionActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 0:
            case 1:
                // Rename becomes option 1 and overwrite option 2; both radios are set on each
                // click, so exactly one is checked.
                activity.option = code + 1;
                activity.renameRadio.setChecked(code == 0);
                activity.overloadRadio.setChecked(code == 1);
                break;
            case 2:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            case 3:
                // If neither choice was clicked, option holds whatever value the activity gave it.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("option", activity.option));
                activity.finish();
                break;
            default:
                break;
        }
    }
}
