/*
 * Shows a store's products grouped by category: an outer adapter binds one card per category, and
 * each card holds a nested RecyclerView driven by the inner AdapterProductosCategoria. A
 * category's tipo picks the layout. Tipo 0 gives a vertical, non-scrolling product list with no
 * "see more" link. Tipo 1 gives a horizontal strip whose last slot can open the full category
 * listing. Screens are opened by first writing shared state (the product into the static
 * PasoDeParametros.producto, or the category id and name into Preferencias) and then starting
 * Producto or ProductosListado.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.comercio.Producto;
import com.vallevan.delivery.mrdelivery.activity.comercio.ProductosListado;
import com.vallevan.delivery.mrdelivery.json.JSON_Productos;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer adapter with one row per Categoriasproducto in items; its RevistaViewHolder is its own
 * class, separate from the inner adapter's holder of the same name.
 */
public class AdapterProductosHorizontalVertical extends RecyclerView.Adapter<AdapterProductosHorizontalVertical.RevistaViewHolder> implements Filterable {
    /**
     * items is what the list shows and is swapped out by the filter; itemsCopia keeps the list
     * given to the constructor so an empty search can bring it back.
     */
    private List<JSON_Productos.Categoriasproducto> items;
    private List<JSON_Productos.Categoriasproducto> itemsCopia;
    private Context context;
    private View view;

    Preferencias preferencias;
    public AdapterProductosHorizontalVertical(Context context, List<JSON_Productos.Categoriasproducto> items) {
        this.items = items;
        // Both fields start as the same list object, so any in-place change to that list shows
        // through both of them.
        this.itemsCopia = items;
        this.context = context;
        this.preferencias = new Preferencias(context);
    }

    /**
     * The list is emptied in place, which also empties itemsCopia because it is the same object,
     * so a later empty search has nothing to restore.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the card's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto_categoria_h_v, parent, false);
        return new RevistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder holder, final int position) {
        holder.tv_titulo.setText(items.get(position).getNombre());
        // Tipo 0 and 1 each set the link, scrolling, layout manager and nested adapter; any other
        // value sets only the title and the click listener.
        if (items.get(position).getTipo() == 0){
            holder.tv_vermas.setVisibility(View.GONE);
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer list.
            holder.lista.setNestedScrollingEnabled(false);
            holder.lista.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
            // A new inner adapter is built on every bind, with the category's tipo so it picks the
            // vertical card layout, plus the id and name it needs for the see-more slot.
            holder.lista.setAdapter(new AdapterProductosCategoria(items.get(position).getProductos(),context,items.get(position).getTipo(),false,items.get(position).getId(),items.get(position).getNombre()));
        }else if (items.get(position).getTipo() == 1){
            holder.tv_vermas.setVisibility(View.VISIBLE);
            holder.lista.setNestedScrollingEnabled(false);
            holder.lista.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
            // A full page of 10 products gets an extra "see more" placeholder item at the end
            if (items.get(position).getProductos().size()==10){
                // The product list is changed in place, so it now has 11 entries and a later
                // rebind of the same category adds no second placeholder; the inner adapter treats
                // a size of 11 as the sign that position 10 is this entry.
                items.get(position).getProductos().add(new JSON_Productos.Producto("Ver más","",0D));
            }
            holder.lista.setAdapter(new AdapterProductosCategoria(items.get(position).getProductos(),context,items.get(position).getTipo(),true,items.get(position).getId(),items.get(position).getNombre()));
        }
        // Stores the tapped category's id and name in Preferencias before starting
        // ProductosListado; the link is hidden for tipo 0, so only tipo 1 rows show it to be
        // tapped.
        holder.tv_vermas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferencias.setIdCategoria(items.get(position).getId());
                preferencias.setNombreCategoria(items.get(position).getNombre());
                context.startActivity(new Intent(context,ProductosListado.class));
            }
        });

    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return items != null ? items.size() :0;
    }

    /**
     * Holds the three views of one category card, looked up once when the holder is created.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_vermas;
        private TextView tv_titulo;
        private RecyclerView lista;

        RevistaViewHolder(View itemView) {
            super(itemView);
            tv_vermas = itemView.findViewById(R.id.card_producto_lista_vermas);
            tv_titulo = itemView.findViewById(R.id.card_producto_lista_titulo);
            lista = itemView.findViewById(R.id.card_producto_lista_lista);
        }
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter; the filter keeps no state of its own beyond reading
        // itemsCopia.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                // The result is built apart from items, which only publishResults replaces, on the
                // main thread.
                List<JSON_Productos.Categoriasproducto> resultado;
                if (charString.isEmpty()) {
                    resultado = itemsCopia;
                } else {
                    ArrayList<JSON_Productos.Categoriasproducto> model = new ArrayList<>();
                    // Every search starts from the full list, itemsCopia.
                    for (JSON_Productos.Categoriasproducto item:itemsCopia){
                        // Only an exact, case-sensitive match of the whole name is kept: searching
                        // "Pan" keeps a category named "Pan" but not "pan" or "Panes".
                        if (item.getNombre().equals(charString)){
                            model.add(item);
                        }
                    }
                    resultado = model;
                }
                Filter.FilterResults result = new Filter.FilterResults();
                result.values = resultado;
                return result;
            }
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // For an empty search this puts itemsCopia itself back into items, so both fields
                // again point to the same list.
                items = (ArrayList<JSON_Productos.Categoriasproducto>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Binds one category's products into card_producto views; tipo decides which of the card's two
     * layouts is visible, and idCategoria and nombreCategoria are used only when the see-more slot
     * is tapped.
     */
    public class AdapterProductosCategoria extends RecyclerView.Adapter<AdapterProductosCategoria.RevistaViewHolder> implements Filterable {
        private List<JSON_Productos.Producto> items;
        private List<JSON_Productos.Producto> itemsCopia;
        private Context context;
        int tipo;
        boolean vertical;
        Integer idCategoria;
        String nombreCategoria;
        Preferencias preferencias;

