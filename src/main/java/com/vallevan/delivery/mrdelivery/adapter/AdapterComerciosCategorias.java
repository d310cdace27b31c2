/*
 * Shows a commerce's product categories as cards with a name, an image and a check mark, with at
 * most one card selected at a time. Tapping a card clears every selection and selects that card,
 * unless it was already selected, and reports the change to InterfaceCategoriasProductos. A
 * selected category is reported by its name, and a cleared selection by an empty string. Images
 * load when a card is attached to the window, not when it is bound.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.interfaces.InterfaceCategoriasProductos;
import com.vallevan.delivery.mrdelivery.json.JSON_Comercios;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.List;

public class AdapterComerciosCategorias extends RecyclerView.Adapter<AdapterComerciosCategorias.RevistaViewHolder> {

    private Context context;
    private List<JSON_Comercios.Categoriascomercio> items;
    Preferencias preferencias;
    InterfaceCategoriasProductos interfaceCategoriasProductos;

    /**
     * New categories go before the existing ones, and the caller's list is changed.
     */
    public void addAll(List<JSON_Comercios.Categoriascomercio> mcList) {
        this.items.addAll(0, mcList);
        notifyDataSetChanged();
    }

    public AdapterComerciosCategorias(Context context, List<JSON_Comercios.Categoriascomercio> items, InterfaceCategoriasProductos interfaceCategoriasProductos) {
        this.context = context;
        this.interfaceCategoriasProductos = interfaceCategoriasProductos;
        this.items = items;
        preferencias = new Preferencias(context);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_comercios_categoria, viewGroup, false);
        return new RevistaViewHolder(v);
    }

    @Override
    public void onViewAttachedToWindow(RevistaViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        Glide.with(context)
                .load(preferencias.getBaseArchivos() + items.get(holder.getLayoutPosition()).getImagen())
                .dontAnimate()
                .placeholder(R.drawable.circle)
                .into(holder.imagen);
    }

    @Override
    public void onBindViewHolder(final RevistaViewHolder holder, final int i) {

        holder.nombre.setText(items.get(i).getNombre());
        System.out.println(preferencias.getBaseArchivos() + items.get(i).getImagen() + "  dscsdcscdsdcsdcsd");

        // Sets both states explicitly because a recycled holder may still show the previous row's
        // check mark.
        if (items.get(i).isSeleccionado()) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's state before the tap, which filtrar uses to tell a new
                // selection from a repeat one.
                filtrar(i, items.get(i).isSeleccionado());
            }
        });
    }

    // Only one category can be selected; selecting the active one again clears the filter
    private void filtrar(int i, boolean seleccionado) {
        // Example: with item 2 selected, tapping item 4 clears item 2, selects item 4 and reports
        // item 4's name. Tapping item 4 again clears it and reports "".
        for (int j = 0; j < items.size(); j++) {
            if (items.get(j).isSeleccionado()) {
                items.get(j).setSeleccionado(false);
            }
        }
        items.get(i).setSeleccionado(!seleccionado);

        if (seleccionado) {
            interfaceCategoriasProductos.filtrarCategoria("");
        } else if (!seleccionado) {
            interfaceCategoriasProductos.filtrarCategoria(items.get(i).getNombre());
        }
        // Full refresh because an earlier selection elsewhere in the list may have been cleared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, with 0 cards.
        return (null != items ? items.size() : 0);
    }

    /**
     * Holds the name, the image and the check mark shown for a selected card.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {
        TextView nombre;
        ImageView imagen, check;

        RevistaViewHolder(View view) {
            super(view);
            nombre = view.findViewById(R.id.card_tv_categoria_comercio_nombre);
            imagen = view.findViewById(R.id.card_iv_categoria_comercio_imagen);
            check = view.findViewById(R.id.card_iv_categoria_comercio_check);
        }
    }
}
