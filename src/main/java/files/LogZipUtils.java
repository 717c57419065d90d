package files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the app's log files into a zip archive.
 */
public class LogZipUtils {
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
}
