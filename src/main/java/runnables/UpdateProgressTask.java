package runnables;

import com.taldeza.dv.activitys.videoclip.VideoFusionActivity;

/**
 * Progress updates run on the UI thread; the code tells which.
 */
public class UpdateProgressTask implements Runnable {
    private final int value;
    private final int code;
    private final VideoFusionActivity activity;

    public UpdateProgressTask(int value, int code, VideoFusionActivity activity) {
        this.value = value;
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (code) {
            case 5: // VideoFusionActivity: the export's circle and percent text
                activity.progressImage.setProgress(value);
                activity.progressText.setText(value + "%");
                break;
            default:
                break;
        }
    }
}
