/*
 * Shows city categories as cards, each with a name and a rounded, center-cropped image that Glide
 * loads from the stored file base address plus the item's image path. Each image is resized to a
 * square whose side is 20% of the width passed in. A tap writes the chosen category's data to
 * Preferencias and then starts the next activity, so that activity gets its input from those
 * stored values rather than from the Intent.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.comercio.Categoria;
import com.vallevan.delivery.mrdelivery.activity.envios.EnviosExpressLoQueSea;
import com.vallevan.delivery.mrdelivery.json.JSON_Categorias;
import com.vallevan.delivery.mrdelivery.pojo.POJO_PedidoEnvio;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.List;

/**
 * A grid of city categories. Tapping tipo 2 or 3 opens EnviosExpressLoQueSea; any other tipo opens
 * Categoria.
 */
public class AdapterCategoriaComercios extends RecyclerView.Adapter<AdapterCategoriaComercios.RevistaViewHolder> {

    private Context context;
    private List<JSON_Categorias.Categoriasciudade> items;
    Preferencias preferencias;
    /**
     * Width supplied by the caller, used only to size the images; e.g. 1080 gives a 216 × 216
     * image.
     */
    int width;

    /**
     * Inserts the new items before the existing ones (index 0), changing the caller's list.
     */
    public void addAll(List<JSON_Categorias.Categoriasciudade> mcList) {
        this.items.addAll(0, mcList);
        notifyDataSetChanged();
    }

    public AdapterCategoriaComercios(Context context, List<JSON_Categorias.Categoriasciudade> items, int width) {
        this.width = width;
        this.context = context;
        this.items = items;
        preferencias = new Preferencias(context);
    }

    /**
     * Empties the list passed to the constructor, not a copy.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_categoria_comercios, viewGroup, false);
        return new RevistaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RevistaViewHolder viewHolder, final int i) {

        // Loads a bitmap with a placeholder shown while loading; the custom target replaces the
        // plain bitmap with a drawable with 8 dp rounded corners.
        Glide.with(context)
                .asBitmap()
                .load(preferencias.getBaseArchivos() + items.get(i).getImagen())
                .centerCrop()
                .placeholder(R.drawable.imagen_espera)
                .into(new BitmapImageViewTarget(viewHolder.imagen) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(dpToPx(8));
                        circularBitmapDrawable.setAntiAlias(true);
                        viewHolder.imagen.setImageDrawable(circularBitmapDrawable);
                    }
                });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 2 and 3 first clear the shared POJO_PedidoEnvio state. They store the type
                // number itself as the rubro id, along with the item's portada and detalle.
                if (items.get(i).getTipo() == 2 || items.get(i).getTipo() == 3) {
                    POJO_PedidoEnvio.getInstance().clear();
                    if (items.get(i).getTipo() == 2) {
                        preferencias.setIdRubro(2);
                    } else {
                        preferencias.setIdRubro(3);
                    }
                    preferencias.setImagenRubro(items.get(i).getPortada());
                    preferencias.setDetalleEnvios(items.get(i).getDetalle());
                    context.startActivity(new Intent(context, EnviosExpressLoQueSea.class));
                } else {
                    // Any other type stores the item's own id and its name.
                    preferencias.setIdRubro(items.get(i).getId());
                    preferencias.setNombreRubro(items.get(i).getNombre());
                    context.startActivity(new Intent(context, Categoria.class));
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = viewHolder.imagen.getLayoutParams();
        // Sets width and height from the same 20% value, so the image is square.
        layoutParams.width = (int) (width * 0.20);
        layoutParams = viewHolder.imagen.getLayoutParams();
        layoutParams.height = (int) (width * 0.20);
        // Asks for a new layout so the changed size takes effect on a recycled view.
        viewHolder.imagen.requestLayout();

        viewHolder.nombre.setText(items.get(i).getNombre());
    }

    /**
     * Uses the screen's logical dpi (densityDpi) over 160. For example, at 320 dpi, 8 dp gives 16 px.
     */
    public int dpToPx(int dp) {
        // Stored as float so the division below is not integer division; at 240 dpi the factor is
        // 1.5, not 1.
        float density = context.getResources().getDisplayMetrics().densityDpi;
        return Math.round(dp * (density / DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public int getItemCount() {
        return (null != items ? items.size() : 0);
    }

    /**
     * Holds the name text and the category image of one card.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {
        TextView nombre;
        ImageView imagen;

        RevistaViewHolder(View view) {
            super(view);
            nombre = view.findViewById(R.id.card_tv_categoria_comercio_nombre);
            imagen = view.findViewById(R.id.card_iv_categoria_comercio_imagen);
        }
    }
}
