package com.taldeza.dv.activitys;

import static com.taldeza.dv.activitys.aboutdevice.FirmwareUpgradeEeasytechActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.selnelor.cameralib.device.DeviceProtocol;
import com.selnelor.cameralib.utils.AppConfig;
import com.selnelor.cameralib.utils.GlobalData;
import com.taldeza.dv.service.MessageService;
import com.xingchepaipai.hicam.R;

import devicestandin.DeviceStandIn;
import device.DeviceInfoUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DevOtaHttpTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the process-wide protocol object from GlobalData, so a port written in one step is
     * what the activity and the next step see.
     */
    private final DeviceProtocol protocol = GlobalData.CAMERA_DEVICE.getDeviceProtocol();

    private ActivityController<DevOtaHttp> open(String protocolName, String path) {
        AppConfig.config.serverAddress = "127.0.0.1";
        // apply() updates the in-memory preferences at once, so the activity reads the new
        // protocol name during setup.
        DeviceInfoUtils.prefs(app).edit().putString("last_local_protocol", protocolName).apply();
        return Robolectric.buildActivity(DevOtaHttp.class,
                new Intent(app, DevOtaHttp.class).putExtra("localDevPath", path)).setup();
    }

    @Test
    public void broadcastSetsUpTheLinkInMessageService() {
        // Starting the application has already queued a MessageService start. The service is then
        // created by hand so it is running while the screens open.
        assertEquals(MessageService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(MessageService.class).create();
        String[] names = {"HiDvr", "HimDvr", "eeasytechDvr"};
        int[] ports = {9002, 49142, 5000};
        for (int i = 0; i < names.length; i++) {
            ActivityController<DevOtaHttp> controller = open(names[i], null);
            // Idling the main looper delivers the pending broadcast. After that the port must
            // match the name: HiDvr 9002, HimDvr 49142, eeasytechDvr 5000.
            ShadowLooper.idleMainLooper();
            assertEquals(names[i], ports[i], protocol.port);
            controller.destroy();
        }
        // Broadcasts are cleared and the port is set to a marker value. This way the unknown name
        // can be seen to send no ACTION_COMMUNICATION_INIT and to leave 1234 in place.
        shadowOf(app).clearBroadcastIntents();
        protocol.port = 1234;
        open("OtherDvr", null).destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(1234, protocol.port);
        assertFalse(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> MessageService.ACTION_COMMUNICATION_INIT.equals(intent.getAction())));
    }

    @Test
    public void uploadAfterTheDeviceAnswers() throws Exception {
        // Port 0 lets the server take a free port, which the protocol then uses.
        // Try-with-resources closes the server even when an assertion fails.
        try (DeviceStandIn device = new DeviceStandIn(0, tmp.newFolder("device"))) {
            protocol.port = device.port();
            byte[] firmware = "firmware image".getBytes("UTF-8");
            File file = Files.write(tmp.getRoot().toPath().resolve("ota.bin"), firmware).toFile();
            ActivityController<DevOtaHttp> controller = open("OtherDvr", file.getPath());
            DevOtaHttp activity = controller.get();
            // The upload button becomes enabled only after the device answers, and lastTime must
            // then be positive.
            waitFor(() -> activity.findViewById(R.id.upload).isEnabled());
            assertTrue(activity.lastTime > 0);
            activity.findViewById(R.id.upload).performClick();
            TextView msg = activity.findViewById(R.id.msg);
            waitFor(() -> msg.getText().toString().equals(activity.getString(R.string.dev_upgrade_success)));
            // The device stored the upload under the local file's name in its folder, byte for
            // byte.
            assertArrayEquals(firmware, Files.readAllBytes(new File(device.folder, "ota.bin").toPath()));
            controller.destroy();
        }
    }
}
