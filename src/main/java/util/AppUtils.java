package util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * App and locale facts.
 */
public class AppUtils {
    public static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return "zh".equals(locale.getLanguage());
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
