package com.example.dell.gpsapplication;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's LocationManager as an app that targets SDK 28 sees it: Robolectric's shadow refuses
 * the GpsStatus APIs on SDK 31 and later whatever the target, while a device allows them up to
 * target 30. A simulated GnssStatus also reaches the GpsStatus listeners.
 */
@Implements(LocationManager.class)
public class GpsStatusLocationManager extends ShadowLocationManager {

    private final List<GpsStatus.Listener> gpsStatusListeners = new ArrayList<>();
    /**
     * The status starts empty, so getGpsStatus reports no satellites until one is simulated.
     */
    private GnssStatus gnssStatus = new GnssStatus.Builder().build();

    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.add(listener);
        return true;
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.remove(listener);
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        // The status argument is ignored. Every call builds a new GpsStatus from the last
        // simulated GnssStatus, with time to first fix 0.
        return GpsStatus.create(gnssStatus, 0);
    }

    @Override
    public void simulateGnssStatus(GnssStatus status) {
        super.simulateGnssStatus(status);
        // The status is stored before listeners are told, so a listener that calls getGpsStatus
        // sees it.
        gnssStatus = status;
        // This loops over a copy, so a listener that removes itself during the call does not break
        // the loop.
        for (GpsStatus.Listener listener : new ArrayList<>(gpsStatusListeners))
            listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
    }
}
