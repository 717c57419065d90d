/*
 * Keeps, in one static field, which kind of device the app drives; it starts as DRIVING_RECORD,
 * the enum's only constant, until set.
 */
package com.selnelor.cameralib.utils;

/**
 * The kind of device the app drives.
 */
public class DeviceType {
    public enum Devices { DRIVING_RECORD }

    private static Devices currentDevice = Devices.DRIVING_RECORD;

    public static void setCurrentDevice(Devices device) {
        currentDevice = device;
    }

    public static Devices getCurrentDevice() {
        return currentDevice;
    }
}
