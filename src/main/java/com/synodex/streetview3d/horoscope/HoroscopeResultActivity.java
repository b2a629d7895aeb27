/*
 * Shows today's horoscope for the sign derived from the birth date saved by the name screen.
 * onCreate reads Day and Month from "mySharedPreference", maps them to a sign name and icon with
 * star, and stores the name as "starvalue". It then starts RequestHoroscope, which fetches the
 * text over HTTP in the background and either fills the result view or reports a connection
 * problem. The "flag" extra only decides where Back goes.
 */
package com.synodex.streetview3d.horoscope;

import com.example.dell.gpsapplication.HoroscopeNameActivity;
import com.example.dell.gpsapplication.MainActivity;
import com.example.dell.gpsapplication.SettingActivity;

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

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HoroscopeResultActivity extends AppCompatActivity {
    /**
     * Holds the "flag" extra; it is 0 when absent, which gives Back its default behavior.
     */
    int value;
    TextView result_et;
    private ProgressBar spinner;

    ImageView starImageView;

    String starname;

    private AdView adView1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope_result);
        getSupportActionBar().hide();

        adView1 = findViewById(R.id.adView7);
        AdRequest adRequest1= new AdRequest.Builder().build();
        adView1.loadAd(adRequest1);

        // getExtras returns null when the activity was started without extras; the catch then
        // leaves value at 0.
        Bundle extras = getIntent().getExtras();
        try{
            value = extras.getInt("flag");
        }catch(Exception e){
            //Without flag -- nothing to do
        }

        result_et = findViewById(R.id.textresult);
        starImageView = findViewById(R.id.horoicon);

        SharedPreferences sharedPref = getSharedPreferences("mySharedPreference", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        int mDay, mMonth, mYear;
        // -1 marks a date never picked; star(-1, -1) matches no month and gives an empty sign.
        mDay = sharedPref.getInt("Day", -1);
        mMonth = sharedPref.getInt("Month", -1);
        mYear = sharedPref.getInt("Year", -1);

        // star sets the icon as a side effect, so starImageView must be looked up first; the
        // request reads starname, so it is started after this.
        starname = star(mDay,mMonth);
        editor.putString("starvalue",starname).apply();


        new RequestHoroscope().execute();
        // Assigning spinner after execute still works: onPostExecute is posted to the main thread
        // and cannot run until onCreate returns.
        spinner = findViewById(R.id.progressBar);





    }

    /**
     * Picks the sign by month, then by a cutoff day: days before it get the sign that began in the
     * previous month, the rest get the next sign, and the matching icon is set. Example: March 20
     * gives Pisces, March 21 gives Aries, December 22 gives Capricorn. A month outside 1–12
     * returns "" and leaves the icon unchanged; the day is not range-checked.
     */
    public String star(int day,int month){
        String sign="";
        if(month==12){
            if(day<22){
                sign= "Sagittarius";
                starImageView.setImageResource(R.drawable.sagittarius);
            }

            else {
                sign= "Capricorn";
                starImageView.setImageResource(R.drawable.capricorn);
            }
        }
        else if(month==1){
            if(day<20){
                sign= "Capricorn";
                starImageView.setImageResource(R.drawable.capricorn);
            }

            else{
                sign= "Aquarius";
                starImageView.setImageResource(R.drawable.aquarius);
            }


        }
        else if(month==2){
            if(day<19){
                sign= "Aquarius";
                starImageView.setImageResource(R.drawable.aquarius);
            }

            else{
                sign= "Pisces";
                starImageView.setImageResource(R.drawable.pisces);
            }

        }
        else if(month==3){
            if(day<21){
                sign= "Pisces";
                starImageView.setImageResource(R.drawable.pisces);
            }
            else{
                sign= "Aries";
                starImageView.setImageResource(R.drawable.aries);
            }

        }
        else if(month==4){
            if(day<20){
                sign= "Aries";
                starImageView.setImageResource(R.drawable.aries);
            }
            else{
                sign= "Taurus";
                starImageView.setImageResource(R.drawable.taurus);

            }

        }
        else if(month==5){
            if(day<21){
                sign= "Taurus";
                starImageView.setImageResource(R.drawable.taurus);
            }
            else {
                sign= "Gemini";
                starImageView.setImageResource(R.drawable.gemini);
            }


        }
        else if(month==6){
            if(day<21){
                sign= "Gemini";
                starImageView.setImageResource(R.drawable.gemini);

            }
            else {
                sign= "Cancer";
                starImageView.setImageResource(R.drawable.cancer);
            }


        }
        else if(month==7){
            if(day<23){
                sign= "Cancer";
                starImageView.setImageResource(R.drawable.cancer);
            }
            else {
                sign= "Leo";
                starImageView.setImageResource(R.drawable.leo);
            }
        }
        else if(month==8){
            if(day<23){
                sign= "Leo";
                starImageView.setImageResource(R.drawable.leo);
            }
            else {
                sign= "Virgo";
                starImageView.setImageResource(R.drawable.virgo);
            }

        }
        else if(month==9){
            if(day<23){
                sign= "Virgo";
                starImageView.setImageResource(R.drawable.virgo);
            }

            else {
                sign= "Libra";
                starImageView.setImageResource(R.drawable.libra);
            }


        }
        else if(month==10){
            if(day<23){
                sign= "Libra";
                starImageView.setImageResource(R.drawable.libra);
            }

            else {
                sign= "Scorpio";
                starImageView.setImageResource(R.drawable.scorpio);
            }


        }
        else if(month==11){
            if(day<22){
                sign= "Scorpio";
                starImageView.setImageResource(R.drawable.scorpio);
            }

            else{
                sign= "Sagittarius";
                starImageView.setImageResource(R.drawable.sagittarius);
            }

        }
        return sign;
    }

    public void back(View v){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // value 5 opens the horoscope name screen and then also reaches the else of the value==2 test
        // below.
        if(value==5){
            startActivity(new Intent(getApplicationContext(),HoroscopeNameActivity.class).putExtra("flag",5).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // Value 1 also falls through to super.onBackPressed after starting MainActivity; only
        // value 2 skips the default behavior.
        if(value==1){
            startActivity(new Intent(getApplicationContext(),MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        if(value==2) {
            startActivity(new Intent(getApplicationContext(),SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        else{
            super.onBackPressed();
        }

    }

    /**
     * doInBackground runs the blocking HTTP request off the main thread, and onPostExecute applies
     * the result back on it.
     */
    class RequestHoroscope extends AsyncTask<Void, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void...arg0) {


            // The sign name is the last path segment, so an empty sign from star requests a path
            // ending in a slash.
            String url = "http://horoscope-api.herokuapp.com/horoscope/today/"+starname;

            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            Log.e("url", url);


            try {
                // The body is returned whatever the HTTP status, so an error page reaches
                // onPostExecute, fails JSON parsing there and ends in the connection toast.
                HttpResponse response = client.execute(get);
                // The return value is computed before the finally block shuts the connection
                // manager down, so the body is fully read first.
                return EntityUtils.toString(response.getEntity());




            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }


            // null tells onPostExecute that the request failed, so it hides the spinner and asks
            // the user to check the connection.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(result!=null) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // Expects a JSON object with a "horoscope" string; parse errors are caught and
                    // treated as a failed request.
                    result_et.setText(jsonObject.getString("horoscope"));

                    // If the horoscope text is empty, the method still returns, leaving the
                    // spinner visible and showing no toast.
                    if(!result_et.getText().equals("")){
                        spinner.setVisibility(View.GONE);
                    }
                    return;
                }
                catch (Exception e){

                }

            }
            // Reached for a null result or a parse failure; both hide the spinner and show the
            // same toast.
            spinner.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Check your Internet connection", Toast.LENGTH_SHORT).show();

        }
    }



}
