package files;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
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
     * Zips a file or a folder's files into dstPath + time + ".zip" and returns that path.
     */
    public static String zipLogs(String logPath, String dstPath) throws IOException {
        File source = new File(logPath);
        File[] files = source.isDirectory() ? source.listFiles() : new File[]{source};
        if (files == null) {
            throw new IOException("no log files at " + logPath);
        }
        String zipPath = dstPath + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".zip";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
        }
        return zipPath;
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
