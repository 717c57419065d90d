package files;

/**
 * File path helpers.
 */
public class LogZipUtils {
    /** The part of path after its last '/'. */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The part of path before its last '/', or null when path is null or has no folder. */
    public static String getDirPath(String path) {
        if (path == null || path.lastIndexOf('/') < 0) {
            return null;
        }
        return path.substring(0, path.lastIndexOf('/'));
    }
}
