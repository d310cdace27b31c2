/*
 * Shows a store's products in a RecyclerView that mixes header rows with product cards, and
 * narrows the list with a text search. Each row is a ProductoAbstact whose getType picks the view
 * type. getItemViewType, onCreateViewHolder and onBindViewHolder all rely on the same two type
 * constants. The filter searches itemsCopia, and publishResults replaces items with the result
 * before redrawing. Tapping a card puts its product in PasoDeParametros and opens the Producto
 * screen, while Preferencias supplies the currency symbol and the base address of image files.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.comercio.Producto;
import com.vallevan.delivery.mrdelivery.activity.login.LoginActivity;
import com.vallevan.delivery.mrdelivery.activity.login.LoginActivityHuawei;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialogListener;
import com.vallevan.delivery.mrdelivery.json.JSON_Productos;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

public class AdapterProductos  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable
{

    /**
     * The rows currently shown. The filter replaces this list with each result, so a position
     * always refers to the latest filtered list.
     */
    private List<ProductoAbstact> items;
    /**
     * The full list that every search runs over. It starts as the very list passed to the
     * constructor and is never reassigned, so an empty query brings every row back.
     */
    private List<ProductoAbstact> itemsCopia;
    Context context;
    /**
     * Created once in the constructor and read on every bind for the currency symbol and the image
     * base address.
     */
    Preferencias preferencias;


    @Override
    public Filter getFilter()
    {
        // A new Filter is built on each call. Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence)
            {
                String algo = charSequence.toString();
                // The result is built apart from items, which only publishResults replaces, on the
                // main thread.
                List<ProductoAbstact> resultado;

                // An empty query returns the whole list, headers included.
                if (algo.isEmpty()) {
                    resultado = itemsCopia;

                } else {
                    List<ProductoAbstact> arrayList = new ArrayList<>();
                    // Only product rows are tested, so a non-empty query returns products without
                    // their section headers. Matching is a case-insensitive substring test on the
                    // name or the detail: the query "QUE" keeps a product named "Pan de queso".
                    for (ProductoAbstact producto : itemsCopia) {

                        if (producto.getType()==ProductoAbstact.TYPE_DETALLE){
                            ProductoDetalle productoDetalle= (ProductoDetalle) producto;
                            // Both the name and the detail are lowercased, so every product row
                            // needs both to be non-null.
                            if (productoDetalle.getDetalleProducto().getNombre().toLowerCase().contains(algo.toLowerCase()) ||
                                    productoDetalle.getDetalleProducto().getDetalle().toLowerCase().contains(algo.toLowerCase())){

                                arrayList.add(producto);

                            }
                        }

                    }

                    resultado = arrayList;
                    System.out.println(resultado.size()+"  cdfcscsad size");

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swapping the list and then calling notifyDataSetChanged redraws every row from
                // the new result.
                items = (ArrayList<ProductoAbstact>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }
    /**
     * A null list is allowed here; getItemCount then reports zero rows.
     */
    public AdapterProductos(List<ProductoAbstact> items, Context context) {
        this.items = items;
        this.itemsCopia = items;
        this.context=context;

        preferencias=new Preferencias(context);



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type comes from getType through getItemViewType. 0 inflates the header layout
        // and 1 inflates the product card; any other value throws, so a new row kind needs a case
        // here and in onBindViewHolder.
        switch (viewType)
        {
            case ProductoAbstact.TYPE_CABECERA:
            {

                View v = inflater.inflate(R.layout.card_productos_cabecera, parent, false);
                viewHolder = new HeaderViewHolder(v);
                break;
            }
            case ProductoAbstact.TYPE_DETALLE:

                    View v= inflater.inflate(R.layout.card_producto, parent, false);
                    viewHolder = new AdapterProductos.EventViewHolder(v);

                break;
            default:
                throw new IllegalStateException( "unsupported item type" );
        }

        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
     // The type is read again from the item, so the casts of the item and the holder below match
     // the holder built in onCreateViewHolder.
     final   int viewType = getItemViewType( position );

        switch ( viewType )
        {

            case ProductoAbstact.TYPE_CABECERA:
                ProductoCabecera detalleCabecera= (ProductoCabecera) items.get(position);
                HeaderViewHolder cabecera = (HeaderViewHolder )holder;
                cabecera.tv_cabecera.setText(detalleCabecera.getString());

                break;

            case ProductoAbstact.TYPE_DETALLE:
                final ProductoDetalle detalle = (ProductoDetalle) items.get( position );
                final EventViewHolder detalleViewHolder = (EventViewHolder)holder;

                detalleViewHolder.nombrePro.setText(detalle.getDetalleProducto().getNombre());


                detalleViewHolder.detalle.setText(detalle.getDetalleProducto().getDetalle());
                // The price text is the currency symbol, a space, then the price.
                detalleViewHolder.precioPro.setText(preferencias.getMoneda()+ " "+detalle.getDetalleProducto().getPrecio());
                // A discount above zero shows the discounted price and the strike line and greys
                // out the regular price. The else branch resets all three views because a recycled
                // card may still carry a discounted product's settings.
                if (detalle.getDetalleProducto().getPreciodescuento()>0){
                    detalleViewHolder.precioDescuento.setVisibility(View.VISIBLE);
                    detalleViewHolder.tachado.setVisibility(View.VISIBLE);
                    detalleViewHolder.precioDescuento.setText(preferencias.getMoneda()+ " "+detalle.getDetalleProducto().getPreciodescuento());
                    detalleViewHolder.precioPro.setTextColor(Color.parseColor("#bebebe"));

                }else{

                    detalleViewHolder.precioPro.setTextColor(Color.parseColor("#000000"));
                    detalleViewHolder.precioDescuento.setVisibility(View.GONE);
                    detalleViewHolder.tachado.setVisibility(View.GONE);
                }

                // An image is loaded only when its path is non-null and non-empty. The path is
                // appended directly to the base address.
                if (detalle.getDetalleProducto().getImagen() !=null && !detalle.getDetalleProducto().getImagen().equals("")){

                    detalleViewHolder.img.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .asBitmap()
                            .load(preferencias.getBaseArchivos()+detalle.getDetalleProducto().getImagen())
                            .centerCrop()
                            .placeholder(R.drawable.imagen_espera)

                            .into(new BitmapImageViewTarget(detalleViewHolder.img) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // The bitmap gets rounded corners with an 8 dp radius, which
                                    // is 16 px at density 2.0.
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(dpToPx(8));
                                    circularBitmapDrawable.setAntiAlias(true);

                                    detalleViewHolder.img.setImageDrawable(circularBitmapDrawable);

                                }
                            });
                }else{
                    // A product without an image path has its picture view removed from the
                    // layout.
                    detalleViewHolder.img.setVisibility(View.GONE);
                }

                // The listener is attached again on every bind and captures this row's product.
                // The product is stored in the shared static field before Producto starts, so that
                // assignment must come first.
                detalleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PasoDeParametros.producto = detalle.getDetalleProducto();

                        context.startActivity(new Intent(context, Producto.class));
                    }
                });
                break;



            default:
                throw new IllegalStateException( "unsupported item type" );
        }
    }
    /**
     * The scale is the display's logical density. For example, at density 2.0 dpToPx(8) returns
     * 16.
     */
    public int dpToPx(int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return Math.round(dp * scale);
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items!=null ? items.size():0;
    }

    @Override
    public int getItemViewType( int position )
    {
        // The type comes from the item itself, so headers and products can appear in any order in
        // the list.
        return items.get( position ).getType();
    }
    /**
     * A header row that holds only the text shown in txt_header.
     */
    public static class ProductoCabecera extends ProductoAbstact {
        private String string;

        public ProductoCabecera(String string) {
            this.string = string;
        }



        public String getString() {
            return string;
        }

        @Override
        public int getType() {
            return TYPE_CABECERA;
        }
    }

    /**
     * Wraps one parsed product. The bind code and the filter reach it through the package-private
     * getter.
     */
    public static class ProductoDetalle extends ProductoAbstact {
        private JSON_Productos.Producto productos;

        public ProductoDetalle(JSON_Productos.Producto productos) {
            this.productos = productos;
        }




        JSON_Productos.Producto getDetalleProducto() {
            return productos;
        }

        @Override
        public int getType() {
            return TYPE_DETALLE;
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder
    {

        TextView tv_cabecera;


        HeaderViewHolder(View view)
        {
            super(view);

            tv_cabecera= view.findViewById(R.id.txt_header);


        }
    }

    /**
     * Looks up the card's views once, so each bind only sets their values.
     */
    private class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        TextView tachado,precioDescuento,nombrePro,precioPro,detalle;
        ImageView img;

        EventViewHolder(View itemView)
        {
            super(itemView);

            tachado = itemView.findViewById(R.id.card_catalogo_producto_precio_tachado);
            precioDescuento = itemView.findViewById(R.id.card_catalogo_producto_preciodescuento);
            nombrePro = itemView.findViewById(R.id.card_catalogo_producto_nombre_producto);
            precioPro = itemView.findViewById(R.id.card_catalogo_producto_precio);
            detalle = itemView.findViewById(R.id.card_catalogo_producto_detalle);
            img = itemView.findViewById(R.id.card_catalogo_producto_imagen);

        }



        @Override
        public void onClick(View view)
        {

            switch (view.getId())
            {
                default:

                    break;
            }
        }
    }


    /**
     * Base type of every row. Its two constants also serve as the RecyclerView view types, so they
     * must stay distinct.
     */
    public static abstract class ProductoAbstact {

        static final int TYPE_CABECERA = 0;
        static final int TYPE_DETALLE = 1;


        abstract int getType();
    }

    /**
     * Returns true only when Google Play services reports SUCCESS; any other result gives false.
     */
    private boolean isGMSAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int connectionResult = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (connectionResult == ConnectionResult.SUCCESS) {

            return true;
        }
        return false;
    }
    /**
     * Shows a dialog telling a guest to sign in before ordering. The context must be an Activity
     * because of the casts.
     */
    private void invitado( Context context) {
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Aviso")
                .setMessage("Para realizar una pedido debe iniciar sesión")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_atras, Icono.Gone)
                .OnPositiveClicked(new RonaldAlertDialogListener()
                {
                    @Override
                    public void OnClick() {
                        Preferencias preferencias= new Preferencias((Activity)context);

                        // The login-screen flag is set to 1 and the session type to 0 before the
                        // login screen is launched.
                        preferencias.setPantallaLogin(1);
                        preferencias.setTipoSesion(0);
                        Intent intent;
                        // Devices with Google Play services open LoginActivity; all others open
                        // LoginActivityHuawei.
                        if (isGMSAvailable()) {
                            intent = new Intent(context, LoginActivity.class);
                        } else {
                            intent = new Intent(context, LoginActivityHuawei.class);
                        }
                        // NEW_TASK together with CLEAR_TASK clears the back stack, so the login
                        // screen becomes the only activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);

                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener()
                {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();

    }
}
