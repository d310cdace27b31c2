/*
 * verificarGPS_Activo reports whether either the GPS or the network location provider is on.
 * solicitarActivarGPS shows a dialog whose positive button opens the system location settings. The
 * dialog does not report back whether location was turned on, so a caller learns that only by
 * checking again.
 */
package com.vallevan.delivery.mrdelivery.utilis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Checks that location is on and, when it is off, offers the device's location settings.
 */
public class HabilitarGps {
    protected final Activity activity;

    public HabilitarGps(Activity activity) {
        this.activity = activity;
    }

    public boolean verificarGPS_Activo() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager counts as off, so the result is false rather than an exception.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Returns as soon as the dialog is shown, because the settings screen starts only from the
     * button's click.
     */
    public void solicitarActivarGPS() {
        new AlertDialog.Builder(activity)
                .setTitle("Ubicación desactivada")
                .setMessage("Activa la ubicación para encontrar tu dirección.")
                .setPositiveButton("Activar", (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancelar", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
