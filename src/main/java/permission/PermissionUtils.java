package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.util.List;

/**
 * Tells whether the app holds permissions; all-files access (API 30+) is granted in the settings
 * screen, not at runtime.
 */
public class PermissionUtils {
    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            boolean granted = Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? Environment.isExternalStorageManager()
                    : context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }
        return true;
    }
}
