package common;

import android.app.Activity;
import android.view.View;

import com.taldeza.dv.activitys.debug.DbgPreferActivity;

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
            case 9: // DbgPreferActivity: back
                ((DbgPreferActivity) activity).finishWithResult();
                break;
            default:
                break;
        }
    }
}
