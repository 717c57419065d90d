package callback;

import com.taldeza.dv.activitys.debug.ActivateSpeechActivity;

/**
 * What SpeechRecorder reports (link up, device messages) handed to its owner; the code tells
 * which owner: 11 is ActivateSpeechActivity.
 */
public class RecorderCallback {
    private final int code;
    private final Object owner;

    public RecorderCallback(int code, Object owner) {
        this.code = code;
        this.owner = owner;
    }

    /** The phone joined the device's Wi-Fi. */
    public void onConnected() {
        switch (code) {
            case 11:
                ActivateSpeechActivity.handleConnected((ActivateSpeechActivity) owner);
                break;
            default:
                break;
        }
    }

    /** A message about the device link. */
    public void onMessage(String data) {
        switch (code) {
            case 11:
                ActivateSpeechActivity.sendSpeechMessage((ActivateSpeechActivity) owner, data);
                break;
            default:
                break;
        }
    }
}
