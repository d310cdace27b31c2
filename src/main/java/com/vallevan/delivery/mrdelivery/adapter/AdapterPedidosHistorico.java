/*
 * Lists the user's orders as cards, each showing the order id, shop name and image, delivery
 * address, date and time, and a status badge. The badge reads "Entregado" for orders no longer in
 * progress and is blank for orders in progress. It is then set to "Rechazado" whenever the order's
 * state name is exactly that word. Tapping a card stores the order id in Preferencias. An order in
 * progress also sets the PasoDeParametros.direccionesListaMenu flag and opens PedidoProceso, while
 * any other order opens DetallePedido.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.pedido.DetallePedido;
import com.vallevan.delivery.mrdelivery.activity.pedido.PedidoProceso;
import com.vallevan.delivery.mrdelivery.json.JSON_Pedidos;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.List;

public class AdapterPedidosHistorico extends RecyclerView.Adapter<AdapterPedidosHistorico.RevistaViewHolder> {

    private List<JSON_Pedidos.Pedido> items;
    Preferencias preferencias;
    private Context context;

    public AdapterPedidosHistorico(List<JSON_Pedidos.Pedido> items, Context context) {
        this.items = items;
        this.context = context;
        preferencias= new Preferencias(context);
    }

    /**
     * Appends to the held list so that successive batches build up. The caller's original list
     * grows too, because it is the same object.
     */
    public void addAll(List<JSON_Pedidos.Pedido> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear()  {
        this.items.clear();
        notifyDataSetChanged();
    }
    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent
                .getContext()).inflate(R.layout.card_pedido, parent, false);
        return new RevistaViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(RevistaViewHolder holder, final int pos) {



        holder.fecha.setText("Pedido # "+items.get(pos).getId());
        holder.nombreComercio.setText(items.get(pos).getNombrecomercio());
        // Html.fromHtml renders the bold label and the line break, which puts the date and time on
        // the second line.
        holder.direccion.setText( Html.fromHtml("<b>Ubicación entrega: </b>"+items.get(pos).getDireccion()+
                " <br>"+items.get(pos).getFecha()+" "+items.get(pos).getHora()));
        if (!items.get(pos).isEncurso()){
            holder.estado.setText("Entregado");
            // -1 is the ARGB int 0xFFFFFFFF, so the text is opaque white on the alert background.
            holder.estado.setTextColor(-1);
            holder.estado.setBackgroundResource(R.drawable.boton_rectangular_alert);

        }else{
            // An order in progress has no label; a recycled row drops the one it showed.
            holder.estado.setText("");
            holder.estado.setBackgroundResource(0);
        }
        // This check runs after the in-progress branch, so "Rechazado" replaces whatever that
        // branch set. The string comparison is exact and case-sensitive.
        if (items.get(pos).getNombreestadopedido().equals("Rechazado")){
            holder.estado.setVisibility(View.VISIBLE);
            // -16777216 is the ARGB int 0xFF000000, so the text is opaque black on the grey
            // background.
            holder.estado.setTextColor(-16777216 );
            holder.estado.setText("Rechazado");
            holder.estado.setBackgroundResource(R.drawable.boton_rectangular_plomo);

        }
        // The image URL is the files base URL from preferences with the shop image name appended,
        // and the placeholder shows until loading ends.
        Glide.with(context)
                .load(preferencias.getBaseArchivos()+items.get(pos).getImagencomercio())
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into(holder.imageView);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is saved before either activity starts so that the opened screen
                // can read which order to display.
                preferencias.setIdPedido(items.get(pos).getId());
                if (items.get(pos).isEncurso()){
                    PasoDeParametros.direccionesListaMenu =true;
                    context.startActivity(new Intent(context, PedidoProceso.class));
                }else {

                    context.startActivity(new Intent(context, DetallePedido.class));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return (items != null) ? items.size() : 0;
    }
    /**
     * Caches the card_pedido child views once so that each bind only fills in text, the image and
     * the click listener.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView estado,fecha,direccion,nombreComercio;
        LinearLayout linearLayout;
        RevistaViewHolder(View itemView) {
            super(itemView);
            imageView= itemView.findViewById(R.id.card_pedido_imagen_comercio);
            estado=itemView.findViewById(R.id.card_pedido_estado);
            fecha=itemView.findViewById(R.id.card_solicitud_fecha);
            nombreComercio=itemView.findViewById(R.id.card_solicitud_nombreComercio);
            linearLayout= itemView.findViewById(R.id.card_solicitud_elegir);
            direccion= itemView.findViewById(R.id.card_solicitud_direccion);
        }
    }
}
