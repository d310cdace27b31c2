/*
 * Binds a list of shops to cards. On a tap it stores the chosen shop in Preferencias and
 * PasoDeParametros before opening Comercio. items is what is shown, and itemsCopia is the full
 * list that every filter starts from. Because of that, a new filter code replaces the previous
 * result instead of narrowing it. Shops that are closed go through dialogoCerrado, which opens
 * them for viewing only.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.comercio.Comercio;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.json.JSON_Comercios;
import com.vallevan.delivery.mrdelivery.utilis.ModelComercio;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The shop rows of Categoria and BuscarComercio. A tap opens the shop as AdapterComerciosFavoritos
 * does (a closed one after its dialog). The filter takes the codes Categoria sends: "" all,
 * "ba"+text or plain text a search by name or category, "bb1" online payment, "bc" by delivery
 * price, "bd1" new, "be" with a discount.
 */
public class AdapterComercios extends RecyclerView.Adapter<AdapterComercios.ViewHolder> implements Filterable {
    private final Context context;
    /**
     * This starts as the same list as items. Filtering never changes it; it only replaces items.
     */
    private final List<JSON_Comercios.Comercio> itemsCopia;
    private List<JSON_Comercios.Comercio> items;
    /**
     * The cover image's height is half of this width. For example, 1080 gives 540.
     */
    private final int width;
    private final Preferencias preferencias;

