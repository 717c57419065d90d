/*
 * Runs one step of the speech activation and writes its results back into the activity's public
 * fields (needActivate, activateUrl), where later steps read them. Mode 1 leads on to
 * connectForUrl when the device says activation is needed. Mode 0 stores the URL and hands on to
 * getSpeechActivateId. Mode 3 sends activity.activateId, so that field must be set first. Outcomes
 * reach the screen through the activity's tip, progress and error senders.
 */
package activate;

import com.selnelor.cameralib.device.DeviceProtocol;
import com.selnelor.cameralib.utils.GlobalData;
import com.taldeza.dv.activitys.debug.ActivateSpeechActivity;
import com.xingchepaipai.hicam.R;

import device.DeviceInfoUtils;

/**
 * One step of the speech activation; the mode tells which: 1 asks the device whether activation
 * is needed, 0 gets the activate URL from the device, 2 shows the Wi-Fi dialog (UI thread),
 * 3 sets the activate ID on the device.
 */
public class ActivateTask implements Runnable {
    private final ActivateSpeechActivity activity;
    private final int mode;

    public ActivateTask(ActivateSpeechActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The protocol is fetched before the switch, even for mode 2, which does not use it.
        DeviceProtocol protocol = GlobalData.CAMERA_DEVICE.getDeviceProtocol();
        switch (mode) {
            case 1: {
                // Progress goes false before the blocking query, and every branch below sends true
                // again.
                activity.sendProgressState(false);
                String answer = protocol.needActivate();
                DeviceInfoUtils.writeLog(activity.TAG, "needActivate " + answer);
                // sendCommand returns null when the HTTP request fails, so null means the device
                // gave no answer.
                if (answer == null) {
                    fail(R.string.device_no_answer);
                } else if (answer.trim().equals("1")) {
                    // The answer is trimmed, so "1\n" still counts. Only exactly "1" goes on to
                    // fetch the URL; any other text means activation is not needed.
                    activity.needActivate = 1;
                    activity.connectForUrl();
                } else {
                    activity.needActivate = 0;
                    activity.sendTipMessage(activity.getString(R.string.activate_not_needed));
                    activity.sendProgressState(true);
                }
                break;
            }
            case 0:
                // This value is null if the command failed, and it is stored unchecked for the
                // next step.
                activity.activateUrl = protocol.getActivateUrl();
                DeviceInfoUtils.writeLog(activity.TAG, "activateUrl " + activity.activateUrl);
                ActivateSpeechActivity.getSpeechActivateId(activity, true);
                break;
            case 2:
                ActivateSpeechActivity.showWifiDialog(activity);
                break;
            case 3: {
                String answer = protocol.setActivateId(activity.activateId);
                DeviceInfoUtils.writeLog(activity.TAG, "setActivateId " + answer);
                // Any non-null answer counts as success, whatever its text.
                if (answer == null) {
                    fail(R.string.device_no_answer);
                } else {
                    activity.sendTipMessage(activity.getString(R.string.activate_id_set));
                    activity.sendProgressState(true);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The same text is shown first as a tip and then as an error, and progress is ended in
     * between.
     */
    private void fail(int text) {
        activity.sendTipMessage(activity.getString(text));
        activity.sendProgressState(true);
        activity.sendErrorMessage(activity.getString(text));
    }
}
