/*
 * Shows today's horoscope for the sign that matches the stored date of birth. onCreate reads Day
 * and Month from mySharedPreference, lets star pick the sign name and its icon, saves the name as
 * starvalue and starts RequestHoroscope. That task fetches the horoscope over HTTP on a background
 * thread. Back on the main thread, it puts the JSON horoscope field into the text view and hides
 * the progress bar, or shows a connection message. The flag extra decides where back leads.
 */
package com.example.dell.gpsapplication;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HoroscopeResultActivity extends AppCompatActivity {

    String starname;
    TextView result_et;
    ImageView starImageView;
    int value;
    private ProgressBar spinner;
    private AdView adView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope_result);
        getSupportActionBar().hide();

        adView1= findViewById(R.id.adView7);
        AdRequest adRequest1=new AdRequest.Builder().build();
        adView1.loadAd(adRequest1);
        Bundle extras = getIntent().getExtras();
        try {

            // With no extras this call throws, the exception is caught, and value stays 0. Back
            // then takes the default behaviour.
            value = extras.getInt("flag");
        }
        catch(Exception e){

        }
        result_et = findViewById(R.id.textresult);
        starImageView = findViewById(R.id.horoicon);
        SharedPreferences sharedPref = getSharedPreferences("mySharedPreference", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // -1 marks a missing part. star then matches no month, returns an empty name and leaves
        // the icon unchanged.
        int day= sharedPref.getInt("Day",-1);
        int month= sharedPref.getInt("Month",-1);
        int year= sharedPref.getInt("Year",-1);
        // star sets starImageView, so it must run after the findViewById above.
        starname = star(day,month);
        editor.putString("starvalue",starname).apply();
        // spinner is assigned after execute and is still ready in time, because onPostExecute runs
        // on the main thread only after onCreate has returned.
        new RequestHoroscope().execute();
        spinner = findViewById(R.id.progressBar);
    }

    /**
     * Maps a 1-based month and a day to a sign by comparing the day with that month's boundary
     * day. Days below the boundary give the earlier sign; the boundary day and later give the next
     * one. Example: month 3 day 20 gives Pisces, and day 21 gives Aries. Months outside 1 to 12
     * return an empty string. Each branch also sets the matching icon.
     */
    public String star(int day,int month){
        String starname ="";
        if(month ==12){
            if(day<22)
            { starname="Sagittarius";
                starImageView.setImageResource(R.drawable.sagittarius);
            }
            else
            {starname="Capricorn";
                starImageView.setImageResource(R.drawable.capricorn);
            }
        }
        else if(month==1)
        {
            if(day<20)
            {starname="Capricorn";
                starImageView.setImageResource(R.drawable.capricorn);
            }
            else
            {starname="Aquarius";
                starImageView.setImageResource(R.drawable.aquarius);
            }
        }
        else if(month==2)
        {
            if(day<19)
            {starname="Aquarius";
                starImageView.setImageResource(R.drawable.aquarius);
            }
            else
            {starname="Pisces";
                starImageView.setImageResource(R.drawable.pisces);
            }
        }
        else if(month==3)
        {
            if(day<21)
            {starname="Pisces";
                starImageView.setImageResource(R.drawable.pisces);
            }
            else
            {starname="Aries";
                starImageView.setImageResource(R.drawable.aries);
            }
        }
        else if(month==4)
        {
            if(day<20)
            {starname="Aries";
                starImageView.setImageResource(R.drawable.aries);
            }
            else
            {starname="Taurus";
                starImageView.setImageResource(R.drawable.taurus);
            }
        }
        else if(month==5)
        {
            if(day<21)
            {starname="Taurus";
                starImageView.setImageResource(R.drawable.taurus);
            }
            else
            {starname="Gemini";
                starImageView.setImageResource(R.drawable.gemini);
            }
        }
        else if(month==6)
        {
            if(day<21)
            {starname="Gemini";
                starImageView.setImageResource(R.drawable.gemini);
            }
            else
            {starname="Cancer";
                starImageView.setImageResource(R.drawable.cancer);
            }
        }
        else if(month==7)
        {
            if(day<23)
            {starname="Cancer";
                starImageView.setImageResource(R.drawable.cancer);
            }
            else
            {starname="Leo";
                starImageView.setImageResource(R.drawable.leo);
            }
        }
        else if(month==8)
        {
            if(day<23)
            {starname="Leo";
                starImageView.setImageResource(R.drawable.leo);
            }
            else
            {starname="Virgo";
                starImageView.setImageResource(R.drawable.virgo);
            }
        }
        else if(month==9)
        {
            if(day<23)
            {starname="Virgo";
                starImageView.setImageResource(R.drawable.virgo);
            }
            else
            {starname="Libra";
                starImageView.setImageResource(R.drawable.libra);
            }
        }
        else if(month==10)
        {
            if(day<23)
            {starname="Libra";
                starImageView.setImageResource(R.drawable.libra);
            }
            else
            {starname="Scorpio";
                starImageView.setImageResource(R.drawable.scorpio);
            }
        }
        else if(month==11)
        {
            if(day<22)
            {starname="Scorpio";
                starImageView.setImageResource(R.drawable.scorpio);
            }
            else
            {starname="Sagittarius";
                starImageView.setImageResource(R.drawable.sagittarius);
            }
        }

        return starname;
    }
    /**
     * Runs the network call off the main thread and passes the raw body to onPostExecute, which
     * updates the views.
     */
    class RequestHoroscope extends AsyncTask<Void,String,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {


            String responsestring = null;
            // The sign name is appended as the last path segment. With an empty name, the path
            // ends in a slash.
            String url="http://horoscope-api.herokuapp.com/horoscope/today/"+starname;
            DefaultHttpClient defaultHttpClient= new DefaultHttpClient();


            HttpGet httpGet= new HttpGet(url);
            Log.e("url",url);
            try {
                // Blocking GET. A connection or read failure throws IOException, which is printed
                // and leads to a null result.
                HttpResponse httpResponse= defaultHttpClient.execute(httpGet);
                HttpEntity httpEntity= httpResponse.getEntity();

                responsestring= EntityUtils.toString(httpEntity);



                return responsestring;

            } catch (IOException e)
            {
                e.printStackTrace();
            } finally {
                // Runs after both the return above and the catch, so the client's connections are
                // released either way.
                defaultHttpClient.getConnectionManager().shutdown();
            }
            // Returns null on an I/O error, and onPostExecute then hides the spinner and asks the
            // user to check the connection.
            return responsestring;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    // A parse failure or a missing horoscope key throws, is caught below, and
                    // falls through to the hide-and-toast path.
                    JSONObject jsonObject = new JSONObject(result);
                    result_et.setText(jsonObject.getString("horoscope"));
                    if(!result_et.getText().equals(""))
                    { spinner.setVisibility(View.GONE);}
                    // Returning here skips the connection message when the request succeeds.
                    return;
                } catch (Exception e) {

                }
            }
            // A failed request or an answer without a horoscope hides the spinner and asks the
            // user to check the connection.
            spinner.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Check your Internet connection", Toast.LENGTH_SHORT).show();
        }
     }
    public void back(View view){
        onBackPressed();

    }
    @Override
    public void onBackPressed(){
        // 5 goes to the horoscope name screen, 1 to main, and 2 to settings. Because the last check is an
        // if/else, flags 5 and 1 also fall into super.onBackPressed and close this screen after
        // starting the target.
        if(value == 5){
            // Going back to HoroscopeNameActivity passes flag 5 again, so that screen keeps
            // sending saves back here with flag 5.
            Intent startmainmenu=new Intent(getApplicationContext(),HoroscopeNameActivity.class).putExtra("flag",5);
            startmainmenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startmainmenu);
        }
        if(value== 1)
        {
            Intent startmainmenu=new Intent(getApplicationContext(),MainActivity.class);
            startmainmenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startmainmenu);
        }
        if(value== 2 )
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
}
