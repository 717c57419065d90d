/*
 * Extracts a video's first frame and scales it down or up to fit inside width × height while
 * keeping its aspect ratio.
 */
package imaging;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {
    /** The video's first frame scaled to fit width × height, or null when there is none. */
    public static Bitmap loadThumbnail(int width, int height, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            Bitmap frame;
            try {
                retriever.setDataSource(videoPath);
                frame = retriever.getFrameAtTime(0);
            } finally {
                // The finally releases the retriever even when setDataSource or getFrameAtTime
                // throws.
                retriever.release();
            }
            if (frame == null) {
                return null;
            }
            // The smaller ratio keeps the aspect: a 1920×1080 frame fitted to 320×320 scales by
            // 1/6, giving 320×180.
            float scale = Math.min((float) width / frame.getWidth(), (float) height / frame.getHeight());
            // Math.max(1, …) stops a very thin frame from rounding a side down to 0 pixels.
            return Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)), Math.max(1, Math.round(frame.getHeight() * scale)), true);
        } catch (Exception e) {
            // Any failure, such as an unreadable path, yields null, just as a missing frame does.
            return null;
        }
    }
}
