/*
 * Shows one order on a map and follows its driver live. onCreate applies the saved theme, fills
 * the driver card from the shared PasoDeParametros.json_estadosPedido and asks for GPS and
 * permissions. onMapReady then places fixed markers and starts a Timer that polls the driver's
 * coordinates. Without a shipment the markers are home and shop; with one they are the drop-off
 * and pickup points. Each successful reply reaches mostrarVehiculosSerca, which either drops the
 * first driver marker or hands a move to animateMarker for a ten-second slide, and onDestroy stops
 * the polling.
 */
package com.vallevan.delivery.mrdelivery.activity.pedido;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.json.JSON_ConductorCoordenadas;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdConductor;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.HabilitarGps;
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

/**
 * Also listens for the location button; salir, contactar(View) and detalleEnvio have the single
 * View parameter that layout onClick attributes require.
 */
public class MapsPedido extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Stays null until onMapReady runs, so any map call made before then throws.
     */
    private GoogleMap mMap;
    FloatingActionButton fb_mi_ubicacion;
    Permisos permisos;
    HabilitarGps habilitarGps;
    Preferencias preferencias;
    TextView nombre,celular;
    ImageView iv_perfil;
    /**
     * Created in seguimientoConductor and cancelled in onDestroy.
     */
    private Timer timer = null;
    /**
     * Milliseconds between two driver position requests, read from preferences and used as the
     * Timer period.
     */
    private Integer DURATION;
    /**
     * Holds the fixed markers in insertion order: home then shop, or destination then origin for a
     * shipment.
     */
    private List<Marker> mMarkers;
    /**
     * Whether the shipment details panel is open; detalleEnvio flips it on each tap.
     */
    boolean visibleEnvios=false;
    /**
     * Last driver position received; it stays null until the first successful reply, which is what
     * makes mostrarVehiculosSerca create rather than animate.
     */
    private LatLng ubicacionActual;
    /**
     * The driver marker currently on the map; each move removes it and a new one replaces it.
     */
    Marker marker;
    /**
     * Checked by every polling tick, so clearing it stops new requests even if a tick is already
     * queued.
     */
    boolean tarea;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Obtenemos el tema seleccionado por el usuario
        preferencias = new Preferencias(this);
        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        String tema = preferencias.getTema();
        if(tema.equals("Claro")){
            setTheme(R.style.LightTheme);
        }else{
            setTheme(R.style.DarkTheme);
        }
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maps_pedido);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called back later, so marker setup and polling do not happen inside
        // onCreate.
        mapFragment.getMapAsync(this);
        iniciar();
        DURATION=preferencias.getTracking();
    }

    private void iniciar() {
        habilitarGps=new HabilitarGps(this);
        // Only prompts the user; the code goes on without waiting for GPS to be switched on.
        if (!habilitarGps.verificarGPS_Activo()){
            habilitarGps.solicitarActivarGPS();
        }
        fb_mi_ubicacion=findViewById(R.id.fb_menumapa_ubicacion);

        nombre=findViewById(R.id.cardClienteNombre);
        celular=findViewById(R.id.cardClienteCelular);
        iv_perfil=findViewById(R.id.cardClienteImagen);

        nombre.setText(PasoDeParametros.json_estadosPedido.getConductor().getNombre());
        // Country code and number are joined with a space, for example "+12" and "3456" show as
        // "+12 3456".
        celular.setText(PasoDeParametros.json_estadosPedido.getConductor().getCodigopais()+" "+PasoDeParametros.json_estadosPedido.getConductor().getTelefono());
        // The photo URL is the preferences file base followed by the driver's photo name; the
        // placeholder shows while it loads.
        Glide.with(this)
                .load(preferencias.getBaseArchivos()+PasoDeParametros.json_estadosPedido.getConductor().getFotografia())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into(iv_perfil);

        fb_mi_ubicacion.setOnClickListener(this);
        permisos=new Permisos(this);
        permisos.solicitarPermisos();

    }

    @Override
    public void onClick(View v) {

        // Only the location button is handled; other ids do nothing.
        switch (v.getId()){
            case R.id.fb_menumapa_ubicacion:
                getMyLocation();
                break;
        }
    }
    private void getMyLocation(){
        if (!habilitarGps.verificarGPS_Activo()){
            habilitarGps.solicitarActivarGPS();
        }
        try{
            // If the map is not ready, mMap is null and the empty catch swallows the error, so the
            // tap has no effect.
            if (mMap.getMyLocation() != null){
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mMap.getMyLocation().getLatitude(),mMap.getMyLocation().getLongitude()),15f));

            }
        }catch (Exception e){}

    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mMap = googleMap;
            mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mrmap));
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.getUiSettings().setCompassEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            // Polling starts before the fixed markers exist, but each reply arrives asynchronously
            // through Retrofit.
            seguimientoConductor();
            mMarkers=new ArrayList<>();
            // No shipment object means a home delivery, shown as a home marker and a shop marker.
            if(PasoDeParametros.json_estadosPedido.getEnvio()==null){
                //DOMICILIO
                // Changing BitMap dimensions here
                Bitmap b=((BitmapDrawable)getResources().getDrawable(R.drawable.marker_casa)).getBitmap();
                // Icons are scaled to 160 by 160 pixels without filtering.
                Bitmap bhalfsize=Bitmap.createScaledBitmap(b, 160, 160, false);
                // Double.parseDouble throws on a missing or malformed coordinate, which lands in
                // the outer catch and closes the screen.
                LatLng latLng =new LatLng(Double.parseDouble(PasoDeParametros.json_estadosPedido.getLatitudpedido()),Double.parseDouble(PasoDeParametros.json_estadosPedido.getLongitudpedido()));
                mMarkers.add(mMap.addMarker(new MarkerOptions().position(latLng).title("Domicilio").icon(BitmapDescriptorFactory.fromBitmap(bhalfsize))));
                mMarkers.get(0);

                Bitmap comercio=((BitmapDrawable)getResources().getDrawable(R.drawable.marker_comercio)).getBitmap();
                Bitmap bcomercio=Bitmap.createScaledBitmap(comercio, 160, 160, false);
                LatLng comercioCoor=new LatLng(Double.parseDouble(PasoDeParametros.json_estadosPedido.getLatitudcomercio()),Double.parseDouble(PasoDeParametros.json_estadosPedido.getLongitudcomercio()));
                mMarkers.add(mMap.addMarker(new MarkerOptions().position(comercioCoor).title("Comercio").icon(BitmapDescriptorFactory.fromBitmap(bcomercio))));
                //CENTRAR EL MAPA AL COMERCIO
                CameraPosition camera = CameraPosition.builder().target(comercioCoor).zoom(15).bearing(45).tilt(45).build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
            }else {
                TextView recogemos=findViewById(R.id.tv_envios_detalle_donde_recogemos_ubi);
                TextView entregamos=findViewById(R.id.tv_envios_detalle_donde_entregamos_ubi);
                recogemos.setText(PasoDeParametros.json_estadosPedido.getEnvio().getDireccionOrigen()+"\n"+PasoDeParametros.json_estadosPedido.getEnvio().getDetalleOrigen());
                entregamos.setText(PasoDeParametros.json_estadosPedido.getEnvio().getDireccionDestino()+"\n"+PasoDeParametros.json_estadosPedido.getEnvio().getDetalleDestino());
                TextView tvEnvio=findViewById(R.id.tv_envio);
                LinearLayout llEnvios=findViewById(R.id.ll_envios);
                // The panel starts closed, so the first detalleEnvio tap opens it.
                visibleEnvios = false;
                tvEnvio.setVisibility(View.VISIBLE);
                llEnvios.setVisibility(View.GONE);

                //DESTINO
                Bitmap bDestino=((BitmapDrawable)getResources().getDrawable(R.drawable.punto_b)).getBitmap();
                // Shipment point icons are 150 pixels wide and 160 high.
                Bitmap bDestinoHalfSize=Bitmap.createScaledBitmap(bDestino, 150,160, false);
                LatLng destino=new LatLng(Double.parseDouble(PasoDeParametros.json_estadosPedido.getEnvio().getLatitudDestino()),Double.parseDouble(PasoDeParametros.json_estadosPedido.getEnvio().getLongitudDestino()));

                mMarkers.add(mMap.addMarker(new MarkerOptions().position(destino).title(PasoDeParametros.json_estadosPedido.getEnvio().getDetalleDestino()).icon(BitmapDescriptorFactory.fromBitmap(bDestinoHalfSize))));
                mMarkers.get(0);
                //ORIGEN
                // Changing BitMap dimensions here
                Bitmap bOrigen=((BitmapDrawable)getResources().getDrawable(R.drawable.punto_a)).getBitmap();
                Bitmap bOrigenHalfSize=Bitmap.createScaledBitmap(bOrigen, 150, 160, false);
                LatLng origen=new LatLng(Double.parseDouble(PasoDeParametros.json_estadosPedido.getEnvio().getLatitudOrigen()),Double.parseDouble(PasoDeParametros.json_estadosPedido.getEnvio().getLongitudOrigen()));
                mMarkers.add(mMap.addMarker(new MarkerOptions().position(origen).title(PasoDeParametros.json_estadosPedido.getEnvio().getDetalleOrigen()).icon(BitmapDescriptorFactory.fromBitmap(bOrigenHalfSize))));

                //CENTRAR EL MAPA AL ORIGEN
                CameraPosition camera = CameraPosition.builder().target(origen).zoom(15).bearing(45).tilt(45).build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(camera));


            }

            int anchoPantalla = getResources().getDisplayMetrics().widthPixels;
            // Turns on the blue my-location layer if fine location is already granted, otherwise
            // asks for it.
            addMyLocation(true);

        }catch (Exception e){
            // Any failure while building the map, such as bad coordinates, ends the activity
            // instead of showing a half-built map.
            finish();
        }
    }
    /**
     * CONTROLA SI EL USUARIO HABILITO LA OPCION DE "miubicacion"
     * @param habilitar_o_no
     */
    private void addMyLocation(boolean habilitar_o_no) {
        // Without the permission, the location layer is left off and the permission is requested
        // with request code 1.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(habilitar_o_no);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }
    public void salir(View view){
        // Behaves exactly like the system back button.
        onBackPressed();
    }

    /***
     * ABRE UN ALER PARA ELEGIR EL TIPO DE CONTACTO
     */
    private void contactar(){
        ArrayList<String> arrayList=new ArrayList<>();
        arrayList.add("Llamar");
        arrayList.add("WhatsApp");

        // With setCancelable(false) the dialog closes only through a list choice or CANCELAR.
        AlertDialog.Builder builder= new AlertDialog.Builder(this)
                .setTitle("Elija una Opción:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, arrayList), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                // The call uses only the phone number, without the country code;
                                // appending "" turns the value into a String.
                                llamar(PasoDeParametros.json_estadosPedido.getConductor().getTelefono() + "");
                                break;
                            case 1:
                                String numero=PasoDeParametros.json_estadosPedido.getConductor().getCodigopais()+PasoDeParametros.json_estadosPedido.getConductor().getTelefono();
                                // Country code and number are joined without a space and the plus
                                // sign removed, for example "+12" and "3456" become "123456".
                                numero=numero.replace("+","").trim();
                                mensajeWhatssap(numero);
                                break;
                        }
                    }
                })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
        builder.show();
    }
    private void mensajeWhatssap(String numero) {
        try {
            // The number goes into the phone query parameter; if starting the view intent throws,
            // for example because nothing can open it, a toast is shown.
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + numero);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(this, "Función no disponible versión de Android incompatible", Toast.LENGTH_LONG).show();
        }

    }
    private void llamar(String phone) {
        // TextUtils.isEmpty treats null and "" the same way.
        if (!TextUtils.isEmpty(phone)) {
            String dial = "tel:" + phone;
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
        } else {
            Toast.makeText(this, "Ingresa un número de teléfono", Toast.LENGTH_SHORT).show();
        }

    }
    public void contactar(View view){
        contactar();
    }
    /**
     * TRACKING DEL CONDUCTOR
     */
    private void seguimientoConductor(){
        tarea=true;
        // Delay 0 fires the first tick at once, then every DURATION milliseconds at a fixed rate.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                // TimerTask runs on a background thread, so the request and the marker updates it
                // leads to are moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A tick only sends a request while tarea is true; onDestroy clears it
                        // and cancels the Timer.
                        if (tarea) {
                            // The request body carries only the driver's id.
                            POJO_IdConductor pojo_idConductor = new POJO_IdConductor(PasoDeParametros.json_estadosPedido.getConductor().getId());
                            Call<Respuesta<JSON_ConductorCoordenadas>> call = Cliente.getClient(preferencias.getBaseUrl()).ubicacionConductor(pojo_idConductor);
                            call.enqueue(new Callback<Respuesta<JSON_ConductorCoordenadas>>() {
                                @Override
                                public void onResponse(Call<Respuesta<JSON_ConductorCoordenadas>> call, Response<Respuesta<JSON_ConductorCoordenadas>> response) {
                                    // Non-successful HTTP codes, a null body and parse errors are
                                    // all ignored, as are failures, so the next tick simply tries
                                    // again.
                                    if (response.isSuccessful()) {
                                        try {
                                            if (response.body().respuestaExitosa()) {
                                                mostrarVehiculosSerca(response.body().getData());
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }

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
    private void mostrarVehiculosSerca(JSON_ConductorCoordenadas conductorCoordenadas) {

        // First position: the marker is placed directly with no animation.
        if (ubicacionActual == null) {
            ubicacionActual = new LatLng(Double.parseDouble(conductorCoordenadas.getLatitud()), Double.parseDouble(conductorCoordenadas.getLongitud()));
            marker=pintarMarker(ubicacionActual);
            marker.showInfoWindow();
        }else {
            LatLng conductorLatLng =new LatLng(Double.parseDouble(conductorCoordenadas.getLatitud()), Double.parseDouble(conductorCoordenadas.getLongitud()));
            // An unchanged position does nothing, leaving the current marker where it is.
            if (!conductorLatLng.equals(ubicacionActual)) {
                if (marker != null){
                    // The old marker is removed because animateMarker draws a fresh one at the
                    // previous position and slides that one.
                    marker.remove();
                }
                animateMarker(ubicacionActual, conductorLatLng, false);

                // Saved after the slide starts, so the next reply is compared with where this
                // slide ends.
                ubicacionActual = conductorLatLng;
            }
        }
    }
    public Marker pintarMarker(LatLng latLng){
        // Driver icon, scaled to 160 by 160 pixels like the home and shop icons.
        Bitmap b = ((BitmapDrawable) getResources().getDrawable(R.drawable.marker_conductor)).getBitmap();
        Bitmap bhalfsize = Bitmap.createScaledBitmap(b, 160, 160, false);
        return mMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title("Mr. Conductor")
                .icon(BitmapDescriptorFactory.fromBitmap(bhalfsize)));
    }
    /**
     * hideMarker only sets visibility when the slide ends; the single caller here passes false,
     * keeping the marker shown.
     */
    public void animateMarker(final LatLng startPosition, final LatLng toPosition, final boolean hideMarker) {
        marker=pintarMarker(startPosition);
        // The slide moves its own marker, so a newer slide started meanwhile keeps its own.
        final Marker animado = marker;
        marker.showInfoWindow();
// Use the handler to trigger an update on the UI thread
        final Handler handler = new Handler();
// Store the start tick
        final long start = SystemClock.uptimeMillis();
// Initialize the interpolator
        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
//Get the elapsed time since the start of the animation
                long elapsed = SystemClock.uptimeMillis() - start;
// Figure out the fraction of the current duration that the
// animation occupied
                float t = interpolator.getInterpolation((float) elapsed / 10000);
// Linearly interpolate the latitude and longitude for the
// current position in the animation
                double lng = t * toPosition.longitude + (1 - t) * startPosition.longitude;
                // Linear blend of the two ends, for example latitude 10 to 12 at t = 0.25 gives 10
                // + 0.25 * 2 = 10.5.
                double lat = t * toPosition.latitude + (1 - t) * startPosition.latitude;
// Update the marker position
                animado.setPosition(new LatLng(lat, lng));
// If the interpolation hasn't finished yet, schedule the next frame update
                if (t < 1.0) {
                    // Posting again every 16 ms gives roughly 60 updates a second until t reaches
                    // 1.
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

    public void detalleEnvio(View view){
        LinearLayout llEnvios=findViewById(R.id.ll_envios);
        TextView tvEnvio=findViewById(R.id.tv_envio);
        // The assignment flips the flag first and the if then tests the new value, so a closed
        // panel opens and an open one closes.
        if(visibleEnvios=!visibleEnvios){
            llEnvios.setVisibility(View.VISIBLE);
            tvEnvio.setText("Detalles del envío \uD83D\uDD3C");
        }else {
            llEnvios.setVisibility(View.GONE);
            tvEnvio.setText("Detalles del envío \uD83D\uDD3D");
        }
    }

    @Override
    protected void onDestroy() {
        // Polling the driver's position stops with the map.
        tarea = false;
        // The timer is still null if onMapReady never ran, so there is nothing to cancel.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }
}
