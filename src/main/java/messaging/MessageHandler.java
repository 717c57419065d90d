/*
 * Main-thread Handler whose code picks the screen it serves. Only code 6, ActivateSpeechActivity,
 * is handled. Its messages update tips, progress and state views, or re-check the recorder's Wi-Fi
 * link, calling handleConnected when already on the network and connect otherwise.
 */
package messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.taldeza.dv.activitys.debug.ActivateSpeechActivity;

/**
 * Main-thread handler of a screen's messages; the code tells which screen: 6 is
 * ActivateSpeechActivity.
 */
public class MessageHandler extends Handler {
    private final int code;
    private final Object owner;

    public MessageHandler(int code, Object owner) {
        // Bound to the main looper, so the views can be touched whichever thread sends the
        // message.
        super(Looper.getMainLooper());
        this.code = code;
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages for any code other than 6 are dropped.
        switch (code) {
            case 6:
                // For code 6, owner must be an ActivateSpeechActivity or the cast throws.
                handleActivate((ActivateSpeechActivity) owner, msg);
                break;
            default:
                break;
        }
    }

    private static void handleActivate(ActivateSpeechActivity activity, Message msg) {
        switch (msg.what) {
            case ActivateSpeechActivity.TIPS_UPDATE:
            case ActivateSpeechActivity.SPEECH_MSG_RECEIVED:
                // Both message kinds must carry a String in msg.obj.
                activity.tipsView.setText((String) msg.obj);
                break;
            case ActivateSpeechActivity.PROGRESS_STATUE: // true hides it
                // Only Boolean.TRUE hides the layout; false, null or any other object shows it.
                activity.progressLayout.setVisibility(Boolean.TRUE.equals(msg.obj) ? View.GONE : View.VISIBLE);
                break;
            case ActivateSpeechActivity.DO_ERROR:
                activity.stateView.setText((String) msg.obj);
                break;
            case 20007: // check the link again
                // When the recorder is already on wifiName, the connected step runs at once;
                // otherwise a join is requested.
                if (activity.recorder.isConnected(activity.wifiName)) {
                    ActivateSpeechActivity.handleConnected(activity);
                } else {
                    activity.recorder.connect(activity.wifiName);
                }
                break;
            default:
                break;
        }
    }
}
