/*
 * Lets the user pick a point on a Google map and saves that point, with its address, in
 * Preferencias before opening MenuPrincipal. When the map is ready, the my-location layer is
 * turned on and network and GPS listeners are registered; the first location fix moves the camera
 * to zoom 16 and then unregisters them. The camera callbacks keep ubicacionActual equal to the
 * camera target and reverse-geocode the address shown in the label once the camera stops. Unless
 * the start type is 3, the user's favorite places are fetched from the server into a horizontal
 * list, where a tap pans the map. In that case confirming the point also opens a dialog that can
 * register it as a new favorite. The callbacks share mMap, ubicacionActual, ubicacionoptener and
 * mlocManager.
 */
package com.vallevan.delivery.mrdelivery.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.login.LoginActivity;
import com.vallevan.delivery.mrdelivery.adapter.AdapterLugaresFavoritos;
import com.vallevan.delivery.mrdelivery.interfaces.InterfaceMap;
import com.vallevan.delivery.mrdelivery.json.JSON_LugaresFavoritos;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdCliente;
import com.vallevan.delivery.mrdelivery.pojo.POJO_RegistrarLugarFavorito;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.HabilitarGps;
import com.vallevan.delivery.mrdelivery.utilis.Permisos;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The camera listeners are attached only in onMapReady, so they cannot fire before mMap is set.
 */
