/*
 * Submit checks the entered text, copies the two fields into the activity, then on a new thread
 * uploads the compressed log to OSS and sends the report whatever the upload's outcome. Back and
 * the confirm dialog's button close the screen. The dialog callback reuses the view handler, so
 * what it does depends only on the code this instance was built with.
 */
package feedback;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.taldeza.dv.activitys.feedback.FeedbackSubmitActivity;
import com.xingchepaipai.hicam.R;

import java.io.File;

import logging.LogUtil;

/**
 * Clicks of the feedback submit screen: 0 submit, 1 back, 2 the confirm dialog's button.
 */
public class FeedbackSubmitListener implements View.OnClickListener, DialogInterface.OnClickListener {
    /** Log storage (OSS) endpoint and bucket that receive the zipped logs. */
    public static final String OSS_ENDPOINT = "http://oss.example";
    public static final String OSS_BUCKET = "feedback-logs";

    private final FeedbackSubmitActivity activity;
    private final int code;

    public FeedbackSubmitListener(FeedbackSubmitActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 0:
                String content = activity.feedbackContentField.getText().toString();
                // An empty entry stops here with a toast; nothing is stored or sent.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(activity, R.string.feedback_content_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The content goes into problemType and the contact field into problemDetail, both
                // read from the UI thread before the worker starts.
                activity.problemType = content;
                activity.problemDetail = activity.contactField.getText().toString();
                new Thread(() -> {
                    // The report is sent even when the log upload fails; its link then ends in "null".
                    try {
                        activity.credentialProvider = new OSSPlainTextAKSKCredentialProvider("ACCESS_KEY_ID", "ACCESS_KEY_SECRET");
                        activity.ossClient = new OSSClient(activity.getApplicationContext(), OSS_ENDPOINT, activity.credentialProvider);
                        // The object key is "log/" plus the zip's file name, so "/x/log_123.zip"
                        // becomes "log/log_123.zip"; a null compressedLogPath makes new File
                        // throw, which the catch below logs.
                        String key = "log/" + new File(activity.compressedLogPath).getName();
                        activity.ossClient.putObject(OSS_BUCKET, key, activity.compressedLogPath);
                        // Set only after putObject returns, so after any failure uploadedLogKey
                        // keeps its earlier value.
                        activity.uploadedLogKey = key;
                    } catch (Exception e) {
                        LogUtil.error(activity.logTag, "log upload failed " + e);
                    }
                    FeedbackSubmitActivity.submitFeedback(activity);
                }).start();
                break;
            case 1:
            case 2:
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes a null view, which onClick(View) never reads, so the code alone decides; the
        // instance made with code 2 closes the screen.
        onClick((View) null);
    }
}
