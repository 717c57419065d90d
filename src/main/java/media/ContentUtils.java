package media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the file path that a content provider keeps in its "_data" column.
 */
public class ContentUtils {
    /** The "_data" value of the first matching row, or null when there is none. */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = "_data";
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection,
                selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index < 0 ? null : cursor.getString(index);
            }
        }
        return null;
    }
}
