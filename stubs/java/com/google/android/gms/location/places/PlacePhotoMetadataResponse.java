package com.google.android.gms.location.places;

/** Stand-in for Play services' answer to a place's photos request. */
public class PlacePhotoMetadataResponse {

    private final PlacePhotoMetadataBuffer buffer;

    PlacePhotoMetadataResponse(PlacePhotoMetadataBuffer buffer) {
        this.buffer = buffer;
    }

    public PlacePhotoMetadataBuffer getPhotoMetadata() {
        return buffer;
    }
}
