/*
 * Screen that applies the stored light or dark theme, shows the security-code layout, and exposes
 * atras and guardar as view click handlers.
 */
package com.vallevan.delivery.mrdelivery.activity.tarjeta;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

public class CodigoDeSeguridad extends AppCompatActivity {
    Preferencias preferencias;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        preferencias = new Preferencias(this);
        // Any stored theme other than "Claro" selects the dark theme; setTheme runs before
        // super.onCreate so the layout inflates with the chosen style.
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codigo_de_seguridad);
    }

    public void atras(View view) {
    }

    public void guardar(View view) {
    }
}
