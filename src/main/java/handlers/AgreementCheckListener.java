/*
 * Checkbox listener for the splash screen's agreement. With code 4, checking runs the same path as
 * the agree option, and unchecking clears the stored agreement.
 */
package handlers;

import android.widget.CompoundButton;

import com.taldeza.dv.activitys.splash.SplashActivity;

import device.DeviceInfoUtils;
import listeners.OptionClickListener;

/**
 * The splash screen's agreement checkbox: checking agrees as the dialog's button does.
 */
public class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final int code;
    private final SplashActivity activity;

    public AgreementCheckListener(int code, SplashActivity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only code 4 reacts; with any other code the checkbox does nothing.
        if (code != 4) {
            return;
        }
        if (isChecked) {
            // Reuses OptionClickListener's code 4 branch, so checking stores agreement, dismisses
            // the dialog if shown and requests location permission.
            new OptionClickListener(activity, 4).onClick(buttonView);
        } else {
            // Unchecking only clears the stored flag; no dialog or navigation follows.
            DeviceInfoUtils.setAgreed(activity, false);
        }
    }
}