public class UbicacionCliente extends FragmentActivity implements OnMapReadyCallback,
        View.OnClickListener, GoogleMap.OnCameraChangeListener,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {
    /**
     * Stays null until onMapReady runs, so interfaceMap, getMyLocation, onCameraIdle and
     * Localizacion must only run after the map has loaded.
     */
    private GoogleMap mMap;
    /**
     * Set in locationStart and set back to null after the first fix; onDestroy reads that null to
     * know that updates already stopped.
     */
    LocationManager mlocManager;
    /**
     * A single listener instance is registered with both providers, so one removeUpdates call
     * detaches it from both.
     */
    Localizacion localizacion;
    Button elegirUbicacion;
    //Botones
    TextView detalle_direccion;
    FloatingActionButton fb_mi_ubicacion;
    TextView iv_lugares_favoritos;
//entidades
    HabilitarGps habilitarGps;
    Permisos permisos;
    //Interface
    InterfaceMap interfaceMap;
    AdapterLugaresFavoritos adapterLugaresFavoritos;
    Preferencias preferencias;
    ProgressBar simpleProgressBar;
    RecyclerView rv_lugaresFavoritos;

    String direccion;
    String referencia;

    /**
     * Latest camera target, which is the point that gets confirmed. It is stored in preferences as
     * a float, so a latitude such as -12.0463731 is kept only to about -12.046373.
     */
    LatLng ubicacionActual;
    ProgressDialog progressDialog;
    /**
     * True from iniciar until the first fix arrives, so Localizacion moves the camera only once.
     */
    boolean ubicacionoptener;

    public UbicacionCliente() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences are read before super.onCreate because the theme has to be set before
        // any view is inflated. "Claro" picks LightTheme and any other value picks DarkTheme.
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro"))
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ubicacion_cliente);
        // getMapAsync delivers onMapReady later, so mMap is still null while iniciar and
        // bootomLugaresFavoritos run.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(UbicacionCliente.this);
        iniciar();
        // Only start types other than 3 get the favorites panel and its server fetch.
        if (preferencias.getTipoInicio() != 3)
            bootomLugaresFavoritos();
    }

    /**
     * Shows a non-cancelable progress dialog, posts the user id and fills the list with the
     * returned places, wiring interfaceMap so a tap pans the map. Each path through the callbacks
     * hides the spinner and closes the dialog; a network failure also opens the retry dialog.
     */
    private void lugaresFavoritos() {
        if (preferencias.getTipoInicio() != 3){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Opteniendo Ubicación...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            POJO_IdCliente listarLugaresFavoritos = new POJO_IdCliente(preferencias.getIdUsuario());
            System.out.println(listarLugaresFavoritos.toString());

            Call<Respuesta<List<JSON_LugaresFavoritos>>> listarServicios = Cliente.getClient(preferencias.getBaseUrl()).listarLugaresFavoritos(listarLugaresFavoritos);
            listarServicios.enqueue(new Callback<Respuesta<List<JSON_LugaresFavoritos>>>() {
                @Override
                public void onResponse(@NonNull Call<Respuesta<List<JSON_LugaresFavoritos>>> call, @NonNull Response<Respuesta<List<JSON_LugaresFavoritos>>> response) {
                    if (response.isSuccessful()) {
                        try {
                            Respuesta<List<JSON_LugaresFavoritos>> respuesta = response.body();
                            // When the server flag is false, its message is shown and any adapter
                            // already set stays in place.
                            if (respuesta.respuestaExitosa()) {
                                adapterLugaresFavoritos = new AdapterLugaresFavoritos(UbicacionCliente.this, respuesta.getData(), interfaceMap);
                                rv_lugaresFavoritos.setAdapter(adapterLugaresFavoritos);
                            }else {
                                msj(""+respuesta.getMensaje());
                            }
                            simpleProgressBar.setVisibility(View.GONE);

                        } catch (Exception e) {
                            simpleProgressBar.setVisibility(View.GONE);
                            msj(""+e.getMessage());
                        }
                } else {
                        simpleProgressBar.setVisibility(View.GONE);
                        msj("Error Intente nuevamente");
                    }
                    // Runs after every branch above, so the blocking dialog always closes once an
                    // HTTP response arrives.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<Respuesta<List<JSON_LugaresFavoritos>>> call, @NonNull Throwable t) {
                    progressDialog.dismiss();
                    simpleProgressBar.setVisibility(View.GONE);
                    msj("Error, activa tus datos o una red wifi");
                    // The retry dialog calls lugaresFavoritos again, so each failed attempt opens
                    // a new retry dialog until a request gets a response.
                    internet(1);
                }
            });
        }

    }

    /**
     * Full-screen dialog with two tap targets, the text button and its surrounding layout. Both
     * reload the favorites and then close the dialog.
     */
    private void internet(int identificador) {
        Dialog dialog = new Dialog(this);
        // A transparent background and no title let the custom layout fill the window that
        // setLayout later sizes to the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView bt_aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);
        bt_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lugaresFavoritos();

                dialog.dismiss();
            }
        });
        ll_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lugaresFavoritos();

                dialog.dismiss();
            }
        });
        // Screen size in pixels, so the dialog covers the whole display.
        int ancho = getResources().getDisplayMetrics().widthPixels;
        int alto = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(ancho, alto);
        dialog.show();
    }

    private void msj(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        // Centers the toast, with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Builds the favorite-tap callback, asks for permissions, asks for GPS if it is off, and binds
     * the buttons. Setting ubicacionoptener here arms the one-time camera jump done by
     * Localizacion.
     */
    private void iniciar() {
        interfaceMap = new InterfaceMap() {
            @Override
            public void ubicacion(JSON_LugaresFavoritos favoritos) {
                // Favorite coordinates arrive as strings and are parsed with parseDouble, so
                // "-12.05" becomes -12.05. A non-numeric value throws NumberFormatException. The
                // map must already be ready here.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(favoritos.getLatitud()), Double.parseDouble(favoritos.getLongitud())), 16));
            }
        };
        permisos = new Permisos(this);
        permisos.solicitarPermisos();
        preferencias = new Preferencias(this);
        habilitarGps = new HabilitarGps(this);
        ubicacionoptener = true;

        // The GPS prompt appears only when the check reports GPS as off.
        if (!habilitarGps.verificarGPS_Activo()) {
            habilitarGps.solicitarActivarGPS();
        }
        elegirUbicacion = findViewById(R.id.detalleLugar_elegir);
        detalle_direccion = findViewById(R.id.tv_mapa_ubicacion_direccion);
        fb_mi_ubicacion = findViewById(R.id.fb_ubicacion_cliente_ubicacion);
        iv_lugares_favoritos = findViewById(R.id.iv_ubicacion_cliente_lugares_favoritos);
        // Start type 3 hides the favorites entry. The click listener is still attached below.
        if (preferencias.getTipoInicio() == 3)
            iv_lugares_favoritos.setVisibility(View.GONE);
        iv_lugares_favoritos.setOnClickListener(this);
        fb_mi_ubicacion.setOnClickListener(this);
        elegirUbicacion.setOnClickListener(this);

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Aplicar estilo al mapa
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                this, R.raw.mrmap));
        // Rotate, tilt, zoom controls, compass and the my-location button are on; the map toolbar
        // is off.
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setTiltGesturesEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        // setting map callbacks
        mMap.setOnCameraChangeListener(this);
        // Turns on the blue-dot layer, or asks for fine location with request code 1 if it is not
        // granted.
        addMyLocation(true);
        mMap.setOnCameraIdleListener(this);
        mMap.setOnCameraMoveStartedListener(this);
        // Before any fix arrives, the confirmed point is whatever target the map opened on.
        ubicacionActual = mMap.getCameraPosition().target;

        // Location updates start only now, because onLocationChanged animates mMap.
        locationStart();
    }

    /**
     * With permission held, the layer is set to isme; without it, permission is requested with
     * code 1, and onRequestPermissionsResult calls this again on grant.
     */
    private void addMyLocation(boolean isme) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(isme);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    /**
     * Reverse-geocodes one result and returns the text before the first comma of its first address
     * line, so "Calle 5 120, Centro, City" gives "Calle 5 120". Returns "" when either coordinate
     * is exactly 0, when nothing is found, or when the geocoder throws IOException.
     */
    public String getDireccion(double lat, double lng) {
        String ciudad = "";
        // Both coordinates must be non-zero, so a point exactly on the equator or on the prime
        // meridian also gives "".
        if (lat != 0.000000 && lng != 0.000000) {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                if (!addresses.isEmpty()) {
                    ciudad = addresses.get(0).getAddressLine(0).split(",")[0];
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ciudad;
    }

    private void locationStart() {

        // A new listener is created on every call, including the second call made after a
        // permission grant.
        mlocManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        localizacion = new Localizacion();
        localizacion.setMainActivity(this);

        // Updates are registered only when fine or coarse permission is already held. Otherwise
        // permission is requested with code 1000 and this method returns without listening;
        // onRequestPermissionsResult starts it again once the permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
            return;
        }
        // A minimum time and distance of 0 deliver every fix from both providers until the first
        // one handled removes the listener.
        mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                localizacion);
        mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                localizacion);


    }


    /**
     * Binds the favorites panel. It must run before lugaresFavoritos, because the fetch callbacks
     * use simpleProgressBar and rv_lugaresFavoritos.
     */
    private void bootomLugaresFavoritos() {
        ImageView iv_atras = findViewById(R.id.iv_bs_solicitud_back);
        TextView tv_verMaslugarFavorito = findViewById(R.id.tv_ver_mas_LugarFavorito);
        simpleProgressBar = findViewById(R.id.simpleProgressBar); // initiate the progress bar
        rv_lugaresFavoritos = findViewById(R.id.rv_lugaresFavoritos);
        // The favorites scroll sideways in one row.
        rv_lugaresFavoritos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tv_verMaslugarFavorito.setOnClickListener(this);

        iv_atras.setOnClickListener(this);
        iv_atras.setOnClickListener(this);
        lugaresFavoritos();
    }

    /**
     * Uses the map layer's own fix and centers on it at zoom 15. When no fix is known yet, nothing
     * happens.
     */
    private void getMyLocation() {
        try {
            if (mMap.getMyLocation() != null) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mMap.getMyLocation().getLatitude(), mMap.getMyLocation().getLongitude()), 15f));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        // The select button confirms the point and the floating button recenters on the user.
        switch (view.getId()) {
            case R.id.detalleLugar_elegir: {
                confirmarUbicacion();
                break;
            }
            case R.id.fb_ubicacion_cliente_ubicacion: {
                getMyLocation();
                break;
            }
        }

    }

    /**
     * For start types other than 3, shows a full-screen dialog with name, reference and address
     * fields. For type 3 it stores the label text and coordinates straight away and moves on.
     */
    private void confirmarUbicacion() {
        if (preferencias.getTipoInicio()!=3){
            Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_agregar_ubicacion);
            TextView tv_guardar = dialog.findViewById(R.id.bt_agregarUbicacion_guardar);
            TextView tv_omitir = dialog.findViewById(R.id.bt_agregarUbicacion_omitir);
            TextInputEditText et_nombre = dialog.findViewById(R.id.et_agregarUbicacion_nombre);
            TextInputEditText et_referencia = dialog.findViewById(R.id.et_agregarUbicacion_referencia);
            TextInputEditText et_direccion = dialog.findViewById(R.id.et_agregarUbicacion_direccion);
            // Prefilled from the map label, which reads "Cargando..." if the camera is still
            // moving.
            et_direccion.setText(detalle_direccion.getText().toString().trim());


            tv_guardar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save checks the name first, then the address, then the reference, stopping
                    // at the first empty one.
                    if (et_nombre.getText().toString().equals("")) {
                        et_nombre.setError("Ingresar nombre");
                        et_nombre.requestFocus();
                    } else {
                        // These writes happen before the address and reference checks below, so
                        // they take effect even when a check stops the save.
                        preferencias.setDireccion(et_direccion.getText().toString());
                        preferencias.setReferencia(et_referencia.getText().toString().trim());
                        preferencias.setLat((float) ubicacionActual.latitude);
                        preferencias.setLng((float) ubicacionActual.longitude);
                        if (et_direccion.getText().toString().equals("")) {
                            et_direccion.setError("Ingresar nombre");
                            et_direccion.requestFocus();
                        } else {
                            if (et_referencia.getText().toString().equals("")){
                                et_referencia.setError("Ingresar referencia");
                                et_referencia.requestFocus();
                            }else {
                                referencia = et_referencia.getText().toString().trim();
                                progressDialog = new ProgressDialog(UbicacionCliente.this);
                                progressDialog.setMessage("Registrando...");
                                progressDialog.show();
                                System.out.println(preferencias.getDireccion()+" asdasdasdasd");
                                // The coordinates are sent as double-to-string text, for example
                                // "-12.0463731", with full double precision and not the float copy
                                // stored above.
                                POJO_RegistrarLugarFavorito registro = new POJO_RegistrarLugarFavorito(et_nombre.getText().toString().trim(), et_direccion.getText().toString().trim(), ubicacionActual.latitude + "", ubicacionActual.longitude + "", preferencias.getIdUsuario(),et_referencia.getText().toString().trim());

                                Call<Respuesta<String>> registrarLugarFavorito = Cliente.getClient(preferencias.getBaseUrl()).registrarLugarFavorito(registro);
                                registrarLugarFavorito.enqueue(new Callback<Respuesta<String>>() {
                                    @Override
                                    public void onResponse(@NonNull Call<Respuesta<String>> call, @NonNull Response<Respuesta<String>> response) {
                                        if (response.isSuccessful()) {
                                            try {
                                                Respuesta<String> respuesta = response.body();
                                                if (respuesta.respuestaExitosa()) {
                                                    msj(""+respuesta.getMensaje());
                                                } else
                                                    msj(""+respuesta.getMensaje());

                                            } catch (Exception e) {
                                                msj(""+e.getMessage());
                                            }
                                        } else {
                                            msj("Error Intente mas tarde");
                                        }
                                        // Navigates after any HTTP response, successful or not. A
                                        // network failure goes to onFailure and leaves the user on
                                        // the map.
                                        ubicacionSelecionada();
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<Respuesta<String>> call, @NonNull Throwable t) {
                                        progressDialog.dismiss();
                                        msj("Error, activa tus datos o una red wifi");
                                    }
                                });


                                // The form closes right after the request is queued. The progress
                                // dialog stays open until a callback dismisses it.
                                dialog.dismiss();
                            }

                        }

                    }
                }
            });
            // Omit stores the same values without calling the server. It requires the address and
            // reference but not the name.
            tv_omitir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    referencia = et_referencia.getText().toString().trim();
                    preferencias.setReferencia(referencia);
                    preferencias.setDireccion(et_direccion.getText().toString());
                    preferencias.setLat((float) ubicacionActual.latitude);
                    preferencias.setLng((float) ubicacionActual.longitude);
                    if (et_direccion.getText().toString().equals("")) {
                        et_direccion.setError("Ingresar nombre");
                        et_direccion.requestFocus();
                    } else {
                        if (et_referencia.getText().toString().equals("")){
                            et_referencia.setError("Ingresar nombre");
                            et_referencia.requestFocus();
                        }else {
                            ubicacionSelecionada();
                            dialog.dismiss();

                        }

                    }
                }
            });
            int ancho = getResources().getDisplayMetrics().widthPixels;
            int alto = getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setLayout(ancho, alto);
            dialog.show();
        }else {
            // Type 3 writes no reference, only the label text and coordinates.
            preferencias.setDireccion(detalle_direccion.getText().toString());
            preferencias.setLat((float) ubicacionActual.latitude);
            preferencias.setLng((float) ubicacionActual.longitude);
            ubicacionSelecionada();
        }


    }


    /**
     * Opens MenuPrincipal with the boolean extra "mapa" set to true.
     */
    private void ubicacionSelecionada() {

        Intent intent = new Intent(this, MenuPrincipal.class);
        try {

            intent = new Intent(this, MenuPrincipal.class);
            intent.putExtra("mapa",true);
        }catch (Exception e){
            try {
                intent = new Intent(this, MenuPrincipal.class);
                intent.putExtra("mapa",true);
            } catch (Exception ex) {
                intent = new Intent(this, LoginActivity.class);

            }
        }


        // CLEAR_TOP removes activities above an existing MenuPrincipal in the task, and NEW_TASK
        // lets the start join or create that activity's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * The label shows "Cargando..." from the start of a move until onCameraIdle writes the new
     * address.
     */
    @Override
    public void onCameraMoveStarted(int i) {
        detalle_direccion.setText("Cargando...");
    }

    /**
     * Updated on every camera change, so the confirmed point always matches where the camera has
     * stopped.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        ubicacionActual = cameraPosition.target;
    }

    /**
     * Geocodes the final target once the camera comes to rest.
     */
    @Override
    public void onCameraIdle() {
        detalle_direccion.setText(getDireccion(mMap.getCameraPosition().target.latitude, mMap.getCameraPosition().target.longitude));
    }

    /**
     * Location listener for both providers. Only the first fix taken while ubicacionoptener is
     * true has any effect.
     */
    public class Localizacion implements LocationListener {
        UbicacionCliente mainActivity;

        public UbicacionCliente getMainActivity() {
            return mainActivity;
        }

        void setMainActivity(UbicacionCliente mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onLocationChanged(Location loc) {
            // Este método se ejecuta cada vez que el GPS recibe nuevas coordenadas
            // debido a la detección de un cambio de ubicación
            if (ubicacionoptener) {
                // Centers the first fix at zoom 16, one step closer than the recenter button.
                LatLng ll = new LatLng(loc.getLatitude(), loc.getLongitude());
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(ll)
                        .zoom(16)
                        .build();
                mMap.animateCamera(CameraUpdateFactory.
                        newCameraPosition(cameraPosition));
                // Set right away because the animation has only just started; onCameraChange keeps
                // updating it while the camera moves.
                ubicacionActual = cameraPosition.target;
                ubicacionoptener = false;
                // Stops both providers, then clears the manager so onDestroy skips a second
                // removal.
                mlocManager.removeUpdates(this);
                mlocManager = null;
            }


        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        /**
         * Only logs the provider status; it changes no state.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                case LocationProvider.AVAILABLE:
                    Log.d("debug", "LocationProvider.AVAILABLE");
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    Log.d("debug", "LocationProvider.OUT_OF_SERVICE");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.d("debug", "LocationProvider.TEMPORARILY_UNAVAILABLE");
                    break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result from a dismissed prompt, or a denial of the first permission, leaves
        // everything as it is.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
            return;
        // Granted from the prompt: the map's my-location layer and the location updates start.
        if (requestCode == 1)
            addMyLocation(true);
        if (requestCode == 1000)
            locationStart();
    }

    @Override
    protected void onDestroy() {
        // Updates still running (no fix came) stop with the screen.
        if (mlocManager != null && localizacion != null)
            mlocManager.removeUpdates(localizacion);
        super.onDestroy();
    }
}
