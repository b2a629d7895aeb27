/*
 * Robolectric tests for the horoscope screens. HoroscopeNameActivity saves a name and birth date
 * to mySharedPreference and opens HoroscopeResultActivity. The "flag" extra decides where save
 * forwards and where back returns on both screens. star(day, month) maps a date to its sign in the
 * result and settings screens. HoroscopeSettingsActivity shows the saved sign and opens the name
 * screen. All tests share one application and its preferences file, and they read started
 * activities from its shadow queue.
 */
package com.example.dell.gpsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("mySharedPreference", Context.MODE_PRIVATE);

    private HoroscopeNameActivity nameScreen(int flag) {
        // The flag extra decides which flag save forwards and which screen back returns to.
        return Robolectric.buildActivity(HoroscopeNameActivity.class, new Intent(app, HoroscopeNameActivity.class).putExtra("flag", flag)).setup().get();
    }

    private static void pressSave(HoroscopeNameActivity screen) {
        // The save control is driven by a raw ACTION_DOWN touch event rather than by performClick.
        screen.findViewById(R.id.result).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private Intent nextStarted() {
        // This reads activities started anywhere in the app from the shadow's queue, and each call
        // removes one.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void nameAndPickedBirthDateAreSavedAndOpenTheResult() {
        HoroscopeNameActivity screen = nameScreen(0);
        ((EditText) screen.findViewById(R.id.name)).setText("Ada");
        screen.findViewById(R.id.dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the field shows 25/3/1990.
        picker.updateDate(1990, 2, 25);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This runs the date-set callback posted to the main looper before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("25/3/1990", ((EditText) screen.findViewById(R.id.dob)).getText().toString());

        pressSave(screen);
        assertEquals("Ada", prefs.getString("username", null));
        assertEquals(25, prefs.getInt("Day", 0));
        assertEquals(3, prefs.getInt("Month", 0));
        assertEquals(1990, prefs.getInt("Year", 0));
        Intent result = nextStarted();
        assertEquals(HoroscopeResultActivity.class.getName(), result.getComponent().getClassName());
        // A screen opened with flag 0 forwards flag 1.
        assertEquals(1, result.getIntExtra("flag", -1));

        // A name screen opened with flag 1 fills its fields back in from the saved values.
        HoroscopeNameActivity again = nameScreen(1);
        assertEquals("Ada", ((EditText) again.findViewById(R.id.name)).getText().toString());
        assertEquals("25/3/1990", ((EditText) again.findViewById(R.id.dob)).getText().toString());
    }

    @Test
    public void emptyNameOrDateSavesNothing() {
        HoroscopeNameActivity screen = nameScreen(0);
        ((EditText) screen.findViewById(R.id.name)).setText("Ada");
        // Only the name is filled in, so the empty date blocks saving and nothing starts.
        pressSave(screen);
        assertEquals("Please Enter your Name and Date of Birth", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("username"));
        assertNull(nextStarted());
    }

    @Test
    public void flagsChooseTheResultFlagAndTheBackScreen() {
        // The arrays pair by index. Flags 0 and 1 forward 1 and go back to MainActivity. Flags 2
        // and 3 forward 2 and go back to SettingActivity. Flag 5 forwards 5, and back starts
        // nothing.
        int[] flags = {0, 1, 2, 3, 5};
        int[] forwarded = {1, 1, 2, 2, 5};
        Class<?>[] back = {MainActivity.class, MainActivity.class, SettingActivity.class, SettingActivity.class, null};
        for (int i = 0; i < flags.length; i++) {
            HoroscopeNameActivity screen = nameScreen(flags[i]);
            ((EditText) screen.findViewById(R.id.name)).setText("Ada");
            ((EditText) screen.findViewById(R.id.dob)).setText("1/1/1990");
            pressSave(screen);
            assertEquals(forwarded[i], nextStarted().getIntExtra("flag", -1));

            screen.onBackPressed();
            Intent backTo = nextStarted();
            // The comparison allows null on either side, so the flag 5 case passes only when back
            // started no activity at all.
            assertEquals(back[i] == null ? null : back[i].getName(), backTo == null ? null : backTo.getComponent().getClassName());
        }
    }

    @Test
    public void resultBackFollowsItsFlag() {
        int[] flags = {1, 2, 5};
        // On the result screen, flag 5 goes back to the name screen and carries the flag along.
        Class<?>[] back = {MainActivity.class, SettingActivity.class, HoroscopeNameActivity.class};
        for (int i = 0; i < flags.length; i++) {
            Robolectric.buildActivity(HoroscopeResultActivity.class, new Intent(app, HoroscopeResultActivity.class)
                    .putExtra("flag", flags[i])).setup().get().onBackPressed();
            Intent backTo = nextStarted();
            assertEquals(back[i].getName(), backTo.getComponent().getClassName());
            if (flags[i] == 5)
                assertEquals(5, backTo.getIntExtra("flag", -1));
        }
    }

    @Test
    public void eachMonthSplitsAtItsCutOffDayInBothScreens() {
        // cutOff[m - 1] is the first day of month m that belongs to the next sign. signs has 13
        // entries, so month m maps to signs[m - 1] before its cut-off and to signs[m] from it,
        // with Capricorn at both ends. Example: month 4 has cut-off 20, so 19 April is Aries and
        // 20 April is Taurus.
        int[] cutOff = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
                "Scorpio", "Sagittarius", "Capricorn"};
        HoroscopeResultActivity result = Robolectric.buildActivity(HoroscopeResultActivity.class).setup().get();
        HoroscopeSettingsActivity settings = Robolectric.buildActivity(HoroscopeSettingsActivity.class).setup().get();
        for (int month = 1; month <= 12; month++) {
            int day = cutOff[month - 1];
            assertEquals(signs[month - 1], result.star(day - 1, month));
            assertEquals(signs[month], result.star(day, month));
            assertEquals(signs[month - 1], settings.star(day - 1, month));
            assertEquals(signs[month], settings.star(day, month));
        }
        // Months outside 1 to 12 give an empty string in both screens.
        assertEquals("", result.star(10, 13));
        assertEquals("", settings.star(10, 0));
    }

    @Test
    public void settingsShowTheSavedSignAndOpenTheNameScreen() {
        // Only the day and month are saved here; the sign icon needs no year.
        prefs.edit().putInt("Day", 25).putInt("Month", 3).apply();
        HoroscopeSettingsActivity settings = Robolectric.buildActivity(HoroscopeSettingsActivity.class).setup().get();
        assertEquals(R.drawable.aries, shadowOf(((ImageView) settings.findViewById(R.id.starImageView)).getDrawable()).getCreatedFromResId());

        // The notification-time entry must open the name screen with flag 2, and the star entry
        // must open it with flag 3. Both intents are taken off the queue before they are checked.
        settings.notificationTimePressed(null);
        Intent time = shadowOf(settings).getNextStartedActivity();
        settings.starPressed(null);
        Intent star = shadowOf(settings).getNextStartedActivity();
        assertEquals(HoroscopeNameActivity.class.getName(), time.getComponent().getClassName());
        assertEquals(2, time.getIntExtra("flag", -1));
        assertEquals(HoroscopeNameActivity.class.getName(), star.getComponent().getClassName());
        assertEquals(3, star.getIntExtra("flag", -1));
    }
}
