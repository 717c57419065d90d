package permission;

import java.util.Arrays;
import java.util.List;

/**
 * Turns permission arrays into lists for PermissionUtils.
 */
public class PermissionArrayUtils {
    public static List<String> asList(String[] permissions) {
        return Arrays.asList(permissions);
    }
}
