/*
 * Robolectric test for KeepAliveService against a local DeviceStandIn. It checks that after two
 * keep-alive rounds the service's counter and the device's recorded count agree at 2. Once the
 * service is destroyed, the KeepAliveThread ends and neither count moves again.
 */
package com.taldeza.dv.service;

import static com.taldeza.dv.activitys.aboutdevice.FirmwareUpgradeEeasytechActivityTest.startDevice;
import static com.taldeza.dv.activitys.aboutdevice.FirmwareUpgradeEeasytechActivityTest.waitFor;
import static org.junit.Assert.assertEquals;


import devicestandin.DeviceStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void keepAliveCountsWhileRunningAndStopsOnDestroy() throws Exception {
        try (DeviceStandIn device = startDevice(tmp.newFolder("device"))) {
            // Only create() is run, which is enough to start the keep-alive thread.
            ServiceController<KeepAliveService> controller = Robolectric.buildService(KeepAliveService.class).create();
            KeepAliveService service = controller.get();
            // Both the service's counter and the value the device received must reach 2.
            waitFor(() -> service.counter == 2 && "2".equals(device.state.get("keepAlive")));
            controller.destroy();
            // The thread is found by its name, KeepAliveThread, and must disappear after destroy.
            waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(thread -> thread.getName().equals("KeepAliveThread")));
            // Both counts still read 2 after the thread ends, so no further round was sent.
            assertEquals(2, service.counter);
            assertEquals("2", device.state.get("keepAlive"));
        }
    }
}
