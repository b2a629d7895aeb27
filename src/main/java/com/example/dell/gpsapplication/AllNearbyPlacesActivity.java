/*
 * Shows one category of the places NearbyPlacesActivity collected as a list of rows with a title
 * and a photo, and turns a tap on a row into a maps directions request. The "category" intent
 * extra picks one of seven static lists in NearbyPlacesActivity, so the screen shows whatever
 * those fields hold when it opens. The adapter and the click listener both read that same list, so
 * a tapped position always matches the row drawn there.
 */
package com.example.dell.gpsapplication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Lists every place that NearbyPlacesActivity found for one category ("category" 1 food, 2
 * coffee, 3 hotel, 4 shopping, 5 drinks, 6 fun, 7 travel); a tap opens directions to it.
 */
public class AllNearbyPlacesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_nearby_places);
        // The array order is the category numbering: index 0 is food and index 6 is travel, so
        // category n reads lists[n - 1].
        List<CarRecyclerViewItem>[] lists = new List[]{NearbyPlacesActivity.foodItemList, NearbyPlacesActivity.coffeeItemList,
                NearbyPlacesActivity.hotelItemList, NearbyPlacesActivity.shoppingItemList, NearbyPlacesActivity.drinksItemList,
                NearbyPlacesActivity.funItemList, NearbyPlacesActivity.travelItemList};
        // A missing extra defaults to 1, the food list, and a value outside 1 to 7 throws
        // ArrayIndexOutOfBoundsException. Example: category 3 reads lists[2], which is
        // hotelItemList.
        final List<CarRecyclerViewItem> items = lists[getIntent().getIntExtra("category", 1) - 1];

        ListView listView = findViewById(R.id.list);
        // Resource id 0 is passed because getView inflates item_nearby_place itself instead of
        // letting ArrayAdapter inflate a layout.
        listView.setAdapter(new ArrayAdapter<CarRecyclerViewItem>(this, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row keeps its old title and image, so both are written on every call.
                if (convertView == null)
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_nearby_place, parent, false);
                ((TextView) convertView.findViewById(R.id.title)).setText(items.get(position).title);
                ((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(items.get(position).bitmap);
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarRecyclerViewItem item = items.get(position);
                // saddr is the device position stored in NearbyPlacesActivity and daddr is the
                // place's coordinate strings, giving a URL such as
                // ...saddr=51.5,-0.12&daddr=<lat>,<lng>. The app that handles ACTION_VIEW for this
                // URL shows the route.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + NearbyPlacesActivity.latitude
                        + "," + NearbyPlacesActivity.longitude + "&daddr=" + item.latitude + "," + item.longitude)));
            }
        });
    }
}
