/*
 * Shows nearby places on a two-page tabbed screen. Page one lists kinds of place in an expandable
 * list, and each entry opens a Google Maps search for that kind. Page two runs one Places nearby
 * search around the device and sorts the results into seven categories, each with two photo slots.
 * The page-two fragment empties the shared static lists, binds its views to static fields and
 * starts RequestNearbyPlaces. That task's onPostExecute parses the JSON, files each new name with
 * its coordinates and calls getPhotoMetadata, which either calls getPhoto or uses a default image.
 * The static categoryType is set just before each getPhotoMetadata call and copied into final
 * locals that both asynchronous callbacks restore, so a photo is filed under the category it was
 * requested for.
 */
package com.example.dell.gpsapplication;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.PlacePhotoMetadata;
import com.google.android.gms.location.places.PlacePhotoMetadataBuffer;
import com.google.android.gms.location.places.PlacePhotoMetadataResponse;
import com.google.android.gms.location.places.PlacePhotoResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import im.delight.android.location.SimpleLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The page-two fragment, the AsyncTask and the static photo callbacks share all their state
 * through static fields, so that state outlives any one fragment and is overwritten whenever page
 * two is created again. Category numbers 1 to 7 mean food, coffee, hotel, shopping, drinks, fun
 * and travel. The same numbers are used in categoryType, in the photo callbacks' branches and in
 * the "category" extra given to AllNearbyPlacesActivity.
 */
public class NearbyPlacesActivity extends AppCompatActivity {

