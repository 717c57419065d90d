/*
 * Exports a recorded video with drawn overlays burned in, showing progress on a circular thumbnail
 * of that video. onCreate reads the input video path, ADAS path and surface size from the intent
 * and registers SurfaceCallback on the drawing surface. exportVideo, a static method given the
 * activity, runs the pipeline: extract or reuse plate data, decode ADAS frames, render overlay
 * bitmaps, save them as numbered PNGs, then run an FFmpeg overlay command. The workerThread field
 * works as a run flag that onDestroy clears and exportVideo checks before its costly stages, and
 * updateProgress only lets the bar move forward.
 */
package com.taldeza.dv.activitys.videoclip;

import format.StringFormatUtils;

import fusion.ProgressCallback;
import fusion.SurfaceCallback;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnelor.cameralib.bean.PlateLocalBean;
import com.selnelor.cameralib.ui.CircularProgressBarImageView;
import com.selnelor.cameralib.ui.LicensePlateView;
import com.selnelor.cameralib.ui.SVDrawRectangleEeasytech;
import com.selnelor.cameralib.utils.AppConfig;
import com.selnelor.cameralib.utils.PlateUtils;
import com.xingchepaipai.hicam.R;

import base.BaseActivity;

import common.ActivityClickListener;
import base.StringBuilderUtils;

import ffmpeg.FFmpegCallback;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import runnables.UpdateProgressTask;

import files.LogZipUtils;

import paths.PathUtils;

import adas.FrameData;

import imaging.BitmapUtils;

import resources.ResourceManager;

import device.DeviceInfoUtils;

public class VideoFusionActivity extends BaseActivity {
    public static final int STATE_DEFAULT = 0;
    public String adasPath;
    public String inputPath;
    public CircularProgressBarImageView progressImage;
    public ArrayList plateList;
    public LicensePlateView plateView;
    public TextView progressText;
    public RelativeLayout backLayout;
    public SVDrawRectangleEeasytech svDrawView;
    public TextView titleText;
    public TextView tipText;
    public int surfaceHeight;
    public int surfaceWidth;
    public Thread workerThread;
    /**
     * Stays null until exportVideo decodes ADAS frames; a null or empty list switches the export
     * to plate-only overlays.
     */
    public List frameList = null;

