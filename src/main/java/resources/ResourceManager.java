package resources;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's bitmap cache.
 */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();
    private final LruCache<String, Bitmap> bitmaps = new LruCache<>(32);

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /** Empties the cache. */
    public void clear() {
        bitmaps.evictAll();
    }
}
