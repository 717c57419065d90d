package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selnelor.cameralib.bean.DevInfo;
import com.selnelor.cameralib.utils.LocalDevicePwdManager;
import com.selnelor.cameralib.utils.LogWriteFile;

import java.util.List;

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

    /** A stored value read by the type of its default (Integer, Boolean, Long, Float or String). */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = prefs(context);
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        return prefs.getString(key, (String) defaultValue);
    }

    /** The player's network caching in ms (debug setting "network_cache"). */
    public static Integer getNetworkCaching(Context context) {
        return prefs(context).getInt("network_cache", 500);
    }

    /** The Wi-Fi name of the device stored last, or null when none is stored. */
    public static String getDeviceSsid(Context context) {
        List<DevInfo> devices = LocalDevicePwdManager.getInstance().getLocalDevice(context);
        return devices.isEmpty() ? null : devices.get(devices.size() - 1).ssid;
    }

    /** Appends a line to the speech activation log. */
    public static void writeLog(String tag, String msg) {
        LogWriteFile.write(tag, msg, "logSpeech.txt");
    }
}
