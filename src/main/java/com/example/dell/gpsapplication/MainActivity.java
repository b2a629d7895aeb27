/*
 * Runs the app's home screen: it seeds stored settings, shows a consent dialog until it is
 * accepted, schedules a repeating broadcast, and sends feature buttons to other screens, some of
 * them behind an interstitial ad. With location permission it reads the last known position to
 * fill in an address and the current temperature, starts GpsServices and, between onResume and
 * onPause, takes GPS updates and satellite status itself. A static Data object holds trip
 * statistics; onPause saves it as JSON in the default preferences, and onResume restores it when
 * no tracking run is active. A GPS speed of at least 1 km/h can raise a driving notification,
 * gated by flags kept in the "mySharedPreference" file. Without location permission the activity
 * asks for it and rebuilds itself when any is granted.
 */
package com.example.dell.gpsapplication;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.kwabenaberko.openweathermaplib.implementation.OpenWeatherMapHelper;
import com.kwabenaberko.openweathermaplib.models.currentweather.CurrentWeather;
import com.synodex.streetview3d.horoscope.EmergencyDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own location and GPS status listener; onLocationChanged and onGpsStatusChanged do
 * the work, and the three provider callbacks at the end are empty.
 */
public class MainActivity extends AppCompatActivity implements LocationListener, GpsStatus.Listener {


    ImageView view_more_button,view_more_bar,street_view_bar,routfinder_bar,nearbyplaces_bar,emergency_bar,voicenavigation_bar;
    ImageView routfinder_button,nearbyplaces_button,emergency_button,voicenavigation_button,weatherreport_button,traffic_button;
    ImageView locationshare_button,street_view_button;
    TextView addres;

    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Boxed so they stay null until the last-location callback fills them; tempe() reads them
     * straight after they are set.
     */
    Double latitude,longitude;
    TextView temp;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Read once in onCreate from the stored "check" and "Day" keys; -1 means the key was never
     * stored, and that (with no "checkdecline") lets the name dialog appear.
     */
    int check,day;

    AdView adView2;
    String address;

    /**
     * Filled by onLocationChanged when it builds the driving alert; pendingIntent here is the
     * "Yes" action, separate from the local alarm intent in onCreate.
     */
    Notification notification;
    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;
    /**
     * Serves as both the id and the name of the driving-alert channel, which is created on Android
     * O and later just before the notification is posted.
     */
    String channelId = "NotificationChannel";
    String channelName = "NotificationChannel";

    /**
     * Metres per second from the last known location, returned by getSpeed(); GPS updates do not
     * change it.
     */
    float speed;
    int speedcomp=0;
    /**
     * Static so the trip statistics outlive one activity instance and can be read through
     * getData(); onCreate, onResume and resetData all replace it.
     */
    private static Data data;
    private Data.onGpsServiceUpdate onGpsServiceUpdate;
    private SharedPreferences sharedPreferences;
    private LocationManager mLocationManager;
    /**
     * True until a fix with an accuracy value arrives; reset on each resume, on a fix without
     * accuracy and when no satellite is used in the fix.
     */
    private boolean firstfix;

     private ProgressBar progressBar;

    /**
     * Replaced on every requestInterstitial() call, so the isLoaded() checks in the click handlers
     * always test the newest ad.
     */
    private InterstitialAd mInterstitialAd;



