package com.selnelor.cameralib.utils;

/**
 * Process-wide switches of the camera library.
 */
public class Confecting {
    public static boolean isAutoTestToggle = false;
}
