/*
 * Shows one shop's page with its header data, a banner pager and a categorized product list
 * fetched from the server, plus a bottom-sheet cart built from the shared cart state. onCreate
 * applies the saved theme and then calls three methods in order: inciar binds the header and
 * cart-bar views and derives the points flag, cargar requests the products asynchronously behind a
 * skeleton placeholder, and bootomCarrito wires the cart sheet and fills it through cargarCarrito.
 * The selected shop is read from the static PasoDeParametros.modelComercio, and cart lines and
 * totals come from the static VariablesCarrito, so both must be populated before this activity
 * starts. Confirming opens ConfirmarPedido only when the cart total reaches the shop's minimum
 * order.
 */
package com.vallevan.delivery.mrdelivery.activity.comercio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.pedido.ConfirmarPedido;
import com.vallevan.delivery.mrdelivery.adapter.AdapterCarrito;
import com.vallevan.delivery.mrdelivery.adapter.AdapterProductos;
import com.vallevan.delivery.mrdelivery.adapter.AdapterProductosHorizontalVertical;
import com.vallevan.delivery.mrdelivery.adapter.ViewPagerComercio;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialogListener;
import com.vallevan.delivery.mrdelivery.json.JSON_Productos;
import com.vallevan.delivery.mrdelivery.pojo.POJO_AgregarFavoritoComercio;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdComercio;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.AppBarStateChangeListener;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;
import com.vallevan.delivery.mrdelivery.utilis.VariablesCarrito;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles every cart-related tap in one onClick by switching on the view id, while layout-declared
 * handlers (atras, infoComcercio, comercioFavorito, compartirLink, nada) take a View parameter so
 * XML onClick attributes can reach them.
 */
public class Comercio  extends AppCompatActivity implements View.OnClickListener{
    ViewPager mViewPager;
    ViewPagerIndicator mViewPagerIndicator;
    ImageView iv_redondo;
    TextView tv_nombre,tb_nombre;
    /**
     * Static, so it always refers to the detail view of the most recently created Comercio; it is
     * shown only when the shop has a promo minimum above zero.
     */
    public static TextView tv_comercio_detalle;
    BottomSheetBehavior bs_carrito;
    TextView tv_precio,tv_tiempo,tv_minimo;
    RecyclerView rv_productos;
    TextView tv_carrito;
    public static RelativeLayout rl_carrito;
    public static TextView total,anadir_mas;
    RelativeLayout  layout_carrito;
    public static RecyclerView rv_carrito;
    public static TextView cantidad;
    RelativeLayout layout;
    public static LinearLayout ll_mensaje;
    /**
     * Replaced by a new adapter each time cargarCarrito runs, so it always matches the cart as of
     * the last rebuild.
     */
    public static AdapterCarrito carritoInfo;
    TextView tv_mensaje;
    public static TextView precio;
    ImageView back;
    AdapterProductos adapterProductos;
    List<AdapterProductos.ProductoAbstact> listaBolsaTrabajo;
    LinearLayout ll_pago_online;
    Toolbar mToolbar;
    ImageView bs_iv_redondo;
    TextView bs_tv_nombre,bs_tv_tiempo,bs_tv_minimo;


    SearchView searchView;
    CollapsingToolbarLayout collapsingToolbarLayout;
    Preferencias preferencias;
    ImageView iv_comercioFavorito;

    /**
     * Rebuilt from scratch by cargarCarrito: a Sucursal header first, then one Producto entry per
     * cart line, or empty when the cart has no lines.
     */
    private List<AdapterCarrito.ItemCarrito> items;

