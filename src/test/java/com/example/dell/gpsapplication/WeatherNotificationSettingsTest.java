/*
 * Robolectric tests of the weather notification times screen, which takes the number of times as
 * its valueSelected extra, shows that many time fields, fills them from the mySharedPreference
 * file and writes them back on save. Tests seed that file, open the screen, work the time picker
 * that a field click opens and call savePressed, then check fields, stored keys, toasts and
 * whether the screen finished. Two tests repeat on both SCREENS classes.
 */
package com.example.dell.gpsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherNotificationSettingsTest {

    /**
     * Field ids in order, so index i holds time i + 1.
     */
    private static final int[] FIELDS = {R.id.time1EditText, R.id.time2EditText, R.id.time3EditText, R.id.time4EditText, R.id.time5EditText};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same private preference file the screen reads and writes.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("mySharedPreference", Context.MODE_PRIVATE);

    /** The app's screen and its older copy. */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(
            com.synodex.streetview3d.horoscope.WeatherNotificationSettings.class, WeatherNotificationSettings.class);

    /**
     * The count reaches the screen as the valueSelected int extra.
     */
    private <T extends Activity> T open(Class<T> screen, int count) {
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("valueSelected", count)).setup().get();
    }

    private WeatherNotificationSettings open(int count) {
        return open(WeatherNotificationSettings.class, count);
    }

    private static void save(Activity screen) throws Exception {
        // Reflection is used because SCREENS only types them as Activity; getMethod finds only a
        // public savePressed(View), and a null view is passed.
        screen.getClass().getMethod("savePressed", View.class).invoke(screen, (View) null);
    }

    @Test
    public void theChosenCountShowsThatManyFields() {
        // For example, count 3 shows fields 0 to 2 and hides fields 3 and 4.
        for (int count = 1; count <= 5; count++) {
            WeatherNotificationSettings screen = open(count);
            for (int field = 0; field < 5; field++)
                assertEquals(field < count ? View.VISIBLE : View.GONE, screen.findViewById(FIELDS[field]).getVisibility());
        }
    }

    @Test
    public void savedTimesFillTheFieldsAndSaveWritesThemBack() {
        // Times are stored as hour:minute without zero padding; two of the preset flags are set to
        // true.
        prefs.edit().putInt("weatherNotificationsCount", 2).putString("weatherNotification1Value", "7:5")
                .putString("weatherNotification2Value", "21:30").putBoolean("morning", true).putBoolean("night2", true).apply();
        // Opening with 3 while two times are saved leaves the third field empty to be picked.
        WeatherNotificationSettings screen = open(3);
        assertEquals("7:5", ((EditText) screen.findViewById(R.id.time1EditText)).getText().toString());
        assertEquals("21:30", ((EditText) screen.findViewById(R.id.time2EditText)).getText().toString());

        screen.findViewById(R.id.time3EditText).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 8:07 is shown as "8:7", matching the stored format.
        picker.updateTime(8, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8:7", ((EditText) screen.findViewById(R.id.time3EditText)).getText().toString());

        screen.savePressed(null);
        // Saving stores the new count and every shown time.
        assertEquals(3, prefs.getInt("weatherNotificationsCount", 0));
        assertEquals("7:5", prefs.getString("weatherNotification1Value", null));
        assertEquals("21:30", prefs.getString("weatherNotification2Value", null));
        assertEquals("8:7", prefs.getString("weatherNotification3Value", null));
        // Saving clears all six preset flags, including those never set.
        for (String preset : new String[]{"morning", "afternoon", "evening", "night1", "goodNight", "night2"})
            assertFalse(prefs.getBoolean(preset, true));
        assertEquals("Weather Notifications Updated", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCancelledPickerKeepsTheSavedTime() throws Exception {
        for (Class<? extends Activity> type : SCREENS) {
            // The preferences are seeded again for each class, since the first pass's save
            // rewrites them.
            prefs.edit().putInt("weatherNotificationsCount", 1).putString("weatherNotification1Value", "7:5").apply();
            Activity screen = open(type, 1);
            screen.findViewById(R.id.time1EditText).performClick();
            // Cancelling the picker leaves the field's loaded text in place.
            ShadowDialog.getLatestDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();

            save(screen);
            assertEquals("7:5", prefs.getString("weatherNotification1Value", null));
        }
    }

    @Test
    public void aShownSlotWithoutATimeIsNotSaved() throws Exception {
        for (Class<? extends Activity> type : SCREENS) {
            prefs.edit().putInt("weatherNotificationsCount", 1).putString("weatherNotification1Value", "7:5")
                    .putString("weatherNotification2Value", "12:00").apply();
            Activity screen = open(type, 2);
            // The second field is empty although a second time is stored, because the stored count
            // of 1 loads only the first.
            assertEquals("", ((EditText) screen.findViewById(R.id.time2EditText)).getText().toString());

            save(screen);
            // The save is refused: the toast names the empty slot, the count stays 1 and the
            // screen stays open.
            assertEquals("Please pick Time 2", ShadowToast.getTextOfLatestToast());
            assertEquals(1, prefs.getInt("weatherNotificationsCount", 0));
            assertFalse(screen.isFinishing());
        }
    }
}
