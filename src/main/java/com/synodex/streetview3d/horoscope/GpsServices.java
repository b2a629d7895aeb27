/*
 * Foreground location service that turns GPS fixes into travelled distance and current speed,
 * stored in the Data object returned by MainActivity.getData. It also keeps an ongoing
 * notification showing max speed and distance. onCreate posts a placeholder notification, and only
 * when fine-location permission is held does it register for GPS updates and open the preference
 * files onLocationChanged relies on. Each fix updates distance and speed, and above 1 km/h it may
 * raise a high-priority "Are you Driving" alert gated by keys in "mySharedPreference". onDestroy
 * unregisters the listeners and drops the foreground notification.
 */
package com.synodex.streetview3d.horoscope;

import com.example.dell.gpsapplication.Data;
import com.example.dell.gpsapplication.MainActivity;
import com.example.dell.gpsapplication.RestartService;
import com.example.dell.gpsapplication.VoiceNavigationActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import java.util.Date;
import java.util.Locale;

public class GpsServices extends Service implements LocationListener, GpsStatus.Listener {
    private LocationManager mLocationManager;
    private SharedPreferences sharedPreferences;
    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;
    PendingIntent contentIntent;
    Data data;
    Notification notification;
    SharedPreferences.Editor editor;
    /**
     * Reusable anchor for distance: its coordinates are overwritten from lastLat/lastLon before
     * each distanceTo call, so only the coordinates matter.
     */
    Location lastlocation = new Location ("last");
    double currentLon = 0.0, currentLat = 0.0, lastLon = 0.0, lastLat = 0.0;
    String channelId = "NotificationChannel";
    String channelName = "NotificationChannel";

