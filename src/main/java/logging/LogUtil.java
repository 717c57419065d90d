/*
 * Static logcat wrappers: d, debug and log write debug lines only while isLogOpen is true, while
 * info and error always write.
 */
package logging;

import android.util.Log;

/**
 * The app's logcat output; isLogOpen switches the debug-level lines.
 */
public class LogUtil {
    /**
     * Setting this false silences d, debug and log, but not info or error.
     */
    public static boolean isLogOpen = true;

    public static void d(String tag, String msg) {
        if (isLogOpen) {
            // String.valueOf writes a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
