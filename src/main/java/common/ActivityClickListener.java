/*
 * Handles clicks for the buttons of several screens: the code given at construction picks the
 * action in onClick, which finishes the screen, opens another, asks for a permission or uploads
 * firmware. Uploads go through uploadFirmware, which calls the device protocol on a new thread and
 * posts the result back to the screen's UI thread.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.selnelor.cameralib.utils.GlobalData;
import com.taldeza.dv.activitys.aboutdevice.FirmwareUpgradeEeasytechActivity;
import com.taldeza.dv.activitys.debug.DbgPreferActivity;
import com.taldeza.dv.activitys.devmanager.DeviceManagerActivity;
import com.taldeza.dv.activitys.feedback.FeedbackActivity;
import com.xingchepaipai.hicam.R;

import connection.ConnectState;
import device.DeviceInfoUtils;

/**
 * Click handler of the screens' buttons; the code tells which.
 */
public class ActivityClickListener implements View.OnClickListener {
    private final int code;
    private final Activity activity;

    public ActivityClickListener(int code, Activity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A code with no case falls to default and does nothing.
        switch (code) {
            case 16: // AgreenActivity: back
                activity.finish();
                break;
            case 15: // GuideConnectActivity: start, as its back key
                // Marks the guide as gone through in the shared ConnectState before opening the
                // device manager and closing this screen.
                ConnectState.getInstance(activity).guideShown = true;
                activity.startActivity(new Intent(activity, DeviceManagerActivity.class).putExtra("from", 4));
                activity.finish();
                break;
            case 6: // PhotoActivity: back
            case 7: // WebViewChat: back
            case 8: // WebViewConnectHelp: back
            case 17: // VideoFusionActivity: back
            case 20: // FileInfoActivity: cancel
                activity.finish();
                break;
            case 3: // DevOtaHttp: upload the firmware named by the localDevPath extra
                // Passes no done action, so only the message text changes after the upload.
                uploadFirmware(activity.getIntent().getStringExtra("localDevPath"),
                        activity.findViewById(R.id.msg), null);
                break;
            case 4: { // FirmwareUpgradeEeasytechActivity: upgrade a supported device
                // The cast requires this listener to be built with a
                // FirmwareUpgradeEeasytechActivity for code 4.
                FirmwareUpgradeEeasytechActivity upgrade = (FirmwareUpgradeEeasytechActivity) activity;
                // An unsupported device gets a message and no upload.
                if (!upgrade.supportedDevice) {
                    upgrade.messageText.setText(R.string.dev_upgrade_unsupported);
                    break;
                }
                // uploading stays true and the dialog stays open until the done action clears and
                // dismisses them on the UI thread.
                upgrade.uploading = true;
                upgrade.progressDialog = upgrade.loadingHelper.show(activity.getString(R.string.dev_upgrade_uploading));
                uploadFirmware(upgrade.localDevPath, upgrade.messageText, () -> {
                    upgrade.uploading = false;
                    if (upgrade.progressDialog != null) {
                        upgrade.progressDialog.dismiss();
                    }
                });
                break;
            }
            // The cast requires a DbgPreferActivity for code 9.
            case 9: // DbgPreferActivity: back
                ((DbgPreferActivity) activity).finishWithResult();
                break;
            case 14: // FeedbackActivity: the permission bar asks for the storage permission
                // From Android 11 on, the all-files-access settings page for this package opens in
                // place of a runtime prompt; before that, FeedbackActivity's permissions are
                // requested with request code 14.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())));
                } else {
                    activity.requestPermissions(((FeedbackActivity) activity).readImagePermissions, 14);
                }
                break;
            default:
                break;
        }
    }

    /** Uploads the file to the device on a worker thread, then shows the result (and runs done) on the UI thread. */
    private void uploadFirmware(String path, TextView message, Runnable done) {
        new Thread(() -> {
            // The call goes to the device and runs off the UI thread; a null answer counts as
            // failure and any other answer as success.
            String answer = GlobalData.CAMERA_DEVICE.getDeviceProtocol().uploadFile(path);
            DeviceInfoUtils.writeLogFile("DevOtaHttp", "上传固件 " + path + ": " + answer, "logDevUpgrade.txt");
            // Views may only be changed on the UI thread, so the text update and done run there.
            activity.runOnUiThread(() -> {
                message.setText(answer != null ? R.string.dev_upgrade_success : R.string.dev_upgrade_failed);
                if (done != null) {
                    done.run();
                }
            });
        }).start();
    }
}
