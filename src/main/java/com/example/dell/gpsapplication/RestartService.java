package com.example.dell.gpsapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

/**
 * Receives the driving alert's "No" (extra "value" 123) and MainActivity's minute alarm. "No"
 * stores the hour and weekday of the answer as speedTime and speedDay, which hold the alert back
 * for two hours that day; the alarm starts GpsServices again.
 */
public class RestartService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm's intent has no "value", so it reads as 0 and falls to the else branch.
        if (intent.getIntExtra("value", 0) == 123) {
            Date now = new Date();
            // The Date getters use local time. The hour is 0 to 23, and the weekday is 0 for
            // Sunday through 6 for Saturday.
            context.getSharedPreferences("mySharedPreference", Context.MODE_PRIVATE).edit()
                    .putInt("speedTime", now.getHours())
                    .putInt("speedDay", now.getDay())
                    .apply();
        } else {
            context.startService(new Intent(context, GpsServices.class));
        }
    }
}
