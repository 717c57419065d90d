package settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.xingchepaipai.hicam.R;

/**
 * The phone preferences (res/xml/app_preferences), stored in the default preferences.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.app_preferences);
    }
}
