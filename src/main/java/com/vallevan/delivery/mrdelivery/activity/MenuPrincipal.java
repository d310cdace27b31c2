/*
 * Builds the home screen from one request: cargar posts the stored coordinates and user id, and
 * mostrar turns the reply into the category, promotion, featured, favourite and notice lists.
 * mostrar also stores the currency, phones and tracking time in Preferencias for later reads. The
 * address and order panels are toggled by the layout's click handlers, and each opening fetches
 * its list again. A transport failure on the home request opens a full-screen dialog whose retry
 * runs cargar once more. A getTipoInicio of 3 marks a guest, who gets no favourites, no saved
 * places and no order entry.
 */
package com.vallevan.delivery.mrdelivery.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.auth.FirebaseAuth;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.comercio.BuscarComercio;
import com.vallevan.delivery.mrdelivery.activity.login.LoginActivity;
import com.vallevan.delivery.mrdelivery.activity.login.LoginActivityHuawei;
import com.vallevan.delivery.mrdelivery.adapter.AdapterCategoriaComercios;
import com.vallevan.delivery.mrdelivery.adapter.AdapterComerciosFavoritos;
import com.vallevan.delivery.mrdelivery.adapter.AdapterDestacados;
import com.vallevan.delivery.mrdelivery.adapter.AdapterEventualidades;
import com.vallevan.delivery.mrdelivery.adapter.AdapterLugaresFavoritosMenu;
import com.vallevan.delivery.mrdelivery.adapter.AdapterPedidosHistorico;
import com.vallevan.delivery.mrdelivery.adapter.AdapterPromociones;
import com.vallevan.delivery.mrdelivery.interfaces.InterfaceMap;
import com.vallevan.delivery.mrdelivery.json.JSON_Categorias;
import com.vallevan.delivery.mrdelivery.json.JSON_LugaresFavoritos;
import com.vallevan.delivery.mrdelivery.json.JSON_Pedidos;
import com.vallevan.delivery.mrdelivery.pojo.POJO_CategoriaComercioListar;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdCliente;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen, root of the task: what the city offers at the client's address (categories,
 * promotions, featured sections, favourite shops, notices), and the way to search, change the
 * address, see the orders and sign out. Everything loads in onCreate, since callers clear the task.
 */
public class MenuPrincipal extends AppCompatActivity {

    /** Hidden by AdapterComerciosFavoritos when the last favourite is removed. */
    public static LinearLayout ll_favoritos;

