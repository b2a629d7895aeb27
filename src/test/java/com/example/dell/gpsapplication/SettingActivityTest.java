/*
 * Robolectric test that drives the settings screen's preference list by position: the first two
 * entries are toggles stored in the default shared preferences, the third opens
 * HoroscopeSettingsActivity, and the fourth shows a count dialog whose choice opens
 * WeatherNotificationSettings.
 */
package com.example.dell.gpsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void choicesLandInTheDefaultPreferencesAndEntriesOpenTheirScreens() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings fragment sits in android.R.id.content, and its preference screen takes
        // clicks by flat position.
        PreferenceScreen screen = ((PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content)).getPreferenceScreen();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

        // Both toggles start unset, so one click each turns them on.
        screen.onItemClick(null, null, 0, 0);
        screen.onItemClick(null, null, 1, 0);
        assertTrue(prefs.getBoolean("miles_per_hour", false));
        assertTrue(prefs.getBoolean("auto_average", false));

        screen.onItemClick(null, null, 2, 0);
        assertEquals(HoroscopeSettingsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        screen.onItemClick(null, null, 3, 0);
        AlertDialog counts = ShadowAlertDialog.getLatestAlertDialog();
        // The list is zero-based, so choosing position 3 sends valueSelected 4.
        counts.getListView().performItemClick(null, 3, 3);
        // the choice posts the dialog's dismiss to its window, which Robolectric never attaches
        counts.dismiss();
        // Running the looper delivers the posted start of WeatherNotificationSettings.
        shadowOf(Looper.getMainLooper()).idle();
        Intent times = shadowOf(settings).getNextStartedActivity();
        assertEquals(WeatherNotificationSettings.class.getName(), times.getComponent().getClassName());
        assertEquals(4, times.getIntExtra("valueSelected", 0));
    }
}
