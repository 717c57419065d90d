package com.selnelor.cameralib.utils;

import com.selnelor.cameralib.device.DeviceProtocol;
import com.selnelor.cameralib.device.bean.PreviewToggleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's live streams the preview can toggle between; by default its main stream at the
 * device address.
 */
public class PreviewManager {
    public static final Companion Companion = new Companion();
    private static final PreviewManager INSTANCE = new PreviewManager();

    /** Holder of the one instance. */
    public static class Companion {
        public PreviewManager getInstance() {
            return INSTANCE;
        }
    }

    public List<PreviewToggleInfo> getPreviewToggleList() {
        DeviceProtocol protocol = GlobalData.CAMERA_DEVICE.getDeviceProtocol();
        PreviewToggleInfo main = new PreviewToggleInfo();
        main.setNum(0);
        main.setDesc("main");
        main.setRtsp("rtsp://" + AppConfig.config.serverAddress + (protocol.port > 0 ? ":" + protocol.port : "") + "/live/main");
        main.setHttp(protocol.baseUrl() + "/live/main");
        List<PreviewToggleInfo> list = new ArrayList<>();
        list.add(main);
        return list;
    }
}
