package format;

import logging.LogUtil;

/**
 * String building with logging.
 */
public class StringFormatUtils {
    /** Logs a + b + c + d under tag. */
    public static void logConcat(String a, String b, String c, String d, String tag) {
        LogUtil.info(tag, concat(a, b, c).append(d).toString());
    }

    public static StringBuilder concat(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /** Appends text to builder and logs it under tag. */
    public static void appendAndLog(StringBuilder builder, String text, String tag) {
        LogUtil.info(tag, builder.append(text).toString());
    }
}
