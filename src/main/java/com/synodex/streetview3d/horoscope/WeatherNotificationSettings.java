/*
 * Lets the user choose up to five daily times and keeps them in the private shared preferences
 * file "mySharedPreference", with a banner ad shown on the same screen. onCreate reads the slot
 * count from the launching intent's "valueSelected" extra, shows that many time fields, fills them
 * from the stored count and strings, and parses each stored "hours:minutes" string into the hoursN
 * and minutesN fields. Each timeNEditTextPressed handler opens a 24-hour picker and, when a time
 * is set, updates its field's text and that slot's hour and minute. savePressed checks the shown
 * fields, writes the count, the first count times and six cleared flags, and then closes the
 * screen.
 */
package com.synodex.streetview3d.horoscope;

import android.app.TimePickerDialog;
import android.content.Context;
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

public class WeatherNotificationSettings extends AppCompatActivity {

    /**
     * One field per possible slot, in slot order; onCreate hides those beyond the requested count
     * and savePressed checks them by position in that same order.
     */
    EditText time1EditText, time2EditText, time3EditText, time4EditText, time5EditText;
    /**
     * prefs and editor are both opened on "mySharedPreference"; prefs is only read, in onCreate,
     * and editor is only written, in savePressed.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Number of slots this screen edits, taken from the "valueSelected" extra and 0 when it is
     * missing; only 1 to 5 change visibility or get times saved.
     */
    int values = 0;
    /**
     * Hour (0–23) and minute (0–59) for each slot; they start at 0, onCreate loads them from the
     * stored strings, a picker overwrites them, and savePressed builds the saved strings from
     * them.
     */
    int hours1, hours2, hours3, hours4, hours5, minutes1, minutes2, minutes3, minutes4, minutes5;

