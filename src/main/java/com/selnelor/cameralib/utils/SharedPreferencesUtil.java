package com.selnelor.cameralib.utils;

import android.content.Context;

import device.DeviceInfoUtils;

/**
 * The camera library's view of the app's one preference store (see DeviceInfoUtils).
 */
public class SharedPreferencesUtil {
    public static final String KEY_AUTO_TEST_MODEL = "auto_test_model";

    public static int getAutoTestModel(Context context) {
        return DeviceInfoUtils.prefs(context).getInt(KEY_AUTO_TEST_MODEL, 0);
    }

    public static boolean isAgreeXieyi(Context context) {
        return DeviceInfoUtils.isAgreed(context);
    }
}
