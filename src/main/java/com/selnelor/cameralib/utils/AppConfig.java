package com.selnelor.cameralib.utils;

import android.content.Context;

import adas.AdasDecoder;

import device.DeviceInfoUtils;
import prefs.PreferenceHolder;

/**
 * The app's configuration: the device address (a setting, the preference "server_address") and
 * the phone preferences read by the splash screen.
 */
public class AppConfig {
    public static final String KEY_SERVER_ADDRESS = "server_address";
    public static final String DEFAULT_SERVER_ADDRESS = "192.168.0.1";
    public static final AppConfig config = new AppConfig();
    public static final PreferenceHolder preferences = new PreferenceHolder();

    public String serverAddress = DEFAULT_SERVER_ADDRESS;

    /** Reads the device address setting. */
    public void load(Context context) {
        serverAddress = DeviceInfoUtils.prefs(context).getString(KEY_SERVER_ADDRESS, DEFAULT_SERVER_ADDRESS);
    }

    private final AdasDecoder decoder = new AdasDecoder();

    /** The decoder of recorded ADAS files. */
    public AdasDecoder getDecoder() {
        return decoder;
    }
}
