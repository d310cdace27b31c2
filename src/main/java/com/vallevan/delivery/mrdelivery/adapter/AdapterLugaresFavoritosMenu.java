/*
 * Lists saved favourite places as RecyclerView cards inflated from card_direcciones_menu. Tapping
 * a card opens a confirmation dialog; confirming saves the place into Preferencias and relaunches
 * MenuPrincipal in a cleared task with "mapa" set to true. Tapping the select icon sends the place
 * to the InterfaceMap callback at once. Tapping the delete icon confirms first, then calls the
 * server's eliminarLugarFavorito, and removes the row only after a successful reply. The adapter
 * changes the list object passed to its constructor in place, so the caller sees the same changes.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.MenuPrincipal;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialogListener;
import com.vallevan.delivery.mrdelivery.interfaces.InterfaceMap;
import com.vallevan.delivery.mrdelivery.json.JSON_LugaresFavoritos;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdDireccion;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterLugaresFavoritosMenu extends RecyclerView.Adapter<AdapterLugaresFavoritosMenu.RevistaViewHolder> {

    /**
     * This is cast to Activity whenever a dialog is built, and it is also used for toasts and for
     * startActivity.
     */
    private Context context;
    private List<JSON_LugaresFavoritos> items;
    Preferencias preferencias;
    InterfaceMap interfaceMap;

    public AdapterLugaresFavoritosMenu(Context context, List<JSON_LugaresFavoritos> items,InterfaceMap interfaceMap) {
        this.interfaceMap=interfaceMap;
        this.context=context;
        this.items = items;
        // Gives access to the stored base URL for the server call and to the place fields written
        // on confirmation.
        preferencias= new Preferencias(context);
    }

    /**
     * Clears the caller's list object itself and triggers a full redraw, leaving zero rows.
     */
    public void clear()  {
        items.clear();
        notifyDataSetChanged();
    }
    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent
                .getContext()).inflate(R.layout.card_direcciones_menu, parent, false);
        return new RevistaViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(RevistaViewHolder holder, final int i) {
        holder.nombre.setText(items.get(i).getAlias());
        holder.direccion.setText(items.get(i).getDireccion());
        holder.referencia.setText(items.get(i).getReferencia());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmarLugar(i);
            }
        });
        holder.iv_selecionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path has no confirmation and does not touch preferences; the InterfaceMap
                // implementation handles the chosen place.
                interfaceMap.ubicacion(items.get(i));
            }
        });
        holder.eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmarEliminarLugar(i);
            }
        });
    }
    private void confirmarEliminarLugar(int pos) {
        // The dialog is not cancellable, so only the two buttons close it. "Cancelar" has an empty
        // handler, and "Si" starts the deletion. Concatenating "" shows a null alias as "null".
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Eliminar")
                .setMessage(items.get(pos).getAlias()+"")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Si")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .setIcon(R.drawable.ic_ubicacion, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        eliminar(pos);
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
     * Builds a request holding only the place id and enqueues it, so the reply is handled later in
     * a callback and the list is unchanged until then.
     */
    private void eliminar(final int pos) {
        POJO_IdDireccion idDireccion= new POJO_IdDireccion(
                items.get(pos).getId()
        );
        Call<Respuesta<String>> call = Cliente
                .getClient(preferencias.getBaseUrl())
                .eliminarLugarFavorito(idDireccion);
        call.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if(response.isSuccessful()){
                    try{
                        // If the body is null, or reading it throws, the catch block shows the
                        // generic retry toast instead of crashing.
                        if(response.body().respuestaExitosa()){
                            // Removes by index and redraws all rows, so the cards after the
                            // removed one are rebound with indexes one lower.
                            items.remove(pos);
                            notifyDataSetChanged();
                        }
                        else
                            msj("Error Intente nuevamente");
                    }catch (Exception e){
                        msj("Error Intente nuevamente");
                    }
                }else{
                    msj("Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                // Reached when the request gets no HTTP reply, so the message asks for a data or
                // Wi-Fi connection.
                msj("Error, activa tus datos o una red wifi");
            }
        });
    }
    /**
     * Shows a centred short toast; all failure paths of the deletion use it.
     */
    private void msj(String title) {
        Toast toast = Toast.makeText(context, title, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void confirmarLugar(final int pos) {
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Confirmar")
                .setMessage(items.get(pos).getAlias())
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Si")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .setIcon(R.drawable.ic_back, Icono.Gone)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // The reference, address and coordinates are saved so MenuPrincipal can
                        // pick them up. The coordinate strings are parsed into floats before being
                        // stored.
                        preferencias.setReferencia(items.get(pos).getReferencia());
                        preferencias.setDireccion(items.get(pos).getDireccion());
                        preferencias.setLat(Float.parseFloat(items.get(pos).getLatitud()));
                        preferencias.setLng(Float.parseFloat(items.get(pos).getLongitud()));
                        Intent intent = new Intent(context, MenuPrincipal.class);
                        intent.putExtra("mapa", true);
                        // Clearing the task means the relaunched MenuPrincipal becomes the only
                        // activity left, so Back does not come back here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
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

    @Override
    public int getItemCount() {
        // Treats a null list as zero rows.
        return (items != null) ? items.size() : 0;
    }

    /**
     * Caches the card_direcciones_menu child views once per inflated card so that rebinding is
     * cheap.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {

        TextView nombre,direccion,referencia;
        ImageView iv_selecionar,eliminar;

        RevistaViewHolder(View itemView) {
            super(itemView);
            iv_selecionar = itemView.findViewById(R.id.iv_selecionar);
            referencia = itemView.findViewById(R.id.card_lugar_favorito_referencia);
            nombre = itemView.findViewById(R.id.card_lugar_favorito_nombre);
            direccion = itemView.findViewById(R.id.card_lugar_favorito_ubicacion);
            eliminar = itemView.findViewById(R.id.card_lugar_favorito_eliminar);
        }
    }
}
