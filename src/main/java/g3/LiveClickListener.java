/*
 * Each instance acts for one LiveActivity button, chosen by code. Player and layout buttons act on
 * the UI thread. The two device commands each run on a new thread and post the device's reply to
 * activity.handler with what 5 or 6.
 */
package g3;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Toast;

import com.selnelor.cameralib.device.DeviceProtocol;
import com.selnelor.cameralib.utils.GlobalData;
import com.selnelor.cameralib.utils.PreviewManager;
import com.taldeza.dv.activitys.debug.LiveActivity;

/**
 * LiveActivity's buttons; the code tells which: 0 full screen, 1 back, 2 stream info, 3 mute,
 * 4 subtitles, 5 photo on the device, 6 emergency recording on the device. The device answers
 * come back to the activity's handler (what 5 and 6).
 */
public class LiveClickListener implements View.OnClickListener {
    private final LiveActivity activity;
    private final int code;

    public LiveClickListener(LiveActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        DeviceProtocol protocol = GlobalData.CAMERA_DEVICE.getDeviceProtocol();
        switch (code) {
            case 0:
                // Portrait means going full screen: landscape is requested and the top bar is
                // hidden; from landscape it goes back to portrait and shows the bar.
                boolean full = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
                activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.topLayout.setVisibility(full ? View.GONE : View.VISIBLE);
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                // Only the first preview entry's address is shown, so the list must not be empty.
                String rtsp = PreviewManager.Companion.getInstance().getPreviewToggleList().get(0).getRtsp();
                Toast.makeText(activity, rtsp + "\n" + activity.videoWidth + "x" + activity.videoHeight, Toast.LENGTH_LONG).show();
                break;
            case 3:
                // A non-zero volume means this click mutes (volume 0) and marks the button
                // selected; a muted player goes back to volume 100.
                boolean mute = activity.mediaPlayer.getVolume() != 0;
                activity.mediaPlayer.setVolume(mute ? 0 : 100);
                activity.audioButton.setSelected(mute);
                break;
            case 4:
                // Track -1 turns subtitles off: if any track is on it is switched off and the
                // button marked, otherwise track 0 is chosen.
                boolean off = activity.mediaPlayer.getSpuTrack() != -1;
                activity.mediaPlayer.setSpuTrack(off ? -1 : 0);
                activity.subtitleButton.setSelected(off);
                break;
            case 5:
                new Thread(() -> activity.handler.obtainMessage(5, protocol.takePhoto()).sendToTarget()).start();
                break;
            case 6:
                // The new state is taken from the button before the thread starts; the message
                // carries null when the device gives no answer, else that state.
                boolean record = !activity.recordButton.isSelected();
                new Thread(() -> activity.handler.obtainMessage(6, protocol.setEmergencyRecord(record) == null ? null : record).sendToTarget()).start();
                break;
            default:
                break;
        }
    }
}
