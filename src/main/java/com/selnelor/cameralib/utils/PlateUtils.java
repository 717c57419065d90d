package com.selnelor.cameralib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.hyperai.hyperlpr3.HyperLPR3;
import com.hyperai.hyperlpr3.bean.Plate;
import com.selnelor.cameralib.bean.PlateLocalBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import ffmpeg.FFmpegCallback;
import files.LogZipUtils;
import fusion.ProgressCallback;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import logging.LogUtil;

/**
 * Plate data of a video (the recogniser run over its frames, kept in a text file) and the FFmpeg
 * run of the export. A plate-data line is "count,width,height" then ";code,x1,y1,x2,y2" per plate,
 * count being the sample's index (samples are 200 ms apart) and width × height the frame's size.
 */
public class PlateUtils {
    private static final String TAG = "PlateUtils";
    /** Set to stop a running extraction. */
    public static volatile boolean isCancelled = false;

    /**
     * Runs the recogniser over the video's frames, one every 200 ms, and writes the samples with
     * plates to filesDir/hyperData/NAME.txt (an empty file when none has any).
     */
    public static void extractHyperData(Context context, String videoPath, String filesDir, ProgressCallback callback) {
        File dir = new File(filesDir, "hyperData");
        dir.mkdirs();
        StringBuilder data = new StringBuilder();
        int samples = getFrameCount(videoPath) * 5;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            try {
                retriever.setDataSource(videoPath);
                for (int count = 0; count < samples && !isCancelled; count++) {
                    Bitmap frame = retriever.getFrameAtTime(count * 200000L, MediaMetadataRetriever.OPTION_CLOSEST);
                    if (frame != null) {
                        Plate[] plates = HyperLPR3.getInstance().plateRecognition(frame);
                        if (plates.length > 0) {
                            data.append(count).append(',').append(frame.getWidth()).append(',').append(frame.getHeight());
                            for (Plate plate : plates) {
                                data.append(';').append(plate.getCode()).append(',').append(plate.getX1()).append(',')
                                        .append(plate.getY1()).append(',').append(plate.getX2()).append(',').append(plate.getY2());
                            }
                            data.append('\n');
                        }
                    }
                    callback.update(count * 100 / samples, true);
                }
            } finally {
                retriever.release();
            }
        } catch (RuntimeException | IOException e) {
            LogUtil.error(TAG, "extract " + videoPath + " " + e);
        }
        try (FileWriter writer = new FileWriter(new File(dir, LogZipUtils.getFileName(videoPath) + ".txt"))) {
            writer.write(data.toString());
        } catch (IOException e) {
            LogUtil.error(TAG, "write plate data " + e);
        }
        callback.update(100, false);
    }

    /** The plate samples of a plate-data file; none when it is missing. */
    public static ArrayList readPlates(String path) {
        ArrayList<PlateLocalBean> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(";");
                String[] head = parts[0].split(",");
                if (head.length < 3) {
                    continue;
                }
                Plate[] plates = new Plate[parts.length - 1];
                for (int i = 1; i < parts.length; i++) {
                    String[] p = parts[i].split(",");
                    plates[i - 1] = new Plate(p[0], Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]), Float.parseFloat(p[4]));
                }
                list.add(new PlateLocalBean(plates, Integer.parseInt(head[0]), Integer.parseInt(head[1]), Integer.parseInt(head[2])));
            }
        } catch (IOException | RuntimeException e) {
            LogUtil.error(TAG, "read plate data " + path + " " + e);
        }
        return list;
    }

    /** A mainland plate: province character, letter, then five or six letters or digits. */
    public static boolean isValidPlate(String code) {
        return code != null && code.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}");
    }

    public static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    /**
     * The video's length in whole seconds from its metadata, the unit the export counts its
     * overlay images in; 0 when it cannot be read.
     */
    public static int getFrameCount(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            try {
                retriever.setDataSource(path);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return duration == null ? 0 : (int) (Long.parseLong(duration) / 1000);
            } finally {
                retriever.release();
            }
        } catch (RuntimeException | IOException e) {
            return 0;
        }
    }

    /** Runs the FFmpeg command; it reports to the callback. */
    public static void execFFmpeg(String[] command, FFmpegCallback callback) {
        RxFFmpegInvoke.getInstance().runCommand(command, callback);
    }
}
