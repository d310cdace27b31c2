/*
 * Shows the lines of an order as three nested lists: each product row holds a list of its required
 * and extra groups, and each group row holds a list of its chosen options. Each outer bind builds
 * a fresh AdapterProductosItems for that product, which in turn builds an
 * AdapterProductosItemsOpcion per group. The product quantity is passed down each level, so option
 * prices are shown per unit and then multiplied by it. The nested adapters are inner classes, so
 * the option adapter reads the currency from the outer adapter's Preferencias.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.json.JSON_DetallePedido;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.List;

public class AdapterProductosPedidos extends RecyclerView.Adapter<AdapterProductosPedidos.RevistaViewHolder> {

    private Context context;
    private List<JSON_DetallePedido.DetallesPedido> items;
    Preferencias preferencias;

    /**
     * Empties the caller's own list, because the constructor keeps the reference it is given
     * rather than a copy, then redraws every row.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    public AdapterProductosPedidos(List<JSON_DetallePedido.DetallesPedido> items, Context context) {
        this.items = items;
        this.context = context;
        preferencias = new Preferencias(context);
    }

    @Override
    public AdapterProductosPedidos.RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto_pedido, parent, false);
        return new RevistaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterProductosPedidos.RevistaViewHolder holder, int position) {

        // A new child adapter is set on every bind, so a recycled row never keeps the groups of
        // the product it showed before; the product's quantity goes with it for the option totals.
        holder.lista.setAdapter(new AdapterProductosItems(items.get(position).getObligatoriosExtrasPedido(),context,items.get(position).getCantidad()));


        holder.nombreProducto.setText(items.get(position).getProducto().getNombre());

        // Notes shorter than two characters, including an empty string, show the fixed "Sin
        // Aclaración" text instead.
        if(items.get(position).getAclaracion().length()<2){
            holder.aclaracion.setText(Html.fromHtml("<b>Aclaración: </b> Sin Aclaración"));
        }else{
            holder.aclaracion.setText(Html.fromHtml("<b>Aclaración: </b>"+items.get(position).getAclaracion()));
        }



        // Unit line, e.g. quantity 2 and price 3.5 give "2x 3.5" followed by the currency from
        // preferences.
        holder.cantidadPrecio.setText(items.get(position).getCantidad()+"x "+items.get(position).getPrecio()+" "+preferencias.getMoneda());


        // Line total is quantity times unit price as a double, so 2 and 3.5 give "7.0" plus the
        // currency; Html.fromHtml only turns this plain text into a Spanned.
        holder.precio.setText(Html.fromHtml((Double)(items.get(position).getCantidad() * items.get(position).getPrecio())+" "+preferencias.getMoneda()));

    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return (null != items ? items.size() : 0);
    }
    /**
     * Looks up the row's views once. The nested list gets its vertical layout manager here, built
     * with the adapter's context, so each bind only has to swap its adapter.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {

        private TextView nombreProducto;
        private TextView aclaracion;
        private TextView nro;
        private TextView precio;
        private TextView cantidadPrecio;


        private RecyclerView lista;


        RevistaViewHolder(View itemView) {
            super(itemView);
            precio = itemView.findViewById(R.id.card_producto_pedido_precio);

            nombreProducto = itemView.findViewById(R.id.card_producto_pedido_nombre);
            aclaracion = itemView.findViewById(R.id.card_producto_pedido_aclaracion);
            cantidadPrecio = itemView.findViewById(R.id.card_producto_pedido_cantidad);

            lista = itemView.findViewById(R.id.rv_productos);
            lista.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }

    }





    /**
     * Lists the required and extra groups of one product; cantidad is the product quantity, kept
     * only to hand on to each group's option adapter.
     */
    public class AdapterProductosItems extends RecyclerView.Adapter<AdapterProductosItems.RevistaViewHolder> {
        Integer cantidad;
        private Context context;
        private List<JSON_DetallePedido.ObligatoriosExtrasPedido> items;


        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }


        public AdapterProductosItems(List<JSON_DetallePedido.ObligatoriosExtrasPedido> items, Context context,Integer cantidad) {
            this.cantidad=cantidad;
            this.items = items;
            this.context = context;

        }

        @Override
        public AdapterProductosItems.RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto_pedido_item, parent, false);
            return new RevistaViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterProductosItems.RevistaViewHolder holder, int position) {

            holder.nombreItem.setText(items.get(position).getNombre());

            // Each group row gets a new option adapter over that group's options, carrying the
            // same product quantity.
            holder.lista.setAdapter(new AdapterProductosItemsOpcion(items.get(position).getOpcionesPedido(),context,cantidad));

        }

        @Override
        public int getItemCount() {
            return (null != items ? items.size() : 0);
        }
        /**
         * Here context resolves to AdapterProductosItems' own field, which shadows the outer
         * adapter's one.
         */
        class RevistaViewHolder extends RecyclerView.ViewHolder {

            private TextView nombreItem;
            private TextView detalle;


            private RecyclerView lista;


            RevistaViewHolder(View itemView) {
                super(itemView);


                nombreItem = itemView.findViewById(R.id.card_producto_pedido_item_nombre);


                lista = itemView.findViewById(R.id.rv_productos);
                lista.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));



            }


        }
    }

    /**
     * Lists the options chosen within one group, priced per unit of the product.
     */
    public class AdapterProductosItemsOpcion extends RecyclerView.Adapter<AdapterProductosItemsOpcion.RevistaViewHolder> {
        Integer cantidad;
        private Context context;
        private List<JSON_DetallePedido.OpcionesPedido> items;

        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }


        public AdapterProductosItemsOpcion(List<JSON_DetallePedido.OpcionesPedido> items, Context context,Integer cantidad) {
            this.cantidad=cantidad;
            this.items = items;
            this.context = context;
        }

        @Override
        public AdapterProductosItemsOpcion.RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto_item_opcion, parent, false);
            return new RevistaViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterProductosItemsOpcion.RevistaViewHolder holder, int position) {

            holder.nombreItemOpcion.setText(items.get(position).getNombre());
            // Priced options show the quantity and unit price, e.g. quantity 3 and price 1.5 give
            // "3x  1.5" plus the currency. Options priced at 0 or less show only "3x  ".
            if (items.get(position).getPrecio()>0.0) {
                holder.cantidad.setText(cantidad+"x  " +items.get(position).getPrecio()+" "+preferencias.getMoneda());
            }else{
                holder.cantidad.setText(cantidad+"x  ");
            }

            // The added amount, "+ 4.5" plus the currency for the same example, is written only
            // for options with a positive price.
            if (items.get(position).getPrecio()>0.0) {
                holder.precio.setText("+ " +(Double) (cantidad*items.get(position).getPrecio()) + " " + preferencias.getMoneda());
            }


        }

        @Override
        public int getItemCount() {
            return (null != items ? items.size() : 0);
        }
        class RevistaViewHolder extends RecyclerView.ViewHolder {

            private TextView nombreItemOpcion;
            private TextView precio;
            private TextView cantidad;


            RevistaViewHolder(View itemView) {
                super(itemView);
                cantidad = itemView.findViewById(R.id.card_producto_pedido_item_opcion_cantidad);
                nombreItemOpcion = itemView.findViewById(R.id.card_producto_pedido_item_opcion_nombre);
                precio = itemView.findViewById(R.id.card_producto_pedido_item_opcion_precio);


            }

        }
    }

}
