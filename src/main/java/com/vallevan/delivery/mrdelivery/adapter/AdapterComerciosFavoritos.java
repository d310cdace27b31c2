/*
 * Shows the user's favorite comercios as cards in a RecyclerView and lets the list be searched and
 * trimmed. onBindViewHolder fills each card from a Comerciosfavorito and loads the cover and logo
 * with Glide. It also wires two taps. Tapping the card stores the chosen comercio in Preferencias
 * and the static PasoDeParametros and then starts Comercio, going through a warning dialog first
 * when the comercio is closed. Tapping the heart asks for confirmation and then removes the entry.
 * mEmpresaList is the displayed list that positions index, mEmpresaListCopia is the full set the
 * filter searches, and both start as the same list object.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.MenuPrincipal;
import com.vallevan.delivery.mrdelivery.activity.comercio.Comercio;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialogListener;
import com.vallevan.delivery.mrdelivery.json.JSON_Categorias;
import com.vallevan.delivery.mrdelivery.pojo.POJO_AgregarFavoritoComercio;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.ModelComercio;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterComerciosFavoritos extends RecyclerView.Adapter<AdapterComerciosFavoritos.myViewHolader> implements Filterable {

    /**
     * Rows currently shown. Every position passed to get() in binding, in the dialogs and in
     * agregarFavorito indexes this list, so after a search those positions refer to the filtered
     * rows, not the full set.
     */
    private List<JSON_Categorias.Comerciosfavorito> mEmpresaList;
    /**
     * Full set that the filter searches and restores on an empty query. It is the very same object
     * as mEmpresaList until publishResults assigns a new list, so after filtering a removal has to
     * reach it separately.
     */
    private List<JSON_Categorias.Comerciosfavorito> mEmpresaListCopia;
    /**
     * Reference width in pixels from which every card's width and height are derived in
     * onBindViewHolder.
     */
    int width;
    private Context context;
    Preferencias preferencias;

    /**
     * Keeps the given list by reference, not a copy, so both list fields alias the caller's list.
     * context is cast to Activity whenever a dialog is built, so it must be an Activity. One
     * Preferencias instance is created here and reused by every bind and every click.
     */
    public AdapterComerciosFavoritos(Context context, List<JSON_Categorias.Comerciosfavorito> mEmpresaList, int width) {
        this.mEmpresaList = mEmpresaList;
        this.mEmpresaListCopia = mEmpresaList;
        this.width = width;
        this.context = context;
        this.preferencias = new Preferencias(context);
    }

    @Override
    public myViewHolader onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout params of card_comercio_favorito are built for it.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_comercio_favorito, parent, false);
        return new myViewHolader(layoutView);
    }

    @Override
    public void onBindViewHolder(final myViewHolader viewHolder, final int position) {
        // The listeners below capture model, so a card tap always acts on the comercio that was
        // bound here, even if the card's position shifts later.
        final JSON_Categorias.Comerciosfavorito model = mEmpresaList.get(position);
        viewHolder.titulo.setText(model.getNombre());
        viewHolder.tiempo.setText(model.getTiempoaproximado() + " min.");

        System.out.println(" ascacascddasc favorito"+preferencias.getMoneda());
        // The card size is a fixed fraction of width, overriding the layout file: with width 1080
        // the card becomes (int) 486.0 = 486 by (int) 270.0 = 270 pixels.
        viewHolder.itemView.getLayoutParams().width = (int) (width * 0.45);
        viewHolder.itemView.getLayoutParams().height = (int) (width * 0.25);
        //***************************Precio de envio**************************************************
        if (model.getPrecio()==0.0){
            viewHolder.precio.setText("Envío gratis");
        }else {
            viewHolder.precio.setText(preferencias.getMoneda() + " " + model.getPrecio());
        }
        viewHolder.categorias.setText(model.getDescripcioncategoriacomercio());

        // Both pictures are fetched from the files base URL in Preferencias plus the model's
        // relative path; a null or empty portada falls back to the path from
        // getImagencategoriaciudad.
        if(model.getImagenportada()==null || model.getImagenportada().equals("")){
            /*Sin portada: cargar imagen de la categoria*/
            Glide.with(context).load(preferencias.getBaseArchivos() + model.getImagencategoriaciudad()).centerCrop().dontAnimate().placeholder(R.drawable.imagen_espera).into(viewHolder.imagen);
        }else{
            /*Cargar imagen de portada*/
            Glide.with(context)
                    .load(preferencias.getBaseArchivos() + model.getImagenportada())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.imagen_espera)
                    .into(viewHolder.imagen);
        }


        /*Cargar logo*/
        Glide.with(context)
                .load(preferencias.getBaseArchivos() + model.getImagen())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                        // Returning false lets Glide handle the failure as usual; no animation
                        // runs and the logo's visibility is left as it was.
                        return false;
                    }
                    // Returning false at the end lets Glide still put the drawable into
                    // imagenLogo; the listener only adds the bounce animation and, 1500 ms later,
                    // forces the logo view visible.
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        /*Aqui comienza la animacion del logo*/
                        Animation animation =    AnimationUtils.loadAnimation(context, R.anim.bounce_un_seg);
                        viewHolder.imagenLogo.startAnimation(animation);


                        /*Aqui se mostrara el icono despues que termine la animacion*/
                        Handler handler = new Handler();
                        // The Handler is bound to the thread delivering onResourceReady, normally
                        // the main thread, so the visibility change runs there. The post is never
                        // cancelled and targets this holder, so it still fires if the holder has
                        // been rebound to another card.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.imagenLogo.setVisibility(View.VISIBLE);
                            }
                        }, 1500);
                        return false;
                    }
                })
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera).into(viewHolder.imagenLogo);
        viewHolder.titulo.setText(model.getNombre());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both flags are written before any branch, so they take effect even when a closed
                // comercio only opens a dialog that the user then declines.
                preferencias.setProductoDestacado(false);
                //**************************Permitir o no Pagos Online****************************************
                // Set for the comercio that is opened, not for the last card bound.
                preferencias.setPagoOnline(model.getCon_tarjeta() == 1);

                // getEstado() must not be null, since equals is called on it. On the closed path
                // agregarCarrito is cleared before any dialog, so it is already off whatever the
                // user picks. A cerradoporhoy of 1 is tested first and wins over estado "cerrado".
                if (model.getEstado().equals("cerrado") || model.getCerradoporhoy()==1){
                    PasoDeParametros.agregarCarrito=false;
                    /*La posicion actual puede cambiar tras eliminar elementos*/
                    int pos = viewHolder.getAdapterPosition();
                    // NO_POSITION means the item was removed or the adapter is mid-update; the tap
                    // is then ignored.
                    if (pos == RecyclerView.NO_POSITION){
                        return;
                    }
                    if (model.getCerradoporhoy()==1){
                        dialogoCerradoPorHoy(pos);
                    }else if (model.getEstado().equals("cerrado")){
                        dialogoCerrado(pos);
                    }
                }else{
                    /*Aqui guardamos si se emite o no factura en preferencias*/
                    preferencias.setEmite_factura(model.getEmite_factura()==1);
                    PasoDeParametros.agregarCarrito=true;
                    /*Guarda el id del Comercio*/
                    preferencias.setIdComercio(model.getId());

                    // The Intent below carries no extras, so the chosen comercio is handed over
                    // only through this static field and the Preferencias writes above, which must
                    // all happen before startActivity. The 21 arguments must stay in the
                    // ModelComercio constructor's order.
                    PasoDeParametros.modelComercio = new ModelComercio(
                            model.getId(),
                            model.getTiempoaproximado(),
                            model.getPrecio(),
                            model.getPreciominimopedido(),
                            model.getNombre(),
                            model.getImagen(),
                            model.getTiempoespera(),
                            model.getPagoporpunto(),
                            model.getPreciofactor(),
                            model.getNombrefactor(),
                            model.getLatitud(),
                            model.getLongitud(),
                            model.getFavorito(),
                            model.getTiempoparabrir(),
                            model.getTiempoqueabre(),
                            model.getCerradoporhoy(),
                            model.getEstado(),
                            model.getMax_envio_puntos(),
                            model.getLink(),
                            model.getMonto_minimo_promo(),
                            model.getDescuento_envio()
                    );
                    context.startActivity(new Intent(context, Comercio.class));
                }
            }
        });
        // Text and visibility are set on every bind because a recycled holder keeps the previous
        // card's state; the same holds for the nuevo badge below.
        if (model.getEstado().equals("cerrado") || model.getCerradoporhoy()==1){
            // As in the click handler, closed-for-today decides the label; the "cerrado" state
            // alone shows the layout's "Cerrado".
            viewHolder.cerrado.setText(model.getCerradoporhoy()==1 ? "Cerrado por hoy" : "Cerrado");
            viewHolder.cerrado.setVisibility(View.VISIBLE);
        }else{
            viewHolder.cerrado.setVisibility(View.GONE);
        }

        // Only the value 1 shows the nuevo badge; any other value hides it.
        if (model.getNuevo()==1){
            viewHolder.nuevo.setVisibility(View.VISIBLE);
        }else{
            viewHolder.nuevo.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and resolves the row at tap time rather than using
        // the bound position.
        viewHolder.favorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*La posicion actual puede cambiar tras eliminar elementos*/
                int pos = viewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION){
                    eliminarComercioFavorito(pos);
                }
            }
        });
        // The heart drawable follows getFavorito(); confirming a removal does not change this flag
        // but drops the whole card.
        if (model.getFavorito()){
            viewHolder.favorito.setBackgroundResource(R.drawable.ic_like);
        }else{
            viewHolder.favorito.setBackgroundResource(R.drawable.ic_un_like_dos);
        }

    }

    /**
     * Asks for confirmation. On "Si" it sends the request, removes the item from both lists and
     * animates just that row. pos was resolved when the heart was tapped, so it indexes
     * mEmpresaList as it was at that moment.
     */
    private void eliminarComercioFavorito(int pos) {
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Confimar")
                .setMessage("¿Eliminar de favoritos a "+"\n"+mEmpresaList.get(pos).getNombre()+"?")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Si")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_atras, Icono.Gone)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // A size of 1 here means this removal empties the full list, so the
                        // favorites section in MenuPrincipal is hidden.
                        if (mEmpresaListCopia.size()==1){
                            MenuPrincipal.ll_favoritos.setVisibility(View.GONE);
                        }
                        // Must run before the removal: agregarFavorito reads mEmpresaList.get(pos)
                        // synchronously to build its request, so removing first would pick the
                        // next item or run past the end. The list changes at once, without waiting
                        // for the server's reply.
                        agregarFavorito(pos);
                        // Out of the full list too, so clearing a search does not bring it back.
                        mEmpresaListCopia.remove(mEmpresaList.remove(pos));
                        // notifyItemRemoved keeps the other holders in place; their shifted
                        // positions are picked up through getAdapterPosition on the next tap.
                        notifyItemRemoved(pos);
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
     * Shown for estado "cerrado" without cerradoporhoy; the title uses getTiempoqueabre and the
     * message getTiempoparabrir. Continuing still opens Comercio, with agregarCarrito false, so
     * products can be browsed but not ordered.
     */
    private void dialogoCerrado(final int pos) {
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Abrimos  a las "+mEmpresaList.get(pos).getTiempoqueabre())
                .setMessage("Abre en "+mEmpresaList.get(pos).getTiempoparabrir()+".\n"+"No puedes realizar pedidos,"+"\n"+"solo podrás ver"+"\n"+"los productos.")
                .setNegativeBtnText("No")
                .setPositiveBtnText("Si, continuar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_tiempo_restante, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        PasoDeParametros.agregarCarrito=false;
                        // Same hand-off as the open path minus emite_factura; every value is read
                        // from mEmpresaList at pos when the button is pressed, not when the card
                        // was tapped.
                        preferencias.setIdComercio(mEmpresaList.get(pos).getId());
                        PasoDeParametros.modelComercio = new ModelComercio(
                                mEmpresaList.get(pos).getId(),
                                mEmpresaList.get(pos).getTiempoaproximado(),
                                mEmpresaList.get(pos).getPrecio(),
                                mEmpresaList.get(pos).getPreciominimopedido(),
                                mEmpresaList.get(pos).getNombre(),
                                mEmpresaList.get(pos).getImagen(),
                                mEmpresaList.get(pos).getTiempoespera(),
                                mEmpresaList.get(pos).getPagoporpunto(),
                                mEmpresaList.get(pos).getPreciofactor(),
                                mEmpresaList.get(pos).getNombrefactor(),
                                mEmpresaList.get(pos).getLatitud(),
                                mEmpresaList.get(pos).getLongitud(),
                                mEmpresaList.get(pos).getFavorito(),
                                mEmpresaList.get(pos).getTiempoparabrir(),
                                mEmpresaList.get(pos).getTiempoqueabre(),
                                mEmpresaList.get(pos).getCerradoporhoy(),
                                mEmpresaList.get(pos).getEstado(),
                                mEmpresaList.get(pos).getMax_envio_puntos(),
                                mEmpresaList.get(pos).getLink(),
                                mEmpresaList.get(pos).getMonto_minimo_promo(),
                                mEmpresaList.get(pos).getDescuento_envio()
                        );
                        context.startActivity(new Intent(context, Comercio.class));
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
     * Same flow as dialogoCerrado, used when cerradoporhoy is 1, with a fixed message instead of
     * opening times.
     */
    private void dialogoCerradoPorHoy(final int pos) {
        new RonaldAlertDialog.Builder((Activity)context)
                .setTitle("Este comercio"+"\n"+"está cerrado por hoy")
                .setMessage("No puedes realizar pedidos,"+"\n"+"solo podrás ver"+"\n"+"los productos.")
                .setNegativeBtnText("No")
                .setPositiveBtnText("Si, continuar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_cerrado, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        PasoDeParametros.agregarCarrito=false;
                        preferencias.setIdComercio(mEmpresaList.get(pos).getId());
                        PasoDeParametros.modelComercio = new ModelComercio(
                                mEmpresaList.get(pos).getId(),
                                mEmpresaList.get(pos).getTiempoaproximado(),
                                mEmpresaList.get(pos).getPrecio(),
                                mEmpresaList.get(pos).getPreciominimopedido(),
                                mEmpresaList.get(pos).getNombre(),
                                mEmpresaList.get(pos).getImagen(),
                                mEmpresaList.get(pos).getTiempoespera(),
                                mEmpresaList.get(pos).getPagoporpunto(),
                                mEmpresaList.get(pos).getPreciofactor(),
                                mEmpresaList.get(pos).getNombrefactor(),
                                mEmpresaList.get(pos).getLatitud(),
                                mEmpresaList.get(pos).getLongitud(),
                                mEmpresaList.get(pos).getFavorito(),
                                mEmpresaList.get(pos).getTiempoparabrir(),
                                mEmpresaList.get(pos).getTiempoqueabre(),
                                mEmpresaList.get(pos).getCerradoporhoy(),
                                mEmpresaList.get(pos).getEstado(),
                                mEmpresaList.get(pos).getMax_envio_puntos(),
                                mEmpresaList.get(pos).getLink(),
                                mEmpresaList.get(pos).getMonto_minimo_promo(),
                                mEmpresaList.get(pos).getDescuento_envio()
                        );
                        context.startActivity(new Intent(context, Comercio.class));
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }

    /*Metodo para agregar a favoritos*/

    public void agregarFavorito(final int position){
        // Builds the request from the comercio id at position and the user id in Preferencias,
        // then enqueues it with Retrofit. The caller continues at once, and on Android the
        // callbacks arrive later on the main thread.
        POJO_AgregarFavoritoComercio pojo_agregarFavoritoComercio = new POJO_AgregarFavoritoComercio(mEmpresaList.get(position).getId(),preferencias.getIdUsuario());
        Cliente.getClient(preferencias.getBaseUrl()).agregarFavorito(pojo_agregarFavoritoComercio).enqueue(new Callback<Respuesta<Boolean>>() {
            @Override
            public void onResponse(Call<Respuesta<Boolean>> call, Response<Respuesta<Boolean>> response) {
                // Each reply ends in msj. The server's message is passed whether or not
                // respuestaExitosa is true. The exception text is passed if the body cannot be
                // used, for example when it is null. A fixed retry text is passed for a non-2xx
                // status. Appending an empty string turns a null message into the text "null".
                if (response.isSuccessful()){
                    try {
                        Respuesta<Boolean> respuesta = response.body();
                        if (respuesta.respuestaExitosa()){
                            msj(respuesta.getMensaje()+"");
                        }else{
                            msj(respuesta.getMensaje()+"");
                        }
                    }catch (Exception e){
                        msj(e.getMessage()+"");
                    }
                }else {
                    msj("Error Intente nuevamente");
                }
            }

            // A network failure produces no message; the row has already been removed locally by
            // then.
            @Override
            public void onFailure(Call<Respuesta<Boolean>> call, Throwable t) {
            }
        });

    }
    private void msj(String mensaje) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return this.mEmpresaList != null ? this.mEmpresaList.size() : 0;

    }

    @Override
    public android.widget.Filter getFilter() {
        // Each call builds a new Filter. As android.widget.Filter defines it, performFiltering
        // runs on a worker thread and publishResults on the main thread.
        return new android.widget.Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // constraint must not be null. Matching is a case-insensitive substring test on
                // the name or the category description: "PIZ" becomes "piz" and matches a name
                // such as "Pizzeria Centro".
                String pattern = constraint.toString();
                // The result is built apart from mEmpresaList, which only publishResults replaces,
                // on the main thread.
                List<JSON_Categorias.Comerciosfavorito> resultado;

                // An empty query hands back the full list object itself, so mEmpresaList and
                // mEmpresaListCopia are the same object again after publishing.
                if (pattern.isEmpty()) {
                    resultado = mEmpresaListCopia;
                } else {
                    try {
                        List<JSON_Categorias.Comerciosfavorito> lstFiltrada = new ArrayList<>();
                        for (JSON_Categorias.Comerciosfavorito buscar : mEmpresaListCopia) {
                            if (buscar.getNombre().toLowerCase().contains(pattern.toLowerCase()) || buscar.getDescripcioncategoriacomercio().toLowerCase().contains(pattern.toLowerCase())) {
                                lstFiltrada.add(buscar);
                            }
                        }
                        resultado = lstFiltrada;
                    }catch (Exception e){
                        // Any exception in the loop, such as a null name or description, discards
                        // the partial matches and shows the full list instead.
                        resultado = mEmpresaListCopia;
                    }

                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast expects an ArrayList: a filtered result always is one, while the full
                // list is whatever the constructor received. notifyDataSetChanged is used because
                // any number of rows may differ.
                mEmpresaList = (ArrayList<JSON_Categorias.Comerciosfavorito>) results.values;
                notifyDataSetChanged();
            }
        };
    }



    /**
     * Looks up the nine card views once per inflated layout, so each bind only sets their content.
     */
    class myViewHolader extends RecyclerView.ViewHolder {

        TextView nuevo,cerrado,titulo,categorias,precio,tiempo;
        ImageView imagen,imagenLogo, favorito;

        myViewHolader(View itemView) {
            super(itemView);
            nuevo = itemView.findViewById(R.id.cardComercioNuevo);
            cerrado = itemView.findViewById(R.id.cardComercioCerrado);
            titulo = itemView.findViewById(R.id.cardComercioNombre);
            categorias = itemView.findViewById(R.id.cardComercioCategorias);
            precio = itemView.findViewById(R.id.cardComercioPrecio);
            tiempo = itemView.findViewById(R.id.cardComercioTiempo);
            imagen = itemView.findViewById(R.id.cardComercioImagen);
            imagenLogo = itemView.findViewById(R.id.cardComercioImagenLogo);
            favorito = itemView.findViewById(R.id.cardComercioFavorito);
        }
    }
}
