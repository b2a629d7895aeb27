package com.example.dell.gpsapplication;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The device's geocoder: every Geocoder the app makes answers with the address a test gives. */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    /**
     * The answer is static, so it holds across every Geocoder and across tests until answer is
     * called again. It starts empty, so lookups find no address.
     */
    private static List<Address> answer = new ArrayList<>();

    /** Sets the answer, one address, from "name,locality,area,country". */
    static void answer(String text) {
        // The text needs at least four comma-separated parts, and no part may contain a comma.
        String[] parts = text.split(",");
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(parts[0]);
        address.setLocality(parts[1]);
        address.setAdminArea(parts[2]);
        address.setCountryName(parts[3]);
        answer = new ArrayList<>();
        answer.add(address);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // This never returns more than maxResults addresses. A value of 0 gives an empty list.
        return answer.subList(0, Math.min(maxResults, answer.size()));
    }
}
