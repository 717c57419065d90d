/*
 * Sends the feedback page's file input to the system image picker. Each chooser request replaces
 * the callback stored on the activity, then starts the picker under request code 33 so the
 * activity's result handler can answer that callback.
 */
package feedback;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.taldeza.dv.activitys.feedback.FeedbackActivity;

/**
 * Answers the feedback page's file chooser with an image picker; the activity's
 * onActivityResult (request 33) answers the stored callback.
 */
public class FeedbackWebChromeClient extends WebChromeClient {
    private final FeedbackActivity activity;

    public FeedbackWebChromeClient(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        activity.filePathCallback = filePathCallback;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 33);
        // Returning true tells the WebView the chooser is handled here, so the stored callback
        // must later receive a value.
        return true;
    }
}
