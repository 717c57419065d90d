/*
 * One listener class serves each button of the old debug page, and the constructor's code picks
 * the action. Most cases flip or cycle a value stored through DeviceInfoUtils preferences, then
 * write the new state into a label on the activity. Other cases share log files from
 * DeviceInfoUtils.logDir, open other screens or leave debug mode. Sharing goes through
 * LogZipUtils.shareFile, and a toast is shown when there is nothing to share.
 */
package g3;

import android.content.Intent;
import android.view.View;

import com.selnelor.cameralib.utils.Switches;
import com.selnelor.cameralib.utils.SharedPreferencesUtil;
import com.taldeza.dv.activitys.debug.ActivateSpeechActivity;
import com.taldeza.dv.activitys.debug.DebugPreferActivityOld;
import com.taldeza.dv.activitys.feedback.FeedbackActivity;
import com.xingchepaipai.hicam.R;

import java.io.File;

import device.DeviceInfoUtils;
import files.LogZipUtils;
import l6.MathUtils;
import logging.LogUtil;

/**
 * The old debug page's buttons; the code tells which.
 */
public class ButtonClickListener implements View.OnClickListener {
    /**
     * Names of files inside DeviceInfoUtils.logDir that are passed to sendLog.
     */
    public static final String LOG_SPEECH = "logSpeech.txt";
    public static final String LOG_URL = "logUrl.txt";
    public static final String LOG_PREVIEW = "logPreview.txt";
    public static final String LOG_CONNECT = "logConnect.txt";
    public static final String LOG_TEST = "logTest.txt";
    private final DebugPreferActivityOld activity;
    private final int code;

    public ButtonClickListener(DebugPreferActivityOld activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 0: // send the speech log
                sendLog(activity, LOG_SPEECH);
                break;
            case 1: // connect (preview) model
                // Reads the stored preview_model, which is 1 when unset, and hands it back to
                // setPreviewModel.
                activity.setPreviewModel((int) DeviceInfoUtils.getPreference(activity, "preview_model", 1), true);
                break;
            case 2: // send the whole log folder, zipped
                sendAllLogs();
                break;
            case 3: // send the URL log
                sendLog(activity, LOG_URL);
                break;
            case 4: // clear logs
                DebugPreferActivityOld.trimLogs(activity);
                break;
            case 5: // log on/off
                // The flag is static, so the toggle changes logging for the whole app until it is
                // flipped again.
                LogUtil.isLogOpen = !LogUtil.isLogOpen;
                activity.logStateText.setText(":" + activity.getString(LogUtil.isLogOpen ? R.string.toggle_open : R.string.toggle_close));
                break;
            case 6: { // auto test on/off
                // 1 means on: a stored 1 becomes 0 and any other value becomes 1, and the static
                // Switches flag is kept in step.
                int model = SharedPreferencesUtil.getAutoTestModel(activity) == 1 ? 0 : 1;
                DeviceInfoUtils.savePreference(activity, SharedPreferencesUtil.KEY_AUTO_TEST_MODEL, model);
                Switches.isAutoTestToggle = model == 1;
                activity.autoTestToggleText.setText(":" + activity.getString(model == 1 ? R.string.toggle_open : R.string.toggle_close));
                break;
            }
            case 7: // user feedback
                activity.startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case 8: // translation: app or device
                // A stored 1 becomes 0 and any other value becomes 1; the activity then redraws
                // its label.
                DeviceInfoUtils.savePreference(activity, DeviceInfoUtils.KEY_TRANSLATION_TYPE, DeviceInfoUtils.getTranslationType(activity) == 1 ? 0 : 1);
                activity.updateTranslationText();
                break;
            case 9: // back
                activity.exitDebug();
                break;
            case 10: { // HUD shown/hidden
                // is_show_hud defaults to false, so the first click shows the HUD.
                boolean show = !(boolean) DeviceInfoUtils.getPreference(activity, "is_show_hud", false);
                DeviceInfoUtils.savePreference(activity, "is_show_hud", show);
                activity.hudToggleText.setText(activity.getString(show ? R.string.show : R.string.hide));
                break;
            }
            case 11: // speech activation
                activity.startActivity(new Intent(activity, ActivateSpeechActivity.class));
                break;
            case 12: { // codec: 0 hard, 1 soft
                // 0 is hard and 1 is soft decoding; a stored 0 becomes 1 and anything else becomes
                // 0.
                int decode = DeviceInfoUtils.getDecodeModel(activity) == 0 ? 1 : 0;
                DeviceInfoUtils.savePreference(activity, DeviceInfoUtils.KEY_DECODE_MODEL, decode);
                activity.decodeToggleText.setText(activity.getString(R.string.current_codec_model)
                        + activity.getString(decode == 0 ? R.string.decode_model_hard : R.string.decode_model_soft));
                break;
            }
            case 13: // send the preview log
                sendLog(activity, LOG_PREVIEW);
                break;
            case 14: { // play-back model: next of 1..6
                // Cycles through 1 to 6 with a default of 3, so 3 becomes 4 and 6 becomes 1; the
                // label reads playBackModels[model - 1], so that array needs six entries.
                int model = (int) DeviceInfoUtils.getPreference(activity, "play_back_model", 3) % 6 + 1;
                DeviceInfoUtils.savePreference(activity, "play_back_model", model);
                activity.playBackModelText.setText(activity.getString(R.string.back_play_model) + activity.playBackModels[model - 1]);
                break;
            }
            case 15: { // preview (rtsp) model: next of 1..3
                // The same cycle over 1 to 3: 3 becomes 1 and 1 becomes 2; previewModels needs
                // three entries.
                int model = DeviceInfoUtils.getPreviewModel(activity) % 3 + 1;
                DeviceInfoUtils.savePreference(activity, DeviceInfoUtils.KEY_RTSP_MODEL, model);
                activity.previewModelText.setText(activity.getString(R.string.rtsp_model) + activity.previewModels[model - 1]);
                break;
            }
            case 16: // send the connect log
                sendLog(activity, LOG_CONNECT);
                break;
            default:
                break;
        }
    }

    /** Shares one file of the log folder; a missing file is a toast. */
    public static void sendLog(DebugPreferActivityOld activity, String fileName) {
        File file = new File(DeviceInfoUtils.logDir, fileName);
        // A null folder or a missing file ends in the toast, with the file name appended to the
        // message.
        if (DeviceInfoUtils.logDir == null || !file.isFile()) {
            MathUtils.showToast(activity, activity.getString(R.string.log_file_missing) + fileName);
            return;
        }
        LogZipUtils.shareFile(activity, file);
    }

    private void sendAllLogs() {
        String logDir = DeviceInfoUtils.logDir;
        // Zips only when the folder exists, and the zip goes next to it: logDir "/data/app/logs"
        // gives "/data/app/log_" plus the current milliseconds plus ".zip".
        String zip = logDir == null || !new File(logDir).isDirectory() ? null
                : LogZipUtils.zipLogs(logDir, new File(logDir).getParent() + File.separator + "log_");
        // A missing folder and a failed zip both end here, so the error is logged and the toast
        // names the folder.
        if (zip == null) {
            LogUtil.error("DebugPreferActivityOld", "send log failed, no log folder " + logDir);
            MathUtils.showToast(activity, activity.getString(R.string.log_file_missing) + logDir);
            return;
        }
        LogZipUtils.shareFile(activity, new File(zip));
    }
}
