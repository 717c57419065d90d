/*
 * Counts the started activities of the whole application to report when the app comes to the front
 * or goes to the background. register stores the listener and then hooks these callbacks into the
 * application; only the started and stopped callbacks act.
 */
package com.taldeza.dv.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front (first started activity) and goes to the background
 * (last started activity stopped).
 */
public class AppFrontBackHelper implements Application.ActivityLifecycleCallbacks {
    private OnAppStatusListener listener;
    /**
     * Number of activities between onStart and onStop.
     */
    private int started;

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    public void register(Application application, OnAppStatusListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the step from 0 to 1 fires onFront;
        // when one activity opens another, the new one starts before the old one stops, so the
        // count never reaches zero in between.
        if (started++ == 0 && listener != null) {
            listener.onFront();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: A starts (1), B starts (2), A stops (1), B stops (0, onBack).
        if (--started == 0 && listener != null) {
            listener.onBack();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
