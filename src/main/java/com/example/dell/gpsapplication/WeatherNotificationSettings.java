/*
 * Lets the user choose one to five daily weather notification times and saves them to the
 * "mySharedPreference" store. onCreate reads the slot count from the launching intent's
 * "valueSelected" extra and shows that many time fields. It fills them from the previously saved
 * count and strings, and parses every saved "H:M" string back into the hours and minutes fields.
 * Tapping a time field opens a 24-hour picker that writes the chosen time into that field and into
 * its hours and minutes pair. savePressed refuses to save while a shown field is blank, then
 * writes the count, one string per slot and six cleared flags, and closes the screen.
 */
package com.example.dell.gpsapplication;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

/**
 * The five hours/minutes pairs are what savePressed actually stores; the EditText contents are
 * only displayed and checked for emptiness, never parsed on save.
 */
public class WeatherNotificationSettings extends AppCompatActivity {

    /**
     * Slots 1 to 5 in order; savePressed indexes them 0 to 4, and onCreate hides with GONE those
     * past the chosen count.
     */
    EditText time1EditText, time2EditText, time3EditText, time4EditText, time5EditText;
    /**
     * Writes go to the same "mySharedPreference" file, opened in private mode, that prefs reads
     * from.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Time for each slot as a 24-hour hour (0–23) and a minute (0–59). Both stay 0 for a slot that
     * has neither a saved string nor a pick in this session.
     */
    int hours1, minutes1, hours2, minutes2, hours3, minutes3, hours4, minutes4, hours5, minutes5;
    /**
     * Number of slots this screen edits, taken from the intent extra. It is 0 when the extra is
     * absent; then no field's visibility is changed and save writes only a count of 0.
     */
    int values=0;

