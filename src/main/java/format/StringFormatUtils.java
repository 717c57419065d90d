package format;

import logging.LogUtil;

/**
 * String building helpers, some with a log line on the way.
 */
public class StringFormatUtils {
    /** A builder holding the folder and the separator, to append the file name to. */
    public static StringBuilder joinPath(String dir, String separator) {
        return new StringBuilder(dir).append(separator);
    }

    /** A builder holding the parts one after another. */
    public static StringBuilder concatAll(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder concat(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /** Logs a + b + c + d under tag. */
    public static void logConcat(String a, String b, String c, String d, String tag) {
        LogUtil.info(tag, concat(a, b, c).append(d).toString());
    }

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
