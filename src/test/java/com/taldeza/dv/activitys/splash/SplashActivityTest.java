/*
 * Robolectric tests for the splash screen: the first-run privacy dialog, its policy and agreement
 * links, agreeing or declining, the location permission request, and the delayed move on for a
 * user who has already agreed. Agreement is stored in shared preferences through DeviceInfoUtils
 * and SharedPreferencesUtil, so tests set it before start() to choose a path. Started activities
 * are read off a queue by next(), and each read consumes one entry. AgreenActivity, the page the
 * links open, is checked for its title and loaded asset in English and Chinese.
 */
package com.taldeza.dv.activitys.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldeza.dv.activitys.devmanager.DeviceManagerActivity;
import com.xingchepaipai.hicam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import com.selnelor.cameralib.utils.AppConfig;
import com.selnelor.cameralib.utils.SharedPreferencesUtil;
import device.DeviceInfoUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity start() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs work the activity posts to the main thread during startup, such as showing
        // the dialog, before the test looks at it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void click(SplashActivity activity, int id) {
        // Buttons live in the privacy dialog's own Dialog window, so they are looked up there
        // rather than in the activity. Idling afterwards lets click handlers that post work
        // finish.
        activity.privacyDialog.getDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String next(SplashActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Explicit intents report their class name. Implicit ones, such as the system permission
        // request, report their action, and null means no activity was started since the last
        // read.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsPrivacyDialogAndReadsSettings() {
        // The preference is written before start so the activity loads it into AppConfig at
        // startup; the assertion then shows "Large" was read from download_video.
        DeviceInfoUtils.prefs(app).edit().putString("download_video", "Large").commit();
        SplashActivity activity = start();
        assertTrue(activity.privacyDialog.isVisible());
        assertEquals("Large", AppConfig.preferences.settings.downloadQuality);
        // Two further seconds pass with the dialog still up, and still nothing is started, because
        // the move on waits for the user's answer.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(next(activity));
    }

    @Test
    public void policyAndAgreementLinksOpenTheirPages() {
        SplashActivity activity = start();
        click(activity, R.id.tv_policy);
        // Each read takes the oldest started intent off the queue. The policy link carries
        // agreement 1 and the agreement link 2, the same codes page() feeds AgreenActivity below.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("agreement", 0));
        click(activity, R.id.tv_agreement);
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("agreement", 0));
    }

    @Test
    public void declineClosesTheApp() {
        SplashActivity activity = start();
        click(activity, R.id.btn_cancel);
        assertTrue(activity.isFinishing());
        assertFalse(DeviceInfoUtils.isAgreed(app));
    }

    @Test
    public void agreeWithPermissionGrantedOpensDeviceManager() {
        // With location already granted, agreeing skips the permission request and goes straight
        // to the device manager.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity activity = start();
        click(activity, R.id.btn_agree);
        assertTrue(SharedPreferencesUtil.isAgreeXieyi(app));
        assertEquals(DeviceManagerActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeAsksPermissionThenMovesOnWhateverTheAnswer() {
        SplashActivity activity = start();
        click(activity, R.id.btn_agree);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Without the grant, agreeing first starts the system permission request. The null on the
        // next read shows the device manager is not started until an answer arrives.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(activity));
        assertNull(next(activity));
        // Result -1 is a refusal with request code 1, yet the device manager still starts, so the
        // answer does not gate the move on.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        assertEquals(DeviceManagerActivity.class.getName(), next(activity));
    }

    @Test
    public void checkboxAgreesAndUncheckingWithdraws() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity activity = start();
        // Ticking the box stores agreement and moves on, just as the agree button does. Unticking
        // it removes the stored agreement again.
        activity.agreeCheckBox.setChecked(true);
        assertTrue(DeviceInfoUtils.isAgreed(app));
        assertEquals(DeviceManagerActivity.class.getName(), next(activity));
        activity.agreeCheckBox.setChecked(false);
        assertFalse(DeviceInfoUtils.isAgreed(app));
    }

    @Test
    public void agreedUserMovesOnAfterDelay() {
        // Agreement stored beforehand means no dialog is created at all. Nothing starts at once,
        // but within 1200 ms the device manager is started.
        DeviceInfoUtils.setAgreed(app, true);
        SplashActivity activity = start();
        assertNull(activity.privacyDialog);
        assertNull(next(activity));
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertEquals(DeviceManagerActivity.class.getName(), next(activity));
    }

    private static String page(int type) {
        AgreenActivity activity = Robolectric.buildActivity(AgreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AgreenActivity.class).putExtra("agreement", type)).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        // Joins the title text and the WebView's last loaded URL with a space, so a single
        // comparison checks both.
        return ((TextView) activity.findViewById(R.id.title_content)).getText() + " " + shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void agreementPagesInEnglish() {
        assertEquals("Privacy Policy file:///android_asset/xingchepaipai_yszc_en.html", page(1));
        assertEquals("User Agreement file:///android_asset/xingchepaipai_UserAgreement_en.html", page(2));
    }

    @Test
    @Config(qualifiers = "zh")
    public void agreementPagesInChineseAndBackCloses() {
        assertEquals("隐私政策 file:///android_asset/xingchepaipai_yszc.html", page(1));
        assertEquals("用户协议 file:///android_asset/xingchepaipai_UserAgreement_cn.html", page(2));
        // Built with no agreement extra, the page still handles its back area by finishing.
        AgreenActivity activity = Robolectric.buildActivity(AgreenActivity.class).setup().get();
        activity.findViewById(R.id.backLayout).performClick();
        assertTrue(activity.isFinishing());
    }
}
