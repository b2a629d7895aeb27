/*
 * Robolectric tests for how GpsServices turns location fixes into the shared trip Data and into
 * its foreground notification text. Before each test, location permission is granted, MainActivity
 * is launched so that MainActivity.getData() returns the trip, and the service is created. fix()
 * then advances the clock and delivers one simulated GPS fix. DrivingAlertTest reuses the static
 * fix helper.
 */
package com.example.dell.gpsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GpsServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GpsServices service;

    @Before
    public void startTracking() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivityTest.launch(app);
        service = Robolectric.buildService(GpsServices.class).create().get();
    }

    /**
     * A null speed leaves the Location with no speed, which separates distance-only fixes from
     * speed fixes. Speed is in m/s while Data holds km/h, so 10f reads as 36 km/h.
     */
    static void fix(Application app, double latitude, double longitude, float accuracy, Float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        if (speed != null)
            location.setSpeed(speed);
        // the listeners asked for a fix at most every 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The elapsed-realtime stamp is set after the clock moves, so the fix is current at the
        // advanced time.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String notificationText() {
        return shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void fixesAddDistanceBeyondTheirAccuracyAndSetTheSpeeds() {
        // Before any fix, both values show as dashes.
        assertEquals("Max speed: - km/h, distance: - m", notificationText());

        fix(app, 51.5, -0.12, 5, null);
        // The first fix only sets the anchor point, so no distance is added yet.
        assertEquals(0, MainActivity.getData().getDistance(), 0);

        fix(app, 51.501, -0.12, 5, null);
        double north = MainActivity.getData().getDistance();
        // 0.001 degrees of latitude is about 111.2 m, and this move is larger than the 5 m
        // accuracy, so it is added in full.
        assertEquals(111.2, north, 0.5);

        // 3 m on, inside the fix's 10 m accuracy: nothing added, the anchor stays
        fix(app, 51.501027, -0.12, 10, null);
        assertEquals(north, MainActivity.getData().getDistance(), 0);

        fix(app, 51.501027, -0.12, 10, 10f);
        fix(app, 51.501027, -0.12, 10, 5f);
        // 10 m/s is 36 km/h and 5 m/s is 18 km/h. The current speed follows the last fix, while
        // Data.setCurSpeed keeps the larger value as the maximum.
        assertEquals(18, MainActivity.getData().getCurSpeed(), 0.001);
        assertEquals(36, MainActivity.getData().getMaxSpeed(), 0.001);
        // The distance in the text is Data's raw double, which here is the value saved in north.
        assertEquals("Max speed: 36.0 km/h, distance: " + north + " m", notificationText());
    }

    @Test
    public void milesPerHourStillUpdatesTheNotification() {
        // Even with miles_per_hour on, the stored maximum and the notification stay in km/h: 20
        // m/s shows as 72.0.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("miles_per_hour", true).apply();
        // A second GpsServices class from another package is created here, so it receives the same
        // fix.
        com.synodex.streetview3d.horoscope.GpsServices olderCopy = Robolectric.buildService(com.synodex.streetview3d.horoscope.GpsServices.class).create().get();
        fix(app, 51.5, -0.12, 5, 20f);
        assertEquals(72, MainActivity.getData().getMaxSpeed(), 0.001);
        assertEquals("Max speed: 72.0 km/h, distance: 0.0 m", notificationText());
        // both services share one Data, so only the speed is checked for the older copy
        assertTrue(shadowOf(olderCopy).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .startsWith("Max speed: 72.0 km/h"));
    }
}
