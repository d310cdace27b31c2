// Small working replacement of Firebase Realtime Database (not served by the registries): see README, "Stand-ins".
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A path of the database. Reads it once over HTTP (GET base/path.json, the database's REST form)
 * off the main thread and answers on the main thread.
 */
public class DatabaseReference {
    private final String url;
    private final String path;

    DatabaseReference(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (url == null) {
            main.post(() -> listener.onCancelled(new DatabaseError("No database URL is set")));
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection conexion = (HttpURLConnection) new URL(url + "/" + path + ".json").openConnection();
                conexion.setConnectTimeout(10000);
                conexion.setReadTimeout(10000);
                if (conexion.getResponseCode() != 200) {
                    throw new java.io.IOException("HTTP " + conexion.getResponseCode());
                }
                JsonElement arbol;
                try (InputStream in = conexion.getInputStream()) {
                    arbol = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
                String key = path.substring(path.lastIndexOf('/') + 1);
                main.post(() -> listener.onDataChange(new DataSnapshot(key, arbol)));
            } catch (Exception e) {
                main.post(() -> listener.onCancelled(new DatabaseError(e.toString())));
            }
        }).start();
    }
}
