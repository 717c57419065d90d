package activate;

import android.view.View;

import com.taldeza.dv.activitys.debug.ActivateSpeechActivity;

/**
 * Clicks of the speech activation screen; the code tells which: 0 back closes, 1 starts the
 * flow again.
 */
public class ActivateClickListener implements View.OnClickListener {
    private final ActivateSpeechActivity activity;
    private final int code;

    public ActivateClickListener(ActivateSpeechActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.connectOrActivate();
                break;
            default:
                break;
        }
    }
}
