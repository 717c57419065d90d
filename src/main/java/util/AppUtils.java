package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import support.DownloadListener;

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

    /** A large or extra-large screen counts as a pad. */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True when context is the screen named className and it is in the foreground (resumed). */
    public static boolean isForeground(Context context, String className) {
        return context instanceof FragmentActivity && context.getClass().getName().equals(className)
                && ((FragmentActivity) context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /**
     * Downloads url into dir/name on a worker thread, reporting progress in percent, the file when
     * done, or the failure (the partial file is deleted).
     */
    public static void download(String url, String dir, String name, DownloadListener listener) {
        new Thread(() -> {
            File file = new File(dir, name);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    long total = connection.getContentLengthLong();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            listener.onProgress((int) (done * 100 / total));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                listener.onSuccess(file);
            } catch (IOException e) {
                file.delete();
                listener.onFailure(e.toString());
            }
        }).start();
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
