/*
 * Lists payment methods as radio-button cards where only one can be selected. A selection comes
 * from a tap, from setPosition, or from switching lists. Each selection goes through filtrar,
 * which marks that item alone, reports it to the InterfaceTipoDePago callback and saves its
 * gateway flag and id in Preferencias. The selected state is kept on the item objects through
 * setSeleccionado and read back when rows are drawn. itemsCopia keeps the full list:
 * visualizarPagosEnlinea narrows items to gateway methods, and listarTodosLosMetodosDePago
 * restores the full list.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.interfaces.InterfaceTipoDePago;
import com.vallevan.delivery.mrdelivery.json.JSON_Productos;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

public class AdapterFormaDePago extends RecyclerView.Adapter<AdapterFormaDePago.RevistaViewHolder> {

    Preferencias preferencias;
    InterfaceTipoDePago interfaceTipoDePago;
    private List<JSON_Productos.FormasPago> items;
    /**
     * The full list of methods, used to build the online-only list and restored by
     * listarTodosLosMetodosDePago.
     */
    private List<JSON_Productos.FormasPago> itemsCopia;
    private Context context;

    public AdapterFormaDePago(Context context, List<JSON_Productos.FormasPago> items, InterfaceTipoDePago interfaceTipoDePago) {

            preferencias = new Preferencias(context);
            this.interfaceTipoDePago = interfaceTipoDePago;
            this.context = context;
            this.itemsCopia = items;
            this.items = items;
        }


    public void clear() {
        // A new list, so the full copy that listarTodosLosMetodosDePago restores stays whole.
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Selects index pos in the current list by the same path as a tap, including the callback and
     * the saved preferences.
     */
    public void setPosition(int pos) {
        filtrar(pos);
    }
    /**
     * Shows only the online (gateway) methods and selects the first, when there is one.
     */
    public void visualizarPagosEnlinea() {
        items = new ArrayList<>();
        // Keeps only the methods whose getIsPasarela() is 1, in their original order.
        for (JSON_Productos.FormasPago formaPago : itemsCopia)
            if (formaPago.getIsPasarela() == 1)
                items.add(formaPago);
        // filtrar(0) reads items.get(0), so an empty result only redraws the empty list, without
        // selecting, calling back or saving anything.
        if (items.isEmpty())
            notifyDataSetChanged();
        else
            filtrar(0);
    }

    public void listarTodosLosMetodosDePago() {
        items = itemsCopia;
        // Going back to the full list always selects its first method, whatever was chosen before.
        filtrar(0);
    }

    @NonNull
    @Override
    public RevistaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_forma_pago, parent, false);
            return new RevistaViewHolder(view);
        }

    @Override
    public void onBindViewHolder(@NonNull final RevistaViewHolder holder, final int pos) {


        holder.card_tv_forma_pago.setText(items.get(pos).getNombre());
        System.out.println("ascascascww " + items.get(pos).getId());


        // Tapping the name selects the row at the position captured at bind time.
        holder.card_tv_forma_pago.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filtrar(pos);
            }
        });

        // The check state comes only from the item's flag. Both branches set it, because holders
        // are recycled.
        if (items.get(pos).isSeleccionado()) {
            holder.imageView.setChecked(true);
        } else {
            holder.imageView.setChecked(false);
        }
    }

    /**
     * posicion must be a valid index in items, or get throws. Only the items in the current list
     * are unchecked, and then exactly one is checked before the callback and the saves.
     */
    private void filtrar(int posicion){

        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSeleccionado(false);
        }
        items.get(posicion).setSeleccionado(true);
        interfaceTipoDePago.tipoDePago(items.get(posicion));
        // The chosen method's gateway flag is stored as the payment type, and its id is stored
        // next to it.
        preferencias.setTipoPago(items.get(posicion).getIsPasarela());
        preferencias.setIdFormaPagoLinea(items.get(posicion).getId());
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
            return items != null ? items.size() : 0;
        }

    class RevistaViewHolder extends RecyclerView.ViewHolder {

        TextView card_tv_forma_pago;
        RadioButton imageView;

        RevistaViewHolder(View v) {
            super(v);

            imageView = v.findViewById(R.id.card_iv_forma_pago);
            card_tv_forma_pago = v.findViewById(R.id.card_tv_forma_pago);
        }
    }

}
