/*
 * Robolectric tests for the "Driving Alert" notification that appears once location fixes report
 * speed, for its two answers, and for the repeating alarm that MainActivity sets. Each test
 * launches the app through MainActivityTest.launch and feeds fixes through GpsServicesTest.fix.
 * Posted alerts are read from the shadow NotificationManager. Broadcast PendingIntents are handed
 * to RestartService by hand.
 */
package com.example.dell.gpsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DrivingAlertTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone timeZone = TimeZone.getDefault();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // a zone where it is now between 12:00 and 12:59, so that two hours on is still today
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The default zone is shifted by 12 minus the current UTC hour, so local time reads 12:xx.
        // Example: at 17:30 UTC the zone becomes GMT-05:00 and local time is 12:30, so the
        // two-hour hold-back ends on the same weekday. The offset ranges from GMT+12:00 to
        // GMT-11:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
    }

    @After
    public void restoreTimeZone() {
        // TimeZone.setDefault changes the zone for the whole JVM, so it is put back after each
        // test.
        TimeZone.setDefault(timeZone);
    }

    /**
     * Delivers a broadcast PendingIntent to RestartService, as the system does; Robolectric only
     * delivers to manifest receivers that have an intent filter.
     */
    private void deliver(PendingIntent pendingIntent) {
        Intent intent = shadowOf(pendingIntent).getSavedIntent();
        // This check also proves which receiver the alert action or the alarm is aimed at.
        assertEquals(RestartService.class.getName(), intent.getComponent().getClassName());
        new RestartService().onReceive(app, intent);
    }

    private Notification[] alerts() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().toArray(new Notification[0]);
    }

    @Test
    public void movingPostsOneAlertPerLaunchWhoseYesOpensVoiceNavigation() throws Exception {
        MainActivityTest.launch(app);
        GpsServicesTest.fix(app, 51.5, -0.12, 5, 0.2f);
        // At 0.2 m/s no alert has been posted yet.
        assertEquals(0, alerts().length);

        GpsServicesTest.fix(app, 51.5, -0.12, 5, 10f);
        GpsServicesTest.fix(app, 51.5, -0.12, 5, 12f);
        // Two fast fixes still leave one notification, which is the once-per-launch rule this test
        // checks.
        assertEquals(1, alerts().length);
        Notification alert = alerts()[0];
        assertEquals("Driving Alert", alert.extras.getString(Notification.EXTRA_TITLE));

        // Action 0 is the Yes answer; sending it must start VoiceNavigationActivity.
        alert.actions[0].actionIntent.send();
        assertEquals(VoiceNavigationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noHoldsTheAlertBackForTwoHoursThatDay() throws Exception {
        MainActivityTest.launch(app);
        GpsServicesTest.fix(app, 51.5, -0.12, 5, 10f);
        // Action 1 is the No answer. Its intent carries the value 123 extra, so RestartService
        // stores the current hour and weekday.
        deliver(alerts()[0].actions[1].actionIntent);

        SharedPreferences prefs = app.getSharedPreferences("mySharedPreference", Context.MODE_PRIVATE);
        assertEquals(new Date().getHours(), prefs.getInt("speedTime", -1));
        assertEquals(new Date().getDay(), prefs.getInt("speedDay", -1));

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // After the first alert is cleared and the app launched again, a fast fix posts nothing
        // while the stored hour and weekday still cover the present time.
        MainActivityTest.launch(app);
        GpsServicesTest.fix(app, 51.5, -0.12, 5, 10f);
        assertEquals(0, alerts().length);
    }

    @Test
    public void theMinuteAlarmStartsTheGpsServiceAgain() throws Exception {
        MainActivityTest.launch(app);
        while (shadowOf(app).getNextStartedService() != null) ;

        // Services started during the launch were drained first, so the next started service can
        // only come from this alarm's PendingIntent.
        deliver(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation);
        assertEquals(GpsServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Exactly one service start: the alarm intent has no value 123 extra, so RestartService
        // takes its restart branch.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
