package com.google.android.gms.location.places;

/** Stand-in for Play services' photo metadata: the web service's reference to one photo. */
public class PlacePhotoMetadata {

    final String photoReference;

    PlacePhotoMetadata(String photoReference) {
        this.photoReference = photoReference;
    }

    /**
     * Returns this same object, whereas Play services returns a frozen copy.
     */
    public PlacePhotoMetadata freeze() {
        return this;
    }
}
