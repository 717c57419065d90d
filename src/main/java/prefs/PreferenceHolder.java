package prefs;

import camera.CameraSettings;

/**
 * Holds the phone preferences that the splash screen reads.
 */
public class PreferenceHolder {
    public CameraSettings settings = new CameraSettings();
}
