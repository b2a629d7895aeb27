package com.example.dell.gpsapplication;

import android.graphics.Bitmap;

/** A nearby place: its name, its photo and its coordinates as the places answer gave them. */
public class CarRecyclerViewItem {

    public String title;
    public Bitmap bitmap;
    /**
     * Both coordinates stay as text and go into the directions URL unchanged.
     */
    public String latitude;
    public String longitude;

    public CarRecyclerViewItem(String title, Bitmap bitmap, String latitude, String longitude) {
        this.title = title;
        this.bitmap = bitmap;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
