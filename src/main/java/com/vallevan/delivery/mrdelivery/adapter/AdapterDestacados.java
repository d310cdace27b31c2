/*
 * Shows featured sections as a vertical list in which each row holds a section name and a
 * horizontal list, filled with product cards or commerce cards depending on the section's tipo.
 * AdapterDestacados builds a new AdapterProducto (tipo 1) or AdapterRestaurante (any other tipo)
 * on every bind and hands it that section's Destacado_ entries. Both inner adapters handle a tap
 * the same way. For an open commerce they write settings to Preferencias and a ModelComercio to
 * the static PasoDeParametros fields, then start the Comercio activity. For a closed one they
 * first show a dialog whose positive button reaches the same activity with agregarCarrito left
 * false; its dialogs cast the stored Context to Activity.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.comercio.Comercio;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialogListener;
import com.vallevan.delivery.mrdelivery.json.JSON_Categorias;
import com.vallevan.delivery.mrdelivery.utilis.ModelComercio;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.List;

/**
 * Outer adapter with one row per JSON_Categorias.Destacado section; the section's entries go to a
 * nested horizontal RecyclerView inside the row.
 */
public class AdapterDestacados extends RecyclerView.Adapter<AdapterDestacados.RevistaViewHolder>  {

    /**
     * The field holds the caller's own list reference, not a copy, so changes made by the caller
     * or by clear() show up here directly.
     */
    private List<JSON_Categorias.Destacado> items;
    Context context;
    /**
     * Passed unchanged to every AdapterRestaurante this adapter creates, where it sizes the
     * commerce cards.
     */
    int width;
    Preferencias preferencias;


