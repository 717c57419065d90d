/*
 * Robolectric tests for AboutAppActivity: the version texts it shows, the row clicks that open
 * other screens, and the upgrade check. The check runs against a FeedbackStandIn server reached
 * through the HTTP proxy system properties. info is the package manager's mutable PackageInfo for
 * the app package, so edits to it change what later start() calls read.
 */
package com.taldeza.dv.activitys.aboutapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import feedbackstandin.FeedbackStandIn;
import com.xingchepaipai.hicam.R;
import device.DeviceInfoUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {
    private final PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .getInternalMutablePackageInfo("com.xingchepaipai.hicam");

    private static AboutAppActivity start() {
        return Robolectric.buildActivity(AboutAppActivity.class).setup().get();
    }

    @Test
    public void versionsAndChannel() {
        AboutAppActivity a = start();
        // Each expected string joins two texts with a space to check both at once.
        assertEquals("1.0.0 20261217", a.clientVersionText.getText() + " " + a.buildDateText.getText());
        assertEquals("Not connected Not connected", a.firmwareVersionText.getText() + " " + a.firmwarePkgText.getText());
        assertEquals(View.GONE, a.checkUpgradeLayout.getVisibility());
        // With versionName changed to 1.2.3, the version row shows the label App version instead
        // of a number.
        info.versionName = "1.2.3";
        a = start();
        assertEquals("App version", a.clientVersionText.getText().toString());
    }

    @Test
    public void rows() {
        AboutAppActivity a = start();
        // Each of the first four clicks starts nothing; the fifth opens DbgPreferActivity.
        for (int i = 0; i < 5; i++) {
            assertNull(shadowOf(a).getNextStartedActivity());
            a.findViewById(R.id.clientVersionLayout).performClick();
        }
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("DbgPreferActivity"));
        a.agreementLayout.performClick();
        var agreement = shadowOf(a).getNextStartedActivity();
        assertTrue(agreement.getComponent().getClassName().endsWith("AgreenActivity"));
        // The agreement screen is asked to show agreement number 2.
        assertEquals(2, agreement.getIntExtra("agreement", 0));
        a.findViewById(R.id.backLayout).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void upgradeCheck() throws Exception {
        // The channel meta-data and a true redbot_app_check_upgrade preference are what make the
        // check row and its red dot appear.
        info.applicationInfo.metaData.putString("CHANNEL", "hicam_test");
        DeviceInfoUtils.savePreference(RuntimeEnvironment.getApplication(), "redbot_app_check_upgrade", true);
        try (FeedbackStandIn server = new FeedbackStandIn(0)) {
            server.latestVersionCode = 2;
            server.latestVersionName = "1.1.0";
            // Plain-HTTP requests made through HttpURLConnection go to the local server whatever
            // host they name. The finally block removes these properties so later tests are
            // unaffected.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + server.port());
            AboutAppActivity a = start();
            // View.VISIBLE is 0, so OR-ing the two visibilities equals VISIBLE only when both are
            // visible; INVISIBLE (4) or GONE (8) in either makes it non-zero.
            assertEquals(View.VISIBLE, a.checkUpgradeLayout.getVisibility() | a.redDot.getVisibility());
            // The tap hides the dot, writes false to the preference, and shows the loading dialog
            // while the check runs.
            a.checkUpgradeLayout.performClick();
            assertEquals(View.GONE, a.redDot.getVisibility());
            assertFalse((boolean) DeviceInfoUtils.getPreference(a, "redbot_app_check_upgrade", true));
            assertTrue(a.loadingDialog.isShowing());
            assertEquals("A new version is available: 1.1.0", awaitToast(1));
            // Once the server is closed, a second check fails and a second toast reports it.
            server.close();
            a.checkUpgradeLayout.performClick();
            assertEquals("Could not check for updates", awaitToast(2));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each time so toasts
     * posted from worker threads are shown. It returns the latest toast text even if the count was
     * never reached.
     */
    private static String awaitToast(int count) throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
