package base;

import com.selnelor.cameralib.utils.AppConfig;
import com.selnelor.cameralib.utils.Configuration;

import java.io.File;
import java.util.List;

/**
 * Small string, file and list helpers.
 */
public class StringBuilderUtils {
    /** Whether the device protocol in use (the stored protocol name) is the named one. */
    public static boolean hasFeature(AppConfig config, String feature) {
        return feature.equals(Configuration.instance.getProtocol().getProtocolName());
    }

    /** Whether the path names an existing, non-empty file. */
    public static boolean isValid(String path) {
        return path != null && new File(path).length() > 0;
    }

    /** True when path names an existing file. */
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** The item at index, or the last one when the list is shorter. */
    public static Object getBitmapAt(List list, int index) {
        return list.get(Math.min(index, list.size() - 1));
    }

    public static String concat(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }
}
