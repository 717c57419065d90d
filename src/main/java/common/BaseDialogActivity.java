package common;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.taldeza.dv.activitys.base.ActivityManager;

/**
 * Base of the app's dialog-like screens, tracked by ActivityManager.
 */
public class BaseDialogActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getActivityManager().removeActivity(this);
    }
}
