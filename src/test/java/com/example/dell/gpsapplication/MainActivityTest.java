/*
 * Robolectric tests of the main screen, each starting with both location permissions granted
 * unless a test revokes them. Tests start the screen either through launch or through a
 * Robolectric ActivityController when they must drive pause and resume by hand. launch and lastFix
 * are static so other test classes reuse them to start the app and to seed the GPS provider's last
 * known location. Outcomes are read back from Robolectric's shadows: started activities and
 * services, shown dialogs, toasts and the default shared preferences.
 */
package com.example.dell.gpsapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.synodex.streetview3d.horoscope.EmergencyDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The test's Robolectric application; shadowOf(app) queues the activities and services started
     * through it, and each getNext call below takes the oldest one off that queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantLocation() {
        // Runs before each test, so a screen that checks location at start goes straight on to
        // tracking; the permission test revokes both first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Starts the activity that the manifest's launcher intent names. */
    static Activity launch(Application app) throws Exception {
        // Resolving the launcher intent instead of naming MainActivity also checks the manifest;
        // if no launcher activity is declared, the intent is null and the next line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, post-create, resume and becoming
        // visible.
        Activity started = Robolectric.buildActivity(activity, intent).setup().get();
        // Runs whatever startup posted to the main looper, so dialogs and views are settled before
        // the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    @Test
    public void firstLaunchAsksConsentThenOffersTheHoroscope() throws Exception {
        // On a first launch the launcher activity must be MainActivity with a consent dialog
        // already showing.
        assertTrue(launch(app) instanceof MainActivity);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        // A bare ACTION_DOWN touch on Accept is enough to close consent and open the horoscope
        // invitation.
        consent.findViewById(R.id.accept).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Dialog invitation = ShadowDialog.getLatestDialog();
        assertTrue(invitation.isShowing());
        assertTrue(!consent.isShowing());

        // Accepting the invitation starts the horoscope name screen with flag 0; the View more
        // button sends 5 instead.
        invitation.findViewById(R.id.accepth).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HoroscopeNameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("flag", -1));

        // The shown-dialog count must not change across a second launch, so accepted consent is
        // remembered and no dialog returns.
        int shown = ShadowDialog.getShownDialogs().size();
        launch(app);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** Answers the location request the way Android does, through the activity's result. */
    private static void answer(ActivityController<MainActivity> main, Intent asked, int result) {
        // The result array holds the result twice, one entry per requested permission, so it stays
        // the same length as the names array. receiveResult matches the answer to the asking
        // intent.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result});
        shadowOf(main.get()).receiveResult(asked, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutLocationTheScreenAsksAndStartsOverOnceGranted() throws Exception {
        // Both permissions are denied first, so the screen has to ask for them.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The permission request surfaces as an activity started for result; its intent carries
        // the asked names and answer reuses it.
        Intent asked = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));

        answer(main, asked, PackageManager.PERMISSION_DENIED);
        main.pause().resume();
        // Kept so a later check can show that a full grant replaced this instance.
        MainActivity refused = main.get();
        // A refusal followed by pause and resume starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        // approximate location only: the screen starts over, but GPS needs the fine permission
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The answer says granted, but only coarse location is actually held.
        answer(main, asked, PackageManager.PERMISSION_GRANTED);
        main.pause().resume();
        // No GPS updates are requested while only coarse location is held.
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        answer(main, asked, PackageManager.PERMISSION_GRANTED);
        // A different instance shows the full grant made the screen recreate itself.
        assertTrue(main.get() != refused);
        // The full grant starts GpsServices.
        assertEquals(GpsServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The loop above empties the started-activity queue, so the next one read is the one this
        // click starts.
        main.get().findViewById(R.id.nearbyplaces).performClick();
        assertEquals(NearbyPlacesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each call replaces the application's last known GPS location, so it affects every screen
     * launched afterwards, including those in other test classes.
     */
    static void lastFix(Application app, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void lastFixShowsTheAddressAndTheServersTemperature() throws Exception {
        StandInServer.start();
        lastFix(app, 51.5007, -0.1246);
        // The address view must later show exactly the string handed to DeviceGeocoder.answer.
        DeviceGeocoder.answer("Parliament Square,London,England,United Kingdom");
        Activity main = launch(app);
        final TextView temperature = main.findViewById(R.id.temerature);
        // The temperature text begins with a minus sign until the weather reply lands, so the wait
        // ends once that text is replaced.
        Async.until(() -> !temperature.getText().toString().startsWith("-"));
        // The server's reply for this fix is shown as 15 with a degree sign and C.
        assertEquals("15\u00B0C", temperature.getText().toString());
        assertEquals("Parliament Square,London,England,United Kingdom", ((TextView) main.findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void withTheServerDownTheTemperatureStaysAndAToastAsksToCheck() throws Exception {
        // With the server stopped, the weather request fails.
        StandInServer.stop();
        lastFix(app, 51.5007, -0.1246);
        final TextView temperature = launch(app).findViewById(R.id.temerature);
        // Captured right after launch so the failure can be shown to leave the text untouched.
        CharSequence before = temperature.getText().toString();
        Async.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Check your Internet connection or GPS", ShadowToast.getTextOfLatestToast());
        assertEquals(before, temperature.getText().toString());
    }

    @Test
    public void tripDataIsSavedOnPauseAndReadBackOnResumeOnceTrackingStopped() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity.getData is static, so the distance added here is what the paused activity
        // saves.
        MainActivity.getData().addDistance(250);
        // Pausing writes the Data object as JSON under the "data" key of the default preferences.
        main.pause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(250, new Gson().fromJson(prefs.getString("data", ""), Data.class).getDistance(), 0);

        // A different saved distance shows whether resume reads the preferences or keeps the data
        // in memory.
        prefs.edit().putString("data", "{\"distance\":900.0}").commit();
        main.resume();
        // Still 250: while tracking runs, resume keeps the in-memory data and ignores the saved
        // 900.
        assertEquals(250, MainActivity.getData().getDistance(), 0);

        // Once tracking is stopped, the next pause and resume load the saved 900 instead.
        MainActivity.getData().setRunning(false);
        main.pause();
        prefs.edit().putString("data", "{\"distance\":900.0}").commit();
        main.resume();
        assertEquals(900, MainActivity.getData().getDistance(), 0);
    }

    @Test
    public void noSatelliteInTheFixStopsTracking() throws Exception {
        launch(app);
        while (shadowOf(app).getNextStartedService() != null) ;
        // The start services are drained first, so only a stop caused by the GNSS status can be
        // seen below.
        ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

        // One GPS satellite used in the fix leaves tracking running and stops no service.
        locationManager.simulateGnssStatus(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 30, 45, 90, true, true, true, false, 0, false, 0).build());
        assertTrue(MainActivity.getData().isRunning());
        assertNull(shadowOf(app).getNextStoppedService());

        // An empty status with no satellites stops tracking and the GpsServices service.
        locationManager.simulateGnssStatus(new GnssStatus.Builder().build());
        assertFalse(MainActivity.getData().isRunning());
        assertEquals(GpsServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void eachButtonAndTheMenuOpenTheirScreens() throws Exception {
        Activity main = launch(app);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // buttons and screens are paired by index, so both arrays must stay the same length and in
        // the same order.
        int[] buttons = {R.id.viewmore, R.id.streetviewmore, R.id.routfinder, R.id.nearbyplaces, R.id.emergencyplaces,
                R.id.voiceassistant, R.id.weatherreport, R.id.traffic, R.id.sharelocation};
        Class<?>[] screens = {HoroscopeNameActivity.class, StreetViewActivity.class, RoutFinderActivity.class, NearbyPlacesActivity.class,
                EmergencyDialog.class, VoiceNavigationActivity.class, WeatherActivity.class, TrafficActivity.class, ShareLocationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only View more, the first button, sends flag 5.
            if (i == 0)
                assertEquals(5, started.getIntExtra("flag", -1));
        }

        // The settings menu item opens SettingActivity.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        // Back starts BeforeQuitActivity instead of simply finishing the screen.
        launch(app).onBackPressed();
        assertEquals(BeforeQuitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Robolectric only records started intents, so the quit screen is built here by hand.
        BeforeQuitActivity stay = Robolectric.buildActivity(BeforeQuitActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button sends the user back to MainActivity and finishes the quit screen.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stay.isFinishing());

        BeforeQuitActivity quit = Robolectric.buildActivity(BeforeQuitActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts nothing and finishes the screen, which lets the app close.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(quit.isFinishing());
    }
}
