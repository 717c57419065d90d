package com.selnelor.cameralib.utils;

/**
 * Image paths of the camera library.
 */
public class ImgUtils {
    public static String LOCAL_VIDEO_THUMB_CACHE_PATH;
}
