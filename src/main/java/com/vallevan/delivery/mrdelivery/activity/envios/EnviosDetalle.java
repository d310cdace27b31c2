/*
 * Screen for the detail of one delivery order. It applies the stored light or dark theme before
 * inflating its layout, then looks up the text views for pickup place, delivery place, item and
 * costs, and the product list. The views' content and the click handlers tied to the layout are
 * not filled in within this file.
 */
package com.vallevan.delivery.mrdelivery.activity.envios;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

public class EnviosDetalle extends AppCompatActivity {
    /**
     * These view references are only valid after inicio runs, which onCreate does right after
     * setContentView.
     */
    TextView tv_donde_compramos, tv_donde_compramos_ubi, tv_donde_entregamos, tv_donde_entregamos_ubi,
            tv_que_compramos_objeto, tv_que_compraremos, tv_costo_producto, tv_costo_envio, tv_total_a_cobrar;
    RecyclerView recyclerView;
    Preferencias preferencias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(EnviosDetalle.this);
        // The theme must be applied before super.onCreate so the layout inflates with it. Any
        // value other than "Claro" selects the dark theme.
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envios_detalle);
        inicio();
    }

    public void inicio() {
        tv_donde_compramos = findViewById(R.id.tv_envios_detalle_donde_compramos);
        tv_donde_compramos_ubi = findViewById(R.id.tv_envios_detalle_donde_recogemos_ubi);
        tv_donde_entregamos = findViewById(R.id.tv_envios_detalle_donde_entregamos);
        tv_donde_entregamos_ubi = findViewById(R.id.tv_envios_detalle_donde_entregamos_ubi);
        tv_que_compraremos = findViewById(R.id.tv_envios_detalle_que_compraremos);
        tv_que_compramos_objeto = findViewById(R.id.tv_envios_detalle_que_llevaremos_objeto);
        tv_costo_producto = findViewById(R.id.tv_detalle_pedido_costo_produto);
        tv_costo_envio = findViewById(R.id.tv_detalle_pedido_costo_envio);
        tv_total_a_cobrar = findViewById(R.id.tv_detalle_pedido_total_acobrar);

        // Only the reference is taken here. No layout manager or adapter is attached in this file.
        recyclerView = findViewById(R.id.rv_productos_detalle_pedido);
    }

    public void atras(View view) {

    }

    public void dondeRecogerVerDetalle(View view) {
    }

    public void dondeEntregramosVerDetalle(View view) {
    }
}