    /**
     * Work runs in a fixed order: layout and ad request, stored defaults, alarm, consent dialog,
     * channel check, views and animations, then the permission gate. Only with permission does it
     * go on to the location lookup, the button listeners, Data and GpsServices.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        requestInterstitial();
         temp = findViewById(R.id.temerature);



        // prefs and editor point at the same private file, one for reading and one for writing.
        // Clearing "checknoti" here lets onLocationChanged raise one driving alert per creation of
        // this screen.
        prefs = getSharedPreferences("mySharedPreference",Context.MODE_PRIVATE);
        editor = getSharedPreferences("mySharedPreference",Context.MODE_PRIVATE).edit();
        editor.putInt("checknoti",0).apply();
        day = prefs.getInt("Day",-1);
        prefs.getInt("Month",-1);
        prefs.getInt("Year",-1);
        check = prefs.getInt("check",-1);


        // Sends a RestartService broadcast now and then every 60 * 1000 ms = 60 s, waking the
        // device (RTC_WAKEUP). FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request
        // code 0. This local pendingIntent shadows the field of the same name.
        Intent alarmIntent = new Intent(MainActivity.this, RestartService.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), 60 * 1000, pendingIntent);

        // Consent dialog that an outside touch cannot close; only the accept handler below
        // dismisses it.
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.security);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final Button accept_btn = dialog.findViewById(R.id.accept);
        // A touch listener rather than a click listener: ACTION_DOWN does all the work and
        // ACTION_UP only restores the colour. Returning true consumes every event, so no click is
        // ever delivered.
        accept_btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    accept_btn.setBackgroundResource(R.color.colorWhite);
                    // Once this flag is stored, the check further down no longer shows the consent
                    // dialog on later launches.
                    editor.putBoolean("securitycheck",true).apply();

                    final Dialog dialog1 = new Dialog(MainActivity.this);
                    dialog1.setCanceledOnTouchOutside(true);
                    dialog1.setContentView(R.layout.horoscopenamedialog);
                    dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    Button accepth_btn = dialog1.findViewById(R.id.accepth);
                    Button declineh_btn = dialog1.findViewById(R.id.declineh);

                    declineh_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editor.putInt("checkdecline",1);
                            dialog1.dismiss();
                        }
                    });



                    // Opens HoroscopeNameActivity with flag 0; the view-more button opens the same
                    // screen with flag 5.
                    accepth_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(),HoroscopeNameActivity.class);
                            intent.putExtra("flag",0);
                            startActivity(intent);
                        }
                    });



                    // The name dialog appears only when "check", "Day" and "checkdecline" were all
                    // never stored, because each read defaults to -1.
                    if(check== -1 && day==-1 && prefs.getInt("checkdecline",-1)==-1) {
                        dialog1.show();
                    }

                    // The consent dialog closes on the first press even when the name dialog opens
                    // on top of it.
                    dialog.dismiss();
                }
                else if(event.getAction()==MotionEvent.ACTION_UP)
                {
                    accept_btn.setBackgroundResource(R.color.colorPrimaryDark);
                }




                return true;
            }
        });



        if(!prefs.getBoolean("securitycheck",false))
        {
            dialog.show();
        }

        try{
            // getInt returns 0 when no count is stored, so the three default alert times 07:00,
            // 12:00 and 21:00 are written once, on a first launch.
            if(prefs.getInt("weatherNotificationsCount",0)==0){
                editor.putInt("weatherNotificationsCount",3).apply();
                editor.putString("weatherNotification1Value","07:00").apply();
                editor.putString("weatherNotification2Value","12:00").apply();
                editor.putString("weatherNotification3Value","21:00").apply();
            }

            // "none" is the read default, meaning no weather choice was ever stored. Rain,
            // thunderstorm and snow alerts then start on, and sunny and windy alerts start off.
            if(prefs.getString("rainy","none").equals("none")) {

                editor.putString("rainy","true").apply();
                editor.putString("thunderstorm","true").apply();
                editor.putString("snow","true").apply();
                editor.putString("sunny","false").apply();
                editor.putString("windy","false").apply();

            }
            // A missing alertTime reads as 0 and is given the default 3.
            if(prefs.getInt("alertTime",0)==0){

                editor.putInt("alertTime",3);

            }

        }catch (Exception e)
        {
            // A stored value of another type makes getInt or getString throw ClassCastException;
            // the alert times are then reset to the three defaults.
            editor.putInt("weatherNotificationsCount",3).apply();
            editor.putString("weatherNotification1Value","07:00").apply();
            editor.putString("weatherNotification2Value","12:00").apply();
            editor.putString("weatherNotification3Value","21:00").apply();

        }
        if(prefs.getInt("weatherNotificationsCount",-1)==-1){
            editor.putInt("weatherNotificationsCount",3).apply();
            editor.putString("weatherNotification1Value","07:00").apply();
            editor.putString("weatherNotification2Value","12:00").apply();
            editor.putString("weatherNotification3Value","21:00").apply();
        }


        // isChannelEnabled returns false only when "weatherChannel" exists with importance NONE.
        // It returns true when the channel is enabled, missing or the lookup throws. So the system
        // settings screen opens only for a channel the user has switched off.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isChannelEnabled())
        {
            Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                    .putExtra("android.provider.extra.APP_PACKAGE", getPackageName())
                    .putExtra("android.provider.extra.CHANNEL_ID", "weatherChannel");
            startActivity(intent);
        }





        // Banner ad loaded with a default request; loading does not wait for anything else on the
        // screen.
        adView2 = findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);

        addres = findViewById(R.id.address);



        view_more_button = findViewById(R.id.viewmore);
        view_more_bar = findViewById(R.id.vm_bar);
        street_view_button = findViewById(R.id.streetviewmore);
        street_view_bar = findViewById(R.id.sv_bar);
        routfinder_button = findViewById(R.id.routfinder);
        routfinder_bar = findViewById(R.id.rf_bar);
        nearbyplaces_button = findViewById(R.id.nearbyplaces);
        nearbyplaces_bar = findViewById(R.id.np_bar);
        emergency_button = findViewById(R.id.emergencyplaces);
        emergency_bar = findViewById(R.id.ep_bar);
        voicenavigation_button = findViewById(R.id.voiceassistant);
        voicenavigation_bar = findViewById(R.id.va_bar);
        weatherreport_button = findViewById(R.id.weatherreport);
        traffic_button = findViewById(R.id.traffic);

        // Here we use PropertyValuesHolder to include different animation effects
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.05f);

        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.05f);

        // Grows the button to 105% in 410 ms and then plays back in reverse, so each pulse lasts
        // 820 ms and repeats without end.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view_more_button, pvhX, pvhY);
        animator.setDuration(410);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();

        // Uses the same timing as the button animator and starts right after it, so the bar pulses
        // together with the button.
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(view_more_bar,
                PropertyValuesHolder.ofFloat("scaleX", 1.05f), PropertyValuesHolder.ofFloat("scaleY", 1.05f));
        animator2.setDuration(410);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setRepeatMode(ObjectAnimator.REVERSE);
        animator2.start();


        locationshare_button = findViewById(R.id.sharelocation);

        progressBar = findViewById(R.id.progressBar2);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Without either location permission onCreate asks for it and stops here. The last-location
        // lookup, every click listener, the GPS update callback, mLocationManager and the getspeed()
        // start wait until a grant starts the screen over in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        // Runs asynchronously and is tied to this activity, so the callback is dropped if the
        // activity stops first.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                    latitude = location.getLatitude();
                     longitude = location. getLongitude();
                     speed = location.getSpeed();
                     // The temperature request uses the coordinates just stored and starts before
                     // geocoding, so it does not wait for the address.
                     tempe();
                    try {
                        // Asks for at most one address. An empty list or any exception leaves the
                        // address view as it was.
                        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        if (addresses.size() > 0) {
                            String locality = addresses.get(0).getLocality();
                            String admin = addresses.get(0).getAdminArea();
                            String country = addresses.get(0).getCountryName();
                            String name = addresses.get(0).getFeatureName();

                            addres.setText(name+","+locality + "," + admin + "," + country);
                            // The same joined text is kept in address, so the string stays
                            // available apart from the view.
                            address = name+","+locality + "," + admin + "," + country;

                        }
                    }catch (Exception e)
                    {

                    }
                }


            }
        });

        // The success callback is posted to this same main thread, so this check runs first and
        // sees the text as it stood before any address was written.
        if(addres.getText().toString().equals("Address")){

            progressBar.setVisibility(View.INVISIBLE);

        }

        // Opens HoroscopeNameActivity with flag 5 and no ad.
        view_more_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent (getApplicationContext(),HoroscopeNameActivity.class).putExtra("flag",5).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // Ad gate: a loaded interstitial is shown, and the target screen opens when it is closed
        // or reports a load failure. Either path requests a fresh ad first. With no ad loaded, a
        // new one is requested and the screen opens at once, so a slow ad never blocks navigation.
        street_view_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestInterstitial();
                            startActivity(new Intent (getApplicationContext(),StreetViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            requestInterstitial();
                            startActivity(new Intent (getApplicationContext(),StreetViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                } else {
                    requestInterstitial();
                    startActivity(new Intent (getApplicationContext(),StreetViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }

            }
        });

        // Same ad gate as the street view button, leading to RoutFinderActivity.
        routfinder_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestInterstitial();
                            startActivity(new Intent (getApplicationContext(),RoutFinderActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            requestInterstitial();
                            startActivity(new Intent (getApplicationContext(),RoutFinderActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                } else {
                    requestInterstitial();
                    startActivity(new Intent (getApplicationContext(),RoutFinderActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }

            }
        });

        // Opens without an ad, unlike the gated buttons.
        nearbyplaces_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent (getApplicationContext(),NearbyPlacesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // Opens EmergencyDialog directly, with no ad.
        emergency_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent (getApplicationContext(),EmergencyDialog.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // Same ad gate, leading to VoiceNavigationActivity.
        voicenavigation_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestInterstitial();
                            startActivity(new Intent (getApplicationContext(),VoiceNavigationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            requestInterstitial();
                            startActivity(new Intent (getApplicationContext(),VoiceNavigationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                } else {
                    requestInterstitial();
                    startActivity(new Intent (getApplicationContext(),VoiceNavigationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }

            }
        });

        // Same ad gate, leading to WeatherActivity.
        weatherreport_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestInterstitial();
                            startActivity(new Intent(getApplicationContext(), WeatherActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            requestInterstitial();
                            startActivity(new Intent(getApplicationContext(), WeatherActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                } else {
                    requestInterstitial();
                    startActivity(new Intent (getApplicationContext(),WeatherActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }

            }
        });

        // Same ad gate, leading to TrafficActivity.
        traffic_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestInterstitial();
                            startActivity(new Intent (getApplicationContext(),TrafficActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            requestInterstitial();
                            startActivity(new Intent (getApplicationContext(),TrafficActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                } else {
                    requestInterstitial();
                    startActivity(new Intent (getApplicationContext(),TrafficActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }

            }
        });

        // Opens ShareLocationActivity directly, with no ad.
        locationshare_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent (getApplicationContext(),ShareLocationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }
        });



       // Marks the device as not moving on each creation; onLocationChanged sets "getspeed" to
       // true once a fix reports at least 1 km/h.
       editor.putBoolean("getspeed",false);
       editor.commit();
       editor.apply();


        // Fresh statistics for this run; getspeed() at the end of onCreate marks them as running
        // before onResume reads them.
        data = new Data(onGpsServiceUpdate);

        // The default preferences hold the unit options and the saved Data JSON, kept apart from
        // the "mySharedPreference" file.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        onGpsServiceUpdate = new Data.onGpsServiceUpdate() {
            @Override
            public void update() {
                final String speedUnit, distanceUnit;
                double speed = data.getMaxSpeed();
                double distance = data.getDistance();
                // "auto_average" chooses the average over moving time instead of the plain
                // average.
                double averageSpeed = sharedPreferences.getBoolean("auto_average", false) ?
                        data.getAverageSpeedMotion() : data.getAverageSpeed();

                // Miles: distance is taken as metres, so 5000 m becomes 5000 / 1000 * 0.62137119 ≈
                // 3.107 mi; the speeds are scaled by the same factor.
                if (sharedPreferences.getBoolean("miles_per_hour", false)) {

                    speed = speed * 0.62137119;
                    distance = distance / 1000 * 0.62137119;
                    averageSpeed = averageSpeed * 0.62137119;
                    speedUnit = "mi/h";
                    distanceUnit = "mi";
                } else {

                    speedUnit = "km/h";
                    // Metric: up to 1000 the distance stays in metres, and above that it is
                    // divided down, so 1500 becomes 1.500 km.
                    if (distance <= 1000) {
                        distanceUnit = "m";
                    } else {
                        distance = distance / 1000;
                        distanceUnit = "km";
                    }
                }

                // Rounded to whole units; the last 4 characters are the unit ("km/h" or "mi/h")
                // and are drawn at half size, for example "36km/h".
                SpannableString topspeed = (new SpannableString(String.format("%.0f", speed) + speedUnit));
                topspeed.setSpan(new RelativeSizeSpan(0.5f), topspeed.length() - 4, topspeed.length(), 0);

                SpannableString avgspeedString = (new SpannableString(String.format("%.0f", averageSpeed) + speedUnit));
                avgspeedString.setSpan(new RelativeSizeSpan(0.5f), avgspeedString.length() - 4, avgspeedString.length(), 0);

                // Three decimals; the last two characters take the half-size span, for example
                // "1.500km" shrinks "km".
                SpannableString distanceString = (new SpannableString(String.format("%.3f", distance) + distanceUnit));
               distanceString.setSpan(new RelativeSizeSpan(0.5f), distanceString.length() - 2, distanceString.length(), 0);


            }
        };

        // Set last in onCreate, so a non-null value tells onResume and onPause that the permission
        // gate was passed.
        mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);


        getspeed();
    }

    /**
     * Builds a new InterstitialAd each time instead of reusing one; a shown ad is replaced by a
     * fresh load.
     */
    public void requestInterstitial()
    {
        mInterstitialAd = new InterstitialAd(MainActivity.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        AdRequest req = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(req);
    }

    /**
     * Marks data as a running first trip and then starts GpsServices. Because it is running, the
     * next onResume keeps this data instead of loading the saved copy.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void getspeed()
    {

        data.setRunning(true);
        data.setFirstTime(true);
        startService(new Intent(getBaseContext(), GpsServices.class));

    }
    /**
     * The request code is not checked: any single granted permission calls recreate(), which
     * reruns onCreate past the permission gate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults)
            if (result == PackageManager.PERMISSION_GRANTED) {
                recreate();
                return;
            }
    }

    /**
     * Restores or keeps the statistics, reattaches the update callback, then registers for GPS
     * updates and satellite status; onPause undoes both registrations.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Without location onCreate stopped before mLocationManager was set.
        if (mLocationManager == null)
            return;



        firstfix = true;


        // Only a stopped run is replaced by the JSON that onPause saved, so live statistics from
        // GpsServices are kept.
        if (!data.isRunning())
            data = new Gson().fromJson(sharedPreferences.getString("data", ""), Data.class);

         // When nothing could be restored a new Data is made; otherwise the restored object gets
         // the current callback, since the saved JSON does not carry it.
         if (data == null)
            data = new Data(onGpsServiceUpdate);
        else
            data.setOnGpsServiceUpdate(onGpsServiceUpdate);
         if (mLocationManager.getAllProviders().indexOf(LocationManager.GPS_PROVIDER) >= 0) {

            // GPS updates and the GPS status listener need the fine permission; approximate location
            // alone registers neither.
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                return;
            }
            // Asks for GPS fixes at most every 500 ms, with no minimum distance between them.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, this);
        } else {
            Log.w("MainActivity", "No GPS location provider found. GPS data display will not be available.");
        }
        mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // The GPS status listener is registered even when the provider is missing. onPause removes
        // both registrations.
        mLocationManager.addGpsStatusListener(this);

    }

    /**
     * Unregisters first, then writes the statistics as JSON. commit() writes synchronously, so the
     * save is on disk before the pause finishes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationManager == null)
            return;

         mLocationManager.removeUpdates(this);
        mLocationManager.removeGpsStatusListener(this);

         SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("data", new Gson().toJson(data));
        editor.commit();
    }

    /**
     * Stops the GPS service started by getspeed() when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopService(new Intent(getBaseContext(), GpsServices.class));
    }
    /**
     * onCreate hides the action bar, but this menu and its settings item are still inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The settings item opens SettingActivity, where the unit preferences read above are
        // presumably set.
        if (id == R.id.action_settings) {
            Intent i = new Intent(this, SettingActivity.class);
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Formats the accuracy and speed of each fix, then decides whether to raise the driving alert.
     * Every branch writes "getspeed", so it always matches the latest fix.
     */
    @Override
    public void onLocationChanged(Location location) {

         // A fix without accuracy sets firstfix back to true, and the next fix with accuracy
         // clears it.
         if (location.hasAccuracy()) {
            SpannableString accString = (new SpannableString(String.format("%.0f", location.getAccuracy()) + "m"));
            accString.setSpan(new RelativeSizeSpan(0.75f), accString.length() - 1, accString.length(), 0);
            if (firstfix) {

                firstfix = false;
            }
        } else
            firstfix = true;

         if (location.hasSpeed()) {
            // Location speed is in m/s, and multiplying by 3.6 gives km/h: 10 m/s gives "36km/h",
            // or with miles 36 * 0.62137119 ≈ 22.4, shown as "22mi/h".
            String speedText = String.format(Locale.ENGLISH, "%.0f", location.getSpeed() * 3.6) + "km/h";
            if (sharedPreferences.getBoolean("miles_per_hour", false))
                speedText = String.format(Locale.ENGLISH, "%.0f", location.getSpeed() * 3.6 * 0.62137119) + "mi/h";


             SpannableString spanString = (new SpannableString(speedText));
             // Shrinks the 4-character unit suffix to a quarter of the size.
             spanString.setSpan(new RelativeSizeSpan(0.25f), spanString.length() - 4, spanString.length(), 0);




            // The threshold is 1 km/h, which is about 0.28 m/s; slower fixes count as not moving.
            if(location.getSpeed()*3.6>=1.0)
            {

                editor.putBoolean("getspeed",true);
                editor.commit();
                editor.apply();
                // "driveMode" is on when it was never stored; "getspeed" has just been written as
                // true.
                if(prefs.getBoolean("driveMode",true) && prefs.getBoolean("getspeed",true))
                {
                    // Date.getHours() is the local hour 0–23. A stored speedTime of 9 is cleared
                    // from hour 11 on, because 9 + 2 <= 11.
                    if((prefs.getInt("speedTime",0)+2)<=new Date().getHours()) {

                        editor.putInt("speedTime",0).apply();
                    }

                    // Date.getDay() is the day of the week (0–6), so a stored day that differs
                    // from today clears speedTime.
                    if((prefs.getInt("speedDay",0)!=(new Date().getDay()))){

                        editor.putInt("speedTime",0).apply();

                    }
                    // Within this class only onCreate resets "checknoti" to 0, so after this alert
                    // is raised none follows until the screen is created again.
                    if(prefs.getInt("speedTime",0)==0 && prefs.getInt("checknoti",0)==0) {

                        editor.putBoolean("notificationdriving", true);
                        editor.putInt("checknoti",1).apply();
                         editor.commit();
                         editor.apply();

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

                         Intent notificationIntent = new Intent(this, VoiceNavigationActivity.class);
                        // The "Yes" action reopens VoiceNavigationActivity. The "No" action
                        // broadcasts to RestartService with the extra "value" set to 123, under
                        // request code 1 so that it is not the minute alarm's PendingIntent.
                        pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        Intent intent1 = new Intent(this, RestartService.class);
                        intent1.putExtra("value",123);
                        PendingIntent pi = PendingIntent.getBroadcast(this, 1, intent1, 0);

                        // Tapping the body or "Yes" opens VoiceNavigationActivity; "No" sends the
                        // RestartService broadcast. Auto-cancel removes the alert once it is
                        // tapped.
                        notification = new NotificationCompat.Builder(this,channelId)
                                .setContentIntent(pendingIntent)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                                .addAction(R.drawable.ic_launcher_background,"Yes",pendingIntent)
                                .addAction(R.drawable.common_google_signin_btn_icon_dark,"No",pi)
                                .setTicker("ticker value").setAutoCancel(true)
                                .setPriority(8)
                                .setChannelId(channelId)
                                .setSound(uri)
                                .setContentTitle("Driving Alert")
                                .setOngoing(false)
                                .setStyle(new NotificationCompat.BigTextStyle())
                                .setContentText("Are you Driving")
                                .build();


                        // Adds auto-cancel, LED lights, vibration and the default sound straight
                        // on the built Notification, on top of the builder settings.
                        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL|Notification.FLAG_SHOW_LIGHTS;
                        notification.defaults   |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
                        notification.ledARGB = 0xFFFFA500;
                        notification.ledOnMS = 800;
                        notification.ledOffMS = 1000;

                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        // On Android O and later a notification needs its channel, so the channel
                        // is created at high importance before notify; creating an existing
                        // channel again does no harm.
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                        {
                            int notificationchannelimportance = NotificationManager.IMPORTANCE_HIGH;
                            NotificationChannel notificationChannel = new NotificationChannel(channelId,channelName,notificationchannelimportance);
                            notificationManager.createNotificationChannel(notificationChannel);
                        }

                        // Posts under id 0, so a new alert replaces an earlier one that is still
                        // shown.
                        notificationManager.notify(0,notification);


                    }

                }
            }
            else
            {
                // Slower than 1 km/h, so "getspeed" is marked false.
                editor.putBoolean("getspeed",false);
                editor.commit();
                editor.apply();

            }
        } else {
            // A fix without a speed value also counts as not moving.
            editor.putBoolean("getspeed",false);
            editor.commit();
            editor.apply();

         }

    }
   /**
    * When no satellite is used in the current fix, it stops the tracking run and GpsServices, and
    * firstfix is reset for the next fix.
    */
   @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGpsStatusChanged(int event) {
        switch (event) {
            case GpsStatus.GPS_EVENT_STOPPED:
                mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:

                // getGpsStatus needs the fine location permission; without it the event is
                // ignored.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                    return;
                }


                // Passing null makes the call build a new GpsStatus each time; the loop counts the
                // satellites that are used in the current fix.
                GpsStatus status = mLocationManager.getGpsStatus(null);
                Iterable<GpsSatellite> sats = status.getSatellites();


                int satsInFix = 0;
                for (GpsSatellite sat : sats) {
                    if (sat.usedInFix()) {

                        satsInFix++;
                    }
                }

                 // With zero satellites in the fix, data is marked as stopped, so the next
                 // onResume reloads the saved JSON copy.
                 if (satsInFix == 0) {

                    data.setRunning(false);
                    stopService(new Intent(getBaseContext(), GpsServices.class));
                    firstfix = true;
                 }
                break;
        }

    }
    /**
     * Provider on/off changes are ignored; only fixes and satellite status drive this screen.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

 /**
  * Replaces the shared statistics with an empty Data bound to the current update callback.
  */
 @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void resetData() {
        data = new Data(onGpsServiceUpdate);
     }

