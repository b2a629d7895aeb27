/*
 * Reads a stored birth day and month from shared preferences, works out the zodiac sign for that
 * date and shows its image, and loads a banner ad. Two click handlers open HoroscopeNameActivity,
 * each with a different integer "flag" extra. The action bar's up arrow is handled as a back
 * press. star() draws on starImageView, so onCreate must assign the view before calling it.
 */
package com.synodex.streetview3d.horoscope;

import com.example.dell.gpsapplication.HoroscopeNameActivity;

import android.content.Context;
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

    /**
     * Opened on the private "mySharedPreference" file in onCreate; only the "Day" and "Month" ints
     * are read from it here.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    ImageView starImageView;

    int mDay,mMonth,mYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope_settings);
        getSupportActionBar().setTitle("Horoscope Settings");
        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //ad. function
        AdView adView = this.findViewById(R.id.adView);
        // A default request with no targeting; the AdView with id adView must exist in
        // activity_horoscope_settings or findViewById returns null and loadAd throws.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        starImageView = findViewById(R.id.starImageView);


        prefs = getSharedPreferences("mySharedPreference",Context.MODE_PRIVATE);

        editor = getSharedPreferences("mySharedPreference",Context.MODE_PRIVATE).edit();

        // Both reads fall back to 0 when nothing has been saved under these keys. A month of 0
        // matches no branch in star(), so the image keeps whatever the layout set.
        int day = prefs.getInt("Day",0);
        int month = prefs.getInt("Month",0);

        // The returned sign name is discarded; only the image change is used. This call must come
        // after starImageView is assigned above.
        star(day,month);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves exactly like the back button, finishing or popping this screen rather
                // than navigating to a declared parent.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Maps a birth date to its zodiac sign and shows the matching image.
    public String star(int day, int month) {
        // Stays empty, and the image stays untouched, for any month outside 1 to 12, including the
        // 0 default.
        String starSign = "";
        // Each month has one cutoff day: a day below it gives the sign that ends in that month,
        // and any other day gives the next sign. For example, (21, 12) gives Sagittarius and (22,
        // 12) gives Capricorn. The day is never range-checked, so (40, 3) gives Aries.
        if (month == 12) {
            if (day < 22) {
                starSign = "Sagittarius";
                starImageView.setImageResource(R.drawable.sagittarius);

            } else {
                starSign = "Capricorn";
                starImageView.setImageResource(R.drawable.capricorn);
            }

        } else if (month == 1) {

            // Capricorn spans the year boundary, running from December 22 through January 19, so
            // it appears in both the month 12 and month 1 branches.
            if (day < 20) {
                starSign = "Capricorn";
                starImageView.setImageResource(R.drawable.capricorn);

            } else {
                starSign = "Aquarius";
                starImageView.setImageResource(R.drawable.aquarius);
            }

        } else if (month == 2) {

            // The February cutoff is 19, so (19, 2) already gives Pisces.
            if (day < 19) {
                starSign = "Aquarius";
                starImageView.setImageResource(R.drawable.aquarius);

            } else {
                starSign = "Pisces";
                starImageView.setImageResource(R.drawable.pisces);

            }
        } else if (month == 3) {
            if (day < 21) {
                starSign = "Pisces";
                starImageView.setImageResource(R.drawable.pisces);

            } else {
                starSign = "Aries";
                starImageView.setImageResource(R.drawable.aries);

            }
        } else if (month == 4) {

            if (day < 20) {
                starSign = "Aries";
                starImageView.setImageResource(R.drawable.aries);

            } else {
                starSign = "Taurus";
                starImageView.setImageResource(R.drawable.taurus);

            }
        } else if (month == 5) {
            if (day < 21) {
                starSign = "Taurus";
                starImageView.setImageResource(R.drawable.taurus);

            } else {
                starSign = "Gemini";
                starImageView.setImageResource(R.drawable.gemini);

            }

        } else if (month == 6) {
            if (day < 21) {
                starSign = "Gemini";
                starImageView.setImageResource(R.drawable.gemini);

            } else {
                starSign = "Cancer";
                starImageView.setImageResource(R.drawable.cancer);

            }
        } else if (month == 7) {
            if (day < 23) {
                starSign = "Cancer";
                starImageView.setImageResource(R.drawable.cancer);

            } else {
                starSign = "Leo";
                starImageView.setImageResource(R.drawable.leo);
            }

        } else if (month == 8) {
            if (day < 23) {
                starSign = "Leo";
                starImageView.setImageResource(R.drawable.leo);

            } else {
                starSign = "Virgo";
                starImageView.setImageResource(R.drawable.virgo);

            }
        } else if (month == 9) {
            if (day < 23) {
                starSign = "Virgo";
                starImageView.setImageResource(R.drawable.virgo);

            } else {
                starSign = "Libra";
                starImageView.setImageResource(R.drawable.libra);

            }

        } else if (month == 10) {
            if (day < 23) {
                starSign = "Libra";
                starImageView.setImageResource(R.drawable.libra);

            } else {
                starSign = "Scorpio";
                starImageView.setImageResource(R.drawable.scorpio);

            }
        } else if (month == 11) {
            if (day < 22) {
                starSign = "Scorpio";
                starImageView.setImageResource(R.drawable.scorpio);

            } else {
                starSign = "Sagittarius";
                starImageView.setImageResource(R.drawable.sagittarius);

            }
        }

        return starSign;
    }

    /**
     * The View parameter is the signature that an android:onClick handler declared in a layout
     * requires.
     */
    public void notificationTimePressed(View v)
    {
        Intent intent = new Intent(HoroscopeSettingsActivity.this,HoroscopeNameActivity.class);
        intent.putExtra("flag",2);
        // With CLEAR_TOP, if HoroscopeNameActivity is already in the task, the activities above it
        // are removed and that instance is reused rather than stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void starPressed(View v)
    {
        Intent intent = new Intent(HoroscopeSettingsActivity.this,HoroscopeNameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The only difference from notificationTimePressed is the flag value, 3 here against 2
        // there.
        intent.putExtra("flag",3);
        startActivity(intent);
    }

}
