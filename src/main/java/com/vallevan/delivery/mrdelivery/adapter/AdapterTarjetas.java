/*
 * Shows a user's saved payment cards in a RecyclerView with masked numbers, lets the user pick one
 * and enter its CVC, deletes one through a server call, and filters the list by text. Two list
 * references are kept: mTarjetaListCopia is the full set used as the filter source and for
 * removal, and mTarjetaList is what is displayed, which starts as the same object and is replaced
 * by each filter result. Row clicks go through dialogcvc, which writes the chosen card id and CVC
 * to Preferencias after notifying the InterfaceTarjetas callback. The delete icon opens a
 * confirmation dialog, then a Retrofit request whose callback updates both lists.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialogListener;
import com.vallevan.delivery.mrdelivery.interfaces.InterfaceTarjetas;
import com.vallevan.delivery.mrdelivery.json.tarjeta.JSON_Tarjetas;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterTarjetas extends RecyclerView.Adapter<AdapterTarjetas.myViewHolader> implements Filterable{
    private Context context;
    private List<JSON_Tarjetas> mTarjetaList;
    /**
     * Full list used as the filter source; the constructor points it at the same object as
     * mTarjetaList, so until a filter result is published a change through one is visible through
     * the other.
     */
    private List<JSON_Tarjetas> mTarjetaListCopia;
    Preferencias preferencias;
    /**
     * Held in a field so the asynchronous delete callback can dismiss the dialog created when the
     * delete was confirmed; each confirmed deletion replaces it.
     */
    ProgressDialog progressDialog;
    InterfaceTarjetas interfaceTarjetas;
    public AdapterTarjetas(Context context, List<JSON_Tarjetas> tarjetas, InterfaceTarjetas interfaceTarjetas) {
        this.mTarjetaList = tarjetas;
        mTarjetaListCopia = tarjetas;
        this.context = context;
        this.interfaceTarjetas = interfaceTarjetas;
        preferencias = new Preferencias(context);
    }


    @Override
    public myViewHolader onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_tarjeta, parent, false);
        return new myViewHolader(view);
    }

    @Override
    public void onBindViewHolder(final myViewHolader viewHolder, final int position) {
        // Masks all but the last four characters: a 16-character number such as 1234567890123456
        // gives substring(12, 16), shown as •••• •••• •••• 3456; a number shorter than four
        // characters makes substring throw.
        int tamanio = mTarjetaList.get(position).getNumero().length();
        String tarjeta = "•••• •••• •••• "+mTarjetaList.get(position).getNumero().substring(tamanio - 4, tamanio);
        viewHolder.nro.setText(tarjeta);
        viewHolder.expiracion.setText("Expiración: "+mTarjetaList.get(position).getExpiracion());

        // Only the type code "001" selects the tarjeta_visa drawable; any other code gets the
        // mastercard drawable, and a null tipo throws here.
        if (mTarjetaList.get(position).getTipo().equals("001")){
            viewHolder.imagen.setImageResource(R.drawable.tarjeta_visa);
        }else{
            viewHolder.imagen.setImageResource(R.drawable.tarjeta_mastercard);
        }

        // The whole row and the selection button both go to dialogcvc with the position captured
        // at bind time; notifyDataSetChanged after a delete or filter rebinds rows, which
        // refreshes these captured positions.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogcvc(viewHolder.radioButton,position);
            }
        });
        viewHolder.card_tarjeta_seleccion_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogcvc(viewHolder.radioButton,position);
            }
        });
        viewHolder.basurero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RonaldAlertDialog.Builder((Activity) context)
                        .setTitle("Confirmar")
                        .setMessage("Eliminar tarjera")
                        .setPositiveBtnText("Aceptar")
                        .setNegativeBtnText("Cancelar")
                        .setAnimation(Animacion.POP)
                        .isCancellable(true)
                        .setIcon(R.drawable.ic_alerta, Icono.Visible)
                        .OnPositiveClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                progressDialog = new ProgressDialog(context);
                                progressDialog.setTitle("Eliminar tarjeta");
                                progressDialog.setMessage("Eliminando...");
                                progressDialog.show();
                                // Sends the user id, the id of the card at the captured position
                                // and a third stored account id; Retrofit on Android delivers the
                                // callback on the main thread, so it can update views and the
                                // adapter.
                                Cliente.getClient(preferencias.getBaseUrl()).eliminarTarjeta(preferencias.getIdUsuario(), mTarjetaList.get(position).getId(),preferencias.getIdFacebookGoole()).enqueue(new Callback<Respuesta<String>>() {
                                    @Override
                                    public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                                        if (response.isSuccessful()){
                                            // A null body makes respuestaExitosa throw; the catch
                                            // then shows the body's message, or the HTTP status
                                            // message when the body is null.
                                            try{
                                                Respuesta<String> respuesta = response.body();
                                                // A successful HTTP call can still carry a rejected
                                                // result, in which case only the server message is
                                                // shown and both lists stay unchanged.
                                                if (respuesta.respuestaExitosa()){
                                                    // Both lists may be the same object; remove the card only once
                                                    JSON_Tarjetas eliminada = mTarjetaList.get(position);
                                                    mTarjetaListCopia.remove(eliminada);
                                                    if (mTarjetaList != mTarjetaListCopia) {
                                                        mTarjetaList.remove(eliminada);
                                                    }
                                                    notifyDataSetChanged();
                                                    msj(respuesta.getMensaje());
                                                }else{
                                                    msj(""+respuesta.getMensaje());
                                                }
                                            }catch (Exception e){
                                                msj(response.body() != null ? response.body().getMensaje() : response.message());
                                            }
                                        }else{
                                                msj(response.body() != null ? response.body().getMensaje() : response.message());
                                        }

                                        // Reached on every onResponse path, successful or not, so
                                        // the progress dialog closes once a reply arrives.
                                        progressDialog.dismiss();
                                    }
                                    @Override
                                    public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                                        msj("Error, activa tus datos o una red wifi");
                                        progressDialog.dismiss();
                                        // A network failure, as opposed to an HTTP error, also
                                        // opens the full-screen connection notice.
                                        internet(1);
                                    }
                                });
                            }
                        })
                        .OnNegativeClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                return;
                            }
                        })
                        .build();
            }
        });
    }
    /**
     * Toggles the row's radio button on each click; only a change to checked opens the CVC dialog,
     * so clicking a selected row just unchecks it and leaves the stored card as it was.
     */
    private void dialogcvc(RadioButton radioButton, int pos) {
        boolean seleccionado = !radioButton.isChecked();
        radioButton.setChecked(seleccionado);
        if (seleccionado) {
            final Dialog dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestWindowFeature has to run before setContentView, or Android throws because the
            // window already has content.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_cvc);
            TextView bt_agregarUbicacion_guardar = dialog.findViewById(R.id.bt_agregarUbicacion_guardar);
            TextView bt_agregarUbicacion_omitir = dialog.findViewById(R.id.bt_agregarUbicacion_omitir);
            TextInputEditText et_cvc_cvc = dialog.findViewById(R.id.et_cvc_cvc);

            bt_agregarUbicacion_guardar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println( et_cvc_cvc.getText().toString().length()+"  scknkjnknkj" );
                    // Accepts exactly three characters; "12" or "1234" sets the field error and
                    // keeps the dialog open. On success the callback runs first, then the CVC and
                    // the id of the card at pos go to Preferencias.
                    if (et_cvc_cvc.getText().toString().length() == 3 && !et_cvc_cvc.getText().toString().equals("")) {
                            interfaceTarjetas.onBackpress();
                            preferencias.setCVCTarjeta(et_cvc_cvc.getText().toString());
                            preferencias.setIdTarjeta(mTarjetaList.get(pos).getId().toString());
                    } else {
                        et_cvc_cvc.setError("Ingrear");
                        et_cvc_cvc.requestFocus();
                    }

                }
            });

            bt_agregarUbicacion_omitir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skipping undoes the check made at the start of dialogcvc, so the row looks
                    // unselected again.
                    radioButton.setChecked(false);
                    dialog.dismiss();
                }
            });

            // Sized to the full display in pixels after the content is set, so the dialog covers
            // the screen over its transparent background.
            int width =(context.getResources().getDisplayMetrics().widthPixels);
            int height =(context.getResources().getDisplayMetrics().heightPixels);
            dialog.getWindow().setLayout(width,height);
            dialog.show();


        }
    }

    /**
     * Centered short toast used for every server and network message in this adapter.
     */
    private void msj(String s) {
        Toast toast = Toast.makeText(context,s, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * Full-screen notice shown after a failed delete request; both the button and its surrounding
     * layout close it.
     */
    private void internet(int r){

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView bt_internet_aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_internet_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);
        bt_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        int width =(context.getResources().getDisplayMetrics().widthPixels);
        int height =(context.getResources().getDisplayMetrics().heightPixels);
        dialog.getWindow().setLayout(width,height);
        dialog.show();
    }
    @Override
    public int getItemCount() {
        // A null list yields an empty RecyclerView instead of an exception.
        return mTarjetaList != null ? mTarjetaList.size() : 0;
    }
    @Override
    public Filter getFilter() {
        // As with any Filter, performFiltering runs on a worker thread and publishResults on the
        // main thread; only publishResults changes mTarjetaList.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<JSON_Tarjetas> resultado;
                // An empty constraint returns the full list object itself, so mTarjetaList and
                // mTarjetaListCopia become the same reference again.
                if (charString.isEmpty()) {
                    resultado = mTarjetaListCopia;
                } else {
                    try{
                        ArrayList<JSON_Tarjetas> filteredList = new ArrayList<>();
                        for (JSON_Tarjetas dato : mTarjetaListCopia) {
                            // Case-insensitive substring match on the name, then on the full
                            // number; the else-if adds a card at most once even when both match,
                            // and "34" matches a card numbered 1234567890123456.
                            if (dato.getNombre().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(dato);
                            }else if (dato.getNumero().toLowerCase().contains(charString.toLowerCase())){
                                filteredList.add(dato);
                            }
                        }
                        resultado = filteredList;
                    }catch (Exception e){
                        resultado = mTarjetaListCopia;
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing the displayed list with a new result list makes later deletions take
                // the separate-lists branch of the removal code.
                mTarjetaList = (ArrayList<JSON_Tarjetas>) results.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Looks up each card row's views once at creation so binding only sets their content and
     * listeners.
     */
    class myViewHolader extends RecyclerView.ViewHolder {
        TextView nro,expiracion;
        ImageView imagen,basurero;
        RadioButton radioButton;
        Button card_tarjeta_seleccion_B;
        myViewHolader(View items) {
            super(items);
            card_tarjeta_seleccion_B = items.findViewById(R.id.card_tarjeta_seleccion_B);
            radioButton = items.findViewById(R.id.card_tarjeta_seleccion);
            nro = items.findViewById(R.id.card_tarjeta_nro_tarjeta);
            expiracion = items.findViewById(R.id.card_tarjeta_expiracion);
            imagen = items.findViewById(R.id.card_tarjeta_imagen);
            basurero = items.findViewById(R.id.card_tarjeta_borrar);
        }
    }
}
