/*
 * Shows one shop opened from a link: the intent's data URI is split on slashes, piece 5 names the
 * shop and piece 6, when present, a product, and both are posted with the user's saved position to
 * load the shop. The reply fills the header, the categories and the banners, sets Preferencias and
 * PasoDeParametros values, and can open Producto. A bottom sheet lists the static VariablesCarrito
 * cart, whose count and price drive the cart button, the back-key prompt and the minimum-order
 * check before ConfirmarPedido. A missing link, a failed request or an error reply closes the
 * screen and opens MenuPrincipal.
 */
package com.vallevan.delivery.mrdelivery.activity.comercio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.vallevan.delivery.mrdelivery.activity.MenuPrincipal;
import com.vallevan.delivery.mrdelivery.activity.UbicacionCliente;
import com.vallevan.delivery.mrdelivery.activity.UbicacionClienteHuawei;
import com.vallevan.delivery.mrdelivery.activity.pedido.ConfirmarPedido;
import com.vallevan.delivery.mrdelivery.adapter.AdapterCarrito;
import com.vallevan.delivery.mrdelivery.adapter.AdapterProductos;
import com.vallevan.delivery.mrdelivery.adapter.AdapterProductosHorizontalVertical;
import com.vallevan.delivery.mrdelivery.adapter.ViewPagerComercio;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialogListener;
import com.vallevan.delivery.mrdelivery.json.JSON_ComercioLink;
import com.vallevan.delivery.mrdelivery.pojo.POJO_AgregarFavoritoComercio;
import com.vallevan.delivery.mrdelivery.pojo.POJO_ComercioLink;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.AppBarStateChangeListener;
import com.vallevan.delivery.mrdelivery.utilis.ModelComercio;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;
import com.vallevan.delivery.mrdelivery.utilis.VariablesCarrito;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Acts as the click listener for the cart views wired in iniciar and bootomCarrito; onClick
 * dispatches on the clicked view's id.
 */
