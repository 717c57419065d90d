package resources;

import com.selnelor.cameralib.utils.ThumbnailCache;

/**
 * The app's bitmap cache (the thumbnails' memory cache).
 */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /** Empties the cache. */
    public void clear() {
        ThumbnailCache.clear();
    }
}
