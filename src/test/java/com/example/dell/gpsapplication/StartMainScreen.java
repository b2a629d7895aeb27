/*
 * Reuses MainActivityTest's launch and lastFix, so it sees the app just as those tests do, and
 * prints the result instead of asserting on it.
 */
package com.example.dell.gpsapplication;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The README's start command, not part of the test run: launches the app through its launcher
 * intent with location granted, the position given by -Dlatitude and -Dlongitude as the last fix
 * (and -Daddress="name,locality,area,country" as the Geocoder's answer), and prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMainScreen {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Without properties it uses the same fix as the tests; a non-numeric value throws
        // NumberFormatException.
        double latitude = Double.parseDouble(System.getProperty("latitude", "51.5007"));
        double longitude = Double.parseDouble(System.getProperty("longitude", "-0.1246"));
        MainActivityTest.lastFix(app, latitude, longitude);
        // Without -Daddress no geocoder answer is set.
        if (System.getProperty("address") != null)
            DeviceGeocoder.answer(System.getProperty("address"));

        Activity main = MainActivityTest.launch(app);
        final TextView temperature = main.findViewById(R.id.temerature);
        // The wait also ends on a toast, so a run with the server unreachable still finishes and
        // prints.
        Async.until(() -> !temperature.getText().toString().startsWith("-") || ShadowToast.getLatestToast() != null);

        System.out.println("Screen:      " + main.getClass().getSimpleName() + " at " + latitude + "," + longitude);
        System.out.println("Address:     " + ((TextView) main.findViewById(R.id.address)).getText());
        System.out.println("Temperature: " + temperature.getText());
        if (ShadowToast.getLatestToast() != null)
            System.out.println("Toast:       " + ShadowToast.getTextOfLatestToast());
        // A dialog still showing means consent was not given in this run.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
            System.out.println("Dialog:      the consent dialog with its Accept button");
    }
}