    /**
     * Ignores negatives and any value below the bar's current progress, so stages reporting
     * smaller numbers cannot move it backward; runOnUiThread lets it be called from any thread.
     */
    public final void updateProgress(int progress) {
        if (progress < 0) {
            return;
        }
        if (progress >= this.progressImage.getProgress()) {
            runOnUiThread(new UpdateProgressTask(progress, 5, this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fusion);
        // Keeps the screen on while the export runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.progressImage = findViewById(R.id.cir_progress);
        this.svDrawView = findViewById(R.id.fusionSvdraw);
        this.progressText = findViewById(R.id.tv_progress);
        this.titleText = findViewById(R.id.title_content);
        this.backLayout = findViewById(R.id.backLayout);
        this.plateView = findViewById(R.id.fusion_lp_car);
        this.tipText = findViewById(R.id.tv_fusion_tip);
        this.backLayout.setOnClickListener(new ActivityClickListener(17, this));
        this.titleText.setText("视频导出");
        this.inputPath = getIntent().getStringExtra("inputPath");
        this.adasPath = getIntent().getStringExtra("adasPath");
        // 1920 by 1080 is used when the caller sends no size, and both overlay views are sized to
        // these values.
        this.surfaceWidth = getIntent().getIntExtra("surfaceWidth", 1920);
        this.surfaceHeight = getIntent().getIntExtra("surfaceHeight", 1080);
        this.progressImage.setProgressColor(Color.GREEN);
        this.progressImage.setImageBitmap(BitmapUtils.loadThumbnail(1920, 1080, this.inputPath));
        this.progressImage.setBorderWidth(15.0f);
        this.progressImage.setBackgroundColor(Color.BLACK);
        this.plateView.setLayoutParams(new RelativeLayout.LayoutParams(this.surfaceWidth, this.surfaceHeight));
        this.svDrawView.setLayoutParams(new RelativeLayout.LayoutParams(this.surfaceWidth, this.surfaceHeight));
        // Only configurations with the eeasytechDvr feature pass the stored ADAS canvas size to
        // the drawing view.
        if (StringBuilderUtils.hasFeature(AppConfig.config, "eeasytechDvr")) {
            this.svDrawView.setAdasCanvasWidth(DeviceInfoUtils.getAdasCanvasWidth(getApplicationContext()));
            this.svDrawView.setAdasCanvasHight(DeviceInfoUtils.getAdasCanvasHeight(getApplicationContext()));
        }
        this.svDrawView.getHolder().addCallback(new SurfaceCallback(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Resets the plate cancel flag and stops any FFmpeg run; nulling workerThread makes
        // exportVideo's later checks skip writing and encoding.
        PlateUtils.isCancelled = false;
        RxFFmpegInvoke.getInstance().exit();
        this.workerThread = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Leaving the screen finishes the activity, which reaches onDestroy and stops the export
        // there.
        finish();
    }

    public static void exportVideo(VideoFusionActivity activity) {
        // Stops any FFmpeg run left from an earlier export before starting.
        RxFFmpegInvoke.getInstance().exit();
        String fileName = LogZipUtils.getFileName(activity.inputPath);
        // Plate data is cached per video name under hyperData; extraction only runs when that text
        // file is missing, and otherwise progress jumps straight to 10.
        File file = new File(activity.getFilesDir().getPath() + "/hyperData/" + fileName + ".txt");
        if (!file.exists()) {
            PlateUtils.isCancelled = false;
            PlateUtils.extractHyperData(activity, activity.inputPath, activity.getFilesDir().getPath(), new ProgressCallback(activity, 0));
        } else {
            activity.updateProgress(10);
        }
        String adasFile = activity.adasPath;
        // The same path is read whether the file was just extracted or already cached.
        activity.plateList = PlateUtils.readPlates(file.getPath());
        ResourceManager.getInstance().clear();
        // The configured decoder pairs the ADAS file with the plates, and whether its result is
        // empty decides which overlay branch runs below.
        activity.frameList = AppConfig.config.getDecoder().decode(activity.getApplicationContext(), adasFile, activity.plateList);
        activity.updateProgress(13);
        // cutImage is wiped and recreated on each export so leftover frame_N.png files from a
        // longer earlier run cannot slip into the FFmpeg image sequence.
        File imageDir = new File(activity.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + activity.getApplicationContext().getString(R.string.xingchepaipai_app_name) + File.separator + "cutImage");
        if (imageDir.exists()) {
            PlateUtils.deleteDir(imageDir);
        }
        imageDir.mkdirs();
        String path = imageDir.getPath();
        // cutVideo is kept between runs because a finished export with a matching frame count is
        // reused below.
        File videoDir = new File(activity.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + activity.getApplicationContext().getString(R.string.xingchepaipai_app_name) + File.separator + "cutVideo");
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        String videoDirPath = videoDir.getPath();
        String outputPath = StringFormatUtils.joinPath(videoDirPath, "/").append(LogZipUtils.getFileName(activity.inputPath)).append(".mp4").toString();
        // An existing output that passes isValid and has as many frames as the input is shared as
        // is, and the export ends at 100.
        if (StringBuilderUtils.isValid(outputPath) && PlateUtils.getFrameCount(activity.inputPath) == PlateUtils.getFrameCount(outputPath)) {
            LogZipUtils.shareFile(activity, new File(outputPath));
            activity.updateProgress(100);
            return;
        }
        ArrayList bitmapList = new ArrayList();
        List list = activity.frameList;
        if (list != null && list.size() > 0) {
            List frames = activity.frameList;
            SVDrawRectangleEeasytech drawView = activity.svDrawView;
            ArrayList bitmaps = new ArrayList();
            // Frames are grouped into whole seconds by dividing their offset from the first
            // timestamp by 1000.
            long firstTimestamp = ((FrameData) frames.get(0)).timestamp;
            long lastTimestamp = ((FrameData) frames.get(frames.size() - 1)).timestamp;
            ArrayList pending = new ArrayList();
            int i = 0;
            // Every second of ADAS frames becomes five overlay images
            for (FrameData frameData : (List<FrameData>) frames) {
                // A frame carrying the last timestamp flushes the pending group just as a second
                // boundary does, then starts a new group with itself.
                if (frameData.timestamp == lastTimestamp) {
                    // Each flushed second yields exactly five images: pending renders fill the
                    // slots in order, and missing slots come from getBitmapAt(pending, 1). With 3
                    // pending, slots 0 to 2 are real and slots 3 and 4 are fill.
                    for (int index = 0; index < 5; index++) {
                        if (index > pending.size() - 1) {
                            bitmaps.add(StringBuilderUtils.getBitmapAt(pending, 1));
                        } else {
                            bitmaps.add(pending.get(index));
                        }
                        Log.e("FFmpegUtils", "添加成功" + i);
                    }
                    i++;
                    pending.clear();
                    pending.add(drawView.renderFrame(frameData));
                } else {
                    long timestamp = frameData.timestamp;
                    // Example with first timestamp 10000 and i at 0: a frame at 10400 gives 0, not
                    // 1, so it is queued, while one at 11200 gives 1 and flushes the first second.
                    if ((timestamp - firstTimestamp) / 1000 != i + 1) {
                        Log.e("FFmpegUtils", "count:" + i);
                        pending.add(drawView.renderFrame(frameData));
                    } else {
                        for (int index = 0; index < 5; index++) {
                            if (index > pending.size() - 1) {
                                bitmaps.add(StringBuilderUtils.getBitmapAt(pending, 1));
                            } else {
                                bitmaps.add(pending.get(index));
                            }
                            Log.e("FFmpegUtils", "添加成功" + i);
                        }
                        pending.clear();
                        pending.add(drawView.renderFrame(frameData));
                        i++;
                    }
                }
            }
            Log.e("FFmpegUtils", "bitmapList.size:" + bitmaps.size());
            bitmapList = bitmaps;
        } else {
            // Without ADAS frames, overlays come from plate data alone, with one image for each
            // plate-frame index.
            String source = activity.inputPath;
            ArrayList plates = activity.plateList;
            LicensePlateView licensePlateView = activity.plateView;
            int frameCount = PlateUtils.getFrameCount(source);
            // 30 fps is kept when the extractor throws, no video track exists, or the track
            // reports a rate of 0 or less.
            int frameRate = 30;
            MediaExtractor mediaExtractor = new MediaExtractor();
            try {
                mediaExtractor.setDataSource(source);
                for (int track = 0; track < mediaExtractor.getTrackCount(); track++) {
                    MediaFormat trackFormat = mediaExtractor.getTrackFormat(track);
                    if (trackFormat.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                        mediaExtractor.selectTrack(track);
                        int trackFrameRate = trackFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                        if (trackFrameRate <= 0) {
                            break;
                        }
                        frameRate = trackFrameRate;
                        break;
                    }
                }
            } catch (IOException e) {
                // Keep the default frame rate
            } finally {
                mediaExtractor.release();
            }
            // Runs frameCount * frameRate / 6 times with integer division. For each index the
            // first plate whose getCount matches is drawn; if none matches, an empty overlay sized
            // like the last plate is added, and with no plates at all nothing is added.
            for (int frameIndex = 0; frameIndex < (frameCount * frameRate) / 6; frameIndex++) {
                int index = 0;
                while (true) {
                    if (index >= plates.size()) {
                        break;
                    }
                    if (((PlateLocalBean) plates.get(index)).getCount() == frameIndex) {
                        bitmapList.add(licensePlateView.renderToBitmap(((PlateLocalBean) plates.get(index)).getPlate(), ((PlateLocalBean) plates.get(index)).getWidth(), ((PlateLocalBean) plates.get(index)).getHeight()));
                        break;
                    }
                    if (index == plates.size() - 1) {
                        bitmapList.add(licensePlateView.renderToBitmap(null, ((PlateLocalBean) plates.get(index)).getWidth(), ((PlateLocalBean) plates.get(index)).getHeight()));
                        break;
                    }
                    index++;
                }
            }
        }
        // Skips writing and encoding when workerThread is null, as it is after onDestroy.
        if (activity.workerThread != null) {
            activity.updateProgress(15);
            List frames = activity.frameList;
            // With neither ADAS frames nor plates there is nothing to overlay, so the original
            // video is shared unchanged.
            if (frames == null || frames.size() == 0) {
                ArrayList plates = activity.plateList;
                if (plates == null || plates.size() == 0) {
                    LogZipUtils.shareFile(activity, new File(activity.inputPath));
                    activity.updateProgress(100);
                    return;
                }
            }
            ProgressCallback progressCallback = new ProgressCallback(activity, 1);
            for (int index = 0; index < bitmapList.size(); index++) {
                File frameFile = new File(path, StringBuilderUtils.concat("frame_", index, ".png"));
                try (FileOutputStream fileOutputStream = new FileOutputStream(frameFile)) {
                    ((Bitmap) bitmapList.get(index)).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    Log.d("FFmpegUtils", "保存图像frame_" + index + "成功");
                    // Reports the share of images saved so far; for example, image 50 of 200 gives
                    // 25.
                    progressCallback.update((int) ((float) index / bitmapList.size() * 100.0f), true);
                } catch (IOException e) {
                    // A failed write ends the export with the error shown, since a gap in the
                    // numbered images would cut the overlay short.
                    e.printStackTrace();
                    activity.runOnUiThread(() -> activity.tipText.setText(e.toString()));
                    return;
                }
            }
            ArrayList plates = activity.plateList;
            int width;
            int height;
            // The overlay scale size comes from the first plate's size, or else from the video's
            // metadata; missing metadata or a failed read leaves it at 0 by 0.
            if (plates != null && plates.size() != 0) {
                width = ((PlateLocalBean) activity.plateList.get(0)).getWidth();
                height = ((PlateLocalBean) activity.plateList.get(0)).getHeight();
            } else {
                int[] dimensions = new int[2];
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(activity.inputPath);
                        String widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        if (widthText != null && heightText != null) {
                            dimensions[0] = Integer.parseInt(widthText);
                            dimensions[1] = Integer.parseInt(heightText);
                        }
                    } finally {
                        retriever.release();
                    }
                } catch (Exception e) {
                    dimensions[0] = 0;
                    dimensions[1] = 0;
                }
                width = dimensions[0];
                height = dimensions[1];
            }
            // Checked again because saving the PNGs takes time and onDestroy may have run
            // meanwhile.
            if (activity.workerThread != null) {
                String source = activity.inputPath;
                FFmpegCallback callback = new FFmpegCallback(activity, outputPath, 29);
                // The %d pattern matches the frame_N.png files written above, numbered from 0.
                String framePattern = PathUtils.buildPattern(path, "/frame_%d.png");
                // The video is input 0 and the PNG sequence is input 1 at 5 fps, matching five
                // images per ADAS second. The images are turned into yuva420p to keep alpha,
                // scaled to width:height and overlaid at the top-left. Audio is copied and -y
                // overwrites the output. Splitting on spaces means no path here may contain a
                // space.
                PlateUtils.execFFmpeg(StringFormatUtils.concatAll("ffmpeg -hwaccel mediacodec -i ", source, " -framerate 5 -i ", framePattern, " -filter_complex [1:v]format=yuva420p,scale=").append(width).append(":").append(height).append("[overlay];[0:v][overlay]overlay=0:0 -c:a copy -y ").append(StringFormatUtils.joinPath(videoDirPath, "/").append(LogZipUtils.getFileName(source)).append(".mp4").toString()).toString().split(" "), callback);
            }
        }
    }
}
