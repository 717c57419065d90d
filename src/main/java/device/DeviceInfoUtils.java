package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.selnelor.cameralib.utils.LogWriteFile;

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

    /** The Wi-Fi the phone is on (the device's network), without the quotes Android adds. */
    public static String getSsid(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getSSID().replace("\"", "");
    }

    /** The stored firmware version of the device. */
    public static String getFirmwareVersion(Context context) {
        return prefs(context).getString("firmware_version", "");
    }

    /** The stored firmware version code of the device. */
    public static int getFirmwareVersionCode(Context context) {
        return prefs(context).getInt("firmware_version_code", 0);
    }

    /** The stored package name of the device's firmware. */
    public static String getDevicePackageName(Context context) {
        return prefs(context).getString("device_package_name", "");
    }

    /** A stored value of the default's type (String, Integer, Boolean, Long or Float). */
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

    /** Appends a line to the app's log file. */
    public static void writeLog(String msg) {
        LogWriteFile.write("DeviceInfo", msg);
    }
}
