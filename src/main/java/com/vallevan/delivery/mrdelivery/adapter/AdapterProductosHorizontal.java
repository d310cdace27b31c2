/*
 * Shows a horizontal row of product cards built from a plain list of parsed products, and narrows
 * it with a text search. Each card shows the name, detail and price, an optional discounted price,
 * an out-of-stock label and a rounded image. When a product has no image, the card falls back to
 * the store's picture. The filter searches itemsCopia and publishResults swaps items, and tapping
 * a card hands its product to the Producto screen through PasoDeParametros.
 */
package com.vallevan.delivery.mrdelivery.adapter;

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
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.comercio.Producto;
import com.vallevan.delivery.mrdelivery.json.JSON_Productos;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

public class AdapterProductosHorizontal  extends RecyclerView.Adapter<AdapterProductosHorizontal.RevistaViewHolder> implements Filterable
{

    /**
     * The products currently shown, which are replaced by each filter result.
     */
    private List<JSON_Productos.Producto> items;
    /**
     * The full list the filter searches. It starts as the list passed to the constructor and is
     * never reassigned.
     */
    private List<JSON_Productos.Producto> itemsCopia;

    private Context context;
    Preferencias preferencias;



    public AdapterProductosHorizontal(List<JSON_Productos.Producto> items, Context context) {
        this.items = items;
        this.itemsCopia = items;
        this.context=context;

        preferencias=new Preferencias(context);


    }
    /**
     * Empties whichever list items points to at that moment (the constructor's list or the latest
     * filter result), then redraws.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one card layout, so viewType is ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto_horizontal, parent, false);
        RevistaViewHolder cvh = new RevistaViewHolder(v);
        return cvh;
    }

    @Override
    public void onBindViewHolder(AdapterProductosHorizontal.RevistaViewHolder holder, int position) {

        final JSON_Productos.Producto detalleCabecera= items.get(position);


        holder.h_nombrePro.setText(detalleCabecera.getNombre());

        holder.h_detalle.setText(detalleCabecera.getDetalle());
        holder.h_precioPro.setText(preferencias.getMoneda()+ " "+detalleCabecera.getPrecio());
        // A habilitado value of 2 shows the out-of-stock label; a recycled card hides it again.
        if (detalleCabecera.getHabilitado()==2){
            holder.h_agotado.setVisibility(View.VISIBLE);
        }else{
            holder.h_agotado.setVisibility(View.GONE);
        }
        // A discount above zero shows the discounted price and the strike line and greys out the
        // regular price. Otherwise these views are reset so a recycled card does not keep a
        // previous product's state.
        if (detalleCabecera.getPreciodescuento()>0){
            holder.h_precioDescuento.setVisibility(View.VISIBLE);
            holder.h_tachado.setVisibility(View.VISIBLE);
            holder.h_precioDescuento.setText(preferencias.getMoneda()+ " "+detalleCabecera.getPreciodescuento());
            holder.h_precioPro.setTextColor(Color.parseColor("#bebebe"));

        }else{

            holder.h_precioPro.setTextColor(Color.parseColor("#000000"));
            holder.h_precioDescuento.setVisibility(View.GONE);
            holder.h_tachado.setVisibility(View.GONE);
        }

        // The product's own image is used when its path is non-null and non-empty. The path is
        // appended directly to the base address, and corners are rounded to 8 dp.
        if (detalleCabecera.getImagen() !=null && !detalleCabecera.getImagen().equals("")){

            holder.h_img.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .asBitmap()
                    .load(preferencias.getBaseArchivos()+detalleCabecera.getImagen())
                    .centerCrop()
                    .placeholder(R.drawable.imagen_espera)

                    .into(new BitmapImageViewTarget(holder.h_img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(dpToPx(8));
                            circularBitmapDrawable.setAntiAlias(true);

                            holder.h_img.setImageDrawable(circularBitmapDrawable);

                        }
                    });
        }else{


            // Without a product image, the store's image from PasoDeParametros.modelComercio is
            // used instead, so that field must be set before such a product is bound. h_img is
            // never hidden in this adapter, so every card shows a picture.
            Glide.with(context)
                    .asBitmap()
                    .load(preferencias.getBaseArchivos()+ PasoDeParametros.modelComercio.getImagen())
                    .centerCrop()
                    .placeholder(R.drawable.imagen_espera)

                    .into(new BitmapImageViewTarget(holder.h_img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(dpToPx(8));
                            circularBitmapDrawable.setAntiAlias(true);

                            holder.h_img.setImageDrawable(circularBitmapDrawable);

                        }
                    });
        }
        // The listener captures this card's product and stores it in the shared static field
        // before opening Producto.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {



                PasoDeParametros.producto=detalleCabecera;

                context.startActivity(new Intent(context, Producto.class));

            }
        });


    }

    /**
     * The scale is the display's logical density. For example, at density 3.0 dpToPx(8) returns
     * 24.
     */
    public int dpToPx(int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return Math.round(dp * scale);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence)
            {
                String algo = charSequence.toString();
                // The result is built apart from items, which only publishResults replaces, on the
                // main thread.
                List<JSON_Productos.Producto> resultado;

                // An empty query restores the full list.
                if (algo.isEmpty()) {
                    resultado = itemsCopia;

                } else {
                    List<JSON_Productos.Producto> arrayList = new ArrayList<>();
                    // Each product is kept when its name or detail contains the query, ignoring
                    // case. For example, the query "PAN" keeps "Pan integral". Both fields must be
                    // non-null because both are lowercased.
                    for (JSON_Productos.Producto objeto : itemsCopia) {

                        System.out.println(objeto.getNombre().toLowerCase()+"    scascascascasc");

                        if (objeto.getNombre().toLowerCase().contains(algo.toLowerCase()) ||
                                objeto.getDetalle().toLowerCase().contains(algo.toLowerCase())){
                            System.out.println(objeto.getNombre().toLowerCase()+"    scascascascasc ffff");
                            arrayList.add(objeto);
                        }


                    }

                    resultado = arrayList;

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The result replaces items and every card is redrawn.
                items = (ArrayList<JSON_Productos.Producto>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Holds the horizontal card's views, each looked up once when the holder is created.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder
    {

        TextView h_tachado,h_precioDescuento,h_nombrePro,h_precioPro,h_detalle,h_agotado;
        ImageView h_img;

        RevistaViewHolder(View itemView) {
            super(itemView);
            h_agotado=itemView.findViewById(R.id.card_catalogo_producto_agotado_horizontal);

            h_tachado = itemView.findViewById(R.id.card_catalogo_producto_horizontal_precio_tachado);
            h_precioDescuento = itemView.findViewById(R.id.card_catalogo_producto_horizontal_preciodescuento);
            h_nombrePro = itemView.findViewById(R.id.card_catalogo_producto_horizontal_nombre_producto);
            h_precioPro = itemView.findViewById(R.id.card_catalogo_producto_horizontal_precio);
            h_detalle = itemView.findViewById(R.id.card_catalogo_producto_horizontal_detalle);
            h_img = itemView.findViewById(R.id.card_catalogo_producto_horizontal_imagen);




        }


    }


}
