/*
 * Unlike Play services, which answers these calls through its own service, this stub calls the
 * places web service directly and starts a new thread for each request.
 */
package com.google.android.gms.location.places;

import android.graphics.BitmapFactory;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for Play services' Places client. It asks the places web service for a place's photo
 * references and for a photo's image, each on a background thread; the task fails on any error.
 */
public class GeoDataClient {

    private static final String PLACES = "https://maps.googleapis.com/maps/api/place/";

    public Task<PlacePhotoMetadataResponse> getPlacePhotos(final String placeId) {
        return fetch(new Callable<PlacePhotoMetadataResponse>() {
            @Override
            public PlacePhotoMetadataResponse call() throws Exception {
                JSONObject result = new JSONObject(new String(get(PLACES + "details/json?fields=photos&place_id="
                        + URLEncoder.encode(placeId, "UTF-8")), "UTF-8")).getJSONObject("result");
                JSONArray photos = result.optJSONArray("photos");
                List<PlacePhotoMetadata> metadata = new ArrayList<>();
                for (int i = 0; photos != null && i < photos.length(); i++)
                    metadata.add(new PlacePhotoMetadata(photos.getJSONObject(i).getString("photo_reference")));
                return new PlacePhotoMetadataResponse(new PlacePhotoMetadataBuffer(metadata));
            }
        });
    }

    public Task<PlacePhotoResponse> getPhoto(final PlacePhotoMetadata metadata) {
        return fetch(new Callable<PlacePhotoResponse>() {
            @Override
            public PlacePhotoResponse call() throws Exception {
                // The width is fixed at 400 pixels, whereas the real client returns the photo at
                // the size its metadata gives.
                byte[] image = get(PLACES + "photo?maxwidth=400&photoreference=" + URLEncoder.encode(metadata.photoReference, "UTF-8"));
                return new PlacePhotoResponse(BitmapFactory.decodeByteArray(image, 0, image.length));
            }
        });
    }

    private static <T> Task<T> fetch(final Callable<T> request) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(request.call());
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        }).start();
        return source.getTask();
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
