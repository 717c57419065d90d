/*
 * Joins the parts in order into one string; a null part appears as the text "null".
 */
package text;

/**
 * String joining for log lines.
 */
public class StringUtils {
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
