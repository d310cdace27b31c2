/*
 * Shows one store's detail screen: a header built from PasoDeParametros.modelComercio and
 * Preferencias, an opening-hours list fetched from the server, and a Google map centred on the
 * store. onCreate applies the saved theme, inflates the layout and asks for the map
 * asynchronously, then calls iniciar to bind the views and cargarLista to start the schedule
 * request. The network callback and onMapReady arrive later, each on its own. When the request
 * fails, a full-screen dialog lets the user call cargarLista again, as often as needed. After the
 * map is ready, addMyLocation and onRequestPermissionsResult share request code 1, so the location
 * layer comes on once fine location permission is held.
 */
package com.vallevan.delivery.mrdelivery.activity.comercio;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.adapter.AdapterHorario;
import com.vallevan.delivery.mrdelivery.json.JSON_Horarios;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdComercio;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own map-ready callback and as the click listener for the back arrow.
 */
public class InfoComercio extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {


    /**
     * The source of the theme name, server and file base URLs, store id and currency text used
     * across the screen.
     */
    Preferencias preferencias;
    TextView tv_nombre, tv_tiempo, tv_precio, tv_minimo;
    ImageView iv_redondo;
    RecyclerView rv_horario;
    AdapterHorario adapterHorario;
    /**
     * Reassigned on every cargarLista call, so a callback dismisses the dialog of the latest
     * request.
     */
    ProgressDialog progressDialog;
    ImageView back;


