package com.google.android.gms.location.places;

import android.content.Context;

/** Stand-in for Play services' Places entry point; the options are not used. */
public class Places {

    public static GeoDataClient getGeoDataClient(Context context, Object options) {
        return new GeoDataClient();
    }
}
