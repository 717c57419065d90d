package com.taldeza.dv.activitys.debug;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import activationstandin.ActivationStandIn;
import com.selnelor.cameralib.bean.DevInfo;
import com.selnelor.cameralib.utils.AppConfig;
import com.selnelor.cameralib.utils.GlobalData;
import com.selnelor.cameralib.utils.LocalDevicePwdManager;
import com.selnelor.cameralib.utils.e_2;
import com.xingchepaipai.hicam.R;
import devicestandin.DeviceStandIn;

import java.io.File;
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
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class ActivateSpeechActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DeviceStandIn device;

    @Before
    public void setUp() throws Exception {
        device = new DeviceStandIn(0, new File(context.getCacheDir(), "device"));
        AppConfig.config.serverAddress = "127.0.0.1";
        GlobalData.CAMERA_DEVICE.getDeviceProtocol().port = device.port();
        LocalDevicePwdManager.getInstance().saveLocalDevice(context, new DevInfo("CAM1", "12345678"));
        joinWifi("CAM1");
        e_2.a.i.c = "";
    }

    @After
    public void tearDown() {
        device.close();
    }

    private void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void flowEndsInTheServersRefusalShown() throws Exception {
        try (ActivationStandIn server = new ActivationStandIn(0)) {
            device.state.put("activateUrl", server.url());
            ActivateSpeechActivity activity = Robolectric.buildActivity(ActivateSpeechActivity.class).setup().get();
            await(() -> text(activity.stateView).contains("error"));
            assertEquals(1, server.requests.size());
            assertEquals(1, activity.needActivate);
            assertNull(activity.activateId);
            assertEquals(View.GONE, activity.progressLayout.getVisibility());
            assertNull(device.state.get("activateId"));
        }
    }

    @Test
    public void deviceWithoutNeedOrWithoutUrl() throws Exception {
        device.state.put("needActivate", "0");
        ActivateSpeechActivity activity = Robolectric.buildActivity(ActivateSpeechActivity.class).setup().get();
        await(() -> text(activity.tipsView).equals(activity.getString(R.string.activate_not_needed)));
        assertFalse(device.commands.contains("getActivateUrl"));

        device.state.put("needActivate", "1");
        activity.activateButton.performClick();
        await(() -> text(activity.stateView).equals("没有获取到URL，请重试"));
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        activity.findViewById(R.id.backLayout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notConnectedAsksToJoinAndGoesOnOnceJoined() throws Exception {
        joinWifi("HomeNet");
        ActivateSpeechActivity activity = Robolectric.buildActivity(ActivateSpeechActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("\"CAM1\"", e_2.a.i.c);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        assertEquals("\"CAM1\"", wifi.getConfiguredNetworks().get(0).SSID);
        assertTrue(device.commands.isEmpty());

        joinWifi("CAM1");
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        await(() -> device.commands.contains("getActivateUrl"));
    }

    @Test
    public void resumeRechecksOnlyWhenActivationWaitsForTheLink() throws Exception {
        device.state.put("needActivate", "0");
        ActivityController<ActivateSpeechActivity> controller = Robolectric.buildActivity(ActivateSpeechActivity.class).setup();
        ActivateSpeechActivity activity = controller.get();
        await(() -> activity.needActivate == 0);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("isNeedActivate != 1 0", text(activity.tipsView));

        activity.needActivate = 1;
        activity.activateUrl = "http://127.0.0.1:1/activate";
        joinWifi("HomeNet");
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());
        assertEquals("", e_2.a.i.c);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("\"CAM1\"", e_2.a.i.c);
    }
}
