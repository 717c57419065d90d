/*
 * Stores a caching bar's new value in preferences and shows it in that bar's label. The bar is
 * found by comparing it with the activity's three SeekBar fields. Only code 4 does anything; any
 * other code leaves the listener inert.
 */
package b1;

import android.widget.SeekBar;
import android.widget.TextView;

import com.taldeza.dv.activitys.debug.DebugPreferActivityOld;
import com.xingchepaipai.hicam.R;

import device.DeviceInfoUtils;

/**
 * The old debug page's caching bars; the code tells which use (4: store the moved bar's value).
 */
public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final int code;
    private final DebugPreferActivityOld activity;

    public ProgressSeekListener(int code, DebugPreferActivityOld activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (code) {
            case 4: // store under the bar's own key and show the value in its label
                // The comparison is by identity, so the bars must be assigned to these fields
                // before events arrive; an unknown bar is ignored.
                if (seekBar == activity.liveSeekBar) {
                    // fromUser is not checked, so programmatic changes are stored too.
                    store("live_cache", activity.liveValueText, R.string.live_caching, progress);
                } else if (seekBar == activity.fileSeekBar) {
                    store("file_cache", activity.fileValueText, R.string.file_caching, progress);
                } else if (seekBar == activity.networkSeekBar) {
                    store(DeviceInfoUtils.KEY_NETWORK_CACHING, activity.networkValueText, R.string.network_caching, progress);
                }
                break;
            default:
                break;
        }
    }

    private void store(String key, TextView label, int labelId, int value) {
        DeviceInfoUtils.savePreference(activity.getApplicationContext(), key, value);
        // For a value of 300, the label reads the caching title, a colon, then 300.
        label.setText(activity.getString(labelId) + ":" + value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
