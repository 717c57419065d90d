/*
 * Download callbacks for a screen, picked by code; only 16, PhotoActivity, acts. Each callback
 * posts to the UI thread. onProgress updates the bar and percent text. onSuccess decodes the photo
 * from dir/name into the view and hides the progress views. onFailure hides them and toasts a
 * fixed message.
 */
package support;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.taldeza.dv.activitys.backplay.PhotoActivity;
import com.xingchepaipai.hicam.R;

import java.io.File;

/**
 * Download listener of a screen (called on the download's thread, acting on the UI thread);
 * the code tells which: 16 is PhotoActivity's photo into dir/name.
 */
public class DownloadListener {
    private final Activity activity;
    private final String dir;
    private final String name;
    private final int code;

    public DownloadListener(Activity activity, String dir, String name, int code) {
        this.activity = activity;
        this.dir = dir;
        this.name = name;
        this.code = code;
    }

    public void onProgress(int percent) {
        // Callbacks arrive on the download's thread, so every view change is posted to the UI
        // thread.
        activity.runOnUiThread(() -> {
            switch (code) {
                case 16:
                    // With code 16, activity must be a PhotoActivity or the cast throws.
                    PhotoActivity photo = (PhotoActivity) activity;
                    photo.progressBar.setProgress(percent);
                    // The percent is shown as text; 42 shows "42%".
                    photo.progressText.setText(percent + "%");
                    break;
                default:
                    break;
            }
        });
    }

    public void onSuccess(File file) {
        activity.runOnUiThread(() -> {
            switch (code) {
                case 16:
                    PhotoActivity photo = (PhotoActivity) activity;
                    // The bitmap is read from dir joined with name. decodeFile returns null for an
                    // unreadable image, which leaves the view empty.
                    photo.photoView.setImageBitmap(BitmapFactory.decodeFile(new File(dir, name).getPath()));
                    photo.progressBar.setVisibility(View.GONE);
                    photo.progressText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        });
    }

    public void onFailure(String error) {
        activity.runOnUiThread(() -> {
            switch (code) {
                case 16:
                    PhotoActivity photo = (PhotoActivity) activity;
                    photo.progressBar.setVisibility(View.GONE);
                    photo.progressText.setVisibility(View.GONE);
                    // The error string is not shown; the toast always uses the same message.
                    Toast.makeText(activity, R.string.photo_download_failed, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        });
    }
}