    /**
     * Opens a 24-hour picker for slot 1; the other four handlers differ only in the field and the
     * slot variables they write.
     */
    public void time1EditTextPressed(View view){

        // The picker opens on the current time. hours1 and minutes1 keep the time loaded from
        // storage until a time is set, so a cancelled picker leaves it as it was.
        Calendar mcurrentTime = Calendar.getInstance();
        int currentHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int currentMinute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // The text has no zero padding, so 9:05 shows as "9:5"; onCreate's parser
                        // splits it at the colon and reads it back as 9 and 5.
                        time1EditText.setText(selectedHour + ":" + selectedMinute);
                        hours1 = selectedHour;
                        minutes1 = selectedMinute;
                    }
                }, currentHour, currentMinute, true);//Yes 24 hour time
        // Sets the picker to the same current hour and minute the constructor got, so it opens on
        // the present time rather than on the slot's saved time.
        mTimePicker.updateTime(currentHour, currentMinute);
        mTimePicker.show();
    }

    /**
     * Same as the slot 1 handler, writing time2EditText, hours2 and minutes2.
     */
    public void time2EditTextPressed(View view){

        Calendar mcurrentTime = Calendar.getInstance();
        int currentHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int currentMinute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        time2EditText.setText(selectedHour + ":" + selectedMinute);
                        hours2 = selectedHour;
                        minutes2 = selectedMinute;
                    }
                }, currentHour, currentMinute, true);//Yes 24 hour time
        mTimePicker.updateTime(currentHour, currentMinute);
        mTimePicker.show();
    }

    /**
     * Same as the slot 1 handler, writing time3EditText, hours3 and minutes3.
     */
    public void time3EditTextPressed(View view){

        Calendar mcurrentTime = Calendar.getInstance();
        int currentHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int currentMinute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        time3EditText.setText(selectedHour + ":" + selectedMinute);
                        hours3 = selectedHour;
                        minutes3 = selectedMinute;
                    }
                }, currentHour, currentMinute, true);//Yes 24 hour time
        mTimePicker.updateTime(currentHour, currentMinute);
        mTimePicker.show();
    }

    /**
     * Same as the slot 1 handler, writing time4EditText, hours4 and minutes4.
     */
    public void time4EditTextPressed(View view){

        Calendar mcurrentTime = Calendar.getInstance();
        int currentHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int currentMinute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        time4EditText.setText(selectedHour + ":" + selectedMinute);
                        hours4 = selectedHour;
                        minutes4 = selectedMinute;
                    }
                }, currentHour, currentMinute, true);//Yes 24 hour time
        mTimePicker.updateTime(currentHour, currentMinute);
        mTimePicker.show();
    }

    /**
     * Same as the slot 1 handler, writing time5EditText, hours5 and minutes5.
     */
    public void time5EditTextPressed(View view){

        Calendar mcurrentTime = Calendar.getInstance();
        int currentHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int currentMinute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        time5EditText.setText(selectedHour + ":" + selectedMinute);
                        hours5 = selectedHour;
                        minutes5 = selectedMinute;
                    }
                }, currentHour, currentMinute, true);//Yes 24 hour time
        mTimePicker.updateTime(currentHour, currentMinute);
        mTimePicker.show();
    }


    /**
     * Validates the shown slots, stores the count and times, then leaves the screen; the early
     * return comes before any write, so a rejected save changes nothing in storage.
     */
    public void savePressed(View view){
        // A shown slot whose field holds only its "Time N" hint has no time yet, so nothing is
        // saved until one is picked for it.
        EditText[] fields = {time1EditText, time2EditText, time3EditText, time4EditText, time5EditText};
        // The i < fields.length test keeps the index in range if the extra gave a count above 5;
        // with a count of 0 the loop body never runs and the save goes ahead.
        for (int i = 0; i < values && i < fields.length; i++)
            if (fields[i].getText().length() == 0) {
                // Reports only the first empty slot and stops there, so any later empty slot is
                // reported on a later press.
                Toast.makeText(this, "Please pick " + fields[i].getHint(), Toast.LENGTH_SHORT).show();
                return;
            }

        // The count is written whatever its value; only 1 to 5 match a branch below, so any other
        // count stores no times and leaves the six flags as they were.
        editor.putInt("weatherNotificationsCount", values).apply();
        if(values == 1){
            // A slot that was not picked again is saved with the time onCreate parsed for it.
            // Slots above the count are not cleared and can keep older times.
            editor.putString("weatherNotification1Value", hours1 + ":" + minutes1).apply();
            // For every count from 1 to 5 these six flags are set to false; nothing in this screen
            // sets them to true.
            editor.putBoolean("morning", false).apply();
            editor.putBoolean("afternoon", false).apply();
            editor.putBoolean("evening", false).apply();
            editor.putBoolean("night1", false).apply();
            editor.putBoolean("goodNight", false).apply();
            editor.putBoolean("night2", false).apply();
        }
        else if(values == 2){
            // Each branch writes slots 1 to the count as "hours:minutes" from the fields, e.g.
            // hours2 = 18 and minutes2 = 0 give "18:0".
            editor.putString("weatherNotification1Value", hours1 + ":" + minutes1).apply();
            editor.putString("weatherNotification2Value", hours2 + ":" + minutes2).apply();
            editor.putBoolean("morning", false).apply();
            editor.putBoolean("afternoon", false).apply();
            editor.putBoolean("evening", false).apply();
            editor.putBoolean("night1", false).apply();
            editor.putBoolean("goodNight", false).apply();
            editor.putBoolean("night2", false).apply();
        }
        else if(values == 3){
            editor.putString("weatherNotification1Value", hours1 + ":" + minutes1).apply();
            editor.putString("weatherNotification2Value", hours2 + ":" + minutes2).apply();
            editor.putString("weatherNotification3Value", hours3 + ":" + minutes3).apply();
            editor.putBoolean("morning", false).apply();
            editor.putBoolean("afternoon", false).apply();
            editor.putBoolean("evening", false).apply();
            editor.putBoolean("night1", false).apply();
            editor.putBoolean("goodNight", false).apply();
            editor.putBoolean("night2", false).apply();
        }
        else if(values == 4){
            editor.putString("weatherNotification1Value", hours1 + ":" + minutes1).apply();
            editor.putString("weatherNotification2Value", hours2 + ":" + minutes2).apply();
            editor.putString("weatherNotification3Value", hours3 + ":" + minutes3).apply();
            editor.putString("weatherNotification4Value", hours4 + ":" + minutes4).apply();
            editor.putBoolean("morning", false).apply();
            editor.putBoolean("afternoon", false).apply();
            editor.putBoolean("evening", false).apply();
            editor.putBoolean("night1", false).apply();
            editor.putBoolean("goodNight", false).apply();
            editor.putBoolean("night2", false).apply();
        }
        else if(values == 5){
            // Each apply() on the shared editor commits every change made on it so far to memory
            // at once and writes it to disk in the background.
            editor.putString("weatherNotification1Value", hours1 + ":" + minutes1).apply();
            editor.putString("weatherNotification2Value", hours2 + ":" + minutes2).apply();
            editor.putString("weatherNotification3Value", hours3 + ":" + minutes3).apply();
            editor.putString("weatherNotification4Value", hours4 + ":" + minutes4).apply();
            editor.putString("weatherNotification5Value", hours5 + ":" + minutes5).apply();
            editor.putBoolean("morning", false).apply();
            editor.putBoolean("afternoon", false).apply();
            editor.putBoolean("evening", false).apply();
            editor.putBoolean("night1", false).apply();
            editor.putBoolean("goodNight", false).apply();
            editor.putBoolean("night2", false).apply();
        }

        Toast.makeText(this, "Weather Notifications Updated", Toast.LENGTH_SHORT).show();
        // onBackPressed is not overridden here, so after the toast is queued it finishes this
        // activity and returns to the previous screen.
        onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_notification_settings);
        getSupportActionBar().setTitle("Daily Weather Settings");
        // The up arrow enabled here is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests a banner for the layout's adView with a request built with no extra options.
        adView.loadAd(adRequest);

        time1EditText = findViewById(R.id.time1EditText);
        time2EditText = findViewById(R.id.time2EditText);
        time3EditText = findViewById(R.id.time3EditText);
        time4EditText = findViewById(R.id.time4EditText);
        time5EditText = findViewById(R.id.time5EditText);

        prefs = getSharedPreferences(
                "mySharedPreference", Context.MODE_PRIVATE);

        // editor is opened on the same file that prefs reads, so what savePressed writes is what
        // onCreate loads the next time this screen opens.
        editor = getSharedPreferences(
                "mySharedPreference", Context.MODE_PRIVATE).edit();

        // A missing extra gives 0, which matches no branch below, so every field keeps the
        // visibility the layout gives it.
        values = getIntent().getIntExtra("valueSelected", 0);

        // Shows the first values fields and hides the rest with GONE, which also frees their
        // space; e.g. 3 shows fields 1 to 3 and hides 4 and 5.
        if (values == 1){
            time1EditText.setVisibility(View.VISIBLE);
            time2EditText.setVisibility(View.GONE);
            time3EditText.setVisibility(View.GONE);
            time4EditText.setVisibility(View.GONE);
            time5EditText.setVisibility(View.GONE);
        }
        else if (values == 2){
            time1EditText.setVisibility(View.VISIBLE);
            time2EditText.setVisibility(View.VISIBLE);
            time3EditText.setVisibility(View.GONE);
            time4EditText.setVisibility(View.GONE);
            time5EditText.setVisibility(View.GONE);
        }
        else if (values == 3){
            time1EditText.setVisibility(View.VISIBLE);
            time2EditText.setVisibility(View.VISIBLE);
            time3EditText.setVisibility(View.VISIBLE);
            time4EditText.setVisibility(View.GONE);
            time5EditText.setVisibility(View.GONE);
        }
        else if (values == 4){
            time1EditText.setVisibility(View.VISIBLE);
            time2EditText.setVisibility(View.VISIBLE);
            time3EditText.setVisibility(View.VISIBLE);
            time4EditText.setVisibility(View.VISIBLE);
            time5EditText.setVisibility(View.GONE);
        }
        else if (values == 5){
            time1EditText.setVisibility(View.VISIBLE);
            time2EditText.setVisibility(View.VISIBLE);
            time3EditText.setVisibility(View.VISIBLE);
            time4EditText.setVisibility(View.VISIBLE);
            time5EditText.setVisibility(View.VISIBLE);
        }

        // The prefill follows the stored count, not the requested one: with a stored count of 2
        // and values of 4, fields 3 and 4 are shown but not filled from storage; the "Time N"
        // default is used only when a slot's key is missing.
        if(prefs.getInt("weatherNotificationsCount", 0) == 1){
            time1EditText.setText(prefs.getString("weatherNotification1Value", "Time 1"));
        }

        else if(prefs.getInt("weatherNotificationsCount", 0) == 2){
            time1EditText.setText(prefs.getString("weatherNotification1Value", "Time 1"));
            time2EditText.setText(prefs.getString("weatherNotification2Value", "Time 2"));
        }
        else if(prefs.getInt("weatherNotificationsCount", 0) == 3){
            time1EditText.setText(prefs.getString("weatherNotification1Value", "Time 1"));
            time2EditText.setText(prefs.getString("weatherNotification2Value", "Time 2"));
            time3EditText.setText(prefs.getString("weatherNotification3Value", "Time 3"));
        }
        else if(prefs.getInt("weatherNotificationsCount", 0) == 4){
            time1EditText.setText(prefs.getString("weatherNotification1Value", "Time 1"));
            time2EditText.setText(prefs.getString("weatherNotification2Value", "Time 2"));
            time3EditText.setText(prefs.getString("weatherNotification3Value", "Time 3"));
            time4EditText.setText(prefs.getString("weatherNotification4Value", "Time 4"));
        }
        else if(prefs.getInt("weatherNotificationsCount", 0) == 5){
            time1EditText.setText(prefs.getString("weatherNotification1Value", "Time 1"));
            time2EditText.setText(prefs.getString("weatherNotification2Value", "Time 2"));
            time3EditText.setText(prefs.getString("weatherNotification3Value", "Time 3"));
            time4EditText.setText(prefs.getString("weatherNotification4Value", "Time 4"));
            time5EditText.setText(prefs.getString("weatherNotification5Value", "Time 5"));
        }

        // Unlike the prefill above, every slot is read here whatever the count, so a slot above
        // the count still loads an older stored time; "none" marks a missing key and leaves that
        // slot's hour and minute at 0.
        String time1 = prefs.getString("weatherNotification1Value", "none");
        String time2 = prefs.getString("weatherNotification2Value", "none");
        String time3 = prefs.getString("weatherNotification3Value", "none");
        String time4 = prefs.getString("weatherNotification4Value", "none");
        String time5 = prefs.getString("weatherNotification5Value", "none");

        // Accumulators for the parse; they start empty because characters are appended to them one
        // by one.
        String hours1String = "";
        String minutes1String = "";
        String minutes2String = "";
        String minutes5String = "";
        String hours5String = "";


        // Split each stored "hours:minutes" value back into its numeric parts
        if(!time1.equals("none")){

            // Characters before the first colon go to hours and those after it to minutes, while
            // the colon itself matches neither test; e.g. "14:5" gives "14" and "5", parsed to 14
            // and 5.
            for (int i=0;i<time1.length();i++){
                if(i<time1.indexOf(":")){
                    hours1String = hours1String + time1.charAt(i);
                }
                else if(i>time1.indexOf(":")){
                    minutes1String = minutes1String + time1.charAt(i);
                }
            }

            // parseInt needs digits on both sides of the colon, the form savePressed writes.
            hours1 = Integer.parseInt(hours1String);
            minutes1 = Integer.parseInt(minutes1String);

        }


        // Same split as slot 1, for the stored slot 2 string.
        if(!time2.equals("none")){

            String hours2String = "";

            for (int i=0;i<time2.length();i++){
                if(i<time2.indexOf(":")){
                    hours2String = hours2String + time2.charAt(i);
                }
                else if(i>time2.indexOf(":")){
                    minutes2String = minutes2String + time2.charAt(i);
                }
            }

            hours2 = Integer.parseInt(hours2String);
            minutes2 = Integer.parseInt(minutes2String);

        }


        String hours3String = "";
        String minutes3String = "";

        // Same split as slot 1, for the stored slot 3 string.
        if(!time3.equals("none")){

            for (int i=0;i<time3.length();i++){
                if(i<time3.indexOf(":")){
                    hours3String = hours3String + time3.charAt(i);
                }
                else if(i>time3.indexOf(":")){
                    minutes3String = minutes3String + time3.charAt(i);
                }
            }

            hours3 = Integer.parseInt(hours3String);
            minutes3 = Integer.parseInt(minutes3String);

        }


        String hours4String = "";
        String minutes4String = "";

        // Same split as slot 1, for the stored slot 4 string.
        if(!time4.equals("none")){

            for (int i=0;i<time4.length();i++){
                if(i<time4.indexOf(":")){
                    hours4String = hours4String + time4.charAt(i);
                }
                else if(i>time4.indexOf(":")){
                    minutes4String = minutes4String + time4.charAt(i);
                }
            }

            hours4 = Integer.parseInt(hours4String);
            minutes4 = Integer.parseInt(minutes4String);

        }


        // Same split as slot 1, for the stored slot 5 string.
        if(!time5.equals("none")){

            for (int i=0;i<time5.length();i++){
                if(i<time5.indexOf(":")){
                    hours5String = hours5String + time5.charAt(i);
                }
                else if(i>time5.indexOf(":")){
                    minutes5String = minutes5String + time5.charAt(i);
                }
            }

            hours5 = Integer.parseInt(hours5String);
            minutes5 = Integer.parseInt(minutes5String);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow (android.R.id.home) acts as a back press and is consumed by
        // returning true; any other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