    /**
     * The activity's own interstitial. Each requestInterstitial call replaces it with a new object
     * that is still loading, and onPageSelected shows it only once that load has finished.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Set to a new list at the start of every metadata callback. When the place has photos, the
     * list gets that place's frozen first photo, so it holds at most one entry, from whichever
     * callback ran last.
     */
    private static List<PlacePhotoMetadata> photosDataList;
    /**
     * Assigned in the page-two fragment from Places.getGeoDataClient. getPhotoMetadata and
     * getPhoto both send their requests through it, so it has to be set before onPostExecute files
     * the first place.
     */
    public static GeoDataClient geoDataClient;
    /**
     * The number of photo slots filled so far for each category, from 0 to 2. Each creation of
     * page 2 sets them back to 0.
     */
    public static int foodImageCount;
    public static int coffeeImageCount;
    public static int hotelImageCount;
    public static int shoppingImageCount;
    public static int drinksImageCount;
    public static int funImageCount;
    public static int travelImageCount;
    /**
     * Built in the page-two fragment from the position at that moment and read by doInBackground
     * on the worker thread. It is assigned before execute() is called, so each run of the task
     * sees the URL for the current page-two creation.
     */
    static String nearbyURL = "";
    /**
     * The device position, first read when page two is created and then overwritten by the
     * SimpleLocation listener. The slot click handlers read it at click time as the start of the
     * directions link, while the search URL keeps the position it was built with.
     */
    public static double latitude;
    public static double longitude;
    /**
     * The application context, stored when page two is created so the static callbacks can show a
     * toast and decode the default header drawable without a fragment reference. Because it is the
     * application context, this static field does not hold the activity.
     */
    static Context context;
    /**
     * Holds one entry for each place whose metadata or photo callback completed: its name, a photo
     * or the default header bitmap, and its latitude and longitude text. Entries are appended in
     * the order the asynchronous callbacks complete, not the order of the search results, so index
     * i here need not match index i of the title list.
     */
    public static List<CarRecyclerViewItem> foodItemList;
    public static List<CarRecyclerViewItem> coffeeItemList;
    public static List<CarRecyclerViewItem> hotelItemList;
    public static List<CarRecyclerViewItem> shoppingItemList;
    public static List<CarRecyclerViewItem> drinksItemList;
    public static List<CarRecyclerViewItem> funItemList;
    public static List<CarRecyclerViewItem> travelItemList;
    /**
     * Names filed under each category, in the order they first appear in the search results. The
     * contains check before each add stops a name from being added twice to one list, so indexOf
     * gives each name a single position, and positions 0 and 1 choose the two on-screen slots.
     */
    static ArrayList<String> foodTitleArray;
    static ArrayList<String> coffeeTitleArray;
    static ArrayList<String> hotelTitleArray;
    static ArrayList<String> shoppingTitleArray;
    static ArrayList<String> drinksTitleArray;
    static ArrayList<String> funTitleArray;
    static ArrayList<String> travelTitleArray;
    /**
     * Latitude text for each category, appended together with the name so that index i is the
     * latitude of the title at index i. The slot click handlers read indices 0 and 1.
     */
    public static ArrayList<String> foodLatitude;
    public static ArrayList<String> coffeeLatitude;
    public static ArrayList<String> hotelLatitude;
    public static ArrayList<String> shoppingLatitude;
    public static ArrayList<String> drinksLatitude;
    public static ArrayList<String> funLatitude;
    public static ArrayList<String> travelLatitude;
    /**
     * Longitude text, parallel to the title and latitude lists in the same way, index for index.
     */
    public static ArrayList<String> foodLongitude;
    public static ArrayList<String> coffeeLongitude;
    public static ArrayList<String> hotelLongitude;
    public static ArrayList<String> shoppingLongitude;
    public static ArrayList<String> drinksLongitude;
    public static ArrayList<String> funLongitude;
    public static ArrayList<String> travelLongitude;
    /**
     * Photos only, appended as they arrive. A place without a photo adds nothing here, so these
     * lists can be shorter than the title lists, and their order follows callback completion.
     */
    static ArrayList<Bitmap> foodBitmapArray;
    static ArrayList<Bitmap> coffeeBitmapArray;
    static ArrayList<Bitmap> hotelBitmapArray;
    static ArrayList<Bitmap> shoppingBitmapArray;
    static ArrayList<Bitmap> drinksBitmapArray;
    static ArrayList<Bitmap> funBitmapArray;
    static ArrayList<Bitmap> travelBitmapArray;
    /**
     * Bound to page two's views in onCreateView and written from the static photo callbacks. Each
     * category has two slot titles, a view-all link and a heading. When a category has no names,
     * the heading, the view-all link and the first slot title are hidden together.
     */
    public static TextView foodTitle1TextView, foodTitle2TextView, coffeeTitle1TextView, coffeeTitle2TextView, hotelTitle1TextView, hotelTitle2TextView, shoppingTitle1TextView, shoppingTitle2TextView, drinksTitle1TextView, drinksTitle2TextView, funTitle1TextView, funTitle2TextView, travelTitle1TextView, travelTitle2TextView, foodViewAll, coffeeViewAll, hotelViewAll, shoppingViewAll, drinksViewAll, funViewAll, travelViewAll, foodTitleTextView
            , coffeeTitleTextView, hotelTitleTextView, shoppingTitleTextView, drinksTitleTextView, funTitleTextView, travelTitleTextView;
    /**
     * Two image slots per category, which getPhoto fills for the places at title index 0 and 1. A
     * place without a photo leaves its slot's image unchanged.
     */
    static ImageView food1ImageView, food2ImageView, coffee1ImageView, coffee2ImageView, hotel1ImageView, hotel2ImageView, shopping1ImageView, shopping2ImageView, drinks1ImageView, drinks2ImageView, fun1ImageView, fun2ImageView, travel1ImageView, travel2ImageView;
    /**
     * The clickable containers of each category's two slots. A click opens directions to the place
     * at index 0 or 1, and onPostExecute hides any container whose index the title list does not
     * reach.
     */
    static ConstraintLayout food1ConstraintLayout, food2ConstraintLayout, coffee1ConstraintLayout, coffee2ConstraintLayout, hotel1ConstraintLayout, hotel2ConstraintLayout, shopping1ConstraintLayout, shopping2ConstraintLayout, drinks1ConstraintLayout, drinks2ConstraintLayout, fun1ConstraintLayout, fun2ConstraintLayout, travel1ConstraintLayout, travel2ConstraintLayout;
    /**
     * One banner per category, adView1 for food through adView7 for travel, as onPostExecute pairs
     * them. A banner is shown and loaded only when its category has at least one name.
     */
    static AdView adView1, adView2, adView3, adView4, adView5, adView6, adView7;
    /**
     * The category number for the next getPhotoMetadata call. onPostExecute sets it right before
     * each call, and getPhotoMetadata and getPhoto copy it into a final local at once. Their
     * callbacks write that copy back before reading it, because by then the parse loop may have
     * set the field to another category.
     */
    public static int categoryType = 1;
    /**
     * Bound when page two is created. onPostExecute hides it once parsing ends, both on success
     * and on a parse error, which can be before any photo arrives.
     */
    static MaterialProgressBar progressbar;
    public ViewPager mViewPager;
    public SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * Sets up the toolbar, the two-page pager with its tabs, and the interstitial that page
     * changes show. Loading the places happens in the fragments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_places);
        // Requested before the page listener is added, so mInterstitialAd is already set when the
        // first onPageSelected reads it.
        requestInterstitial();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each section of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // These two listeners link the tabs and the pager in both directions: a swipe moves the
        // tab indicator, and a tap on a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A loaded ad is shown, and its listener requests the next ad once this one is
                // closed or fails. With no loaded ad, a new request starts, replacing the object
                // that was still loading.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestInterstitial();
                        }

                        @Override
                        public void onAdFailedToLoad(int error) {
                            requestInterstitial();
                        }
                    });
                } else {
                    requestInterstitial();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        // Items other than Up/Home fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new InterstitialAd with the unit id from the string resources and starts loading
     * it. isLoaded stays false until that load finishes, so a page change soon after this call
     * shows no ad and starts yet another request.
     */
    public void requestInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Converts dips to pixels using the display density. Adding 0.5 before the int cast rounds a
     * positive result to the nearest pixel: at density 1.5, 3 dips give 4.5 + 0.5 = 5.0, so 5
     * pixels, where a plain cast of 4.5 would give 4.
     */
    public int getPixelsFromDips(float dips) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dips * scale + 0.5f);
    }

    /**
     * Supplies the pager's pages. Pager positions 0 and 1 become section numbers 1 and 2, which
     * PlaceholderFragment uses to pick its content.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // The pager has exactly two pages, so only sections 1 and 2 are ever created through
            // this adapter.
            return 2;
        }
    }

    /**
     * One fragment class serves both pages and picks its layout and behaviour from the section
     * number in its arguments: 1 for the category list, 2 for the nearby-places overview.
     */
    @SuppressLint("ValidFragment")
    public static class PlaceholderFragment extends Fragment {

        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * The view that onCreateView returns. Each case replaces it with its own inflated layout.
         */
        View view;
        /**
         * The fragment's own interstitial, separate from the activity's one, used by the page-one
         * group and child clicks.
         */
        private InterstitialAd mInterstitialAd;

        /**
         * The framework recreates fragments through this no-argument constructor, so the section
         * number has to come from the arguments bundle and not from a constructor parameter.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Kept in the arguments bundle so the section number survives when the framework
            // recreates the fragment.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Requested first so the page-one click handlers find mInterstitialAd already set when
            // they check isLoaded.
            requestInterstitial();
            // This view is returned unchanged when the section number is neither 1 nor 2; both
            // cases below inflate their own view.
            view = inflater.inflate(R.layout.fragment_nearby_places, container, false);
            switch (getArguments().getInt(ARG_SECTION_NUMBER)) {
                case 1:
                    view = inflater.inflate(R.layout.fragment_nearby_places, container, false);
                    // Groups come in getData's order: Lodging, Shopping, Public Places, Food,
                    // Health, Leisure, Service, Transport. The group positions tested below and
                    // the child labels used as map queries both come from this list.
                    final ArrayList<Team> team = getData();
                    ExpandableListView listView = view.findViewById(R.id.expandableListView1);
                    final CustomAdapter adapter = new CustomAdapter(getContext(), team);
                    listView.setAdapter(adapter);
                    // Opens group 0, Lodging, when the page first appears.
                    listView.expandGroup(0);
                    listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            // Positions 1, 3, 5 and 6 are Shopping, Food, Leisure and Service in
                            // getData's order. Expanding or collapsing one of them shows a loaded
                            // interstitial or starts loading one. Returning false lets the list
                            // expand or collapse the group as usual.
                            if (groupPosition == 1 || groupPosition == 3 || groupPosition == 5 || groupPosition == 6) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            requestInterstitial();
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int error) {
                                            requestInterstitial();
                                        }
                                    });
                                } else {
                                    requestInterstitial();
                                }
                            }
                            return false;
                        }
                    });
                    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            // The tapped child's label, such as "Car wash" in the Service group,
                            // becomes the text the map app searches for.
                            String category = team.get(groupPosition).players.get(childPosition);
                            // A geo URI with position 0,0 and a q parameter asks the map app to
                            // search for the text. For "Car wash" the URI reads geo:0,0?q=Car
                            // wash.
                            Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + category);
                            final Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            // Setting the package limits the intent to the Google Maps app instead
                            // of any app that handles geo URIs.
                            mapIntent.setPackage("com.google.android.apps.maps");


                            if (adapter.getGroup(groupPosition).equals("Food")) {
                                Toast.makeText(getContext(), "Food", Toast.LENGTH_SHORT).show();
                            }

                            // These six labels come from the Food and Service groups. For them the
                            // map opens after a loaded ad is closed or fails to show, or at once
                            // when no ad is loaded. Any other label opens the map directly.
                            if (category.equals("Bar") || category.equals("Restaurant") || category.equals("ATM")
                                    || category.equals("Laundry") || category.equals("Police") || category.equals("Car wash")) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    // The map intent is started from the ad callbacks, so it waits
                                    // until the user has closed the ad.
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            requestInterstitial();
                                            startActivity(mapIntent);
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int error) {
                                            requestInterstitial();
                                            startActivity(mapIntent);
                                        }
                                    });
                                } else {
                                    requestInterstitial();
                                    startActivity(mapIntent);
                                }
                            } else {
                                startActivity(mapIntent);
                            }

                            // Returning false leaves the click to the list's default handling.
                            return false;
                        }
                    });
                    return view;
                // Page two: binds the overview views, resets the shared state and, when location
                // is enabled, starts the nearby search.
                case 2:
                    view = inflater.inflate(R.layout.fragment_suggestion2, container, false);

                    // Stays as the layout sets it until onPostExecute hides it.
                    progressbar = view.findViewById(R.id.progressbar);

                    // Each creation of page 2 starts every list empty and every image count at 0.
                    foodImageCount = coffeeImageCount = hotelImageCount = shoppingImageCount = 0;
                    drinksImageCount = funImageCount = travelImageCount = 0;
                    foodItemList = new ArrayList<>();
                    coffeeItemList = new ArrayList<>();
                    hotelItemList = new ArrayList<>();
                    shoppingItemList = new ArrayList<>();
                    drinksItemList = new ArrayList<>();
                    funItemList = new ArrayList<>();
                    travelItemList = new ArrayList<>();

                    // Stored for the static toast and drawable decoding in RequestNearbyPlaces and
                    // getPhotoMetadata, which have no fragment to ask.
                    context = getActivity().getApplicationContext();

                    foodTitleArray = new ArrayList<>();
                    coffeeTitleArray = new ArrayList<>();
                    hotelTitleArray = new ArrayList<>();
                    shoppingTitleArray = new ArrayList<>();
                    drinksTitleArray = new ArrayList<>();
                    funTitleArray = new ArrayList<>();
                    travelTitleArray = new ArrayList<>();

                    foodLatitude = new ArrayList<>();
                    coffeeLatitude = new ArrayList<>();
                    hotelLatitude = new ArrayList<>();
                    shoppingLatitude = new ArrayList<>();
                    drinksLatitude = new ArrayList<>();
                    funLatitude = new ArrayList<>();
                    travelLatitude = new ArrayList<>();

                    foodLongitude = new ArrayList<>();
                    coffeeLongitude = new ArrayList<>();
                    hotelLongitude = new ArrayList<>();
                    shoppingLongitude = new ArrayList<>();
                    drinksLongitude = new ArrayList<>();
                    funLongitude = new ArrayList<>();
                    travelLongitude = new ArrayList<>();

                    foodBitmapArray = new ArrayList<>();
                    coffeeBitmapArray = new ArrayList<>();
                    hotelBitmapArray = new ArrayList<>();
                    shoppingBitmapArray = new ArrayList<>();
                    drinksBitmapArray = new ArrayList<>();
                    funBitmapArray = new ArrayList<>();
                    travelBitmapArray = new ArrayList<>();

                    // Every view reference goes into a static field so the static AsyncTask and
                    // photo callbacks can update page two. Creating page two again points these
                    // fields at the new views.
                    foodTitle1TextView = view.findViewById(R.id.foodTitle1TextView);
                    foodTitle2TextView = view.findViewById(R.id.foodTitle2TextView);
                    coffeeTitle1TextView = view.findViewById(R.id.coffeeTitle1TextView);
                    coffeeTitle2TextView = view.findViewById(R.id.coffeeTitle2TextView);
                    hotelTitle1TextView = view.findViewById(R.id.hotelTitle1TextView);
                    hotelTitle2TextView = view.findViewById(R.id.hotelTitle2TextView);
                    shoppingTitle1TextView = view.findViewById(R.id.shoppingTitle1TextView);
                    shoppingTitle2TextView = view.findViewById(R.id.shoppingTitle2TextView);
                    drinksTitle1TextView = view.findViewById(R.id.drinksTitle1TextView);
                    drinksTitle2TextView = view.findViewById(R.id.drinksTitle2TextView);
                    funTitle1TextView = view.findViewById(R.id.funTitle1TextView);
                    funTitle2TextView = view.findViewById(R.id.funTitle2TextView);
                    travelTitle1TextView = view.findViewById(R.id.travelTitle1TextView);
                    travelTitle2TextView = view.findViewById(R.id.travelTitle2TextView);

                    foodViewAll = view.findViewById(R.id.foodViewAll);
                    coffeeViewAll = view.findViewById(R.id.coffeeViewAll);
                    hotelViewAll = view.findViewById(R.id.hotelViewAll);
                    shoppingViewAll = view.findViewById(R.id.shoppingViewAll);
                    drinksViewAll = view.findViewById(R.id.drinksViewAll);
                    funViewAll = view.findViewById(R.id.funViewAll);
                    travelViewAll = view.findViewById(R.id.travelViewAll);

                    foodTitleTextView = view.findViewById(R.id.foodTitleTextView);
                    coffeeTitleTextView = view.findViewById(R.id.coffeeTitleTextView);
                    hotelTitleTextView = view.findViewById(R.id.hotelTitleTextView);
                    shoppingTitleTextView = view.findViewById(R.id.shoppingTitleTextView);
                    drinksTitleTextView = view.findViewById(R.id.drinksTitleTextView);
                    funTitleTextView = view.findViewById(R.id.funTitleTextView);
                    travelTitleTextView = view.findViewById(R.id.travelTitleTextView);


                    food1ImageView = view.findViewById(R.id.food1ImageView);
                    food2ImageView = view.findViewById(R.id.food2ImageView);
                    coffee1ImageView = view.findViewById(R.id.coffee1ImageView);
                    coffee2ImageView = view.findViewById(R.id.coffee2ImageView);
                    hotel1ImageView = view.findViewById(R.id.hotel1ImageView);
                    hotel2ImageView = view.findViewById(R.id.hotel2ImageView);
                    shopping1ImageView = view.findViewById(R.id.shopping1ImageView);
                    shopping2ImageView = view.findViewById(R.id.shopping2ImageView);
                    drinks1ImageView = view.findViewById(R.id.drinks1ImageView);
                    drinks2ImageView = view.findViewById(R.id.drinks2ImageView);
                    fun1ImageView = view.findViewById(R.id.fun1ImageView);
                    fun2ImageView = view.findViewById(R.id.fun2ImageView);
                    travel1ImageView = view.findViewById(R.id.travel1ImageView);
                    travel2ImageView = view.findViewById(R.id.travel2ImageView);


                    food1ConstraintLayout = view.findViewById(R.id.food1ConstraintLayout);
                    food2ConstraintLayout = view.findViewById(R.id.food2ConstraintLayout);
                    coffee1ConstraintLayout = view.findViewById(R.id.coffee1ConstraintLayout);
                    coffee2ConstraintLayout = view.findViewById(R.id.coffee2ConstraintLayout);
                    hotel1ConstraintLayout = view.findViewById(R.id.hotel1ConstraintLayout);
                    hotel2ConstraintLayout = view.findViewById(R.id.hotel2ConstraintLayout);
                    shopping1ConstraintLayout = view.findViewById(R.id.shopping1ConstraintLayout);
                    shopping2ConstraintLayout = view.findViewById(R.id.shopping2ConstraintLayout);
                    drinks1ConstraintLayout = view.findViewById(R.id.drinks1ConstraintLayout);
                    drinks2ConstraintLayout = view.findViewById(R.id.drinks2ConstraintLayout);
                    fun1ConstraintLayout = view.findViewById(R.id.fun1ConstraintLayout);
                    fun2ConstraintLayout = view.findViewById(R.id.fun2ConstraintLayout);
                    travel1ConstraintLayout = view.findViewById(R.id.travel1ConstraintLayout);
                    travel2ConstraintLayout = view.findViewById(R.id.travel2ConstraintLayout);


                    // adView1 to adView7 belong to categories 1 to 7 in the order food, coffee,
                    // hotel, shopping, drinks, fun, travel, as the visibility code in
                    // onPostExecute uses them.
                    adView1 = view.findViewById(R.id.adView2);
                    adView2 = view.findViewById(R.id.fl_adplaceholder2);
                    adView3 = view.findViewById(R.id.fl_adplaceholder3);
                    adView4 = view.findViewById(R.id.fl_adplaceholder4);
                    adView5 = view.findViewById(R.id.fl_adplaceholder5);
                    adView6 = view.findViewById(R.id.fl_adplaceholder6);
                    adView7 = view.findViewById(R.id.fl_adplaceholder7);

                    food1ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + foodLatitude.get(0) + "," + foodLongitude.get(0)));
                            startActivity(intent);
                        }
                    });
                    food2ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + foodLatitude.get(1) + "," + foodLongitude.get(1)));
                            startActivity(intent);
                        }
                    });
                    // Coffee, hotel, shopping, drinks, fun and travel repeat the same pair of
                    // handlers, with slot 1 reading index 0 and slot 2 reading index 1 of their
                    // own lists. onPostExecute hides any slot whose index its list does not reach.
                    coffee1ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + coffeeLatitude.get(0) + "," + coffeeLongitude.get(0)));
                            startActivity(intent);
                        }
                    });
                    coffee2ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + coffeeLatitude.get(1) + "," + coffeeLongitude.get(1)));
                            startActivity(intent);
                        }
                    });
                    hotel1ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + hotelLatitude.get(0) + "," + hotelLongitude.get(0)));
                            startActivity(intent);
                        }
                    });
                    hotel2ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + hotelLatitude.get(1) + "," + hotelLongitude.get(1)));
                            startActivity(intent);
                        }
                    });
                    shopping1ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + shoppingLatitude.get(0) + "," + shoppingLongitude.get(0)));
                            startActivity(intent);
                        }
                    });
                    shopping2ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + shoppingLatitude.get(1) + "," + shoppingLongitude.get(1)));
                            startActivity(intent);
                        }
                    });
                    drinks1ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + drinksLatitude.get(0) + "," + drinksLongitude.get(0)));
                            startActivity(intent);
                        }
                    });
                    drinks2ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + drinksLatitude.get(1) + "," + drinksLongitude.get(1)));
                            startActivity(intent);
                        }
                    });
                    fun1ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + funLatitude.get(0) + "," + funLongitude.get(0)));
                            startActivity(intent);
                        }
                    });
                    fun2ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + funLatitude.get(1) + "," + funLongitude.get(1)));
                            startActivity(intent);
                        }
                    });
                    travel1ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + travelLatitude.get(0) + "," + travelLongitude.get(0)));
                            startActivity(intent);
                        }
                    });
                    travel2ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + travelLatitude.get(1) + "," + travelLongitude.get(1)));
                            startActivity(intent);
                        }
                    });

                    // Each view-all link passes its category number, here 1 for food, as the
                    // "category" extra. The numbers follow the same 1 to 7 order as categoryType.
                    foodViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), AllNearbyPlacesActivity.class);
                            intent.putExtra("category", 1);
                            startActivity(intent);
                        }
                    });

                    coffeeViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), AllNearbyPlacesActivity.class);
                            intent.putExtra("category", 2);
                            startActivity(intent);
                        }
                    });

                    hotelViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), AllNearbyPlacesActivity.class);
                            intent.putExtra("category", 3);
                            startActivity(intent);
                        }
                    });

                    shoppingViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), AllNearbyPlacesActivity.class);
                            intent.putExtra("category", 4);
                            startActivity(intent);
                        }
                    });

                    drinksViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), AllNearbyPlacesActivity.class);
                            intent.putExtra("category", 5);
                            startActivity(intent);
                        }
                    });

                    funViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), AllNearbyPlacesActivity.class);
                            intent.putExtra("category", 6);
                            startActivity(intent);
                        }
                    });

                    travelViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), AllNearbyPlacesActivity.class);
                            intent.putExtra("category", 7);
                            startActivity(intent);
                        }
                    });

                    // geoDataClient is static and is used by getPhotoMetadata and getPhoto. It has
                    // to be assigned before RequestNearbyPlaces runs below.
                    geoDataClient = Places.getGeoDataClient(getActivity(), null);

                    // SimpleLocation reads the device position for this fragment's activity, and
                    // the search starts only when location is enabled.
                    final SimpleLocation location = new SimpleLocation(getActivity());
                    if (location.hasLocationEnabled()) {

                        // The position is read once here so the search URL below can be built
                        // straight away.
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();

                        // Later position changes update latitude and longitude for the directions
                        // links. The search URL is already built, so it keeps the first position.
                        location.setListener(new SimpleLocation.Listener() {
                            @Override
                            public void onPositionChanged() {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        });

                        // The nearby search takes the position as lat,lng and a radius in meters.
                        // At latitude 12.97 and longitude 77.59 the query ends with
                        // location=12.97,77.59&radius=1500, a circle 1.5 km across in radius.
                        nearbyURL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?key=YOUR_PLACES_API_KEY&location=" + latitude + "," + longitude + "&radius=1500";

                        // doInBackground runs on a worker thread and onPostExecute on the main
                        // thread, where the views and the photo requests are touched.
                        // geoDataClient, context and the freshly emptied lists are all set above,
                        // before this call.
                        new RequestNearbyPlaces().execute();

                    } else {

                        // With location off, no search is started, and nothing in this branch
                        // changes the progress bar or the category views. The dialog offers the
                        // way to the location settings.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setMessage("Thank You For Using Our Application Please Give Us Your Suggestions And Feedback");
                        // With setCancelable(false), back presses and taps outside the dialog do
                        // not close it, so the user has to pick one of the two buttons.
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Enable GPS");
                        alertDialog.setMessage("Please Enable GPS to use the application with full functionality");
                        alertDialog.setNegativeButton("Cancel", null);
                        // Settings opens the system location settings through SimpleLocation;
                        // Cancel has no listener and just closes the dialog.
                        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SimpleLocation.openSettings(getActivity());
                            }
                        });
                        AlertDialog alert = alertDialog.create();
                        alert.show();
                        // The button is fetched after show() because AlertDialog creates its
                        // buttons only when the dialog is created.
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.feedbackColor));

                    }


                    return view;
            }
            return view;
        }

        /**
         * Works like the activity's requestInterstitial but builds the ad with the fragment's
         * context. Each call replaces the fragment's mInterstitialAd.
         */
        public void requestInterstitial() {
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }

        /**
         * Uses the same dips-to-pixels rounding as the activity's method, based on the fragment's
         * resources.
         */
        public int getPixelsFromDips(float dips) {
            float scale = getResources().getDisplayMetrics().density;
            return (int) (dips * scale + 0.5f);
        }
    }

    /**
     * Asks the Places service for a place's photo metadata. If the place has no photo, its name
     * goes into its category's slot title and item list with the default header image. Otherwise
     * the first photo goes to getPhoto. title, lati and longi are passed on unchanged, so the list
     * item keeps the place's coordinate text.
     */
    public static void getPhotoMetadata(String placeId, final String title, final String lati, final String longi) {
        // The callbacks run after the whole answer is parsed, so each keeps the category it was
        // asked for.
        final int category = categoryType;

        // Exceptions while starting the request are dropped. The place then stays in its title and
        // coordinate lists with no item and no slot text.
        try {

            Task<PlacePhotoMetadataResponse> photoMetadataResponse = geoDataClient.getPlacePhotos(placeId);
            photoMetadataResponse.addOnCompleteListener(new OnCompleteListener<PlacePhotoMetadataResponse>() {
                @Override
                public void onComplete(@NonNull Task<PlacePhotoMetadataResponse> task) {
                    // task.getResult throws when the request failed. The catch below drops that
                    // exception, so a failed place adds no item either.
                    try {
                        photosDataList = new ArrayList<>();
                        PlacePhotoMetadataResponse placePhotoMetadataResponse = task.getResult();
                        PlacePhotoMetadataBuffer photoMetadataBuffer = placePhotoMetadataResponse.getPhotoMetadata();
                        Log.d("totalPhotos", "number of photos " + photoMetadataBuffer.getCount());

                        // With no photo, the title goes to the category it was asked for, in the
                        // slot of its index in that category's title list (0 for slot 1, 1 for
                        // slot 2), whose image stays the default header. The item is added with
                        // the default header image.
                        if (photoMetadataBuffer.getCount() == 0) {

                            // The seven branches differ only in the lists and views of their
                            // category.
                            if (category == 1) {
                                Log.e("foodCount", foodTitleArray.size() + "");
                                // indexOf finds the place's single position, because the title
                                // list holds no duplicates. With foodTitleArray ["A", "B", "C"],
                                // "A" fills slot 1 and "B" slot 2, while "C" sets no slot text but
                                // is still added to foodItemList.
                                if (foodTitleArray.indexOf(title) == 0) {
                                    foodTitle1TextView.setText(title);
                                } else if (foodTitleArray.indexOf(title) == 1) {
                                    foodTitle2TextView.setText(title);
                                }
                                // The default header is decoded inside its own try, so a failure
                                // skips only this one item.
                                try {
                                    foodItemList.add(new CarRecyclerViewItem(title, BitmapFactory.decodeResource(context.getResources(), R.drawable.nearby_header), lati, longi));
                                } catch (Exception e) {
                                }
                            } else if (category == 2) {
                                Log.e("coffeeCount", coffeeTitleArray.size() + "");
                                if (coffeeTitleArray.indexOf(title) == 0) {
                                    coffeeTitle1TextView.setText(title);
                                } else if (coffeeTitleArray.indexOf(title) == 1) {
                                    coffeeTitle2TextView.setText(title);
                                }
                                try {
                                    coffeeItemList.add(new CarRecyclerViewItem(title, BitmapFactory.decodeResource(context.getResources(), R.drawable.nearby_header), lati, longi));
                                } catch (Exception e) {
                                }
                            } else if (category == 3) {
                                Log.e("hotelCount", hotelTitleArray.size() + "");
                                if (hotelTitleArray.indexOf(title) == 0) {
                                    hotelTitle1TextView.setText(title);
                                } else if (hotelTitleArray.indexOf(title) == 1) {
                                    hotelTitle2TextView.setText(title);
                                }
                                try {
                                    hotelItemList.add(new CarRecyclerViewItem(title, BitmapFactory.decodeResource(context.getResources(), R.drawable.nearby_header), lati, longi));
                                } catch (Exception e) {
                                }
                            } else if (category == 4) {
                                Log.e("shoppingCount", shoppingTitleArray.size() + "");
                                if (shoppingTitleArray.indexOf(title) == 0) {
                                    shoppingTitle1TextView.setText(title);
                                } else if (shoppingTitleArray.indexOf(title) == 1) {
                                    shoppingTitle2TextView.setText(title);
                                }
                                try {
                                    shoppingItemList.add(new CarRecyclerViewItem(title, BitmapFactory.decodeResource(context.getResources(), R.drawable.nearby_header), lati, longi));
                                } catch (Exception e) {
                                }
                            } else if (category == 5) {
                                Log.e("drinksCount", drinksTitleArray.size() + "");
                                if (drinksTitleArray.indexOf(title) == 0) {
                                    drinksTitle1TextView.setText(title);
                                } else if (drinksTitleArray.indexOf(title) == 1) {
                                    drinksTitle2TextView.setText(title);
                                }
                                try {
                                    drinksItemList.add(new CarRecyclerViewItem(title, BitmapFactory.decodeResource(context.getResources(), R.drawable.nearby_header), lati, longi));
                                } catch (Exception e) {
                                }
                            } else if (category == 6) {
                                Log.e("funCount", funTitleArray.size() + "");
                                if (funTitleArray.indexOf(title) == 0) {
                                    funTitle1TextView.setText(title);
                                } else if (funTitleArray.indexOf(title) == 1) {
                                    funTitle2TextView.setText(title);
                                }
                                try {
                                    funItemList.add(new CarRecyclerViewItem(title, BitmapFactory.decodeResource(context.getResources(), R.drawable.nearby_header), lati, longi));
                                } catch (Exception e) {
                                }
                            } else if (category == 7) {
                                Log.e("travelCount", travelTitleArray.size() + "");
                                if (travelTitleArray.indexOf(title) == 0) {
                                    travelTitle1TextView.setText(title);
                                } else if (travelTitleArray.indexOf(title) == 1) {
                                    travelTitle2TextView.setText(title);
                                }
                                try {
                                    travelItemList.add(new CarRecyclerViewItem(title, BitmapFactory.decodeResource(context.getResources(), R.drawable.nearby_header), lati, longi));
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            // The frozen copy kept in photosDataList stays usable after the buffer
                            // is released below. getPhoto receives the buffer's own entry and is
                            // called before that release.
                            photosDataList.add(photoMetadataBuffer.get(0).freeze());
                            // Restores the captured category just before getPhoto copies
                            // categoryType, since the parse loop in onPostExecute may have moved
                            // on to other places and categories by the time this callback runs.
                            categoryType = category;
                            getPhoto(photoMetadataBuffer.get(0), title, lati, longi);
                        }
                        // Releasing frees the buffer's data, so it has to come after the last use
                        // of get(0).
                        photoMetadataBuffer.release();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Fetches one photo and files it under the category held in categoryType. Every bitmap is
     * added to that category's bitmap and item lists. Only the places at index 0 and 1 of the
     * category's title list also fill the on-screen slots 1 and 2, whatever order the photos
     * arrive in; later places go to the lists only.
     */
    public static void getPhoto(PlacePhotoMetadata mPlacePhotoMetadata, final String title, final String lati, final String longi) {
        // Copied at call time, right after getPhotoMetadata has set categoryType to this place's
        // category.
        final int category = categoryType;
        Task<PlacePhotoResponse> photoResponse = geoDataClient.getPhoto(mPlacePhotoMetadata);
        photoResponse.addOnCompleteListener(new OnCompleteListener<PlacePhotoResponse>() {
            @Override
            public void onComplete(@NonNull Task<PlacePhotoResponse> task) {
                // Written back so that the branches below, which read the shared field, see this
                // photo's category even if other calls changed it while the photo was loading.
                categoryType = category;

                try {
                    PlacePhotoResponse photo = task.getResult();
                    // The same bitmap is used for the list item and, for the first two places of a
                    // category, for the slot image.
                    Bitmap bitmap = photo.getBitmap();
                    // A place at title index 2 or later adds to the lists but changes no view. For
                    // example, with foodTitleArray ["A", "B", "C"], a photo for "C" goes into
                    // foodBitmapArray and foodItemList only.
                    if (categoryType == 1) {
                        foodBitmapArray.add(bitmap);
                        foodItemList.add(new CarRecyclerViewItem(title, bitmap, lati, longi));

                        if (foodTitleArray.indexOf(title) == 0) {
                            // The slot is the place's position in the title list (index 0 for
                            // slot 1, index 1 for slot 2), as for the slot's directions.
                            foodTitle1TextView.setText(foodTitleArray.get(0));
                            food1ImageView.setImageBitmap(bitmap);
                            foodImageCount++;
                        } else if (foodTitleArray.indexOf(title) == 1) {
                            foodTitle2TextView.setText(foodTitleArray.get(1));
                            food2ImageView.setImageBitmap(bitmap);
                            foodImageCount++;
                            Log.e("foodImage", foodTitleArray.get(1));
                        }

                    } else if (categoryType == 2) {
                        coffeeBitmapArray.add(bitmap);
                        coffeeItemList.add(new CarRecyclerViewItem(title, bitmap, lati, longi));

                        if (coffeeTitleArray.indexOf(title) == 0) {
                            coffeeTitle1TextView.setText(coffeeTitleArray.get(0));
                            coffee1ImageView.setImageBitmap(bitmap);
                            coffeeImageCount++;
                        } else if (coffeeTitleArray.indexOf(title) == 1) {
                            coffeeTitle2TextView.setText(coffeeTitleArray.get(1));
                            coffee2ImageView.setImageBitmap(bitmap);
                            coffeeImageCount++;
                        }

                    } else if (categoryType == 3) {
                        hotelBitmapArray.add(bitmap);
                        hotelItemList.add(new CarRecyclerViewItem(title, bitmap, lati, longi));

                        if (hotelTitleArray.indexOf(title) == 0) {
                            hotelTitle1TextView.setText(hotelTitleArray.get(0));
                            hotel1ImageView.setImageBitmap(bitmap);
                            hotelImageCount++;
                        } else if (hotelTitleArray.indexOf(title) == 1) {
                            hotelTitle2TextView.setText(hotelTitleArray.get(1));
                            hotel2ImageView.setImageBitmap(bitmap);
                            hotelImageCount++;
                        }

                    } else if (categoryType == 4) {
                        shoppingBitmapArray.add(bitmap);
                        shoppingItemList.add(new CarRecyclerViewItem(title, bitmap, lati, longi));

                        if (shoppingTitleArray.indexOf(title) == 0) {
                            shoppingTitle1TextView.setText(shoppingTitleArray.get(0));
                            shopping1ImageView.setImageBitmap(bitmap);
                            shoppingImageCount++;
                        } else if (shoppingTitleArray.indexOf(title) == 1) {
                            shoppingTitle2TextView.setText(shoppingTitleArray.get(1));
                            shopping2ImageView.setImageBitmap(bitmap);
                            shoppingImageCount++;
                        }
                    } else if (categoryType == 5) {
                        drinksBitmapArray.add(bitmap);
                        drinksItemList.add(new CarRecyclerViewItem(title, bitmap, lati, longi));

                        if (drinksTitleArray.indexOf(title) == 0) {
                            drinksTitle1TextView.setText(drinksTitleArray.get(0));
                            drinks1ImageView.setImageBitmap(bitmap);
                            drinksImageCount++;
                        } else if (drinksTitleArray.indexOf(title) == 1) {
                            drinksTitle2TextView.setText(drinksTitleArray.get(1));
                            drinks2ImageView.setImageBitmap(bitmap);
                            drinksImageCount++;
                        }
                    } else if (categoryType == 6) {
                        funBitmapArray.add(bitmap);
                        funItemList.add(new CarRecyclerViewItem(title, bitmap, lati, longi));

                        if (funTitleArray.indexOf(title) == 0) {
                            funTitle1TextView.setText(funTitleArray.get(0));
                            fun1ImageView.setImageBitmap(bitmap);
                            funImageCount++;
                        } else if (funTitleArray.indexOf(title) == 1) {
                            funTitle2TextView.setText(funTitleArray.get(1));
                            fun2ImageView.setImageBitmap(bitmap);
                            funImageCount++;
                        }
                    } else if (categoryType == 7) {
                        travelBitmapArray.add(bitmap);
                        travelItemList.add(new CarRecyclerViewItem(title, bitmap, lati, longi));

                        if (travelTitleArray.indexOf(title) == 0) {
                            travelTitle1TextView.setText(travelTitleArray.get(0));
                            travel1ImageView.setImageBitmap(bitmap);
                            travelImageCount++;
                        } else if (travelTitleArray.indexOf(title) == 1) {
                            travelTitle2TextView.setText(travelTitleArray.get(1));
                            travel2ImageView.setImageBitmap(bitmap);
                            travelImageCount++;
                        }
                    }
                } catch (Exception e) {
                    // A failed fetch adds nothing. An exception after it leaves the bitmap
                    // already added to the lists but the slot unchanged.
                    Log.e("placesDetails", "catchImage");
                }

            }
        });
    }

    /**
     * Runs the nearby search over HTTP off the main thread and parses the answer on the main
     * thread. It takes no parameters: the URL comes from the static nearbyURL and the results go
     * into the static lists. An AsyncTask can be executed only once, so each search needs a new
     * instance.
     */
    static class RequestNearbyPlaces extends AsyncTask<Void, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // A new client is made for each run, and its connection manager is shut down before
            // the method returns.
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(nearbyURL);

            Log.e("url", nearbyURL);
            String responseText = null;

            try {
                // EntityUtils reads the whole body as text whatever the HTTP status, so an error
                // response also reaches onPostExecute. There, a body without a results array ends
                // in the catch.
                HttpResponse httpResponse = httpClient.execute(httpGet);
                responseText = EntityUtils.toString(httpResponse.getEntity());


            } catch (IOException e) {
                e.printStackTrace();

            }
            // Runs after both the success path and the IOException path, releasing the client's
            // connections.
            httpClient.getConnectionManager().shutdown();
            // Returns null when the request throws IOException. onPostExecute then asks the user to
            // check the connection and shows no places.
            return responseText;
        }


        /**
         * Runs on the main thread with the response body. It files matching results into
         * categories and starts their photo requests, then hides empty sections and the progress
         * bar; the photos arrive later through the callbacks.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A null body, a failed request, asks the user to check the connection and is then
            // read as an answer without places.
            if (s == null) {
                Toast.makeText(context, "Check your Internet connection or GPS", Toast.LENGTH_SHORT).show();
                s = "{\"results\": []}";
            }
            if (s != null) {
                try {
                    // A body that is not a JSON object, or one without a results array, throws
                    // here and goes to the catch at the end.
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray1 = jsonObject.getJSONArray("results");

                    // Results are visited in the order the search returned them, so the first two
                    // places filed in a category take its two slots.
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONArray newArray = jsonArray1.getJSONObject(i).getJSONArray("types");

                        Log.e("placesDetails", jsonArray1.getJSONObject(i).getString("name"));

                        // Each place type is matched against the categories in order; the first match wins
                        for (int j = 0; j < newArray.length(); j++) {

                            Log.e("placesDetails", newArray.getString(j));

                            // Every test is a substring test on lowercase text, and all tests run
                            // again for each type, so one place can be filed in several
                            // categories. For example, "Central Point" with types ["restaurant",
                            // "bar", "food"] goes to hotel for "restaurant", drinks for "bar" and
                            // food for "food".
                            if (newArray.getString(j).toLowerCase().contains("food") ||
                                    newArray.getString(j).toLowerCase().contains("bakery") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("food") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("baker") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("khana")) {

                                // A name already in this category is skipped. Repeats from the
                                // same place's other types, or from another result with the same
                                // name, start no second photo request and keep the first
                                // coordinates.
                                if (foodTitleArray.contains(jsonArray1.getJSONObject(i).getString("name"))) {

                                } else {

                                    // Name, latitude and longitude are appended together so the
                                    // three lists stay index-aligned for the slot click handlers.
                                    foodTitleArray.add(jsonArray1.getJSONObject(i).getString("name"));
                                    Log.e("food", jsonArray1.getJSONObject(i).getString("name"));
                                    foodLatitude.add(jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    foodLongitude.add(jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                    // Set just before the call because getPhotoMetadata copies
                                    // categoryType into a local at the very start of the call.
                                    categoryType = 1;
                                    // getString on lat and lng returns the numbers as text. These
                                    // strings go into the item and, through the lists above, into
                                    // the directions link.
                                    getPhotoMetadata(jsonArray1.getJSONObject(i).getString("place_id"), jsonArray1.getJSONObject(i).getString("name"), jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"), jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                }

                            } else if (newArray.getString(j).toLowerCase().contains("coffee") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("coffee")) {
                                // Reached when the type or the name contains "coffee" and no food
                                // test matched. A type such as "cafe" does not match on its own.
                                if (coffeeTitleArray.contains(jsonArray1.getJSONObject(i).getString("name"))) {

                                } else {

                                    coffeeTitleArray.add(jsonArray1.getJSONObject(i).getString("name"));
                                    coffeeLatitude.add(jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    coffeeLongitude.add(jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                    categoryType = 2;
                                    getPhotoMetadata(jsonArray1.getJSONObject(i).getString("place_id"), jsonArray1.getJSONObject(i).getString("name"), jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"), jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));

                                }

                            } else if (newArray.getString(j).toLowerCase().contains("hotel") ||
                                    newArray.getString(j).toLowerCase().contains("restaurant") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("hotel") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("restaurant")) {

                                // Hotel also takes any type or name containing "restaurant", so a
                                // place with the type "restaurant" lands here and not in food. The
                                // type "lodging" matches none of the hotel tests.
                                if (hotelTitleArray.contains(jsonArray1.getJSONObject(i).getString("name"))) {

                                } else {

                                    hotelTitleArray.add(jsonArray1.getJSONObject(i).getString("name"));
                                    hotelLatitude.add(jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    hotelLongitude.add(jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                    categoryType = 3;
                                    getPhotoMetadata(jsonArray1.getJSONObject(i).getString("place_id"), jsonArray1.getJSONObject(i).getString("name"), jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"), jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));

                                }

                            } else if (newArray.getString(j).toLowerCase().contains("shopping") ||
                                    newArray.getString(j).toLowerCase().contains("store") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("shop") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("store") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("mart")) {

                                // Shopping matches types containing "shopping" or "store" and
                                // names containing "shop", "store" or "mart". A name like "Smart
                                // Phones" therefore matches through "mart" when no earlier test
                                // caught it.
                                if (shoppingTitleArray.contains(jsonArray1.getJSONObject(i).getString("name"))) {

                                } else {

                                    shoppingTitleArray.add(jsonArray1.getJSONObject(i).getString("name"));
                                    shoppingLatitude.add(jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    shoppingLongitude.add(jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                    categoryType = 4;
                                    getPhotoMetadata(jsonArray1.getJSONObject(i).getString("place_id"), jsonArray1.getJSONObject(i).getString("name"), jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"), jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));

                                }

                            } else if (newArray.getString(j).toLowerCase().contains("drink") ||
                                    newArray.getString(j).toLowerCase().contains("bar") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("drink") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("bar")) {
                                // "bar" is a substring test, so a type or name with those letters,
                                // such as a name containing "Barbecue", lands in drinks when no
                                // earlier test matched.
                                if (drinksTitleArray.contains(jsonArray1.getJSONObject(i).getString("name"))) {

                                } else {

                                    drinksTitleArray.add(jsonArray1.getJSONObject(i).getString("name"));
                                    drinksLatitude.add(jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    drinksLongitude.add(jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                    categoryType = 5;
                                    getPhotoMetadata(jsonArray1.getJSONObject(i).getString("place_id"), jsonArray1.getJSONObject(i).getString("name"), jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"), jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));

                                }

                            } else if (newArray.getString(j).toLowerCase().contains("fun") ||
                                    newArray.getString(j).toLowerCase().contains("leisure") ||
                                    newArray.getString(j).toLowerCase().contains("park") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("fun") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("leisure") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("park") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("game") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("gaming") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("sport")) {

                                // The "park" test on types also catches "parking", so a car park
                                // is filed under fun unless an earlier test matched.
                                if (funTitleArray.contains(jsonArray1.getJSONObject(i).getString("name"))) {

                                } else {

                                    funTitleArray.add(jsonArray1.getJSONObject(i).getString("name"));
                                    funLatitude.add(jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    funLongitude.add(jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                    categoryType = 6;
                                    getPhotoMetadata(jsonArray1.getJSONObject(i).getString("place_id"), jsonArray1.getJSONObject(i).getString("name"), jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"), jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));

                                }

                            } else if (newArray.getString(j).toLowerCase().contains("travel") ||
                                    newArray.getString(j).toLowerCase().contains("airport") ||
                                    newArray.getString(j).toLowerCase().contains("bus") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("travel") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("airport") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("bus") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("airline") ||
                                    jsonArray1.getJSONObject(i).getString("name").toLowerCase().contains("train")) {
                                // Travel takes types containing "bus", so "bus_station" lands
                                // here. This is the last test, and a type that matches none of the
                                // seven categories files nothing.
                                if (travelTitleArray.contains(jsonArray1.getJSONObject(i).getString("name"))) {

                                } else {

                                    travelTitleArray.add(jsonArray1.getJSONObject(i).getString("name"));
                                    travelLatitude.add(jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    travelLongitude.add(jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                    categoryType = 7;
                                    getPhotoMetadata(jsonArray1.getJSONObject(i).getString("place_id"), jsonArray1.getJSONObject(i).getString("name"), jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"), jsonArray1.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));

                                }

                            }
                        }
                    }

                    // A category with no names has its heading, both slots, its view-all link and
                    // its banner hidden, and one with a single name its second slot. A category
                    // with at least one name shows its banner and loads an ad for it.
                    if (foodTitleArray.size() == 0) {
                        foodTitle1TextView.setVisibility(View.GONE);
                        food1ConstraintLayout.setVisibility(View.GONE);
                        food2ConstraintLayout.setVisibility(View.GONE);
                        foodViewAll.setVisibility(View.GONE);
                        foodTitleTextView.setVisibility(View.GONE);
                        adView1.setVisibility(View.GONE);
                    } else {
                        // A single name hides only slot 2. Slot 1's title and image are filled by
                        // that place's photo callback when it completes.
                        if (foodTitleArray.size() == 1)
                            food2ConstraintLayout.setVisibility(View.GONE);
                        adView1.setVisibility(View.VISIBLE);
                        // Every run of onPostExecute starts a new banner request for each category
                        // that has at least one name.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView1.loadAd(adRequest);
                    }

                    if (coffeeTitleArray.size() == 0) {
                        coffeeTitle1TextView.setVisibility(View.GONE);
                        coffee1ConstraintLayout.setVisibility(View.GONE);
                        coffee2ConstraintLayout.setVisibility(View.GONE);
                        coffeeViewAll.setVisibility(View.GONE);
                        coffeeTitleTextView.setVisibility(View.GONE);
                        adView2.setVisibility(View.GONE);
                    } else {
                        if (coffeeTitleArray.size() == 1)
                            coffee2ConstraintLayout.setVisibility(View.GONE);
                        adView2.setVisibility(View.VISIBLE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView2.loadAd(adRequest);
                    }

                    if (hotelTitleArray.size() == 0) {
                        hotelTitle1TextView.setVisibility(View.GONE);
                        hotel1ConstraintLayout.setVisibility(View.GONE);
                        hotel2ConstraintLayout.setVisibility(View.GONE);
                        hotelViewAll.setVisibility(View.GONE);
                        hotelTitleTextView.setVisibility(View.GONE);
                        adView3.setVisibility(View.GONE);
                    } else {
                        if (hotelTitleArray.size() == 1)
                            hotel2ConstraintLayout.setVisibility(View.GONE);
                        adView3.setVisibility(View.VISIBLE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView3.loadAd(adRequest);
                    }

                    if (shoppingTitleArray.size() == 0) {
                        shoppingTitle1TextView.setVisibility(View.GONE);
                        shopping1ConstraintLayout.setVisibility(View.GONE);
                        shopping2ConstraintLayout.setVisibility(View.GONE);
                        shoppingViewAll.setVisibility(View.GONE);
                        shoppingTitleTextView.setVisibility(View.GONE);
                        adView4.setVisibility(View.GONE);
                    } else {
                        if (shoppingTitleArray.size() == 1)
                            shopping2ConstraintLayout.setVisibility(View.GONE);
                        adView4.setVisibility(View.VISIBLE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView4.loadAd(adRequest);
                    }

                    if (drinksTitleArray.size() == 0) {
                        drinksTitle1TextView.setVisibility(View.GONE);
                        drinks1ConstraintLayout.setVisibility(View.GONE);
                        drinks2ConstraintLayout.setVisibility(View.GONE);
                        drinksViewAll.setVisibility(View.GONE);
                        drinksTitleTextView.setVisibility(View.GONE);
                        adView5.setVisibility(View.GONE);
                    } else {
                        if (drinksTitleArray.size() == 1)
                            drinks2ConstraintLayout.setVisibility(View.GONE);
                        adView5.setVisibility(View.VISIBLE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView5.loadAd(adRequest);
                    }

                    if (funTitleArray.size() == 0) {
                        funTitle1TextView.setVisibility(View.GONE);
                        fun1ConstraintLayout.setVisibility(View.GONE);
                        fun2ConstraintLayout.setVisibility(View.GONE);
                        funViewAll.setVisibility(View.GONE);
                        funTitleTextView.setVisibility(View.GONE);
                        adView6.setVisibility(View.GONE);
                    } else {
                        if (funTitleArray.size() == 1)
                            fun2ConstraintLayout.setVisibility(View.GONE);
                        adView6.setVisibility(View.VISIBLE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView6.loadAd(adRequest);
                    }

                    if (travelTitleArray.size() == 0) {
                        travelTitle1TextView.setVisibility(View.GONE);
                        travel1ConstraintLayout.setVisibility(View.GONE);
                        travel2ConstraintLayout.setVisibility(View.GONE);
                        travelViewAll.setVisibility(View.GONE);
                        travelTitleTextView.setVisibility(View.GONE);
                        adView7.setVisibility(View.GONE);
                    } else {
                        if (travelTitleArray.size() == 1)
                            travel2ConstraintLayout.setVisibility(View.GONE);
                        adView7.setVisibility(View.VISIBLE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView7.loadAd(adRequest);
                    }

                    // Hidden as soon as parsing ends, while the photo requests may still be
                    // running.
                    progressbar.setVisibility(View.GONE);

                } catch (Exception e) {
                    // On a parse error the visibility code above is skipped, so the sections stay
                    // as the layout shows them. Places filed before the error have already started
                    // their photo requests.
                    progressbar.setVisibility(View.GONE);
                    Log.e("placesDetails", "catch");
                }
            }

        }
    }

    /**
     * Builds the fixed category list for page one: eight groups of child labels. The order of
     * allTeams sets the group positions that onGroupClick tests and that expandGroup(0) opens.
     * Each child label is sent unchanged as the map search text, so editing a label changes the
     * query and can change whether it triggers an ad.
     */
    private static ArrayList<Team> getData() {

        Team teamShopping = new Team("Shopping");
        teamShopping.players.add("Bicycle store");
        teamShopping.players.add("Book store");
        teamShopping.players.add("Car dealer");
        teamShopping.players.add("Clothing store");
        teamShopping.players.add("Department store");
        teamShopping.players.add("Electronics store");
        teamShopping.players.add("Florist");
        teamShopping.players.add("Furniture store");
        teamShopping.players.add("Grocery");
        teamShopping.players.add("Hardware store");
        teamShopping.players.add("Home goods store");
        teamShopping.players.add("Jewelry store");


        Team teamPublicPlaces = new Team("Public Places");
        teamPublicPlaces.players.add("Cemetry");
        teamPublicPlaces.players.add("City hall");
        teamPublicPlaces.players.add("Courthouse");
        teamPublicPlaces.players.add("Local government office");
        teamPublicPlaces.players.add("Place of worship");
        teamPublicPlaces.players.add("University");

        // Food holds "Bar" and "Restaurant", two of the six labels that show an interstitial
        // before the map opens.
        Team teamFood = new Team("Food");
        teamFood.players.add("Bakery");
        teamFood.players.add("Bar");
        teamFood.players.add("Cafe");
        teamFood.players.add("Food");
        teamFood.players.add("Meal delivery");
        teamFood.players.add("Meal takeway");
        teamFood.players.add("Restaurant");

        Team teamHealth = new Team("Health");
        teamHealth.players.add("Beauty salon");
        teamHealth.players.add("Dentist");
        teamHealth.players.add("Doctor");
        teamHealth.players.add("Hair care");
        teamHealth.players.add("Hospital");
        teamHealth.players.add("Pharmacy");
        teamHealth.players.add("Physiotherapist");
        teamHealth.players.add("Veterinary care");


        Team teamFun = new Team("Leisure");
        teamFun.players.add("Amusement park");
        teamFun.players.add("Aquarium");
        teamFun.players.add("Art gallery");
        teamFun.players.add("Bowling alley");
        teamFun.players.add("Casino");
        teamFun.players.add("Gym");
        teamFun.players.add("Library");
        teamFun.players.add("Movie rental");
        teamFun.players.add("Movie theater");
        teamFun.players.add("Museum");
        teamFun.players.add("Night club");
        teamFun.players.add("Park");
        teamFun.players.add("Spa");
        teamFun.players.add("Stadium");
        teamFun.players.add("Zoo");


        // ATM, Car wash, Laundry and Police in this group are the other four labels that show an
        // interstitial first.
        Team teamService = new Team("Service");
        teamService.players.add("ATM");
        teamService.players.add("Bank");
        teamService.players.add("Car repair");
        teamService.players.add("Car wash");
        teamService.players.add("Electrician");
        teamService.players.add("Finance");
        teamService.players.add("Fire station");
        teamService.players.add("Insurance agency");
        teamService.players.add("Laundry");
        teamService.players.add("Lawyer");
        teamService.players.add("Moving company");
        teamService.players.add("Painter");
        teamService.players.add("Plumber");
        teamService.players.add("Police");
        teamService.players.add("Post office");
        teamService.players.add("Real estate agency");
        teamService.players.add("Travel agency");


        Team teamTransport = new Team("Transport");
        teamTransport.players.add("Airport");
        teamTransport.players.add("Bus station");
        teamTransport.players.add("Car rental");
        teamTransport.players.add("Gas station");
        teamTransport.players.add("Parking");
        teamTransport.players.add("Subway station");
        teamTransport.players.add("Taxi stand");
        teamTransport.players.add("Train station");

        Team teamHotel = new Team("Lodging");
        teamHotel.players.add("Campground");
        teamHotel.players.add("Lodging");

        ArrayList<Team> allTeams = new ArrayList<>();
        // Group positions: 0 Lodging, 1 Shopping, 2 Public Places, 3 Food, 4 Health, 5 Leisure, 6
        // Service, 7 Transport. Inserting or moving a group shifts the positions tested in
        // onGroupClick.
        allTeams.add(teamHotel);
        allTeams.add(teamShopping);
        allTeams.add(teamPublicPlaces);
        allTeams.add(teamFood);
        allTeams.add(teamHealth);
        allTeams.add(teamFun);
        allTeams.add(teamService);
        allTeams.add(teamTransport);

        return allTeams;
    }

}
