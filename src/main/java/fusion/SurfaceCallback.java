/*
 * Ties the export to the overlay surface's lifetime. Each surfaceCreated call starts exportVideo
 * on a new thread and stores that thread in activity.workerThread, replacing any earlier
 * reference. Size changes and destruction are ignored.
 */
package fusion;

import android.view.SurfaceHolder;

import com.taldeza.dv.activitys.videoclip.VideoFusionActivity;

/**
 * Starts the export on the worker thread once the overlay surface exists.
 */
public class SurfaceCallback implements SurfaceHolder.Callback {
    private final VideoFusionActivity activity;

    public SurfaceCallback(VideoFusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.workerThread = new Thread(() -> VideoFusionActivity.exportVideo(activity));
        activity.workerThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
