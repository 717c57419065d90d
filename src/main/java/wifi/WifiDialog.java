package wifi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.taldeza.dv.activitys.debug.ActivateSpeechActivity;
import com.xingchepaipai.hicam.R;

/**
 * Tells the user to join the device's Wi-Fi (argument "SSID"), with a button that opens the Wi-Fi
 * settings; the hint is also posted as tips (TIPS_UPDATE) to the owner's handler.
 */
public class WifiDialog extends DialogFragment {
    public Handler handler;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String tips = getString(R.string.wifi_dialog_tips, getArguments().getString("SSID"));
        return new AlertDialog.Builder(getActivity())
                .setMessage(tips)
                .setPositiveButton(R.string.wifi_settings, (dialog, which) -> {
                    handler.obtainMessage(ActivateSpeechActivity.TIPS_UPDATE, tips).sendToTarget();
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                })
                .create();
    }
}
