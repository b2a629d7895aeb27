/*
 * Shows a two-page tabbed screen. Page one lists place categories, and each one opens a map
 * search. Page two looks up places near the device and previews up to two places per category,
 * with photos. The activity links the pager to the tabs and shows an interstitial ad when the page
 * changes, and the fragment builds each page from its section number. On page two,
 * RequestNearbyPlaces fetches the nearby-search answer off the main thread, sorts each result into
 * one of seven numbered categories by keywords in its types and name, and calls getPhotoMetadata
 * and then getPhoto for it. All of these steps share the class's static lists, views and
 * categoryType, so page two resets them and sets geoDataClient and nearbyURL before the request
 * starts.
 */
package com.synodex.streetview3d.horoscope;

import com.example.dell.gpsapplication.AllNearbyPlacesActivity;
import com.example.dell.gpsapplication.CarRecyclerViewItem;
import com.example.dell.gpsapplication.CustomAdapter;
import com.example.dell.gpsapplication.Team;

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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the pager and holds the state its pages share. Page-two data is kept in static fields, so
 * it outlives any single fragment instance. The static photo callbacks and the AsyncTask have no
 * reference to a fragment, so they reach this data only through those fields.
 */
public class NearbyPlacesActivity extends AppCompatActivity {

    /**
     * Activity-level interstitial. Each requestInterstitial call replaces it with a new instance,
     * and onPageSelected dereferences it, so onCreate must fill it before the first page change
     * can happen.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Supplies the two section fragments to mViewPager.
     */
    public SectionsPagerAdapter mSectionsPagerAdapter;
    public ViewPager mViewPager;

    /**
     * Inflates the layout, starts loading an ad, sets up the toolbar and links the pager and tabs
     * in both directions. It then adds a page listener that shows the interstitial on each page
     * change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_places);

        // Must run before the page listener is added, because onPageSelected calls isLoaded on
        // mInterstitialAd and would otherwise find it null.
        requestInterstitial();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above, so it has to come
        // after setSupportActionBar.
        getSupportActionBar().setTitle(R.string.app_name1);

        // The adapter takes the activity's support fragment manager, which keeps the fragments for
        // each position.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);

        // These two listeners point in opposite directions: swiping a page moves the tab
        // indicator, and tapping a tab changes the page. Both are needed to keep the two in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // A second page listener, added beside the tab one, so the tab listener still runs on
        // every page change.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs on every page change, whether from a swipe or a tab tap. Example: going from
            // page 0 to page 1 with an ad ready shows the ad. With no ad ready, the current object
            // is replaced and a new load starts, so a later page change may find that ad loaded.
            @Override
            public void onPageSelected(int position) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // The listener is attached to the ad that is already showing. Closing it, or a
                    // load failure reported for it, starts loading the next ad.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestInterstitial();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            requestInterstitial();
                        }
                    });
                } else {
                    // No ad is ready, so a fresh InterstitialAd replaces the current one and
                    // begins its own load.
                    requestInterstitial();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a new InterstitialAd with the unit id from resources and starts an asynchronous load.
     * isLoaded stays false until that load completes. The previous instance, along with any
     * listener set on it, is no longer referenced here.
     */
    public void requestInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds the category tree for page one, creating a new list on each call. Each Team gets its
     * group title, and its players list receives the child labels. onChildClick later sends these
     * labels unchanged as map search text, so editing a label changes the search.
     */
    private static ArrayList<Team> getData() {

        // Ends up at group index 1 once added below. Its twelve labels become children 0 to 11.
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

        // Ends up at group index 2, with six children.
        Team teamPublicPlaces = new Team("Public Places");
        teamPublicPlaces.players.add("Cemetry");
        teamPublicPlaces.players.add("City hall");
        teamPublicPlaces.players.add("Courthouse");
        teamPublicPlaces.players.add("Local government office");
        teamPublicPlaces.players.add("Place of worship");
        teamPublicPlaces.players.add("University");

        // Ends up at group index 3, with seven children. "Bar" (child 1) and "Restaurant" (child
        // 6) are among the labels that show an ad before the map opens.
        Team teamFood = new Team("Food");
        teamFood.players.add("Bakery");
        teamFood.players.add("Bar");
        teamFood.players.add("Cafe");
        teamFood.players.add("Food");
        teamFood.players.add("Meal delivery");
        teamFood.players.add("Meal takeway");
        teamFood.players.add("Restaurant");

        // Ends up at group index 4, with eight children.
        Team teamHealth = new Team("Health");
        teamHealth.players.add("Beauty salon");
        teamHealth.players.add("Dentist");
        teamHealth.players.add("Doctor");
        teamHealth.players.add("Hair care");
        teamHealth.players.add("Hospital");
        teamHealth.players.add("Pharmacy");
        teamHealth.players.add("Physiotherapist");
        teamHealth.players.add("Veterinary care");

        // Ends up at group index 5, with fifteen children.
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

        // Ends up at group index 6, with seventeen children. "ATM", "Car wash", "Laundry" and
        // "Police" are also in the ad-first label set of onChildClick.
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

        // Ends up at group index 7, with eight children.
        Team teamTransport = new Team("Transport");
        teamTransport.players.add("Airport");
        teamTransport.players.add("Bus station");
        teamTransport.players.add("Car rental");
        teamTransport.players.add("Gas station");
        teamTransport.players.add("Parking");
        teamTransport.players.add("Subway station");
        teamTransport.players.add("Taxi stand");
        teamTransport.players.add("Train station");

        // Built last but added first, so it is group 0, the group expandGroup(0) opens.
        Team teamHotel = new Team("Lodging");
        teamHotel.players.add("Campground");
        teamHotel.players.add("Lodging");

        // The group positions come from this add order, not from the build order above: Lodging 0,
        // Shopping 1, Public Places 2, Food 3, Health 4, Leisure 5, Service 6, Transport 7. The
        // position test in onGroupClick and expandGroup(0) both depend on this order.
        ArrayList<Team> user = new ArrayList<Team>();

        user.add(teamHotel);
        user.add(teamShopping);
        user.add(teamPublicPlaces);
        user.add(teamFood);
        user.add(teamHealth);
        user.add(teamFun);
        user.add(teamService);
        user.add(teamTransport);

        return user;
    }

    /**
     * Builds one pager page, chosen by the section number in its arguments. The annotation
     * suppresses a lint check on this class. The fragment keeps its own interstitial, separate
     * from the activity's. On section 2 it writes straight into the outer class's static fields.
     */
    @SuppressLint("ValidFragment")
    public static class PlaceholderFragment extends Fragment {

