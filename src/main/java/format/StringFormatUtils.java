package format;

import logging.LogUtil;

/**
 * String building with a log line on the way.
 */
public class StringFormatUtils {

    /** Appends text to builder and logs the whole line under tag. */
    public static void appendAndLog(StringBuilder builder, String text, String tag) {
        builder.append(text);
        LogUtil.log(tag, builder.toString());
    }

    /** Logs msg under tag and returns a new builder that starts with start. */
    public static StringBuilder logAndStart(String tag, String msg, String start) {
        LogUtil.log(tag, msg);
        return new StringBuilder(start);
    }
}
