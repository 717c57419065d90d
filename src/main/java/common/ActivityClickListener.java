package common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.taldeza.dv.activitys.devmanager.DeviceManagerActivity;

import connection.ConnectState;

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
            case 15: // GuideConnectActivity: start, as its back key
                ConnectState.getInstance(activity).guideShown = true;
                activity.startActivity(new Intent(activity, DeviceManagerActivity.class).putExtra("from", 4));
                activity.finish();
                break;
            case 17: // VideoFusionActivity: back
            case 20: // FileInfoActivity: cancel
                activity.finish();
                break;
            default:
                break;
        }
    }
}
