/*
 * Lets the user choose one end of a delivery order on a Google Map and checks that point against
 * the server's coverage. A stored shipment mode (values 1 to 4) decides whether the screen edits
 * the origin (1, 3) or the destination (2, 4); in destination modes the origin already held by the
 * shared order object is drawn as a fixed marker. Map taps and the GPS fix set `ubicacionActual`
 * and fill the address through reverse geocoding. Confirming validates the form, copies the data
 * into the shared order, and sends the points to the rate endpoint. Only an accepted in-range
 * answer stores distance, cost and times and closes the screen.
 */
package com.vallevan.delivery.mrdelivery.activity.envios;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialogListener;
import com.vallevan.delivery.mrdelivery.json.JSON_EnvioTarifa;
import com.vallevan.delivery.mrdelivery.pojo.POJO_PedidoEnvio;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.MrDeliveryService;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.GPSTracker;
import com.vallevan.delivery.mrdelivery.utilis.HabilitarGps;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;
import com.vallevan.delivery.mrdelivery.utilis.ToastMensaje;
import com.vallevan.delivery.mrdelivery.utilis.WorkaroundMapFragment;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so that `onMapReady` receives the map requested in `onCreate`; all
 * marker, camera and click wiring waits for that callback.
 */
public class EnviosDondeRecogemos extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Form fields read by `validar` and copied into the shared order by `confirmarDonde`;
     * `et_envio_ubicacion_telefono` is hidden and not required in mode 3.
     */
    EditText et_envio_ubicacion_direccion, et_envio_ubicacion_detalle,
            et_envio_ubicacion_telefono, et_envio_ubicacion_nota_repartidor;

    /**
     * Null until `onMapReady` runs; the click listener, `MyLocation` and the response callback all
     * call into it.
     */
    private GoogleMap mMap;
    ProgressDialog progressDialog;
    /**
     * Shared order object obtained from `getInstance()` in `iniciar`; this screen writes either
     * its origin or its destination fields, and in modes 2 and 4 reads the origin coordinates
     * stored earlier.
     */
    POJO_PedidoEnvio pojo_pedidoEnvio;
    Preferencias preferencias;
    /**
     * The point currently chosen for this screen. Null means nothing is chosen yet, and `validar`
     * rejects that; it is set by a map tap or, in modes 1 and 3, by the GPS fix, and it is reset
     * to null when the server reports the point as out of range.
     */
    LatLng ubicacionActual;
    GPSTracker gpsTracker;
    HabilitarGps habilitarGps;
    ToastMensaje toastMensaje;
    ScrollView nestedScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envios_donde_recogemos);

        nestedScrollView	= findViewById(R.id.ns_detalle);
        // Evita que el ScrollView intercepte los gestos sobre el mapa
        ((WorkaroundMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                .setListener(new WorkaroundMapFragment.OnTouchListener() {
                    @Override
                    public void onTouch() {
                        nestedScrollView.requestDisallowInterceptTouchEvent(true);
                    }
                });


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // `onMapReady` reads `preferencias` and `pojo_pedidoEnvio`, and both are created here; the
        // map callback is delivered after `onCreate` returns, so these fields are already set when
        // it arrives.
        iniciar();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in `iniciar`, closes this screen without saving anything
        // to the order.
        if (id == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Applies the custom style kept in the raw resource `mrmap` before any markers are added.
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mrmap));

        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setTiltGesturesEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        // In destination modes the origin is parsed from the strings saved in the shared order, so
        // an earlier screen must have set it; a non-numeric or null value makes `parseDouble`
        // throw here.
        if (preferencias.getEnvio() == 2 || preferencias.getEnvio() == 4){
            Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.envio_origen)).getBitmap();
            // Every marker in this class uses the same bitmap scaled to 80 by 160 pixels, without
            // filtering.
            Bitmap smallMarker = Bitmap.createScaledBitmap(icon, 80, 160, false);
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(pojo_pedidoEnvio.getLatitudOrigen()),
                            Double.parseDouble(pojo_pedidoEnvio.getLongitudOrigen())))
                    .title("Origen").icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
        }

        // Each tap replaces the chosen point: the map is cleared and the markers are redrawn, so
        // only one chosen marker is ever on screen.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                ubicacionActual = latLng;
                // `clear` also removes the fixed origin marker, which is why the destination
                // branch below adds it again.
                mMap.clear();


                // Origin modes draw a single "Origen" marker at the tapped point.
                if (preferencias.getEnvio() == 1 ||
                preferencias.getEnvio() == 3){
                    Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.envio_origen)).getBitmap();
                    Bitmap smallMarker = Bitmap.createScaledBitmap(icon, 80, 160, false);
                    mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title("Origen").icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
                    // The address field is overwritten with the geocoded street part; if
                    // `getDireccion` returns "", the field is left empty and `validar` will ask
                    // for it.
                    et_envio_ubicacion_direccion.setText(getDireccion(ubicacionActual.latitude, ubicacionActual.longitude));


                }else if (preferencias.getEnvio() == 2 || preferencias.getEnvio() == 4){

                    // Destination modes redraw the stored origin first and then put the "Destino"
                    // marker at the tapped point.
                    Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.envio_origen)).getBitmap();
                    Bitmap smallMarker = Bitmap.createScaledBitmap(icon, 80, 160, false);
                    mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(pojo_pedidoEnvio.getLatitudOrigen()),
                                    Double.parseDouble(pojo_pedidoEnvio.getLongitudOrigen())))
                            .title("Origen").icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));

                    Bitmap iconDestino = ((BitmapDrawable) getResources().getDrawable(R.drawable.envio_destino)).getBitmap();
                    Bitmap smallMarkerDestino = Bitmap.createScaledBitmap(iconDestino, 80, 160, false);
                    mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title("Destino").icon(BitmapDescriptorFactory.fromBitmap(smallMarkerDestino)));
                    et_envio_ubicacion_direccion.setText(getDireccion(ubicacionActual.latitude, ubicacionActual.longitude));
                }
            }
        });

        // Turns on the blue my-location layer when the fine-location permission is already
        // granted; otherwise it only asks for the permission.
        addMyLocation(true);

        // Centres the camera on the current GPS fix and, in origin modes, preselects it.
        MyLocation();

    }


    /**
     * Reverse-geocodes a coordinate into a short street text. It asks the Geocoder for at most one
     * result, takes its first address line and keeps the text before the first comma: "Calle 5
     * 123, Centro, Ciudad" gives "Calle 5 123". It returns "" when either coordinate is exactly 0,
     * when no address is found, or when the Geocoder throws IOException.
     */
    public String getDireccion(double lat, double lon) {
        String DireccionDestino = "";

        if (lat != 0 && lon != 0) {
            try {
                List<Address> listaAddresses = new Geocoder(this, Locale.getDefault()).getFromLocation(lat, lon, 1);
                if (!listaAddresses.isEmpty()) {
                    // Splitting a line that has no comma returns the whole line as element 0, so
                    // this index is always present.
                    DireccionDestino = listaAddresses.get(0).getAddressLine(0).split(",")[0];
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return DireccionDestino;
    }

    /**
     * `bo` is passed straight to `setMyLocationEnabled`; the permission request uses request code
     * 1.
     */
    private void addMyLocation(boolean bo) {

        // The check must come first because `setMyLocationEnabled` needs location permission to be
        // granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(bo);
        } else {
            // Demanda permisos de localización
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
    }



    /**
     * Sets up the toolbar, helpers and views, then adapts the title and hint to the shipment mode.
     * It must run before `onMapReady`, which reads the fields set here.
     */
    private void iniciar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        preferencias = new Preferencias(this);
        // The same instance is shared with the other shipment screens, so values written here
        // remain visible after this activity finishes.
        pojo_pedidoEnvio    = POJO_PedidoEnvio.getInstance();

        habilitarGps = new HabilitarGps(this);
        gpsTracker = new GPSTracker(this);
        toastMensaje = new ToastMensaje(this);

        et_envio_ubicacion_direccion	= findViewById(R.id.et_envio_ubicacion_direccion);
        et_envio_ubicacion_telefono		= findViewById(R.id.et_envio_ubicacion_telefono);
        TextView tv_envio_ubicacion_telefono		= findViewById(R.id.tv_envio_ubicacion_telefono);
        TextInputLayout til_envio_ubicacion_telefono		= findViewById(R.id.til_envio_ubicacion_telefono);


        // Each of the modes 1 to 4 gets its own title and hint; any other value keeps the layout
        // defaults.
        switch (preferencias.getEnvio()){
            case 1:
                toolbar.setTitle("¿Dónde recogemos?");
                et_envio_ubicacion_direccion.setHint("Dirección donde se recogerá");
                break;
            case 2:
                toolbar.setTitle("¿Dónde entregamos?");
                et_envio_ubicacion_direccion.setHint("Dirección donde se entregará");
                break;
            case 3:
                // Mode 3 hides the phone input together with its layout and label, which matches
                // `validar` skipping the phone check for this mode.
                til_envio_ubicacion_telefono.setVisibility(View.GONE);
                et_envio_ubicacion_telefono.setVisibility(View.GONE);
                tv_envio_ubicacion_telefono.setVisibility(View.GONE);
                toolbar.setTitle("¿Dónde compramos?");
                et_envio_ubicacion_direccion.setHint("Dirección donde se comprará");


                break;
            case 4:
                toolbar.setTitle("¿Dónde llevamos?");
                et_envio_ubicacion_direccion.setHint("Dirección donde se llevará");
                break;
        }


        // Asks the user to turn on GPS at startup; `MyLocation` checks again when the map is
        // ready.
        if(!habilitarGps.verificarGPS_Activo()){
            habilitarGps.solicitarActivarGPS();
        }

        et_envio_ubicacion_detalle = findViewById(R.id.et_envio_ubicacion_detalle);
        et_envio_ubicacion_nota_repartidor = findViewById(R.id.et_envio_ubicacion_nota_repartidor);
    }

    /**
     * Without a GPS fix the camera is not moved and nothing is preselected. In destination modes
     * the camera moves but `ubicacionActual` stays null until the user taps.
     */
    private void MyLocation(){
        if(habilitarGps.verificarGPS_Activo()){
            if(gpsTracker.getLocation() != null){
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(gpsTracker.getLocation().getLatitude(),
                                gpsTracker.getLocation().getLongitude())).zoom(15).tilt(20).build();
                // Animates over 1500 ms to zoom 15 with a 20-degree tilt.
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1500, null);
                // Only origin modes treat the current position as the chosen point, giving it a
                // marker and an address right away.
                if (preferencias.getEnvio() == 1 || preferencias.getEnvio() == 3) {
                    ubicacionActual = new LatLng(gpsTracker.getLocation().getLatitude(),
                            gpsTracker.getLocation().getLongitude());
                    Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.envio_origen)).getBitmap();
                    Bitmap smallMarker = Bitmap.createScaledBitmap(icon, 80, 160, false);
                    mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(gpsTracker.getLocation().getLatitude(),
                                    gpsTracker.getLocation().getLongitude()))
                            .title("Origen").icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
                    et_envio_ubicacion_direccion.setText(getDireccion(gpsTracker.getLocation().getLatitude(),
                            gpsTracker.getLocation().getLongitude()));
                }
            }
        }else{
            // GPS is off, so the user is asked to enable it instead of the camera being moved.
            habilitarGps.solicitarActivarGPS();
        }
    }

    /**
     * Click handler for the confirm button. It stops at the first failed check in `validar`, then
     * copies the trimmed form values and the chosen coordinates into the shared order before the
     * server check.
     */
    public void confirmarDonde(View v) {
        if (!validar()){ return;}
        if (preferencias.getEnvio() == 1 || preferencias.getEnvio() == 3) {
            pojo_pedidoEnvio.setDireccionOrigen(et_envio_ubicacion_direccion.getText().toString().trim());
            pojo_pedidoEnvio.setDetalleOrigen(et_envio_ubicacion_detalle.getText().toString().trim());
            pojo_pedidoEnvio.setTelefonoOrigen(et_envio_ubicacion_telefono.getText().toString().trim());
            pojo_pedidoEnvio.setNotaOrigen(et_envio_ubicacion_nota_repartidor.getText().toString().trim());
            // Coordinates are stored as their decimal string form, the same form `onMapReady`
            // parses back with `parseDouble`.
            pojo_pedidoEnvio.setLatitudOrigen(ubicacionActual.latitude+"");
            pojo_pedidoEnvio.setLongitudOrigen(ubicacionActual.longitude+"");
            // For an origin only the destination arguments are sent as empty strings.
            validarUbicacion(pojo_pedidoEnvio.getLatitudOrigen(), pojo_pedidoEnvio.getLongitudOrigen(), "", "");
        } else if (preferencias.getEnvio() == 2 || preferencias.getEnvio() == 4) {
            pojo_pedidoEnvio.setDireccionDestino(et_envio_ubicacion_direccion.getText().toString().trim());
            pojo_pedidoEnvio.setDetalleDestino(et_envio_ubicacion_detalle.getText().toString().trim());
            pojo_pedidoEnvio.setTelefonoDestino(et_envio_ubicacion_telefono.getText().toString().trim());
            pojo_pedidoEnvio.setNotaDestino(et_envio_ubicacion_nota_repartidor.getText().toString().trim());
            pojo_pedidoEnvio.setLatitudDestino(ubicacionActual.latitude+"");
            pojo_pedidoEnvio.setLongitudDestino(ubicacionActual.longitude+"");
            // For a destination the origin saved earlier is sent together with the new point, so
            // the server can check the whole route.
            validarUbicacion(pojo_pedidoEnvio.getLatitudOrigen(), pojo_pedidoEnvio.getLongitudOrigen(),
                             pojo_pedidoEnvio.getLatitudDestino(), pojo_pedidoEnvio.getLongitudDestino());
        }

    }

    /**
     * Asks the server whether the points are served in the current city and what the trip costs.
     * It shows a progress dialog, sends the request asynchronously with Retrofit and handles the
     * answer on the callback; the dialog is dismissed on every path.
     */
    private void validarUbicacion(String latitudOrigen, String longitudOrigen, String latitudDestino, String longitudDestino) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();
        // The Retrofit service is built from the base URL held in preferences.
        MrDeliveryService mrDeliveryService = Cliente.getClient(preferencias.getBaseUrl());

        System.out.println("PojoTarifa "+
                preferencias.getIdCiudad()+ "  "+
                pojo_pedidoEnvio.getLatitudOrigen() + "  "+
                pojo_pedidoEnvio.getLongitudOrigen()+ "  "+
                pojo_pedidoEnvio.getLatitudDestino()+ "  "+
                pojo_pedidoEnvio.getLongitudDestino());

        Call<Respuesta<JSON_EnvioTarifa>> call = mrDeliveryService.verificarRango(preferencias.getIdCiudad(),
                latitudOrigen, longitudOrigen, latitudDestino, longitudDestino);

        // `enqueue` returns immediately; the result comes back in `onResponse` or `onFailure`.
        call.enqueue(new Callback<Respuesta<JSON_EnvioTarifa>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_EnvioTarifa>> call, Response<Respuesta<JSON_EnvioTarifa>> response) {
                // A non-2xx HTTP status skips the body entirely and shows a generic retry message.
                if (response.isSuccessful()) {
                    try {
                        Respuesta<JSON_EnvioTarifa> envioTarifaRespuesta = response.body();
                        // The wrapper's own success flag is separate from the HTTP status; when it
                        // is false, the server message is shown and nothing changes.
                        if (envioTarifaRespuesta.respuestaExitosa()) {
                            System.out.println(envioTarifaRespuesta.getData().getVerificacion()+ " respueatedrango");
                            // Both conditions must hold: verification must be true and the tariff
                            // must not be the value -1.0. For example, verification true with a
                            // tariff of -1.0 still counts as out of coverage.
                            if (envioTarifaRespuesta.getData().getVerificacion() &&
                                envioTarifaRespuesta.getData().getTarifa().doubleValue()!=-1.0) {
                                System.out.println(envioTarifaRespuesta.getData().toString()+"verifiacionrango");

                                // All numbers are stored as strings through concatenation; a null
                                // value is stored as the text "null".
                                pojo_pedidoEnvio.setDistancia(envioTarifaRespuesta.getData().getDistancia()+"");
                                pojo_pedidoEnvio.setCostoEnvio(envioTarifaRespuesta.getData().getTarifa()+"");
                                pojo_pedidoEnvio.setFactorEnvio(envioTarifaRespuesta.getData().getFactor()+"");
                                pojo_pedidoEnvio.setTiempoMin(envioTarifaRespuesta.getData().getTiempoMin()+"");
                                pojo_pedidoEnvio.setTiempoMax(envioTarifaRespuesta.getData().getTiempoMax()+"");
                                // Returns to the previous screen only after the order has been
                                // filled with the rate data.
                                onBackPressed();
                            } else {
                                // Out of range: the chosen point, the address and every marker are
                                // cleared, so the user must pick a new point before `validar`
                                // passes again.
                                ubicacionActual = null;
                                et_envio_ubicacion_direccion.setText("");
                                mMap.clear();
                                // The positive button only closes the alert; nothing else is
                                // changed.
                                new RonaldAlertDialog.Builder(EnviosDondeRecogemos.this)
                                        .setTitle("Aviso")
                                        .setMessage("Fuera de cobertura\nCambiar ubicación")
                                        .setPositiveBtnText("Aceptar")
                                        .setAnimation(Animacion.POP).isCancellable(true)
                                        .setIcon(R.drawable.ic_ubicacion, Icono.Visible)
                                        .OnPositiveClicked(new RonaldAlertDialogListener() {
                                            @Override
                                            public void OnClick() {
                                            }
                                        })
                                        .build();
                            }
                        } else {
                            toastMensaje.msj(envioTarifaRespuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        // Any exception, such as a null body or null data, is shown as its
                        // `toString` text. It is caught so that the dismiss below still runs.
                        toastMensaje.msj(e.toString());
                    }
                } else {
                    toastMensaje.msj("Error, intente nuevamente");
                }
                // Placed after the try/catch so the dialog closes on every response branch.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_EnvioTarifa>> call, Throwable t) {
                // Network or conversion failures get the same generic message as HTTP errors.
                toastMensaje.msj("Error, intente nuevamente");
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Checks the fields in screen order and flags only the first empty one with an error and
     * focus. A field fails only if its text is exactly ""; trimming happens later, in
     * `confirmarDonde`.
     */
    private boolean validar() {
        if(et_envio_ubicacion_direccion.getText().toString().equals("")){
            et_envio_ubicacion_direccion.setError("Ingresar");
            et_envio_ubicacion_direccion.requestFocus();
            return false;
        }

        if(et_envio_ubicacion_detalle.getText().toString().equals("")){
            et_envio_ubicacion_detalle.setError("Ingresar");
            et_envio_ubicacion_detalle.requestFocus();
            return false;
        }

        // The phone is required in every mode except 3, where `iniciar` hides it.
        if(et_envio_ubicacion_telefono.getText().toString().equals("") && preferencias.getEnvio()!=3){
            et_envio_ubicacion_telefono.setError("Ingresar");
            et_envio_ubicacion_telefono.requestFocus();
            return false;
        }
        if(et_envio_ubicacion_nota_repartidor.getText().toString().equals("")){
            et_envio_ubicacion_nota_repartidor.setError("Ingresar");
            et_envio_ubicacion_nota_repartidor.requestFocus();
            return false;
        }
        // Checked last, so missing text fields are reported before the missing map point, which is
        // shown as a toast instead of a field error.
        if(ubicacionActual == null){
            toastMensaje.msj("Registrar ubicación en el mapa");
            return false;
        }
        return true;
    }
}