        /**
         * Bundle key under which newInstance stores the section number and onCreateView reads it
         * back.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The view returned from onCreateView, reassigned by each section branch.
         */
        View view;
        /**
         * Fragment-level interstitial used by the group and child click listeners of section 1.
         */
        private InterstitialAd mInterstitialAd;

        /**
         * Puts the section number in the arguments bundle instead of a constructor parameter. The
         * framework restores arguments when it recreates the fragment, so the recreated fragment
         * keeps its section.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Returns the page for section 1 (category list) or section 2 (nearby preview). Any other
         * section number gets the plain inflated layout with no behavior attached.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {


            // Runs first so that mInterstitialAd is non-null before any click listener below can
            // read it.
            requestInterstitial();

            // The result for section numbers that match neither case. Case 1 inflates the same
            // layout again, and case 2 replaces it.
            view = inflater.inflate(R.layout.fragment_nearby_places, container, false);

            // newInstance always sets the arguments, so getArguments is non-null for fragments
            // built through it. The pager passes 1 or 2.
            switch (getArguments().getInt(ARG_SECTION_NUMBER)) {

                case 1:

                    view = inflater.inflate(R.layout.fragment_nearby_places, container, false);

                    // Kept final so the child listener can capture it. The adapter is built over
                    // this same list, so the listener's group and child positions index into it
                    // directly.
                    final ArrayList<Team> team = NearbyPlacesActivity.getData();
                    final ExpandableListView listView = view.findViewById(R.id.expandableListView1);
                    // CustomAdapter receives the fragment's context and the team list, and becomes
                    // the list view's adapter.
                    final CustomAdapter adapter = new CustomAdapter(this.getContext(), team);
                    listView.setAdapter(adapter);
                    // Opens group 0, Lodging, when the page first shows.
                    listView.expandGroup(0);

                    // Shows an ad on some group clicks. Returning false leaves the normal expand
                    // and collapse handling to the list view.
                    listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                            // Example: positions 1, 3, 5 and 6 are Shopping, Food, Leisure and
                            // Service in getData's order. Tapping Food (3) shows a ready ad, while
                            // tapping Lodging (0) only expands the group.
                            if (groupPosition == 1 || groupPosition == 3 || groupPosition == 5 || groupPosition == 6) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            requestInterstitial();
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                            requestInterstitial();
                                        }
                                    });
                                } else {
                                    requestInterstitial();
                                }
                            }

                            // false means the click is not consumed, so the group still expands or
                            // collapses after any ad.
                            return false;
                        }
                    });

                    // Opens the tapped category as a map search, and for certain labels shows an
                    // ad first.
                    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {

                            // Example: group 3, child 6 reads "Restaurant" from the Food team.
                            final String category = team.get(groupPosition).players.get(childPosition);
                            // A geo URI centred at 0,0 with the label as the query. For "Bar" the
                            // URI is geo:0,0?q=Bar.
                            Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + category);
                            final Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            // Sends the intent to the Google Maps app package only.
                            mapIntent.setPackage("com.google.android.apps.maps");
                            // Shows a short "Food" toast when the adapter's group at this position
                            // equals the string "Food". It does not change what opens.
                            if (adapter.getGroup(groupPosition).equals("Food")) {
                                Toast.makeText(PlaceholderFragment.this.getContext(), "Food", Toast.LENGTH_SHORT).show();
                            }
                            // Six labels take the ad path. For them the map opens only after the
                            // ad closes or fails, or at once when no ad is ready. Every other
                            // label opens the map right away.
                            if (category.equals("Bar") || category.equals("Restaurant") || category.equals("ATM") || category.equals("Laundry") || category.equals("Police") || category.equals("Car wash")) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            requestInterstitial();
                                            // The map starts only from this callback, so it opens
                                            // after the user dismisses the ad.
                                            startActivity(mapIntent);
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                            requestInterstitial();
                                            startActivity(mapIntent);
                                        }
                                    });
                                } else {
                                    requestInterstitial();
                                    startActivity(mapIntent);
                                }
                            } else {
                                // Labels outside the six-label set skip the ad completely.
                                startActivity(mapIntent);
                            }

                            // false leaves the list view's own child-click handling in place.
                            return false;
                        }
                    });

                    break;

                // The nearby-places page: it resets the shared state, binds the static views,
                // attaches the click handlers, reads the position and starts the nearby search.
                case 2:

                    view = inflater.inflate(R.layout.fragment_suggestion2, container, false);

                    // RequestNearbyPlaces hides this bar once parsing ends or fails.
                    progressbar = view.findViewById(R.id.progressbar);

                    // All result lists are replaced and the static image counts set back to 0 on
                    // each creation of section 2. That drops results from an earlier view.
                    foodImageCount = coffeeImageCount = hotelImageCount = shoppingImageCount = 0;
                    drinksImageCount = funImageCount = travelImageCount = 0;
                    foodItemList = new ArrayList<>();
                    coffeeItemList = new ArrayList<>();
                    hotelItemList = new ArrayList<>();
                    shoppingItemList = new ArrayList<>();
                    drinksItemList = new ArrayList<>();
                    funItemList = new ArrayList<>();
                    travelItemList = new ArrayList<>();

                    // The application context, stored statically so the AsyncTask and photo
                    // callbacks can decode resources and show toasts without a fragment reference.
                    context = getActivity().getApplicationContext();

                    // Per-category names, in the order the search answer first matched them. Index
                    // 0 and index 1 belong to cards 1 and 2.
                    foodTitleArray = new ArrayList<>();
                    coffeeTitleArray = new ArrayList<>();
                    hotelTitleArray = new ArrayList<>();
                    shoppingTitleArray = new ArrayList<>();
                    drinksTitleArray = new ArrayList<>();
                    funTitleArray = new ArrayList<>();
                    travelTitleArray = new ArrayList<>();
                    // Coordinates stored in step with the title lists, so index i in foodLatitude
                    // and foodLongitude is the place at foodTitleArray index i.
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

                    // Photo bitmaps per category, appended by getPhoto in the order the fetches
                    // complete.
                    foodBitmapArray = new ArrayList<>();
                    coffeeBitmapArray = new ArrayList<>();
                    hotelBitmapArray = new ArrayList<>();
                    shoppingBitmapArray = new ArrayList<>();
                    drinksBitmapArray = new ArrayList<>();
                    funBitmapArray = new ArrayList<>();
                    travelBitmapArray = new ArrayList<>();


                    // Each category has two card-title views. getPhoto and getPhotoMetadata fill
                    // them by title-list index.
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

                    // View-all links. onPostExecute hides the link when its category found no
                    // places.
                    foodViewAll = view.findViewById(R.id.foodViewAll);
                    coffeeViewAll = view.findViewById(R.id.coffeeViewAll);
                    hotelViewAll = view.findViewById(R.id.hotelViewAll);
                    shoppingViewAll = view.findViewById(R.id.shoppingViewAll);
                    drinksViewAll = view.findViewById(R.id.drinksViewAll);
                    funViewAll = view.findViewById(R.id.funViewAll);
                    travelViewAll = view.findViewById(R.id.travelViewAll);

                    // Category headers, hidden with the rest of the category when it is empty.
                    foodTitleTextView = view.findViewById(R.id.foodTitleTextView);
                    coffeeTitleTextView = view.findViewById(R.id.coffeeTitleTextView);
                    hotelTitleTextView = view.findViewById(R.id.hotelTitleTextView);
                    shoppingTitleTextView = view.findViewById(R.id.shoppingTitleTextView);
                    drinksTitleTextView = view.findViewById(R.id.drinksTitleTextView);
                    funTitleTextView = view.findViewById(R.id.funTitleTextView);
                    travelTitleTextView = view.findViewById(R.id.travelTitleTextView);


                    // Card images, fed only by getPhoto. A card whose place has no photo keeps the
                    // image the layout gives it.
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


                    // Clickable cards. Each one opens directions to the place at its own index.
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


                    // Seven banners in category order: adView1 belongs to food and adView7 to
                    // travel, matching the visibility block in onPostExecute.
                    adView1 = view.findViewById(R.id.adView2);
                    adView2 = view.findViewById(R.id.fl_adplaceholder2);
                    adView3 = view.findViewById(R.id.fl_adplaceholder3);
                    adView4 = view.findViewById(R.id.fl_adplaceholder4);
                    adView5 = view.findViewById(R.id.fl_adplaceholder5);
                    adView6 = view.findViewById(R.id.fl_adplaceholder6);
                    adView7 = view.findViewById(R.id.fl_adplaceholder7);


                    // Directions to the first food place. latitude and longitude are read when the
                    // click happens, so they reflect the most recent position update.
                    food1ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + foodLatitude.get(0) + "," + foodLongitude.get(0)));
                            startActivity(navigation);
                        }
                    });

                    // Reads index 1, so it needs at least two food places. onPostExecute hides
                    // this card when the list holds fewer than two.
                    food2ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + foodLatitude.get(1) + "," + foodLongitude.get(1)));
                            startActivity(navigation);
                        }
                    });


                    // Coffee cards work like the food cards, using the coffee coordinate lists.
                    coffee1ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + coffeeLatitude.get(0) + "," + coffeeLongitude.get(0)));
                            startActivity(navigation);
                        }
                    });

                    coffee2ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + coffeeLatitude.get(1) + "," + coffeeLongitude.get(1)));
                            startActivity(navigation);
                        }
                    });

                    // Hotel cards, using the hotel coordinate lists.
                    hotel1ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + hotelLatitude.get(0) + "," + hotelLongitude.get(0)));
                            startActivity(navigation);
                        }
                    });

                    hotel2ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + hotelLatitude.get(1) + "," + hotelLongitude.get(1)));
                            startActivity(navigation);
                        }
                    });

                    // Shopping cards, using the shopping coordinate lists.
                    shopping1ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + shoppingLatitude.get(0) + "," + shoppingLongitude.get(0)));
                            startActivity(navigation);
                        }
                    });

                    shopping2ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + shoppingLatitude.get(1) + "," + shoppingLongitude.get(1)));
                            startActivity(navigation);
                        }
                    });

                    // Drinks cards, using the drinks coordinate lists.
                    drinks1ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + drinksLatitude.get(0) + "," + drinksLongitude.get(0)));
                            startActivity(navigation);
                        }
                    });

                    drinks2ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + drinksLatitude.get(1) + "," + drinksLongitude.get(1)));
                            startActivity(navigation);
                        }
                    });

                    // Fun cards, using the fun coordinate lists.
                    fun1ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + funLatitude.get(0) + "," + funLongitude.get(0)));
                            startActivity(navigation);
                        }
                    });

                    fun2ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + funLatitude.get(1) + "," + funLongitude.get(1)));
                            startActivity(navigation);
                        }
                    });


                    // Travel cards, using the travel coordinate lists.
                    travel1ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + travelLatitude.get(0) + "," + travelLongitude.get(0)));
                            startActivity(navigation);
                        }
                    });

                    travel2ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + travelLatitude.get(1) + "," + travelLongitude.get(1)));
                            startActivity(navigation);
                        }
                    });


                    // Each view-all link opens AllNearbyPlacesActivity with a "category" extra.
                    foodViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AllNearbyPlacesActivity.class);
                            // The extras 1 to 7 use the same numbering as categoryType: 1 food, 2
                            // coffee, 3 hotel, 4 shopping, 5 drinks, 6 fun, 7 travel.
                            intent.putExtra("category", 1);
                            startActivity(intent);
                        }
                    });

                    coffeeViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AllNearbyPlacesActivity.class);
                            intent.putExtra("category", 2);
                            startActivity(intent);
                        }
                    });

                    hotelViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AllNearbyPlacesActivity.class);
                            intent.putExtra("category", 3);
                            startActivity(intent);
                        }
                    });

                    shoppingViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AllNearbyPlacesActivity.class);
                            intent.putExtra("category", 4);
                            startActivity(intent);
                        }
                    });

                    drinksViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AllNearbyPlacesActivity.class);
                            intent.putExtra("category", 5);
                            startActivity(intent);
                        }
                    });

                    funViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AllNearbyPlacesActivity.class);
                            intent.putExtra("category", 6);
                            startActivity(intent);
                        }
                    });

                    travelViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AllNearbyPlacesActivity.class);
                            intent.putExtra("category", 7);
                            startActivity(intent);
                        }
                    });


                    // Must be set before the search starts, because getPhotoMetadata and getPhoto
                    // both call through this static client.
                    geoDataClient = Places.getGeoDataClient(getActivity(), null);

                    // Local, but captured by the position listener below, which reads the newer
                    // coordinates from it.
                    final SimpleLocation location = new SimpleLocation(getActivity());

                    // With location off, the method shows a dialog and leaves the switch before
                    // reading a position or starting the search. None of the section's lists fill,
                    // and the view returns with its views bound and no results.
                    if (!location.hasLocationEnabled()) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                        adb.setMessage("Thank You For Using Our Application Please Give Us Your Suggestions And Feedback");
                        adb.setCancelable(false);
                        adb.setTitle("Enable GPS");
                        // The later setMessage call replaces the earlier one, so the dialog shows
                        // the GPS text.
                        adb.setMessage("Please Enable GPS to use the application with full functionality");
                        adb.setNegativeButton("Cancel", null);
                        adb.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the device location settings screen.
                                SimpleLocation.openSettings(getActivity());
                            }
                        });
                        AlertDialog alert = adb.create();
                        alert.show();
                        // getButton is called after show because the dialog's buttons exist only
                        // once it has been shown.
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.feedbackColor));
                        break;
                    }

                    // The first reading. It goes into nearbyURL below, so the search is centred on
                    // this position.
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    // Later updates change only the static origin used for directions. The search
                    // URL has already been built.
                    location.setListener(new SimpleLocation.Listener() {

                        @Override
                        public void onPositionChanged() {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }

                    });

                    // Asks the Places nearby-search service for places within a 1500 metre radius
                    // of the position read above.
                    nearbyURL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?key=YOUR_PLACES_API_KEY&location=" + latitude + "," + longitude + "&radius=1500";
                    // The task reads the static nearbyURL in the background, so the URL has to be
                    // assigned before execute.
                    new NearbyPlacesActivity.RequestNearbyPlaces().execute();
                    break;

            }
            // The view built by whichever branch ran.
            return view;
        }

        /**
         * Builds a new interstitial tied to the fragment's context and starts loading it,
         * replacing the previous one. The click listeners call it after each show or failure.
         */
        public void requestInterstitial() {
            mInterstitialAd = new InterstitialAd(this.getContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        /**
         * Rounds to the nearest pixel for positive input. Example: 10 dips at density 2.0 gives 10
         * * 2.0 + 0.5 = 20.5, truncated to 20. 15 dips at density 1.5 gives 23.
         */
        public int getPixelsFromDips(float dips) {
            // Get the screen's density scale
            final float scale = getResources().getDisplayMetrics().density;
            // Convert the dps to pixels, based on density scale
            return (int) (dips * scale + 0.5f);
        }

    }

    /**
     * Same conversion as the fragment's copy. Example: 15 dips at density 1.5 gives 22.5 + 0.5 =
     * 23.
     */
    public int getPixelsFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }


