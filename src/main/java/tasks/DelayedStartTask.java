package tasks;

import com.taldeza.dv.activitys.splash.SplashActivity;

/**
 * Delayed steps of the splash screen; the code tells which.
 */
public class DelayedStartTask implements Runnable {
    private final int code;
    private final SplashActivity activity;

    public DelayedStartTask(int code, SplashActivity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (code == 28 && !activity.isFinishing()) {
            activity.navigateToDeviceManager();
        }
    }
}
