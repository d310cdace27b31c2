/*
 * Lets the user pick one point of a delivery order on a Huawei map, fill in its contact details
 * and check with the server that the point lies inside the service area. The mode from
 * Preferencias.getEnvio decides the point's role: in modes 1 and 3 the point is the origin, and in
 * modes 2 and 4 it is the destination, with the stored origin kept on the map. A map tap or the
 * GPS fix sets ubicacionActual and fills the address field by reverse geocoding. confirmarDonde
 * then checks the form, copies the values into the shared POJO_PedidoEnvio instance and calls
 * validarUbicacion. On success that call stores the fare data and leaves the screen; when the
 * point is out of range it clears the choice instead.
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

import com.google.android.material.textfield.TextInputLayout;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapFragment;
import com.huawei.hms.maps.MapsInitializer;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.MarkerOptions;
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

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnviosDondeRecogemosHuawei extends AppCompatActivity implements OnMapReadyCallback {
    ScrollView nestedScrollView;
    private HuaweiMap mMap;
    GPSTracker gpsTracker;
    HabilitarGps habilitarGps;
    Preferencias preferencias;
    EditText et_envio_ubicacion_direccion, et_envio_ubicacion_detalle, et_envio_ubicacion_telefono, et_envio_ubicacion_nota_repartidor;
    /**
     * The point currently chosen on the map. It stays null until a tap or the GPS fix sets it, and
     * is reset to null when the server reports the point out of range, so validar blocks
     * confirming until a new point is picked.
     */
    LatLng ubicacionActual;
    ToastMensaje toastMensaje;
    /**
     * The shared order object obtained in iniciar. This screen reads the stored origin from it and
     * writes either the origin or the destination fields, depending on the mode.
     */
    POJO_PedidoEnvio pojo_pedidoEnvio;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envios_donde_recogemos_huawei);
        nestedScrollView = findViewById(R.id.ns_detalle);
        //Mapa Huawei
        MapFragment mapFragment = MapFragment.newInstance();
        getFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        MapsInitializer.setApiKey("YOUR_HMS_API_KEY");
        // The map arrives later through onMapReady, which reads preferencias and pojo_pedidoEnvio;
        // iniciar below sets both of these during onCreate.
        mapFragment.getMapAsync(this);
        iniciar();
    }

    //Para la toolbar return
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                // The toolbar's home arrow closes this screen without saving anything.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(HuaweiMap map) {

        mMap = map;
        //Estilos del mapa
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mrmap));

        //Controles de zoom, brújula, etc
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setTiltGesturesEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        // In destination modes the origin chosen earlier is drawn from the coordinates stored as
        // strings in the order object, so they must parse as doubles.
        if (preferencias.getEnvio() == 2 || preferencias.getEnvio() == 4) {
            // Each marker icon is the drawable scaled to 80 by 160 pixels.
            Bitmap bitmapOrigen = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.envio_origen)).getBitmap(), 80, 160, false);
            mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(pojo_pedidoEnvio.getLatitudOrigen()), Double.parseDouble(pojo_pedidoEnvio.getLongitudOrigen()))).title("Origen").icon(BitmapDescriptorFactory.fromBitmap(bitmapOrigen)));
        }

        //Marcador de la ubicación elegida en el mapa
        mMap.setOnMapClickListener(new HuaweiMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                ubicacionActual = latLng;
                // Clearing removes every marker, so in modes 2 and 4 the origin marker has to be
                // added again below next to the new destination marker.
                mMap.clear();
                // Modes 1 and 3 place only an origin marker at the tapped point. Any other mode
                // value leaves the map empty after the tap, although ubicacionActual is still
                // updated.
                if (preferencias.getEnvio() == 1 || preferencias.getEnvio() == 3) {
                    Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.envio_origen)).getBitmap(), 80, 160, false);
                    mMap.addMarker(new MarkerOptions().position(latLng).title("Origen").icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                    et_envio_ubicacion_direccion.setText(getDireccion(latLng.latitude, latLng.longitude));
                } else if (preferencias.getEnvio() == 2 || preferencias.getEnvio() == 4) {
                    Bitmap bitmapOrigen = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.envio_origen)).getBitmap(), 80, 160, false);
                    mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(pojo_pedidoEnvio.getLatitudOrigen()), Double.parseDouble(pojo_pedidoEnvio.getLongitudOrigen()))).title("Origen").icon(BitmapDescriptorFactory.fromBitmap(bitmapOrigen)));

                    Bitmap bitmapDestino = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.envio_destino)).getBitmap(), 80, 160, false);
                    mMap.addMarker(new MarkerOptions().position(latLng).title("Destino").icon(BitmapDescriptorFactory.fromBitmap(bitmapDestino)));
                    et_envio_ubicacion_direccion.setText(getDireccion(latLng.latitude, latLng.longitude));
                }
            }
        });

        // Turns on the my-location layer, or asks for fine location permission if it has not been
        // granted.
        addMyLocation(true);

        // Centers the camera on the device and, in origin modes, preselects that position.
        MyLocation();
    }

    /**
     * Reverse-geocodes a point to a short street label made of the first comma-separated part of
     * the first address line. For example, an address line "Av. Lima 123, Centro, Peru" gives "Av.
     * Lima 123". The result is "" when either coordinate is exactly 0.0, when the geocoder finds
     * no address, or when it throws IOException.
     */
    public String getDireccion(double latitud, double longitud) {

        Geocoder geocoder;
        String ESTADO = "";
        if (latitud != 0.0 && longitud != 0.0) {
            try {
                geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> direccion = geocoder.getFromLocation(latitud, longitud, 1);
                // Asking for at most one result means only the first address is ever used.
                if (!direccion.isEmpty()) {
                    Address DirCalle = direccion.get(0);
                    String[] DirFull = DirCalle.getAddressLine(0).split(",");
                    ESTADO = DirFull[0];
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ESTADO;
    }

    private void addMyLocation(boolean isEnable) {
        // Permission is checked with request code 1. When it is missing, the request is shown and
        // the my-location layer is not enabled on this call.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(isEnable);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
    }

    private void iniciar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the back arrow that onOptionsItemSelected handles as finish.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//Habilitar la toolbar
        getSupportActionBar().setHomeButtonEnabled(true);//Habilitar el return

        preferencias = new Preferencias(this);
        pojo_pedidoEnvio = POJO_PedidoEnvio.getInstance();

        habilitarGps = new HabilitarGps(this);
        gpsTracker = new GPSTracker(this);

        toastMensaje = new ToastMensaje(this);

        et_envio_ubicacion_direccion = findViewById(R.id.et_envio_ubicacion_direccion);
        et_envio_ubicacion_telefono = findViewById(R.id.et_envio_ubicacion_telefono);
        TextView tv_envio_ubicacion_telefono = findViewById(R.id.tv_envio_ubicacion_telefono);
        TextInputLayout til_envio_ubicacion_telefono = findViewById(R.id.til_envio_ubicacion_telefono);

        // Sets the title and address hint for each mode. Mode 3 also hides the phone field and its
        // labels, which is why validar skips the phone check in that mode.
        switch (preferencias.getEnvio()) {
            case 1:
                toolbar.setTitle("¿Dónde recogemos?");
                et_envio_ubicacion_direccion.setHint("Dirección donde se recogerá");
                break;
            case 2:
                et_envio_ubicacion_direccion.setHint("Dirección donde se entregará");
                toolbar.setTitle("¿Dónde entregamos?");
                break;
            case 3:
                til_envio_ubicacion_telefono.setVisibility(View.GONE);
                et_envio_ubicacion_telefono.setVisibility(View.GONE);
                tv_envio_ubicacion_telefono.setVisibility(View.GONE);
                et_envio_ubicacion_direccion.setHint("Dirección donde se comprará");
                toolbar.setTitle("¿Dónde compramos?");
                break;
            case 4:
                et_envio_ubicacion_direccion.setHint("Dirección donde se llevará");
                toolbar.setTitle("¿Dónde llevamos?");
        }
        // Asks the user to turn GPS on at startup if it is off. MyLocation checks again once the
        // map is ready.
        if (!habilitarGps.verificarGPS_Activo()) {//si el gps esta desactivado se pide activarlo
            habilitarGps.solicitarActivarGPS();
        }

        et_envio_ubicacion_detalle = findViewById(R.id.et_envio_ubicacion_detalle);
        et_envio_ubicacion_nota_repartidor = findViewById(R.id.et_envio_ubicacion_nota_repartidor);
    }

    private void MyLocation() {
        // If GPS is on but no fix is available yet, nothing happens: the camera stays put and no
        // point is preselected.
        if (habilitarGps.verificarGPS_Activo()) {
            if (gpsTracker.getLocation() != null) {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(gpsTracker.getLocation().getLatitude(), gpsTracker.getLocation().getLongitude()))      // Sets the center of the map to location user
                        .zoom(15)                   // Sets the zoom
                        .tilt(20)                   // Sets the tilt of the camera
                        .build();                   // Creates a CameraPosition from the builder

                // Animates the camera to zoom 15 and tilt 20 over 1500 ms with no completion
                // callback.
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1500, null);


                // Only origin modes take the device position as the chosen point, with its marker
                // and address. Destination modes just move the camera, so the user must tap to
                // choose the destination.
                if (preferencias.getEnvio() == 1 || preferencias.getEnvio() == 3) {
                    ubicacionActual = new LatLng(gpsTracker.getLocation().getLatitude(), gpsTracker.getLocation().getLongitude());

                    Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.envio_origen)).getBitmap(), 80, 160, false);
                    mMap.addMarker(new MarkerOptions().position(new LatLng(gpsTracker.getLocation().getLatitude(), gpsTracker.getLocation().getLongitude())).title("Origen").icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                    et_envio_ubicacion_direccion.setText(getDireccion(gpsTracker.getLocation().getLatitude(), gpsTracker.getLocation().getLongitude()));
                }
            }
        } else {
            habilitarGps.solicitarActivarGPS();
        }
    }

    /**
     * Runs only when validar passes, so ubicacionActual is non-null when its coordinates are read
     * below.
     */
    public void confirmarDonde(View view) {
        if (!validar()) {
            return;
        }
        if (preferencias.getEnvio() == 1 || preferencias.getEnvio() == 3) {
            pojo_pedidoEnvio.setDireccionOrigen(et_envio_ubicacion_direccion.getText().toString().trim());
            pojo_pedidoEnvio.setDetalleOrigen(et_envio_ubicacion_detalle.getText().toString().trim());
            pojo_pedidoEnvio.setTelefonoOrigen(et_envio_ubicacion_telefono.getText().toString().trim());
            pojo_pedidoEnvio.setNotaOrigen(et_envio_ubicacion_nota_repartidor.getText().toString().trim());

            // Coordinates are stored as decimal strings by concatenating them with an empty
            // string.
            pojo_pedidoEnvio.setLatitudOrigen(ubicacionActual.latitude + "");
            pojo_pedidoEnvio.setLongitudOrigen(ubicacionActual.longitude + "");
            // An origin check sends empty destination coordinates, so the server call covers the
            // origin alone.
            validarUbicacion(pojo_pedidoEnvio.getLatitudOrigen(), pojo_pedidoEnvio.getLongitudOrigen(), "", "");
        } else if (preferencias.getEnvio() == 2 || preferencias.getEnvio() == 4) {
            pojo_pedidoEnvio.setDireccionDestino(et_envio_ubicacion_direccion.getText().toString().trim());
            pojo_pedidoEnvio.setDetalleDestino(et_envio_ubicacion_detalle.getText().toString().trim());
            pojo_pedidoEnvio.setTelefonoDestino(et_envio_ubicacion_telefono.getText().toString().trim());
            pojo_pedidoEnvio.setNotaDestino(et_envio_ubicacion_nota_repartidor.getText().toString().trim());
            pojo_pedidoEnvio.setLatitudDestino(ubicacionActual.latitude + "");
            pojo_pedidoEnvio.setLongitudDestino(ubicacionActual.longitude + "");
            // A destination check sends both the stored origin and the new destination, so the
            // server can judge the whole route.
            validarUbicacion(pojo_pedidoEnvio.getLatitudOrigen(), pojo_pedidoEnvio.getLongitudOrigen(), pojo_pedidoEnvio.getLatitudDestino(), pojo_pedidoEnvio.getLongitudDestino());

        }

    }

    /**
     * Sends the city id and the coordinates to the range check and keeps a progress dialog open
     * until a reply or a failure arrives. Every branch of onResponse reaches the dismiss call,
     * because exceptions inside it are caught and shown as a toast.
     */
    private void validarUbicacion(String latOrigen, String longOrigen, String latDestino, String longDestino) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();
        MrDeliveryService mrDeliveryService = Cliente.getClient(preferencias.getBaseUrl());

        System.out.println("PojoTarifa " + preferencias.getIdCiudad() + "  " + pojo_pedidoEnvio.getLatitudOrigen() + "  " + pojo_pedidoEnvio.getLongitudOrigen() + "  " + pojo_pedidoEnvio.getLatitudDestino() + "  " + pojo_pedidoEnvio.getLongitudDestino());
        Call<Respuesta<JSON_EnvioTarifa>> call = mrDeliveryService.verificarRango(preferencias.getIdCiudad(), latOrigen, longOrigen, latDestino, longDestino);
        call.enqueue(new Callback<Respuesta<JSON_EnvioTarifa>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_EnvioTarifa>> call, Response<Respuesta<JSON_EnvioTarifa>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<JSON_EnvioTarifa> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            System.out.println(respuesta.getData().getVerificacion() + " respueatedrango");

                            // The point is accepted only when the server reports it verified and
                            // the fare is not -1. A fare of -1 counts as out of range even when
                            // verificacion is true.
                            if (respuesta.getData().getVerificacion() && respuesta.getData().getTarifa() != -1) {
                                System.out.println(respuesta.getData().toString() + "verifiacionrango");
                                // Distance, fare, factor and time range are kept as strings in the
                                // shared order for later screens.
                                pojo_pedidoEnvio.setDistancia(respuesta.getData().getDistancia() + "");
                                pojo_pedidoEnvio.setCostoEnvio(respuesta.getData().getTarifa() + "");
                                pojo_pedidoEnvio.setFactorEnvio(respuesta.getData().getFactor() + "");
                                pojo_pedidoEnvio.setTiempoMin(respuesta.getData().getTiempoMin() + "");
                                pojo_pedidoEnvio.setTiempoMax(respuesta.getData().getTiempoMax() + "");
                                // Goes back to the previous screen once the fare data is stored.
                                onBackPressed();
                            } else {
                                // Out of range: drops the chosen point, the address text and every
                                // marker, including the origin marker in destination modes, so the
                                // user has to pick again.
                                ubicacionActual = null;
                                et_envio_ubicacion_direccion.setText("");
                                mMap.clear();

                                new RonaldAlertDialog.Builder(EnviosDondeRecogemosHuawei.this).setTitle("Aviso").setMessage("Fuera de cobertura\nCambiar ubicación").setPositiveBtnText("Aceptar")
                                        .setAnimation(Animacion.POP).isCancellable(true).setIcon(R.drawable.ic_ubicacion, Icono.Visible)
                                        .OnPositiveClicked(new RonaldAlertDialogListener() {
                                            @Override
                                            public void OnClick() {
                                                // The dialog's accept button only closes it; the
                                                // cleared state above stays.
                                                return;
                                            }
                                        }).build();
                            }
                        } else {
                            // The server replied but did not report success, so its own message is
                            // shown.
                            toastMensaje.msj(respuesta.getMensaje());
                        }
                    } catch (Exception ex) {
                        toastMensaje.msj(ex.toString());
                    }
                } else {
                    toastMensaje.msj("Error, intente nuevamente");
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_EnvioTarifa>> call, Throwable t) {
                toastMensaje.msj("Error, intente nuevamente");
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Checks the fields in a fixed order: address, detail, phone (skipped in mode 3), note, and
     * finally the chosen point. It stops at the first gap, putting the error and focus on that
     * field or showing a toast for a missing point. Empty means exactly "", so text made only of
     * spaces passes here, even though confirmarDonde trims it before saving.
     */
    private boolean validar() {
        if (et_envio_ubicacion_direccion.getText().toString().equals("")) {
            et_envio_ubicacion_direccion.setError("Ingresar");
            et_envio_ubicacion_direccion.requestFocus();
            return false;
        }
        if (et_envio_ubicacion_detalle.getText().toString().equals("")) {
            et_envio_ubicacion_detalle.setError("Ingresar");
            et_envio_ubicacion_detalle.requestFocus();
            return false;
        }
        // The phone is not required in mode 3, where iniciar hides the phone field.
        if (et_envio_ubicacion_telefono.getText().toString().equals("") && preferencias.getEnvio() != 3) {
            et_envio_ubicacion_telefono.setError("Ingresar");
            et_envio_ubicacion_telefono.requestFocus();
            return false;
        }
        if (et_envio_ubicacion_nota_repartidor.getText().toString().equals("")) {
            et_envio_ubicacion_nota_repartidor.setError("Ingresar");
            et_envio_ubicacion_nota_repartidor.requestFocus();
            return false;
        }
        // The point is checked last. A typed address alone is not enough, because confirmarDonde
        // needs map coordinates.
        if (ubicacionActual == null) {
            toastMensaje.msj("Registrar ubicación en el mapa");
            return false;
        }
        return true;
    }
}
