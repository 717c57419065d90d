package com.selnelor.cameralib.device;

import com.selnelor.cameralib.utils.AppConfig;
import com.selnelor.cameralib.utils.LogHelper;
import com.selnelor.cameralib.utils.LogWriteFile;
import com.taldeza.dv.app.DashCamApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import device.DeviceInfoUtils;

/**
 * The app's HTTP protocol to the dash cam: each command is a GET of
 * http://serverAddress[:port]/cmd/NAME?key=value..., answered with a text body.
 */
public class DeviceProtocol {
    public static final String TAG = "DeviceProtocol";
    public static final int TIMEOUT_MS = 5000;
    /** The device's HTTP port; 0 is the default port. */
    public int port = 0;

    public String baseUrl() {
        return "http://" + AppConfig.config.serverAddress + (port > 0 ? ":" + port : "");
    }

    /** Sends one command with key/value parameters and returns the device's answer, or null. */
    public String sendCommand(String name, String... keyValues) {
        StringBuilder url = new StringBuilder(baseUrl()).append("/cmd/").append(name);
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                url.append(i == 0 ? '?' : '&').append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = connection.getInputStream()) {
                return readAll(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            LogHelper.e(TAG, name + " failed: " + e);
            LogWriteFile.write(TAG, name + " failed: " + e, "logUrl.txt");
            return null;
        }
    }

    /** Tells the device that the app went to the background. */
    public String exitBack() {
        return sendCommand("exitBack");
    }

    /** The stored protocol name (preference last_local_protocol): HiDvr, HimDvr or eeasytechDvr. */
    public String getProtocolName() {
        return DeviceInfoUtils.prefs(DashCamApp.get()).getString("last_local_protocol", "HiDvr");
    }

    /** Asks the device for its info (packageName, versionName, versionCode); null when it does not answer. */
    public Map<String, String> getDeviceInfo() {
        String answer = sendCommand("getDeviceInfo");
        if (answer == null) {
            return null;
        }
        Map<String, String> info = new LinkedHashMap<>();
        for (String line : answer.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                info.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        return info;
    }

    /** Tells the device that the app is still there; returns the device's answer, or null. */
    public String keepAlive() {
        return sendCommand("keepAlive");
    }

    /** Uploads the file at path to the device (POST /upload/NAME); returns the device's answer, or null. */
    public String uploadFile(String path) {
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + "/upload/"
                    + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            try (OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            try (InputStream answer = connection.getInputStream()) {
                return readAll(answer);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            LogHelper.e(TAG, "upload " + path + " failed: " + e);
            LogWriteFile.write(TAG, "upload " + path + " failed: " + e, "logDevUpgrade.txt");
            return null;
        }
    }

    /** Asks whether the device's speech function still needs activation: "1" yes, "0" no. */
    public String needActivate() {
        return sendCommand("needActivate");
    }

    /** The URL of the activation server that hands out the device's speech activation ID. */
    public String getActivateUrl() {
        return sendCommand("getActivateUrl");
    }

    /** Stores the speech activation ID on the device. */
    public String setActivateId(String id) {
        return sendCommand("setActivateId", "id", id);
    }

    /** The key under which a file's thumbnail is cached: its name on the device. */
    public String getThumbnailKey(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Starts (true) or stops (false) the device's live preview stream. */
    public String setPreview(boolean on) {
        return sendCommand(on ? "startPreview" : "stopPreview");
    }

    /** Asks the device to take a photo; answers the photo's name. */
    public String takePhoto() {
        return sendCommand("takePhoto");
    }

    /** Starts (true) or stops (false) an emergency recording on the device. */
    public String setEmergencyRecord(boolean on) {
        return sendCommand("emergencyRecord", "on", on ? "1" : "0");
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
