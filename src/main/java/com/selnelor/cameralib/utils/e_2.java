package com.selnelor.cameralib.utils;

/**
 * The device link's state: a is the one link, its i the Wi-Fi it is on, whose c is the device's
 * SSID as the link holds it (in WifiConfiguration's quoted form).
 */
public class e_2 {
    public static final e_2 a = new e_2();
    public final Wifi i = new Wifi();

    /** The Wi-Fi of the link. */
    public static class Wifi {
        public String c = "";
    }
}
