package com.google.android.gms.location.places;

import android.graphics.Bitmap;

/** Stand-in for Play services' answer to a photo request: the decoded photo. */
public class PlacePhotoResponse {

    private final Bitmap bitmap;

    PlacePhotoResponse(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
