// Stand-in for HUAWEI Location Kit (not served by the registries): see README, "Stand-ins".
package com.huawei.hms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.huawei.hmf.tasks.Task;

/** Answers with the platform's newest last known location (null when there is none). */
public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location mejor = null;
        try {
            for (String proveedor : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(proveedor);
                if (location != null && (mejor == null || location.getTime() > mejor.getTime())) {
                    mejor = location;
                }
            }
        } catch (SecurityException e) {
            return Task.forException(e);
        }
        return Task.forResult(mejor);
    }
}