        public AdapterProductosCategoria(List<JSON_Productos.Producto> items, Context context, int tipo, boolean vertical,Integer idCategoria, String nombreCategoria) {
            this.items = items;
            // As in the outer adapter, items and itemsCopia start as the very list handed in from
            // the category.
            this.itemsCopia = items;
            this.context = context;
            this.vertical = vertical;
            this.tipo = tipo;
            this.idCategoria = idCategoria;
            this.nombreCategoria = nombreCategoria;
            this.preferencias = new Preferencias(context);
        }

        /**
         * Empties the same list object that the constructor received, so itemsCopia is emptied
         * too.
         */
        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto, parent, false);
            return new RevistaViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RevistaViewHolder holder, final int position) {
            // The product is kept in a final local so the click listener opens the product that
            // was bound here.
            final JSON_Productos.Producto producto = items.get(position);
            if (tipo == 0){
                // Tipo 0 uses the vertical half of the card and hides the horizontal half.
                holder.ll_vertical.setVisibility(View.VISIBLE);
                holder.ll_horizontal.setVisibility(View.GONE);
                holder.nombrePro.setText(producto.getNombre());
                holder.detalle.setText(producto.getDetalle());
                // The price is shown as the currency from Preferencias, then a space, then the
                // price value.
                holder.precioPro.setText(preferencias.getMoneda()+" "+producto.getPrecio());
                // A habilitado value of 2 shows the sold-out label; a recycled card hides it again.
                if (producto.getHabilitado() == 2) {
                    holder.agotado.setVisibility(View.VISIBLE);
                } else {
                    holder.agotado.setVisibility(View.GONE);
                }
                // With a discount, the discounted price and the strike-through line are shown and
                // the normal price turns grey; otherwise they are hidden and the price goes back
                // to black, which undoes what an earlier discounted product left on a recycled
                // holder.
                if (producto.getPreciodescuento() > 0) {
                    holder.precioDescuento.setVisibility(View.VISIBLE);
                    holder.tachado.setVisibility(View.VISIBLE);
                    holder.precioDescuento.setText(preferencias.getMoneda()+" "+producto.getPreciodescuento());
                    holder.precioPro.setTextColor(Color.parseColor("#bebebe"));
                }else {
                    holder.precioPro.setTextColor(Color.parseColor("#000000"));
                    holder.precioDescuento.setVisibility(View.GONE);
                    holder.tachado.setVisibility(View.GONE);
                }
                // A null or empty image path hides the image view instead of loading anything.
                if (producto.getImagen()!=null && !producto.getImagen().equals("")) {
                    holder.img.setVisibility(View.VISIBLE);
                    // Glide loads the file at the base URL plus the product's path as a bitmap,
                    // center-cropped, and shows the placeholder drawable until it arrives.
                    Glide.with(context)
                            .asBitmap()
                            .load(preferencias.getBaseArchivos() + producto.getImagen())
                            .centerCrop()
                            .placeholder(R.drawable.imagen_espera)
                            .into(new BitmapImageViewTarget(holder.img) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // This override replaces the target's default handling, so the
                                    // bitmap is shown wrapped in a drawable with 8 dp rounded
                                    // corners.
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(dpToPx(8));
                                    circularBitmapDrawable.setAntiAlias(true);
                                    holder.img.setImageDrawable(circularBitmapDrawable);
                                }
                            });

                }else {
                    holder.img.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The product is put in the static field before the activity starts, so it
                        // is already in place when the Producto screen is launched.
                        PasoDeParametros.producto = producto;
                        context.startActivity(new Intent(context,Producto.class));
                    }
                });
            }else if (tipo == 1){
                // With 11 items, the last one is the "see more" placeholder
                if (items.size()==11){
                    if(position==10){
                        holder.ll_producto.setVisibility(View.GONE);
                        holder.h_ver_mas.setVisibility(View.VISIBLE);
                    }else {
                        holder.ll_producto.setVisibility(View.VISIBLE);
                        holder.h_ver_mas.setVisibility(View.GONE);
                    }
                }else {
                    holder.ll_producto.setVisibility(View.VISIBLE);
                    holder.h_ver_mas.setVisibility(View.GONE);
                }

                // Tipo 1 shows the horizontal half of the card and hides the vertical half.
                holder.ll_horizontal.setVisibility(View.VISIBLE);
                holder.ll_vertical.setVisibility(View.GONE);
                holder.h_nombrePro.setText(producto.getNombre());
                holder.h_detalle.setText(producto.getDetalle());
                // The detail text is set, but the view stays hidden in the horizontal strip.
                holder.h_detalle.setVisibility(View.GONE);
                holder.h_precioPro.setText(preferencias.getMoneda()+" "+producto.getPrecio());
                if (producto.getHabilitado() == 2) {
                    holder.h_agotado.setVisibility(View.VISIBLE);
                } else {
                    holder.h_agotado.setVisibility(View.GONE);
                }
                if (producto.getPreciodescuento() > 0) {
                    holder.h_precioDescuento.setVisibility(View.VISIBLE);
                    holder.h_tachado.setVisibility(View.VISIBLE);
                    holder.h_precioDescuento.setText(preferencias.getMoneda()+" "+producto.getPreciodescuento());
                    holder.h_precioPro.setTextColor(Color.parseColor("#bebebe"));
                }else {
                    holder.h_precioPro.setTextColor(Color.parseColor("#000000"));
                    holder.h_precioDescuento.setVisibility(View.GONE);
                    holder.h_tachado.setVisibility(View.GONE);
                }
                if (producto.getImagen()!=null && !producto.getImagen().equals("")) {
                    holder.h_img.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .asBitmap()
                            .load(preferencias.getBaseArchivos() + producto.getImagen())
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
                }else {
                    // Without a product image, the strip falls back to the store's image from
                    // PasoDeParametros.modelComercio, so that field must be set before a tipo 1
                    // list without images is bound.
                    Glide.with(context)
                            .asBitmap()
                            .load(preferencias.getBaseArchivos()+PasoDeParametros.modelComercio.getImagen())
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
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same size-11, position-10 test as the layout above, so tapping
                        // the placeholder opens the category listing and tapping any other card
                        // opens the product.
                        if (items.size()==11 && position==10){
                            preferencias.setIdCategoria(idCategoria);
                            preferencias.setNombreCategoria(nombreCategoria);
                            context.startActivity(new Intent(context,ProductosListado.class));
                        }else {
                            PasoDeParametros.producto = producto;
                            context.startActivity(new Intent(context,Producto.class));
                        }
                    }
                });
            }

        }

        public int dpToPx(int dp) {
            // The display's logical density: at 420 dpi (density 2.625), 8 dp gives 21 px.
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public int getItemCount() {
            // Returns zero rows when the list is null.
            return items != null ? items.size() :0;
        }

        /**
         * Field initialisers run after super(itemView), so itemView is already set when each
         * findViewById here runs.
         */
        class RevistaViewHolder extends RecyclerView.ViewHolder {
            /**
             * Both layouts live in the same card; onBindViewHolder shows one and hides the other
             * depending on tipo.
             */
            LinearLayout ll_vertical = itemView.findViewById(R.id.card_catalogo_producto_vertical);

            TextView tachado = itemView.findViewById(R.id.card_catalogo_producto_precio_tachado);
            TextView precioDescuento = itemView.findViewById(R.id.card_catalogo_producto_preciodescuento);
            TextView nombrePro = itemView.findViewById(R.id.card_catalogo_producto_nombre_producto);
            TextView precioPro = itemView.findViewById(R.id.card_catalogo_producto_precio);
            TextView detalle = itemView.findViewById(R.id.card_catalogo_producto_detalle);
            ImageView img = itemView.findViewById(R.id.card_catalogo_producto_imagen);
            TextView agotado = itemView.findViewById(R.id.card_catalogo_producto_agotado);

            LinearLayout ll_horizontal = itemView.findViewById(R.id.card_catalogo_producto_horizontal);
            ImageView h_ver_mas = itemView.findViewById(R.id.card_catalogo_producto_horizontal_vermas);
            LinearLayout ll_producto = itemView.findViewById(R.id.card_catalogo_producto_horizontal_linear);
            TextView h_tachado = itemView.findViewById(R.id.card_catalogo_producto_horizontal_precio_tachado);
            TextView h_precioDescuento = itemView.findViewById(R.id.card_catalogo_producto_horizontal_preciodescuento);
            TextView h_nombrePro = itemView.findViewById(R.id.card_catalogo_producto_horizontal_nombre_producto);
            TextView h_precioPro = itemView.findViewById(R.id.card_catalogo_producto_horizontal_precio);
            TextView h_detalle = itemView.findViewById(R.id.card_catalogo_producto_horizontal_detalle);
            ImageView h_img = itemView.findViewById(R.id.card_catalogo_producto_horizontal_imagen);
            TextView h_agotado = itemView.findViewById(R.id.card_catalogo_producto_agotado_horizontal);

            RevistaViewHolder(View itemView) {
                super(itemView);

            }

        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String charString = constraint.toString();
                    // Unlike the outer filter, this one writes items directly during filtering
                    // rather than only in publishResults.
                    if (charString.isEmpty()) {
                        items = new ArrayList<>();
                        items = itemsCopia;
                    } else {
                        ArrayList<JSON_Productos.Producto> model = new ArrayList<>();
                        // A non-empty search scans the current items, which may be an earlier
                        // result, so successive searches only narrow; an empty search is the way
                        // back to itemsCopia.
                        for (JSON_Productos.Producto item:items){
                            if (item.getNombre().equals(charString)){
                                model.add(item);
                            }
                        }
                        // Only products whose full name equals the search text exactly, including
                        // case, are kept.
                        items = model;
                    }
                    Filter.FilterResults result = new Filter.FilterResults();
                    result.values = items;
                    return result;
                }
                @Override
                protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    // items already holds this same list from performFiltering; this assignment
                    // repeats it and the notify redraws the rows.
                    items = (ArrayList<JSON_Productos.Producto>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

    }
}
