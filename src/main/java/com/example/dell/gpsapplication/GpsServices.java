/*
 * Runs as a sticky foreground service. It takes GPS fixes about every half second, adds the
 * distance travelled and the current speed to the Data object it gets from MainActivity, and keeps
 * its notification showing max speed and distance. onCreate posts a placeholder notification
 * before any Data is read, then registers for fixes only if fine location permission is granted.
 * Each fix in onLocationChanged updates distance and speed, and may raise an "Are you Driving"
 * alert controlled by keys in the mySharedPreference file. It then calls data.update and refreshes
 * the notification. onDestroy unregisters both listeners and removes the foreground notification.
 */
package com.example.dell.gpsapplication;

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
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import java.util.Date;
import java.util.Locale;

public class GpsServices extends Service implements LocationListener, GpsStatus.Listener {

    private LocationManager mLocationManager;

    PendingIntent contentIntent;
    private NotificationManager notificationManager;
    Notification notification;
    private SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    private PendingIntent pendingIntent;
    /**
     * Reused on each fix as the origin for distanceTo. Only its latitude and longitude are set,
     * from lastLat and lastLon.
     */
    Location lastlocation =new Location("last");
    double currentLon=0,currentLat=0;
    /**
     * Last point counted into the distance. It moves only when a step is added, so moves smaller
     * than the fix accuracy keep being measured from the same origin.
     */
    double lastLon=0,lastLat=0;

    Data data;
    /**
     * Used as the builder's channel id and as the id of the high-importance channel created on
     * Android O and later.
     */
    String channelId ="NotificationChannel";
    String channelName="NotificationChannel";




    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onCreate() {

        // Tapping the foreground notification reopens MainActivity. CLEAR_TOP together with
        // SINGLE_TOP reuses an existing instance instead of stacking a new one.
        Intent notificationIntent= new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        // Passes false because data is still null here and the true branch reads from it; data is
        // first assigned in onLocationChanged. startForeground runs before the permission check,
        // so the service goes to the foreground even without location access.
        updateNotification(false);

        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Without permission this returns before any listener is registered and before the
            // preference fields are loaded. prefs, editor and sharedPreferences then stay null,
            // and no fixes arrive.
            return;
        }
        mLocationManager.addGpsStatusListener(this);
        // Asks the GPS provider for fixes at most every 500 ms with no minimum distance, so fixes
        // keep coming even while standing still.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, this);

