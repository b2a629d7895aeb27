/*
 * Form screen that collects a name and date of birth, saves them in "mySharedPreference" and opens
 * HoroscopeResultActivity. The incoming "flag" extra picks the flag forwarded to the result screen
 * (0 or 1 send 1, 2 or 3 send 2, 5 sends 5). It also picks where Back leads: MainActivity for 0 or
 * 1, SettingActivity for 2 or 3, and the default behavior otherwise. The date comes from a
 * DatePickerDialog and is stored as separate Day, Month and Year ints, which the result screen
 * reads to choose the star sign.
 */
package com.synodex.streetview3d.horoscope;

import com.example.dell.gpsapplication.MainActivity;
import com.example.dell.gpsapplication.SettingActivity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class HoroscopeNameActivity extends AppCompatActivity {
    int flag, mYear, mMonth, mDay;
    EditText dob_et, name_et;
    ImageButton result_b;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    private AdView adView,adView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope_name);
        getSupportActionBar().hide();

        adView2 = findViewById(R.id.adView25);
        AdRequest adRequest1= new AdRequest.Builder().build();
        adView2.loadAd(adRequest1);

        // Callers must pass extras; a bundle without "flag" reads as 0, which is handled like 1
        // here.
        flag = getIntent().getExtras().getInt("flag");

        dob_et = findViewById(R.id.dob);
        result_b = findViewById(R.id.result);
        name_et = findViewById(R.id.name);

        // The picker opens on today's date.
        final Calendar c = Calendar.getInstance();
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mMonth = c.get(Calendar.MONTH);
        mYear = c.get(Calendar.YEAR);

        sharedPref = getSharedPreferences("mySharedPreference", MODE_PRIVATE);
        editor = sharedPref.edit();
        editor.putInt("check", 1);
        editor.apply();
        // Fields are pre-filled only once a name has been saved; if no date was ever picked, the
        // date shows as 0/0/0.
        if(!sharedPref.getString("username", "none").equals("none")){
            name_et.setText(sharedPref.getString("username", "none"));
            dob_et.setText(sharedPref.getInt("Day", 0) + "/" + sharedPref.getInt("Month", 0) + "/" + sharedPref.getInt("Year", 0));
        }

        result_b.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Saving happens on ACTION_DOWN rather than on a click, and returning true
                // consumes the touch, so no click fires; the image swaps to the pressed drawable
                // on down and back on up.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    result_b.setImageResource(R.drawable.save_sel);
                    if(!name_et.getText().toString().isEmpty() && !dob_et.getText().toString().isEmpty()){
                        // Only the name is saved here; the date is stored only by showDate, so the
                        // field's text itself is never written.
                        editor.putString("username", name_et.getText().toString()).apply();
                        // A flag other than 0, 1, 2, 3 or 5 saves the name but opens nothing.
                        if (flag == 1 || flag == 0) {
                            Intent resultIntent = new Intent(getApplicationContext(), HoroscopeResultActivity.class);
                            resultIntent.putExtra("flag", 1);
                            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(resultIntent);
                        }
                        if (flag == 2 || flag == 3) {
                            Intent resultIntent = new Intent(getApplicationContext(), HoroscopeResultActivity.class);
                            resultIntent.putExtra("flag", 2);
                            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(resultIntent);
                        }
                        if (flag == 5) {
                            Intent resultIntent = new Intent(getApplicationContext(), HoroscopeResultActivity.class);
                           resultIntent.putExtra("flag", 5);
                            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(resultIntent);
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), "Please Enter your Name and Date of Birth", Toast.LENGTH_SHORT).show();
                    }


                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    result_b.setImageResource(R.drawable.save);
                }

                return true; }
        });

    }

    @Override
    public void onBackPressed() {
        if(flag == 1 || flag == 0){
            Intent in = new Intent(getApplicationContext(),MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
        }else if(flag == 2 || flag == 3) {
            Intent in = new Intent(getApplicationContext(), SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
        }
        else{
            super.onBackPressed();
        }
    }

    public void setDate(View view) {
        // showDialog manages the dialog: onCreateDialog builds it on first use and later calls
        // reuse it.
        showDialog(999);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            return new DatePickerDialog(this,
                    myDateListener, mYear, mMonth, mDay);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker picker,
                              int year, int month, int day) {
            // DatePicker months are 0-based; adding 1 stores 1–12, the range the result screen's
            // star() expects, so picking March stores 3.
            showDate(year, month+1, day);
        }
    };
    private void showDate(int year, int month, int day) {
        dob_et.setText(new StringBuilder().append(day).append("/")
                .append(month).append("/").append(year));
        editor.putInt("Day", day);
        editor.putInt("Month", month);
        editor.putInt("Year", year);
        editor.apply();
    }

    /**
     * Gives the layout a (View) handler that behaves like the system Back key.
     */
    public void back(View view) {
        onBackPressed();
    }

}