    /**
     * Read for the theme before super.onCreate and for every request's base URL, coordinates and
     * user id; mostrar also writes the currency, phones and tracking time into it.
     */
    Preferencias preferencias;
    TextView tv_direccion;
    RecyclerView rv_categorias, rv_promociones, rv_favoritos, rv_destacados, rv_eventualidades;
    RecyclerView rv_direcciones, rv_pedidos_enproceso, rv_pedidos_finalizados;
    LinearLayout ll_eventualidades, ll_direcciones, ll_pedidos;
    /**
     * Screen width in pixels, handed to the category, promotion, featured and favourite adapters.
     */
    int ancho;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        // The theme has to be set before super.onCreate and setContentView, or the layout inflates
        // with the manifest's theme; any value other than "Claro" gives the dark one.
        if (preferencias.getTema().equals("Claro"))
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_principal);
        ancho = getResources().getDisplayMetrics().widthPixels;
        // ll_favoritos is static so the favourites adapter can hide it; it is reassigned on every
        // onCreate so it points at the current layout.
        ll_favoritos = findViewById(R.id.ll_favoritos);
        ll_eventualidades = findViewById(R.id.ll_menu_eventualidades);
        ll_direcciones = findViewById(R.id.ll_menu_direcciones);
        ll_pedidos = findViewById(R.id.ll_menu_pedidos);
        tv_direccion = findViewById(R.id.tv_menu_direccion);
        // Shows the stored address at once, before any request; the lists fill in only when
        // cargar's reply arrives.
        tv_direccion.setText(preferencias.getDireccion());
        rv_categorias = lista(R.id.rv_menu_categorias, LinearLayoutManager.HORIZONTAL);
        rv_promociones = lista(R.id.rv_menu_promociones, LinearLayoutManager.HORIZONTAL);
        rv_favoritos = lista(R.id.rv_menu_favoritos, LinearLayoutManager.HORIZONTAL);
        rv_destacados = lista(R.id.rv_menu_destacados, LinearLayoutManager.VERTICAL);
        rv_eventualidades = lista(R.id.rv_menu_eventualidades, LinearLayoutManager.HORIZONTAL);
        rv_direcciones = lista(R.id.rv_menu_direcciones, LinearLayoutManager.VERTICAL);
        rv_pedidos_enproceso = lista(R.id.rv_menu_pedidos_enproceso, LinearLayoutManager.VERTICAL);
        rv_pedidos_finalizados = lista(R.id.rv_menu_pedidos_finalizados, LinearLayoutManager.VERTICAL);
        // A guest has no favourites and no orders.
        if (preferencias.getTipoInicio() == 3)
            findViewById(R.id.tv_menu_pedidos).setVisibility(View.GONE);
        // cargar runs after every list has its layout manager, since mostrar only sets adapters on
        // them.
        cargar();
        // Back from an order in progress opened from the order list shows that list again.
        if (PasoDeParametros.direccionesListaMenu) {
            // The flag is cleared first so a later re-creation of this screen does not open the
            // orders again; passing null works because pedidos never reads its view.
            PasoDeParametros.direccionesListaMenu = false;
            pedidos(null);
        }
    }

    /**
     * Finds a RecyclerView and gives it a non-reversed LinearLayoutManager of the given
     * orientation, so each list only needs an adapter later.
     */
    private RecyclerView lista(int id, int orientacion) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, orientacion, false));
        return recyclerView;
    }

    private void cargar() {
        // Coordinates go as strings built by concatenation, e.g. a stored -12.05 becomes "-12.05";
        // the user id goes as stored.
        POJO_CategoriaComercioListar pojo = new POJO_CategoriaComercioListar("" + preferencias.getLat(),
                "" + preferencias.getLng(), preferencias.getIdUsuario());
        Cliente.getClient(preferencias.getBaseUrl()).listarCategoriasComercios(pojo).enqueue(new Callback<Respuesta<JSON_Categorias>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<JSON_Categorias>> call, @NonNull Response<Respuesta<JSON_Categorias>> response) {
                // An HTTP error and a reply the server marks as failed are told apart: the first
                // gets a generic toast, the second shows the server's own message; neither
                // retries.
                if (!response.isSuccessful()) {
                    msj("Error Intente nuevamente");
                    return;
                }
                Respuesta<JSON_Categorias> respuesta = response.body();
                if (!respuesta.respuestaExitosa()) {
                    msj(respuesta.getMensaje());
                    return;
                }
                mostrar(respuesta.getData());
            }

            @Override
            public void onFailure(@NonNull Call<Respuesta<JSON_Categorias>> call, @NonNull Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                // Only a transport failure offers the retry dialog.
                internet();
            }
        });
    }

    private void mostrar(JSON_Categorias data) {
        // These values are stored before the lists are built, so any later read from Preferencias
        // sees this reply's currency and phones.
        preferencias.setMoneda(data.getMoneda());
        preferencias.setTelefonos(data.getTelefonos());
        // A missing tracking time leaves the previously stored one in place.
        if (data.getTiempo_tracking() != null)
            preferencias.setTracking(data.getTiempo_tracking());
        List<Integer> categorias = new ArrayList<>();
        for (JSON_Categorias.Categoriasciudade categoria : data.getCategoriasciudades())
            categorias.add(categoria.getId());
        // Only the category ids are shared through PasoDeParametros, in the server's order,
        // replacing any earlier list.
        PasoDeParametros.listCategorias = categorias;
        rv_categorias.setAdapter(new AdapterCategoriaComercios(this, data.getCategoriasciudades(), ancho));
        rv_promociones.setAdapter(new AdapterPromociones(this, data.getPromociones(), ancho));
        rv_destacados.setAdapter(new AdapterDestacados(this, data.getDestacados(), ancho));
        // Favourites show only for a signed-in client with at least one favourite; otherwise the
        // section is hidden and rv_favoritos gets no new adapter.
        boolean conFavoritos = preferencias.getTipoInicio() != 3 && !data.getComerciosfavoritos().isEmpty();
        ll_favoritos.setVisibility(conFavoritos ? View.VISIBLE : View.GONE);
        if (conFavoritos)
            rv_favoritos.setAdapter(new AdapterComerciosFavoritos(this, data.getComerciosfavoritos(), ancho));
        // The notices adapter is set even when the list is empty; only the section's visibility
        // depends on the count.
        ll_eventualidades.setVisibility(data.getEventualidades().isEmpty() ? View.GONE : View.VISIBLE);
        rv_eventualidades.setAdapter(new AdapterEventualidades(data.getEventualidades(), this, false));
    }

    public void buscar(View view) {
        startActivity(new Intent(this, BuscarComercio.class));
    }

    public void eventualidades(View view) {
        // The title for the notices screen travels through Preferencias rather than the intent.
        preferencias.setEventualidad("Avisos de la ciudad");
        startActivity(new Intent(this, Eventualidades.class));
    }

    /** Shows or hides the saved places; choosing one (in its adapter) reloads this screen for it. */
    public void direcciones(View view) {
        // Toggle: a visible panel is just hidden, without a request; opening it reloads the saved
        // places every time.
        if (ll_direcciones.getVisibility() == View.VISIBLE) {
            ll_direcciones.setVisibility(View.GONE);
            return;
        }
        ll_direcciones.setVisibility(View.VISIBLE);
        // For a guest the panel opens with no request, so the list never gets an adapter.
        if (preferencias.getTipoInicio() == 3)
            return;
        // The adapter reports the chosen place through this callback, which here only updates the
        // address label.
        InterfaceMap interfaceMap = new InterfaceMap() {
            @Override
            public void ubicacion(JSON_LugaresFavoritos item) {
                tv_direccion.setText(item.getDireccion());
            }
        };
        Cliente.getClient(preferencias.getBaseUrl()).listarLugaresFavoritos(new POJO_IdCliente(preferencias.getIdUsuario()))
                .enqueue(new Callback<Respuesta<List<JSON_LugaresFavoritos>>>() {
                    @Override
                    public void onResponse(@NonNull Call<Respuesta<List<JSON_LugaresFavoritos>>> call, @NonNull Response<Respuesta<List<JSON_LugaresFavoritos>>> response) {
                        // HTTP and server failures give the same toast; the list is replaced only
                        // on success.
                        if (response.isSuccessful() && response.body().respuestaExitosa())
                            rv_direcciones.setAdapter(new AdapterLugaresFavoritosMenu(MenuPrincipal.this, response.body().getData(), interfaceMap));
                        else
                            msj("Error Intente nuevamente");
                    }

                    @Override
                    public void onFailure(@NonNull Call<Respuesta<List<JSON_LugaresFavoritos>>> call, @NonNull Throwable t) {
                        msj("Error, activa tus datos o una red wifi");
                    }
                });
    }

    public void nuevaDireccion(View view) {
        // The map screen depends on Google Play services: the Google map version when they are
        // usable, the HMS one otherwise.
        startActivity(new Intent(this, isGMSAvailable() ? UbicacionCliente.class : UbicacionClienteHuawei.class));
    }

    /** Shows or hides the client's orders, in progress and finished. */
    public void pedidos(View view) {
        // Same toggle as direcciones; each opening fetches the orders again and replaces both
        // adapters.
        if (ll_pedidos.getVisibility() == View.VISIBLE) {
            ll_pedidos.setVisibility(View.GONE);
            return;
        }
        ll_pedidos.setVisibility(View.VISIBLE);
        Cliente.getClient(preferencias.getBaseUrl()).listarPedidos(new POJO_IdCliente(preferencias.getIdUsuario()))
                .enqueue(new Callback<Respuesta<JSON_Pedidos>>() {
                    @Override
                    public void onResponse(@NonNull Call<Respuesta<JSON_Pedidos>> call, @NonNull Response<Respuesta<JSON_Pedidos>> response) {
                        if (!response.isSuccessful() || !response.body().respuestaExitosa()) {
                            msj("Error Intente nuevamente");
                            return;
                        }
                        JSON_Pedidos pedidos = response.body().getData();
                        // Orders in progress are flagged before their adapter is built, which is
                        // the only difference between the two adapters created below; finished
                        // orders go in as received.
                        for (JSON_Pedidos.Pedido pedido : pedidos.getEnproceso())
                            pedido.setEncurso(true);
                        rv_pedidos_enproceso.setAdapter(new AdapterPedidosHistorico(pedidos.getEnproceso(), MenuPrincipal.this));
                        rv_pedidos_finalizados.setAdapter(new AdapterPedidosHistorico(pedidos.getFinalizado(), MenuPrincipal.this));
                    }

                    @Override
                    public void onFailure(@NonNull Call<Respuesta<JSON_Pedidos>> call, @NonNull Throwable t) {
                        msj("Error, activa tus datos o una red wifi");
                    }
                });
    }

    public void cerrarSesion(View view) {
        // Local data is cleared and the Firebase session ended before the login screen starts;
        // NEW_TASK with CLEAR_TASK removes this screen so Back cannot return to it.
        preferencias.borrarPrefrencias();
        FirebaseAuth.getInstance().signOut();
        Intent intent = new Intent(this, isGMSAvailable() ? LoginActivity.class : LoginActivityHuawei.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void internet() {
        // The transparent background lets the layout draw its own shape, and requestWindowFeature
        // must come before setContentView or the platform throws.
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        // The button and the surrounding layout share one listener, so a tap on either retries
        // cargar and closes the dialog.
        View.OnClickListener reintentar = v -> {
            cargar();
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

    private boolean isGMSAvailable() {
        // True only for ConnectionResult.SUCCESS; any other state, such as an outdated services
        // version, counts as unavailable and picks the HMS screens.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }
}
