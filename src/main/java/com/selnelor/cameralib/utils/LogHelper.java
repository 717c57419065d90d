/*
 * Thin wrappers over logcat's debug and error levels; String.valueOf turns a null message into the
 * text "null", so Log never receives null.
 */
package com.selnelor.cameralib.utils;

import android.util.Log;

/**
 * Logcat output of the camera library.
 */
public class LogHelper {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
