/*
 * Stores the devices saved on the phone as one JSON array under the "local_devices" preference,
 * through a single shared instance; saving reads the whole list, appends to it and writes it all
 * back.
 */
package com.selnelor.cameralib.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnelor.cameralib.bean.DevInfo;

import java.util.ArrayList;
import java.util.List;

import device.DeviceInfoUtils;

/**
 * The devices stored on the phone, kept as JSON under one preference.
 */
public class LocalDevicePwdManager {
    public static final String KEY_LOCAL_DEVICES = "local_devices";
    private static final LocalDevicePwdManager INSTANCE = new LocalDevicePwdManager();

    public static LocalDevicePwdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a new empty list when nothing is stored yet; otherwise Gson rebuilds the DevInfo
     * list from the stored JSON.
     */
    public List<DevInfo> getLocalDevice(Context context) {
        String json = DeviceInfoUtils.prefs(context).getString(KEY_LOCAL_DEVICES, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<DevInfo>>() { }.getType());
    }

    public void saveLocalDevice(Context context, DevInfo info) {
        List<DevInfo> list = getLocalDevice(context);
        // Appends without looking for an existing entry, so saving the same device twice keeps
        // both; DeviceInfoUtils.getDeviceSsid reads the last one.
        list.add(info);
        DeviceInfoUtils.prefs(context).edit().putString(KEY_LOCAL_DEVICES, new Gson().toJson(list)).apply();
    }
}
