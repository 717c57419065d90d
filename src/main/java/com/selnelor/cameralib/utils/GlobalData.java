package com.selnelor.cameralib.utils;

import com.selnelor.cameralib.device.CameraDevice;

/**
 * Process-wide objects of the camera library.
 */
public class GlobalData {
    public static final CameraDevice CAMERA_DEVICE = new CameraDevice();
}
