package com.taldeza.dv.activitys.appsettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import camera.CameraSettings;
import com.selnelor.cameralib.utils.AppConfig;
import com.taldeza.dv.activitys.devmanager.DeviceManagerActivity;
import com.taldeza.dv.activitys.splash.SplashActivity;
import connection.ConnectState;
import manager.ActivityCollector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class AppPreferActivityTest {

    @Test
    public void changedChoiceIsReadBackBySplash() {
        AppPreferActivity a = Robolectric.buildActivity(AppPreferActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference download = (ListPreference) fragment.findPreference("download_video");
        assertEquals("Small", download.getValue());
        download.setValue(download.getEntryValues()[1].toString());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("Large", ((CameraSettings) AppConfig.preferences.settings).downloadQuality);
    }

    @Test
    public void releasesNetworkAndBackOpensDeviceManagerForRefresh() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        cm.bindProcessToNetwork(ShadowNetwork.newInstance(7));
        AppPreferActivity a = Robolectric.buildActivity(AppPreferActivity.class).setup().get();
        assertNull(cm.getBoundNetworkForProcess());
        assertTrue(ActivityCollector.instance.activities.contains(a));
        a.onBackPressed();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("from", 0));
        assertTrue(ConnectState.getInstance(a).needRefresh);
        assertTrue(a.isFinishing());
    }
}
