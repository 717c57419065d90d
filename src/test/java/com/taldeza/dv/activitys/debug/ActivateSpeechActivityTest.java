/*
 * Exercises the speech activation activity against a device started by startDevice and a local
 * activation server. It covers a refused activation, a device that needs no activation, and the
 * path where the phone must first join the camera network. setUp saves a known device CAM1,
 * reports CAM1 as the current Wi-Fi and clears DeviceLink's recorded SSID. Tests steer the flow
 * through device.state entries and check device.commands, and tearDown closes the device.
 */
package com.taldeza.dv.activitys.debug;

import static com.taldeza.dv.activitys.aboutdevice.FirmwareUpgradeEeasytechActivityTest.startDevice;
import static com.taldeza.dv.activitys.aboutdevice.FirmwareUpgradeEeasytechActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.wifi.*;
import android.view.View;

import activationstandin.ActivationStandIn;
import com.selnelor.cameralib.bean.DevInfo;
import com.selnelor.cameralib.utils.*;
import com.xingchepaipai.hicam.R;
import devicestandin.DeviceStandIn;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ActivateSpeechActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DeviceStandIn device;

    @Before
    public void setUp() throws Exception {
        device = startDevice(new File(context.getCacheDir(), "device"));
        LocalDevicePwdManager.getInstance().saveLocalDevice(context, new DevInfo("CAM1", "pw"));
        joinWifi("CAM1");
        // Starts DeviceLink with no recorded SSID. The last test shows the activity filling it
        // with the quoted name once it has connected.
        DeviceLink.INSTANCE.wifi.ssid = "";
    }

    @After
    public void tearDown() {
        device.close();
    }

    private WifiManager wifi() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * ShadowWifiInfo sets the SSID that WifiManager.getConnectionInfo reports. The name is given
     * unquoted here, while the configured networks hold it in quotes.
     */
    private void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi()).setConnectionInfo(info);
    }

    private static ActivityController<ActivateSpeechActivity> start() {
        return Robolectric.buildActivity(ActivateSpeechActivity.class).setup();
    }

    @Test
    public void flowEndsInTheServersRefusalShown() throws Exception {
        // Port 0 lets the system pick a free port. The server URL is put into device.state so the
        // device can hand it to the activity.
        try (ActivationStandIn server = new ActivationStandIn(0)) {
            device.state.put("activateUrl", server.url());
            ActivateSpeechActivity a = start().get();
            // Waits for the state text to report an error, then checks that it carries the 403
            // status. It also checks that exactly one request reached the server and that no
            // activation id was sent to the device after the refusal.
            waitFor(() -> a.stateView.getText().toString().contains("error"));
            assertTrue(a.stateView.getText().toString().contains("403"));
            assertEquals(1, server.requests.size());
            assertFalse(device.commands.stream().anyMatch(command -> command.startsWith("setActivateId")));
            assertEquals(View.GONE, a.progressLayout.getVisibility());
        }
    }

    @Test
    public void deviceWithoutNeedOrWithoutUrl() throws Exception {
        // With needActivate 0 the device reports that no activation is needed, so the activity
        // must not ask for the URL.
        device.state.put("needActivate", "0");
        ActivityController<ActivateSpeechActivity> c = start();
        ActivateSpeechActivity a = c.get();
        // The device's answer may come before or after onResume's own tip.
        waitFor(() -> a.tipsView.getText().toString().equals(a.getString(R.string.activate_not_needed))
                || a.tipsView.getText().toString().equals("isNeedActivate != 1 0"));
        assertFalse(device.commands.contains("getActivateUrl"));
        // Pausing and resuming repeats the check, and after the main looper runs, the device's
        // answer text is what remains in the tips.
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("isNeedActivate != 1 0", a.tipsView.getText().toString());

        // This test never put an activateUrl in device.state, so pressing activate with
        // needActivate 1 gets no URL and the retry text is shown.
        device.state.put("needActivate", "1");
        a.activateButton.performClick();
        waitFor(() -> a.stateView.getText().toString().equals("没有获取到URL，请重试"));
        a.findViewById(R.id.backLayout).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutTheLinkConnectsAndGoesOnAlsoFromResume() throws Exception {
        // With the phone on another network, starting the activity adds the CAM1 configuration
        // with the quoted SSID and sends no device command yet.
        joinWifi("HomeNet");
        ActivityController<ActivateSpeechActivity> c = start();
        ActivateSpeechActivity a = c.get();
        assertEquals("\"CAM1\"", wifi().getConfiguredNetworks().get(0).SSID);
        assertTrue(device.commands.isEmpty());
        joinWifi("CAM1");
        // The network change broadcast after rejoining CAM1 lets the activity go on and fetch the
        // activation URL.
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        waitFor(() -> device.commands.contains("getActivateUrl") && a.stateView.length() > 0);

        joinWifi("HomeNet");
        DeviceLink.INSTANCE.wifi.ssid = "";
        // With a URL already held and the link lost again, resume shows progress and reconnects.
        // The SSID is recorded only after the main looper advances three seconds.
        a.activateUrl = "http://127.0.0.1:1/activate";
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.progressLayout.getVisibility());
        assertEquals("", DeviceLink.INSTANCE.wifi.ssid);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("\"CAM1\"", DeviceLink.INSTANCE.wifi.ssid);
    }
}
