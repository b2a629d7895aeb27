/*
 * Shows the zodiac sign image for a birth day and month stored in the shared preferences file
 * "mySharedPreference", and loads a banner ad. The sign lookup runs once in onCreate and needs
 * starImageView to be bound first. Two click handlers reopen HoroscopeNameActivity, passing an int
 * "flag" extra of 2 or 3. The action bar's up arrow acts like the back button.
 */
package com.example.dell.gpsapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HoroscopeSettingsActivity extends AppCompatActivity {


    int mDay, mMonth, mYear;


    SharedPreferences prefs;
    ImageView starImageView;

    SharedPreferences.Editor editor;

    /**
     * Uses the View-parameter signature that layout onClick attributes need.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing HoroscopeNameActivity in the task forward and
     * finishes the activities above it, instead of stacking a new copy.
     */
    public void notificationTimePressed(View view){
        Intent intent = new Intent(this, HoroscopeNameActivity.class);
        intent.putExtra("flag", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Same launch as notificationTimePressed, but with "flag" set to 3; the order of addFlags and
     * putExtra does not matter.
     */
    public void starPressed(View view){
        Intent intent = new Intent(this, HoroscopeNameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("flag", 3);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope_settings);
        getSupportActionBar().setTitle("Horoscope Settings");
        // The up arrow shown here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // This must be assigned before star() runs, because every matched branch of star() writes
        // to this view.
        starImageView = findViewById(R.id.starImageView);

        prefs = getSharedPreferences("mySharedPreference",MODE_PRIVATE);

        // Opens the same preference file as prefs, so anything written through this editor is what
        // prefs reads back.
        editor = getSharedPreferences("mySharedPreference",MODE_PRIVATE).edit();
        // When "Day" and "Month" were never stored, both default to 0. Month 0 matches no branch,
        // so the image keeps its layout default. The returned name is ignored here.
        star(prefs.getInt("Day",0),prefs.getInt("Month",0));

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case android.R.id.home:
                // Treats the up arrow exactly like the system back button and does not navigate to
                // a parent activity.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    // Shows the sign's image for the given day and month and returns the sign's name.
    public String star(int day, int month){
        // Stays empty for any month outside 1–12. The day is not range-checked: in each month, a
        // day below the cutoff gives the earlier sign and any other day gives the later one. For
        // example, month 3 with day 20 gives Pisces, and day 21 gives Aries.
        String star="";
        // December splits at 22: days up to 21 give Sagittarius and later days give Capricorn,
        // which January continues up to day 19.
        if(month==12){
            if(day<22){
                star="Sagittarius";
                starImageView.setImageResource(R.drawable.sagittarius);
            }
            else{
                star="Capricorn";
                starImageView.setImageResource(R.drawable.capricorn);
            }
        }
        else if(month==1){
            if(day<20){
                star="Capricorn";
                starImageView.setImageResource(R.drawable.capricorn);
            }
            else{
                star="Aquarius";
                starImageView.setImageResource(R.drawable.aquarius);
            }

        }
        else if(month==2){
            if(day<19){
                star="Aquarius";
                starImageView.setImageResource(R.drawable.aquarius);
            }
            else{
                star="Pisces";
                starImageView.setImageResource(R.drawable.pisces);
            }
        }
        else if(month==3){
            if(day<21){
                star="Pisces";
                starImageView.setImageResource(R.drawable.pisces);
            }
            else{
                star="Aries";
                starImageView.setImageResource(R.drawable.aries);
            }
        }
        else if(month==4){
            if(day<20){
                star="Aries";
                starImageView.setImageResource(R.drawable.aries);
            }
            else{
                star="Taurus";
                starImageView.setImageResource(R.drawable.taurus);
            }
        }
        else if(month==5){
            if(day<21){
                star="Taurus";
                starImageView.setImageResource(R.drawable.taurus);
            }
            else{
                star="Gemini";
                starImageView.setImageResource(R.drawable.gemini);
            }
        }
        else if(month==6){
            if(day<21){
                star="Gemini";
                starImageView.setImageResource(R.drawable.gemini);
            }
            else{
                star="Cancer";
                starImageView.setImageResource(R.drawable.cancer);
            }
        }
        else if(month==7){
            if(day<23){
                star="Cancer";
                starImageView.setImageResource(R.drawable.cancer);
            }
            else{
                star="Leo";
                starImageView.setImageResource(R.drawable.leo);
            }
        }
        else if(month==8){
            if(day<23){
                star="Leo";
                starImageView.setImageResource(R.drawable.leo);
            }
            else{
                star="Virgo";
                starImageView.setImageResource(R.drawable.virgo);
            }
        }
        else if(month==9){
            if(day<23){
                star="Virgo";
                starImageView.setImageResource(R.drawable.virgo);
            }
            else{
                star="Libra";
                starImageView.setImageResource(R.drawable.libra);
            }
        }
        else if(month==10){
            if(day<23){
                star="Libra";
                starImageView.setImageResource(R.drawable.libra);
            }
            else{
                star="Scorpio";
                starImageView.setImageResource(R.drawable.scorpio);
            }
        }
        else if(month==11){
            if(day<22){
                star="Scorpio";
                starImageView.setImageResource(R.drawable.scorpio);
            }
            else{
                star="Sagittarius";
                starImageView.setImageResource(R.drawable.sagittarius);
            }
        }
        // Returns the name that matches the image just set, or "" when no month matched and the
        // view was left untouched.
        return star;
    }

}
