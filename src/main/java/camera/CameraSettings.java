package camera;

/**
 * Camera settings chosen on the phone.
 */
public class CameraSettings {
    public String downloadQuality = "Small";
}
