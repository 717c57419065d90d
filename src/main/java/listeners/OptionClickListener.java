/*
 * Click handler for the splash screen's agreement options, picked by code. Code 4 is also reached
 * from AgreementCheckListener, where no dialog may be showing. That is why the dismiss is guarded.
 * Navigation follows at once only when requestAppPermissions reports the permission as already
 * held.
 */
package listeners;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.taldeza.dv.activitys.base.ActivityManager;
import com.taldeza.dv.activitys.splash.AgreenActivity;
import com.taldeza.dv.activitys.splash.SplashActivity;

import device.DeviceInfoUtils;

/**
 * The splash screen's agreement options; the code tells which.
 */
public class OptionClickListener implements View.OnClickListener {
    public static final int PERMISSION_REQUEST = 1;
    private final SplashActivity activity;
    private final int code;

    public OptionClickListener(SplashActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 0: // the agreement text
                activity.showPrivacyDialog();
                break;
            case 1: // privacy policy
            case 2: // user agreement
                // The code itself is passed as the agreement extra, so 1 and 2 ask AgreenActivity
                // for different agreements.
                activity.startActivity(new Intent(activity, AgreenActivity.class).putExtra("agreement", code));
                break;
            case 3: // not used: the app closes
                activity.privacyDialog.dismiss();
                // Clears the managed activities before finishing this one.
                ActivityManager.getActivityManager().removeAll();
                activity.finish();
                break;
            case 4: // agree
                DeviceInfoUtils.setAgreed(activity, true);
                // When agreement comes from the checkbox, the dialog may be null or not added, so
                // it is checked before dismissing.
                if (activity.privacyDialog != null && activity.privacyDialog.isAdded()) {
                    activity.privacyDialog.dismiss();
                }
                // Navigates only when requestAppPermissions returns true; otherwise this click
                // does nothing further.
                if (activity.requestAppPermissions(PERMISSION_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    activity.navigateToDeviceManager();
                }
                break;
            default:
                break;
        }
    }
}