    /**
     * Empties the list shared with the caller, so the caller's list is empty afterwards too, then
     * redraws every row; getItemCount() then returns 0.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    public AdapterDestacados(Context context, List<JSON_Categorias.Destacado> items, int width) {
        this.width=width;
        this.items = items;
        this.context = context;
        preferencias= new Preferencias(context);
    }


    /**
     * Inflates card_destcado with attachToRoot false, because RecyclerView attaches the row view
     * itself.
     */
    @Override
    public AdapterDestacados.RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_destcado, viewGroup, false);

        return new AdapterDestacados.RevistaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterDestacados.RevistaViewHolder viewHolder, final int position) {
        // The section name goes into the row header; the section's entries are bound below.
        viewHolder.tv_destacado_nombre.setText(items.get(position).getNombre());

        // With nested scrolling off, the inner horizontal list does not dispatch nested scroll
        // events to a scrolling parent around this list.
        viewHolder.lista.setNestedScrollingEnabled(false);
        // A fresh layout manager and inner adapter are set on every bind, because a recycled row
        // may last have shown a different section; the previous ones are replaced, not reused.
        viewHolder.lista.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        // Only tipo exactly 1 gets product cards, which also receive the section color; every
        // other value, including 0 or unknown codes, gets commerce cards sized from width.
        if (items.get(position).getTipo()==1)
            viewHolder.lista.setAdapter(new AdapterProducto(items.get(position).getDestacados(),context,items.get(position).getColor()));
        else
            viewHolder.lista.setAdapter(new AdapterRestaurante(items.get(position).getDestacados(),context,width));

    }



    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    /**
     * Caches the header text and the nested list of card_destcado, looked up once per inflated
     * row.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView lista;
        private TextView tv_destacado_nombre;
        RevistaViewHolder(View view) {
            super(view);
            lista = view.findViewById(R.id.rv_destacado_item);
            tv_destacado_nombre = view.findViewById(R.id.tv_destacado_nombre);
        }
    }







    /**
     * Inner adapter for commerce cards; each Destacado_ entry supplies the commerce through
     * getComercio(), and the card size is derived from width.
     */
    public static class AdapterRestaurante extends RecyclerView.Adapter<AdapterRestaurante.RevistaViewHolder> {
        private List<JSON_Categorias.Destacado_> items;
        private Context context;
        int width;
        Preferencias preferencias;


        /**
         * Empties the list shared with the caller, so the caller's list is empty afterwards too,
         * then redraws all cards.
         */
        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }


        public AdapterRestaurante(List<JSON_Categorias.Destacado_> items, Context context, int width) {
            this.width=width;
            this.items = items;
            this.context = context;
            preferencias= new Preferencias(context);
        }

        /**
         * Caches every view of card_destacado_rest once per inflated card, so binding does no view
         * lookups.
         */
        class RevistaViewHolder extends RecyclerView.ViewHolder {
            TextView nuevo;
            TextView cerrado;
            TextView titulo;
            TextView categorias;
            TextView precio;
            TextView tiempo;
            ImageView imagen;
            ImageView imagenLogo;
            ImageView favorito;

            RevistaViewHolder(View view) {
                super(view);

                nuevo = view.findViewById(R.id.cardComercioNuevo);
                cerrado = view.findViewById(R.id.cardComercioCerrado);
                titulo = view.findViewById(R.id.cardComercioNombre);
                categorias = view.findViewById(R.id.cardComercioCategorias);
                precio = view.findViewById(R.id.cardComercioPrecio);
                tiempo = view.findViewById(R.id.cardComercioTiempo);
                imagen = view.findViewById(R.id.cardComercioImagen);
                imagenLogo = view.findViewById(R.id.cardComercioImagenLogo);
                favorito = view.findViewById(R.id.cardComercioFavorito);
            }
        }

        /**
         * Inflates card_destacado_rest with attachToRoot false; the size set during binding
         * replaces the layout's width and height.
         */
        @Override
        public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_destacado_rest, viewGroup, false);

            return new RevistaViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RevistaViewHolder viewHolder, final int position) {
            // Declared final so that the click listener below can capture the commerce that was
            // bound at this position.
            final JSON_Categorias.Comercio model = items.get(position).getComercio();

            viewHolder.titulo.setText(model.getNombre());
            // The approximate time is shown with a fixed suffix; for example, 30 becomes "30
            // min.".
            viewHolder.tiempo.setText(model.getTiempoaproximado() + " min.");
            System.out.println(" ascacascddasc favorito" + preferencias.getMoneda());

            // Both LayoutParams variables point to the same object, so the card becomes 45% of
            // width wide and 25% of width tall. For example, width 1080 gives 486 by 270, with the
            // casts dropping any fraction. requestLayout() makes the new size take effect on a
            // recycled card.
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.width = (int) (width * 0.45);
            ViewGroup.LayoutParams layoutParams_ = viewHolder.itemView.getLayoutParams();
            layoutParams_.height =(int) (width * 0.25);
            viewHolder.itemView.requestLayout();

            // Only a price of exactly 0 shows the free-delivery text. Any other value is shown as
            // the stored currency, a space and the amount; for example, 5 gives the currency
            // followed by " 5".
            if (model.getPrecio() == 0) {
                viewHolder.precio.setText("Envío gratis");
            } else {
                viewHolder.precio.setText(preferencias.getMoneda() + " " + model.getPrecio());
            }

            viewHolder.categorias.setText(model.getDescripcioncategoriacomercio());
            // A null or empty cover image falls back to the city category image; either path is
            // prefixed with the base file URL from Preferencias.
            if (model.getImagenportada() == null || model.getImagenportada().equals("")) {

                Glide.with(context).load(preferencias.getBaseArchivos() + model.getImagencategoriaciudad()).centerCrop().dontAnimate().placeholder(R.drawable.imagen_espera).into(viewHolder.imagen);
            } else
                Glide.with(context).load(preferencias.getBaseArchivos() + model.getImagenportada()).centerCrop().dontAnimate().placeholder(R.drawable.imagen_espera).into(viewHolder.imagen);

            // The logo request carries a listener that only adds effects, while Glide still
            // decides what the logo view shows.
            Glide.with(context).load(preferencias.getBaseArchivos() + model.getImagen())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves the failure to Glide's normal handling, so
                            // the placeholder stays in imagenLogo.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The bounce starts as soon as the logo resource is ready. Returning
                            // false below still lets Glide put the drawable into imagenLogo.
                            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_un_seg);
                            viewHolder.imagenLogo.startAnimation(myAnim);
                            // Show the logo once the bounce animation has played
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs 1500 ms later through a Handler created on the binding
                                    // thread; the view is made visible even if the holder has been
                                    // rebound by then.
                                    viewHolder.imagenLogo.setVisibility(View.VISIBLE);
                                }
                            }, 1500);
                            return false;
                        }
                    }).centerCrop().dontAnimate().placeholder(R.drawable.imagen_espera).into(viewHolder.imagenLogo);

            viewHolder.titulo.setText(model.getNombre());
            // A new listener is set on each bind, replacing the previous one, and it uses the
            // model and position of that bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset to false because a tap on a product card sets it to true. A commerce
                    // opened from this list therefore carries no featured product.
                    preferencias.setProductoDestacado(false);
                    // Online payment follows the commerce that is opened.
                    preferencias.setPagoOnline(model.getCon_tarjeta()==1);

                    // Closed-for-today takes precedence. A commerce with cerradoporhoy 1 gets that
                    // dialog even if estado is also "cerrado"; one that is only "cerrado" gets the
                    // dialog that shows its opening time.
                    if (model.getEstado().equals("cerrado") ||model.getCerradoporhoy()==1 ) {
                        // Set to false before either dialog opens. The dialogs never change it, so
                        // choosing to continue opens Comercio with the flag still false.
                        PasoDeParametros.agregarCarrito = false;

                        if (model.getCerradoporhoy()==1)
                            dialogoCerradoPorHoy(position);
                        else    if (model.getEstado().equals("cerrado"))
                            dialogoCerrado(position);

                    } else {


                                // Every value is written to Preferencias and PasoDeParametros
                                // before startActivity. The Intent itself carries no extras.
                                preferencias.setEmite_factura(model.getEmiteFactura()==1);
                                PasoDeParametros.agregarCarrito = true;
                                preferencias.setIdComercio(model.getId());
                                // Arguments are positional and must follow ModelComercio's
                                // constructor order; all of them come from this commerce as bound.
                                PasoDeParametros.modelComercio = new ModelComercio(model.getId(), model.getTiempoaproximado(), model.getPrecio(), model.getPreciominimopedido(), model.getNombre(), model.getImagen(), model.getTiempoespera(), model.getPagoporpunto(),
                                        model.getPreciofactor(), model.getNombrefactor(), model.getLatitud(), model.getLongitud(), model.getFavorito(),
                                        model.getTiempoparabrir(), model.getTiempoqueabre(), model.getCerradoporhoy(),
                                        model.getEstado(), model.getMax_envio_puntos(),model.getLink(),model.getMonto_minimo_promo(),model.getDescuento_envio());
                                // The Intent names only the target activity class; starting it
                                // with the adapter's context uses that context's task.
                                Intent intent = new Intent(context, Comercio.class);
                                context.startActivity(intent);


                    }
                }
            });

            // Both closed states show the label: "Cerrado por hoy", or the layout's "Cerrado" for
            // estado "cerrado" alone.
            if (model.getEstado().equals("cerrado")||model.getCerradoporhoy()==1) {
                viewHolder.cerrado.setText(model.getCerradoporhoy()==1 ? "Cerrado por hoy" : "Cerrado");
                viewHolder.cerrado.setVisibility(View.VISIBLE);
            }
            else
                viewHolder.cerrado.setVisibility(View.GONE);

            // Both the nuevo badge and the favorite icon set each state explicitly, because a
            // recycled holder keeps whatever the previous card left visible.
            if (model.getNuevo()==1) {
                viewHolder.nuevo.setVisibility(View.VISIBLE);
            }
            else
                viewHolder.nuevo.setVisibility(View.GONE);

            // The favorite flag picks the view's background drawable, not its image source.
            if (model.getFavorito())
                viewHolder.favorito.setBackgroundResource(R.drawable.ic_like);
            else
                viewHolder.favorito.setBackgroundResource(R.drawable.ic_un_like_dos);


        }



        @Override
        public int getItemCount() {
            // A null list counts as zero cards instead of throwing.
            return items != null ? items.size() : 0;
        }

        public int dpToPx(int dp) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // This scales by the logical density. For example, at density 2, 12 dp gives 24 px. The
            // result is rounded to the nearest pixel.
            return Math.round(dp * displayMetrics.density);
        }






        /**
         * Dialog for a commerce whose estado is "cerrado". The title shows getTiempoqueabre() and
         * the message shows getTiempoparabrir(). All values are read from items when the dialog is
         * built or the button is tapped, not when the card was bound.
         */
        private void dialogoCerrado(int pos) {
            // The cast throws ClassCastException unless the adapter was given an Activity as its
            // context.
            new RonaldAlertDialog.Builder((Activity) context)
                    .setTitle("Abrimos  a las " + items.get(pos).getComercio().getTiempoqueabre())
                    .setMessage("Abre en " + items.get(pos).getComercio().getTiempoparabrir() + ".\nNo puedes realizar pedidos,\nsolo podrás ver\nlos productos.")
                    .setNegativeBtnText("No")
                    .setPositiveBtnText("Si, continuar")
                    .setAnimation(Animacion.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.ic_tiempo_restante, Icono.Visible)
                    .OnPositiveClicked(new RonaldAlertDialogListener() {
                        @Override
                        public void OnClick() {
                            // Continuing repeats the open path's id and ModelComercio steps and
                            // starts Comercio. It skips the invoice setting, and agregarCarrito
                            // stays false as set at the tap.
                            preferencias.setIdComercio(items.get(pos).getComercio().getId());
                            PasoDeParametros.modelComercio = new ModelComercio(items.get(pos).getComercio().getId(), items.get(pos).getComercio().getTiempoaproximado(),
                                    items.get(pos).getComercio().getPrecio(), items.get(pos).getComercio().getPreciominimopedido(),
                                    items.get(pos).getComercio().getNombre(), items.get(pos).getComercio().getImagen(),
                                    items.get(pos).getComercio().getTiempoespera(),
                                    items.get(pos).getComercio().getPagoporpunto(), items.get(pos).getComercio().getPreciofactor(),
                                    items.get(pos).getComercio().getNombrefactor(), items.get(pos).getComercio().getLatitud(), items.get(pos).getComercio().getLongitud(),
                                    items.get(pos).getComercio().getFavorito(), items.get(pos).getComercio().getTiempoparabrir(), items.get(pos).getComercio().getTiempoqueabre(), items.get(pos).getComercio().getCerradoporhoy(),
                                    items.get(pos).getComercio().getEstado(), items.get(pos).getComercio().getMax_envio_puntos(), items.get(pos).getComercio().getLink()
                                    , items.get(pos).getComercio().getMonto_minimo_promo(),items.get(pos).getComercio().getDescuento_envio());
                            Intent intent = new Intent(context, Comercio.class);
                            context.startActivity(intent);
                        }
                    })
                    .OnNegativeClicked(new RonaldAlertDialogListener() {
                        // Choosing No runs nothing. The online-payment and agregarCarrito values
                        // written at the tap stay as they are.
                        @Override
                        public void OnClick() {
                        }
                    })
                    .build();

        }

        /**
         * Dialog for cerradoporhoy 1. It has a fixed title with no opening time, and its positive
         * button does the same steps as dialogoCerrado's.
         */
        private void dialogoCerradoPorHoy(int pos) {
            new RonaldAlertDialog.Builder((Activity) context)
                    .setTitle("Este comercio\nestá cerrado por hoy")
                    .setMessage("No puedes realizar pedidos,\nsolo podrás ver\nlos productos.")
                    .setNegativeBtnText("No")
                    .setPositiveBtnText("Si, continuar")
                    .setAnimation(Animacion.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.ic_cerrado, Icono.Visible)
                    .OnPositiveClicked(new RonaldAlertDialogListener() {
                        @Override
                        public void OnClick() {
                            preferencias.setIdComercio(items.get(pos).getComercio().getId());
                            PasoDeParametros.modelComercio = new ModelComercio(items.get(pos).getComercio().getId(), items.get(pos).getComercio().getTiempoaproximado(),
                                    items.get(pos).getComercio().getPrecio(), items.get(pos).getComercio().getPreciominimopedido(),
                                    items.get(pos).getComercio().getNombre(), items.get(pos).getComercio().getImagen(),
                                    items.get(pos).getComercio().getTiempoespera(),
                                    items.get(pos).getComercio().getPagoporpunto(), items.get(pos).getComercio().getPreciofactor(),
                                    items.get(pos).getComercio().getNombrefactor(), items.get(pos).getComercio().getLatitud(), items.get(pos).getComercio().getLongitud(),
                                    items.get(pos).getComercio().getFavorito(), items.get(pos).getComercio().getTiempoparabrir(), items.get(pos).getComercio().getTiempoqueabre(), items.get(pos).getComercio().getCerradoporhoy(),
                                    items.get(pos).getComercio().getEstado(), items.get(pos).getComercio().getMax_envio_puntos(), items.get(pos).getComercio().getLink()
                                    , items.get(pos).getComercio().getMonto_minimo_promo(),items.get(pos).getComercio().getDescuento_envio());
                            Intent intent = new Intent(context, Comercio.class);
                            context.startActivity(intent);
                        }
                    })
                    .OnNegativeClicked(new RonaldAlertDialogListener() {
                        @Override
                        public void OnClick() {
                        }
                    })
                    .build();

        }


    }












