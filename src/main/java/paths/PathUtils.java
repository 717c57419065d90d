package paths;

/**
 * Path helpers.
 */
public class PathUtils {
    /** The folder followed by a file-name pattern, e.g. "/frame_%d.png". */
    public static String buildPattern(String dir, String pattern) {
        return dir + pattern;
    }
}
