package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;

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

    /** The channel the manifest carries as meta-data "CHANNEL"; null when there is none. */
    public static String getChannel(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** Deletes a file; true when it is gone. */
    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
