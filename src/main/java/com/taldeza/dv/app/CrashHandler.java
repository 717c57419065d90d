package com.taldeza.dv.app;

import android.content.Context;
import android.util.Log;

import com.selnelor.cameralib.utils.LogWriteFile;

/**
 * Default uncaught-exception handler: writes the trace to the exception log, then hands the
 * exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        LogWriteFile.write("CrashHandler", thread.getName() + " " + Log.getStackTraceString(e), "logException.txt");
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
