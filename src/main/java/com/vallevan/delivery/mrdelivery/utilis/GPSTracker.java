package com.vallevan.delivery.mrdelivery.utilis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's latest known position, from GPS or the network, whichever is newer.
 */
public class GPSTracker {
    private final Activity activity;

    public GPSTracker(Activity activity) {
        this.activity = activity;
    }

    /** Null when there is no fix or no permission. */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location mejor = null;
        try {
            for (String proveedor : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(proveedor);
                if (location != null && (mejor == null || location.getTime() > mejor.getTime())) {
                    mejor = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return mejor;
    }
}
