/*
 * Shows a Huawei map for one order, read from the static PasoDeParametros.json_estadosPedido, with
 * the driver's name, phone and photo on a card. Once the map is ready, onMapReady places either
 * home and shop markers or, for a shipment, origin and destination markers. It also starts a Timer
 * that asks the server for the driver's coordinates every DURATION milliseconds. Each answer goes
 * to mostrarVehiculosSerca, which paints the driver marker the first time and afterwards slides a
 * fresh marker from the old spot to the new one over ten seconds. The timer and the tarea flag are
 * shared between seguimientoConductor and onDestroy, which stops the polling.
 */
package com.vallevan.delivery.mrdelivery.activity.pedido;

import android.Manifest;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapFragment;
import com.huawei.hms.maps.MapsInitializer;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.json.JSON_ConductorCoordenadas;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdConductor;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.HabilitarGpsHuawei;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Permisos;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapsPedidoHuawei extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {
    /**
     * Created in seguimientoConductor once the map is ready, so it stays null if the map never
     * loads.
     */
    private Timer timer = null;
    /**
     * Last driver position received from the server; it is null until the first successful answer,
     * and mostrarVehiculosSerca uses that to tell the first paint from a move.
     */
    private LatLng ubicacionActual;
    /**
     * Cleared in onDestroy so that a poll already queued on the UI thread skips its request.
     */
    boolean tarea;
    /**
     * Holds the most recently painted driver marker; animateMarker replaces it on each move.
     */
    Marker marker;
    /**
     * Tracks whether the shipment detail panel is showing; onMapReady resets it to false while
     * hiding the panel, so the first tap in detalleEnvio opens it.
     */
    boolean visibleEnvios = false;
    private HuaweiMap mMap;

    Permisos permisos;
    Preferencias preferencias;

    /**
     * Polling period in milliseconds for scheduleAtFixedRate, taken from the tracking preference.
     */
    private Integer DURATION;

    FloatingActionButton fb_mi_ubicacion;

    HabilitarGpsHuawei habilitarGps;

    TextView nombre, celular;
    ImageView iv_perfil;

    /**
     * Holds the two fixed markers placed in onMapReady.
     */
    private List<Marker> mMarkers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so that the layout inflates
        // with it; any value other than "Claro" gives the dark theme.
        preferencias = new Preferencias(this);
        if ((preferencias.getTema().equals("Claro"))) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.maps_pedido_huawei);
        // MapFragment is a framework fragment, so it is added through the platform
        // FragmentManager; getMapAsync later hands the map to onMapReady.
        MapFragment mapFragment = MapFragment.newInstance();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.map, mapFragment).commit();

        MapsInitializer.setApiKey("YOUR_HUAWEI_MAPS_API_KEY");
        mapFragment.getMapAsync(this);

        iniciar();

        // seguimientoConductor uses this as the Timer period; a value of zero or less makes
        // scheduleAtFixedRate throw, and the catch in onMapReady then closes the screen.
        DURATION = preferencias.getTracking();

    }

    private void iniciar() {
        habilitarGps = new HabilitarGpsHuawei(this);
        // Asks the user to turn GPS on when it is off; the same check runs again on every recenter
        // tap.
        if (!habilitarGps.verificarGPS_Activo()) {
            habilitarGps.solicitarActivarGPS();
        }
        fb_mi_ubicacion = findViewById(R.id.fb_menumapa_ubicacion);
        nombre = findViewById(R.id.cardClienteNombre);
        celular = findViewById(R.id.cardClienteCelular);
        iv_perfil = findViewById(R.id.cardClienteImagen);

        // All driver data comes from the shared PasoDeParametros.json_estadosPedido, which must be
        // filled before this screen opens; the phone is shown as the country code, a space, then
        // the number.
        nombre.setText(PasoDeParametros.json_estadosPedido.getConductor().getNombre());
        celular.setText(PasoDeParametros.json_estadosPedido.getConductor().getCodigopais() + " " + PasoDeParametros.json_estadosPedido.getConductor().getTelefono());
        // The photo URL is the files base from preferences joined with the driver's photo path;
        // the placeholder shows while the image loads.
        Glide.with(this)
                .load(preferencias.getBaseArchivos() + PasoDeParametros.json_estadosPedido.getConductor().getFotografia())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into(iv_perfil);

        fb_mi_ubicacion.setOnClickListener(this);

        permisos = new Permisos(this);
        permisos.solicitarPermisos();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fb_menumapa_ubicacion) {
            getMyLocation();
        }
    }

    /**
     * Recenters the camera at zoom 15 on the device's last known position; if the provider has no
     * fix yet the location is null and the camera stays put, and any exception while building the
     * request is swallowed.
     */
    private void getMyLocation() {
        if (!habilitarGps.verificarGPS_Activo()) {
            habilitarGps.solicitarActivarGPS();
        }
        try {
            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            com.huawei.hmf.tasks.Task<Location> locationTask = fusedLocationProviderClient.getLastLocation();
            locationTask.addOnSuccessListener(this, location -> {
                if (location != null) {
                    double longitude = location.getLongitude();
                    double latitude = location.getLatitude();
                    LatLng ubicacion = new LatLng(latitude, longitude);
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ubicacion, 15));
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onMapReady(HuaweiMap huaweiMap) {
        // Any exception in this block, such as a coordinate string that does not parse as a
        // double, closes the screen through finish().
        try {
            mMap = huaweiMap;
            mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mrmap));
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.getUiSettings().setCompassEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);

            // Polling starts before the fixed markers are added; if a later step throws, finish()
            // leads to onDestroy, which cancels the timer.
            seguimientoConductor();

            mMarkers = new ArrayList<>();
            // No shipment data means a plain order, which gets home and shop markers with the
            // camera on the shop; otherwise the shipment branch fills the pickup and drop-off
            // texts and marks origin and destination.
            if (PasoDeParametros.json_estadosPedido.getEnvio() == null) {
                // Each drawable is scaled to 160 by 160 pixels without filtering before it becomes
                // a marker icon.
                int height = 160;
                int width = 160;
                BitmapDrawable bitmapdrawCasa = (BitmapDrawable) getResources().getDrawable(R.drawable.marker_casa);
                Bitmap bCasa = bitmapdrawCasa.getBitmap();
                Bitmap markerCasa = Bitmap.createScaledBitmap(bCasa, width, height, false);
                LatLng casa = new LatLng(Double.parseDouble(PasoDeParametros.json_estadosPedido.getLatitudpedido()), Double.parseDouble(PasoDeParametros.json_estadosPedido.getLongitudpedido()));
                mMarkers.add(mMap.addMarker(new MarkerOptions().position(casa).title("Domicilio")
                        .icon(BitmapDescriptorFactory.fromBitmap(markerCasa))));

                BitmapDrawable bitmapdrawComercio = (BitmapDrawable) getResources().getDrawable(R.drawable.marker_comercio);
                Bitmap bComercio = bitmapdrawComercio.getBitmap();
                Bitmap markerComercio = Bitmap.createScaledBitmap(bComercio, width, height, false);
                LatLng comercio = new LatLng(Double.parseDouble(PasoDeParametros.json_estadosPedido.getLatitudcomercio()), Double.parseDouble(PasoDeParametros.json_estadosPedido.getLongitudcomercio()));
                mMarkers.add(mMap.addMarker(new MarkerOptions().position(comercio).title("Comercio")
                        .icon(BitmapDescriptorFactory.fromBitmap(markerComercio))));

                // The camera looks at the shop at zoom 15, rotated 45 degrees and tilted 45
                // degrees.
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(comercio)
                        .zoom(15)
                        .bearing(45)
                        .tilt(45)
                        .build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            } else {
                TextView dondeRecogemos = findViewById(R.id.tv_envios_detalle_donde_recogemos_ubi);
                TextView dondeEntregamos = findViewById(R.id.tv_envios_detalle_donde_entregamos_ubi);
                dondeRecogemos.setText(PasoDeParametros.json_estadosPedido.getEnvio().getDireccionOrigen() + "\n" + PasoDeParametros.json_estadosPedido.getEnvio().getDetalleOrigen());
                dondeEntregamos.setText(PasoDeParametros.json_estadosPedido.getEnvio().getDireccionDestino() + "\n" + PasoDeParametros.json_estadosPedido.getEnvio().getDetalleDestino());
                final TextView tvOcultar = findViewById(R.id.tv_envio);
                final LinearLayout envios = findViewById(R.id.ll_envios);
                // The detail panel starts hidden behind its header text, and detalleEnvio toggles
                // it.
                visibleEnvios = false;
                tvOcultar.setVisibility(View.VISIBLE);
                envios.setVisibility(View.GONE);
                // Shipment pins are 150 wide by 160 high, narrower than the order pins.
                int height = 160;
                int width = 150;
                BitmapDrawable bitmapdrawDestino = (BitmapDrawable) getResources().getDrawable(R.drawable.punto_b);
                Bitmap bDestino = bitmapdrawDestino.getBitmap();
                Bitmap markerDestino = Bitmap.createScaledBitmap(bDestino, width, height, false);
                LatLng destino = new LatLng(Double.parseDouble(PasoDeParametros.json_estadosPedido.getEnvio().getLatitudDestino()), Double.parseDouble(PasoDeParametros.json_estadosPedido.getEnvio().getLongitudDestino()));
                // Titles in this branch are the free-text detail of each address, not fixed
                // labels.
                mMarkers.add(mMap.addMarker(new MarkerOptions().position(destino).title(PasoDeParametros.json_estadosPedido.getEnvio().getDetalleDestino())
                        .icon(BitmapDescriptorFactory.fromBitmap(markerDestino))));

                BitmapDrawable bitmapdrawOrigen = (BitmapDrawable) getResources().getDrawable(R.drawable.punto_a);
                Bitmap bOrigen = bitmapdrawOrigen.getBitmap();
                Bitmap markerOrigen = Bitmap.createScaledBitmap(bOrigen, width, height, false);
                LatLng origen = new LatLng(Double.parseDouble(PasoDeParametros.json_estadosPedido.getEnvio().getLatitudOrigen()), Double.parseDouble(PasoDeParametros.json_estadosPedido.getEnvio().getLongitudOrigen()));
                mMarkers.add(mMap.addMarker(new MarkerOptions().position(origen).title(PasoDeParametros.json_estadosPedido.getEnvio().getDetalleOrigen())
                        .icon(BitmapDescriptorFactory.fromBitmap(markerOrigen))));

                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(origen)
                        .zoom(15)
                        .bearing(45)
                        .tilt(45)
                        .build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }


            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;


            addMyLocation(true);
        } catch (Exception e) {
            finish();
        }
    }



    /**
     * The enable argument is applied only once ACCESS_FINE_LOCATION is held; without it the layer
     * is left as it was and a permission request with code 1 is shown instead.
     */
    private void addMyLocation(boolean enable) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(enable);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
    }


    /**
     * Behaves exactly like the back button.
     */
    public void salir(View v) {
        onBackPressed();
    }

    /**
     * Offers two ways to reach the driver: item 0 opens the dialer with the bare phone number, and
     * item 1 opens WhatsApp with the country code and number. Tapping outside does not dismiss the
     * dialog, and CANCELAR just closes it.
     */
    private void contactar() {
        final ArrayList<String> items = new ArrayList<>();
        items.add("Llamar");
        items.add("WhatsApp");

        new AlertDialog.Builder(this).setTitle("Elija una Opción:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                llamar(PasoDeParametros.json_estadosPedido.getConductor().getTelefono() + "");
                                break;
                            case 1:
                                // WhatsApp needs digits only, so the country code and phone are
                                // joined and the plus sign is dropped: "+34" and "600111222"
                                // become "34600111222".
                                String numero = (PasoDeParametros.json_estadosPedido.getConductor().getCodigopais() + PasoDeParametros.json_estadosPedido.getConductor().getTelefono()).replace("+", "").trim();
                                mensajeWhatssap(numero);
                                break;
                        }
                    }
                }).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();
    }

    /**
     * If no app can open the link, startActivity throws and the user sees a toast instead.
     */
    private void mensajeWhatssap(String celular) {
        try {
            Uri uriWhatssap = Uri.parse("https://api.whatsapp.com/send?phone=" + celular);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uriWhatssap);
            startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(this, "Función no disponible versión de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ACTION_DIAL only fills in the dialer, so no call permission is needed; an empty string shows
     * a hint toast instead.
     */
    private void llamar(String telefono) {
        if (!TextUtils.isEmpty(telefono)) {
            String callUri = "tel:" + telefono;
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(callUri)));
        } else {
            Toast.makeText(this, "Ingresa un número de teléfono", Toast.LENGTH_SHORT).show();
        }
    }

    public void contactar(View v) {
        contactar();
    }

    /**
     * A TimerTask runs on the Timer's background thread, so each tick hops to the UI thread before
     * checking tarea and sending the request; with a delay of 0, the first tick fires at once.
     */
    private void seguimientoConductor() {
        tarea = true;
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tarea) {
                            POJO_IdConductor jsonId = new POJO_IdConductor(PasoDeParametros.json_estadosPedido.getConductor().getId());
                            // Retrofit on Android delivers these callbacks on the main thread,
                            // which lets mostrarVehiculosSerca touch the map directly.
                            Cliente.getClient(preferencias.getBaseUrl()).ubicacionConductor(jsonId).enqueue(new Callback<Respuesta<JSON_ConductorCoordenadas>>() {
                                @Override
                                public void onResponse(Call<Respuesta<JSON_ConductorCoordenadas>> call, Response<Respuesta<JSON_ConductorCoordenadas>> response) {
                                    if (response.isSuccessful()) {
                                        // A null body, or coordinates that fail to parse, throw
                                        // here and are ignored; the next tick tries again.
                                        try {
                                            if (response.body().respuestaExitosa()) {
                                                mostrarVehiculosSerca(response.body().getData());
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }

                                // Network failures are dropped, and polling simply continues at
                                // the next tick.
                                @Override
                                public void onFailure(Call<Respuesta<JSON_ConductorCoordenadas>> call, Throwable t) {

                                }
                            });
                        }
                    }
                });
            }
        }, 0, DURATION);
    }

    /**
     * The first answer paints the driver marker at the received spot. Later answers are compared
     * with ubicacionActual: an unchanged position does nothing, while a new one removes the
     * current marker and lets animateMarker slide a new one from old to new before ubicacionActual
     * is updated.
     */
    private void mostrarVehiculosSerca(JSON_ConductorCoordenadas coordenadas) {
        if (ubicacionActual == null) {
            ubicacionActual = new LatLng(Double.parseDouble(coordenadas.getLatitud()), Double.parseDouble(coordenadas.getLongitud()));
            marker = pintarMarker(ubicacionActual);
            marker.showInfoWindow();
        } else {
            LatLng ub = new LatLng(Double.parseDouble(coordenadas.getLatitud()), Double.parseDouble(coordenadas.getLongitud()));
            // LatLng equality compares latitude and longitude, so repeated identical coordinates
            // cause no redraw.
            if (!ub.equals(ubicacionActual)) {
                if (marker != null) {
                    marker.remove();
                }
                animateMarker(ubicacionActual, ub, false);
                ubicacionActual = ub;
            }
        }
    }

    /**
     * Adds a new driver marker on every call, titled "Mr. Conductor", with the icon scaled to 160
     * by 160 pixels; the caller keeps or removes it.
     */
    public Marker pintarMarker(LatLng ubicacion) {
        int height = 160;
        int width = 160;
        BitmapDrawable bitmapdrawConductor = (BitmapDrawable) getResources().getDrawable(R.drawable.marker_conductor);
        Bitmap bConductor = bitmapdrawConductor.getBitmap();
        Bitmap markerConductor = Bitmap.createScaledBitmap(bConductor, width, height, false);
        return mMap.addMarker(new MarkerOptions().position(ubicacion).title("Mr. Conductor")
                .icon(BitmapDescriptorFactory.fromBitmap(markerConductor)));
    }

    /**
     * Paints a fresh marker at startPosition and moves it toward toPosition over 10000 ms,
     * stepping on a main-thread Handler. hideMarker decides whether it ends hidden or visible, and
     * mostrarVehiculosSerca always passes false.
     */
    public void animateMarker(final LatLng startPosition, final LatLng toPosition, final boolean hideMarker) {
        marker = pintarMarker(startPosition);
        // The slide moves its own marker, so a newer slide started meanwhile keeps its own.
        final Marker animado = marker;
        marker.showInfoWindow();
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // t is the elapsed time over ten seconds: after 2500 ms t is 0.25, so the marker
                // sits a quarter of the way from start to target.
                float t = interpolator.getInterpolation((float) elapsed / 10000);
                // Each coordinate is blended separately: with t at 0.25, a start latitude of 10
                // and a target of 12 give 10.5.
                double lng = t * toPosition.longitude + (1 - t) * startPosition.longitude;
                double lat = t * toPosition.latitude + (1 - t) * startPosition.latitude;
                animado.setPosition(new LatLng(lat, lng));
                // At one step about every 16 ms, the slide takes roughly 625 steps.
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        animado.setVisible(false);
                    } else {
                        animado.setVisible(true);
                    }
                }
            }
        });
    }


    /**
     * Toggles the shipment panel and swaps the arrow on its header text; the panel and the text
     * view are looked up again on every tap.
     */
    public void detalleEnvio(View v) {
        final LinearLayout envios = findViewById(R.id.ll_envios);
        final TextView tvOcultar = findViewById(R.id.tv_envio);
        visibleEnvios = !visibleEnvios;
        if (visibleEnvios) {
            envios.setVisibility(View.VISIBLE);
            tvOcultar.setText("Detalles del envío 🔼");
        } else {
            envios.setVisibility(View.GONE);
            tvOcultar.setText("Detalles del envío 🔽");
        }
    }

    @Override
    protected void onDestroy() {
        // Polling the driver's position stops with the map.
        tarea = false;
        // The timer is null when the map never became ready, so there is nothing to cancel.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }
}
