/*
 * Lets the client choose a delivery point on an HMS map: the camera's centre after each idle
 * becomes ubicacionActual and is reverse-geocoded into the label, while a saved place or the
 * location button only moves the camera and lets that idle step pick it up. Confirming stores
 * address, reference and coordinates in Preferencias and, for a signed-in client, can also
 * register the point as a saved place before going to MenuPrincipal. onCreate requests permissions
 * and GPS and loads saved places alongside the asynchronous map setup, so mMap is only usable
 * after onMapReady. A getTipoInicio of 3 marks a guest, who skips saved places and the naming
 * dialog.
 */
package com.vallevan.delivery.mrdelivery.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapFragment;
import com.huawei.hms.maps.MapsInitializer;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.adapter.AdapterLugaresFavoritos;
import com.vallevan.delivery.mrdelivery.interfaces.InterfaceMap;
import com.vallevan.delivery.mrdelivery.json.JSON_LugaresFavoritos;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdCliente;
import com.vallevan.delivery.mrdelivery.pojo.POJO_RegistrarLugarFavorito;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.HabilitarGpsHuawei;
import com.vallevan.delivery.mrdelivery.utilis.Permisos;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The HMS twin of UbicacionCliente, for devices without Google Play services: the client picks
 * the delivery address with the map's centre (or a saved place), names it and goes on to the main
 * menu. Same stored keys and the same exit as UbicacionCliente.
 */
