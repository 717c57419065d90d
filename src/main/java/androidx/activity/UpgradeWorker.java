/*
 * Polls the device's getDeviceInfo about once a second until it answers, then updates the owning
 * screen on its UI thread. Code 19 casts the owner to DevOtaHttp and keeps polling until that
 * activity is destroyed. Code 25 casts it to FirmwareUpgradeEeasytechActivity, stores the package,
 * version name and version code in preferences, and gives up once wifiTimeout has passed since
 * wifiCheckTime. The owner must be the type its code expects, or the cast throws
 * ClassCastException.
 */
package androidx.activity;

import android.app.Activity;
import android.view.View;

import com.selnelor.cameralib.device.DeviceProtocol;
import com.selnelor.cameralib.utils.GlobalData;
import com.taldeza.dv.activitys.DevOtaHttp;
import com.taldeza.dv.activitys.aboutdevice.FirmwareUpgradeEeasytechActivity;
import com.xingchepaipai.hicam.R;

import java.util.Map;

import device.DeviceInfoUtils;

/**
 * Worker runnables of the firmware upgrade screens; the code tells which.
 */
public class UpgradeWorker implements Runnable {
    /**
     * Delay between two polls, in milliseconds.
     */
    private static final long RETRY_MS = 1000;
    private final int code;
    private final Activity owner;

    public UpgradeWorker(int code, Activity owner) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public void run() {
        DeviceProtocol protocol = GlobalData.CAMERA_DEVICE.getDeviceProtocol();
        switch (code) {
            case 19: { // DevOtaHttp: wait until the device answers on the link, then allow the upload
                DevOtaHttp activity = (DevOtaHttp) owner;
                // If the screen is destroyed first, the loop ends and no UI update follows.
                while (!activity.isDestroyed()) {
                    if (protocol.getDeviceInfo() != null) {
                        // Records when the device last answered.
                        activity.lastTime = System.currentTimeMillis();
                        activity.runOnUiThread(() -> activity.findViewById(R.id.upload).setEnabled(true));
                        return;
                    }
                    pause();
                }
                break;
            }
            case 25: { // FirmwareUpgradeEeasytechActivity: read and store the device info until the timeout
                FirmwareUpgradeEeasytechActivity activity = (FirmwareUpgradeEeasytechActivity) owner;
                // Both fields must be set before the worker starts. For example, with
                // wifiCheckTime 10000 and wifiTimeout 15000 ms, polling stops once the clock
                // reaches 25000.
                while (System.currentTimeMillis() - activity.wifiCheckTime < activity.wifiTimeout) {
                    Map<String, String> info = protocol.getDeviceInfo();
                    if (info != null) {
                        // A missing versionCode is stored as 0. A non-numeric one throws
                        // NumberFormatException, which ends the worker with no UI update.
                        DeviceInfoUtils.prefs(activity).edit()
                                .putString(DeviceInfoUtils.KEY_DEVICE_PACKAGE, info.get("packageName"))
                                .putString(DeviceInfoUtils.KEY_FIRMWARE_VERSION, info.get("versionName"))
                                .putInt(DeviceInfoUtils.KEY_DEVICE_VERSION_CODE,
                                        Integer.parseInt(info.getOrDefault("versionCode", "0")))
                                .apply();
                        DeviceInfoUtils.writeLogFile(activity.tag, "设备信息:" + info, "logDevUpgrade.txt");
                        // Views are changed only on the UI thread, and checkSupportedDevice runs
                        // before the button is enabled.
                        activity.runOnUiThread(() -> {
                            activity.checkSupportedDevice();
                            activity.upgradeButton.setEnabled(true);
                            activity.progressBar.setVisibility(View.GONE);
                        });
                        return;
                    }
                    pause();
                }
                DeviceInfoUtils.writeLogFile(activity.tag, "获取设备信息超时", "logDevUpgrade.txt");
                activity.runOnUiThread(() -> {
                    activity.statusMessage = activity.getString(R.string.dev_upgrade_timeout);
                    activity.messageText.setText(activity.statusMessage);
                    activity.progressBar.setVisibility(View.GONE);
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * The interrupt flag is restored after an interrupted sleep, so code further up can still see
     * it.
     */
    private static void pause() {
        try {
            Thread.sleep(RETRY_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
