/*
 * Robolectric tests for AppPreferActivity. One checks that a download_video choice made in its
 * preference fragment is read into AppConfig by SplashActivity. The other checks that back opens
 * DeviceManagerActivity with from 2, flags the connection state for refresh, and finishes; the
 * screen is registered with ActivityCollector once created.
 */
package com.taldeza.dv.activitys.appsettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import com.selnelor.cameralib.utils.AppConfig;
import com.taldeza.dv.activitys.splash.SplashActivity;
import connection.ConnectState;
import manager.ActivityCollector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPreferActivityTest {

    @Test
    public void choiceReadBySplash() {
        AppPreferActivity a = Robolectric.buildActivity(AppPreferActivity.class).setup().get();
        // The preference fragment sits in android.R.id.content, and setValue stores the choice so
        // the splash screen can read it afterwards.
        PreferenceFragment fragment = (PreferenceFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
        ((ListPreference) fragment.findPreference("download_video")).setValue("Large");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("Large", AppConfig.preferences.settings.downloadQuality);
    }

    @Test
    public void backOpensDeviceManager() {
        AppPreferActivity a = Robolectric.buildActivity(AppPreferActivity.class).setup().get();
        assertTrue(ActivityCollector.instance.activities.contains(a));
        a.onBackPressed();
        var next = shadowOf(a).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("DeviceManagerActivity"));
        assertEquals(2, next.getIntExtra("from", 0));
        assertTrue(ConnectState.getInstance(a).needRefresh && a.isFinishing());
    }
}
