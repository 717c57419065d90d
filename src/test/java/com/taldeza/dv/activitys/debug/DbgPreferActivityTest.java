/*
 * Checks the debug preference activity. The type extra selects which settings the SettingFragment
 * shows, and changed values are read back through DeviceInfoUtils. Back either just finishes or,
 * when a device mode is stored, resets connectState and opens the device scan.
 */
package com.taldeza.dv.activitys.debug;

import static device.DeviceInfoUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;
import com.xingchepaipai.hicam.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import settings.SettingFragment;

@RunWith(RobolectricTestRunner.class)
public class DbgPreferActivityTest {

    private static DbgPreferActivity start(String type) {
        return Robolectric.buildActivity(DbgPreferActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    @Test
    public void changesStoredInReadTypes() {
        // A null type shows all settings, so both the caching slider and the HUD switch can be set
        // here.
        SettingFragment all = (SettingFragment) start(null).getSupportFragmentManager().findFragmentById(R.id.settings);
        ((SeekBarPreference) all.findPreference(KEY_NETWORK_CACHING)).setValue(1200);
        ((SwitchPreferenceCompat) all.findPreference("is_show_hud")).setChecked(true);
        assertEquals("1200 true", getNetworkCaching(all.getContext()) + " " + getPreference(all.getContext(), "is_show_hud", false));
        // The cache type keeps live_cache but leaves out the HUD switch.
        SettingFragment cache = (SettingFragment) start("cache").getSupportFragmentManager().findFragmentById(R.id.settings);
        assertTrue(cache.findPreference("live_cache") != null && cache.findPreference("is_show_hud") == null);
    }

    @Test
    public void backByDeviceMode() {
        DbgPreferActivity a = start(null);
        a.findViewById(R.id.backLayout).performClick();
        assertTrue(a.isFinishing() && shadowOf(a).getNextStartedActivity() == null);
        // Device mode 1 with a nonzero connectState makes back clear the state to 0 and start
        // DeviceScanActivity.
        savePreference(a, KEY_DEVICE_MODE, 1);
        connectState = 2;
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, connectState);
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("DeviceScanActivity"));
    }
}