public class ComercioLink extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound in bootomCarrito, which onCreate runs after cargar; onClick and onBackPressed read it.
     */
    com.google.android.material.bottomsheet.BottomSheetBehavior bs_carrito;
    Preferencias preferencias;
    RecyclerView rv_productos;
    ViewPagerIndicator mViewPagerIndicator;
    ViewPager mViewPager;
    ImageView iv_redondo, iv_comercioFavorito;
    TextView tv_nombre, tv_precio, tv_tiempo, tv_minimo;
    TextView tb_nombre;
    AdapterProductos adapterProductos;
    TextView bs_tv_nombre, bs_tv_tiempo, bs_tv_minimo;
    /**
     * Static views hold one reference shared by every instance, rebound whenever iniciar or
     * bootomCarrito runs in a new instance.
     */
    public static TextView bs_tv_precio;
    ImageView bs_iv_redondo, back;
    /**
     * Rebuilt from scratch on each cargarCarrito call: a header row followed by one row per cart
     * entry, or no rows at all.
     */
    private List<AdapterCarrito.ItemCarrito> items;
    public static RecyclerView rv_carrito;
    public static AdapterCarrito carritoInfo;
    public static TextView total;
    public static TextView anadir_mas;
    public static LinearLayout ll_mensaje;
    TextView tv_mensaje;
    List<AdapterProductos.ProductoAbstact> listaBolsaTrabajo;
    TextView tv_carrito;
    public static RelativeLayout rl_carrito;
    RelativeLayout layout_carrito;
    RelativeLayout layout;
    SearchView searchView;
    Toolbar mToolbar;
    LinearLayout ll_pago_online;
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Bound in iniciar; the reply sets tv_comercio_detalle visible only when the shop has a
     * promotion minimum above zero.
     */
    public static TextView precio, cantidad, tv_comercio_detalle;
    /**
     * Null when the activity starts without a data URI, which makes cargar send the user to the
     * main menu. Built with String.split, which drops trailing empty strings, so a link ending in
     * a slash has the same length as one without.
     */
    String [] arraryComercioLink;
    /**
     * The theme must be set before super.onCreate and setContentView so the inflated views use it;
     * only the stored value "Claro" selects the light theme, and any other value gives the dark
     * one.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        // On API 23 and above the window may extend past the screen's limits, so content can draw
        // behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.comercio);
        // The shop and cart containers are made visible here only on API 23 and above; on older
        // versions they keep the visibility the layout gives them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = findViewById(R.id.rl_comercio);
            layout_carrito = findViewById(R.id.layout_carrito);
            layout_carrito.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
        }
        // verificarCarrito (run by iniciar) writes the cart total, so its view is bound first.
        total = findViewById(R.id.tv_carrito_total);
        // iniciar must come before cargar: it binds rv_productos and the header views that the
        // reply fills, and it parses the link that cargar checks.
        iniciar();
        cargar();
        // The cart sheet is set up last, so bs_carrito is still null while iniciar and cargar run;
        // cargar's reply only arrives later through its callback.
        bootomCarrito();
    }
    /**
     * Binds the cart sheet's views, routes its buttons to onClick, fills the cart list and shows
     * the stored total.
     */
    @SuppressLint({"ClickableViewAccessibility", "LongLogTag"})
    private void bootomCarrito() {
        View bottomSheet = findViewById(R.id.bottom_sheet);
        items = new ArrayList<>();
        Button btnConfirmar = findViewById(R.id.bt_carrito_confirmar);
        // Rebinds the same view that onCreate bound before iniciar, so the field keeps pointing at
        // it.
        total = findViewById(R.id.tv_carrito_total);
        anadir_mas = findViewById(R.id.tv_carrito_anadir_mas);
        TextView vaciarCarrito = findViewById(R.id.tv_carrito_vaciar_carrito);
        ll_mensaje = findViewById(R.id.ll_mensaje);
        tv_mensaje = findViewById(R.id.tv_mensaje);
        back = findViewById(R.id.iv_bs_carrito_back);
        btnConfirmar.setOnClickListener(this);
        anadir_mas.setOnClickListener(this);
        vaciarCarrito.setOnClickListener(this);
        back.setOnClickListener(this);
        bs_iv_redondo = findViewById(R.id.bs_iv_comercio_imagen_pequeno);
        bs_tv_nombre = findViewById(R.id.bs_tv_producto_titulo_empresa);
        bs_tv_precio = findViewById(R.id.bs_tv_producto_precio);
        bs_tv_tiempo = findViewById(R.id.bs_tv_producto_tiempo);
        bs_tv_minimo = findViewById(R.id.bs_tv_producto_minimo);
        rv_carrito = findViewById(R.id.rv_carrito_info);

        preferencias = new Preferencias(this);
        rv_carrito.setLayoutManager(new LinearLayoutManager(this));
        // Needs rv_carrito and ll_mensaje bound and the layout manager set above before it
        // attaches the adapter.
        cargarCarrito();

        // Unlike verificarCarrito, this writes the total even when the cart is empty.
        total.setText(preferencias.getMoneda() + " " + VariablesCarrito.PRECIO);
        bs_carrito = com.google.android.material.bottomsheet.BottomSheetBehavior.from(bottomSheet);

        // The callback only prints each new state and changes nothing.
        bs_carrito.setBottomSheetCallback(new com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                System.out.println("estado favorito " + i);
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });

    }
    /**
     * Checks the link and the saved position, then requests the shop in the background; every
     * screen update happens in the callback.
     */
    @SuppressLint("LongLogTag")
    private void cargar() {
        // Without a shop segment in the link there is no shop to load: back to the main menu.
        if (arraryComercioLink == null || arraryComercioLink.length < 6) {
            pantallaDeIncio();
            return;
        }
        // A saved latitude of exactly 0 counts as no position, handled by the else branch at the
        // end.
        if (preferencias.getLat()!=0) {

        // Placeholder rows shown over rv_productos while the request runs; each failure path hides
        // them before leaving.
        final SkeletonScreen skeletonComercios = Skeleton.bind(rv_productos)
                .adapter(adapterProductos)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .duration(1500)
                .color(R.color.colorLineSqueleton)
                .count(6)
                .load(R.layout.item_skeleton_producto)
                .show();
            POJO_ComercioLink pojo_comercioLink;
            // Example: scheme, the empty piece between the two slashes, host, two fixed path parts
            // and the shop link split into six pieces, so piece 5 is the shop and the product is
            // sent empty. One more path part gives seven pieces, and piece 6 is sent as the
            // product. Eight or more pieces still send piece 6 but skip the product search below,
            // which needs exactly seven.
            if (arraryComercioLink.length==6){
                pojo_comercioLink= new POJO_ComercioLink(preferencias.getIdUsuario(),""+preferencias.getLat(), ""+preferencias.getLng(),arraryComercioLink[5],"");
            }else {
                pojo_comercioLink= new POJO_ComercioLink(preferencias.getIdUsuario(),""+preferencias.getLat(), ""+preferencias.getLng(),arraryComercioLink[5],arraryComercioLink[6]);
            }
            System.out.println(arraryComercioLink[5]+ "  __POJO_ComercioLink");
            System.out.println(pojo_comercioLink.toString());
            // Retrofit's enqueue runs the call off the main thread and delivers onResponse and
            // onFailure on the main thread on Android, so views are set directly in them.
            Cliente.getClient(preferencias.getBaseUrl()).obtenerDatosComercio(pojo_comercioLink).enqueue(new Callback<Respuesta<JSON_ComercioLink>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<JSON_ComercioLink>> call, @NonNull retrofit2.Response<Respuesta<JSON_ComercioLink>> response) {
                if (response.isSuccessful()) {
                    try {
                        // Kept in the field because onClick and comercioFavorito later read the
                        // minimum order and the favourite flag from it.
                        respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            int idComercio=respuesta.getData().getComercio().getId();
                            int tiemp_aproximado=respuesta.getData().getComercio().getTiempoaproximado();
                            double precio=respuesta.getData().getComercio().getPrecio();
                            double precioMinimo=respuesta.getData().getComercio().getPreciominimopedido();
                            String nombre=respuesta.getData().getComercio().getNombre();
                            String imagem=respuesta.getData().getComercio().getImagen();
                            int tiempo_espera=respuesta.getData().getComercio().getTiempoespera();
                            int pagopuntos=respuesta.getData().getComercio().getPagoporpunto();
                            double preciofactor=respuesta.getData().getComercio().getPreciofactor();

                            String nombreFactor=respuesta.getData().getComercio().getNombrefactor();
                            String latitud=respuesta.getData().getComercio().getLatitud();
                            String longitud=respuesta.getData().getComercio().getLongitud();
                            Boolean favorito=respuesta.getData().getComercio().getFavorito();
                            String tiempoquefaltapara=respuesta.getData().getComercio().getTiempoparabrir();
                            String tiempoqueabre=respuesta.getData().getComercio().getTiempoqueabre();
                            int cerradoporhoy=respuesta.getData().getComercio().getCerradoporhoy();
                            String estado=respuesta.getData().getComercio().getEstado();
                            double max_envio_puntos=respuesta.getData().getComercio().getMax_envio_puntos();
                            String link=respuesta.getData().getComercio().getLink();
                            double monto_minimo_promo=respuesta.getData().getComercio().getMonto_minimo_promo();
                            double descuento_envio=respuesta.getData().getComercio().getDescuento_envio();
                            // Every shop value is copied into a ModelComercio held statically in
                            // PasoDeParametros, where it stays after this activity ends.
                            PasoDeParametros.modelComercio=new ModelComercio(idComercio,tiemp_aproximado,precio,precioMinimo,nombre,imagem,tiempo_espera,pagopuntos,preciofactor,nombreFactor,
                                    latitud,longitud,favorito,tiempoquefaltapara,tiempoqueabre,cerradoporhoy,estado,max_envio_puntos,link,monto_minimo_promo,descuento_envio);

                            // A "cerrado" state, or cerradoporhoy == 1, disables adding to the
                            // cart. When both hold, the "closed for today" dialog wins. The shop id
                            // is stored for every shop (favourite and opening hours read it);
                            // invoicing and online payment only when the shop is open and not
                            // closed for the day.
                            preferencias.setIdComercio(respuesta.getData().getComercio().getId());
                            if (respuesta.getData().getComercio().getEstado().equals("cerrado")) {
                                PasoDeParametros.agregarCarrito=false;
                                if (respuesta.getData().getComercio().getCerradoporhoy()==1){
                                    dialogoCerradoPorHoy();
                                }else {
                                    dialogoCerrado(respuesta.getData().getComercio());
                                }
                            }else {
                                if (respuesta.getData().getComercio().getCerradoporhoy()==1){
                                    PasoDeParametros.agregarCarrito=false;
                                    dialogoCerradoPorHoy();
                                }else {
                                    preferencias.setEmite_factura(respuesta.getData().getComercio().getEmiteFactura()==1);
                                    PasoDeParametros.agregarCarrito=true;
                                    preferencias.setIdComercio(respuesta.getData().getComercio().getId());
                                    // Any value other than 1 turns online payment off.
                                    if (respuesta.getData().getComercio().getConTarjeta()==1){
                                        preferencias.setPagoOnline(true);
                                    }else {
                                        preferencias.setPagoOnline(false);
                                    }

                                }
                            }
                            // Example: shipping 10, discount 4 and promotion minimum 50 give a
                            // text saying a purchase over 50.0 ships for 6.0; the doubles print
                            // with a decimal point. A minimum of 0 or below leaves the view as the
                            // layout sets it.
                            if (respuesta.getData().getComercio().getMonto_minimo_promo()>0){
                                tv_comercio_detalle.setVisibility(View.VISIBLE);
                                tv_comercio_detalle.setText("Si tu compra es mayor a "+respuesta.getData().getComercio().getMonto_minimo_promo()+" "+preferencias.getMoneda()+" el envío será  "+
                                        (respuesta.getData().getComercio().getPrecio()-respuesta.getData().getComercio().getDescuento_envio())+" "+ preferencias.getMoneda());

                            }if (respuesta.getData().getComercio().getFavorito()==false){
                                // The icon follows the reply's flag here; afterwards only
                                // comercioFavorito's local toggle changes it.
                                iv_comercioFavorito.setBackgroundResource(R.drawable.ic_un_like);
                            }else {
                                iv_comercioFavorito.setBackgroundResource(R.drawable.ic_like);
                            }
                            // The image path from the reply is appended to the stored files base
                            // URL; Glide center-crops it to 400 by 400 pixels and shows a
                            // placeholder until it loads.
                            Glide.with(ComercioLink.this).load(preferencias.getBaseArchivos()+respuesta.getData().getComercio().getImagen()).centerCrop().dontAnimate().override(400, 400).placeholder(R.drawable.imagen_espera).into(iv_redondo);
                            if (respuesta.getData().getComercio().getPagoporpunto()!=0 && respuesta.getData().getComercio().getPrecio()<=respuesta.getData().getComercio().getMax_envio_puntos() && respuesta.getData().getComercio().getPrecio()!=0) {
                                preferencias.setPuntosComercio(true);
                            }else {
                                preferencias.setPuntosComercio(false);
                            }
                            if (respuesta.getData().getComercio().getPagoporpunto()!=0) {
                                preferencias.setPuntosComercio(true);
                            }else {
                                preferencias.setPuntosComercio(false);
                            }
                            // Example: an approximate time of 20 and a waiting time of 35 display
                            // as "20 - 35 min.".
                            tv_tiempo.setText(respuesta.getData().getComercio().getTiempoaproximado() + " - " + respuesta.getData().getComercio().getTiempoespera() + " min.");
                            // A shipping price of exactly 0 shows the free-shipping text instead
                            // of a number.
                            if (respuesta.getData().getComercio().getPrecio() == 0) {
                                tv_precio.setText("Envío gratis");
                            } else {
                                tv_precio.setText(respuesta.getData().getComercio().getPrecio() + " " + preferencias.getMoneda());
                            }
                            tv_nombre.setText(respuesta.getData().getComercio().getNombre());
                            tb_nombre.setText(respuesta.getData().getComercio().getNombre());
                            tv_minimo.setText("Mínimo " + respuesta.getData().getComercio().getPreciominimopedido() + " " + preferencias.getMoneda());
                            // One adapter receives every category from the reply together with its
                            // products.
                            AdapterProductosHorizontalVertical adapterProductosHorizontalVertical = new AdapterProductosHorizontalVertical(ComercioLink.this, respuesta.getData().getComercio().getCategoriasproductos());
                            rv_productos.setAdapter(adapterProductosHorizontalVertical);
                            // With no banners the pager gets no adapter. With exactly one, the
                            // indicator is not attached, and with two or more it follows the
                            // pager. Pages are sized from the screen's width and height in pixels.
                            if (respuesta.getData().getComercio().getBanners().size()>0) {
                                int ancho = getResources().getDisplayMetrics().widthPixels;
                                int alto = getResources().getDisplayMetrics().heightPixels;
                                mViewPager.setAdapter(new ViewPagerComercio(ComercioLink.this, respuesta.getData().getComercio().getBanners(), ancho, alto));
                                if (!(respuesta.getData().getComercio().getBanners().size()==1)){
                                    mViewPagerIndicator.setupWithViewPager(mViewPager);
                                }
                            }
                            // The first payment form's id becomes the default online-payment id;
                            // an empty list throws here and the catch below closes the screen. The
                            // gateway flag and the saved card id and code are reset on each
                            // successful load.
                            PasoDeParametros.listFormasDePago=respuesta.getData().getComercio().getFormasPago();
                            preferencias.setIdFormaPagoLinea(PasoDeParametros.listFormasDePago.get(0).getId());
                            preferencias.setIsPasarela(false);
                            preferencias.setCVCTarjeta("");
                            preferencias.setIdTarjeta("");
                            // Only a seven-piece link searches for a product: each product in each
                            // category whose link equals piece 6 is stored in
                            // PasoDeParametros.producto and opens Producto over this screen. With
                            // no match the shop simply stays shown.
                            if (arraryComercioLink.length==7) {
                                for (int i = 0; i < respuesta.getData().getComercio().getCategoriasproductos().size(); i++) {
                                    for (int j = 0; j < respuesta.getData().getComercio().getCategoriasproductos().get(i).getProductos().size(); j++){
                                        System.out.println(respuesta.getData().getComercio().getCategoriasproductos().get(i).getProductos().get(j).getId() + "  "+ preferencias.getIdProductoDestacado() +"   scacscarrfg");
                                        if (respuesta.getData().getComercio().getCategoriasproductos().get(i).getProductos().get(j).getLink().equals(arraryComercioLink[6])){
                                            PasoDeParametros.producto=respuesta.getData().getComercio().getCategoriasproductos().get(i).getProductos().get(j);
                                            startActivity(new Intent(ComercioLink.this, Producto.class));
                                        }
                                    }
                                }

                            }
                            if (respuesta.getData().getComercio()==null){
                                pantallaDeIncio();
                            }
                        } else {
                            // The server answered but flagged a failure: the screen closes to the
                            // main menu and the server's message is shown.
                            pantallaDeIncio();
                            skeletonComercios.hide();
                            msj("" + respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        // Any exception while reading the reply, such as a null field, closes the
                        // screen the same way and shows the exception's message.
                        pantallaDeIncio();
                        msj("" + e.getMessage());
                        skeletonComercios.hide();
                    }
                } else {
                    // An HTTP status outside 200 to 299 shows a generic retry message.
                    pantallaDeIncio();
                    skeletonComercios.hide();
                    msj("Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Respuesta<JSON_ComercioLink>> call, @NonNull Throwable t) {
                // No reply at all, as with no network: the message asks for mobile data or Wi-Fi,
                // and internet offers a retry that calls cargar again.
                msj("Error, activa tus datos o una red wifi");
                skeletonComercios.hide();
                pantallaDeIncio();
                internet(1);
            }
        });
    }else {
            // Without a saved position this screen closes and the location screen opens: the
            // Google version when Play services report success, the Huawei version otherwise.
            finish();
            if (isGMSAvailable()) {
                startActivity(new Intent(ComercioLink.this, UbicacionCliente.class));
            }else {
                startActivity(new Intent(ComercioLink.this, UbicacionClienteHuawei.class));
            }
        }
    }

    /**
     * Last shop reply body, null until the first successful HTTP response; onClick's confirm case
     * skips its check and comercioFavorito returns while it is null.
     */
    Respuesta<JSON_ComercioLink> respuesta;

    /**
     * True only when Play services report ConnectionResult.SUCCESS; any other status, such as
     * missing or outdated services, selects the Huawei screens.
     */
    @SuppressLint("LongLogTag")
    private boolean isGMSAvailable(){
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        return status == ConnectionResult.SUCCESS;
    }


    /**
     * Shows the shop's opening time in the title and the time left in the message. Both button
     * handlers are empty; the caller has already turned off adding to the cart through
     * PasoDeParametros.agregarCarrito.
     */
    @SuppressLint("LongLogTag")
    private void dialogoCerrado(JSON_ComercioLink.Comercio comercio) {
        new RonaldAlertDialog.Builder(ComercioLink.this)
                .setTitle("Abrimos  a las "+comercio.getTiempoqueabre())
                .setMessage("Abre en "+comercio.getTiempoparabrir()+".\nNo puedes realizar pedidos,\nsolo podrás ver\nlos productos.")
                .setNegativeBtnText("No")
                .setPositiveBtnText("Si, continuar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_tiempo_restante, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();

    }
    /**
     * The same kind of dialog as dialogoCerrado with empty button handlers, but with fixed text
     * for a shop closed for the whole day and no times.
     */
    @SuppressLint("LongLogTag")
    private void dialogoCerradoPorHoy() {
        new RonaldAlertDialog.Builder(ComercioLink.this)
                .setTitle("Este comercio\nestá cerrado por hoy")
                .setMessage("No puedes realizar pedidos,\nsolo podrás ver\nlos productos.")
                .setNegativeBtnText("No")
                .setPositiveBtnText("Si, continuar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_cerrado  , Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();

    }

    /**
     * Full-screen retry dialog on a transparent background: tapping either the button text or its
     * row calls cargar again and dismisses the dialog.
     */
    @SuppressLint({"LongLogTag", "WrongConstant"})
    private void internet(int boton) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to come before setContentView, as it does here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        final TextView textView = dialog.findViewById(R.id.bt_internet_aceptar);
        final LinearLayout layout = dialog.findViewById(R.id.ll_internet_aceptar);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargar();
                dialog.dismiss();
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargar();
                dialog.dismiss();
            }
        });
        // The dialog window is stretched to the full screen size in pixels.
        int alto = getResources().getDisplayMetrics().heightPixels;
        int ancho = getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setLayout(ancho, alto);
        dialog.show();
    }

    @SuppressLint({"LongLogTag", "WrongConstant"})
    private void msj(String msj) {
        // The toast is centred, with no offset.
        Toast toast = Toast.makeText(this, msj, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Binds the header and cart-button views, sets up the product list and the collapsing toolbar,
     * refreshes the cart button and parses the launching link into arraryComercioLink.
     */
    @SuppressLint({"LongLogTag", "ResourceAsColor"})
    private void iniciar() {
        listaBolsaTrabajo = new ArrayList<>();
        ll_pago_online=findViewById(R.id.ll_pago_online);
        precio = findViewById(R.id.tv_comercio_ver_precio_carrito);
        cantidad = findViewById(R.id.tv_comercio_ver_cantidad_carrito);
        tv_comercio_detalle = findViewById(R.id.tv_comercio_detalle);
        iv_comercioFavorito=findViewById(R.id.cardComercioFavorito);
        tv_carrito = findViewById(R.id.tv_comercio_ver_carrito);
        rl_carrito = findViewById(R.id.rl_comercio_ver_carrito);
        mViewPagerIndicator = findViewById(R.id.view_pager_indicator_login);
        mViewPager = findViewById(R.id.vp_imagenes_login);
        iv_redondo = findViewById(R.id.iv_comercio_imagen_pequeno);
        tv_nombre = findViewById(R.id.tv_producto_titulo_empresa);
        tb_nombre = findViewById(R.id.tb_producto_titulo_empresa);
        tv_precio = findViewById(R.id.tv_producto_precio);
        tv_tiempo = findViewById(R.id.tv_producto_tiempo);
        tv_minimo = findViewById(R.id.tv_producto_minimo);
        rv_productos = findViewById(R.id.rv_productos);
        // The product list takes no part in nested scrolling with its parents.
        rv_productos.setNestedScrollingEnabled(false);
        rv_productos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tv_carrito.setOnClickListener(this);
        rl_carrito.setOnClickListener(this);
        // Reads the online-payment flag as stored before this load; cargar's callback updates the
        // preference later but does not touch this view.
        if (preferencias.getPagoOnline()) {
            ll_pago_online.setVisibility(View.VISIBLE);
        } else {
            ll_pago_online.setVisibility(View.GONE);
        }
        mToolbar = findViewById(R.id.collapsing_toolbar);
        setSupportActionBar(mToolbar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        AppBarLayout appBarLayout = findViewById(R.id.collapsing_toolbar_appbarlayout);
        // The toolbar is visible only when the app bar is fully collapsed; in any other state it
        // is hidden and the collapsing title is cleared.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state.name().equals("COLLAPSED")) {
                    mToolbar.setVisibility(View.VISIBLE);
                    Log.d("STATE", "entro");
                } else {
                    mToolbar.setVisibility(View.INVISIBLE);
                    Log.d("STATE", "entro");
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });
        // Needs total, rl_carrito and preferencias, all bound before this point.
        verificarCarrito();
        // The whole URI text is split, not just its path, so the scheme, the empty piece after it
        // and the host take pieces 0 to 2. Without a data URI the array stays null.
        Uri data = getIntent().getData();
        if (data!= null) {
            String pathSegments = data.toString();
            // [5] enlace del comercio, [6] enlace del producto (opcional)
            arraryComercioLink=pathSegments.split("\\/");
            String  m="";
            System.out.println(pathSegments.toString()+" ascascacasc");
            for (int i=0;i<arraryComercioLink.length;i++){
                String segment = arraryComercioLink[i];
                m=m+segment+"-"+(i+1)+"\n";
            }
        }
    }


    /**
     * Shows the cart button with the stored total when the static cart count is above zero and
     * hides it otherwise; the total is written only in the first case, as the currency, a space,
     * then the price.
     */
    @SuppressLint("WrongConstant")
    private void verificarCarrito() {
        if (VariablesCarrito.CANTIDAD > 0) {
            total.setText(preferencias.getMoneda() + " " + VariablesCarrito.PRECIO);

            rl_carrito.setVisibility(View.VISIBLE);
            rl_carrito.setBackgroundResource(R.drawable.boton_rectangular_primary);
        } else {
            rl_carrito.setVisibility(View.GONE);
        }


    }
    /**
     * With items in the cart, the back key first hides an expanded sheet and otherwise asks before
     * leaving: the negative button empties the cart and opens the main menu, and the positive
     * handler is empty, so the user stays. With an empty cart it goes straight to the main menu.
     */
    @Override
    public void onBackPressed() {
        if (VariablesCarrito.CANTIDAD > 0) {
            if (bs_carrito.getState() == bs_carrito.STATE_EXPANDED) {
                bs_carrito.setState(bs_carrito.STATE_HIDDEN);
            } else {
                new RonaldAlertDialog.Builder(ComercioLink.this)
                        .setTitle(getString(R.string.activity_comercio_alert_title))
                        .setMessage(getString(R.string.activity_comercio_alert_mensaje))
                        .setNegativeBtnText(getString(R.string.activity_comercio_alert_negative))
                        .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive))
                        .setAnimation(Animacion.POP)
                        .isCancellable(true)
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
                                pantallaDeIncio();
                            }
                        })
                        .build();
            }
        } else {
            pantallaDeIncio();
        }
    }

    /**
     * Unlike onBackPressed, this never checks the cart: the cart is kept as it is when the screen
     * closes to the main menu.
     */
    @SuppressLint("LongLogTag")
    public void atras(View view) {
        pantallaDeIncio();
    }

    @Override
    protected void onResume() {
        // The cart is static and may have changed while another screen was in front, so the button
        // and the sheet list are refreshed each time this screen comes back, including after
        // onCreate.
        verificarCarrito();
        cargarCarrito();
        super.onResume();
    }
    /**
     * Example: two cart entries give three rows, a header with an empty name and then the two
     * products in cart order; an empty cart gives an adapter with no rows.
     */
    @SuppressLint("WrongConstant")
    private void cargarCarrito() {
        items = new ArrayList<>();
        if (VariablesCarrito.carritoList.size() > 0) {
            ll_mensaje.setVisibility(View.GONE);
            AdapterCarrito.Sucursal aux = new AdapterCarrito.Sucursal("");
            items.add(aux);
            for (int i = 0; i < VariablesCarrito.carritoList.size(); i++) {
                AdapterCarrito.Producto producto = new AdapterCarrito.Producto(new AdapterCarrito.ProductoModel(
                        VariablesCarrito.carritoList.get(i).getAclaracion(),
                        VariablesCarrito.carritoList.get(i).getNombreProducto(),
                        VariablesCarrito.carritoList.get(i).getCodigo(),
                        VariablesCarrito.carritoList.get(i).getPrecio(),
                        VariablesCarrito.carritoList.get(i).getCantidad(),
                        VariablesCarrito.carritoList.get(i).getUrlFoto(),
                        VariablesCarrito.carritoList.get(i).getPrecioProducto(),
                        VariablesCarrito.carritoList.get(i).getDetalleTotal()
                ));
                items.add(producto);
            }
        }
        // carritoInfo is static, so it holds the adapter set by the latest call in any instance.
        carritoInfo = new AdapterCarrito(items, this);
        rv_carrito.setAdapter(carritoInfo);
    }

    /**
     * The cart button and the cart row open the sheet, the sheet's back arrow and add-more link
     * hide it, and the confirm and empty-cart buttons open dialogs or continue to ordering.
     */
    @SuppressLint({"LongLogTag", "NonConstantResourceId"})
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_comercio_ver_carrito:
                bs_carrito.setState(bs_carrito.STATE_EXPANDED);
                break;
            case R.id.iv_bs_carrito_back:
                bs_carrito.setState(bs_carrito.STATE_HIDDEN);
                break;
            case R.id.tv_carrito_anadir_mas:
                bs_carrito.setState(bs_carrito.STATE_HIDDEN);
                break;
            case R.id.rl_comercio_ver_carrito:
                bs_carrito.setState(bs_carrito.STATE_EXPANDED);

                break;
            case R.id.bt_carrito_confirmar:
                // A total of exactly 0 counts as an empty cart, whatever the item count.
                if (VariablesCarrito.PRECIO == 0) {
                    new RonaldAlertDialog.Builder(ComercioLink.this)
                            .setTitle(getString(R.string.activity_comercio_alert_title3))
                            .setMessage("Su carrito esta vacio")
                            .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive3))
                            .setAnimation(Animacion.POP)
                            .isCancellable(true)
                            .setIcon(R.drawable.ic_vaciar_carrito, Icono.Visible)
                            .OnPositiveClicked(new RonaldAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                }
                            })
                            .build();
                } else if (respuesta != null) {
                    // Equality passes. With a minimum of 20, a total of 20 goes on to
                    // confirmation, while 19.5 shows the minimum amount in the dialog. This reads
                    // respuesta, which is set by the shop request; until it arrives the button
                    // does nothing.
                    if (respuesta.getData().getComercio().getPreciominimopedido()<=VariablesCarrito.PRECIO){
                        startActivity(new Intent(this, ConfirmarPedido.class));
                    }else {
                        new RonaldAlertDialog.Builder(ComercioLink.this)
                                .setTitle(getString(R.string.activity_comercio_alert_title3))
                                .setMessage(getString(R.string.activity_comercio_alert_mensaje3)+preferencias.getMoneda()+" "+respuesta.getData().getComercio().getPreciominimopedido())
                                .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive3))
                                .setAnimation(Animacion.POP)
                                .isCancellable(true)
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
            case R.id.tv_carrito_vaciar_carrito:
                // Asks before emptying the cart; the negative button's handler is empty.
                new RonaldAlertDialog.Builder(ComercioLink.this)
                        .setTitle(getString(R.string.activity_comercio_alert_title2))
                        .setMessage(getString(R.string.activity_comercio_alert_mensaje2))
                        .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive2))
                        .setNegativeBtnText(getString(R.string.activity_comercio_alert_negative2))
                        .setAnimation(Animacion.POP)
                        .isCancellable(true)
                        .setIcon(R.drawable.ic_vaciar_carrito, Icono.Visible)
                        .OnPositiveClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                // The cart is cleared and the button, total and list refreshed.
                                VariablesCarrito.vaciarCarrito();
                                verificarCarrito();
                                cargarCarrito();
                            }
                        })
                        .OnNegativeClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();
                break;
        }
    }

    /**
     * Opens the shop info screen: the Google version when Play services are available, the Huawei
     * version otherwise.
     */
    @SuppressLint("LongLogTag")
    public void infoComcercio(View view) {
        if (isGMSAvailable()){
        startActivity(new Intent(this, InfoComercio.class));}else {
        startActivity(new Intent(this, InfoComercioHuawei.class));}
    }

    @SuppressLint({"ResourceAsColor", "LongLogTag"})
    public void comercioFavorito(View view) {
        // Nothing to mark until the shop has loaded.
        if (respuesta == null)
            return;
        // The flag is flipped in the stored reply and the icon updated before the request is sent,
        // so the icon follows only this local toggle.
        respuesta.getData().getComercio().setFavorito(!respuesta.getData().getComercio().getFavorito());
        if (respuesta.getData().getComercio().getFavorito()== true){
            iv_comercioFavorito.setBackgroundResource(R.drawable.ic_like);
        }else {
            iv_comercioFavorito.setBackgroundResource(R.drawable.ic_un_like);
        }
         // The request carries the shop id saved by cargar and the user id, with no like or unlike
         // flag, so the same call goes out in both directions.
         POJO_AgregarFavoritoComercio pojo = new POJO_AgregarFavoritoComercio(preferencias.getIdComercio(),preferencias.getIdUsuario());
        Cliente.getClient(preferencias.getBaseUrl()).agregarFavorito(pojo).enqueue(new Callback<Respuesta<Boolean>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<Boolean>> call, @NonNull retrofit2.Response<Respuesta<Boolean>> response) {
                if (response.isSuccessful()){
                    try {
                        response.body().respuestaExitosa();
                    }catch (Exception e){}
                }

            }

            @Override
            public void onFailure(@NonNull Call<Respuesta<Boolean>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * finish only marks the activity to close once the current callback returns, so the main menu
     * is still started after it.
     */
    @SuppressLint("LongLogTag")
    public void pantallaDeIncio() {
        finish();
        startActivity(new Intent(this, MenuPrincipal.class));

    }

    /**
     * Shares the link as plain text through the system chooser. It carries the shop piece alone,
     * so splitting it puts the shop at piece 5 again, as cargar expects; a product piece from the
     * opening link is left out.
     */
    public void compartirLink(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://tienda.example/link/app/"+arraryComercioLink[5]);
        startActivity(Intent.createChooser(intent, "COMPARTIR COMERCIO:"));

    }

    /**
     * Empty body: calling it has no effect.
     */
    public void nada(View view) {}
}