         prefs = getSharedPreferences("mySharedPreference", Context.MODE_PRIVATE);
         editor = getSharedPreferences("mySharedPreference", Context.MODE_PRIVATE).edit();
         sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

    }

    public int onStartCommand(Intent intent, int flags, int startid){
        // START_STICKY asks the system to recreate the service after it is killed. The intent and
        // flags are not read.
        return START_STICKY;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)

    public void onLocationChanged(Location location) {
        // Data is fetched from MainActivity on every fix and not cached, so each fix writes into
        // whatever instance MainActivity returns at that moment.
        data =MainActivity.getData();
        try {
            currentLat = location.getLatitude();
            currentLon = location.getLongitude();

            // The first fix seeds the last point with the current one, so the first distance
            // measured is 0 and nothing is added.
            if(data.isFirstTime()) {
                lastLat = currentLat;
                lastLon = currentLon;
                data.setFirstTime(false);
            }
            lastlocation.setLatitude(lastLat);
            lastlocation.setLongitude(lastLon);
            double distance= lastlocation.distanceTo(location);

            // A step counts only if it is longer than the fix accuracy radius. Example: with 10 m
            // accuracy a 6 m move is skipped; a further 6 m move is then measured from the old
            // point as 12 m, and all 12 m are added.
            if(location.getAccuracy() < distance){
                data.addDistance(distance);
                lastLat =currentLat;
                lastLon =currentLon;
            }
            if (location.hasSpeed()){
                // getSpeed is in metres per second, and multiplying by 3.6 gives km/h. For
                // example, 5 m/s becomes 18 km/h.
                double kms=location.getSpeed() *3.6;
                data.setCurSpeed(kms);

                String speed = String.format(Locale.ENGLISH, "%.0f", location.getSpeed() * 3.6)+"km/h";
                if(sharedPreferences.getBoolean("miles_per_hour",false)){
                    // The miles option scales km/h by 0.62137119, so 18 km/h formats as "11mi/h".
                    speed = String.format(Locale.ENGLISH, "%.0f", (location.getSpeed() * 3.6) * 0.62137119)+"mi/h";
                }
                Spannable spanRange = new SpannableString(speed);
                // Shrinks the last four characters, the unit in both "km/h" and "mi/h", to a
                // quarter of the text size.
                spanRange.setSpan(new RelativeSizeSpan(0.25f), spanRange.length() - 4, spanRange.length(), 0);

                // The alert logic runs only at 1 km/h or more, about 0.28 m/s. It first stores
                // getspeed as true.
                if(location.getSpeed() *3.6 >=1 ){

                    editor.putBoolean("getspeed",true );
                    editor.commit();
                    editor.apply();
                    if(prefs.getBoolean("driveMode",true)) {
                        if (prefs.getBoolean("getspeed", true)) {

                            // Resets speedTime to 0 once the current hour of day (0 to 23) is at
                            // least two past the stored value. For example, a stored 9 resets at
                            // hour 11.
                            if(prefs.getInt("speedTime",0) +2  <= new Date().getHours()){
                                editor.putInt("speedTime", 0).apply();
                            }

                            // Also resets speedTime when the stored speedDay differs from the
                            // current day of week, which Date.getDay returns as 0 to 6.
                            if(prefs.getInt("speedDay",0)!=new Date().getDay()){
                                editor.putInt("speedTime", 0).apply();
                            }

                        }
                        if(prefs.getBoolean("getspeed",true)==true)
                            if (prefs.getInt("speedTime",0) == 0) {

                                // checknoti is set to 1 before the alert is built, so later fixes
                                // skip this block for as long as it stays 1.
                                if (prefs.getInt("checknoti", 0) == 0) {

                                    editor.putBoolean("notificationdriving", true);
                                    editor.putInt("checknoti", 1).apply();
                                    editor.commit();
                                    editor.apply();

                                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

                                    Intent playIntent = new Intent(this, VoiceNavigationActivity.class);
                                    // The tap and the Yes action both open
                                    // VoiceNavigationActivity. Request code 0 with
                                    // FLAG_UPDATE_CURRENT replaces the extras of a matching
                                    // existing pending intent.
                                    pendingIntent =PendingIntent.getActivity(this, 0,playIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                                    Intent nointent =new Intent(this, RestartService.class);
                                    nointent.putExtra("value",123);
                                    // The No action sends a broadcast to RestartService carrying
                                    // value 123. Request code 1 keeps it apart from the activity
                                    // pending intent.
                                    PendingIntent noPendingIntent = PendingIntent.getBroadcast(this, 1,nointent,0);
                                    notification = new NotificationCompat.Builder(this, channelId)
                                            .setContentIntent(pendingIntent)
                                            .setSmallIcon(R.mipmap.ic_launcher)
                                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                                            .addAction(R.drawable.ic_launcher_background, "Yes", pendingIntent)
                                            .addAction(R.drawable.common_google_signin_btn_icon_dark, "No", noPendingIntent)
                                            .setTicker("ticker value")
                                            .setAutoCancel(true)
                                            .setPriority(8)
                                            .setChannelId(channelId)
                                            .setSound(soundUri)
                                            .setContentTitle("Driving Alert").setOngoing(false)
                                            .setStyle(new NotificationCompat.BigTextStyle())
                                            .setContentText("Are you Driving")
                                            .build();

                                    // These fields are set on the already built notification. They
                                    // add auto-cancel, lights, default sound and vibration on top
                                    // of what the builder set.
                                    notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                                    notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                                    notification.ledARGB = 0xffffa500;
                                    notification.ledOnMS = 800;
                                    notification.ledOffMS = 1000;

                                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    // Notification channels exist only from Android O. On those
                                    // versions the channel has to be created before notify, or the
                                    // alert is not shown.
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                                        notificationManager.createNotificationChannel(notificationChannel);
                                    }
                                    // Id 0 replaces any earlier driving alert that is still
                                    // showing.
                                    notificationManager.notify(0, notification);

                                }

                            }

                        }

                    }

            }

            // Any exception thrown in this block is logged. A single failure then skips
            // data.update and the notification refresh for that fix, without stopping later
            // updates.
            data.update();

            // Refreshes the foreground notification with the max speed and distance that data now
            // holds.
            updateNotification(true);
        }
        catch (Exception e){
            Log.e("GpsServices", "location update failed", e);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onGpsStatusChanged(int event) {

    }


    @SuppressLint("StringFormatMatches")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void updateNotification(boolean speed) {


        // Builds the foreground notification from the base context. The R.string.notification
        // template is filled with max speed and distance, or with two dashes before any data
        // exists.
        Notification.Builder b = new Notification.Builder(getBaseContext())
                .setContentTitle(getString(R.string.running))
                .setSmallIcon(R.drawable.ic_launcher_background)
                .setContentIntent(contentIntent);
        if (speed) {
            b.setContentText(String.format(getString(R.string.notification), data.getMaxSpeed(),
                    data.getDistance()));
        } else {
            b.setContentText(String.format(getString(R.string.notification), '-', '-'));
        }

        // Calling startForeground again with the same id replaces the notification already shown
        // instead of adding another.
        startForeground(R.string.noti_id, b.build());
    }

    @Override
    public void onDestroy(){

        // Unregisters both listeners added in onCreate. stopForeground(true) also removes the
        // notification.
        mLocationManager.removeUpdates(this);
        mLocationManager.removeGpsStatusListener(this);
        stopForeground(true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered, so the service can only be started.
        return null;
    }

    /**
     * Background poll that counts whole seconds while data's current speed reads exactly 0, then
     * stores the count as stopped time on the main thread. Example: if speed is 0 at three checks
     * and nonzero at the fourth, timer ends at 3.
     */
    class isStillStopped extends AsyncTask<Void,Integer,String>
    {
        int timer=0;

        @Override
        protected String doInBackground(Void... params) {
            try {
                while(data.getCurSpeed()==0)  {
                    Thread.sleep(1000);
                    timer++;
                }

                return "return object when task is finished";
            }
            catch (InterruptedException e) {
                return "The sleep operation failed";
            }
        }

        protected void onPostExecute(String message) {
            data.setTimeStopped(timer);
        }
    }




}
