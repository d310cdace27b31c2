/*
 * permisos builds the list for the running Android version. verificar checks every entry,
 * solicitarPermisos requests the whole list under CODIGO_PERMISOS when any entry is missing, and
 * solicitarPermisosAlamacenamiento requests storage alone under CODIGO_ALMACENAMIENTO. The
 * activity's result callback receives these codes and can pass the grant results to
 * validatePermissions.
 */
package com.vallevan.delivery.mrdelivery.utilis;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the app asks for: location for the maps, storage for the saved QR and
 * notifications for push. Requests use code 3 (storage alone, code 4).
 */
public class Permisos {
    public static final int CODIGO_PERMISOS = 3;
    public static final int CODIGO_ALMACENAMIENTO = 4;

    private final Activity activity;

    public Permisos(Activity activity) {
        this.activity = activity;
    }

    private static String[] permisos() {
        List<String> lista = new ArrayList<>();
        lista.add(Manifest.permission.ACCESS_FINE_LOCATION);
        lista.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Write storage is listed only up to API 28 (P), so on newer devices it neither blocks
        // verificar nor is requested.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            lista.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33.
        if (Build.VERSION.SDK_INT >= 33) {
            lista.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return lista.toArray(new String[0]);
    }

    /** True when every permission is granted already. */
    public boolean verificar() {
        // Returns false at the first permission not granted.
        for (String permiso : permisos()) {
            if (ActivityCompat.checkSelfPermission(activity, permiso) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void solicitarPermisos() {
        // When anything is missing, the whole list is requested, including the entries already
        // granted.
        if (!verificar()) {
            ActivityCompat.requestPermissions(activity, permisos(), CODIGO_PERMISOS);
        }
    }

    public void solicitarPermisosAlamacenamiento() {
        // On API 29 and later this does nothing, so no result callback arrives for code 4.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODIGO_ALMACENAMIENTO);
        }
    }

    /** Tells the user when a permission of the request was refused. */
    public void validatePermissions(int[] grantResults) {
        // Shows at most one Toast, however many permissions were refused. An empty array, as
        // Android passes for a cancelled request, shows nothing.
        for (int resultado : grantResults) {
            if (resultado != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "Sin permisos algunas funciones no estarán disponibles", Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}
