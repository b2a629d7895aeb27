/*
 * Robolectric tests of the nearby places screen, most of them run against both classes in SCREENS.
 * setUp starts the server through StandInServer, grants location and keeps the LocationManager;
 * tests set its providers through its shadow and seed its last fix with MainActivityTest.lastFix.
 * Results are read from the screen's views, from its static per-category lists fetched by
 * reflection through list, and from the maps intents that slot clicks start. One test follows a
 * View all click into AllNearbyPlacesActivity.
 */
package com.example.dell.gpsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyPlacesActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp; tests switch the GPS and network providers on or off through its shadow.
     */
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        // Started before every test; the server-down test stops it again.
        StandInServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The app's screen and its older copy, which runs with the toolbar theme the app gives its own. */
    private static final List<Class<? extends AppCompatActivity>> SCREENS = Arrays.asList(
            com.synodex.streetview3d.horoscope.NearbyPlacesActivity.class, NearbyPlacesActivity.class);

    private static AppCompatActivity open(Class<? extends AppCompatActivity> screen) {
        ActivityController<? extends AppCompatActivity> controller = Robolectric.buildActivity(screen);
        // The theme is set on the unbuilt activity before setup, because the layout inflated
        // during create uses the theme in force then.
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        return controller.setup().get();
    }

    /** A static list of the screen's class, such as foodItemList or foodTitleArray. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Class<?> screen, String name) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the screen class lacks the named field;
        // get(null) works because the lists are static. Being static, they outlive each activity,
        // so the two visits per screen in the first test check that the counts do not grow.
        Field field = screen.getDeclaredField(name);
        field.setAccessible(true);
        // The cast is unchecked; the caller's T must match what the list actually holds, or a
        // later read throws ClassCastException.
        return (List<T>) field.get(null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A slot's title, its photo (the photo's colour, or null for the default image) and its directions. */
    private static void assertSlot(Activity activity, int slot, int title, int image, String name, Integer colour, String place) {
        assertEquals(name, text(activity, title));
        Drawable shown = ((ImageView) activity.findViewById(image)).getDrawable();
        // A null colour means the slot keeps the nearby_header resource; otherwise the photo's
        // bitmap is sampled at pixel (20, 15) and compared as ARGB.
        if (colour == null)
            assertEquals(R.drawable.nearby_header, shadowOf(shown).getCreatedFromResId());
        else
            assertEquals(colour.intValue(), ((BitmapDrawable) shown).getBitmap().getPixel(20, 15));
        activity.findViewById(slot).performClick();
        // The expected start is the fix 51.5007,-0.1246, so assertSlot fits only tests that seed
        // that fix.
        assertEquals("http://maps.google.com/maps?saddr=51.5007,-0.1246&daddr=" + place, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static List<String> sorted(List<String> names) {
        // Sorting a copy leaves the reflected static list in its own order.
        List<String> copy = new ArrayList<>(names);
        Collections.sort(copy);
        return copy;
    }

    @Test
    public void suggestionsFillEachCategoryFromThePlacesAroundTheFix() throws Exception {
        // GPS is switched on so the screen loads places instead of showing the location-off
        // dialog.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivityTest.lastFix(app, 51.5007, -0.1246);
        String[] categories = {"food", "coffee", "hotel", "shopping", "drinks", "fun"};
        // Expected list sizes, paired with categories by index: food 2, coffee 2, hotel 3,
        // shopping 2, drinks 2, fun 3.
        int[] counts = {2, 2, 3, 2, 2, 3};
        AppCompatActivity activity = null;
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            for (int visit = 0; visit < 2; visit++) {
                activity = open(screen);
                // The wait ends only once all six categories hold their expected counts.
                Async.until(() -> {
                    for (int category = 0; category < categories.length; category++)
                        if (list(screen, categories[category] + "ItemList").size() != counts[category])
                            return false;
                    return true;
                });

                // Corner Kitchen has no photo and is both food and restaurant; the photos arrive in any order
                assertSlot(activity, R.id.food1ConstraintLayout, R.id.foodTitle1TextView, R.id.food1ImageView, "Corner Kitchen", null, "51.5012,-0.124");
                assertSlot(activity, R.id.food2ConstraintLayout, R.id.foodTitle2TextView, R.id.food2ImageView, "Riverside Bakery", 0xFF2E7D32, "51.502,-0.123");
                assertSlot(activity, R.id.coffee1ConstraintLayout, R.id.coffeeTitle1TextView, R.id.coffee1ImageView, "Daily Coffee", 0xFFC62828, "51.5003,-0.125");
                assertSlot(activity, R.id.coffee2ConstraintLayout, R.id.coffeeTitle2TextView, R.id.coffee2ImageView, "Bean Coffee House", 0xFF2E7D32, "51.4995,-0.126");
                // The hotel category's first slot repeats Corner Kitchen, so one place can fill
                // slots in two categories.
                assertSlot(activity, R.id.hotel1ConstraintLayout, R.id.hotelTitle1TextView, R.id.hotel1ImageView, "Corner Kitchen", null, "51.5012,-0.124");
                assertSlot(activity, R.id.hotel2ConstraintLayout, R.id.hotelTitle2TextView, R.id.hotel2ImageView, "Thames Hotel", 0xFF1565C0, "51.503,-0.12");
                assertEquals("Market Mart", text(activity, R.id.shoppingTitle1TextView));
                assertEquals("Crown Bar", text(activity, R.id.drinksTitle1TextView));
                assertEquals("Victoria Park", text(activity, R.id.funTitle1TextView));

                // every place of a category is in its View all list once
                for (String category : categories) {
                    List<String> listed = new ArrayList<>();
                    for (CarRecyclerViewItem item : NearbyPlacesActivityTest.<CarRecyclerViewItem>list(screen, category + "ItemList"))
                        listed.add(item.title);
                    // Compared after sorting, so only membership counts; a category's title array
                    // and item list must name the same places.
                    assertEquals(sorted(NearbyPlacesActivityTest.<String>list(screen, category + "TitleArray")), sorted(listed));
                }
            }
        }
        // the bus station lies outside the 1500 m radius, so no travel place is shown
        assertEquals(View.GONE, activity.findViewById(R.id.travelTitleTextView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.travel1ConstraintLayout).getVisibility());
        // Coffee has places, so its View all link stays visible while travel's is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.coffeeViewAll).getVisibility());

        activity.findViewById(R.id.funViewAll).performClick();
        Intent viewAll = shadowOf(activity).getNextStartedActivity();
        // The View all intent is fed to a hand-built AllNearbyPlacesActivity, since Robolectric
        // does not start it.
        AllNearbyPlacesActivity all = Robolectric.buildActivity(AllNearbyPlacesActivity.class, viewAll).setup().get();
        ListView list = all.findViewById(R.id.list);
        // Three rows, one per fun place.
        assertEquals(3, list.getAdapter().getCount());
        CarRecyclerViewItem last = (CarRecyclerViewItem) list.getAdapter().getItem(2);
        // With a null convertView the adapter inflates a fresh row, whose title must match the
        // item.
        assertEquals(last.title, ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.title)).getText().toString());
        // Clicking the last row, position 2, starts directions to that item's own coordinates.
        list.performItemClick(null, 2, 2);
        assertEquals("http://maps.google.com/maps?saddr=51.5007,-0.1246&daddr=" + last.latitude + "," + last.longitude,
                shadowOf(all).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedPhotoAndALonePlaceLeaveTheirSlotsWorking() throws Exception {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A Paris fix whose places give one food place and one coffee place.
        MainActivityTest.lastFix(app, 48.8566, 2.3522);
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            AppCompatActivity activity = open(screen);
            // Seine Coffee's photo is not on the server, so its fetch fails
            Async.until(() -> list(screen, "foodItemList").size() == 1);
            Async.settle();
            assertEquals("Rue Bakery", text(activity, R.id.foodTitle1TextView));
            // With only one food and one coffee place, each second slot is hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.food2ConstraintLayout).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.coffee2ConstraintLayout).getVisibility());
            activity.findViewById(R.id.coffee1ConstraintLayout).performClick();
            // The coffee slot still opens directions from this fix even though its photo failed.
            assertEquals("http://maps.google.com/maps?saddr=48.8566,2.3522&daddr=48.856,2.351", shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void withTheServerDownTheScreenAsksToCheckAndShowsNoPlaces() throws Exception {
        StandInServer.stop();
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivityTest.lastFix(app, 51.5007, -0.1246);
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            AppCompatActivity activity = open(screen);
            // The progress bar going away marks the end of the failed load.
            Async.until(() -> activity.findViewById(R.id.progressbar).getVisibility() == View.GONE);
            assertEquals("Check your Internet connection or GPS", ShadowToast.getTextOfLatestToast());
            // No food slot is shown after the failure.
            assertEquals(View.GONE, activity.findViewById(R.id.food1ConstraintLayout).getVisibility());
        }
    }

    @Test
    public void withLocationOffADialogOpensTheLocationSettings() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both providers off, the screen shows the Enable GPS dialog on start.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        NearbyPlacesActivity activity = Robolectric.buildActivity(NearbyPlacesActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enable GPS", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void categoriesListEightGroupsAndAChildOpensMaps() {
        NearbyPlacesActivity activity = Robolectric.buildActivity(NearbyPlacesActivity.class).setup().get();
        ExpandableListView categories = activity.findViewById(R.id.expandableListView1);
        // The categories list has eight groups, and the first, Lodging, starts expanded.
        assertEquals(8, categories.getExpandableListAdapter().getGroupCount());
        assertEquals("Lodging", categories.getExpandableListAdapter().getGroup(0));
        assertTrue(categories.isGroupExpanded(0));

        // flat position 2: the second child of the expanded Lodging group
        categories.performItemClick(null, 2, 0);
        Intent maps = shadowOf(activity).getNextStartedActivity();
        // The maps query names the group and the intent targets the maps app package, so the child
        // picked does not change the search.
        assertEquals("geo:0,0?q=Lodging", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
    }
}
