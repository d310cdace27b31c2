/*
 * Shows a list of eventualidades as cards, each with a name, a rounded image and buttons to open
 * the item's link or share it as text. Tapping a card's image opens a full-screen dialog with the
 * same item's name, detail, image and buttons. The getFilter filter searches name and detail over
 * itemsCopia and swaps the shown list in items. Both fields start as the same list object, so
 * anything done to items before a filter runs also shows in itemsCopia. The ver flag decides for
 * the whole adapter whether each card's options row is shown.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.json.JSON_Categorias;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

public class AdapterEventualidades extends RecyclerView.Adapter<AdapterEventualidades.RevistaViewHolder> implements Filterable {

    /**
     * Supplies the base address that is put in front of every image name before loading.
     */
    Preferencias preferencias;
    /**
     * When true, every card shows its options row; when false, the row is removed from layout.
     */
    boolean ver;
    /**
     * The list currently drawn, which bind, the dialog and the click handlers all read by
     * position; publishResults replaces it with each filter result.
     */
    private List<JSON_Categorias.Eventualidade> items;
    /**
     * The full list that every filter reads from; it begins as the very same object as items.
     */
    private List<JSON_Categorias.Eventualidade> itemsCopia;

    private Context context;

    public AdapterEventualidades(List<JSON_Categorias.Eventualidade> items, Context context, boolean ver) {
        this.ver = ver;
        this.items = items;
        this.itemsCopia = items;
        this.context = context;
        preferencias = new Preferencias(context);
    }


    /**
     * Empties the list object in place, so while items and itemsCopia are still the same object
     * both become empty.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RevistaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_evantualidades, parent, false);

        return new RevistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RevistaViewHolder holder, final int position) {

        // Binding reads from items, so after a filter the positions refer to the filtered list.
        final JSON_Categorias.Eventualidade eventualidade = items.get(position);
        holder.h_nombrePro.setText(eventualidade.getNombre());

        // The URL is the base, a slash and the image name: a base of "B" and an image "a.jpg" load
        // "B/a.jpg". The placeholder stays until the bitmap arrives.
        Glide.with(context)
                .asBitmap()
                .load(preferencias.getBaseArchivos() + "/" + eventualidade.getImagen())
                .centerCrop()
                .placeholder(R.drawable.imagen_espera)
                .into(new BitmapImageViewTarget(holder.h_img) {
                    // Overriding setResource makes Glide hand over the bitmap, which is then
                    // wrapped in a rounded drawable instead of being shown as it is.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // At 320 dpi, dpToPx(8) gives 8 * (320 / 160) = 16 px.
                        circularBitmapDrawable.setCornerRadius(dpToPx(8));
                        circularBitmapDrawable.setAntiAlias(true);
                        holder.h_img.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // The listener keeps the position from this bind and opens the details dialog for that
        // index.
        holder.h_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imagenCompleta(position);
            }
        });
        // Opens the item's link with ACTION_VIEW. Any exception from parsing or starting the
        // activity, such as having no app to handle it, shows a toast instead of ending the app.
        holder.iv_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(items.get(position).getLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);

                } catch (Exception e) {
                    Toast.makeText(context, "Función no disponible versión de Android incompatible", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Sends plain text through a chooser: name, detail and link on separate lines, then a
        // blank line and a fixed download message with two store links.
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, items.get(position).getNombre() + "\n" + items.get(position).getDetalle() + "\n" + items.get(position).getLink() + "\n" +
                        "\n" + "Para ver más información como esta descarga" + "\n" + "http://links.example/android" + "\n" + "http://links.example/ios");
                context.startActivity(Intent.createChooser(sharingIntent, "Compartir:"));
            }
        });

        // Both branches set visibility, because a recycled holder would otherwise keep the state
        // from its last item.
        if (ver) {
            holder.ll_eventualidad_opciones.setVisibility(View.VISIBLE);
        } else {
            holder.ll_eventualidad_opciones.setVisibility(View.GONE);
        }

        // A type of 1 gets the wsp icon and any other value the link icon. Both are set so a
        // recycled view never keeps the previous item's icon.
        if (items.get(position).getIdTipoEventualidad() == 1) {
            holder.iv_link.setBackgroundResource(R.drawable.ic_eventualidad_wsp);
        } else {
            holder.iv_link.setBackgroundResource(R.drawable.ic_eventualidad_link);
        }


    }

    /**
     * Builds a new dialog on each call for the item at position in the current list. The dialog
     * offers share, close and an action that opens the link.
     */
    private void imagenCompleta(final int position){

        final Dialog dialog = new Dialog(context);
        // The transparent background lets only the layout's own drawing show. requestWindowFeature
        // has to come before setContentView, because Android refuses window features once content
        // has been added.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_eventualidades);



        TextView tvNombre = dialog.findViewById(R.id.tv_eventualidad_nombre);
        TextView tvDescripcion = dialog.findViewById(R.id.tv_eventualidad_des);
         ImageView ivImagen = dialog.findViewById(R.id.iv_eventualidad_img);
         ImageView ivShare = dialog.findViewById(R.id.iv_eventualidad_share);
         ImageView ivCerrar = dialog.findViewById(R.id.iv_eventualidad_cerrar);
         ImageView ivAccion = dialog.findViewById(R.id.iv_eventualidad_accion);


         // The same type rule as the cards: 1 shows the wsp icon, anything else the link icon.
         if (items.get(position).getIdTipoEventualidad() == 1) {
             ivAccion.setBackgroundResource(R.drawable.ic_eventualidad_wsp);
         } else {
             ivAccion.setBackgroundResource(R.drawable.ic_eventualidad_link);
         }
         tvNombre.setText(items.get(position).getNombre());
         tvDescripcion.setText(items.get(position).getDetalle());

        // Loads straight into the view with center crop and no rounding, unlike the card image.
        Glide.with(context)
                .asBitmap()
                .load(preferencias.getBaseArchivos() + "/" + items.get(position).getImagen())
                .centerCrop()
                .placeholder(R.drawable.imagen_espera)
                .into(ivImagen);

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, items.get(position).getNombre() + "\n" + items.get(position).getDetalle() + "\n" + items.get(position).getLink() + "\n" +
                        "\n" + "Para ver más información como esta descarga" + "\n" + "http://links.example/android" + "\n" + "http://links.example/ios");
                context.startActivity(Intent.createChooser(sharingIntent, "Compartir:"));
            }
        });
        ivCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
         // The dialog is dismissed after the launch attempt whether it worked or showed the toast.
         ivAccion.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 try {
                     Uri uri = Uri.parse(items.get(position).getLink());
                     Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                     context.startActivity(intent);

                 } catch (Exception e) {
                     Toast.makeText(context, "Función no disponible versión de Android incompatible", Toast.LENGTH_LONG).show();
                 }
                 dialog.dismiss();

             }
         });



        // The window is set to the screen's full pixel width and height before show, so the dialog
        // covers the whole display.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }


    /**
     * Uses the density bucket (densityDpi). For example, 8 dp at 480 dpi gives round(8 * 3) =
     * 24 px.
     */
    public int dpToPx(int dp) {
        // 160 dp is 1 inch
        // Obtenemos los puntos por cada pulgada de la pantalla
        float dpi = context.getResources().getDisplayMetrics().densityDpi;

        // dpi is a float, so the ratio keeps fractions: at 240 dpi, 5 dp gives round(5 * 1.5) =
        // round(7.5) = 8.
        return Math.round(dp * (dpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }


    /**
     * Holds the card's views, looked up once per inflated card and reused on every bind.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_eventualidad_opciones;
        TextView h_nombrePro;
        ImageView h_img;
        ImageView iv_ver;
        ImageView iv_share;
        ImageView iv_link;

        RevistaViewHolder(View v) {
            super(v);
            ll_eventualidad_opciones = v.findViewById(R.id.ll_eventualidad_opciones);
            h_nombrePro = v.findViewById(R.id.card_catalogo_producto_horizontal_nombre_producto);
            h_img = v.findViewById(R.id.card_catalogo_producto_horizontal_imagen);
            iv_ver = v.findViewById(R.id.iv_eventualidad_ver);
            iv_share = v.findViewById(R.id.iv_eventualidad_share);
            iv_link = v.findViewById(R.id.iv_eventualidad_accion);
        }
    }


    @Override
    public Filter getFilter() {
        // Each call returns a new Filter object, and each one reads the adapter's current
        // itemsCopia.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                // The result is built apart from items, which only publishResults replaces, on the
                // main thread.
                List<JSON_Categorias.Eventualidade> resultado;
                if (charString.isEmpty()) {

                    // An empty query brings back the full list itself, not a copy.
                    resultado = itemsCopia;

                } else {
                    // Se filtra siempre sobre la lista completa
                    ArrayList<JSON_Categorias.Eventualidade> filteredList = new ArrayList<>();
                    for (JSON_Categorias.Eventualidade revista : itemsCopia) {
                        // An item matches when the query appears anywhere in its name or its
                        // detail, ignoring case. For example, "piz" matches "Pizza grande". The
                        // order of itemsCopia is kept.
                        if (revista.getNombre().toLowerCase().contains(charString.toLowerCase()) || revista.getDetalle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(revista);
                        }
                    }
                    resultado = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The result replaces items, and the whole list is redrawn.
                items = (ArrayList<JSON_Categorias.Eventualidade>) results.values;
                notifyDataSetChanged();
            }
        };
    }


}
