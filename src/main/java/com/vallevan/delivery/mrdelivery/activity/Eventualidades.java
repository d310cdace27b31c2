/*
 * Shows a three-column grid of eventualities fetched for the stored city, with a search box that
 * filters the grid as text is typed. onCreate applies the stored theme and then calls iniciar to
 * wire the toolbar, title and grid. It then calls cargar, which shows a shimmer placeholder while
 * the remote call runs. On success the current items and then the concluded ones are merged into
 * one list and handed to a new adapter, which the search listener filters. On network failure a
 * full-screen dialog lets the user run cargar again.
 */
package com.vallevan.delivery.mrdelivery.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.adapter.AdapterEventualidades;
import com.vallevan.delivery.mrdelivery.json.JSON_Categorias;
import com.vallevan.delivery.mrdelivery.json.JSON_Eventualidades;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Eventualidades extends AppCompatActivity {

    TextView tv_categoria;


    /**
     * Null until the first successful load, so the search listener checks it before filtering.
     */
    AdapterEventualidades adapterEventualidades;
    Preferencias preferencias;
    RecyclerView recyclerView;
    /**
     * Kept from menu inflation so the search action's view can be fetched when the item is chosen.
     */
    MenuItem search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is picked before super.onCreate and setContentView so the inflated layout uses
        // it; any stored value other than "Claro" gives the dark theme.
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventualidades);

        iniciar();
        cargar();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lupa, menu);
        search = menu.findItem(R.id.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
            case R.id.search:
                // The filter listener is attached only when the search item is selected, so typing
                // does nothing before that; each selection attaches a fresh listener.
                search((SearchView) MenuItemCompat.getActionView(search));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView itself, since filtering already
                // happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke refilters the whole list; before the first load finishes there is
                // no adapter and the text is ignored.
                if (adapterEventualidades != null)
                adapterEventualidades.getFilter().filter(newText);
                return true;
            }
        });
    }


    private void iniciar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tv_categoria = findViewById(R.id.tv_categoria);
        tv_categoria.setText(preferencias.getEventualidad());

        recyclerView = findViewById(R.id.rv_productos);
        // Three items per row, so the six skeleton placeholders below fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    public void atras(View view) {
        onBackPressed();
    }

    private void cargar() {

        // The shimmer stays until a response arrives; every error path hides it explicitly, while
        // on success setting the real adapter replaces it in the grid.
        final SkeletonScreen skeletonComercios = Skeleton.bind(recyclerView)
                .adapter(adapterEventualidades)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .duration(1500)
                .color(R.color.colorLineSqueleton)
                .count(6)
                .load(R.layout.item_skeleton_producto)
                .show();

        // Base URL and city id come from preferences; Retrofit delivers the callback on the main
        // thread, so it can touch views directly.
        Cliente.getClient(preferencias.getBaseUrl()).listarEventualidades(preferencias.getIdCiudad()).
                enqueue(new Callback<Respuesta<JSON_Eventualidades>>() {
                    @Override
                    public void onResponse(Call<Respuesta<JSON_Eventualidades>> call, Response<Respuesta<JSON_Eventualidades>> response) {
                        if (response.isSuccessful()) {
                            try {
                                Respuesta<JSON_Eventualidades> respuesta = response.body();
                                // respuestaExitosa is the server-level success flag, separate from
                                // the HTTP status checked above; when it is false the server's
                                // message is toasted.
                                if (respuesta.respuestaExitosa()) {

                                    // Current items come first, then concluded ones: for example,
                                    // 2 current and 3 concluded give a 5-item list in that order.
                                    List<JSON_Categorias.Eventualidade> listado = new ArrayList<>();

                                    for (int i = 0; i < respuesta.getData().getVigentes().size(); i++) {
                                        listado.add(respuesta.getData().getVigentes().get(i));
                                    }

                                    for (int i = 0; i < respuesta.getData().getConcluidos().size(); i++) {
                                        listado.add(respuesta.getData().getConcluidos().get(i));
                                    }

                                    // A new adapter is built on each load, so a retry replaces the
                                    // earlier list and any active filter.
                                    adapterEventualidades = new AdapterEventualidades(listado, Eventualidades.this, true);
                                    recyclerView.setAdapter(adapterEventualidades);
                                } else {
                                    skeletonComercios.hide();
                                    msj("" + respuesta.getMensaje());
                                }
                            } catch (Exception e) {
                                // Any exception while reading the body, such as a null body or
                                // null lists, ends here and is shown as a toast instead of
                                // crashing the screen.
                                msj("" + e.getMessage());
                                skeletonComercios.hide();
                            }
                        } else {
                            skeletonComercios.hide();
                            msj("Error Intente nuevamente");
                        }
                    }

                    @Override
                    public void onFailure(Call<Respuesta<JSON_Eventualidades>> call, Throwable t) {
                        // No response arrived at all, so besides the toast the retry dialog is
                        // opened.
                        msj("Error, activa tus datos o una red wifi");
                        skeletonComercios.hide();
                        internet(1);
                    }
                });
    }

    private void internet(int num) {
        final Dialog dialog = new Dialog(this);
        // A transparent background and no title let the custom layout fill the dialog on its own.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);

        TextView btAceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout contenedor = dialog.findViewById(R.id.ll_internet_aceptar);

        btAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button and its container both retry the same way, reloading and then
                // dismissing; if the retry fails again, a new dialog is opened.
                cargar();
                dialog.dismiss();
            }
        });

        contenedor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargar();
                dialog.dismiss();
            }
        });

        // Sized to the full screen in pixels so the dialog covers the whole activity.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    private void msj(String mensaje) {
        Toast toast = Toast.makeText(Eventualidades.this, mensaje, Toast.LENGTH_SHORT);
        // Centers the toast, with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


}
