package com.example.dell.gpsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyPlacesActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private static String text(NearbyPlacesActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int photoWidth(NearbyPlacesActivity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void suggestionsFillEachCategoryFromThePlacesAroundTheFix() throws Exception {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivityTest.lastFix(app, 51.5007, -0.1246);
        final NearbyPlacesActivity activity = Robolectric.buildActivity(NearbyPlacesActivity.class).setup().get();
        Async.until(() -> NearbyPlacesActivity.funItemList.size() == 3 && NearbyPlacesActivity.foodItemList.size() == 2
                && NearbyPlacesActivity.coffeeItemList.size() == 2 && NearbyPlacesActivity.hotelItemList.size() == 2
                && NearbyPlacesActivity.shoppingItemList.size() == 2 && NearbyPlacesActivity.drinksItemList.size() == 2);

        assertEquals("Daily Coffee", text(activity, R.id.coffeeTitle1TextView));
        assertEquals("Bean Coffee House", text(activity, R.id.coffeeTitle2TextView));
        assertEquals(40, photoWidth(activity, R.id.coffee1ImageView));
        assertEquals("Garden Restaurant", text(activity, R.id.hotelTitle2TextView));
        assertEquals(40, photoWidth(activity, R.id.hotel2ImageView));
        assertEquals("Market Mart", text(activity, R.id.shoppingTitle1TextView));
        assertEquals("Crown Bar", text(activity, R.id.drinksTitle1TextView));
        assertEquals("Victoria Park", text(activity, R.id.funTitle1TextView));
        // the bus station lies outside the 1500 m radius, so no travel place is shown
        assertEquals(View.GONE, activity.findViewById(R.id.travelTitleTextView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.travel1ConstraintLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.coffeeViewAll).getVisibility());
        // places without a photo keep the default image
        assertNotNull(NearbyPlacesActivity.foodItemList.get(1).bitmap);

        activity.findViewById(R.id.coffee1ConstraintLayout).performClick();
        assertEquals("http://maps.google.com/maps?saddr=51.5007,-0.1246&daddr=51.5003,-0.125",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.funViewAll).performClick();
        Intent viewAll = shadowOf(activity).getNextStartedActivity();
        AllNearbyPlacesActivity all = Robolectric.buildActivity(AllNearbyPlacesActivity.class, viewAll).setup().get();
        ListView list = all.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        CarRecyclerViewItem last = (CarRecyclerViewItem) list.getAdapter().getItem(2);
        assertEquals(last.title, ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.title)).getText().toString());
        list.performItemClick(null, 2, 2);
        assertEquals("http://maps.google.com/maps?saddr=51.5007,-0.1246&daddr=" + last.latitude + "," + last.longitude,
                shadowOf(all).getNextStartedActivity().getDataString());
    }

    @Test
    public void withLocationOffADialogOpensTheLocationSettings() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        NearbyPlacesActivity activity = Robolectric.buildActivity(NearbyPlacesActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enable GPS", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void categoriesListEightGroupsAndAChildOpensMaps() {
        NearbyPlacesActivity activity = Robolectric.buildActivity(NearbyPlacesActivity.class).setup().get();
        ExpandableListView categories = activity.findViewById(R.id.expandableListView1);
        assertEquals(8, categories.getExpandableListAdapter().getGroupCount());
        assertEquals("Lodging", categories.getExpandableListAdapter().getGroup(0));
        assertTrue(categories.isGroupExpanded(0));

        // flat position 2: the second child of the expanded Lodging group
        categories.performItemClick(null, 2, 0);
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals("geo:0,0?q=Lodging", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
    }
}
