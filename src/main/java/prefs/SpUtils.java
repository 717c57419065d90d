package prefs;

import android.content.Context;

import device.DeviceInfoUtils;

/**
 * Reads and writes single values of the app's one preference store (see DeviceInfoUtils).
 */
public class SpUtils {

    /** The stored value in the type of its default. */
    public static Object get(Context context, String key, Object defaultValue) {
        return DeviceInfoUtils.getPreference(context, key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        DeviceInfoUtils.savePreference(context, key, value);
    }
}
