/*
 * Loads the order whose id is held in Preferencias and shows it. The title is set at once, and
 * then one request fills the product list and the three cost lines from the server's detail. When
 * the request fails or the server refuses it, only a toast is shown and the list stays empty.
 */
package com.vallevan.delivery.mrdelivery.activity.pedido;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.adapter.AdapterProductosPedidos;
import com.vallevan.delivery.mrdelivery.json.JSON_DetallePedido;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdPedido;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The order of "idPedido": its product lines with their options, and its costs.
 */
public class DetallePedido extends AppCompatActivity {
    Preferencias preferencias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro"))
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detalle_pedido);
        ((TextView) findViewById(R.id.tv_detalle_pedido_titulo)).setText("Pedido # " + preferencias.getIdPedido());
        RecyclerView rv_productos = findViewById(R.id.rv_productos_detalle_pedido);
        rv_productos.setLayoutManager(new LinearLayoutManager(this));
        // The same stored id both titles the screen and requests the detail. Whatever opens this
        // screen must set it first, as ConfirmarPedido does after registering.
        Cliente.getClient(preferencias.getBaseUrl()).detallePedido(new POJO_IdPedido(preferencias.getIdPedido()))
                .enqueue(new Callback<Respuesta<JSON_DetallePedido>>() {
                    @Override
                    public void onResponse(@NonNull Call<Respuesta<JSON_DetallePedido>> call, @NonNull Response<Respuesta<JSON_DetallePedido>> response) {
                        // On an HTTP error the body is not read and a generic text is shown. On a
                        // refusal the server's message is shown instead, and the method returns
                        // before any view is filled.
                        if (!response.isSuccessful() || !response.body().respuestaExitosa()) {
                            msj(response.isSuccessful() ? response.body().getMensaje() : "Error Intente nuevamente");
                            return;
                        }
                        JSON_DetallePedido detalle = response.body().getData();
                        String moneda = preferencias.getMoneda();
                        // The adapter gets the order's detail lines and this activity as its
                        // context.
                        rv_productos.setAdapter(new AdapterProductosPedidos(detalle.getDetallesPedido(), DetallePedido.this));
                        ((TextView) findViewById(R.id.tv_detalle_pedido_costo_produto)).setText("Productos: " + moneda + " " + detalle.getPreciopedido());
                        ((TextView) findViewById(R.id.tv_detalle_pedido_costo_envio)).setText("Envío: " + moneda + " " + detalle.getPreciodelivery());
                        ((TextView) findViewById(R.id.tv_detalle_pedido_total_acobrar)).setText("Total: " + moneda + " " + detalle.getTotal());
                    }

                    @Override
                    public void onFailure(@NonNull Call<Respuesta<JSON_DetallePedido>> call, @NonNull Throwable t) {
                        msj("Error, activa tus datos o una red wifi");
                    }
                });
    }

    private void msj(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void atras(View view) {
        onBackPressed();
    }
}
