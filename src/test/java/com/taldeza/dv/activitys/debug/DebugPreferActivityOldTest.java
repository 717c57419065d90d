package com.taldeza.dv.activitys.debug;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import com.selnelor.cameralib.utils.Confecting;
import com.selnelor.cameralib.utils.SharedPreferencesUtil;
import com.taldeza.dv.activitys.devmanager.DeviceScanActivity;
import com.xingchepaipai.hicam.R;
import device.DeviceInfoUtils;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import logging.LogUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DebugPreferActivityOldTest {
    private final DebugPreferActivityOld a = Robolectric.buildActivity(DebugPreferActivityOld.class).setup().get();

    private String click(int id, int textId) {
        a.findViewById(id).performClick();
        return ((TextView) a.findViewById(textId)).getText().toString();
    }

    private File logDir(String name, int files) throws Exception {
        File dir = new File(a.getFilesDir(), name);
        dir.mkdirs();
        for (int i = 0; i < files; i++) {
            File f = new File(dir, "log" + i + ".txt");
            Files.write(f.toPath(), "x".getBytes());
            f.setLastModified(1000000L * (i + 1));
        }
        DeviceInfoUtils.logDir = dir.getPath();
        return dir;
    }

    private String shared() {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Uri) ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment();
    }

    @Test
    public void sendLogsSharesFileOrZipAndToastsMissing() throws Exception {
        Files.write(new File(logDir("log", 1), "logUrl.txt").toPath(), "u".getBytes());
        a.findViewById(R.id.sendLogUtl).performClick();
        assertEquals("logUrl.txt", shared());
        a.findViewById(R.id.sendLog).performClick();
        assertTrue(shared().matches("log_\\d+\\.zip"));
        a.findViewById(R.id.sendLogConnect).performClick();
        assertEquals("No log file: logConnect.txt", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void togglesAreStoredAndShown() {
        boolean log = LogUtil.isLogOpen;
        assertEquals(log ? ":off" : ":on", click(R.id.logToggle, R.id.logState));
        assertEquals(!log, LogUtil.isLogOpen);
        assertEquals(":on", click(R.id.btnAutoTestToggle, R.id.tvAutoTestToggle));
        assertEquals(1, SharedPreferencesUtil.getAutoTestModel(a));
        assertTrue(Confecting.isAutoTestToggle);
        assertEquals(":device", click(R.id.btnSetItemTranslation, R.id.tvSetItemTranslation));
        assertEquals(1, DeviceInfoUtils.getTranslationType(a));
        assertEquals("shown", click(R.id.btnHudToggle, R.id.tvHudToggle));
        assertEquals(true, DeviceInfoUtils.getPreference(a, "is_show_hud", false));
        assertEquals("Codec: soft", click(R.id.btnDecodeToggle, R.id.tvDecodeToggle));
        assertEquals(1, DeviceInfoUtils.getDecodeModel(a));
        assertEquals("Connect model: fluent", click(R.id.btnConnectModelToggle, R.id.tvConnectModelToggle));
        assertEquals(0, DeviceInfoUtils.getPreference(a, "preview_model", 1));
        a.findViewById(R.id.btnUserFeedBack).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("FeedbackActivity"));
    }

    @Test
    public void modelCyclesWrapAndBarsStore() {
        for (int i = 0; i < 3; i++) {
            click(R.id.btnPlackBackModelToggle, R.id.tvPlackBackModelToggle);
        }
        assertEquals("Play-back model: 6", ((TextView) a.findViewById(R.id.tvPlackBackModelToggle)).getText().toString());
        assertEquals("Play-back model: 1", click(R.id.btnPlackBackModelToggle, R.id.tvPlackBackModelToggle));
        click(R.id.btnPreviewModelToggle, R.id.tvPreviewModelToggle);
        click(R.id.btnPreviewModelToggle, R.id.tvPreviewModelToggle);
        assertEquals("Preview (rtsp) model: 1", click(R.id.btnPreviewModelToggle, R.id.tvPreviewModelToggle));
        assertEquals(1, DeviceInfoUtils.getPreviewModel(a));
        a.networkSeekBar.setProgress(1500);
        a.liveSeekBar.setProgress(800);
        assertEquals(1500, DeviceInfoUtils.getNetworkCaching(a));
        assertEquals(800, DeviceInfoUtils.getPreference(a, "live_cache", 500));
        assertEquals("Network caching:1500", a.networkValueText.getText().toString());
    }

    @Test
    public void trimLogsKeepsSevenNewest() throws Exception {
        File dir = logDir("trim", 5);
        a.findViewById(R.id.clearLog).performClick();
        assertEquals(5, dir.list().length);
        logDir("trim", 10);
        a.findViewById(R.id.clearLog).performClick();
        String[] left = dir.list();
        Arrays.sort(left);
        assertEquals("[log3.txt, log4.txt, log5.txt, log6.txt, log7.txt, log8.txt, log9.txt]", Arrays.toString(left));
    }

    @Test
    public void exitByConnectState() {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        DeviceInfoUtils.connectState = 1;
        DebugPreferActivityOld b = Robolectric.buildActivity(DebugPreferActivityOld.class).setup().get();
        b.getActionBar().getCustomView().findViewById(R.id.backLayout).performClick();
        assertEquals(0, DeviceInfoUtils.connectState);
        assertEquals(DeviceScanActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }
}
