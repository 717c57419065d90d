package format;

/**
 * String building helpers.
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
}
