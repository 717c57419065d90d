/*
 * Turns libVLC player events into LiveActivity's status views. When playback starts, both the
 * progress bar and the error text are hidden. On a playback error, the progress bar is hidden and
 * the error text is shown.
 */
package g3;

import android.view.View;

import com.taldeza.dv.activitys.debug.LiveActivity;

import org.videolan.libvlc.MediaPlayer;

/**
 * LiveActivity's player events: playing hides the progress, an error shows error_text.
 */
public class LiveEventListener implements MediaPlayer.EventListener {
    private final LiveActivity activity;

    public LiveEventListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.Playing:
                activity.progressBar.setVisibility(View.GONE);
                activity.errorText.setVisibility(View.GONE);
                break;
            case MediaPlayer.Event.EncounteredError:
                activity.progressBar.setVisibility(View.GONE);
                activity.errorText.setVisibility(View.VISIBLE);
                break;
            // Buffering, stopping and every other event leave both views as they are.
            default:
                break;
        }
    }
}
