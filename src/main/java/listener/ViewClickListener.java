/*
 * Click handler for the about screen's rows, picked by code. Code 7 shows a loading dialog and
 * runs UpgradeCheck on a new thread. That thread then posts back to the UI thread to dismiss the
 * dialog and toast the result. The dialog and the press counter live on the activity, so they are
 * shared across listeners.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.taldeza.dv.activitys.aboutapp.AboutAppActivity;
import com.taldeza.dv.activitys.debug.DbgPreferActivity;
import com.taldeza.dv.activitys.splash.AgreenActivity;
import com.xingchepaipai.hicam.R;

import l6.MathUtils;
import logging.LogUtil;
import prefs.SpUtils;
import support.LoadingHelper;
import upgrade.UpgradeCheck;

/**
 * The about screen's rows; the code tells which.
 */
public class ViewClickListener implements View.OnClickListener {
    private final AboutAppActivity activity;
    private final int code;

    public ViewClickListener(AboutAppActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 0: // client version: the fifth press opens the debug settings
                // pressCount is kept on the activity, so presses count across listener instances.
                // The screen opens only on exactly the fifth press; the sixth and later do not
                // open it again.
                if (++activity.pressCount == 5) {
                    activity.startActivity(new Intent(activity, DbgPreferActivity.class));
                }
                break;
            case 1: // user agreement
                activity.startActivity(new Intent(activity, AgreenActivity.class).putExtra("agreement", 2));
                break;
            case 6: // back
                activity.finish();
                break;
            case 7: // check for a newer version
                // Clears the stored upgrade red-dot flag and hides the dot before the check
                // starts.
                SpUtils.put(activity.getApplicationContext(), "redbot_app_check_upgrade", false);
                activity.redDot.setVisibility(View.GONE);
                // Stored on the activity so checkUpgrade can dismiss this dialog later from the UI
                // thread.
                activity.loadingDialog = new LoadingHelper(activity).show(null);
                // The network request blocks, so it runs off the main thread.
                new Thread(this::checkUpgrade).start();
                break;
            default:
                break;
        }
    }

    /** Runs off the main thread; the result is told in a toast. */
    private void checkUpgrade() {
        String message;
        try {
            String version = UpgradeCheck.newerVersion(activity);
            // A null version means the server's versionCode is not higher than the installed one.
            message = version == null ? activity.getString(R.string.upgrade_latest)
                    : activity.getString(R.string.upgrade_available, version);
        } catch (Exception e) {
            LogUtil.error("AboutAppActivity", "upgrade check failed " + e);
            message = activity.getString(R.string.upgrade_check_failed);
        }
        // message is assigned in two branches, so an effectively final copy is needed for the
        // lambda to capture.
        String result = message;
        // Views and toasts must be touched on the UI thread.
        activity.runOnUiThread(() -> {
            activity.loadingDialog.dismiss();
            MathUtils.showToast(activity, result);
        });
    }
}
