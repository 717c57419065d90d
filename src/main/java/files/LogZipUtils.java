package files;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers: names, folders, zipping the logs and sharing.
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

    /**
     * Zips the file or folder at logPath into dstPath + the current time + ".zip" and returns
     * that path, or null when zipping fails.
     */
    public static String zipLogs(String logPath, String dstPath) {
        String zipPath = dstPath + System.currentTimeMillis() + ".zip";
        File source = new File(logPath);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            File[] files = source.isDirectory() ? source.listFiles() : new File[]{source};
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
            return zipPath;
        } catch (IOException e) {
            return null;
        }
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
