package com.bumptech.glide;

import com.selnelor.cameralib.bean.DevInfo;
import com.selnelor.cameralib.utils.LocalDevicePwdManager;
import com.taldeza.dv.app.DashCamApp;

/**
 * Wi-Fi check of the firmware screen.
 */
public class WifiCheck {
    /** Whether the phone's current SSID (quotes stripped) is the SSID of a stored device. */
    public static boolean isDeviceSsid(String ssid) {
        String name = ssid.replace("\"", "");
        for (DevInfo info : LocalDevicePwdManager.getInstance().getLocalDevice(DashCamApp.get())) {
            if (name.equals(info.ssid)) {
                return true;
            }
        }
        return false;
    }
}
