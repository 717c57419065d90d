/*
 * Appends timestamped lines to named files under the app's files/log folder, with log.txt as the
 * default file; each write that finds or creates the folder also records the folder's path in
 * DeviceInfoUtils.
 */
package com.selnelor.cameralib.utils;

import com.taldeza.dv.app.DashCamApp;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import device.DeviceInfoUtils;

/**
 * Appends log lines to files in the app's log folder (files/log). The first write sets
 * DeviceInfoUtils.logDir and DeviceInfoUtils.logFilePath.
 */
public class LogWriteFile {
    public static final String DEFAULT_FILE = "log.txt";

    public static void write(String tag, String msg) {
        write(tag, msg, DEFAULT_FILE);
    }

    /**
     * Synchronized, so lines from different threads are appended whole and one after another.
     */
    public static synchronized void write(String tag, String msg, String fileName) {
        // Writes nothing while the application object is not yet available.
        if (DashCamApp.get() == null) {
            return;
        }
        File dir = new File(DashCamApp.get().getFilesDir(), "log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        DeviceInfoUtils.logDir = dir.getAbsolutePath();
        DeviceInfoUtils.logFilePath = dir.getAbsolutePath();
        // The US locale keeps the digits ASCII; a written line reads "<time> tag: msg".
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // The true flag opens the file for appending and creates it when missing.
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (Exception e) {
            LogHelper.e(tag, "write log failed " + e);
        }
    }
}
