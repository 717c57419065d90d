/*
 * Robolectric tests for FirmwareUpgradeEeasytechActivity against a DeviceStandIn server. The
 * server's state map sets what the device reports, and its commands list records what it received.
 * setUp starts the server in a temporary folder, saves HiCam_A2D with its password as a known
 * local device, and sets the Wi-Fi connection to that SSID; tearDown closes the server.
 * startDevice and waitFor are public and static so other test classes reuse them.
 */
package com.taldeza.dv.activitys.aboutdevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.selnelor.cameralib.bean.DevInfo;
import com.selnelor.cameralib.utils.AppConfig;
import com.selnelor.cameralib.utils.GlobalData;
import com.selnelor.cameralib.utils.LocalDevicePwdManager;
import com.xingchepaipai.hicam.R;

import devicestandin.DeviceStandIn;
import device.DeviceInfoUtils;
import loading.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeEeasytechActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private DeviceStandIn device;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        device = startDevice(tmp.newFolder("device"));
        LocalDevicePwdManager.getInstance().saveLocalDevice(app, new DevInfo("HiCam_A2D", "12345678"));
        onWifi("HiCam_A2D");
    }

    /**
     * Sets the WifiManager's reported connection to a WifiInfo with this SSID, which is the
     * network the activity then sees.
     */
    private void onWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @After
    public void tearDown() {
        device.close();
    }

    /**
     * versionCode is turned into text to match the string values the state holds.
     */
    private void deviceIs(String packageName, int versionCode) {
        device.state.put("packageName", packageName);
        device.state.put("versionCode", "" + versionCode);
    }

    private FirmwareUpgradeEeasytechActivity start(String path) {
        Intent intent = new Intent(app, FirmwareUpgradeEeasytechActivity.class).putExtra("localDevPath", path);
        return Robolectric.buildActivity(FirmwareUpgradeEeasytechActivity.class, intent).setup().get();
    }

    /** Starts the device stand-in on a free port, serving folder, and points the app at it. */
    public static DeviceStandIn startDevice(File folder) throws IOException {
        DeviceStandIn device = new DeviceStandIn(0, folder);
        AppConfig.config.serverAddress = "127.0.0.1";
        // The port goes into the shared protocol object, so every later device request in the
        // process reaches this server until the port is changed.
        GlobalData.CAMERA_DEVICE.getDeviceProtocol().port = device.port();
        return device;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for up to 10 s, idling the main looper between checks so callbacks
        // posted by worker threads run. The last assert fails the test if the condition is still
        // false at the deadline.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean()
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean says(FirmwareUpgradeEeasytechActivity a, int id) {
        // Compares the whole message with a string resource, not just a prefix.
        return a.messageText.getText().toString().equals(a.getString(id));
    }

    @Test
    public void notOurWifiDisablesTheUpgrade() {
        // The phone is on a different SSID than the saved device. The message starts with
        // not_my_dev and names that SSID, the upgrade stays disabled, and the device never
        // receives a command.
        onWifi("Neighbour");
        FirmwareUpgradeEeasytechActivity a = start(null);
        String message = a.messageText.getText().toString();
        assertTrue(message.startsWith(a.getString(R.string.not_my_dev)) && message.contains("Neighbour"));
        assertFalse(a.upgradeButton.isEnabled());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertTrue(device.commands.isEmpty());
    }

    @Test
    public void ourWifiStoresTheDeviceInfoAndEnablesTheUpgrade() throws Exception {
        // Once the button enables, the reported values are stored through DeviceInfoUtils: the
        // package, the version name, and the version code parsed from the text 107 to the number
        // 107.
        device.state.putAll(Map.of("packageName", "HiCam_A2D_cam", "versionName", "V1.0.7", "versionCode", "107"));
        FirmwareUpgradeEeasytechActivity a = start(null);
        waitFor(a.upgradeButton::isEnabled);
        assertEquals("HiCam_A2D_cam", DeviceInfoUtils.getDevicePackage(app));
        assertEquals("V1.0.7", DeviceInfoUtils.getFirmwareVersion(app));
        assertEquals(107, DeviceInfoUtils.getDeviceVersionCode(app));
    }

    @Test
    public void silentDeviceTimesOut() throws Exception {
        // With the server closed nothing answers. Moving wifiCheckTime back by wifiTimeout makes
        // the timeout already due, so the timeout message appears without a real wait.
        device.close();
        FirmwareUpgradeEeasytechActivity a = start(null);
        a.wifiCheckTime -= a.wifiTimeout;
        waitFor(() -> says(a, R.string.dev_upgrade_timeout));
        assertFalse(a.upgradeButton.isEnabled());
    }

    @Test
    public void upgradeUploadsTheFirmwareOnTheFirstVisit() throws Exception {
        deviceIs("com.roadcam.A2D.pro", 114);
        // No device package is stored yet, so this is the first visit.
        assertEquals("", DeviceInfoUtils.getDevicePackage(app));
        // A fixed seed makes the 300000 bytes the same on every run; the device's copy must match
        // them byte for byte.
        byte[] firmware = new byte[300000];
        new Random(7).nextBytes(firmware);
        File file = Files.write(tmp.getRoot().toPath().resolve("fw.bin"), firmware).toFile();
        FirmwareUpgradeEeasytechActivity a = start(file.getPath());
        waitFor(a.upgradeButton::isEnabled);
        a.upgradeButton.performClick();
        // Right after the click, the upload is flagged and a progress dialog is showing; on
        // success that dialog is dismissed.
        assertTrue(a.uploading && a.progressDialog.isShowing());
        waitFor(() -> says(a, R.string.dev_upgrade_success));
        assertArrayEquals(firmware, Files.readAllBytes(new File(device.folder, "fw.bin").toPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unsupportedDeviceOrMissingFileUploadsNothing() throws Exception {
        // HiCam_A2D at version 115 is refused with dev_upgrade_unsupported before any dialog is
        // created.
        deviceIs("HiCam_A2D", 115);
        FirmwareUpgradeEeasytechActivity a = start(tmp.newFile("fw.bin").getPath());
        waitFor(a.upgradeButton::isEnabled);
        a.upgradeButton.performClick();
        assertTrue(says(a, R.string.dev_upgrade_unsupported) && ShadowDialog.getLatestDialog() == null);

        // HiCam_23D at version 100 gets past that check, but the file does not exist. A
        // LoadingDialog is created and then dismissed, dev_upgrade_failed shows, and no upload/
        // command reaches the device.
        deviceIs("HiCam_23D", 100);
        FirmwareUpgradeEeasytechActivity b = start(new File(tmp.getRoot(), "none.bin").getPath());
        waitFor(b.upgradeButton::isEnabled);
        b.upgradeButton.performClick();
        waitFor(() -> says(b, R.string.dev_upgrade_failed));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(device.commands.stream().anyMatch(c -> c.startsWith("upload/")));
    }
}