    /**
     * FragmentPagerAdapter asks getItem for a page the first time the pager needs it and keeps the
     * fragment in the manager after that. Position 0 becomes section 1, the category list, and
     * position 1 becomes section 2, the nearby preview.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The offset of one makes the sections 1-based: position 0 gives newInstance(1).
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class).
            return PlaceholderFragment.newInstance(position + 1);
        }

        /**
         * Fixed at two pages, matching the two cases in onCreateView.
         */
        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

    }

    /**
     * Full per-category result lists holding name, bitmap, latitude and longitude. getPhoto fills
     * them, and so does the no-photo branch of getPhotoMetadata using the default header image.
     */
    public static List<CarRecyclerViewItem> foodItemList, coffeeItemList, hotelItemList, shoppingItemList, drinksItemList, funItemList, travelItemList;

    /**
     * The application context, set on page two before the search begins.
     */
    static Context context;
    /**
     * Distinct place names per category, added in answer order. contains() on these lists prevents
     * a name from being stored twice in the same category.
     */
    static ArrayList<String> foodTitleArray, coffeeTitleArray, hotelTitleArray, shoppingTitleArray, drinksTitleArray, funTitleArray, travelTitleArray;
    /**
     * Latitude and longitude text per category, appended together with the title, so all three
     * lists share indices.
     */
    public static ArrayList<String> foodLatitude, coffeeLatitude, hotelLatitude, shoppingLatitude, drinksLatitude, funLatitude, travelLatitude, foodLongitude, coffeeLongitude, hotelLongitude, shoppingLongitude, drinksLongitude, funLongitude, travelLongitude;
    /**
     * Bitmaps in completion order, which can differ from the title-list order.
     */
    static ArrayList<Bitmap> foodBitmapArray, coffeeBitmapArray, hotelBitmapArray, shoppingBitmapArray, drinksBitmapArray, funBitmapArray, travelBitmapArray;
    /**
     * Bottom banners, one per category. onPostExecute hides or loads each one depending on whether
     * its category is empty.
     */
    static AdView adView1, adView2, adView3, adView4, adView5, adView6, adView7;