    /**
     * Lets other classes reach the shared statistics without a reference to this activity; it may
     * be the object onResume restored from JSON.
     */
    public static Data getData() {
        return data;
     }


   /**
    * Channels exist from API 26 on; onCreate calls this only behind that version check.
    */
   @RequiresApi(api = Build.VERSION_CODES.O)
    private Boolean isChannelEnabled() {
        try {
            return ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotificationChannel("weatherChannel").getImportance()
                    != NotificationManager.IMPORTANCE_NONE;
        } catch (Exception e) {
            return true;
        }


    }

    /**
     * Asks the weather service for the current weather at the stored coordinates in metric units.
     * The callback either shows the temperature or shows a toast.
     */
    public void tempe()
    {

        OpenWeatherMapHelper helper = new OpenWeatherMapHelper();
        helper.setApiKey("YOUR_OPENWEATHERMAP_API_KEY");
        helper.setUnits("metric");
        helper.getCurrentWeatherByGeoCoordinates(latitude, longitude, new OpenWeatherMapHelper.CurrentWeatherCallback() {
            @Override
            public void onSuccess(CurrentWeather currentWeather) {
                // Rounded to the nearest whole degree, so 21.6 is shown as "22°C".
                temp.setText(Math.round(currentWeather.getMain().getTemp())+"\u00B0C");
            }

            @Override
            public void onFailure(Throwable throwable) {

                Toast.makeText(MainActivity.this,"Check your Internet connection or GPS",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The speed of the last known location in m/s, or 0 if that lookup has not set it.
     */
    public float getSpeed()
    {
        return speed;
    }
    /**
     * Null until the last-location callback has run with a location; both coordinate getters share
     * this rule.
     */
    public Double getLatitude()
    {
        return latitude;

    }
    public Double getLongitude()
    {
        return longitude;

    }
    /**
     * super is never called, so Back does not finish this screen; BeforeQuitActivity is opened
     * instead.
     */
    @Override
    public void onBackPressed() {


        startActivity(new Intent (this,BeforeQuitActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