    /**
     * Null until onMapReady runs; addMyLocation relies on it being set.
     */
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so setTheme below takes effect before any view is
        // inflated.
        preferencias = new Preferencias(this);
        // Any stored value other than "Claro" selects the dark theme.
        if(preferencias.getTema().equals("Claro")){
            setTheme(R.style.LightTheme);
        }else{
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_comercio);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady on this activity is called later, once the map is available.
        mapFragment.getMapAsync(this);
        // iniciar must come first: the response handler sets the adapter on rv_horario, which
        // iniciar assigns and gives a layout manager.
        iniciar();
        cargarLista();
    }

    /**
     * Shows a progress dialog and enqueues the schedule request; each outcome closes the dialog
     * and then shows the list, a toast or the retry dialog.
     */
    private void cargarLista() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();

        // The request body carries only the current store id from Preferencias.
        POJO_IdComercio idComercio = new POJO_IdComercio(preferencias.getIdComercio());
        Call<Respuesta<List<JSON_Horarios>>> call = Cliente.getClient(preferencias.getBaseUrl()).listarHorarioComercio(idComercio);
        call.enqueue(new Callback<Respuesta<List<JSON_Horarios>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_Horarios>>> call, Response<Respuesta<List<JSON_Horarios>>> response) {
                // A non-2xx HTTP status gets a generic toast and no list.
                if(response.isSuccessful()){
                    // Any exception while reading the body or building the adapter turns into a
                    // toast; appending "" makes a null message show as "null".
                    try{
                        Respuesta<List<JSON_Horarios>> respuesta = response.body();
                        // The server may answer 2xx yet report failure in Respuesta; its message
                        // is then shown instead of a list.
                        if (respuesta.respuestaExitosa()) {
                            // A new adapter replaces any earlier one on each successful load,
                            // including retries.
                            adapterHorario = new AdapterHorario(InfoComercio.this,respuesta.getData());
                            rv_horario.setAdapter(adapterHorario);
                        }else{
                            msj(respuesta.getMensaje()+"");
                        }
                    }catch (Exception e){
                        msj(e.getMessage()+"");
                    }
                }else{
                    msj("Error Intente nuevamente");
                }
                // Reached on every onResponse path, so the progress dialog never stays open after
                // a reply.
                progressDialog.dismiss();
            }

            // Transport failures such as no connection or a timeout go to the retry dialog instead
            // of a toast.
            @Override
            public void onFailure(Call<Respuesta<List<JSON_Horarios>>> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println(t.toString()+" ascacascasc");
                internet(1);
            }
        });
    }

    /**
     * Short toast centred on the screen, used for every error text in this class.
     */
    private void msj(String mensaje) {
        Toast toast = Toast.makeText(this, mensaje, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Builds a full-screen dialog whose two tappable views, the text and its container, both start
     * cargarLista again and then close the dialog.
     */
    private void internet(final int num) {
        final Dialog dialog = new Dialog(this);
        // The transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);
        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarLista();
                dialog.dismiss();
            }
        });

        ll_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarLista();
                dialog.dismiss();
            }
        });
        // The dialog takes the full display size in pixels; on a 1080×2340 screen the window is
        // set to 1080×2340.
        int ancho = getResources().getDisplayMetrics().widthPixels;
        int alto = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(ancho, alto);
        dialog.show();
    }

    /**
     * Only the back arrow registers this listener; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_confirmar_pedido_back){
            onBackPressed();
        }
    }

    /**
     * Requires PasoDeParametros.modelComercio to be set before this activity starts, since every
     * header value is read from it.
     */
    private void iniciar() {
        back = findViewById(R.id.iv_confirmar_pedido_back);
        iv_redondo = findViewById(R.id.iv_comercio_imagen_pequeno);
        tv_nombre = findViewById(R.id.tv_producto_titulo_empresa);
        tv_precio = findViewById(R.id.tv_producto_precio);
        tv_tiempo = findViewById(R.id.tv_producto_tiempo);
        tv_minimo = findViewById(R.id.tv_producto_minimo);
        // The logo URL is the files base URL joined directly to the store's image path;
        // imagen_espera shows until it loads.
        Glide.with(this).load(preferencias.getBaseArchivos()+ PasoDeParametros.modelComercio.getImagen())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into(iv_redondo);
        // With tiempoaproximado 20 and tiempoespera 30 the text reads "20 - 30 min.".
        tv_tiempo.setText(PasoDeParametros.modelComercio.getTiempoaproximado() + " - " + PasoDeParametros.modelComercio.getTiempoespera() + " min.");
        tv_precio.setText(PasoDeParametros.modelComercio.getPrecio() + " " +preferencias.getMoneda());
        tv_nombre.setText(PasoDeParametros.modelComercio.getNombre());
        // With preciominimopedido 15 the text is "Mínimo 15" followed by a space and the currency
        // text.
        tv_minimo.setText("Mínimo "+ PasoDeParametros.modelComercio.getPreciominimopedido() + " " +preferencias.getMoneda());
        rv_horario = findViewById(R.id.rv_horario);
        // A vertical list in normal order; the adapter is attached later by cargarLista.
        rv_horario.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        back.setOnClickListener(this);
    }

    /**
     * Styles the map from the raw mrmap resource, hides the built-in controls, marks the store and
     * animates the camera to it, then tries to show the user's location.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mrmap));
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        BitmapDrawable bitmpaTemp = (BitmapDrawable)getResources().getDrawable(R.drawable.marker_comercio);
        Bitmap b = bitmpaTemp.getBitmap();
        // The marker drawable is scaled to a fixed 160×160 pixels without filtering, whatever its
        // source size.
        Bitmap smallMarker = Bitmap.createScaledBitmap(b, 160, 160, false);
        // Add a marker at the store's location and move the camera.
        LatLng cp = new LatLng(Double.parseDouble(PasoDeParametros.modelComercio.getLat()), Double.parseDouble(PasoDeParametros.modelComercio.getLng()));
        // Double.parseDouble throws NumberFormatException if the store's lat or lng string is not
        // a number.
        Marker marker = mMap.addMarker(new MarkerOptions().position(cp).title(PasoDeParametros.modelComercio.getNombre()).icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
        // Opens the title bubble right away, so the store name shows without a tap.
        marker.showInfoWindow();
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(cp) // Sets the center of the map to the store
                .zoom(15)                   // Sets the zoom
                .bearing(45)// Sets the orientation of the camera
                .tilt(45)// Sets the tilt of the camera to 45 degrees
                .build();                   // Creates a CameraPosition from the builder
        // Animates from the default view to zoom 15 with 45° bearing and tilt.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        addMyLocation(true);
    }
    private void addMyLocation(boolean localizacion) {
        // setMyLocationEnabled needs the fine location permission. When the permission is missing,
        // the request (code 1) is made and the layer is turned on once it is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(localizacion);
        } else {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because a single permission was requested; on denial
        // the layer stays off and nothing is asked again.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            addMyLocation(true);
    }
}