    /**
     * Card titles, view-all links and category headers for the seven categories, bound on page
     * two.
     */
    public static TextView foodTitle1TextView, coffeeTitle1TextView, hotelTitle1TextView, shoppingTitle1TextView, drinksTitle1TextView, funTitle1TextView, travelTitle1TextView, foodTitle2TextView, coffeeTitle2TextView, hotelTitle2TextView, shoppingTitle2TextView, drinksTitle2TextView, funTitle2TextView, travelTitle2TextView, foodViewAll, coffeeViewAll, hotelViewAll, shoppingViewAll, drinksViewAll, funViewAll, travelViewAll, foodTitleTextView, coffeeTitleTextView, hotelTitleTextView, shoppingTitleTextView, drinksTitleTextView, funTitleTextView, travelTitleTextView;


    /**
     * The category of the photo request being started. onPostExecute sets it just before each
     * getPhotoMetadata call, and both photo methods copy it at call time so that their callbacks
     * file results under that category.
     */
    public static int categoryType = 1;

    /**
     * Per-category count of preview cards that already show an image: 0, 1 or 2. Each creation
     * of section 2 sets them back to 0.
     */
    public static int foodImageCount = 0, coffeeImageCount = 0, hotelImageCount = 0, shoppingImageCount = 0, drinksImageCount = 0, funImageCount = 0, travelImageCount = 0;
    /**
     * Two card images per category. getPhoto sets them by title-list index.
     */
    static ImageView food1ImageView, food2ImageView, coffee1ImageView, coffee2ImageView, hotel1ImageView, hotel2ImageView, shopping1ImageView, shopping2ImageView, drinks1ImageView, drinks2ImageView, fun1ImageView, fun2ImageView, travel1ImageView, travel2ImageView;
    /**
     * Two clickable cards per category, wired to the directions intents on page two.
     */
    static ConstraintLayout food1ConstraintLayout, food2ConstraintLayout, coffee1ConstraintLayout, coffee2ConstraintLayout, hotel1ConstraintLayout, hotel2ConstraintLayout, shopping1ConstraintLayout, shopping2ConstraintLayout, drinks1ConstraintLayout, drinks2ConstraintLayout, fun1ConstraintLayout, fun2ConstraintLayout, travel1ConstraintLayout, travel2ConstraintLayout;
    /**
     * Replaced by a new list in each metadata callback, so it holds at most the one frozen
     * metadata from the latest callback.
     */
    private static List<PlacePhotoMetadata> photosDataList;

