package files;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * File helpers: names, folders and sharing.
 */
public class LogZipUtils {
    /** The path's last part, the file name with its extension. */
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

    /** Offers the file to other apps with the system's share sheet. */
    public static void shareFile(Activity activity, File file) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(file.getName().endsWith(".mp4") ? "video/mp4" : "*/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, file.getName()));
    }
}