    public AdapterComercios(Context context, List<JSON_Comercios.Comercio> items, int width) {
        this.context = context;
        this.items = items;
        this.itemsCopia = items;
        this.width = width;
        this.preferencias = new Preferencias(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_comercio, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSON_Comercios.Comercio model = items.get(position);
        holder.nombre.setText(model.getNombre());
        holder.categorias.setText(model.getDescripcioncategoriacomercio());
        holder.tiempo.setText(model.getTiempoaproximado() + " min.");
        // Only a price of exactly 0.0 shows "Envío gratis"; any other price shows the currency and
        // the amount.
        holder.precio.setText(model.getPrecio() == 0.0 ? "Envío gratis" : preferencias.getMoneda() + " " + model.getPrecio());
        holder.nuevo.setVisibility(model.getNuevo() == 1 ? View.VISIBLE : View.GONE);
        // A shop counts as closed if its state is "cerrado" or if it is closed for today. When
        // both hold, the label says "Cerrado por hoy".
        boolean cerrado = model.getEstado().equals("cerrado") || model.getCerradoporhoy() == 1;
        holder.cerrado.setVisibility(cerrado ? View.VISIBLE : View.GONE);
        holder.cerrado.setText(model.getCerradoporhoy() == 1 ? "Cerrado por hoy" : "Cerrado");
        // Boolean.TRUE.equals treats a null favorite as not a favorite instead of failing on
        // unboxing.
        holder.favorito.setImageResource(Boolean.TRUE.equals(model.getFavorito()) ? R.drawable.ic_like : R.drawable.ic_un_like);
        holder.imagen.getLayoutParams().height = (int) (width * 0.5);
        // A null or empty cover falls back to the city category image. Both paths are joined to
        // getBaseArchivos.
        String portada = model.getImagenportada() == null || model.getImagenportada().equals("")
                ? model.getImagencategoriaciudad() : model.getImagenportada();
        Glide.with(context).load(preferencias.getBaseArchivos() + portada).centerCrop().dontAnimate()
                .placeholder(R.drawable.imagen_espera).into(holder.imagen);
        Glide.with(context).load(preferencias.getBaseArchivos() + model.getImagen()).centerCrop().dontAnimate()
                .placeholder(R.drawable.imagen_espera).into(holder.imagenLogo);
        holder.itemView.setOnClickListener(v -> {
            // This flag is cleared on every tap, whichever branch follows.
            preferencias.setProductoDestacado(false);
            // Closed for today is checked first, so its dialog wins over the one showing the
            // opening time.
            if (model.getCerradoporhoy() == 1) {
                dialogoCerrado(model, "Este comercio\nestá cerrado por hoy", "", R.drawable.ic_cerrado);
            } else if (model.getEstado().equals("cerrado")) {
                dialogoCerrado(model, "Abrimos  a las " + model.getTiempoqueabre(),
                        "Abre en " + model.getTiempoparabrir() + ".\n", R.drawable.ic_tiempo_restante);
            } else {
                // Only the branch for an open shop stores emite_factura.
                preferencias.setEmite_factura(model.getEmite_factura() == 1);
                abrir(model, true);
            }
        });
    }

    /** Stores the shop and opens it; agregarCarrito false lets its products be seen only. */
    private void abrir(JSON_Comercios.Comercio model, boolean agregarCarrito) {
        // All of this shared state is set before startActivity. modelComercio is the shop that
        // ConfirmarPedido later prices and orders from.
        PasoDeParametros.agregarCarrito = agregarCarrito;
        preferencias.setIdComercio(model.getId());
        preferencias.setPagoOnline(model.getCon_tarjeta() == 1);
        PasoDeParametros.modelComercio = new ModelComercio(model.getId(), model.getTiempoaproximado(), model.getPrecio(),
                model.getPreciominimopedido(), model.getNombre(), model.getImagen(), model.getTiempoespera(),
                model.getPagoporpunto(), model.getPreciofactor(), model.getNombrefactor(), model.getLatitud(),
                model.getLongitud(), model.getFavorito(), model.getTiempoparabrir(), model.getTiempoqueabre(),
                model.getCerradoporhoy(), model.getEstado(), model.getMax_envio_puntos(), model.getLink(),
                model.getMonto_minimo_promo(), model.getDescuento_envio());
        context.startActivity(new Intent(context, Comercio.class));
    }

    private void dialogoCerrado(JSON_Comercios.Comercio model, String titulo, String mensaje, int icono) {
        // The flag is set to false at once, before the client answers, and stays false if they
        // decline.
        PasoDeParametros.agregarCarrito = false;
        // context is cast to Activity, so this adapter must be built with an Activity context
        // whenever a closed shop can be tapped.
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle(titulo)
                .setMessage(mensaje + "No puedes realizar pedidos,\nsolo podrás ver\nlos productos.")
                .setNegativeBtnText("No")
                .setPositiveBtnText("Si, continuar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(icono, Icono.Visible)
                .OnPositiveClicked(() -> abrir(model, false))
                .OnNegativeClicked(() -> {
                })
                .build();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String codigo = constraint.toString();
                List<JSON_Comercios.Comercio> filtrados = new ArrayList<>();
                // "bc" keeps every shop and only reorders a copy using the shop's own compare.
                // Every other code keeps the list order and drops shops that don't match.
                if (codigo.equals("bc")) {
                    filtrados.addAll(itemsCopia);
                    Collections.sort(filtrados, (a, b) -> a.compare(a, b));
                } else {
                    for (JSON_Comercios.Comercio c : itemsCopia) {
                        if (coincide(c, codigo))
                            filtrados.add(c);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtrados;
                results.count = filtrados.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults replaces the shown list and redraws everything, because any rows
                // may have been added, removed or reordered.
                items = (List<JSON_Comercios.Comercio>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The exact codes are checked first, and any other string is treated as search text. For
     * example, "baSushi" and "Sushi" both search for "sushi" in the name or the category.
     */
    private static boolean coincide(JSON_Comercios.Comercio c, String codigo) {
        switch (codigo) {
            case "bb1":
                // con_tarjeta is compared directly. nuevo and porcentaje_descuento are checked for
                // null first, so shops without them never match.
                return c.getCon_tarjeta() == 1;
            case "bd1":
                return c.getNuevo() != null && c.getNuevo() == 1;
            case "be":
                return c.getPorcentaje_descuento() != null && c.getPorcentaje_descuento() != 0;
            default:
                // Locale.ROOT keeps the lower-casing the same whatever the device language is.
                String texto = (codigo.startsWith("ba") ? codigo.substring(2) : codigo).toLowerCase(Locale.ROOT);
                // A null category description only fails that half of the match; the name can
                // still match.
                return c.getNombre().toLowerCase(Locale.ROOT).contains(texto)
                        || (c.getDescripcioncategoriacomercio() != null
                        && c.getDescripcioncategoriacomercio().toLowerCase(Locale.ROOT).contains(texto));
        }
    }

    /**
     * Holds the card's views, looked up once per card instead of on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nombre, categorias, precio, tiempo, nuevo, cerrado;
        ImageView imagen, imagenLogo, favorito;

        ViewHolder(View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.cardComercioNombre);
            categorias = itemView.findViewById(R.id.cardComercioCategorias);
            precio = itemView.findViewById(R.id.cardComercioPrecio);
            tiempo = itemView.findViewById(R.id.cardComercioTiempo);
            nuevo = itemView.findViewById(R.id.cardComercioNuevo);
            cerrado = itemView.findViewById(R.id.cardComercioCerrado);
            imagen = itemView.findViewById(R.id.cardComercioImagen);
            imagenLogo = itemView.findViewById(R.id.cardComercioImagenLogo);
            favorito = itemView.findViewById(R.id.cardComercioFavorito);
        }
    }
}
