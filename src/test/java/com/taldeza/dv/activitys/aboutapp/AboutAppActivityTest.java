package com.taldeza.dv.activitys.aboutapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import appserverstandin.AppServerStandIn;
import com.taldeza.dv.activitys.debug.DbgPreferActivity;
import com.taldeza.dv.activitys.splash.AgreenActivity;
import device.DeviceInfoUtils;
import loading.LoadingDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {
    private final PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());

    private AboutAppActivity start() {
        return Robolectric.buildActivity(AboutAppActivity.class).setup().get();
    }

    @Test
    public void showsVersionsAndHidesUpgradeRowOutsideTestChannel() {
        AboutAppActivity a = start();
        assertEquals("20261217", a.clientVersionText.getText().toString());
        assertEquals("1.0.0", a.buildDateText.getText().toString());
        assertEquals("Not connected", a.firmwareVersionText.getText().toString());
        assertEquals("Not connected", a.firmwarePkgText.getText().toString());
        assertEquals(View.GONE, a.checkUpgradeLayout.getVisibility());
        DeviceInfoUtils.savePreference(a, DeviceInfoUtils.KEY_FIRMWARE_VERSION, "V2.1");
        DeviceInfoUtils.savePreference(a, DeviceInfoUtils.KEY_DEVICE_PACKAGE, "cam.pkg");
        info.versionName = "1.2.3";
        a = start();
        assertEquals("App version", a.clientVersionText.getText().toString());
        assertEquals("V2.1", a.firmwareVersionText.getText().toString());
        assertEquals("cam.pkg", a.firmwarePkgText.getText().toString());
    }

    @Test
    public void rowsOpenDebugAgreementAndClose() {
        AboutAppActivity a = start();
        for (int i = 0; i < 4; i++) {
            a.findViewById(com.xingchepaipai.hicam.R.id.clientVersionLayout).performClick();
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(com.xingchepaipai.hicam.R.id.clientVersionLayout).performClick();
        assertEquals(DbgPreferActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.agreementLayout.performClick();
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(AgreenActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(2, agreement.getIntExtra("agreement", 0));
        a.findViewById(com.xingchepaipai.hicam.R.id.backLayout).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void upgradeRowClearsDotAndToldServerAnswer() throws Exception {
        info.applicationInfo.metaData.putString("CHANNEL", "hicam_test");
        DeviceInfoUtils.savePreference(RuntimeEnvironment.getApplication(), "redbot_app_check_upgrade", true);
        try (AppServerStandIn server = new AppServerStandIn(0, 2, "1.1.0")) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + server.port());
            AboutAppActivity a = start();
            assertEquals(View.VISIBLE, a.checkUpgradeLayout.getVisibility());
            assertEquals(View.VISIBLE, a.redDot.getVisibility());
            a.checkUpgradeLayout.performClick();
            assertEquals(View.GONE, a.redDot.getVisibility());
            assertFalse((boolean) DeviceInfoUtils.getPreference(a, "redbot_app_check_upgrade", true));
            assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
            assertEquals("A new version is available: 1.1.0", awaitToast(1));
            assertFalse(a.loadingDialog.isShowing());
            server.latestVersionCode = 1;
            a.checkUpgradeLayout.performClick();
            assertEquals("You have the latest version", awaitToast(2));
            server.close();
            a.checkUpgradeLayout.performClick();
            assertEquals("Could not check for updates", awaitToast(3));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    private static String awaitToast(int count) throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
