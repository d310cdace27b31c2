/*
 * Shows the products of one category, picked earlier and held in preferences, as a three-column
 * grid loaded from the server, with a search box that filters the loaded list. onCreate applies
 * the stored theme, wires the toolbar and grid in iniciar, then calls cargar, which shows
 * shimmering placeholder rows and starts the request. A successful reply builds the adapter that
 * search later filters. A network failure opens a full-screen dialog whose accept controls call
 * cargar again. The pending call is kept in a field so onDestroy can cancel it.
 */
package com.vallevan.delivery.mrdelivery.activity.comercio;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.adapter.AdapterProductosHorizontal;
import com.vallevan.delivery.mrdelivery.json.JSON_Productos;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductosListado extends AppCompatActivity {
    /**
     * Grid of products. It first holds the skeleton placeholder adapter, then the real adapter
     * once the request succeeds.
     */
    RecyclerView recyclerView;
    TextView tv_categoria;
    Preferencias preferencias;
    /**
     * Stays null until a successful reply, so search filtering has nothing to act on before the
     * list loads.
     */
    AdapterProductosHorizontal adapterProductosHorizontal;
    MenuItem search;
    /**
     * The latest request. Each retry from the dialog overwrites it, so onDestroy only cancels the
     * most recent call.
     */
    Call<Respuesta<List<JSON_Productos.Producto>>> llamada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(ProductosListado.this);
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it. Any stored value other than "Claro" gives the dark theme.
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productos_listado);
        iniciar();
        cargar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_lupa, menu);
        // Kept so the search item's action view can be fetched when the item is selected.
        search = menu.findItem(R.id.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
            case R.id.search:
                // The query listener is attached when the search item is selected, not when the
                // menu is built.
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
                search(searchView);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                // Filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapterProductosHorizontal != null) {
                    // Filters on every keystroke. An empty string is passed on like any other
                    // query.
                    adapterProductosHorizontal.getFilter().filter(newText);
                }
                return true;
            }
        });
    }

    private void iniciar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        tv_categoria = findViewById(R.id.tv_categoria);
        tv_categoria.setText(preferencias.getNombreCategoria());
        recyclerView = findViewById(R.id.rv_productos);
        // Three columns per row, so the six skeleton placeholders fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(ProductosListado.this, 3));
    }

    public void atras(View view) {
        onBackPressed();
    }

    private void cargar() {
        // Binding to the recycler view swaps in placeholder rows until a real adapter is set. On
        // the first call the adapter passed here is still null. On success, setting the new
        // adapter replaces the placeholders, which is why hide is only called on the error paths.
        final SkeletonScreen skeletonComercios = Skeleton.bind(recyclerView)
                .adapter(adapterProductosHorizontal)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .duration(1500)
                .color(R.color.colorLineSqueleton)
                .count(6)
                .load(R.layout.item_skeleton_producto)
                .show();
        // The category id and base URL come from preferences, so they must be stored before this
        // activity starts. The call is kept so that leaving the screen cancels it.
        llamada = Cliente
                .getClient(preferencias.getBaseUrl())
                .listarProductosHorizontales(preferencias.getIdCategoria());
        llamada.enqueue(new Callback<Respuesta<List<JSON_Productos.Producto>>>() {
                    @Override
                    public void onResponse(Call<Respuesta<List<JSON_Productos.Producto>>> call, Response<Respuesta<List<JSON_Productos.Producto>>> response) {
                        // A non-2xx HTTP status arrives here, not in onFailure.
                        if (!response.isSuccessful()) {
                            skeletonComercios.hide();
                            msj("Error Intente nuevamente");
                        } else {
                            try {
                                // A null body makes the next line throw, and the catch below
                                // reports it as a toast.
                                Respuesta<List<JSON_Productos.Producto>> respuesta = response.body();
                                // The HTTP call can succeed while the server still reports failure
                                // in the wrapper. In that case its message is shown instead of a
                                // list.
                                if (respuesta.respuestaExitosa()) {//respuesta exitosa
                                    adapterProductosHorizontal = new AdapterProductosHorizontal(respuesta.getData(), ProductosListado.this);
                                    recyclerView.setAdapter(adapterProductosHorizontal);
                                } else {//error de respuesta exitosa
                                    skeletonComercios.hide();
                                    // The empty-string prefix turns a null message into the text
                                    // "null" instead of passing null to the toast.
                                    msj("" + respuesta.getMensaje());
                                }
                            } catch (Exception e) {
                                msj("" + e.getMessage());
                                skeletonComercios.hide();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Respuesta<List<JSON_Productos.Producto>>> call, Throwable throwable) {
                        // Only transport failures reach here. HTTP errors arrive in onResponse
                        // with isSuccessful() false. A call cancelled by leaving the screen shows
                        // nothing.
                        if (call.isCanceled())
                            return;
                        msj("Error, activa tus datos o una red wifi");
                        skeletonComercios.hide();
                        // Opens the retry dialog on top of the screen.
                        internet(1);
                    }
                });
    }

    private void internet(int i) {
        // Builds a full-screen, untitled, transparent-background dialog. requestWindowFeature has
        // to run before setContentView.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView bt_aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);
        bt_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying runs the whole load again: a new skeleton and a new call that replaces
                // llamada.
                cargar();
                dialog.dismiss();
            }
        });
        ll_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The surrounding layout retries the same way as the button, so a tap anywhere on
                // that row works.
                cargar();
                dialog.dismiss();
            }
        });
        int ancho = getResources().getDisplayMetrics().widthPixels;
        int largo = getResources().getDisplayMetrics().heightPixels;
        // Sizing the window to the display's pixel width and height makes the dialog cover the
        // screen.
        dialog.getWindow().setLayout(ancho, largo);
        dialog.show();
    }

    private void msj(String mensaje) {
        // Short toast centred on screen, used for every error message here.
        Toast toast = Toast.makeText(ProductosListado.this, mensaje, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a late reply from touching views of a destroyed activity. onFailure
        // then sees isCanceled and returns without showing anything.
        if (llamada != null)
            llamada.cancel();
        super.onDestroy();
    }
}