public class UbicacionClienteHuawei extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener,
        HuaweiMap.OnCameraIdleListener, HuaweiMap.OnCameraMoveStartedListener {
    /**
     * Null until onMapReady; the saved-place callback, getMyLocation and onCameraIdle all go
     * through it.
     */
    private HuaweiMap mMap;
    TextView detalle_direccion;
    Preferencias preferencias;
    ProgressBar simpleProgressBar;
    RecyclerView rv_lugaresFavoritos;
    InterfaceMap interfaceMap;
    /**
     * Updated only by onCameraIdle; it starts at 0,0, which getDireccion maps to an empty address,
     * and it is what confirmarUbicacion stores and registers.
     */
    LatLng ubicacionActual = new LatLng(0, 0);
    /**
     * Kept as a field so the registration callback can dismiss it after the tap handler has
     * returned.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        // Theme chosen before super.onCreate so the layout is inflated with it.
        if (preferencias.getTema().equals("Claro"))
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ubicacion_cliente_huawei);
        MapsInitializer.setApiKey("YOUR_HUAWEI_MAPS_API_KEY");
        // The map fragment is added in code and the map arrives later through onMapReady; nothing
        // else in onCreate touches mMap directly.
        MapFragment mapFragment = MapFragment.newInstance();
        getFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        mapFragment.getMapAsync(this);
        interfaceMap = new InterfaceMap() {
            @Override
            public void ubicacion(JSON_LugaresFavoritos favoritos) {
                // Saved places hold their coordinates as strings, parsed here; the camera move
                // then ends in onCameraIdle, which sets ubicacionActual and the label, so picking
                // a place needs no other step.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(favoritos.getLatitud()), Double.parseDouble(favoritos.getLongitud())), 16));
            }
        };
        // Permission and GPS prompts start without waiting for an answer; onMapReady checks the
        // permission again when deciding on the my-location layer.
        new Permisos(this).solicitarPermisos();
        HabilitarGpsHuawei habilitarGps = new HabilitarGpsHuawei(this);
        if (!habilitarGps.verificarGPS_Activo())
            habilitarGps.solicitarActivarGPS();
        detalle_direccion = findViewById(R.id.tv_mapa_ubicacion_direccion);
        Button elegirUbicacion = findViewById(R.id.detalleLugar_elegir);
        FloatingActionButton fb_mi_ubicacion = findViewById(R.id.fb_ubicacion_cliente_ubicacion);
        elegirUbicacion.setOnClickListener(this);
        fb_mi_ubicacion.setOnClickListener(this);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        rv_lugaresFavoritos = findViewById(R.id.rv_lugaresFavoritos);
        rv_lugaresFavoritos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Guests have no saved places, so their icon is hidden and no request is made.
        if (preferencias.getTipoInicio() == 3)
            findViewById(R.id.iv_ubicacion_cliente_lugares_favoritos).setVisibility(View.GONE);
        else
            lugaresFavoritos();
    }

    private void lugaresFavoritos() {
        // The bar is shown for the request and hidden in both callbacks.
        simpleProgressBar.setVisibility(View.VISIBLE);
        Cliente.getClient(preferencias.getBaseUrl()).listarLugaresFavoritos(new POJO_IdCliente(preferencias.getIdUsuario()))
                .enqueue(new Callback<Respuesta<List<JSON_LugaresFavoritos>>>() {
                    @Override
                    public void onResponse(@NonNull Call<Respuesta<List<JSON_LugaresFavoritos>>> call, @NonNull Response<Respuesta<List<JSON_LugaresFavoritos>>> response) {
                        simpleProgressBar.setVisibility(View.GONE);
                        if (!response.isSuccessful()) {
                            msj("Error Intente nuevamente");
                        } else if (response.body().respuestaExitosa()) {
                            rv_lugaresFavoritos.setAdapter(new AdapterLugaresFavoritos(UbicacionClienteHuawei.this, response.body().getData(), interfaceMap));
                        } else {
                            msj("" + response.body().getMensaje());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Respuesta<List<JSON_LugaresFavoritos>>> call, @NonNull Throwable t) {
                        simpleProgressBar.setVisibility(View.GONE);
                        msj("Error, activa tus datos o una red wifi");
                        // Only a transport failure offers the retry dialog.
                        internet();
                    }
                });
    }

    private void internet() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        // Either the button or its layout reruns the saved-place request and closes the dialog.
        View.OnClickListener reintentar = v -> {
            lugaresFavoritos();
            dialog.dismiss();
        };
        dialog.findViewById(R.id.bt_internet_aceptar).setOnClickListener(reintentar);
        dialog.findViewById(R.id.ll_internet_aceptar).setOnClickListener(reintentar);
        dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        dialog.show();
    }

    private void msj(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMapReady(HuaweiMap huaweiMap) {
        mMap = huaweiMap;
        // The style comes from a raw resource; the camera listeners are attached here because they
        // need the map.
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mrmap));
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.setOnCameraIdleListener(this);
        mMap.setOnCameraMoveStartedListener(this);
        // The location layer is enabled only if fine location is already granted at this moment; a
        // grant given later does not turn it on here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            mMap.setMyLocationEnabled(true);
        // The first fix centres the camera, as in UbicacionCliente.
        getMyLocation(16);
    }

    /**
     * Uses the last known location, not a fresh fix: a null result, e.g. right after GPS is
     * switched on, leaves the camera where it is.
     */
    private void getMyLocation(float zoom) {
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, location -> {
            if (location != null)
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoom));
        });
    }

    public String getDireccion(double lat, double lng) {
        // A zero latitude or longitude counts as no position, so the initial 0,0 gives an empty
        // label.
        if (lat == 0 || lng == 0)
            return "";
        try {
            // Geocoder runs synchronously and asks for one result; only the first address line up
            // to its first comma is kept, e.g. "Av. Sol 123, Cusco, Peru" becomes "Av. Sol 123".
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty())
                return addresses.get(0).getAddressLine(0).split(",")[0];
        } catch (IOException e) {
            // An I/O error, for instance when the geocoder cannot reach its service, falls through
            // to an empty string.
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        // The confirm button saves the point; the round button recentres at zoom 15, one step
        // wider than the initial 16.
        if (view.getId() == R.id.detalleLugar_elegir)
            confirmarUbicacion();
        else if (view.getId() == R.id.fb_ubicacion_cliente_ubicacion)
            getMyLocation(15);
    }

    @Override
    public void onCameraMoveStarted(int i) {
        // The label shows a loading text while the camera moves, replaced by the address when it
        // stops.
        detalle_direccion.setText("Cargando...");
    }

    @Override
    public void onCameraIdle() {
        ubicacionActual = mMap.getCameraPosition().target;
        detalle_direccion.setText(getDireccion(ubicacionActual.latitude, ubicacionActual.longitude));
    }

    private void guardarUbicacion(String direccion, String referencia) {
        // MenuPrincipal reads the address from these keys; coordinates are narrowed to float for
        // storage.
        preferencias.setDireccion(direccion);
        preferencias.setReferencia(referencia);
        preferencias.setLat((float) ubicacionActual.latitude);
        preferencias.setLng((float) ubicacionActual.longitude);
    }

    private void confirmarUbicacion() {
        // A guest stores the label text and the camera centre directly, with no dialog and no
        // reference, and goes straight on.
        if (preferencias.getTipoInicio() == 3) {
            preferencias.setDireccion(detalle_direccion.getText().toString());
            preferencias.setLat((float) ubicacionActual.latitude);
            preferencias.setLng((float) ubicacionActual.longitude);
            ubicacionSelecionada();
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_agregar_ubicacion);
        TextInputEditText et_nombre = dialog.findViewById(R.id.et_agregarUbicacion_nombre);
        TextInputEditText et_referencia = dialog.findViewById(R.id.et_agregarUbicacion_referencia);
        TextInputEditText et_direccion = dialog.findViewById(R.id.et_agregarUbicacion_direccion);
        // The address field starts with the geocoded label, which the client may edit before
        // saving.
        et_direccion.setText(detalle_direccion.getText().toString().trim());
        dialog.findViewById(R.id.bt_agregarUbicacion_guardar).setOnClickListener(v -> {
            String nombre = et_nombre.getText().toString().trim();
            String direccion = et_direccion.getText().toString().trim();
            String referencia = et_referencia.getText().toString().trim();
            // Checks run in order and stop at the first empty field, so only one error shows at a
            // time and the dialog stays open.
            if (nombre.isEmpty()) {
                et_nombre.setError("Ingresar nombre");
            } else if (direccion.isEmpty()) {
                et_direccion.setError("Ingresar dirección");
            } else if (referencia.isEmpty()) {
                et_referencia.setError("Ingresar referencia");
            } else {
                // The point is stored locally before the request, so it is used even if
                // registering fails.
                guardarUbicacion(direccion, referencia);
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Registrando...");
                progressDialog.show();
                POJO_RegistrarLugarFavorito registro = new POJO_RegistrarLugarFavorito(nombre, direccion,
                        ubicacionActual.latitude + "", ubicacionActual.longitude + "", preferencias.getIdUsuario(), referencia);
                Cliente.getClient(preferencias.getBaseUrl()).registrarLugarFavorito(registro).enqueue(new Callback<Respuesta<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<Respuesta<String>> call, @NonNull Response<Respuesta<String>> response) {
                        progressDialog.dismiss();
                        // An HTTP error and a server reply both lead to the menu and differ only
                        // in the toast; a transport failure shows a toast and stays on the map,
                        // with the point already stored.
                        msj(response.isSuccessful() ? "" + response.body().getMensaje() : "Error Intente mas tarde");
                        ubicacionSelecionada();
                    }

                    @Override
                    public void onFailure(@NonNull Call<Respuesta<String>> call, @NonNull Throwable t) {
                        progressDialog.dismiss();
                        msj("Error, activa tus datos o una red wifi");
                    }
                });
                // The dialog closes as soon as the request is queued; the progress dialog covers
                // the wait.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.bt_agregarUbicacion_omitir).setOnClickListener(v -> {
            // Skipping needs no name and registers nothing, but address and reference are still
            // required.
            String direccion = et_direccion.getText().toString().trim();
            String referencia = et_referencia.getText().toString().trim();
            if (direccion.isEmpty()) {
                et_direccion.setError("Ingresar dirección");
            } else if (referencia.isEmpty()) {
                et_referencia.setError("Ingresar referencia");
            } else {
                guardarUbicacion(direccion, referencia);
                ubicacionSelecionada();
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        dialog.show();
    }

    private void ubicacionSelecionada() {
        Intent intent = new Intent(this, MenuPrincipal.class);
        // Sets the "mapa" extra; with CLEAR_TOP and no single-top flag an existing MenuPrincipal
        // is finished and created again, so its onCreate reloads for the new coordinates.
        intent.putExtra("mapa", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
