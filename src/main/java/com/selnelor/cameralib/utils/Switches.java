package com.selnelor.cameralib.utils;

/**
 * Process-wide switches of the camera library.
 */
public class Switches {
    public static boolean isAutoTestToggle = false;
}
