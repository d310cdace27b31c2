/*
 * A form where the user enters what will be carried or bought and its value, both written onto the
 * shared order singleton. The title and hint depend on the step code in `Preferencias`: 5 asks
 * what will be carried, and anything else asks what will be bought. Confirming requires both
 * fields, then returns to the previous screen, whose `onResume` shows the new description.
 */
package com.vallevan.delivery.mrdelivery.activity.envios;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.pojo.POJO_PedidoEnvio;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

public class EnviosQueLlevaremos extends AppCompatActivity {

    EditText et_envios_descripcion;
    EditText et_envios_valor;
    POJO_PedidoEnvio pojo_pedidoEnvio;
    Preferencias preferencias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envios_que_llevaremos);
        iniciar();
    }

    private void iniciar() {
        // Fields are written to the same singleton that the order screen later sends.
        pojo_pedidoEnvio = POJO_PedidoEnvio.getInstance();
        preferencias = new Preferencias(this);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        et_envios_descripcion = findViewById(R.id.et_envios_descripcion);
        // Code 5 is the delivery step and 6 the purchase step, both set by the order screen before
        // it opens this one.
        if (preferencias.getEnvio() == 5) {
            toolbar.setTitle("¿Qué llevaremos?");
            et_envios_descripcion.setHint("¿Qué llevaremos?");
        } else {
            toolbar.setTitle("¿Qué compraremos?");
            et_envios_descripcion.setHint("¿Qué compraremos?");
        }
        et_envios_valor = findViewById(R.id.et_envios_valor);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void confirmarQueLLevaremos(View view) {
        if (!validar()) {
            return;
        }
        // Validation runs first, so the order is only changed when both fields are filled. Values
        // are trimmed before they are stored.
        pojo_pedidoEnvio.setValor(et_envios_valor.getText().toString().trim());
        pojo_pedidoEnvio.setDescripcion(et_envios_descripcion.getText().toString().trim());
        // Going back lets the calling screen refresh its description label in `onResume`.
        onBackPressed();
    }

    /**
     * The value is checked before the description, so when both are empty the error and focus go
     * to the value field.
     */
    private boolean validar() {
        if (et_envios_valor.getText().toString().trim().equals("")) {
            et_envios_valor.setError("Ingresar");
            et_envios_valor.requestFocus();
            return false;
        }
        if (et_envios_descripcion.getText().toString().trim().equals("")) {
            et_envios_descripcion.setError("Ingresar");
            et_envios_descripcion.requestFocus();
            return false;
        }
        return true;
    }
}
