/*
 * Searches businesses by typed text. The keyboard's search action sends the query, the stored user
 * id and coordinates, and the shared category list to the server, and shows shimmering placeholder
 * rows while it waits. On success the returned businesses fill a vertical list. Typing after that
 * narrows the list in place through the adapter's filter and makes no new request. Errors show a
 * short message, and a network failure also opens a full-screen dialog whose accept controls
 * repeat the search.
 */
package com.vallevan.delivery.mrdelivery.activity.comercio;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.adapter.AdapterComercios;
import com.vallevan.delivery.mrdelivery.json.JSON_Comercios;
import com.vallevan.delivery.mrdelivery.pojo.POJO_ComercioBuscar;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuscarComercio extends AppCompatActivity {

    TextView tv_direccion;
    RecyclerView rv_comercios;
    EditText et_buscar;
    Preferencias preferencias;
    /**
     * Null until the first successful search; the text watcher checks it and each later successful
     * search replaces it.
     */
    AdapterComercios adapterComercio;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is read and set before super.onCreate and setContentView so the inflated views
        // take it; only the stored value "Claro" gives the light theme, and any other value gives
        // the dark one.
        preferencias = new Preferencias(BuscarComercio.this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buscar_comercio);
        iniciar();
    }
    private void iniciar() {
        et_buscar=findViewById(R.id.et_categorias_comercio_buscar);
        // Only the keyboard's search action starts a server request; typing alone never does.
        et_buscar.setOnEditorActionListener(new BuscarOnEditorActionListener());
        et_buscar.requestFocus();
        tv_direccion=findViewById(R.id.tv_categoria_direccion);
        tv_direccion.setText(preferencias.getDireccion());
        rv_comercios=findViewById(R.id.rv_comercio);
        rv_comercios.setLayoutManager(new LinearLayoutManager(BuscarComercio.this,LinearLayoutManager.VERTICAL,false));
        rv_comercios.setNestedScrollingEnabled(false);
        preferencias=new Preferencias(this);
        // Each keystroke refilters the current results locally with the raw text and no prefix;
        // before the first successful search the adapter is null and typing has no effect.
        et_buscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(adapterComercio!=null){
                    adapterComercio.getFilter().filter(s.toString());
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }
    /**
     * Handles the keyboard action of the search field, calling cargar for the search action and
     * ignoring every other action id.
     */
    class BuscarOnEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch(actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    cargar();
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the keyboard's default handling for
            // the action still runs.
            return false;
        }
    }
    private void internet(int accion) {
        // Builds a retry dialog; the accept button and its surrounding layout do the same thing,
        // rerunning the search before closing the dialog.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android only accepts window features requested before content is added, so this call has
        // to precede setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        final TextView bt_internet_aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        final LinearLayout ll_internet_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);

        bt_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargar();
                dialog.dismiss();
            }
        });
        ll_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargar();
                dialog.dismiss();
            }
        });
        // The window is sized to the display's full width and height in pixels, so the dialog
        // covers the whole screen.
        int ancho = this.getResources().getDisplayMetrics().widthPixels;
        int alto = this.getResources().getDisplayMetrics().heightPixels;

        dialog.getWindow().setLayout(ancho, alto);
        dialog.show();


    }
    private void cargar() {
        // Six placeholder rows of the skeleton layout stand in for the list until the response
        // arrives; each call binds a fresh skeleton, including a retry from the dialog.
        SkeletonScreen skeletonComercios= Skeleton.bind(rv_comercios)
                .adapter(adapterComercio)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .duration(1500)
                .color(R.color.colorLineSqueleton)
                .count(6)
                .load(R.layout.item_skeleton_empresa)
                .show();

        // Coordinates become strings by concatenation and the query is trimmed, so a query of only
        // spaces goes out as an empty string; the category list is read from shared static state.
        POJO_ComercioBuscar buscar=new POJO_ComercioBuscar(preferencias.getIdUsuario(),""+preferencias.getLat(),""+preferencias.getLng(),et_buscar.getText().toString().trim(), PasoDeParametros.listCategorias);
        Call<Respuesta<List<JSON_Comercios.Comercio>>> call = Cliente.getClient(preferencias.getBaseUrl()).buscarComercios(buscar);
        call.enqueue(new Callback<Respuesta<List<JSON_Comercios.Comercio>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_Comercios.Comercio>>> call, Response<Respuesta<List<JSON_Comercios.Comercio>>> response) {
                if (response.isSuccessful()) {

                    try {
                        // A null body fails on the next line and lands in the catch, which shows
                        // the exception's message.
                        Respuesta<List<JSON_Comercios.Comercio>> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            // Setting the new adapter replaces the placeholder one, so this path
                            // needs no hide; the width argument is 40% of the screen, e.g. 1080 px
                            // gives 432.
                            adapterComercio = new AdapterComercios(BuscarComercio.this, respuesta.getData(),(int) (getResources().getDisplayMetrics().widthPixels * 0.4));
                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(BuscarComercio.this,
                                    DividerItemDecoration.VERTICAL);
                            // One divider: a later search keeps the one the first added.
                            if (rv_comercios.getItemDecorationCount() == 0)
                                rv_comercios.addItemDecoration(dividerItemDecoration);
                            rv_comercios.setAdapter(adapterComercio);
                        } else {
                            skeletonComercios.hide();
                            msj("" + respuesta.getMensaje());
                        }

                    } catch (Exception e) {
                        skeletonComercios.hide();
                        msj("" + e.getMessage());

                    }
                }else{
                    skeletonComercios.hide();
                    // an unsuccessful response carries no body
                    msj(response.body() != null ? response.body().getMensaje() : response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<JSON_Comercios.Comercio>>> call, Throwable t) {
                // A network failure shows the message, opens the retry dialog and hides the
                // placeholders.
                msj("Error, activa tus datos o una red wifi");
                internet(1);
                skeletonComercios.hide();
            }
        });
    }
    private void msj(String m) {
        Toast toast = Toast.makeText(BuscarComercio.this, m, Toast.LENGTH_SHORT);
        // The toast is centred, with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * Takes a View so it can serve as a click handler, and goes back the same way the system back
     * action does.
     */
    public void atras(View v) {
        onBackPressed();
    }
}
