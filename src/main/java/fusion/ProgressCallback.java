package fusion;

import com.taldeza.dv.activitys.videoclip.VideoFusionActivity;

/**
 * Progress of one export stage, mapped into the bar: code 0 the plate extraction (0 to 10 %),
 * code 1 the overlay PNG writing (15 to 29 %). It never reports less than it did before.
 */
public class ProgressCallback {
    private final VideoFusionActivity activity;
    private final int code;
    private int last = -1;

    public ProgressCallback(VideoFusionActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    /** percent of the stage done; running false when the stage has ended (counts as 100). */
    public void update(int percent, boolean running) {
        int done = running ? percent : 100;
        int progress = code == 0 ? done * 10 / 100 : 15 + done * 14 / 100;
        if (progress > last) {
            last = progress;
            activity.updateProgress(progress);
        }
    }
}
