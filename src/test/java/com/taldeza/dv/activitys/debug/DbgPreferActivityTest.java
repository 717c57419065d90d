package com.taldeza.dv.activitys.debug;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;
import com.taldeza.dv.activitys.devmanager.DeviceScanActivity;
import com.xingchepaipai.hicam.R;
import device.DeviceInfoUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import settings.SettingFragment;

@RunWith(RobolectricTestRunner.class)
public class DbgPreferActivityTest {

    private static DbgPreferActivity start(String type) {
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(DbgPreferActivity.class, intent).setup().get();
    }

    private static SettingFragment fragment(DbgPreferActivity a) {
        return (SettingFragment) a.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    @Test
    public void changesAreStoredInTheTypesDeviceInfoUtilsReads() {
        DbgPreferActivity a = start(null);
        ((SeekBarPreference) fragment(a).findPreference(DeviceInfoUtils.KEY_NETWORK_CACHING)).setValue(1200);
        ((SeekBarPreference) fragment(a).findPreference("play_back_model")).setValue(6);
        ((SwitchPreferenceCompat) fragment(a).findPreference("is_show_hud")).setChecked(true);
        assertEquals(1200, DeviceInfoUtils.getNetworkCaching(a));
        assertEquals(6, DeviceInfoUtils.getPreference(a, "play_back_model", 3));
        assertEquals(true, DeviceInfoUtils.getPreference(a, "is_show_hud", false));
        SettingFragment cache = fragment(start("cache"));
        assertNotNull(cache.findPreference("live_cache"));
        assertNull(cache.findPreference("is_show_hud"));
    }

    @Test
    public void backByDeviceMode() {
        DbgPreferActivity a = start(null);
        a.findViewById(R.id.backLayout).performClick();
        assertEquals(0, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        DeviceInfoUtils.savePreference(a, DeviceInfoUtils.KEY_DEVICE_MODE, 1);
        DeviceInfoUtils.connectState = 2;
        a = start(null);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, DeviceInfoUtils.getConnectState(a));
        assertEquals(DeviceScanActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
