package common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.taldeza.dv.activitys.feedback.FeedbackActivity;

/**
 * Click handler of the screens' buttons; the code tells which.
 */
public class ActivityClickListener implements View.OnClickListener {
    private final int code;
    private final Activity activity;

    public ActivityClickListener(int code, Activity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 16: // AgreenActivity: back
                activity.finish();
                break;
            case 7: // WebViewChat: back
            case 8: // WebViewConnectHelp: back
                activity.finish();
                break;
            case 14: // FeedbackActivity: the permission bar asks for the storage permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())));
                } else {
                    activity.requestPermissions(((FeedbackActivity) activity).readImagePermissions, 14);
                }
                break;
            default:
                break;
        }
    }
}
