package f2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.taldeza.dv.activitys.debug.LiveActivity;
import com.xingchepaipai.hicam.R;

/**
 * Handler callback of a screen's messages; the code tells which: 1 is LiveActivity (5 the
 * device's photo answer, 6 its emergency recording answer: the new state, null on failure).
 */
public class LiveHandlerCallback implements Handler.Callback {
    private final int code;
    private final Object owner;

    public LiveHandlerCallback(int code, Object owner) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (code) {
            case 1:
                LiveActivity activity = (LiveActivity) owner;
                if (msg.obj == null) {
                    Toast.makeText(activity, R.string.device_no_answer, Toast.LENGTH_SHORT).show();
                } else if (msg.what == 5) {
                    Toast.makeText(activity, activity.getString(R.string.live_photo_taken, msg.obj), Toast.LENGTH_SHORT).show();
                } else if (msg.what == 6) {
                    activity.recordButton.setSelected((Boolean) msg.obj);
                }
                return true;
            default:
                return false;
        }
    }
}