    public static TextView bs_tv_precio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are read before super.onCreate because setTheme only takes effect if called
        // before any view is inflated; the value "Claro" selects the light theme and any other
        // value the dark one.
        preferencias=new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        // On API 23 and above the window may draw outside its normal bounds, letting the
        // collapsing header reach behind the system bars.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.comercio);
       // Both containers are forced visible only on API 23+; on older versions they keep whatever
       // visibility the layout declares.
       if (Build.VERSION.SDK_INT >= 23) {
            layout = findViewById(R.id.rl_comercio);
            layout_carrito=findViewById(R.id.layout_carrito);
            layout_carrito.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
       }
        // verificarCarrito (run by inciar) writes the cart total, so its view is bound first.
        total = findViewById(R.id.tv_carrito_total);
        // Order matters here: inciar binds rv_productos and the cart bar that cargar and
        // verificarCarrito use, and bootomCarrito must run after them because it rebinds total and
        // builds the sheet that onBackPressed and onClick reach through bs_carrito.
        inciar();
        cargar();
        bootomCarrito();

    }

    /**
     * Binds the cart bottom sheet, repeats the shop summary inside it, fills the cart list and
     * attaches BottomSheetBehavior; ll_mensaje must be bound before cargarCarrito runs because
     * that method changes its visibility.
     */
    private void bootomCarrito() {
        //CARGAR
        View bottomSheet = findViewById(R.id.bottom_sheet);
        items=new ArrayList<>();
        Button confirmar= findViewById(R.id.bt_carrito_confirmar);
        total= findViewById(R.id.tv_carrito_total);
        anadir_mas= findViewById(R.id.tv_carrito_anadir_mas);
        TextView vaciar_carrito= findViewById(R.id.tv_carrito_vaciar_carrito);
        ll_mensaje= findViewById(R.id.ll_mensaje);
        tv_mensaje= findViewById(R.id.tv_mensaje);
        back=findViewById(R.id.iv_bs_carrito_back);
        confirmar.setOnClickListener(this);
        anadir_mas.setOnClickListener(this);
        vaciar_carrito.setOnClickListener(this);
        back.setOnClickListener(this);

        bs_iv_redondo =findViewById(R.id.bs_iv_comercio_imagen_pequeno);
        bs_tv_nombre =findViewById(R.id.bs_tv_producto_titulo_empresa);
        bs_tv_precio =findViewById(R.id.bs_tv_producto_precio);
        bs_tv_tiempo =findViewById(R.id.bs_tv_producto_tiempo);
        bs_tv_minimo =findViewById(R.id.bs_tv_producto_minimo);


        // The image URL is the base files address from preferences concatenated with the shop's
        // image path; a placeholder is shown while it loads and no fade is applied.
        Glide.with(this).load(preferencias.getBaseArchivos()+ PasoDeParametros.modelComercio.getImagen()).centerCrop().dontAnimate().placeholder(R.drawable.imagen_espera).into(bs_iv_redondo);

        // With an approximate time of 20 and a wait time of 35 the text reads "20 - 35 min.".
        bs_tv_tiempo.setText(PasoDeParametros.modelComercio.getTiempoaproximado()+" - "+PasoDeParametros.modelComercio.getTiempoespera()+" min.");
        bs_tv_precio.setText(PasoDeParametros.modelComercio.getPrecio()+" "+preferencias.getMoneda());
        bs_tv_nombre.setText(PasoDeParametros.modelComercio.getNombre());
        bs_tv_minimo.setText("Mínimo "+PasoDeParametros.modelComercio.getPreciominimopedido()+" "+preferencias.getMoneda());


        //RECYCLE VIEW
        rv_carrito=findViewById(R.id.rv_carrito_info);
        // Replaces the Preferencias instance created in onCreate; all later reads in this activity
        // go through this new instance.
        preferencias=new Preferencias(this);
        rv_carrito.setLayoutManager(new LinearLayoutManager(this));

        // Runs after the layout manager is set so the first adapter can lay out its rows
        // immediately.
        cargarCarrito();

        // The currency comes first here, e.g. currency "USD" and PRECIO 45.5 give "USD 45.5",
        // whereas the sheet's price line puts the amount first.
        total.setText(preferencias.getMoneda()+" "+VariablesCarrito.PRECIO);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view is a child of a
        // CoordinatorLayout that carries a bottom sheet behavior in the layout.
        bs_carrito = BottomSheetBehavior.from(bottomSheet);

        bs_carrito.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // The callback only logs each new state; no state change adjusts any view, and
                // onSlide does nothing.
                System.out.println("estado favorito "+i);
                if(i!=BottomSheetBehavior.STATE_COLLAPSED){
                    if(i!=BottomSheetBehavior.STATE_EXPANDED){

                    }
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });

    }

    /**
     * Shows six shimmering placeholder rows over rv_productos, then requests the shop's catalogue
     * by its id; on success the real adapter replaces the placeholder, and on every failure path
     * the skeleton is hidden explicitly so it does not stay on screen.
     */
    private void cargar() {
        SkeletonScreen skeletonScreen= Skeleton.bind(rv_productos)
                .adapter(adapterProductos)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .duration(1500)
                .color(R.color.colorLineSqueleton)
                .count(6)
                .load(R.layout.item_skeleton_producto)
                .show();

        POJO_IdComercio pojo_idComercio= new POJO_IdComercio(PasoDeParametros.modelComercio.getId());
        System.out.println(pojo_idComercio.toString());
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, which is why they can touch views directly.
        Call<Respuesta<JSON_Productos>> call = Cliente.getClient(preferencias.getBaseUrl()).listarProductosComercio(pojo_idComercio);
        call.enqueue(new Callback<Respuesta<JSON_Productos>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_Productos>> call, Response<Respuesta<JSON_Productos>> response) {
                if (response.isSuccessful()){
                    Respuesta<JSON_Productos> respuesta = response.body();
                    if (respuesta.respuestaExitosa()){
                        // The promo line is shown only when the shop has a minimum amount above
                        // zero; otherwise the detail view keeps its layout visibility.
                        if(PasoDeParametros.modelComercio.getMonto_minimo_promo()>0){
                            tv_comercio_detalle.setVisibility(View.VISIBLE);

                            // Shipping after the discount is price minus shipping discount: price
                            // 10 with discount 10 gives 0, so the text promises free shipping,
                            // while price 10 with discount 4 gives 6 and the text quotes 6 in the
                            // saved currency.
                            if((PasoDeParametros.modelComercio.getPrecio()-PasoDeParametros.modelComercio.getDescuento_envio())<=0){
                                tv_comercio_detalle.setText("Si tu compra es mayor a "+PasoDeParametros.modelComercio.getMonto_minimo_promo()+" "+preferencias.getMoneda()+" el envío será gratis");
                            }else{
                                tv_comercio_detalle.setText("Si tu compra es mayor a "+PasoDeParametros.modelComercio.getMonto_minimo_promo()+" "+preferencias.getMoneda()+" el envío será  "+(PasoDeParametros.modelComercio.getPrecio()-PasoDeParametros.modelComercio.getDescuento_envio())+" "+preferencias.getMoneda());
                            }

                        }

                        // Setting this adapter replaces the skeleton's placeholder adapter on the
                        // same RecyclerView, which is what ends the loading state on success.
                        AdapterProductosHorizontalVertical adapterProductosVertical = new AdapterProductosHorizontalVertical(Comercio.this,respuesta.getData().getCategoriasproductos());
                        rv_productos.setAdapter(adapterProductosVertical);


                        // The pager is filled only when there is at least one banner, and the dot
                        // indicator is attached only when there are two or more, so a single
                        // banner shows without dots.
                        if(respuesta.getData().getBanners().size()>0){
                            int width = getResources().getDisplayMetrics().widthPixels;
                            int height = getResources().getDisplayMetrics().heightPixels;
                            mViewPager.setAdapter(new ViewPagerComercio(Comercio.this,respuesta.getData().getBanners(), width,height));
                            if(respuesta.getData().getBanners().size()!=1){
                                mViewPagerIndicator.setupWithViewPager(mViewPager);
                            }
                        }

                        // Payment methods are stored globally for later screens, and the first one
                        // becomes the default online-payment id; an empty list leaves that
                        // preference as it was.
                        PasoDeParametros.listFormasDePago=respuesta.getData().getFormasPago();
                        if(PasoDeParametros.listFormasDePago.size()>0){
                            preferencias.setIdFormaPagoLinea(PasoDeParametros.listFormasDePago.get(0).getId());
                        }
                        // Each successful load resets the gateway flag and clears any stored card
                        // id and CVC.
                        preferencias.setIsPasarela(false);
                        preferencias.setCVCTarjeta("");
                        preferencias.setIdTarjeta("");

                        // When a featured product is pending, every product in every category is
                        // scanned and compared by int value with the saved id; each match is
                        // stored in PasoDeParametros.producto and opens Producto, so duplicate ids
                        // would start one activity per match.
                        if(preferencias.getProductoDestacado()){
                            for(int x=0;x<respuesta.getData().getCategoriasproductos().size();x++){
                                for(int z=0;z<respuesta.getData().getCategoriasproductos().get(x).getProductos().size();z++){
                                    System.out.println(respuesta.getData().getCategoriasproductos().get(x).getProductos().get(z).getId()+"  "+preferencias.getIdProductoDestacado()+"   scacscarrfg");
                                    if(respuesta.getData().getCategoriasproductos().get(x).getProductos().get(z).getId().intValue()==preferencias.getIdProductoDestacado()){
                                        PasoDeParametros.producto=respuesta.getData().getCategoriasproductos().get(x).getProductos().get(z);
                                        startActivity(new Intent(Comercio.this, Producto.class));
                                    }
                                }
                            }
                        }



                    }else {
                        // A response whose body reports failure shows the server's own message;
                        // prefixing with an empty string turns a null message into the text "null"
                        // instead of throwing.
                        skeletonScreen.hide();
                        msj(""+respuesta.getMensaje());
                    }

                } else {
                    skeletonScreen.hide();
                    msj("Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_Productos>> call, Throwable t) {
                // A network failure shows a toast and then a full-screen retry dialog.
                msj("Error, activa tus datos o una red wifi");
                skeletonScreen.hide();
                internet(1);
            }
        });



    }

    /**
     * Builds a full-screen dialog whose accept button and its surrounding container both call
     * cargar again and then dismiss the dialog, so tapping either retries the whole catalogue
     * load.
     */
    private void internet(final int tipo) {
        final Dialog dialog = new Dialog(this);
        // A transparent window background lets the dialog layout draw its own shape, and
        // FEATURE_NO_TITLE must be requested before setContentView or the window throws.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView bt_aceptar=dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_aceptar=dialog.findViewById(R.id.ll_internet_aceptar);
        bt_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargar();
                dialog.dismiss();
            }
        });
        ll_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargar();
                dialog.dismiss();
            }
        });
        // The size is applied after the content is set so the dialog covers the full display width
        // and height rather than its wrap size.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    private void msj(String mensaje) {
        Toast toast = Toast.makeText(this,mensaje, Toast.LENGTH_SHORT);
        // Centered, with no offset.
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * Binds the header and cart-bar views, fills them from the selected shop, stores the points
     * flag and wires the collapsing toolbar; it finishes with verificarCarrito, which is why total
     * has to be bound before this method is called.
     */
    private void inciar() {
        listaBolsaTrabajo = new ArrayList<>();
        ll_pago_online = findViewById(R.id.ll_pago_online);
        precio= findViewById(R.id.tv_comercio_ver_precio_carrito);
        cantidad= findViewById(R.id.tv_comercio_ver_cantidad_carrito);
        tv_comercio_detalle=findViewById(R.id.tv_comercio_detalle);
        iv_comercioFavorito=findViewById(R.id.cardComercioFavorito);

        // The heart icon starts from the shop's favourite flag; comercioFavorito flips that same
        // flag and icon later.
        if(PasoDeParametros.modelComercio.isFavorito()){
            iv_comercioFavorito.setBackgroundResource(R.drawable.ic_like);
        }else{
            iv_comercioFavorito.setBackgroundResource(R.drawable.ic_un_like);
        }

        tv_carrito=findViewById(R.id.tv_comercio_ver_carrito);
        rl_carrito=findViewById(R.id.rl_comercio_ver_carrito);
        mViewPagerIndicator =findViewById(R.id.view_pager_indicator_login);
        mViewPager = findViewById(R.id.vp_imagenes_login);


        iv_redondo =findViewById(R.id.iv_comercio_imagen_pequeno);
        tv_nombre =findViewById(R.id.tv_producto_titulo_empresa);
        tb_nombre=findViewById(R.id.tb_producto_titulo_empresa);
        tv_precio =findViewById(R.id.tv_producto_precio);
        tv_tiempo =findViewById(R.id.tv_producto_tiempo);
        tv_minimo =findViewById(R.id.tv_producto_minimo);

        rv_productos=findViewById(R.id.rv_productos);
        rv_productos.setNestedScrollingEnabled(false);
        rv_productos.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));

        tv_carrito.setOnClickListener(this);
        rl_carrito.setOnClickListener(this);

        Glide.with(this).load(preferencias.getBaseArchivos()+ PasoDeParametros.modelComercio.getImagen()).centerCrop().dontAnimate().placeholder(R.drawable.imagen_espera).into(iv_redondo);

        System.out.println("Pagoporpunto"+PasoDeParametros.modelComercio.getPagoporpunto()+"  getPrecio"+PasoDeParametros.modelComercio.getPrecio()+" getMax_envio_puntos"+PasoDeParametros.modelComercio.getMax_envio_puntos()+" ");
        // points apply only to a paid delivery that does not exceed the points limit
        if(PasoDeParametros.modelComercio.getPagoporpunto()!=0){
            if(!(PasoDeParametros.modelComercio.getPrecio()>PasoDeParametros.modelComercio.getMax_envio_puntos())){
                if(PasoDeParametros.modelComercio.getPrecio()!=0){
                    preferencias.setPuntosComercio(true);
                }else{
                    preferencias.setPuntosComercio(false);
                }
            }else{
                preferencias.setPuntosComercio(false);
            }
        }else{
            preferencias.setPuntosComercio(false);
        }




        // The online-payment row's visibility follows a preference saved before this screen opens,
        // not anything in this shop's data.
        if(preferencias.getPagoOnline()){
            ll_pago_online.setVisibility(View.VISIBLE);
        }else{
            ll_pago_online.setVisibility(View.GONE);
        }


        tv_tiempo.setText(PasoDeParametros.modelComercio.getTiempoaproximado()+" - "+PasoDeParametros.modelComercio.getTiempoespera()+" min.");
        // A price of exactly 0 shows "Envío gratis" instead of "0" plus the currency.
        if(PasoDeParametros.modelComercio.getPrecio()==0){
            tv_precio.setText("Envío gratis");
        }else{
            tv_precio.setText(PasoDeParametros.modelComercio.getPrecio()+" "+preferencias.getMoneda());
        }

        tv_nombre.setText(PasoDeParametros.modelComercio.getNombre());
        tb_nombre.setText(PasoDeParametros.modelComercio.getNombre());
        tv_minimo.setText("Mínimo "+PasoDeParametros.modelComercio.getPreciominimopedido()+" "+preferencias.getMoneda());

        ///** collapsing toolbar ***/
        mToolbar = findViewById(R.id.collapsing_toolbar);
        setSupportActionBar(mToolbar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        AppBarLayout appBarLayout = findViewById(R.id.collapsing_toolbar_appbarlayout);
        // The compact toolbar is visible only while the app bar is fully collapsed; in any other
        // state it is made invisible and the collapsing layout's title is cleared, so only the
        // bound name views show the shop name.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state.name().equals("COLLAPSED")){
                    mToolbar.setVisibility(View.VISIBLE);
                    Log.d("STATE","entro");
                }else{
                    mToolbar.setVisibility(View.INVISIBLE);
                    Log.d("STATE","entro");
                    collapsingToolbarLayout.setTitle("");

                }

            }
        });
        verificarCarrito();
    }

    /**
     * The cart bar is shown only when VariablesCarrito.CANTIDAD is above zero, with the total
     * written as currency then amount; a count of zero or less hides the bar entirely.
     */
    private void verificarCarrito() {
        if(VariablesCarrito.CANTIDAD>0){
            total.setText(preferencias.getMoneda()+" "+VariablesCarrito.PRECIO);
            rl_carrito.setVisibility(View.VISIBLE);
            rl_carrito.setBackgroundResource(R.drawable.boton_rectangular_primary);
        }else{
            rl_carrito.setVisibility(View.GONE);
        }
    }

    /**
     * With items in the cart, back first hides an expanded sheet; otherwise it asks before
     * leaving, where the positive button keeps the user here and the negative button empties the
     * cart and calls onBackPressed again so the check reruns on the emptied cart. With no items it
     * falls through to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (VariablesCarrito.CANTIDAD > 0) {
            if(bs_carrito.getState()==BottomSheetBehavior.STATE_EXPANDED){
                bs_carrito.setState(BottomSheetBehavior.STATE_HIDDEN);
            }else{
                new RonaldAlertDialog.Builder(this)
                        .setTitle(getString(R.string.activity_comercio_alert_title))
                        .setMessage(getString(R.string.activity_comercio_alert_mensaje))
                        .setNegativeBtnText(getString(R.string.activity_comercio_alert_negative))
                        .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive))
                        .setAnimation(Animacion.POP).isCancellable(true)
                        .setIcon(R.drawable.ic_vaciar_carrito, Icono.Visible)
                        .OnPositiveClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .OnNegativeClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {

                                VariablesCarrito.vaciarCarrito();
                                Comercio.this.onBackPressed();
                            }
                        })
                        .build();
            }
        }else{
            super.onBackPressed();
        }


    }
    /**
     * Layout click handler for the back arrow; it goes through onBackPressed so the cart check
     * still applies.
     */
    public void atras(View view){
        onBackPressed();

    }

    /**
     * Refreshes the cart bar and rebuilds the sheet list on every resume, so both reflect
     * VariablesCarrito as it stands when the user returns from another screen.
     */
    @Override
    protected void onResume() {
        verificarCarrito();
        cargarCarrito();
        super.onResume();
    }
    /**
     * Builds a new list and adapter on each call instead of updating the old one; with an empty
     * cart the adapter receives an empty list and ll_mensaje keeps whatever visibility it already
     * had.
     */
    private void cargarCarrito() {
        items=new ArrayList<>();

        if (VariablesCarrito.carritoList.size()>0){

            ll_mensaje.setVisibility(View.GONE);

            // The header entry always goes first, with an empty label, before the product rows.
            AdapterCarrito.Sucursal sucursal=new AdapterCarrito.Sucursal( "");
            items.add(sucursal);
            for (int x=0;x<VariablesCarrito.carritoList.size();x++){
                // Copies each cart line's note, name, code, price, quantity, photo URL, unit price
                // and detail total into the adapter's model, in the order the constructor takes
                // them.
                AdapterCarrito.ProductoModel productoM=new AdapterCarrito.ProductoModel(VariablesCarrito.carritoList.get(x).getAclaracion(),VariablesCarrito.carritoList.get(x).getNombreProducto(),VariablesCarrito.carritoList.get(x).getCodigo(),VariablesCarrito.carritoList.get(x).getPrecio(),VariablesCarrito.carritoList.get(x).getCantidad(),VariablesCarrito.carritoList.get(x).getUrlFoto(),VariablesCarrito.carritoList.get(x).getPrecioProducto(),VariablesCarrito.carritoList.get(x).getDetalleTotal());
                AdapterCarrito.Producto producto=new AdapterCarrito.Producto(productoM);
                items.add(producto);
            }


        }

        carritoInfo=new AdapterCarrito(items,this);
        rv_carrito.setAdapter(carritoInfo);

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; ids not listed here fall through without any action.
        switch (v.getId()){
            case R.id.tv_carrito_anadir_mas:
                bs_carrito.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.tv_carrito_vaciar_carrito:
                // Emptying the cart requires confirmation; only the positive button calls
                // vaciarCarrito, and the negative button just closes the dialog.
                new RonaldAlertDialog.Builder(this)
                        .setTitle(getString(R.string.activity_comercio_alert_title2))
                        .setMessage(getString(R.string.activity_comercio_alert_mensaje2))
                        .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive2))
                        .setNegativeBtnText(getString(R.string.activity_comercio_alert_negative2))
                        .setAnimation(Animacion.POP).isCancellable(true)
                        .setIcon(R.drawable.ic_vaciar_carrito, Icono.Visible)
                        .OnPositiveClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                 VariablesCarrito.vaciarCarrito();
                            }
                        })
                        .OnNegativeClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();

                break;
            case R.id.tv_comercio_ver_carrito:
                // Tapping the cart text or the whole cart bar expands the bottom sheet.
                bs_carrito.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.rl_comercio_ver_carrito:

                bs_carrito.setState(BottomSheetBehavior.STATE_EXPANDED);

                break;
            case R.id.bt_carrito_confirmar:
                // An exact total of 0.0 is treated as an empty cart and shows a message instead of
                // continuing.
                if(VariablesCarrito.PRECIO==0.0){
                    new RonaldAlertDialog.Builder(this)
                            .setTitle(getString(R.string.activity_comercio_alert_title3))
                            .setMessage("Su carrito esta vacio")
                            .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive3))
                            .setAnimation(Animacion.POP).isCancellable(true)
                            .setIcon(R.drawable.ic_vaciar_carrito, Icono.Visible)
                            .OnPositiveClicked(new RonaldAlertDialogListener() {
                                @Override
                                public void OnClick() {

                                }
                            })
                            .build();
                }else{

                    // The order proceeds only when the total meets the shop's minimum: minimum 20
                    // with total 25 opens ConfirmarPedido, while total 15 shows an alert that
                    // appends the currency and the minimum amount.
                    if(PasoDeParametros.modelComercio.getPreciominimopedido()<=VariablesCarrito.PRECIO){
                        startActivity(new Intent(this, ConfirmarPedido.class));
                    }else{
                        new RonaldAlertDialog.Builder(this)
                                .setTitle(getString(R.string.activity_comercio_alert_title3))
                                .setMessage(getString(R.string.activity_comercio_alert_mensaje3)+preferencias.getMoneda()+" "+PasoDeParametros.modelComercio.getPreciominimopedido())
                                .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive3))
                                .setAnimation(Animacion.POP).isCancellable(true)
                                .setIcon(R.drawable.ic_atras, Icono.Gone)
                                .OnPositiveClicked(new RonaldAlertDialogListener() {
                                    @Override
                                    public void OnClick() {

                                    }
                                })
                                .build();
                    }


                }

                break;
            case R.id.iv_bs_carrito_back:
                bs_carrito.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
        }
    }

    /**
     * Opens the map-based shop info screen when Google Play services report SUCCESS, and the
     * Huawei variant for any other result, including missing, outdated or disabled services.
     */
    public void infoComcercio(View view){
        if (isGMSAvailable()){
            startActivity(new Intent(this, InfoComercio.class));
        }else {
            startActivity(new Intent(this, InfoComercioHuawei.class));
        }
    }

    private boolean isGMSAvailable() {
        int available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        return available == ConnectionResult.SUCCESS;
    }
    /**
     * Flips the favourite flag and icon locally first, then sends the shop and user ids read from
     * preferences; the response is checked inside a try block whose result is discarded, and
     * neither a failure nor an error reverts the flag or the icon.
     */
    public void comercioFavorito(View view){
        PasoDeParametros.modelComercio.setFavorito(!PasoDeParametros.modelComercio.isFavorito());
        if(PasoDeParametros.modelComercio.isFavorito()){
            iv_comercioFavorito.setBackgroundResource(R.drawable.ic_like);
        }else{
            iv_comercioFavorito.setBackgroundResource(R.drawable.ic_un_like);
        }


        POJO_AgregarFavoritoComercio pojo_AgregarFavoritoComercio=new POJO_AgregarFavoritoComercio(preferencias.getIdComercio(),preferencias.getIdUsuario());
        Call<Respuesta<Boolean>> call = Cliente.getClient(preferencias.getBaseUrl()).agregarFavorito(pojo_AgregarFavoritoComercio);
        call.enqueue(new Callback<Respuesta<Boolean>>() {
            @Override
            public void onResponse(Call<Respuesta<Boolean>> call, Response<Respuesta<Boolean>> response) {
                if (response.isSuccessful()){
                    Respuesta<Boolean> respuesta = response.body();
                    try {
                        respuesta.respuestaExitosa();
                    }catch (Exception e){

                    }
                }
            }
            @Override
            public void onFailure(Call<Respuesta<Boolean>> call, Throwable t) {

            }

        });

    }


    /**
     * Shares a plain-text message through the system chooser; the text is a fixed link prefix
     * followed by the shop's link value.
     */
    public void compartirLink(View view){

        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,"https://shop-links.example/link/app/"+PasoDeParametros.modelComercio.getLink());
        startActivity(Intent.createChooser(intent,"COMPARTIR COMERCIO:"));

    }

    public void nada(View view){

    }

}
