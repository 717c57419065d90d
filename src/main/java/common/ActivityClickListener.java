package common;

import android.app.Activity;
import android.view.View;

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
            case 6: // PhotoActivity: back
                activity.finish();
                break;
            default:
                break;
        }
    }
}
