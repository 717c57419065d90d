package ffmpeg;

import com.taldeza.dv.activitys.videoclip.VideoFusionActivity;

import java.io.File;

import files.LogZipUtils;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import logging.LogUtil;

/**
 * The export's FFmpeg run: its progress fills the bar from the start percentage to 100, its end
 * shares the output and its error shows in the tip text.
 */
public class FFmpegCallback implements RxFFmpegInvoke.IFFmpegListener {
    private final VideoFusionActivity activity;
    private final String outputPath;
    private final int start;

    public FFmpegCallback(VideoFusionActivity activity, String outputPath, int start) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.start = start;
    }

    @Override
    public void onFinish() {
        LogZipUtils.shareFile(activity, new File(outputPath));
        activity.updateProgress(100);
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        activity.updateProgress(Math.min(99, start + progress * (100 - start) / 100));
    }

    @Override
    public void onCancel() {
        LogUtil.info("FFmpegCallback", "cancelled " + outputPath);
    }

    @Override
    public void onError(String message) {
        activity.runOnUiThread(() -> activity.tipText.setText(message));
    }
}
