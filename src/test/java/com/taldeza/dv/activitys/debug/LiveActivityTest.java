/*
 * Tests the live preview activity against a device started by startDevice. It checks the VLC
 * options built from stored caching values, the RTSP stream URL, and the preview start and stop
 * commands. It also checks the error shown when the port refuses, and the control buttons. setUp
 * starts a fresh device for each test and tearDown closes it. The activity's libVlc and
 * mediaPlayer fields are read directly for options, media and release state.
 */
package com.taldeza.dv.activitys.debug;

import static com.taldeza.dv.activitys.aboutdevice.FirmwareUpgradeEeasytechActivityTest.startDevice;
import static com.taldeza.dv.activitys.aboutdevice.FirmwareUpgradeEeasytechActivityTest.waitFor;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.selnelor.cameralib.utils.*;
import com.xingchepaipai.hicam.R;
import device.DeviceInfoUtils;
import devicestandin.DeviceStandIn;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DeviceStandIn device;

    @Before
    public void setUp() throws Exception {
        device = startDevice(new File(context.getCacheDir(), "device"));
    }

    @After
    public void tearDown() {
        device.close();
    }

    @Test
    public void playsFirstStreamWithStoredCachingAndTellsDevice() throws Exception {
        // Only live_cache 800 and network_caching 300 are stored. No file caching value is stored,
        // and the options are expected to carry 500 for it.
        DeviceInfoUtils.prefs(context).edit().putInt("live_cache", 800).putInt("network_caching", 300).apply();
        ActivityController<LiveActivity> c = Robolectric.buildActivity(LiveActivity.class).setup();
        LiveActivity a = c.get();
        assertTrue(a.libVlc.options.containsAll(Arrays.asList(
                "--rtsp-tcp", "--live-caching=800", "--file-caching=500", "--network-caching=300")));
        // The stream must point at the device's local port on the /live/main path.
        assertEquals("rtsp://127.0.0.1:" + device.port() + "/live/main", a.mediaPlayer.media.uri.toString());
        waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        waitFor(() -> "1".equals(device.state.get("preview")));

        // Tearing down the activity releases the player and the library, and the device then sees
        // preview switched back to 0.
        c.pause().stop().destroy();
        assertTrue(a.mediaPlayer.released && a.libVlc.released);
        waitFor(() -> "0".equals(device.state.get("preview")));

        // A socket that is bound and then closed leaves a port with nothing listening, so the next
        // activity fails to connect and shows its error text.
        try (ServerSocket closed = new ServerSocket(0)) {
            GlobalData.CAMERA_DEVICE.getDeviceProtocol().port = closed.getLocalPort();
        }
        LiveActivity b = Robolectric.buildActivity(LiveActivity.class).setup().get();
        waitFor(() -> b.errorText.getVisibility() == View.VISIBLE);
    }

    @Test
    public void buttons() throws Exception {
        ActivityController<LiveActivity> c = Robolectric.buildActivity(LiveActivity.class).setup();
        LiveActivity a = c.get();
        a.fullScreenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // A landscape configuration with width above height is fed back. The same instance
        // survives, so the activity handles the change itself, and the top bar is hidden in full
        // screen.
        Configuration landscape = new Configuration(a.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        landscape.screenWidthDp = landscape.screenHeightDp + 1;
        c.configurationChange(landscape);
        assertSame(a, c.get());
        assertEquals(View.GONE, a.topLayout.getVisibility());

        a.findViewById(R.id.info).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("rtsp://127.0.0.1:" + device.port()));

        // Audio turns the volume down to 0, and subtitle selects no track, which is -1.
        a.audioButton.performClick();
        assertEquals(0, a.mediaPlayer.getVolume());
        a.subtitleButton.performClick();
        assertEquals(-1, a.mediaPlayer.getSpuTrack());

        // Snapshot waits for the photo name in the toast. Record turns on emergency recording on
        // the device and selects the button.
        a.snapshotButton.performClick();
        waitFor(() -> context.getString(R.string.live_photo_taken, "PHOTO1.JPG").equals(ShadowToast.getTextOfLatestToast()));
        a.recordButton.performClick();
        waitFor(() -> a.recordButton.isSelected());
        assertEquals("1", device.state.get("emergency"));

        // With the device closed, a second record press gets no answer: the no-answer toast
        // appears and the button stays selected.
        device.close();
        a.recordButton.performClick();
        waitFor(() -> context.getString(R.string.device_no_answer).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.recordButton.isSelected());

        a.findViewById(R.id.icon_back).performClick();
        assertTrue(a.isFinishing());
    }
}
