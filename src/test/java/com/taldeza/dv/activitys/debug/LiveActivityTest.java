package com.taldeza.dv.activitys.debug;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.selnelor.cameralib.utils.AppConfig;
import com.selnelor.cameralib.utils.GlobalData;
import com.xingchepaipai.hicam.R;
import device.DeviceInfoUtils;
import devicestandin.DeviceStandIn;

import java.io.File;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DeviceStandIn device;

    @Before
    public void setUp() throws Exception {
        device = new DeviceStandIn(0, new File(context.getCacheDir(), "device"));
        AppConfig.config.serverAddress = "127.0.0.1";
        GlobalData.CAMERA_DEVICE.getDeviceProtocol().port = device.port();
    }

    @After
    public void tearDown() {
        device.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void playsTheFirstStreamWithStoredCachingAndTellsTheDevice() throws Exception {
        DeviceInfoUtils.prefs(context).edit().putInt("live_cache", 800).putInt("network_cache", 300).apply();
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class).setup();
        LiveActivity activity = controller.get();
        assertTrue(activity.libVlc.options.containsAll(java.util.Arrays.asList(
                "--rtsp-tcp", "--live-caching=800", "--file-caching=500", "--network-caching=300")));
        assertEquals("rtsp://127.0.0.1:" + device.port() + "/live/main", activity.mediaPlayer.media.uri.toString());
        assertFalse(activity.mediaPlayer.media.hwDecoderEnabled);
        assertSame(activity.videoLayout, activity.mediaPlayer.videoLayout);
        await(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.errorText.getVisibility());
        await(() -> "1".equals(device.state.get("preview")));

        controller.pause().stop().destroy();
        assertTrue(activity.mediaPlayer.released && activity.libVlc.released);
        await(() -> "0".equals(device.state.get("preview")));
    }

    @Test
    public void unreachableStreamShowsTheError() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            GlobalData.CAMERA_DEVICE.getDeviceProtocol().port = closed.getLocalPort();
        }
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        await(() -> activity.errorText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void buttons() throws Exception {
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        activity.fullScreenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.topLayout.getVisibility());

        activity.findViewById(R.id.info).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("rtsp://127.0.0.1:" + device.port()));

        activity.audioButton.performClick();
        assertEquals(0, activity.mediaPlayer.getVolume());
        activity.audioButton.performClick();
        assertEquals(100, activity.mediaPlayer.getVolume());
        activity.subtitleButton.performClick();
        assertEquals(-1, activity.mediaPlayer.getSpuTrack());
        assertTrue(activity.subtitleButton.isSelected());

        activity.snapshotButton.performClick();
        await(() -> context.getString(R.string.live_photo_taken, "PHOTO1.JPG").equals(ShadowToast.getTextOfLatestToast()));
        activity.recordButton.performClick();
        await(() -> activity.recordButton.isSelected());
        assertEquals("1", device.state.get("emergency"));
        activity.recordButton.performClick();
        await(() -> !activity.recordButton.isSelected());
        assertEquals("0", device.state.get("emergency"));

        device.close();
        activity.recordButton.performClick();
        await(() -> context.getString(R.string.device_no_answer).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.recordButton.isSelected());

        activity.findViewById(R.id.icon_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
