package base;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.taldeza.dv.activitys.base.ActivityManager;

/**
 * Base of the app's full screens: tracked by ActivityManager, with the hooks the screens override.
 */
public class BaseActivity extends FragmentActivity {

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

    /**
     * Asks for the permissions not yet granted. Returns true, after onPermissionGranted, when all
     * are granted already; otherwise the answer comes to onRequestPermissionsResult.
     */
    public boolean requestAppPermissions(int requestCode, String... permissions) {
        onPermissionsStart();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, requestCode);
                return false;
            }
        }
        onPermissionGranted(requestCode);
        return true;
    }

    public void onPermissionGranted(int requestCode) {
    }

    public void onPermissionsStart() {
    }

    public void onStateChanged(int state) {
    }

    public void onRefresh() {
    }

    public void hideTopBar(int x) {
    }
}
