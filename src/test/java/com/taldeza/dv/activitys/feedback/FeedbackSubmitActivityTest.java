/*
 * Submits feedback through the activity to local servers and checks the report and the uploaded
 * zipped log. It also checks the toasts for empty text, an empty answer and an unreachable server.
 * setUp routes HTTP through the local server as a proxy using system properties, and writes a log
 * line so there is something to zip. tearDown closes the server and clears the properties so later
 * tests are not routed through it.
 */
package com.taldeza.dv.activitys.feedback;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.selnelor.cameralib.utils.LogWriteFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.zip.ZipInputStream;

import feedbackstandin.FeedbackStandIn;

@RunWith(RobolectricTestRunner.class)
public class FeedbackSubmitActivityTest {
    private FeedbackStandIn servers;
    private FeedbackSubmitActivity activity;

    @Before
    public void setUp() throws Exception {
        servers = new FeedbackStandIn(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + servers.port());
        LogWriteFile.write("Test", "app log line");
        activity = Robolectric.buildActivity(FeedbackSubmitActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        servers.close();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 seconds in all, running the main looper until a
     * toast or the confirm dialog appears.
     */
    private void submit(String content) throws InterruptedException {
        activity.feedbackContentField.setText(content);
        activity.contactField.setText("a@b.example");
        activity.submitButton.performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null && activity.confirmDialog == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void reportAndZippedLogReachTheServersAndSuccessIsConfirmed() throws Exception {
        submit("no video");
        Map<String, String> report = servers.reports.get(0);
        // problemDesc joins the description and the contact with an underscore. log holds the
        // upload base URL plus the key the activity recorded.
        assertEquals("no video_a@b.example", report.get("problemDesc"));
        assertEquals("https://feedback-logs.example/" + activity.uploadedLogKey, report.get("log"));
        // The uploaded object must be a zip whose first entry is log.txt and holds the log line
        // written in setUp.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(servers.objects.get(activity.uploadedLogKey)));
        assertEquals("log.txt", zip.getNextEntry().getName());
        assertTrue(new String(zip.readAllBytes(), "UTF-8").contains("app log line"));
        // The looper runs before and after the positive button press, so the dialog is shown and
        // its click finishes the activity.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) activity.confirmDialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyContentSendsNothing() throws Exception {
        submit("");
        assertEquals("Please describe the problem", ShadowToast.getTextOfLatestToast());
        // The pause gives any background send time to reach the server, so an empty report list
        // shows that nothing was sent.
        Thread.sleep(300);
        assertTrue(servers.reports.isEmpty());
    }

    @Test
    public void emptyAnswerShowsFailure() throws Exception {
        // answerEmpty makes the server send back an empty answer, and the activity reports that as
        // a failed submission.
        servers.answerEmpty = true;
        submit("x");
        assertEquals("Submitting the feedback failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerShowsError() throws Exception {
        // Closing the server first makes the proxied connection fail, which gives the network
        // error toast.
        servers.close();
        submit("x");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network error: "));
    }
}
