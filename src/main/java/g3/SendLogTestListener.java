/*
 * Click listener that calls ButtonClickListener.sendLog with the LOG_TEST kind, passing the old
 * debug activity it was built with.
 */
package g3;

import android.view.View;

import com.taldeza.dv.activitys.debug.DebugPreferActivityOld;

/**
 * The old debug page's "send test log" button.
 */
public class SendLogTestListener implements View.OnClickListener {
    private final DebugPreferActivityOld activity;

    public SendLogTestListener(DebugPreferActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ButtonClickListener.sendLog(activity, ButtonClickListener.LOG_TEST);
    }
}
