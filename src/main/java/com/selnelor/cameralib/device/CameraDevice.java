package com.selnelor.cameralib.device;

/**
 * The dash cam the app talks to.
 */
public class CameraDevice {
    private final DeviceProtocol protocol = new DeviceProtocol();

    public DeviceProtocol getDeviceProtocol() {
        return protocol;
    }
}
