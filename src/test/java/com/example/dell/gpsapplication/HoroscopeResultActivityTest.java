/*
 * Robolectric tests for HoroscopeResultActivity. With a birth date saved in mySharedPreference, it
 * shows the sign's name and icon and fills in the horoscope text that arrives from a background
 * request. With no date saved, it ends with an empty sign, no text, a hidden spinner and a
 * connection toast. StandInServer.start runs before each test to answer those requests.
 */
package com.example.dell.gpsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeResultActivityTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void savedBirthDateShowsTheSignAndItsHoroscope() throws Exception {
        // 25 March is on or after March's cut-off day of 21, so the sign is Aries.
        RuntimeEnvironment.getApplication().getSharedPreferences("mySharedPreference", Context.MODE_PRIVATE).edit()
                .putInt("Day", 25).putInt("Month", 3).putInt("Year", 1990).apply();
        HoroscopeResultActivity activity = Robolectric.buildActivity(HoroscopeResultActivity.class).setup().get();
        final TextView text = activity.findViewById(R.id.textresult);
        // The test polls the main looper until the background request has written text, up to
        // Async's 15 second limit.
        Async.until(() -> text.length() > 0);

        assertEquals("Aries", activity.starname);
        assertEquals(R.drawable.aries, shadowOf(((ImageView) activity.findViewById(R.id.horoicon)).getDrawable()).getCreatedFromResId());
        assertTrue(text.getText().toString().startsWith("A bold start pays off today"));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void withoutBirthDateTheServerRefusesAndTheSpinnerStops() throws Exception {
        HoroscopeResultActivity activity = Robolectric.buildActivity(HoroscopeResultActivity.class).setup().get();
        // No view changes that could be waited on, so Async.settle waits a second and then runs
        // whatever was posted.
        Async.settle();

        assertEquals("", activity.starname);
        assertEquals(0, ((TextView) activity.findViewById(R.id.textresult)).length());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // The refused request ends with the same toast that a lost connection gives.
        assertEquals("Check your Internet connection", ShadowToast.getTextOfLatestToast());
    }
}
