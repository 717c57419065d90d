package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Tells whether the app holds all of the given permissions.
 */
public class PermissionUtils {
    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
