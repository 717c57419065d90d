package com.selnelor.cameralib.utils;

import com.selnelor.cameralib.device.DeviceProtocol;

/**
 * The camera library's current configuration: the protocol of the device in use.
 */
public class Configuration {
    public static final Configuration instance = new Configuration();

    public DeviceProtocol getProtocol() {
        return GlobalData.CAMERA_DEVICE.getDeviceProtocol();
    }
}
