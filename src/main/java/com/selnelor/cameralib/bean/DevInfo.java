package com.selnelor.cameralib.bean;

/**
 * A device stored on the phone: its Wi-Fi name and password.
 */
public class DevInfo {
    public String ssid;
    public String pwd;

    public DevInfo(String ssid, String pwd) {
        this.ssid = ssid;
        this.pwd = pwd;
    }
}
