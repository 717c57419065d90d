package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selnelor.cameralib.bean.DevInfo;
import com.selnelor.cameralib.utils.LocalDevicePwdManager;
import com.selnelor.cameralib.utils.LogWriteFile;

import java.util.List;

import logging.LogUtil;

/**
 * The app's one preference store (the default shared preferences) and the stored device and
 * debug values that the screens read.
 */
public class DeviceInfoUtils {
    public static final String KEY_AGREED = "agree_xieyi";
    public static final String KEY_DEBUG_FLAG = "debug_flag";
    /** The device info the firmware screen reads from the device. */
    public static final String KEY_DEVICE_PACKAGE = "device_package";
    public static final String KEY_FIRMWARE_VERSION = "firmware_version";
    public static final String KEY_DEVICE_VERSION_CODE = "device_version_code";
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

    public static final String KEY_ADAS_CANVAS_WIDTH = "adas_canvas_width";
    public static final String KEY_ADAS_CANVAS_HEIGHT = "adas_canvas_height";

    /** The device's ADAS canvas width (the coordinates of its ADAS data), 1920 until stored. */
    public static Integer getAdasCanvasWidth(Context context) {
        return prefs(context).getInt(KEY_ADAS_CANVAS_WIDTH, 1920);
    }

    /** The device's ADAS canvas height, 1080 until stored. */
    public static Integer getAdasCanvasHeight(Context context) {
        return prefs(context).getInt(KEY_ADAS_CANVAS_HEIGHT, 1080);
    }

    public static String getDevicePackage(Context context) {
        return prefs(context).getString(KEY_DEVICE_PACKAGE, "");
    }

    public static String getFirmwareVersion(Context context) {
        return prefs(context).getString(KEY_FIRMWARE_VERSION, "");
    }

    public static int getDeviceVersionCode(Context context) {
        return prefs(context).getInt(KEY_DEVICE_VERSION_CODE, 0);
    }

    /** Appends a line to the named file in the app's log folder. */
    public static void writeLogFile(String tag, String msg, String fileName) {
        LogWriteFile.write(tag, msg, fileName);
    }

    public static void logMessage(String tag, String msg) {
        LogUtil.log(tag, msg);
    }

    // About, app/debug settings and the old debug page.
    public static final String KEY_NETWORK_CACHING = "network_caching";
    public static final String KEY_RTSP_MODEL = "rtsp_model";
    public static final String KEY_DECODE_MODEL = "decode_model";
    public static final String KEY_TRANSLATION_TYPE = "translation_type";
    public static final String KEY_DEVICE_MODE = "device_mode";
    /** Shows the test-log button on the old debug page. */
    public static boolean isDebugMode = false;
    /** The link to the device: 0 not connected, any other value connected. */
    public static volatile int connectState = 0;

    /** Reads a stored value in the type of its default (Integer, Boolean, String, Long, Float). */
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

    /** The Wi-Fi name of the device stored last, or null when none is stored. */
    public static String getDeviceSsid(Context context) {
        List<DevInfo> devices = LocalDevicePwdManager.getInstance().getLocalDevice(context);
        return devices.isEmpty() ? null : devices.get(devices.size() - 1).ssid;
    }

    /** Appends a line to the speech activation log. */
    public static void writeLog(String tag, String msg) {
        LogWriteFile.write(tag, msg, "logSpeech.txt");
    }

    /** Stores a value in its own type (Integer, Boolean, String, Long, Float). */
    public static void savePreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static int getFirmwareVersionNumber(Context context) {
        return getDeviceVersionCode(context);
    }

    public static int getFirmwareVersionCode(Context context) {
        return getDeviceVersionCode(context);
    }

    public static String getDevicePackageName(Context context) {
        return getDevicePackage(context);
    }

    public static String getSsid(Context context) {
        String ssid = getDeviceSsid(context);
        return ssid == null ? "" : ssid;
    }

    /** The player's network caching in ms (debug setting). */
    public static Integer getNetworkCaching(Context context) {
        return prefs(context).getInt(KEY_NETWORK_CACHING, 500);
    }

    /** The preview (rtsp) model, 1..3. */
    public static int getPreviewModel(Context context) {
        return prefs(context).getInt(KEY_RTSP_MODEL, 1);
    }

    /** 0 hard decoding, any other value soft. */
    public static int getDecodeModel(Context context) {
        return prefs(context).getInt(KEY_DECODE_MODEL, 0);
    }

    /** 1 translation on the device, any other value in the app. */
    public static int getTranslationType(Context context) {
        return prefs(context).getInt(KEY_TRANSLATION_TYPE, 0);
    }

    public static int getDeviceMode(Context context) {
        return prefs(context).getInt(KEY_DEVICE_MODE, 0);
    }

    public static int getConnectState(Context context) {
        return connectState;
    }

    /** Writes a line to logcat and the app's log file. */
    public static void logDebug(String msg) {
        LogUtil.d("DeviceInfoUtils", msg);
        LogWriteFile.write("DeviceInfoUtils", msg);
    }

    /** Appends a line to the app's log file. */
    public static void writeLog(String msg) {
        LogWriteFile.write("DeviceInfo", msg);
    }
}
