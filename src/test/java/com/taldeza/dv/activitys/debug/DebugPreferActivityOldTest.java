/*
 * Drives the older debug screen's buttons, checking the label each toggle shows and the setting it
 * stores. It also covers the log sharing buttons, log trimming and the exit path chosen by
 * connectState. The helpers build log folders with staggered modification times and point
 * DeviceInfoUtils.logDir at them. They also read the file name carried by the chooser intent that
 * sharing starts.
 */
package com.taldeza.dv.activitys.debug;

import static com.xingchepaipai.hicam.R.id.*;
import static device.DeviceInfoUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;
import com.selnelor.cameralib.utils.Switches;
import com.selnelor.cameralib.utils.SharedPreferencesUtil;
import java.io.File;
import logging.LogUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DebugPreferActivityOldTest {
    private final DebugPreferActivityOld a = Robolectric.buildActivity(DebugPreferActivityOld.class).setup().get();

    /**
     * Clicks a button the given number of times and returns the label text afterwards, so cycling
     * toggles can be checked after several steps.
     */
    private String click(int id, int textId, int times) {
        for (int i = 0; i < times; i++) {
            a.findViewById(id).performClick();
        }
        return ((TextView) a.findViewById(textId)).getText().toString();
    }

    private File logs(String name, int files) throws Exception {
        File dir = new File(a.getFilesDir(), name);
        dir.mkdirs();
        for (int i = 0; i < files; i++) {
            File f = new File(dir, "log" + i + ".txt");
            f.createNewFile();
            // Timestamps grow with the index (0, 100000, 200000 ms and so on), so log0 is the
            // oldest and the trimming order is predictable.
            f.setLastModified(100000L * i);
        }
        logDir = dir.getPath();
        return dir;
    }

    private String share(int button) {
        a.findViewById(button).performClick();
        // Sharing starts a chooser whose wrapped send intent carries the file URI; its last
        // segment is the shared file name.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment();
    }

    @Test
    public void sendLogs() throws Exception {
        new File(logs("log", 1), "logUrl.txt").createNewFile();
        assertEquals("logUrl.txt", share(sendLogUtl));
        // Sending the logs shares a zip named log_ followed by digits, while a missing
        // logConnect.txt gives a toast instead.
        assertTrue(share(sendLog).matches("log_\\d+\\.zip"));
        a.findViewById(sendLogConnect).performClick();
        assertEquals("No log file: logConnect.txt", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void togglesCyclesBars() {
        // Logging starts on, so one click turns it off. Each following line clicks one toggle and
        // checks the new label together with the stored value.
        LogUtil.isLogOpen = true;
        assertEquals(":off false", click(logToggle, logState, 1) + " " + LogUtil.isLogOpen);
        assertEquals(":on 1 true", click(btnAutoTestToggle, tvAutoTestToggle, 1) + " "
                + SharedPreferencesUtil.getAutoTestModel(a) + " " + Switches.isAutoTestToggle);
        assertEquals(":device 1", click(btnSetItemTranslation, tvSetItemTranslation, 1) + " " + getTranslationType(a));
        assertEquals("shown true", click(btnHudToggle, tvHudToggle, 1) + " " + getPreference(a, "is_show_hud", false));
        assertEquals("Codec: soft 1", click(btnDecodeToggle, tvDecodeToggle, 1) + " " + getDecodeModel(a));
        assertEquals("Connect model: fluent 0", click(btnConnectModelToggle, tvConnectModelToggle, 1) + " " + getPreference(a, "preview_model", 1));
        // Four clicks on play-back and three on preview cycle through their options and land on
        // model 1.
        assertEquals("Play-back model: 1 1", click(btnPlackBackModelToggle, tvPlackBackModelToggle, 4) + " " + getPreference(a, "play_back_model", 3));
        assertEquals("Preview (rtsp) model: 1 1", click(btnPreviewModelToggle, tvPreviewModelToggle, 3) + " " + getPreviewModel(a));
        // Setting the slider progress stores the value straight away and updates the network
        // label.
        a.networkSeekBar.setProgress(1500);
        a.liveSeekBar.setProgress(800);
        assertEquals("Network caching:1500 1500 800", a.networkValueText.getText() + " " + getNetworkCaching(a) + " " + getPreference(a, "live_cache", 500));
    }

    @Test
    public void trimLogs() throws Exception {
        // Clear leaves five files untouched. With ten files present, the three oldest, log0 to
        // log2, are removed and seven remain.
        File dir = logs("trim", 5);
        a.findViewById(clearLog).performClick();
        assertEquals(5, dir.list().length);
        logs("trim", 10);
        a.findViewById(clearLog).performClick();
        assertEquals(7, dir.list().length);
        assertTrue(new File(dir, "log3.txt").exists() && !new File(dir, "log2.txt").exists());
    }

    @Test
    public void exitByConnectState() {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing() && shadowOf(a).getNextStartedActivity() == null);
        // With connectState set to 1, the action bar's back area resets it to 0 and opens the
        // device scan instead of only finishing.
        connectState = 1;
        a.getActionBar().getCustomView().findViewById(backLayout).performClick();
        assertEquals(0, connectState);
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("DeviceScanActivity"));
    }
}
