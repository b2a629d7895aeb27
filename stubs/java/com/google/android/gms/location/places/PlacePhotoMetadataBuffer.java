package com.google.android.gms.location.places;

import java.util.List;

/** Stand-in for Play services' buffer of a place's photo metadata. */
public class PlacePhotoMetadataBuffer {

    private final List<PlacePhotoMetadata> metadata;

    PlacePhotoMetadataBuffer(List<PlacePhotoMetadata> metadata) {
        this.metadata = metadata;
    }

    public int getCount() {
        return metadata.size();
    }

    public PlacePhotoMetadata get(int index) {
        return metadata.get(index);
    }

    /**
     * Does nothing, whereas Play services frees the buffer here.
     */
    public void release() {
    }
}
