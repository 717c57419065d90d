package com.bumptech.glide.manager;

import com.selnelor.cameralib.device.DeviceProtocol;
import com.taldeza.dv.activitys.debug.ActivateSpeechActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import device.DeviceInfoUtils;

/**
 * Background jobs; the code tells which: 2 asks the activation server at the activity's
 * activateUrl for the activate ID (any status of 400 or more comes back as "error" and the status) and, with
 * the flag, continues to fetchActivateId through the activity's handler.
 */
public class BackgroundJob implements Runnable {
    private final int code;
    private final Object owner;
    private final boolean flag;

    public BackgroundJob(int code, Object owner, boolean flag) {
        this.code = code;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (code) {
            case 2:
                ActivateSpeechActivity activity = (ActivateSpeechActivity) owner;
                activity.activateId = requestActivateId(activity.activateUrl);
                DeviceInfoUtils.writeLog(activity.TAG, "activateId " + activity.activateId);
                if (flag) {
                    activity.handler.post(activity::fetchActivateId);
                }
                break;
            default:
                break;
        }
    }

    /** The server's answer, "error" and the status on a refusal, or null without a network. */
    private static String requestActivateId(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(DeviceProtocol.TIMEOUT_MS);
            connection.setReadTimeout(DeviceProtocol.TIMEOUT_MS);
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : null) {
                return in == null ? "error " + connection.getResponseCode() : DeviceProtocol.readAll(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
