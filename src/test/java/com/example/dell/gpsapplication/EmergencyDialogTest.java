/*
 * Robolectric tests for EmergencyDialog's three tappable rows. With CALL_PHONE granted, each row
 * starts an ACTION_CALL to its own number. Without it, a tap only asks for the permission. The
 * rows are found as the children of the view that holds policelayout, in layout order.
 */
package com.example.dell.gpsapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.synodex.streetview3d.horoscope.EmergencyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmergencyDialogTest {

    private static ViewGroup rows(EmergencyDialog screen) {
        // This relies on the police row and its two sibling rows sharing one parent, so
        // getChildAt(0) to getChildAt(2) walks them in order.
        return (ViewGroup) screen.findViewById(com.synodex.streetview3d.horoscope.R.id.policelayout).getParent();
    }

    @Test
    public void eachRowCallsItsNumber() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        EmergencyDialog screen = Robolectric.buildActivity(EmergencyDialog.class).setup().get();
        // The expected numbers are in row order, so row 0 must dial tel:010.
        String[] numbers = {"tel:010", "tel:111", "tel:000"};
        for (int row = 0; row < 3; row++) {
            rows(screen).getChildAt(row).performClick();
            Intent call = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals(numbers[row], call.getDataString());
        }
    }

    @Test
    public void withoutCallPermissionATapAsksForItAndNoCallStarts() {
        for (int row = 0; row < 3; row++) {
            // Each row gets a fresh screen, so each permission request and started activity is
            // checked on its own.
            EmergencyDialog screen = Robolectric.buildActivity(EmergencyDialog.class).setup().get();
            rows(screen).getChildAt(row).performClick();
            assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
            Intent asked = shadowOf(screen).getNextStartedActivity();
            // Robolectric records the permission request as a started activity with
            // ACTION_REQUEST_PERMISSIONS. The null that follows shows no call was started after
            // it.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }
}
