package base;

import java.io.File;

/**
 * String and file helpers.
 */
public class StringBuilderUtils {
    /** True when path names an existing file. */
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
