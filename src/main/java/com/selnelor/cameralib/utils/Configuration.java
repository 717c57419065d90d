package com.selnelor.cameralib.utils;

import com.selnelor.cameralib.device.DeviceProtocol;
import com.selnelor.cameralib.device.bean.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The connected device's setup: its protocol and the file items last listed from it.
 */
public class Configuration {
    public static final Configuration instance = new Configuration();
    public static List<FileItem> fileList = new ArrayList<>();

    public DeviceProtocol getProtocol() {
        return GlobalData.CAMERA_DEVICE.getDeviceProtocol();
    }
}
