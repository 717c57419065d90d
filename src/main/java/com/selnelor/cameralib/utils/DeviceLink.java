package com.selnelor.cameralib.utils;

/**
 * The device link's state: INSTANCE is the one link, its wifi the Wi-Fi it is on, whose ssid is
 * the device's SSID as the link holds it (in WifiConfiguration's quoted form).
 */
public class DeviceLink {
    public static final DeviceLink INSTANCE = new DeviceLink();
    public final Wifi wifi = new Wifi();

    /** The Wi-Fi of the link. */
    public static class Wifi {
        public String ssid = "";
    }
}