    /**
     * Opens the picker for slot 1; the handlers for slots 2 to 5 below repeat this body for their
     * own field and pair.
     */
    public  void time1EditTextPressed(View view)
    {
        Calendar calendar = Calendar.getInstance();
        // The picker opens at the current time. hours1 and minutes1 keep the saved time until a
        // time is set, so a cancelled picker leaves it as it was.
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        // The final argument true selects 24-hour mode, so hourOfDay arrives as 0–23 with no
        // AM/PM.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Plain int concatenation with no zero padding: 9:05 is shown as "9:5" and later
                // saved the same way. onCreate's parsing reads that back as 9 and 5.
                time1EditText.setText(hourOfDay + ":" + minute);
                hours1 = hourOfDay;
                minutes1 = minute;
            }
        },currentHour,currentMinute,true);
        timePickerDialog.updateTime(currentHour,currentMinute);
        // show returns at once; the pair is updated later, and only if the user confirms a time.
        timePickerDialog.show();
    }
    /**
     * Same flow as slot 1, targeting the second field and hours2/minutes2.
     */
    public  void time2EditTextPressed(View view)
    {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                time2EditText.setText(hourOfDay + ":" + minute);
                hours2 = hourOfDay;
                minutes2 = minute;
            }
        },currentHour,currentMinute,true);
        timePickerDialog.updateTime(currentHour,currentMinute);
        timePickerDialog.show();
    }
    /**
     * Same flow as slot 1, targeting the third field and hours3/minutes3.
     */
    public  void time3EditTextPressed(View view)
    {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                time3EditText.setText(hourOfDay + ":" + minute);
                hours3 = hourOfDay;
                minutes3 = minute;
            }
        },currentHour,currentMinute,true);
        timePickerDialog.updateTime(currentHour,currentMinute);
        timePickerDialog.show();
    }
    /**
     * Same flow as slot 1, targeting the fourth field and hours4/minutes4.
     */
    public  void time4EditTextPressed(View view)
    {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                time4EditText.setText(hourOfDay + ":" + minute);
                hours4 = hourOfDay;
                minutes4 = minute;
            }
        },currentHour,currentMinute,true);
        timePickerDialog.updateTime(currentHour,currentMinute);
        timePickerDialog.show();
    }
    /**
     * Same flow as slot 1, targeting the fifth field and hours5/minutes5.
     */
    public  void time5EditTextPressed(View view)
    {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                time5EditText.setText(hourOfDay + ":" + minute);
                hours5 = hourOfDay;
                minutes5 = minute;
            }
        },currentHour,currentMinute,true);
        timePickerDialog.updateTime(currentHour,currentMinute);
        timePickerDialog.show();
    }
    public void savePressed(View view)
    {
        // A shown slot whose field holds only its "Time N" hint has no time yet, so nothing is
        // saved until one is picked for it.
        EditText[] fields = {time1EditText, time2EditText, time3EditText, time4EditText, time5EditText};
        // Only the first values slots are checked, matching the fields onCreate made visible; the
        // fields.length bound keeps a count above 5 inside the array. With values 3 and field 2
        // empty, the toast names field 2's hint and nothing is written.
        for (int i = 0; i < values && i < fields.length; i++)
            if (fields[i].getText().length() == 0) {
                Toast.makeText(this, "Please pick " + fields[i].getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
        // The count is written before any slot and even when values is 0 or above 5. No branch
        // below matches those counts, so only the count changes.
        editor.putInt("weatherNotificationsCount",values).apply();
        // Each branch writes slots 1 through values from the hours/minutes pairs, so a slot not
        // picked again keeps the time onCreate parsed. Strings for slots above values stay in the
        // store from earlier saves; only the lower count sets them apart.
        if(values==1)
        {
            editor.putString("weatherNotification1Value",hours1+":"+minutes1).apply();
            // Every branch clears these same six flags. Each put is applied on its own; apply
            // updates the in-memory preferences at once and writes to disk in the background.
            editor.putBoolean("morning", false).apply();
            editor.putBoolean("afternoon", false).apply();
            editor.putBoolean("evening", false).apply();
            editor.putBoolean("night1", false).apply();
            editor.putBoolean("goodNight", false).apply();
            editor.putBoolean("night2", false).apply();
        }
        else if (values==2)
        {
            editor.putString("weatherNotification1Value",hours1+":"+minutes1).apply();
            editor.putString("weatherNotification2Value",hours2+":"+minutes2).apply();
            editor.putBoolean("morning", false).apply();
            editor.putBoolean("afternoon", false).apply();
            editor.putBoolean("evening", false).apply();
            editor.putBoolean("night1", false).apply();
            editor.putBoolean("goodNight", false).apply();
            editor.putBoolean("night2", false).apply();
        }
        else if (values==3)
        {
            editor.putString("weatherNotification1Value",hours1+":"+minutes1).apply();
            editor.putString("weatherNotification2Value",hours2+":"+minutes2).apply();
            editor.putString("weatherNotification3Value",hours3+":"+minutes3).apply();
            editor.putBoolean("morning", false).apply();
            editor.putBoolean("afternoon", false).apply();
            editor.putBoolean("evening", false).apply();
            editor.putBoolean("night1", false).apply();
            editor.putBoolean("goodNight", false).apply();
            editor.putBoolean("night2", false).apply();
        }
        else if (values==4)
        {
            editor.putString("weatherNotification1Value",hours1+":"+minutes1).apply();
            editor.putString("weatherNotification2Value",hours2+":"+minutes2).apply();
            editor.putString("weatherNotification3Value",hours3+":"+minutes3).apply();
            editor.putString("weatherNotification4Value",hours4+":"+minutes4).apply();
            editor.putBoolean("morning", false).apply();
            editor.putBoolean("afternoon", false).apply();
            editor.putBoolean("evening", false).apply();
            editor.putBoolean("night1", false).apply();
            editor.putBoolean("goodNight", false).apply();
            editor.putBoolean("night2", false).apply();
        }
        else if (values==5)
        {
            editor.putString("weatherNotification1Value",hours1+":"+minutes1).apply();
            editor.putString("weatherNotification2Value",hours2+":"+minutes2).apply();
            editor.putString("weatherNotification3Value",hours3+":"+minutes3).apply();
            editor.putString("weatherNotification4Value",hours4+":"+minutes4).apply();
            editor.putString("weatherNotification5Value",hours5+":"+minutes5).apply();
            editor.putBoolean("morning", false).apply();
            editor.putBoolean("afternoon", false).apply();
            editor.putBoolean("evening", false).apply();
            editor.putBoolean("night1", false).apply();
            editor.putBoolean("goodNight", false).apply();
            editor.putBoolean("night2", false).apply();
        }
        Toast.makeText(this, "Weather Notifications Updated", Toast.LENGTH_SHORT).show();
        // Closes the screen after saving, just as the up arrow does.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_notification_settings);
        getSupportActionBar().setTitle("Daily Weather Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Ad loading is independent of the time settings and runs before the fields are set up.
        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        time1EditText = findViewById(R.id.time1EditText);
        time2EditText = findViewById(R.id.time2EditText);
        time3EditText = findViewById(R.id.time3EditText);
        time4EditText = findViewById(R.id.time4EditText);
        time5EditText = findViewById(R.id.time5EditText);

        prefs = getSharedPreferences("mySharedPreference",MODE_PRIVATE);
        editor = getSharedPreferences("mySharedPreference", MODE_PRIVATE).edit();

        // Defaults to 0 when the launching intent carries no "valueSelected" extra.
        values = getIntent().getIntExtra("valueSelected",0);

        // Slots 1 through values become VISIBLE and the rest GONE, so hidden fields take no layout
        // space. A count outside 1–5 leaves every field as the layout defines it.
        if(values==1)
        {
            time1EditText.setVisibility(View.VISIBLE);
            time2EditText.setVisibility(View.GONE);
            time3EditText.setVisibility(View.GONE);
            time4EditText.setVisibility(View.GONE);
            time5EditText.setVisibility(View.GONE);
        }
        else if (values==2)
        {
            time1EditText.setVisibility(View.VISIBLE);
            time2EditText.setVisibility(View.VISIBLE);
            time3EditText.setVisibility(View.GONE);
            time4EditText.setVisibility(View.GONE);
            time5EditText.setVisibility(View.GONE);
        }
        else if (values==3)
        {
            time1EditText.setVisibility(View.VISIBLE);
            time2EditText.setVisibility(View.VISIBLE);
            time3EditText.setVisibility(View.VISIBLE);
            time4EditText.setVisibility(View.GONE);
            time5EditText.setVisibility(View.GONE);
        }
        else if (values==4)
        {
            time1EditText.setVisibility(View.VISIBLE);
            time2EditText.setVisibility(View.VISIBLE);
            time3EditText.setVisibility(View.VISIBLE);
            time4EditText.setVisibility(View.VISIBLE);
            time5EditText.setVisibility(View.GONE);
        }
        else if (values==5)
        {
            time1EditText.setVisibility(View.VISIBLE);
            time2EditText.setVisibility(View.VISIBLE);
            time3EditText.setVisibility(View.VISIBLE);
            time4EditText.setVisibility(View.VISIBLE);
            time5EditText.setVisibility(View.VISIBLE);
        }

        // The text comes from the stored count, not from values. With a stored count of 2 and
        // values 4, fields 3 and 4 stay blank and save is blocked until they are picked. With a
        // stored count of 4 and values 2, fields 3 and 4 get text but stay hidden. The "Time N"
        // default appears only when the key is absent.
        if (prefs.getInt("weatherNotificationsCount", 0) == 1) {
            time1EditText.setText(prefs.getString("weatherNotification1Value", "Time 1"));
        } else if (prefs.getInt("weatherNotificationsCount", 0) == 2) {
            time1EditText.setText(prefs.getString("weatherNotification1Value", "Time 1"));
            time2EditText.setText(prefs.getString("weatherNotification2Value", "Time 2"));
        } else if (prefs.getInt("weatherNotificationsCount", 0) == 3) {
            time1EditText.setText(prefs.getString("weatherNotification1Value", "Time 1"));
            time2EditText.setText(prefs.getString("weatherNotification2Value", "Time 2"));
            time3EditText.setText(prefs.getString("weatherNotification3Value", "Time 3"));
        } else if (prefs.getInt("weatherNotificationsCount", 0) == 4) {
            time1EditText.setText(prefs.getString("weatherNotification1Value", "Time 1"));
            time2EditText.setText(prefs.getString("weatherNotification2Value", "Time 2"));
            time3EditText.setText(prefs.getString("weatherNotification3Value", "Time 3"));
            time4EditText.setText(prefs.getString("weatherNotification4Value", "Time 4"));
        } else if (prefs.getInt("weatherNotificationsCount", 0) == 5) {
            time1EditText.setText(prefs.getString("weatherNotification1Value", "Time 1"));
            time2EditText.setText(prefs.getString("weatherNotification2Value", "Time 2"));
            time3EditText.setText(prefs.getString("weatherNotification3Value", "Time 3"));
            time4EditText.setText(prefs.getString("weatherNotification4Value", "Time 4"));
            time5EditText.setText(prefs.getString("weatherNotification5Value", "Time 5"));
        }



        // All five keys are read regardless of either count, so a slot string left from an
        // earlier, larger count still loads into its pair. "none" marks a key that was never
        // written.
        String stringTime1Value = prefs.getString("weatherNotification1Value", "none");
        String stringTime2Value = prefs.getString("weatherNotification2Value", "none");
        String stringTime3Value = prefs.getString("weatherNotification3Value", "none");
        String stringTime4Value = prefs.getString("weatherNotification4Value", "none");
        String stringTime5Value = prefs.getString("weatherNotification5Value", "none");

        String fromTime1Hours = "";
        String fromTime1Minutes = "";
        String fromTime2Hours = "";
        String fromTime2Minutes = "";
        String fromTime3Hours = "";
        String fromTime3Minutes = "";
        String fromTime4Hours = "";
        String fromTime4Minutes = "";
        String fromTime5Hours = "";
        String fromTime5Minutes = "";

        // Split each stored "H:M" value into hours and minutes
        if (!stringTime1Value.equals("none")) {
            // For "14:30" indexOf gives 2: indices 0 and 1 build "14", index 2 (the colon) is
            // skipped, and indices 3 and 4 build "30". The value must hold a colon with digits on
            // both sides. With no colon indexOf is -1, every character goes to minutes, and
            // parseInt of the empty hours string throws NumberFormatException.
            for (int i = 0; i < stringTime1Value.length(); i++) {
                if (i < stringTime1Value.indexOf(":")) {
                    fromTime1Hours += stringTime1Value.charAt(i);
                } else if (i > stringTime1Value.indexOf(":")) {
                    fromTime1Minutes += stringTime1Value.charAt(i);
                }
            }
            // This is what savePressed writes back for a slot the user does not pick again.
            hours1 = Integer.parseInt(fromTime1Hours);
            minutes1 = Integer.parseInt(fromTime1Minutes);
        }

        // Slot 2 is split the same way into hours2 and minutes2, and slots 3 to 5 below follow
        // suit.
        if (!stringTime2Value.equals("none")) {
            for (int i = 0; i < stringTime2Value.length(); i++) {
                if (i < stringTime2Value.indexOf(":")) {
                    fromTime2Hours += stringTime2Value.charAt(i);
                } else if (i > stringTime2Value.indexOf(":")) {
                    fromTime2Minutes += stringTime2Value.charAt(i);
                }
            }
            hours2 = Integer.parseInt(fromTime2Hours);
            minutes2 = Integer.parseInt(fromTime2Minutes);
        }

        // A slot whose string was never saved keeps 0 for both hour and minute.
        if (!stringTime3Value.equals("none")) {
            for (int i = 0; i < stringTime3Value.length(); i++) {
                if (i < stringTime3Value.indexOf(":")) {
                    fromTime3Hours += stringTime3Value.charAt(i);
                } else if (i > stringTime3Value.indexOf(":")) {
                    fromTime3Minutes += stringTime3Value.charAt(i);
                }
            }
            hours3 = Integer.parseInt(fromTime3Hours);
            minutes3 = Integer.parseInt(fromTime3Minutes);
        }

        if (!stringTime4Value.equals("none")) {
            for (int i = 0; i < stringTime4Value.length(); i++) {
                if (i < stringTime4Value.indexOf(":")) {
                    fromTime4Hours += stringTime4Value.charAt(i);
                } else if (i > stringTime4Value.indexOf(":")) {
                    fromTime4Minutes += stringTime4Value.charAt(i);
                }
            }
            hours4 = Integer.parseInt(fromTime4Hours);
            minutes4 = Integer.parseInt(fromTime4Minutes);
        }

        if (!stringTime5Value.equals("none")) {
            for (int i = 0; i < stringTime5Value.length(); i++) {
                if (i < stringTime5Value.indexOf(":")) {
                    fromTime5Hours += stringTime5Value.charAt(i);
                } else if (i > stringTime5Value.indexOf(":")) {
                    fromTime5Minutes += stringTime5Value.charAt(i);
                }
            }
            hours5 = Integer.parseInt(fromTime5Hours);
            minutes5 = Integer.parseInt(fromTime5Minutes);
        }
    }

    /**
     * Handles the up arrow enabled in onCreate by going back without saving; any other item falls
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
