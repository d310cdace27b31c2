/*
 * Screen tests for Eventualidades, built on PruebaApp's backend and signed-in client. The first
 * test walks the seeded notices through each row action and the search box. The second checks that
 * the dark theme's background colour reaches the window itself.
 */
package com.vallevan.delivery.mrdelivery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevan.delivery.mrdelivery.PruebaApp;
import com.vallevan.delivery.mrdelivery.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EventualidadesTest extends PruebaApp {

    @Test
    public void theCitysNoticesAreListedSearchedOpenedAndShared() {
        clienteConDireccion();
        // The screen shows this stored name as its title, which the assertion below reads.
        preferencias.setEventualidad("Avisos de la ciudad");
        Eventualidades eventualidades = abrir(Eventualidades.class);
        RecyclerView lista = eventualidades.findViewById(R.id.rv_productos);
        // The list fills from a network answer, so the test waits until the seed's three notices
        // are there.
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 3);
        assertEquals("Avisos de la ciudad", ((TextView) eventualidades.findViewById(R.id.tv_categoria)).getText().toString());
        assertEquals("Carnaval", ((TextView) fila(lista, 2).findViewById(R.id.card_catalogo_producto_horizontal_nombre_producto)).getText().toString());

        // The action icon starts a view intent whose data is the notice's link.
        // getNextStartedActivity pops that intent, so each check sees only the one just started.
        fila(lista, 0).findViewById(R.id.iv_eventualidad_accion).performClick();
        Intent accion = shadowOf(eventualidades).getNextStartedActivity();
        assertEquals("https://wa.me/59170000001", accion.getDataString());
        fila(lista, 0).findViewById(R.id.iv_eventualidad_share).performClick();
        Intent compartir = shadowOf(eventualidades).getNextStartedActivity();
        // Sharing wraps the text in a chooser, so the text is read from the EXTRA_INTENT inside
        // it; it begins with the notice's name and a newline.
        assertTrue(((Intent) compartir.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Lluvias en la ciudad\n"));
        // Tapping the image opens a detail dialog rather than a new screen.
        fila(lista, 1).findViewById(R.id.card_catalogo_producto_horizontal_imagen).performClick();
        assertEquals("Feria del libro", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_eventualidad_nombre)).getText().toString());

        // The query is set without submitting, so the list filters as typed, and only one of the
        // three notices matches.
        shadowOf(eventualidades).clickMenuItem(R.id.search);
        ((SearchView) eventualidades.search.getActionView()).setQuery("descuentos", false);
        esperar(() -> lista.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theDarkThemeDrawsTheWindowToo() {
        clienteConDireccion();
        preferencias.setTema("Oscuro");
        Eventualidades eventualidades = abrir(Eventualidades.class);
        TypedValue fondo = new TypedValue();
        eventualidades.getTheme().resolveAttribute(android.R.attr.colorBackground, fondo, true);
        // The decor view's background must be a ColorDrawable equal to the theme's
        // colorBackground; any other drawable type fails the cast.
        assertEquals(fondo.data, ((ColorDrawable) eventualidades.getWindow().getDecorView().getBackground()).getColor());
    }
}
