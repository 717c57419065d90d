/*
 * Runs a background loop chosen by an integer code. For code 6, the owner is treated as a
 * KeepAliveService. While its isRunning flag stays true, the loop sends a keepAlive through the
 * global camera device protocol every KEEP_ALIVE_MS whenever isEnable is set, counting and logging
 * each call. Any other code ends the thread at once.
 */
package worker;

import com.selnelor.cameralib.utils.GlobalData;
import com.taldeza.dv.service.KeepAliveService;

import logging.LogUtil;

/**
 * The app's named worker threads; the code tells which.
 */
public class KeepAliveThread extends Thread {
    public static final long KEEP_ALIVE_MS = 3000;
    private final Object owner;
    private final int code;

    public KeepAliveThread(Object owner, String name, int code) {
        super(name);
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 6: { // KeepAliveService: tell the device every few seconds while the service runs
                KeepAliveService service = (KeepAliveService) owner;
                while (service.isRunning) {
                    if (service.isEnable) {
                        service.counter++;
                        LogUtil.log("KeepAliveThread", "keepAlive " + service.counter + ": "
                                + GlobalData.CAMERA_DEVICE.getDeviceProtocol().keepAlive());
                    }
                    // isRunning is checked only after each pause, so clearing it takes effect up
                    // to 3 s later. An interrupt during the sleep ends the thread right away.
                    try {
                        Thread.sleep(KEEP_ALIVE_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
