/*
 * Keeps device-file thumbnails in a process-wide map by thumbnail key; entries stay until clear()
 * empties the whole cache at once.
 */
package com.selnelor.cameralib.utils;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Memory cache of the device files' thumbnails, by key (DeviceProtocol.getThumbnailKey).
 */
public class ThumbnailCache {
    /**
     * ConcurrentHashMap lets loader threads and the UI read and write at once; it rejects a null
     * key or value with a NullPointerException.
     */
    private static final Map<String, Bitmap> CACHE = new ConcurrentHashMap<>();

    /**
     * Null on a miss.
     */
    public static Bitmap get(String key) {
        return CACHE.get(key);
    }

    public static void put(String key, Bitmap bitmap) {
        CACHE.put(key, bitmap);
    }

    public static void clear() {
        CACHE.clear();
    }
}
