/*
 * Lists the user's saved cards. Each time the screen resumes, cargarLista puts a shimmering
 * skeleton over the RecyclerView and asks the server for the stored user's cards. It then either
 * installs an AdapterTarjetas with the result, or hides the skeleton and shows a toast, and an
 * empty result also reveals the ll_mensaje panel. When the request cannot be sent, a full-screen
 * dialog offers a retry that runs cargarLista again. The adapter receives an InterfaceTarjetas
 * whose onBackpress closes this screen, and registrarTarjeta opens RegiatrarTarjeta, after which
 * returning here reloads the list.
 */
package com.vallevan.delivery.mrdelivery.activity.tarjeta;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.adapter.AdapterTarjetas;
import com.vallevan.delivery.mrdelivery.interfaces.InterfaceTarjetas;
import com.vallevan.delivery.mrdelivery.json.tarjeta.JSON_Tarjetas;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MisTarjetas extends AppCompatActivity {
    Preferencias preferencias;
    RecyclerView recyclerView;
    /**
     * Callback handed to each AdapterTarjetas; built once in iniciar and reused by every reload.
     */
    InterfaceTarjetas interfaceTarjetas;
    AdapterTarjetas adapterTarjetas;
    LinearLayout ll_mensaje;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        // Any stored theme other than "Claro" gives the dark theme; it must be set before
        // super.onCreate and setContentView to affect the inflated views.
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mis_tarjetas);
        // iniciar only wires the views; the list itself is loaded from onResume, which runs after
        // onCreate.
        iniciar();
    }

    private void iniciar() {
        interfaceTarjetas = new InterfaceTarjetas() {
            @Override
            public void onBackpress() {
                // MisTarjetas.super reaches the activity's inherited back handling from inside the
                // anonymous class, which closes this screen.
                MisTarjetas.super.onBackPressed();
            }
        };
        recyclerView = findViewById(R.id.rv_tarjetas);
        // This manager is only used until the first successful load, which installs a new one.
        LinearLayoutManager llm = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(llm);
        ll_mensaje = findViewById(R.id.ll_mensaje);
    }

    private void cargarLista() {
        // Placeholder rows are six copies of item_skeleton_categoria with a 25-degree shimmer
        // sweeping every 1500 ms, shown until the response arrives; every path except a successful
        // non-empty load calls hide on it.
        final SkeletonScreen skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapterTarjetas)
                .shimmer(true)
                .angle(25)
                .color(R.color.colorLineSqueleton)
                .frozen(false)
                .duration(1500)
                .count(6)
                .load(R.layout.item_skeleton_categoria)
                .show();
        System.out.println(preferencias.getIdUsuario()+" asascacsc");
        // Cards are fetched by user id plus the stored getIdFacebookGoole value, against the base
        // URL kept in preferences; enqueue sends the call in the background and reports back
        // through the callback below.
        Call<Respuesta<List<JSON_Tarjetas>>> mostrarTarjetas = Cliente.getClient(preferencias.getBaseUrl()).listarTarjetas(preferencias.getIdUsuario(),preferencias.getIdFacebookGoole());
        mostrarTarjetas.enqueue(new Callback<Respuesta<List<JSON_Tarjetas>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_Tarjetas>>> call, Response<Respuesta<List<JSON_Tarjetas>>> response) {
                if (response.isSuccessful()){
                    try{
                        Respuesta<List<JSON_Tarjetas>> respuesta = response.body();
                        // A null body or null data list throws here and lands in the catch below,
                        // which hides the skeleton and toasts the exception message. An empty list
                        // shows the message panel and hides the skeleton, and the empty adapter is
                        // still installed if the response is marked successful.
                        if (respuesta.getData().size()==0){
                            ll_mensaje.setVisibility(View.VISIBLE);
                            skeletonScreen.hide();
                        }else{
                            ll_mensaje.setVisibility(View.GONE);
                        }
                        if (respuesta.respuestaExitosa()){
                            // Setting this adapter below replaces the skeleton's placeholder rows,
                            // so this branch does not call hide.
                            adapterTarjetas = new AdapterTarjetas(MisTarjetas.this,respuesta.getData(),interfaceTarjetas);
                            RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(MisTarjetas.this, DividerItemDecoration.VERTICAL);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(MisTarjetas.this, LinearLayoutManager.VERTICAL, false);
                            // Turns off the layout manager's content-based measuring; together
                            // with setHasFixedSize the RecyclerView keeps the size its layout
                            // gives it.
                            layoutManager.setAutoMeasureEnabled(false);
                            recyclerView.setLayoutManager(layoutManager);
                            // One divider: a reload keeps the one the first load added.
                            if (recyclerView.getItemDecorationCount() == 0)
                                recyclerView.addItemDecoration(itemDecoration);
                            recyclerView.setHasFixedSize(true);
                            // Keeps up to 20 off-screen item views ready for reuse without
                            // rebinding.
                            recyclerView.setItemViewCacheSize(20);
                            recyclerView.setDrawingCacheEnabled(true);
                            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                            recyclerView.setAdapter(adapterTarjetas);
                        }else{
                            skeletonScreen.hide();
                            // Concatenating with "" turns a null message into the text "null"
                            // instead of passing null to makeText.
                            msj(""+respuesta.getMensaje());
                        }
                    }catch (Exception e){
                        skeletonScreen.hide();
                        msj(""+e.getMessage());
                    }
                }else {
                    skeletonScreen.hide();
                    // Uses the parsed body's message when one exists, otherwise the HTTP status
                    // message.
                    msj(response.body() != null ? response.body().getMensaje() : response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<JSON_Tarjetas>>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                System.out.println(" asasda "+t.toString());
                // Opens the retry dialog; a retry that fails again opens another one.
                internet(1);
                skeletonScreen.hide();
            }
        });
    }
    private void msj(String s) {
        Toast toast = Toast.makeText(this,s,Toast.LENGTH_SHORT);
        // Centred on screen instead of the default bottom position, for a short duration.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    private  void internet(final int intento){
        final Dialog dialog= new Dialog(MisTarjetas.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView btAceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout llAceptar = dialog.findViewById(R.id.ll_internet_aceptar);
        btAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads first, then closes the dialog; the text button and its surrounding
                // layout both do the same.
                cargarLista();
                dialog.dismiss();
            }
        });
        llAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarLista();
                dialog.dismiss();
            }
        });
        int ancho = getResources().getDisplayMetrics().widthPixels;
        int altura = getResources().getDisplayMetrics().heightPixels;
        // Full display width and height in pixels, so the transparent dialog covers the whole
        // screen.
        dialog.getWindow().setLayout(ancho,altura);
        dialog.show();
    }

    public void atras(View view) {
        onBackPressed();
    }

    public void registrarTarjeta(View view) {
        // After a card is saved, RegiatrarTarjeta goes back here and onResume reloads the list.
        startActivity(new Intent(this, RegiatrarTarjeta.class ));
    }

    /**
     * Runs after onCreate and on each return to the screen, so the list loads once each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        cargarLista();
    }

}
