package g3;

import com.selnelor.cameralib.utils.GlobalData;

/**
 * A device command run off the UI thread; the code tells which: 1 starts the live preview,
 * 0 stops it.
 */
public class DeviceRunnable implements Runnable {
    private final int code;

    public DeviceRunnable(int code) {
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
            case 1:
                GlobalData.CAMERA_DEVICE.getDeviceProtocol().setPreview(code == 1);
                break;
            default:
                break;
        }
    }
}
