/*
 * Works on LocationManager directly.
 */
package im.delight.android.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Stand-in for the SimpleLocation library, handing on to LocationManager: the position is the
 * latest fix since setListener, else the last known GPS or network fix, else 0,0.
 */
public class SimpleLocation {

    public interface Listener {
        void onPositionChanged();
    }

    private final LocationManager locationManager;
    private Location position;

    public SimpleLocation(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean hasLocationEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public double getLatitude() {
        Location location = getPosition();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = getPosition();
        return location == null ? 0 : location.getLongitude();
    }

    @SuppressLint("MissingPermission")
    private Location getPosition() {
        if (position != null)
            return position;
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The library only stores the listener here and starts updates in beginUpdates; this stub
     * starts GPS updates at once and never stops them.
     */
    @SuppressLint("MissingPermission")
    public void setListener(final Listener listener) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                position = location;
                listener.onPositionChanged();
            }
        });
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
