package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one preference store (the default shared preferences) and the stored device and
 * debug values that the screens read.
 */
public class DeviceInfoUtils {
    public static final String KEY_AGREED = "agree_xieyi";
    public static final String KEY_DEBUG_FLAG = "debug_flag";
    /** The log folder, set by LogWriteFile once it writes. */
    public static String logDir;
    /** The log path handed to feedback, set by LogWriteFile once it writes. */
    public static String logFilePath;

    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static Boolean isAgreed(Context context) {
        return prefs(context).getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean(KEY_AGREED, agreed).apply();
    }

    public static Integer getDebugFlag(Context context) {
        return prefs(context).getInt(KEY_DEBUG_FLAG, 0);
    }
}
