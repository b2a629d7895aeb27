/*
 * Collects a name and date of birth, keeps them in the mySharedPreference file, and opens
 * HoroscopeResultActivity, which reads that stored date. The incoming flag extra decides where the
 * save button leads: 0 or 1 pass flag 1, 2 or 3 pass 2, and 5 passes 5. The same flag decides
 * where back goes. The date is written as soon as it is picked, while the name is written only
 * when save is pressed with both fields filled.
 */
package com.example.dell.gpsapplication;

import android.app.Activity;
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

    int flag;
    EditText dob_et,name_et;
    ImageButton result_b;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref ;
    int mDay ;
    int mMonth ;
    int mYear ;
    private AdView adView2;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope_name);
        getSupportActionBar().hide();

        adView2= findViewById(R.id.adView25);
        AdRequest adRequest2=new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);

        Bundle extras = getIntent().getExtras();
        // A missing flag extra reads as 0, which behaves the same as 1.
        flag = extras.getInt("flag");
        dob_et = findViewById(R.id.dob);
        result_b = findViewById(R.id.result);
        name_et = findViewById(R.id.name);
        // Today's date becomes the initial selection in the date picker.
        final Calendar c = Calendar.getInstance();
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mMonth = c.get(Calendar.MONTH);
        mYear = c.get(Calendar.YEAR);
        sharedPref = getSharedPreferences("mySharedPreference", Activity.MODE_PRIVATE);
        editor = sharedPref.edit();
        editor.putInt("check",1);
        editor.apply();
        // Prefills only when a name was saved before. The date text is rebuilt from the stored
        // Day, Month and Year, and any part never stored shows as 0.
        if(!sharedPref.getString("username","none").equals("none")) {
            name_et.setText(sharedPref.getString("username", "none"));
            dob_et.setText(sharedPref.getInt("Day", 0) + "/" + sharedPref.getInt("Month", 0) + "/" + sharedPref.getInt("Year", 0));

        }
        result_b.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Saving runs on the press itself, not on release. Returning true at the end
                // consumes ACTION_DOWN, which is what lets the ACTION_UP that restores the button
                // image be delivered.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    result_b.setImageResource(R.drawable.save_sel);
                    // Both fields must be non-empty. A flag outside 0, 1, 2, 3 and 5, such as 4,
                    // still saves the name but starts no screen.
                    if(!name_et.getText().toString().isEmpty() && !dob_et.getText().toString().isEmpty()) {


                        editor.putString("username",name_et.getText().toString()).apply();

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
                    }
                    else{
                        Toast.makeText(getApplicationContext(),"Please Enter your Name and Date of Birth",Toast.LENGTH_SHORT).show();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {


                    result_b.setImageResource(R.drawable.save);

                }
                return true;
            }
        });



    }
    @Override
    public void onBackPressed(){



        // Flags 0 and 1 return to MainActivity, and 2 or 3 to SettingActivity, clearing the
        // activities above the target. Any other flag uses the default back behaviour.
        if(flag==1 || flag==0)
        {
            Intent startmainmenu=new Intent(getApplicationContext(),MainActivity.class);
            startmainmenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startmainmenu);
        }
        else if(flag== 2 || flag ==3)
        {
            Intent SettingsIntent = new Intent(getApplicationContext(), SettingActivity.class);
            SettingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(SettingsIntent);
        }
        else
        {
            super.onBackPressed();
        }

    }

    public void setDate(View view){
        // 999 is the only id onCreateDialog handles. Managed dialogs are created once per id, so
        // later calls reopen the same picker.
        showDialog(999);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, mYear, mMonth, mDay);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                    // picker months are zero-based
                    showDate(year, month+1, dayOfMonth);
                }
            };
    /**
     * Expects a 1-based month. For example, 5 March 1990 shows "5/3/1990" and stores Day 5, Month
     * 3 and Year 1990, the values that star in HoroscopeResultActivity reads.
     */
    private void showDate(int year, int month, int day) {
        dob_et.setText(new StringBuilder().append(day).append("/")
                .append(month).append("/").append(year));
        editor.putInt("Day",day);
        editor.putInt("Month",month);
        editor.putInt("Year",year);
        editor.apply();
    }


    public void back(View view){
        // Sends the on-screen back button through the same flag-based navigation as the back key.
        onBackPressed();
    }
}
