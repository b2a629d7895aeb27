package com.example.dell.gpsapplication;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Settings screen: miles_per_hour and auto_average land in the default SharedPreferences that
 * MainActivity and GpsServices read; its entries open the horoscope settings and the daily
 * weather notification times for the chosen count.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Settings");
        // After a restore the fragment manager adds the fragment back itself. Replacing it again
        // would discard that fragment's state.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    /**
     * This builds the screen from R.xml.settings, which must contain a "weather_notifications"
     * entry.
     */
    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);
            findPreference("weather_notifications").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object value) {
                    Intent intent = new Intent(getActivity(), WeatherNotificationSettings.class);
                    // The list preference hands over its value as a String, so it must parse as an
                    // int. Returning true lets the preference store the value.
                    intent.putExtra("valueSelected", Integer.parseInt((String) value));
                    startActivity(intent);
                    return true;
                }
            });
        }
    }
}
