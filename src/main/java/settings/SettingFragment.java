package settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.xingchepaipai.hicam.R;

import logging.LogUtil;

/**
 * The debug preferences (res/xml/debug_preferences) from the screen keyed preferType, or all of
 * them when it is null; a tapped sub-screen opens in place. The values are stored as ints and a boolean, the types DeviceInfoUtils
 * reads them back with.
 */
public class SettingFragment extends PreferenceFragmentCompat {
    public String logTag;
    public String preferType;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        LogUtil.d(logTag, "preferType " + preferType);
        setPreferencesFromResource(R.xml.debug_preferences, preferType);
    }

    /** A tapped sub-screen opens in place. */
    @Override
    public void onNavigateToScreen(PreferenceScreen preferenceScreen) {
        setPreferenceScreen(preferenceScreen);
    }
}