   SharedPreferences prefs;
    public GpsServices() {
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the intent is not
     * read, so a restart that delivers a null intent changes nothing here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(){
        // The tap target is built first because updateNotification reads contentIntent; SINGLE_TOP
        // with CLEAR_TOP brings back an existing MainActivity instead of stacking a new one.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //pending intent for events on tapping the GpsService notification
        contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        // The placeholder notification and startForeground come before the permission check, so
        // the service goes foreground even when it then returns without tracking.
        updateNotification(false);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        mLocationManager.addGpsStatusListener(this);
        // A 0 m minimum distance means no distance filter; updates are requested at most every 500
        // ms.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, this);
        // These preferences are opened only after registration, and registration is the only path
        // that leads to onLocationChanged, which uses them.
        prefs = getSharedPreferences("mySharedPreference",MODE_PRIVATE);
        editor = getSharedPreferences("mySharedPreference", MODE_PRIVATE).edit();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onLocationChanged(Location location) {
        // Data is fetched again on every fix; any exception inside the try is logged and the rest
        // of that fix, including data.update and the notification refresh, is skipped.
        data = MainActivity.getData();
        try {
            currentLat = location.getLatitude();
            currentLon = location.getLongitude();
            // On the first fix the anchor is set to the fix itself, so the first distance is 0.
            if (data.isFirstTime()) {
                lastLat = currentLat;
                lastLon = currentLon;
                data.setFirstTime(false);
            }
            lastlocation.setLatitude(lastLat);
            lastlocation.setLongitude(lastLon);
            double distance = lastlocation.distanceTo(location);
            // Movement counts only when it exceeds the fix's accuracy radius, and the anchor moves
            // only then, so small steps add up until they clear it. Example: accuracy 10 m and
            // fixes 4 m apart along a line give 4, 8 then 12 m from the anchor; only the third
            // adds, adding 12 m.
            if (location.getAccuracy() < distance) {
                data.addDistance(distance);
                lastLat = currentLat;
                lastLon = currentLon;
            }

            if (location.hasSpeed() == true) {

                // getSpeed is in m/s, and multiplying by 3.6 gives km/h, so 10 m/s stores 36. With
                // miles_per_hour set the text becomes 36 × 0.62137119 ≈ 22.37, formatted as
                // "22mi/h". Both unit strings are four characters long, so the span below shrinks
                // exactly the unit.
                data.setCurSpeed(location.getSpeed() * 3.6);
                String unit = "km/h";
                String speed = String.format(Locale.ENGLISH, "%.0f", location.getSpeed() * 3.6) + unit;

                if (sharedPreferences.getBoolean("miles_per_hour", false)) {
                    unit = "mi/h";
                    speed = String.format(Locale.ENGLISH, "%.0f",location.getSpeed() * 3.6 * 0.62137119) + unit;
                }


                SpannableString spannString = new SpannableString(speed);
                spannString.setSpan(new RelativeSizeSpan(0.25f), spannString.length() - 4, spannString.length(), 0);



                if(location.getSpeed() * 3.6>=1){
                    editor.putBoolean("getspeed",true).commit();
                    editor.apply();

                    if( prefs.getBoolean("driveMode", true)== true && prefs.getBoolean("getspeed",true)== true) {

                        // getHours is the local hour 0–23, so a stored speedTime of 9 is cleared
                        // once the hour reaches 11.
                        if (prefs.getInt("speedTime",0)+2<= new Date().getHours()){
                            editor.putInt("speedTime",0).apply();
                        }
                        // getDay is the weekday 0–6, so speedDay is compared against a weekday,
                        // not a day of the month.
                        if(prefs.getInt("speedDay",0)!=new Date().getDay()) {
                            editor.putInt("speedTime",0).apply();
                        }
                        // The alert fires only while checknoti is 0; this block sets it to 1 and
                        // nothing in this service clears it, so one alert is posted until other
                        // code resets the key.
                        if(prefs.getBoolean("getspeed",true)== true &&  prefs.getInt("speedTime",0)== 0 && prefs.getInt("checknoti",0)==0 ){

                            editor.putBoolean("notificationdriving",true);
                            editor.putInt("checknoti",1).apply();
                            editor.commit();
                            editor.apply();

                            NotificationCompat.Builder mBuilder2 = new NotificationCompat.Builder(GpsServices.this);
                            Uri soundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                            Intent notificationIntent = new Intent(this, VoiceNavigationActivity.class);

                                // Tapping the alert or its "Yes" action opens
                                // VoiceNavigationActivity; "No" sends a broadcast to
                                // RestartService carrying value 123.
                                pendingIntent =PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            Intent intent = new Intent(this, RestartService.class);
                            intent.putExtra("value", 123);
                            PendingIntent   pendingIntent2=PendingIntent.getBroadcast(this, 0, intent, 0);

                            notification = new NotificationCompat.Builder(this, channelId)
                                    .setContentIntent(pendingIntent)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                                    .addAction(R.drawable.ic_launcher_background,"Yes",pendingIntent)
                                    .addAction(R.drawable.common_google_signin_btn_icon_dark,"No",pendingIntent2)

                                    .setTicker("ticker value")
                                    .setAutoCancel(true)
                                    .setPriority(8)
                                    .setChannelId(channelId)
                                    .setSound(soundUri)
                                    .setContentTitle("Driving Alert")
                                    .setOngoing(false)
                                    .setStyle(new NotificationCompat.BigTextStyle())
                                    .setContentText("Are you Driving")
                                    .build();
                            notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
                            notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                            notification.ledARGB = 0xFFFFA500;
                            notification.ledOnMS = 800;
                            notification.ledOffMS = 1000;
                             notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                int importance = NotificationManager.IMPORTANCE_HIGH;
                                NotificationChannel mNotificationChannel =
                                        new NotificationChannel(channelId, channelName, importance);

                                notificationManager.createNotificationChannel(mNotificationChannel);
                            }
                            notificationManager.notify(0, notification);






                        }

                    }
                }
            }
            // Runs for every fix, moving or not, and refreshes the foreground notification with
            // the new max speed and distance.
            data.update();
            updateNotification(true);

        }catch (Exception e){
            Log.e("GpsServices", "location update failed", e);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onGpsStatusChanged(int event) {

    }

    //update text in GpsService notification
    @SuppressLint("StringFormatMatches")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void updateNotification(boolean setValues){

        String text;
        Notification.Builder builder = new Notification.Builder(getBaseContext())
                .setContentTitle(getString(R.string.running))
                .setSmallIcon(R.drawable.ic_launcher_background)
                .setContentIntent(contentIntent);
        // true reads data, so it is passed only from onLocationChanged after data is loaded; false
        // shows dashes for the first notification from onCreate.
        if (setValues){
            text = String.format(getString(R.string.notification), data.getMaxSpeed(), data.getDistance());
            builder.setContentText(text);
        } else
            builder.setContentText(String.format(getString(R.string.notification), '-', '-'));
        // Repeated startForeground calls with the same id replace the notification, which is how
        // each fix updates its text.
        startForeground(R.string.noti_id, builder.build());
    }

    // class for checking if the user is still stopped
    class isStillStopped extends AsyncTask<Void, Integer, String>
    {
        /**
         * Counts whole seconds while the current speed is exactly 0, polling once a second off the
         * main thread, then stores the count on the main thread. Example: speed stays 0 for five
         * polls, so 5 is stored; an interrupt ends the loop early and the partial count is still
         * stored.
         */
        int timer = 0;

        @Override
        protected String doInBackground(Void... params) {
            try
            {
                while(data.getCurSpeed() == 0){
                    Thread.sleep(1000);
                    timer++;
                }
                return "return object when task is finished";

            } catch (InterruptedException e)
            {
                return "The sleep operation failed";
            }
        }

        @Override
        protected void onPostExecute(String message)
        {
            data.setTimeStopped(timer);
        }
    }

    @Override
    public void onDestroy() {
        // mLocationManager is set before the permission check in onCreate, so it is not null here
        // even when tracking never started.
        mLocationManager.removeUpdates(this);
        mLocationManager.removeGpsStatusListener(this);
        stopForeground(true);
    }
}
