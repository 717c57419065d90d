/*
 * Compares files by a mode code. Code 5 orders them by last-modified time, newest first. Every
 * other code rates all files equal, so a stable sort keeps their order.
 */
package x;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files; the code tells how.
 */
public class FileComparator implements Comparator<File> {
    private final int code;

    public FileComparator(int code) {
        this.code = code;
    }

    @Override
    public int compare(File a, File b) {
        switch (code) {
            case 5: // newest first
                return Long.compare(b.lastModified(), a.lastModified());
            default:
                return 0;
        }
    }
}
