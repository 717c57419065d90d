package com.selnelor.cameralib.device.bean;

import com.selnelor.cameralib.utils.GlobalData;

/**
 * A file on the device: its name there (served at /files/NAME) and where the phone keeps its copy.
 */
public class FileItem {
    private final String fileName;
    private final String fileLocalPath;

    public FileItem(String fileName, String fileLocalPath) {
        this.fileName = fileName;
        this.fileLocalPath = fileLocalPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public String getFileHttpPath() {
        return GlobalData.CAMERA_DEVICE.getDeviceProtocol().baseUrl() + "/files/" + fileName;
    }
}