/**
 * Inner adapter for product cards. Each entry carries a product and its commerce; prices come from
 * the product, and the logo, name and fallback image come from the commerce.
 */
public static class AdapterProducto extends RecyclerView.Adapter<AdapterProducto.RevistaViewHolder> {
    private List<JSON_Categorias.Destacado_> items;
    int color;
    private Context context;
    Preferencias preferencias;

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    /**
     * The Integer is unboxed when assigned to the int field, so a null color throws
     * NullPointerException here.
     */
    public AdapterProducto(List<JSON_Categorias.Destacado_> items, Context context, Integer color) {
        this.items = items;
        this.color=color;
        this.context = context;
        preferencias= new Preferencias(context);
    }


    /**
     * The view fields are filled by initializers, which run right after super(view) has set
     * itemView. Each view is therefore looked up once per inflated card.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {




        TextView cardComercioNombre = itemView.findViewById(R.id.cardComercioNombre);
        ImageView cardComercioImagenLogo = itemView.findViewById(R.id.cardComercioImagenLogo);
        TextView tachado = itemView.findViewById(R.id.card_catalogo_producto_precio_tachado);
        TextView precioDescuento = itemView.findViewById(R.id.card_catalogo_producto_preciodescuento);
        TextView nombrePro = itemView.findViewById(R.id.card_catalogo_producto_nombre_producto);
        TextView precioPro = itemView.findViewById(R.id.card_catalogo_producto_precio);
        ImageView  img = itemView.findViewById(R.id.card_catalogo_producto_imagen);



        RevistaViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public AdapterProducto.RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates card_destacado_product with attachToRoot false; unlike commerce cards, these
        // keep the layout's own size.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_destacado_producto, viewGroup, false);

        return new AdapterProducto.RevistaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterProducto.RevistaViewHolder viewHolder, final int position) {
        // Shows the commerce logo without cropping, with ic_user as the placeholder while it
        // loads.
        Glide.with(context).load(preferencias.getBaseArchivos() + items.get(position).getComercio().getImagen()).dontAnimate().placeholder(R.drawable.ic_user).into(viewHolder.cardComercioImagenLogo);
        // Concatenating with an empty string turns the value into a String, so a null name shows
        // as the text "null".
        viewHolder.cardComercioNombre.setText(""+items.get(position).getComercio().getNombre());
        viewHolder.nombrePro.setText(""+items.get(position).getProducto().getNombre());
        // The regular price is always shown, formatted as the currency, a space and the amount.
        viewHolder.precioPro.setText(preferencias.getMoneda() + " " +items.get(position).getProducto().getPrecio());

        // A discount price above 0 shows both the discount text and the strike-through label; 0 or
        // a negative value hides both, and a recycled card loses any earlier discount.
        if (items.get(position).getProducto().getPreciodescuento()>0) {
            viewHolder.precioDescuento.setVisibility(View.VISIBLE);
            viewHolder.tachado.setVisibility(View.VISIBLE);
            viewHolder.precioDescuento.setText(preferencias.getMoneda() + " " +items.get(position).getProducto().getPreciodescuento());
        } else {
            viewHolder.precioDescuento.setVisibility(View.GONE);
            viewHolder.tachado.setVisibility(View.GONE);
        }


        // A product with an empty image name shows the commerce image instead. Both branches load
        // a cropped bitmap and round it the same way.
        if (items.get(position).getProducto().getImagen().equals(""))
        Glide.with(context)
                .asBitmap()
                .load(preferencias.getBaseArchivos() + items.get(position).getComercio().getImagen())
                .centerCrop()
                .placeholder(R.drawable.imagen_espera)
                .into(new BitmapImageViewTarget(viewHolder.img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource replaces the plain bitmap with a rounded
                        // drawable. The radius is dpToPx(12), so at density 3 the corners have a
                        // radius of 36 px.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(dpToPx(12));
                        circularBitmapDrawable.setAntiAlias(true);
                        viewHolder.img.setImageDrawable(circularBitmapDrawable);
                    }
                });
        else
            Glide.with(context)
                    .asBitmap()
                    .load(preferencias.getBaseArchivos() + items.get(position).getProducto().getImagen())
                    .centerCrop()
                    .placeholder(R.drawable.imagen_espera)
                    .into(new BitmapImageViewTarget(viewHolder.img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(dpToPx(12));
                            circularBitmapDrawable.setAntiAlias(true);
                            viewHolder.img.setImageDrawable(circularBitmapDrawable);
                        }
                    });


        // The listener captures the bind position and reads the entry from items again when
        // tapped.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JSON_Categorias.Comercio model=items.get(position).getComercio();
                // Online payment follows the commerce that is opened.
                preferencias.setPagoOnline(model.getCon_tarjeta()==1);

                // Same precedence as on commerce cards: closed for today first, then estado
                // "cerrado".
                if (model.getEstado().equals("cerrado") ||model.getCerradoporhoy()==1 ) {
                    PasoDeParametros.agregarCarrito = false;

                    if (model.getCerradoporhoy()==1)
                        dialogoCerradoPorHoy(position);
                    else    if (model.getEstado().equals("cerrado"))
                        dialogoCerrado(position);

                } else {


                    preferencias.setEmite_factura(model.getEmiteFactura()==1);
                    PasoDeParametros.agregarCarrito = true;
                    preferencias.setIdComercio(model.getId());
                    PasoDeParametros.modelComercio = new ModelComercio(model.getId(), model.getTiempoaproximado(), model.getPrecio(), model.getPreciominimopedido(), model.getNombre(), model.getImagen(), model.getTiempoespera(), model.getPagoporpunto(),
                            model.getPreciofactor(), model.getNombrefactor(), model.getLatitud(), model.getLongitud(), model.getFavorito(),
                            model.getTiempoparabrir(), model.getTiempoqueabre(), model.getCerradoporhoy(),
                            model.getEstado(), model.getMax_envio_puntos(),model.getLink(),model.getMonto_minimo_promo(),model.getDescuento_envio());


                    // Marks the open as coming from a featured product and stores that product's
                    // id, after the commerce model and before the activity starts.
                    preferencias.setProductoDestacado(true);
                    preferencias.setIdProductoDestacado(items.get(position).getProducto().getId());

                    Intent intent = new Intent(context, Comercio.class);
                    context.startActivity(intent);


                }



            }
        });

    }


    /**
     * Same dialog as for closed commerce cards, except that continuing also marks the featured
     * product and stores its id before starting Comercio.
     */
    private void dialogoCerrado(int pos) {
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Abrimos  a las " + items.get(pos).getComercio().getTiempoqueabre())
                .setMessage("Abre en " + items.get(pos).getComercio().getTiempoparabrir() + ".\nNo puedes realizar pedidos,\nsolo podrás ver\nlos productos.")
                .setNegativeBtnText("No")
                .setPositiveBtnText("Si, continuar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_tiempo_restante, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        preferencias.setIdComercio(items.get(pos).getComercio().getId());
                        PasoDeParametros.modelComercio = new ModelComercio(items.get(pos).getComercio().getId(), items.get(pos).getComercio().getTiempoaproximado(),
                                items.get(pos).getComercio().getPrecio(), items.get(pos).getComercio().getPreciominimopedido(),
                                items.get(pos).getComercio().getNombre(), items.get(pos).getComercio().getImagen(),
                                items.get(pos).getComercio().getTiempoespera(),
                                items.get(pos).getComercio().getPagoporpunto(), items.get(pos).getComercio().getPreciofactor(),
                                items.get(pos).getComercio().getNombrefactor(), items.get(pos).getComercio().getLatitud(), items.get(pos).getComercio().getLongitud(),
                                items.get(pos).getComercio().getFavorito(), items.get(pos).getComercio().getTiempoparabrir(), items.get(pos).getComercio().getTiempoqueabre(), items.get(pos).getComercio().getCerradoporhoy(),
                                items.get(pos).getComercio().getEstado(), items.get(pos).getComercio().getMax_envio_puntos(), items.get(pos).getComercio().getLink()
                                , items.get(pos).getComercio().getMonto_minimo_promo(),items.get(pos).getComercio().getDescuento_envio());

                        preferencias.setProductoDestacado(true);
                        preferencias.setIdProductoDestacado(items.get(pos).getProducto().getId());

                        Intent intent = new Intent(context, Comercio.class);
                        context.startActivity(intent);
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
     * Continuing from this dialog writes only the commerce id and ModelComercio. The
     * featured-product flag and product id keep whatever values they had before the tap.
     */
    private void dialogoCerradoPorHoy(int pos) {
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Este comercio\nestá cerrado por hoy")
                .setMessage("No puedes realizar pedidos,\nsolo podrás ver\nlos productos.")
                .setNegativeBtnText("No")
                .setPositiveBtnText("Si, continuar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_cerrado, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        preferencias.setIdComercio(items.get(pos).getComercio().getId());
                        PasoDeParametros.modelComercio = new ModelComercio(items.get(pos).getComercio().getId(), items.get(pos).getComercio().getTiempoaproximado(),
                                items.get(pos).getComercio().getPrecio(), items.get(pos).getComercio().getPreciominimopedido(),
                                items.get(pos).getComercio().getNombre(), items.get(pos).getComercio().getImagen(),
                                items.get(pos).getComercio().getTiempoespera(),
                                items.get(pos).getComercio().getPagoporpunto(), items.get(pos).getComercio().getPreciofactor(),
                                items.get(pos).getComercio().getNombrefactor(), items.get(pos).getComercio().getLatitud(), items.get(pos).getComercio().getLongitud(),
                                items.get(pos).getComercio().getFavorito(), items.get(pos).getComercio().getTiempoparabrir(), items.get(pos).getComercio().getTiempoqueabre(), items.get(pos).getComercio().getCerradoporhoy(),
                                items.get(pos).getComercio().getEstado(), items.get(pos).getComercio().getMax_envio_puntos(), items.get(pos).getComercio().getLink()
                                , items.get(pos).getComercio().getMonto_minimo_promo(),items.get(pos).getComercio().getDescuento_envio());
                        Intent intent = new Intent(context, Comercio.class);
                        context.startActivity(intent);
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
     * Converts density-independent pixels to pixels for the image corner radius; for example, 12
     * dp at density 2 gives 24 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero cards instead of throwing.
        return items != null ? items.size() : 0;
    }

}}
