/*
 * Lists the businesses of the rubro stored in preferences, near the stored coordinates, under a
 * horizontal strip of their categories. A single request loads both lists behind shimmering
 * placeholders. On success it shows the delivery-amount filter card. It also shows the discount,
 * new and online-payment cards when at least one business has that feature. After loading, all
 * narrowing happens on the client: typed text, category taps and card toggles each send a filter
 * string to the business adapter. Text and categories use the "ba" prefix, cards use their own
 * codes, and an empty string clears the filter. A network failure opens a full-screen dialog that
 * reloads both lists.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.adapter.AdapterComercios;
import com.vallevan.delivery.mrdelivery.adapter.AdapterComerciosCategorias;
import com.vallevan.delivery.mrdelivery.interfaces.InterfaceCategoriasProductos;
import com.vallevan.delivery.mrdelivery.json.JSON_Comercios;
import com.vallevan.delivery.mrdelivery.pojo.POJO_ComercioListar;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Categoria extends AppCompatActivity{
    TextView tv_direccion,tv_nombre;
    RecyclerView rv_categorias,rv_comercios;
    Preferencias preferencias;
    boolean cargar;
    int paginacion;
    CardView cv_montocarrera,cv_nuevo,cv_pagoenlinea,cv_descuentos;
    /**
     * One on/off flag per filter card, flipped by that card's click handler; it decides which
     * colour and which filter string the next click applies.
     */
    boolean b_filtrar_nuevo,b_filtrar_montocarrera,b_filtrar_pagoenlinea,b_filtrar_descuentos;
    /**
     * Handed to the categories adapter so that choosing a category reaches this activity.
     */
    InterfaceCategoriasProductos interfaceCategoriasProductos;
    AdapterComercios adapterComercio;
    AdapterComerciosCategorias adapterComerciosCategorias;
    EditText et_buscar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the layout inflates with it; only the stored
        // value "Claro" selects the light theme.
        preferencias = new Preferencias(Categoria.this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categoria);
        // Order matters: the callback must exist before the load builds the categories adapter
        // with it, and iniciar must find both lists before cargarLista binds placeholders to them.
        intterface();
        iniciar();
        cargarLista();
    }

    private void intterface() {
        // A chosen category name is sent with the same "ba" prefix as typed text, so a category
        // tap goes down the same filter path as a search.
        interfaceCategoriasProductos=new InterfaceCategoriasProductos() {
            @Override
            public void filtrarCategoria(String nombreCategoria) {
                if(adapterComercio!=null){
                    adapterComercio.getFilter().filter("ba"+nombreCategoria);
                }
            }
        };
    }

    private void cargarLista() {

        // Two skeletons, one per list, each with six placeholder rows; on success the real
        // adapters replace them, and every error path hides both.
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

        SkeletonScreen skeletonComerciosCategorias= Skeleton.bind(rv_categorias)
                .adapter(adapterComerciosCategorias)
                .shimmer(true)
                .angle(25)
                .color(R.color.colorLineSqueleton)
                .frozen(false)
                .duration(1500)
                .count(6)
                .load(R.layout.item_skeleton_categoria)
                .show();
        // The request carries the stored coordinates as strings, the user id and the rubro id.
        POJO_ComercioListar listar =new POJO_ComercioListar(""+preferencias.getLat(),""+preferencias.getLng(),preferencias.getIdUsuario(),preferencias.getIdRubro());
        Call<Respuesta<JSON_Comercios>> call = Cliente.getClient(preferencias.getBaseUrl()).listarComercios(listar);
        call.enqueue(new Callback<Respuesta<JSON_Comercios>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_Comercios>> call, Response<Respuesta<JSON_Comercios>> response) {
                if (response.isSuccessful()) {

                    try {
                        Respuesta<JSON_Comercios> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            // The three flags start false, and a single business with a feature
                            // turns its card on; e.g. if only one of five businesses has
                            // porcentaje_descuento 10, the discount card shows. Cards are only
                            // ever made visible here, never hidden again.
                            boolean conDescuento=false;
                            boolean conNuevo=false;
                            boolean conTarjeta=false;
                            for(int i=0;i<respuesta.getData().getComercios().size();i++){
                                if(respuesta.getData().getComercios().get(i).getPorcentaje_descuento()!=0){
                                    conDescuento=true;
                                }
                                if(respuesta.getData().getComercios().get(i).getNuevo()==1){
                                    conNuevo=true;
                                }
                                if(respuesta.getData().getComercios().get(i).getCon_tarjeta()==1){
                                    conTarjeta=true;
                                }
                            }
                            if(conDescuento){
                                cv_descuentos.setVisibility(View.VISIBLE);
                            }
                            if(conNuevo){
                                cv_nuevo.setVisibility(View.VISIBLE);
                            }
                            if(conTarjeta){
                                cv_pagoenlinea.setVisibility(View.VISIBLE);
                            }
                            // The delivery-amount card shows on every successful load, with no
                            // per-business check.
                            cv_montocarrera.setVisibility(View.VISIBLE);
                            // The width argument is 40% of the screen, e.g. 432 for a screen 1080
                            // px wide.
                            adapterComercio = new AdapterComercios(Categoria.this, respuesta.getData().getComercios(),(int) (getResources().getDisplayMetrics().widthPixels * 0.4));
                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Categoria.this,
                                    DividerItemDecoration.VERTICAL);
                            // A new manager replaces the one from iniciar. With auto-measure off
                            // and a fixed size, the list is not re-measured around its content as
                            // items change. Up to 20 off-screen rows are kept ready for reuse.
                            LinearLayoutManager linearLayoutmanager = new LinearLayoutManager(Categoria.this,
                                    LinearLayoutManager.VERTICAL, false);
                            linearLayoutmanager.setAutoMeasureEnabled(false);

                            rv_comercios.setLayoutManager(linearLayoutmanager);
                            rv_comercios.setHasFixedSize(true);
                            rv_comercios.setItemViewCacheSize(20);
                            rv_comercios.setDrawingCacheEnabled(true);
                            rv_comercios.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            rv_comercios.setAdapter(adapterComercio);
                            System.out.println(respuesta.getData().getComercios().size()+" comerciostamanodelista");
                            // Every category starts unselected, whatever the server sent, before
                            // the adapter is built from the list.
                            for(int i=0;i<respuesta.getData().getCategoriascomercios().size();i++){
                                respuesta.getData().getCategoriascomercios().get(i).setSeleccionado(false);
                            }
                            adapterComerciosCategorias = new AdapterComerciosCategorias(Categoria.this, respuesta.getData().getCategoriascomercios(),interfaceCategoriasProductos);
                            rv_categorias.setAdapter(adapterComerciosCategorias);
                            // An empty category list hides its strip entirely; the adapter is
                            // still set on it first.
                            if(respuesta.getData().getCategoriascomercios().size()==0){
                                rv_categorias.setVisibility(View.GONE);
                            }
                        }else {
                            skeletonComercios.hide();
                            skeletonComerciosCategorias.hide();
                            msj(""+respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        skeletonComercios.hide();
                        skeletonComerciosCategorias.hide();
                        msj("" + e.getMessage());

                    }
                }else{
                    skeletonComercios.hide();
                    skeletonComerciosCategorias.hide();
                    // an unsuccessful response carries no body
                    msj(response.body() != null ? response.body().getMensaje() : response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_Comercios>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                System.out.println(" asasda "+ t.toString());
                internet(1);
                skeletonComercios.hide();
                skeletonComerciosCategorias.hide();
            }
        });
    }
    private void internet(int accion) {
        // Full-screen retry dialog; the accept button and its surrounding layout both reload both
        // lists before closing it.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature has to be requested before the content view is set, as Android
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        final TextView bt_internet_aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        final LinearLayout ll_internet_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);

        bt_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarLista();
                dialog.dismiss();
            }
        });
        ll_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarLista();
                dialog.dismiss();
            }
        });
        // Sized to the display's pixel width and height, so the dialog fills the screen.
        int ancho = this.getResources().getDisplayMetrics().widthPixels;
        int alto = this.getResources().getDisplayMetrics().heightPixels;

        dialog.getWindow().setLayout(ancho, alto);
        dialog.show();


    }
    /**
     * Every card starts off, so the first click on any card turns its filter on.
     */
    private void iniciar() {
        b_filtrar_nuevo=false;
        b_filtrar_montocarrera=false;
        b_filtrar_pagoenlinea=false;
        b_filtrar_descuentos=false;
        cargar=true;
        paginacion=1;
        preferencias=new Preferencias(Categoria.this);
        et_buscar=findViewById(R.id.et_categorias_comercio_buscar);
        et_buscar.setOnEditorActionListener(new BuscarOnEditorActionListener());
        cv_montocarrera=findViewById(R.id.cv_montocarrera);
        cv_nuevo=findViewById(R.id.cv_nuevo);
        cv_pagoenlinea=findViewById(R.id.cv_pagoenlinea);
        cv_descuentos=findViewById(R.id.cv_descuentos);
        tv_nombre=findViewById(R.id.tv_categoria_nombre);
        tv_direccion=findViewById(R.id.tv_categoria_direccion);


        tv_nombre.setText(preferencias.getNombreRubro());
        tv_direccion.setText(preferencias.getDireccion());
        rv_categorias=findViewById(R.id.rv_categorias_categorias_comercio);
        rv_comercios=findViewById(R.id.rv_categorias_comercios);
        // The businesses list starts vertical, prefetching 10 items, with its own recycled view
        // pool; the categories strip scrolls horizontally.
        LinearLayoutManager linearLayoutmanager = new LinearLayoutManager(Categoria.this,
                LinearLayoutManager.VERTICAL, false);
        linearLayoutmanager.setInitialPrefetchItemCount(10);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        rv_categorias.setLayoutManager(new LinearLayoutManager(Categoria.this,LinearLayoutManager.HORIZONTAL,false));
        rv_comercios.setLayoutManager(linearLayoutmanager);
        rv_comercios.setRecycledViewPool(recycledViewPool);
        rv_categorias.setNestedScrollingEnabled(false);
        rv_comercios.setNestedScrollingEnabled(false);
        preferencias=new Preferencias(this);
        et_buscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(adapterComercio!=null){
                    // Text is sent with the "ba" prefix, as the keyboard search action sends it:
                    // the adapter tells it from its filter codes by that prefix.
                    adapterComercio.getFilter().filter("ba"+s.toString());
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
        rv_comercios.setNestedScrollingEnabled(false);
    }

    /**
     * The keyboard search action filters the loaded list with the trimmed text, while the
     * per-keystroke watcher sends it untrimmed; neither one makes a request.
     */
    class BuscarOnEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch(actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    if(adapterComercio!=null){
                        adapterComercio.getFilter().filter("ba"+et_buscar.getText().toString().trim());
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            return false;
        }
    }
    private void cargarListaPaginada(int paginacion) {
    }
    /**
     * Shows a short toast in the centre of the screen with no offset.
     */
    private void msj(String m) {
        Toast toast = Toast.makeText(Categoria.this, m, Toast.LENGTH_SHORT);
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


    /**
     * Toggles the online-payment card. Turning it on tints the card and sends "bb1"; turning it
     * off restores the card's colour and sends an empty filter string. Before the list loads, only
     * the flag and the colour change.
     */
    public void filtrar_pagoenlinea(View v) {
        b_filtrar_pagoenlinea=!b_filtrar_pagoenlinea;
        if(b_filtrar_pagoenlinea) {
            cv_pagoenlinea.setCardBackgroundColor(Color.parseColor("#F1ECEC"));
            if(adapterComercio!=null){
                adapterComercio.getFilter().filter("bb"+1);
            }
        }else{
            cv_pagoenlinea.setCardBackgroundColor(Color.parseColor("#ffffff"));
            if(adapterComercio!=null){
                adapterComercio.getFilter().filter("");
            }
        }
    }

    /**
     * Same toggle for the delivery-amount card, whose code "bc" is sent with no value after it.
     */
    public void filtrar_montocarrera(View v) {
        b_filtrar_montocarrera=!b_filtrar_montocarrera;
        if(b_filtrar_montocarrera) {
            cv_montocarrera.setCardBackgroundColor(Color.parseColor("#F1ECEC"));
            if(adapterComercio!=null){
                adapterComercio.getFilter().filter("bc");
            }
        }else{
            cv_montocarrera.setCardBackgroundColor(Color.parseColor("#ffffff"));
            if(adapterComercio!=null){
                adapterComercio.getFilter().filter("");
            }
        }
    }

    /**
     * Same toggle for the new-business card, which sends "bd1" when it turns on.
     */
    public void filtrar_nuevo(View v) {
        b_filtrar_nuevo=!b_filtrar_nuevo;
        if(b_filtrar_nuevo) {
            cv_nuevo.setCardBackgroundColor(Color.parseColor("#F1ECEC"));
            if(adapterComercio!=null){
                adapterComercio.getFilter().filter("bd"+1);
            }
        }else{
            cv_nuevo.setCardBackgroundColor(Color.parseColor("#ffffff"));
            if(adapterComercio!=null){
                adapterComercio.getFilter().filter("");
            }
        }
    }

    /**
     * setText("") fires the text watcher first, which sends "ba" alone; the explicit empty filter
     * follows it, so the last filter sent is the empty string.
     */
    public void borrarBusqueda(View v) {
        et_buscar.setText("");
        if(adapterComercio!=null){
            adapterComercio.getFilter().filter("");
        }
    }

    /**
     * Same toggle for the discount card, which sends "be" when it turns on and an empty string
     * when it turns off.
     */
    public void filtrar_descuentos(View v) {
        b_filtrar_descuentos=!b_filtrar_descuentos;
        if(b_filtrar_descuentos) {
            cv_descuentos.setCardBackgroundColor(Color.parseColor("#F1ECEC"));
            if(adapterComercio!=null){
                adapterComercio.getFilter().filter("be");
            }
        }else{
            cv_descuentos.setCardBackgroundColor(Color.parseColor("#ffffff"));
            if(adapterComercio!=null){
                adapterComercio.getFilter().filter("");
            }
        }
    }
}
