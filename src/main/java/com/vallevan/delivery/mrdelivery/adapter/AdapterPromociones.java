/*
 * Shows promotion banners, each a shop image loaded with Glide from the preference-stored base
 * path plus the promotion's image path, rounded at 8 dp and sized from a width given by the
 * caller. Tapping a banner checks whether the shop is open. If it is, the tap stores the shop id
 * in Preferencias, puts a ModelComercio built from the promotion into the static
 * PasoDeParametros.modelComercio, sets PasoDeParametros.agregarCarrito to true and starts
 * Comercio. If the shop is closed for the day or temporarily closed, the flag is set to false and
 * a dialog asks first; confirming stores the same id and model and starts the same screen.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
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

public class AdapterPromociones extends RecyclerView.Adapter<AdapterPromociones.RevistaViewHolder> {
    private Context context;

    private List<JSON_Categorias.Promocione> itemsPromociones;
    /**
     * Assigned only in the view holder constructor. RecyclerView creates a holder before it binds
     * one, so the field is set by the time onBindViewHolder or a click uses it.
     */
    Preferencias preferencias;
    /**
     * Reference width in pixels from the caller; each card's size is a fraction of it.
     */
    int width;


    /**
     * Empties the caller's list, which the constructor keeps by reference, and redraws the rows.
     */
    public void clear() {
        itemsPromociones.clear();
        notifyDataSetChanged();
    }


    public AdapterPromociones(Context context, List<JSON_Categorias.Promocione> itemsPromociones,int width) {
        this.width=width;
        this.context = context;
        this.itemsPromociones = itemsPromociones;
    }

    @Override
    public AdapterPromociones.RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_banner_promo, parent, false);
        return new RevistaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AdapterPromociones.RevistaViewHolder holder, final int position) {


        // The request loads a Bitmap rather than a Drawable so the custom target can wrap it; the
        // placeholder shows until the image arrives.
        Glide.with(context).asBitmap().load(preferencias.getBaseArchivos()+itemsPromociones.get(position).getImagenpromocion())
                .centerCrop().placeholder(R.drawable.imagen_espera)
                .into(new BitmapImageViewTarget(holder.imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wraps the loaded bitmap so its corners are clipped to the radius set
                        // below, instead of showing the raw square bitmap.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // The radius goes through dpToPx so corners look the same on every
                        // density; 8 dp is 24 px at 480 dpi.
                        circularBitmapDrawable.setCornerRadius(dpToPx(8));
                        circularBitmapDrawable.setAntiAlias(true);
                        holder.imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // The card is sized from the width passed in: 1080 gives 486 x 270 px, a 9:5 ratio.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width=(int) (width*0.45);
        lp.height=(int)(width*0.25);
        // Asks for a new layout pass so the changed width and height take effect on a view that
        // may already be laid out.
        holder.itemView.requestLayout();

        // The listener keeps the position from this bind and reads the promotion from the list
        // again on each tap.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A promotion opens the shop itself, not the featured product opened before.
                preferencias.setProductoDestacado(false);

                // A shop counts as open only when its state is not "cerrado" and cerradoporhoy is
                // not 1; if either check fails, the else branch runs.
                if (!itemsPromociones.get(position).getEstado().equals("cerrado") && itemsPromociones.get(position).getCerradoporhoy() != 1) {   //verificamos que el comercio no este cerrado

                    // Set before the screen starts so it is in place when the shop opens; the
                    // closed path sets it to false before asking.
                    PasoDeParametros.agregarCarrito = true;
                    preferencias.setIdComercio(itemsPromociones.get(position).getId());
                    // The Intent below carries no extras; the shop's 21 values travel only in this
                    // static field, and the id travels in preferences.
                    PasoDeParametros.modelComercio = new ModelComercio(itemsPromociones.get(position).getId(), itemsPromociones.get(position).getTiempoaproximado(), itemsPromociones.get(position).getPrecio(), itemsPromociones.get(position).getPreciominimopedido(), itemsPromociones.get(position).getNombre(), itemsPromociones.get(position).getImagen(), itemsPromociones.get(position).getTiempoespera(), itemsPromociones.get(position).getPagoporpunto(), itemsPromociones.get(position).getPreciofactor(), itemsPromociones.get(position).getNombrefactor(), itemsPromociones.get(position).getLatitud(), itemsPromociones.get(position).getLongitud(), itemsPromociones.get(position).getFavorito(), itemsPromociones.get(position).getTiempoparabrir(), itemsPromociones.get(position).getTiempoqueabre(), itemsPromociones.get(position).getCerradoporhoy(), itemsPromociones.get(position).getEstado(), itemsPromociones.get(position).getMax_envio_puntos(), itemsPromociones.get(position).getLink(), itemsPromociones.get(position).getMonto_minimo_promo(), itemsPromociones.get(position).getDescuento_envio());

                    context.startActivity(new Intent(context, Comercio.class));


                } else {

                    // Stays false whichever dialog follows, and also if the user confirms; the
                    // dialogs tell the user that only browsing is possible.
                    PasoDeParametros.agregarCarrito = false;

                    // Closed-for-today is checked first, so a promotion that is both closed today
                    // and in state "cerrado" gets the closed-today dialog.
                    if (itemsPromociones.get(position).getCerradoporhoy() == 1) {
                        //esta cerrado por hoy
                        dialogoCerradoPorHoy(position);

                    } else if (itemsPromociones.get(position).getEstado().equals("cerrado")) {
                        //Solo verificamos que el comercio sea el cierre temporario
                        dialogoCerrado(position);


                    }


                }




            }
        });

    }



    /**
     * Requires the adapter's context to be an Activity, because the builder takes one and the cast
     * fails otherwise.
     */
    private void dialogoCerradoPorHoy(final int position) {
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

                        // Confirming repeats the open path's storing of id and model and starts
                        // Comercio, but leaves agregarCarrito as false.
                        preferencias.setIdComercio(itemsPromociones.get(position).getId());
                        PasoDeParametros.modelComercio = new ModelComercio(itemsPromociones.get(position).getId(), itemsPromociones.get(position).getTiempoaproximado(), itemsPromociones.get(position).getPrecio(), itemsPromociones.get(position).getPreciominimopedido(), itemsPromociones.get(position).getNombre(), itemsPromociones.get(position).getImagen(), itemsPromociones.get(position).getTiempoespera(), itemsPromociones.get(position).getPagoporpunto(), itemsPromociones.get(position).getPreciofactor(), itemsPromociones.get(position).getNombrefactor(), itemsPromociones.get(position).getLatitud(), itemsPromociones.get(position).getLongitud(), itemsPromociones.get(position).getFavorito(), itemsPromociones.get(position).getTiempoparabrir(), itemsPromociones.get(position).getTiempoqueabre(), itemsPromociones.get(position).getCerradoporhoy(), itemsPromociones.get(position).getEstado(), itemsPromociones.get(position).getMax_envio_puntos(), itemsPromociones.get(position).getLink(), itemsPromociones.get(position).getMonto_minimo_promo(), itemsPromociones.get(position).getDescuento_envio());

                        context.startActivity(new Intent(context, Comercio.class));



                    }
                }).OnNegativeClicked(new RonaldAlertDialogListener() {
            // No runs an empty listener, so nothing is stored and no screen starts.
            @Override
            public void OnClick() {

            }
        }).build();


    }

    /**
     * Same flow as the closed-today dialog, but the title and message show when the shop opens and
     * how long until then, both read from the promotion.
     */
    private void dialogoCerrado(final int position) {

        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Abrimos  a las " + itemsPromociones.get(position).getTiempoqueabre())
                .setMessage("Abre en " + itemsPromociones.get(position).getTiempoparabrir() + ".\nNo puedes realizar pedidos,\nsolo podrás ver\nlos productos.")
                .setNegativeBtnText("No")
                .setPositiveBtnText("Si, continuar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_tiempo_restante, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        preferencias.setIdComercio(itemsPromociones.get(position).getId());
                        PasoDeParametros.modelComercio = new ModelComercio(itemsPromociones.get(position).getId(), itemsPromociones.get(position).getTiempoaproximado(), itemsPromociones.get(position).getPrecio(), itemsPromociones.get(position).getPreciominimopedido(), itemsPromociones.get(position).getNombre(), itemsPromociones.get(position).getImagen(), itemsPromociones.get(position).getTiempoespera(), itemsPromociones.get(position).getPagoporpunto(), itemsPromociones.get(position).getPreciofactor(), itemsPromociones.get(position).getNombrefactor(), itemsPromociones.get(position).getLatitud(), itemsPromociones.get(position).getLongitud(), itemsPromociones.get(position).getFavorito(), itemsPromociones.get(position).getTiempoparabrir(), itemsPromociones.get(position).getTiempoqueabre(), itemsPromociones.get(position).getCerradoporhoy(), itemsPromociones.get(position).getEstado(), itemsPromociones.get(position).getMax_envio_puntos(), itemsPromociones.get(position).getLink(), itemsPromociones.get(position).getMonto_minimo_promo(), itemsPromociones.get(position).getDescuento_envio());

                        context.startActivity(new Intent(context, Comercio.class));
                    }
                }).OnNegativeClicked(new RonaldAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        }).build();


    }

    /**
     * Scales by the display's logical dpi (densityDpi) over 160. For example, 320 dpi turns 8 dp
     * into 16 px.
     */
    public int dpToPx(int dp) {
        // densityDpi is an int, and holding it as a float keeps the division below fractional: 420
        // dpi gives 2.625, so 8 dp becomes 21 px after rounding.
        float density = context.getResources().getDisplayMetrics().densityDpi;
        return Math.round(dp * (density / DisplayMetrics.DENSITY_DEFAULT));
    }
    @Override
    public int getItemCount() {
        // A null list shows no banners.
        return (null != itemsPromociones ? itemsPromociones.size() : 0);
    }
    /**
     * Holds only the banner image, which also takes the click.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {



        ImageView imageView;

        RevistaViewHolder(View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.cardBannerImagen);
            // Runs for each holder created, each time replacing the adapter-wide field with a new
            // instance bound to the same context.
            preferencias=new Preferencias(context);

        }

    }
}
