/*
 * Mutable holder for an RTSP string, an HTTP string, a description and a number. The strings start
 * as null and the number as 0. No setter validates its input.
 */
package com.selnelor.cameralib.device.bean;

public class PreviewToggleInfo {
    private String rtsp = null;

    private String desc = null;

    private String http = null;

    private int num = 0;

    public String getDesc() {
        return desc;
    }

    public String getHttp() {
        return http;
    }

    public int getNum() {
        return num;
    }

    public String getRtsp() {
        return rtsp;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHttp(String http) {
        this.http = http;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRtsp(String rtsp) {
        this.rtsp = rtsp;
    }
}