    /**
     * Set on page two before the search starts. Every photo request goes through it.
     */
    public static GeoDataClient geoDataClient;

    /**
     * Built on page two from the current position. RequestNearbyPlaces reads it in doInBackground.
     */
    static String nearbyURL = "";

    /**
     * Device position from SimpleLocation, used in the search URL and as the start point of every
     * directions link.
     */
    public static double latitude;
    public static double longitude;

    /**
     * Bound on page two and hidden by onPostExecute on both the success and the failure path.
     */
    static MaterialProgressBar progressbar;

    /**
     * Requests the photo metadata for one place. When the place has no photos, it files the place
     * with the default header image. Otherwise it sends the first photo's metadata to getPhoto.
     * Exceptions are swallowed both when the request is made and inside the callback, so a failing
     * place leaves no item behind.
     */
    public static void getPhotoMetadata(String placeid, final String placeName, final String lati, final String longi) {
        // The callbacks run after the whole answer is parsed, so each keeps the category it was
        // asked for.
        final int category = categoryType;
        try {
            // Completion listeners added without an executor run on the main thread, which lets
            // the callback set text views directly.
            Task<PlacePhotoMetadataResponse> photoMetadataResponse = geoDataClient.getPlacePhotos(placeid);
            photoMetadataResponse.addOnCompleteListener(new OnCompleteListener<PlacePhotoMetadataResponse>() {
                @Override
                public void onComplete(@NonNull Task<PlacePhotoMetadataResponse> task) {
                    try {
                        // A new list on every callback. It keeps only this place's first metadata.
                        photosDataList = new ArrayList<>();

                        // getResult throws when the task failed. The outer catch then skips this
                        // place, so it gets neither a title nor an item.
                        PlacePhotoMetadataResponse photos = task.getResult();
                        // Get the PlacePhotoMetadataBuffer (metadata for all the photos).
                        PlacePhotoMetadataBuffer photoMetadataBuffer = photos.getPhotoMetadata();

                        // Logs the photo count under the tag "totalPhotos".
                        Log.d("totalPhotos", "number of photos " + photoMetadataBuffer.getCount());

                        // With no photo, the place is filed under the category it was asked for,
                        // in the card of its index in that category's title list (0 for card 1, 1
                        // for card 2), whose image stays the default header.
                        if (photoMetadataBuffer.getCount() == 0) {

                            // category is the copy made when the request started, not the shared
                            // field's current value.
                            if (category == 1) {
                                Log.e("foodCount", "" + foodTitleArray.size());
                                // Only the places at index 0 and 1 fill cards 1 and 2; later
                                // ones only reach the item list.
                                if (foodTitleArray.indexOf(placeName) == 0) {
                                    foodTitle1TextView.setText(placeName);
                                } else if (foodTitleArray.indexOf(placeName) == 1) {
                                    foodTitle2TextView.setText(placeName);
                                }
                                try {
                                    // The decode has its own try so that a failure skips only the
                                    // item. The card title above is already set.
                                    foodItemList.add(new CarRecyclerViewItem(placeName, BitmapFactory.decodeResource(context.getResources(), R.drawable.nearby_header), lati, longi));
                                } catch (Exception e) {

                                }
                            } else if (category == 2) {
                                // Coffee, category 2, follows the food branch with its own title
                                // list, cards and item list.
                                Log.e("coffeeCount", "" + coffeeTitleArray.size());
                                if (coffeeTitleArray.indexOf(placeName) == 0) {
                                    coffeeTitle1TextView.setText(placeName);
                                } else if (coffeeTitleArray.indexOf(placeName) == 1) {
                                    coffeeTitle2TextView.setText(placeName);
                                }
                                try {
                                    coffeeItemList.add(new CarRecyclerViewItem(placeName, BitmapFactory.decodeResource(context.getResources(), R.drawable.nearby_header), lati, longi));
                                } catch (Exception e) {

                                }
                            } else if (category == 3) {
                                // Hotel, category 3, as in the food branch.
                                Log.e("hotelCount", "" + hotelTitleArray.size());
                                if (hotelTitleArray.indexOf(placeName) == 0) {
                                    hotelTitle1TextView.setText(placeName);
                                } else if (hotelTitleArray.indexOf(placeName) == 1) {
                                    hotelTitle2TextView.setText(placeName);
                                }

                                try {
                                    hotelItemList.add(new CarRecyclerViewItem(placeName, BitmapFactory.decodeResource(context.getResources(), R.drawable.nearby_header), lati, longi));

                                } catch (Exception e) {

                                }

                            } else if (category == 4) {
                                // Shopping, category 4, as in the food branch.
                                Log.e("shoppingCount", "" + shoppingTitleArray.size());
                                if (shoppingTitleArray.indexOf(placeName) == 0) {
                                    shoppingTitle1TextView.setText(placeName);
                                } else if (shoppingTitleArray.indexOf(placeName) == 1) {
                                    shoppingTitle2TextView.setText(placeName);
                                }

                                try {
                                    shoppingItemList.add(new CarRecyclerViewItem(placeName, BitmapFactory.decodeResource(context.getResources(), R.drawable.nearby_header), lati, longi));

                                } catch (Exception e) {

                                }
                            } else if (category == 5) {
                                // Drinks, category 5, as in the food branch.
                                Log.e("drinksCount", "" + drinksTitleArray.size());
                                if (drinksTitleArray.indexOf(placeName) == 0) {
                                    drinksTitle1TextView.setText(placeName);
                                } else if (drinksTitleArray.indexOf(placeName) == 1) {
                                    drinksTitle2TextView.setText(placeName);
                                }

                                try {
                                    drinksItemList.add(new CarRecyclerViewItem(placeName, BitmapFactory.decodeResource(context.getResources(), R.drawable.nearby_header), lati, longi));
                                } catch (Exception e) {

                                }
                            } else if (category == 6) {
                                // Fun, category 6, as in the food branch.
                                Log.e("funCount", "" + funTitleArray.size());
                                if (funTitleArray.indexOf(placeName) == 0) {
                                    funTitle1TextView.setText(placeName);
                                } else if (funTitleArray.indexOf(placeName) == 1) {
                                    funTitle2TextView.setText(placeName);
                                }
                                try {
                                    funItemList.add(new CarRecyclerViewItem(placeName, BitmapFactory.decodeResource(context.getResources(), R.drawable.nearby_header), lati, longi));
                                } catch (Exception e) {

                                }
                            } else if (category == 7) {
                                // Travel, category 7, as in the food branch.
                                Log.e("travelCount", "" + travelTitleArray.size());
                                if (travelTitleArray.indexOf(placeName) == 0) {
                                    travelTitle1TextView.setText(placeName);
                                } else if (travelTitleArray.indexOf(placeName) == 1) {
                                    travelTitle2TextView.setText(placeName);
                                }
                                try {
                                    travelItemList.add(new CarRecyclerViewItem(placeName, BitmapFactory.decodeResource(context.getResources(), R.drawable.nearby_header), lati, longi));
                                } catch (Exception e) {

                                }
                            }

                        } else {
                            // freeze() keeps the metadata available after the buffer is released.
                            photosDataList.add(photoMetadataBuffer.get(0).freeze());
                            // getPhoto copies categoryType when it is called, and other callbacks
                            // or parsing may have changed the field since this request began.
                            // Restoring the field here makes the photo go to this request's
                            // category.
                            categoryType = category;

                            // Takes the first photo only. The getPhoto request is started before
                            // the buffer is released on the line below.
                            getPhoto(photoMetadataBuffer.get(0), placeName, lati, longi);
                        }
                        // Releases the buffer on both branches once it has been read.
                        photoMetadataBuffer.release();
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Fetches one place photo and files it under the categoryType of its request. The places at
     * index 0 and 1 of that category's title list fill its two preview cards, whatever order the
     * photos arrive in; every photo is appended to that category's bitmap and item lists.
     */
    public static void getPhoto(PlacePhotoMetadata photoMetadata, final String placesName, final String lati, final String longi) {
        // Copied before the fetch, which is why getPhotoMetadata restores categoryType just before
        // calling this method.
        final int category = categoryType;

        // Starts the asynchronous bitmap fetch for the given metadata.
        Task<PlacePhotoResponse> placeImage_task = geoDataClient.getPhoto(photoMetadata);
        placeImage_task.addOnCompleteListener(new OnCompleteListener<PlacePhotoResponse>() {
            @Override
            public void onComplete(@NonNull Task<PlacePhotoResponse> task) {
                // Writes the captured category back to the shared field for the branch chain
                // below. Since this request started, categoryType may have been set to another
                // value.
                categoryType = category;


                try {
                    // getResult throws when the fetch failed, which sends control to the catch
                    // below.
                    PlacePhotoResponse photo = task.getResult();
                    Bitmap bitmapImage = photo.getBitmap();
                    // The bucket is the category of this request. Requests finish
                    // asynchronously, so the bitmaps and item lists fill in completion order,
                    // not in the order of the title lists.
                    if (categoryType == 1) {
                        foodBitmapArray.add(bitmapImage);
                        foodItemList.add(new CarRecyclerViewItem(placesName, bitmapImage, lati, longi));
                        // The places at index 0 and 1 of the title list fill cards 1 and 2.
                        // Later photos in this category are still appended to the bitmap and
                        // item lists but change no view.
                        if (foodTitleArray.indexOf(placesName) == 0) {
                            // The card is the place's position in the title list, as for the
                            // card's directions.
                            foodTitle1TextView.setText(foodTitleArray.get(0));
                            food1ImageView.setImageBitmap(bitmapImage);
                            // Counts filled cards. Example: when photos for title-list index 0 and
                            // index 1 both arrive, foodImageCount reaches 2, whichever arrived
                            // first.
                            foodImageCount++;
                        } else if (foodTitleArray.indexOf(placesName) == 1) {
                            foodTitle2TextView.setText(foodTitleArray.get(1));
                            food2ImageView.setImageBitmap(bitmapImage);
                            foodImageCount++;

                            // Logs the name shown in food card 2 under the tag "foodImage".
                            Log.e("foodImage", foodTitleArray.get(1));
                        }
                    } else if (categoryType == 2) {
                        // Coffee follows the food branch: the bitmap and item are always appended,
                        // and the card is set by title index.
                        coffeeBitmapArray.add(bitmapImage);
                        coffeeItemList.add(new CarRecyclerViewItem(placesName, bitmapImage, lati, longi));
                        if (coffeeTitleArray.indexOf(placesName) == 0) {

                            coffeeTitle1TextView.setText(coffeeTitleArray.get(0));
                            coffee1ImageView.setImageBitmap(bitmapImage);
                            coffeeImageCount++;
                        } else if (coffeeTitleArray.indexOf(placesName) == 1) {

                            coffeeTitle2TextView.setText(coffeeTitleArray.get(1));
                            coffee2ImageView.setImageBitmap(bitmapImage);
                            coffeeImageCount++;
                        }
                    } else if (categoryType == 3) {
                        // Hotel, handled as in the food branch.
                        hotelBitmapArray.add(bitmapImage);
                        hotelItemList.add(new CarRecyclerViewItem(placesName, bitmapImage, lati, longi));
                        if (hotelTitleArray.indexOf(placesName) == 0) {

                            hotelTitle1TextView.setText(hotelTitleArray.get(0));
                            hotel1ImageView.setImageBitmap(bitmapImage);
                            hotelImageCount++;
                        } else if (hotelTitleArray.indexOf(placesName) == 1) {

                            hotelTitle2TextView.setText(hotelTitleArray.get(1));
                            hotel2ImageView.setImageBitmap(bitmapImage);
                            hotelImageCount++;
                        }
                    } else if (categoryType == 4) {
                        // Shopping, handled as in the food branch.
                        shoppingBitmapArray.add(bitmapImage);
                        shoppingItemList.add(new CarRecyclerViewItem(placesName, bitmapImage, lati, longi));
                        if (shoppingTitleArray.indexOf(placesName) == 0) {

                            shoppingTitle1TextView.setText(shoppingTitleArray.get(0));
                            shopping1ImageView.setImageBitmap(bitmapImage);
                            shoppingImageCount++;
                        } else if (shoppingTitleArray.indexOf(placesName) == 1) {

                            shoppingTitle2TextView.setText(shoppingTitleArray.get(1));
                            shopping2ImageView.setImageBitmap(bitmapImage);
                            shoppingImageCount++;
                        }
                    } else if (categoryType == 5) {
                        // Drinks, handled as in the food branch.
                        drinksBitmapArray.add(bitmapImage);
                        drinksItemList.add(new CarRecyclerViewItem(placesName, bitmapImage, lati, longi));
                        if (drinksTitleArray.indexOf(placesName) == 0) {

                            drinksTitle1TextView.setText(drinksTitleArray.get(0));
                            drinks1ImageView.setImageBitmap(bitmapImage);
                            drinksImageCount++;
                        } else if (drinksTitleArray.indexOf(placesName) == 1) {

                            drinksTitle2TextView.setText(drinksTitleArray.get(1));
                            drinks2ImageView.setImageBitmap(bitmapImage);
                            drinksImageCount++;
                        }
                    } else if (categoryType == 6) {
                        // Fun, handled as in the food branch.
                        funBitmapArray.add(bitmapImage);
                        funItemList.add(new CarRecyclerViewItem(placesName, bitmapImage, lati, longi));
                        if (funTitleArray.indexOf(placesName) == 0) {

                            funTitle1TextView.setText(funTitleArray.get(0));
                            fun1ImageView.setImageBitmap(bitmapImage);
                            funImageCount++;
                        } else if (funTitleArray.indexOf(placesName) == 1) {

                            funTitle2TextView.setText(funTitleArray.get(1));
                            fun2ImageView.setImageBitmap(bitmapImage);
                            funImageCount++;
                        }
                    } else if (categoryType == 7) {
                        // Travel, handled as in the food branch.
                        travelBitmapArray.add(bitmapImage);
                        travelItemList.add(new CarRecyclerViewItem(placesName, bitmapImage, lati, longi));
                        if (travelTitleArray.indexOf(placesName) == 0) {

                            travelTitle1TextView.setText(travelTitleArray.get(0));
                            travel1ImageView.setImageBitmap(bitmapImage);
                            travelImageCount++;
                        } else if (travelTitleArray.indexOf(placesName) == 1) {

                            travelTitle2TextView.setText(travelTitleArray.get(1));
                            travel2ImageView.setImageBitmap(bitmapImage);
                            travelImageCount++;
                        }
                    }
                } catch (Exception e) {
                    // A failed fetch, or any exception while filing a photo, is logged under the
                    // same tag as the place details. It leaves the views as they were.
                    Log.e("placesDetails", "catchImage");
                }
            }
        });

    }


    /**
     * Runs the nearby search. doInBackground sends the GET on a worker thread, and onPostExecute
     * parses the answer on the main thread, sorts the places into categories, starts the photo
     * requests and sets the visibility of each category. The class is static, so it works only
     * through the outer class's static fields.
     */
    static class RequestNearbyPlaces extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            // No setup before the request beyond the base class call.
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {

            // A new client for each run, shut down once the body has been read.
            HttpClient httpClient1 = new DefaultHttpClient();
            HttpGet httpGet1 = new HttpGet(nearbyURL);
            Log.e("url", nearbyURL);
            // Stays null when the request throws, and onPostExecute treats null as a failed
            // request.
            String results1 = null;

            try {
                // An IOException from the request or from reading the body is printed, and
                // results1 is left null.
                HttpResponse response1 = httpClient1.execute(httpGet1);
                HttpEntity entity1 = response1.getEntity();
                results1 = EntityUtils.toString(entity1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs whether or not an IOException was caught, releasing the client's connections.
            httpClient1.getConnectionManager().shutdown();

            // The raw JSON text, or null when the request failed.
            return results1;
        }

        @Override
        protected void onPostExecute(String result) {

            // Everything below runs on the main thread, so it can touch the static views directly.
            super.onPostExecute(result);

            // A null body, a failed request, asks the user to check the connection and is then
            // read as an answer without places.
            if (result == null) {
                Toast.makeText(context, "Check your Internet connection or GPS", Toast.LENGTH_SHORT).show();
                result = "{\"results\": []}";
            }
            if (result != null) {
                try {
                    // A parse failure, or a missing "results" array, jumps to the catch. In that
                    // case none of the seven visibility rules run.
                    JSONObject finalObject = new JSONObject(result);
                    JSONArray resultArray = finalObject.getJSONArray("results");
                    // Each result is tested once per entry in its "types" array. A place can
                    // therefore reach several categories through different types, but only once
                    // per category because names are checked for duplicates.
                    for (int i = 0; i < resultArray.length(); i++) {
                        // Logs the place name and each of its types under "placesDetails".
                        JSONArray types = resultArray.getJSONObject(i).getJSONArray("types");
                        Log.e("placesDetails", resultArray.getJSONObject(i).getString("name"));
                        for (int j = 0; j < types.length(); j++) {
                            Log.e("placesDetails", types.getString(j));

                            // Each type takes the first matching branch in this order: food,
                            // coffee, hotel, shopping, drinks, fun, travel. Name keywords are
                            // tested inside every branch, so a name can pull any type into a
                            // category. Example: "Green Leaf" with types ["restaurant","food"]
                            // goes to hotel on type 0 and to food on type 1.
                            if (types.getString(j).toLowerCase().contains("food") ||
                                    types.getString(j).toLowerCase().contains("bakery") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("food") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("baker") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("khana")) {
                                // The name is the duplicate key. Example: "Sunrise Bakery" with
                                // types ["bakery","store"] enters food on type 0. On type 1 its
                                // name contains "baker", so food matches again and the name is
                                // skipped.
                                if (!foodTitleArray.contains(resultArray.getJSONObject(i).getString("name"))) {
                                    foodTitleArray.add(resultArray.getJSONObject(i).getString("name"));
                                    Log.e("food", resultArray.getJSONObject(i).getString("name"));

                                    // getString gives the numeric lat and lng as text. Each is
                                    // appended in the same step as the title, which keeps the
                                    // indices aligned.
                                    foodLatitude.add(resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    foodLongitude.add(resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));

                                    // categoryType must be set before getPhotoMetadata, which
                                    // keeps it for this place's callbacks.
                                    categoryType = 1;
                                    // Passes the place_id, the name and the same coordinates. The
                                    // photo callbacks run later on the main thread, after this
                                    // loop has finished.
                                    getPhotoMetadata(resultArray.getJSONObject(i).getString("place_id"), resultArray.getJSONObject(i).getString("name"), resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"), resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                }
                            } else if (types.getString(j).toLowerCase().contains("coffee") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("coffee")) {
                                // Reached only when the type and name fail the food test.
                                if (!coffeeTitleArray.contains(resultArray.getJSONObject(i).getString("name"))) {
                                    coffeeTitleArray.add(resultArray.getJSONObject(i).getString("name"));
                                    coffeeLatitude.add(resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    coffeeLongitude.add(resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                    categoryType = 2;
                                    getPhotoMetadata(resultArray.getJSONObject(i).getString("place_id"), resultArray.getJSONObject(i).getString("name"), resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"), resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                }
                            } else if (types.getString(j).toLowerCase().contains("hotel") ||
                                    types.getString(j).toLowerCase().contains("restaurant") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("hotel") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("restaurant")) {
                                // The hotel test also accepts "restaurant" in the type or name. It
                                // comes after food and coffee, so a "food" type still goes to food
                                // first.
                                if (!hotelTitleArray.contains(resultArray.getJSONObject(i).getString("name"))) {
                                    hotelTitleArray.add(resultArray.getJSONObject(i).getString("name"));
                                    hotelLatitude.add(resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    hotelLongitude.add(resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                    categoryType = 3;
                                    getPhotoMetadata(resultArray.getJSONObject(i).getString("place_id"), resultArray.getJSONObject(i).getString("name"), resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"), resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                }
                            } else if (types.getString(j).toLowerCase().contains("shopping") ||
                                    types.getString(j).toLowerCase().contains("store") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("shop") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("store") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("mart")) {
                                // Example: "City Mart" with types ["bar","store"]. On type 0,
                                // shopping comes before drinks and the name contains "mart", so
                                // the place goes to shopping. Type 1 matches shopping again and is
                                // skipped.
                                if (!shoppingTitleArray.contains(resultArray.getJSONObject(i).getString("name"))) {
                                    shoppingTitleArray.add(resultArray.getJSONObject(i).getString("name"));
                                    shoppingLatitude.add(resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    shoppingLongitude.add(resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                    categoryType = 4;
                                    getPhotoMetadata(resultArray.getJSONObject(i).getString("place_id"), resultArray.getJSONObject(i).getString("name"), resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"), resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                }
                            } else if (types.getString(j).toLowerCase().contains("drink") ||
                                    types.getString(j).toLowerCase().contains("bar") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("drink") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("bar")) {
                                // Drinks matches only when none of the four earlier categories
                                // matched this type.
                                if (!drinksTitleArray.contains(resultArray.getJSONObject(i).getString("name"))) {
                                    drinksTitleArray.add(resultArray.getJSONObject(i).getString("name"));
                                    drinksLatitude.add(resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    drinksLongitude.add(resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                    categoryType = 5;
                                    getPhotoMetadata(resultArray.getJSONObject(i).getString("place_id"), resultArray.getJSONObject(i).getString("name"), resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"), resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                }
                            } else if (types.getString(j).toLowerCase().contains("fun") ||
                                    types.getString(j).toLowerCase().contains("leisure") ||
                                    types.getString(j).toLowerCase().contains("park") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("fun") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("leisure") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("park") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("game") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("gaming") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("sport")) {
                                // The fun test uses the most keywords: "fun", "leisure" and "park"
                                // in the type, plus "game", "gaming" and "sport" in the name.
                                if (!funTitleArray.contains(resultArray.getJSONObject(i).getString("name"))) {
                                    funTitleArray.add(resultArray.getJSONObject(i).getString("name"));
                                    funLatitude.add(resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    funLongitude.add(resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                    categoryType = 6;
                                    getPhotoMetadata(resultArray.getJSONObject(i).getString("place_id"), resultArray.getJSONObject(i).getString("name"), resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"), resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                }
                            } else if (types.getString(j).toLowerCase().contains("travel") ||
                                    types.getString(j).toLowerCase().contains("airport") ||
                                    types.getString(j).toLowerCase().contains("bus") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("travel") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("airport") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("bus") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("airline") ||
                                    resultArray.getJSONObject(i).getString("name").toLowerCase().contains("train")) {
                                // Travel is the last branch. A type that matches no category adds
                                // nothing.
                                if (!travelTitleArray.contains(resultArray.getJSONObject(i).getString("name"))) {
                                    travelTitleArray.add(resultArray.getJSONObject(i).getString("name"));
                                    travelLatitude.add(resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    travelLongitude.add(resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                    categoryType = 7;
                                    getPhotoMetadata(resultArray.getJSONObject(i).getString("place_id"), resultArray.getJSONObject(i).getString("name"), resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"), resultArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                }
                            }

                        }

                    }
                    // A category with no titles hides its header, both cards, its view-all link,
                    // its title and its banner, and one with a single title its second card. A
                    // non-empty one shows its banner and loads an ad into it. The same rule
                    // repeats for each of the seven categories.
                    if (foodTitleArray.size() == 0) {
                        foodTitle1TextView.setVisibility(View.GONE);
                        food1ConstraintLayout.setVisibility(View.GONE);
                        food2ConstraintLayout.setVisibility(View.GONE);
                        foodViewAll.setVisibility(View.GONE);
                        foodTitleTextView.setVisibility(View.GONE);
                        adView1.setVisibility(View.GONE);
                    } else {
                        // Example: with one food name, card 2 is hidden and card 1 stays visible,
                        // waiting for the place's photo or its no-photo title.
                        if (foodTitleArray.size() == 1)
                            food2ConstraintLayout.setVisibility(View.GONE);
                        adView1.setVisibility(View.VISIBLE);
                        // Each run sends a new ad request to every non-empty category's banner.
                        adView1.loadAd(new AdRequest.Builder().build());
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
                        adView2.loadAd(new AdRequest.Builder().build());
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
                        adView3.loadAd(new AdRequest.Builder().build());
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
                        adView4.loadAd(new AdRequest.Builder().build());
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
                        adView5.loadAd(new AdRequest.Builder().build());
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
                        adView6.loadAd(new AdRequest.Builder().build());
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
                        adView7.loadAd(new AdRequest.Builder().build());
                    }

                    // Runs after the seven visibility rules and before any photo callback, so the
                    // cards are visible before their titles and images arrive.
                    progressbar.setVisibility(View.GONE);

                } catch (Exception e) {
                    // A parsing exception hides the bar and logs "catch". The visibility rules
                    // after the failure point never run.
                    progressbar.setVisibility(View.GONE);
                    Log.e("placesDetails", "catch");

                }
            }
        }


    }

    /**
     * The toolbar's home item acts like the back button. Every other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //respond to menu item selection
        switch (id) {
            // android.R.id.home is the id the action bar gives its home or up button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
