/*
 * Robolectric tests for the application class: its startup, its crash handler, and what happens
 * when the app goes to the background. A DeviceStandIn listens locally, and its address is written
 * into preferences and loaded into AppConfig, so commands the app sends can be read from
 * device.commands and device.state. Activities are moved to the background with pause().stop().
 * Which ones finish depends on the static isKillExit flag, which is reset before each test because
 * it outlives a single test.
 */
package com.taldeza.dv.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selnelor.cameralib.bean.DevInfo;
import com.selnelor.cameralib.utils.AppConfig;
import com.selnelor.cameralib.utils.LocalDevicePwdManager;
import com.taldeza.dv.activitys.devmanager.DeviceManagerActivity;
import com.taldeza.dv.activitys.preview.PreviewActivity;
import com.taldeza.dv.service.MessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import device.DeviceInfoUtils;
import devicestandin.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class DashCamAppTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private DeviceStandIn device;
    private DashCamApp app;

    @Before
    public void setUp() throws Exception {
        app = (DashCamApp) RuntimeEnvironment.getApplication();
        device = new DeviceStandIn(0, temp.newFolder("device"));
        // The server address is written before AppConfig loads it, so the app talks to the local
        // device during the test.
        DeviceInfoUtils.prefs(app).edit().putString(AppConfig.KEY_SERVER_ADDRESS, "127.0.0.1:" + device.port()).commit();
        AppConfig.config.load(app);
        DashCamApp.isKillExit = false;
    }

    @After
    public void tearDown() {
        device.close();
    }

    @Test
    public void startSetsContextAndInstallsCrashHandlerThatLogsAndHandsOn() throws Exception {
        assertSame(app, DashCamApp.get());
        DashCamApp.stopService();
        assertEquals(MessageService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The handler installed at startup is the process-wide default.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        // A recording handler is made the default first, then init runs again. The crash that
        // follows is expected to be logged and then passed to that recorded handler, as the
        // assertSame shows.
        CrashHandler.getInstance().init(app);
        RuntimeException crash = new RuntimeException("boom");
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn.get());
        // The crash message is expected in log/logException.txt under the app's files folder.
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "log/logException.txt").toPath()));
        assertTrue(log.contains("boom"));
    }

    @Test
    public void backgroundWithAgreementAndDeviceSendsExitBackOnce() throws Exception {
        DeviceInfoUtils.setAgreed(app, true);
        // Both agreement and a saved device are present, the two conditions the next test shows
        // are needed before anything is sent.
        LocalDevicePwdManager.getInstance().saveLocalDevice(app, new DevInfo("DashCam_01", "12345678"));
        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class).setup();
        preview.pause().stop();
        assertTrue(preview.get().isFinishing());
        // The command arrives on another thread, so the test polls for up to 10 s.
        for (int i = 0; i < 100 && device.commands.isEmpty(); i++) {
            Thread.sleep(100);
        }
        // Exactly one exitBack command is sent, and the device records background as "1".
        assertEquals("[exitBack]", device.commands.toString());
        assertEquals("1", device.state.get("background"));
    }

    @Test
    public void backgroundWithoutAgreementOrDeviceTellsNothing() throws Exception {
        // The first pass has no agreement; the second has agreement but no saved device. Neither
        // sends a command within 300 ms.
        goBackground();
        DeviceInfoUtils.setAgreed(app, true);
        goBackground();
        Thread.sleep(300);
        assertTrue(device.commands.isEmpty());
    }

    @Test
    public void killExitFinishesEveryTrackedActivity() {
        DashCamApp.isKillExit = true;
        ActivityController<DeviceManagerActivity> manager = Robolectric.buildActivity(DeviceManagerActivity.class).setup();
        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class).setup();
        manager.pause().stop();
        // While the preview is still started, stopping the manager finishes nothing. Only once
        // both are stopped does kill-exit finish them all.
        assertFalse(manager.get().isFinishing());
        preview.pause().stop();
        assertTrue(manager.get().isFinishing());
        assertTrue(preview.get().isFinishing());
    }

    @Test
    public void backgroundWithoutKillExitPopsOnlyPreview() {
        ActivityController<DeviceManagerActivity> manager = Robolectric.buildActivity(DeviceManagerActivity.class).setup();
        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class).setup();
        manager.pause().stop();
        preview.pause().stop();
        // Without kill-exit, the same sequence finishes the preview but leaves the manager.
        assertTrue(preview.get().isFinishing());
        assertFalse(manager.get().isFinishing());
    }

    private void goBackground() {
        Robolectric.buildActivity(DeviceManagerActivity.class).setup().pause().stop();
    }
}
