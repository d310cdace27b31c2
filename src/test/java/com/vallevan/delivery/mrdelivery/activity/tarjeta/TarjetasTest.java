/*
 * Covers the saved-card screens: listing, choosing and deleting cards in MisTarjetas, registering
 * one in RegiatrarTarjeta, and how both screens report server failures. tarjetas opens MisTarjetas
 * and waits until the list holds an exact number of rows. It therefore serves both to reach the
 * screen and to check how many cards backend now keeps. Most tests start from clienteConDireccion,
 * and switching preferencias to user 2 shows a client with no cards. Form checks run through
 * guardar and show up as EditText errors.
 */
package com.vallevan.delivery.mrdelivery.activity.tarjeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevan.delivery.mrdelivery.PruebaApp;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.pojo.POJO_CrearTarjeta;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class TarjetasTest extends PruebaApp {

    private MisTarjetas tarjetas(int cantidad) {
        MisTarjetas tarjetas = abrir(MisTarjetas.class);
        RecyclerView lista = tarjetas.findViewById(R.id.rv_tarjetas);
        // Waiting for the exact count rather than for any adapter keeps a list loaded before a
        // change from passing the wait.
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == cantidad);
        return tarjetas;
    }

    @Test
    public void theClientsCardsAreListedOrItsEmptyMessage() {
        clienteConDireccion();
        MisTarjetas tarjetas = tarjetas(2);
        View fila = fila(tarjetas.findViewById(R.id.rv_tarjetas), 0);
        // The number is shown as masked groups followed by the last four digits, and the expiry as
        // month-year.
        assertEquals("•••• •••• •••• 1111", ((TextView) fila.findViewById(R.id.card_tarjeta_nro_tarjeta)).getText().toString());
        assertEquals("Expiración: 12-2030", ((TextView) fila.findViewById(R.id.card_tarjeta_expiracion)).getText().toString());
        // The brand image is checked by the drawable resource it was created from.
        assertEquals(R.drawable.tarjeta_visa, shadowOf(((android.widget.ImageView) fila.findViewById(R.id.card_tarjeta_imagen)).getDrawable()).getCreatedFromResId());
        // User 2 has no cards, so the list stays empty and the empty message is shown.
        preferencias.setIdUsuario(2);
        MisTarjetas vacias = tarjetas(0);
        assertEquals(View.VISIBLE, vacias.findViewById(R.id.ll_mensaje).getVisibility());
    }

    @Test
    public void skippingTheCodeLeavesTheCardUnchosenAndDeletingRemovesIt() {
        clienteConDireccion();
        MisTarjetas tarjetas = tarjetas(2);
        RecyclerView lista = tarjetas.findViewById(R.id.rv_tarjetas);
        fila(lista, 0).findViewById(R.id.card_tarjeta_seleccion_B).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_agregarUbicacion_omitir).performClick();
        // Skipping the code leaves the stored card id empty and the list open.
        assertEquals("", preferencias.getIdTarjeta());
        assertFalse(tarjetas.isFinishing());
        fila(lista, 0).findViewById(R.id.card_tarjeta_borrar).performClick();
        // Deleting asks for confirmation first.
        aceptarDialogo();
        esperar(() -> lista.getAdapter().getItemCount() == 1);
        // Reopening with one row checks that the card is gone from backend, not only from the
        // adapter.
        tarjetas(1);
    }

    @Test
    public void aNewCardIsCheckedRegisteredAndListed() {
        clienteConDireccion();
        MisTarjetas tarjetas = tarjetas(2);
        tarjetas.registrarTarjeta(null);
        RegiatrarTarjeta registro = siguiente(tarjetas, RegiatrarTarjeta.class);
        EditText numero = registro.findViewById(R.id.et_tarjeta_numero_tarjeta);
        numero.setText("5500000000000004");
        // Digits are grouped by four as they are typed, so 16 digits become four groups separated
        // by spaces.
        assertEquals("5500 0000 0000 0004", numero.getText().toString());
        ((EditText) registro.findViewById(R.id.et_tarjeta_nombres)).setText("Ana");
        ((EditText) registro.findViewById(R.id.et_tarjeta_apellidos)).setText("Rojas");
        ((EditText) registro.findViewById(R.id.et_tarjeta_correo)).setText("ana@correo.example");
        ((EditText) registro.findViewById(R.id.et_tarjeta_cvn)).setText("321");
        EditText vencimiento = registro.findViewById(R.id.et_tarjeta_fecha_vencimiento);
        registro.guardar(null);
        // Every other field is filled, so the missing expiry is the field that gets flagged.
        assertEquals("Ingresar", vencimiento.getError().toString());

        vencimiento.performClick();
        esperar(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> vencimiento.getText().length() > 0);
        Calendar hoy = Calendar.getInstance();
        // The picker's default is the current month, written as two-digit month, a dash and the
        // full year.
        assertEquals(String.format("%02d-%d", hoy.get(Calendar.MONTH) + 1, hoy.get(Calendar.YEAR)), vencimiento.getText().toString());
        registro.guardar(null);
        esperar(registro::isFinishing);
        // onResume reloads the list, which now has three cards.
        tarjetas.onResume();
        tarjetas(3);
        // A single item decoration shows that reloading does not stack another one.
        assertEquals(1, ((RecyclerView) tarjetas.findViewById(R.id.rv_tarjetas)).getItemDecorationCount());
        registro.atras(null);
        String registrada = new POJO_CrearTarjeta(1, "5500000000000004", "Ana", "Rojas", "12-2030", "321", "", "", 1, "").toString();
        // The card's text form must not expose the full number or the security code. The text
        // itself is the failure message, so a failure shows what leaked.
        assertFalse(registrada, registrada.contains("5500000000000004") || registrada.contains("321"));
    }

    @Test
    public void aFailingServerIsToldAndOneRetryOffered() {
        clienteConDireccion();
        MisTarjetas tarjetas = tarjetas(2);
        // From here every request fails with status 500, and its reason text is what the toast
        // shows.
        backend.setFallo(500);
        fila(tarjetas.findViewById(R.id.rv_tarjetas), 0).findViewById(R.id.card_tarjeta_borrar).performClick();
        aceptarDialogo();
        esperar(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening the list fails to load and adds a second toast.
        abrir(MisTarjetas.class);
        esperar(() -> ShadowToast.shownToastCount() == 2);
        RegiatrarTarjeta registro = abrir(RegiatrarTarjeta.class);
        for (int campo : new int[]{R.id.et_tarjeta_nombres, R.id.et_tarjeta_apellidos, R.id.et_tarjeta_correo, R.id.et_tarjeta_fecha_vencimiento, R.id.et_tarjeta_cvn})
            ((EditText) registro.findViewById(campo)).setText("1");
        ((EditText) registro.findViewById(R.id.et_tarjeta_numero_tarjeta)).setText("5500000000000004");
        // A failed registration shows a third toast and keeps the form open, so it can be sent
        // again.
        registro.guardar(null);
        esperar(() -> ShadowToast.shownToastCount() == 3);
        assertFalse(registro.isFinishing());

        // With the server down, loading shows a fourth toast and one new dialog.
        backend.setCaido(true);
        int dialogos = ShadowDialog.getShownDialogs().size();
        abrir(MisTarjetas.class);
        esperar(() -> ShadowToast.shownToastCount() == 4);
        esperar(() -> ShadowDialog.getShownDialogs().size() > dialogos);
        // Idling a further 500 ms shows that no extra toast or dialog follows on its own.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(dialogos + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theFormRefusesMissingAndShortFields() {
        clienteConDireccion();
        RegiatrarTarjeta registro = abrir(RegiatrarTarjeta.class);
        EditText nombre = registro.findViewById(R.id.et_tarjeta_nombres);
        EditText numero = registro.findViewById(R.id.et_tarjeta_numero_tarjeta);
        registro.guardar(null);
        assertEquals("Ingresar", nombre.getError().toString());
        nombre.setText("Ana");
        ((EditText) registro.findViewById(R.id.et_tarjeta_apellidos)).setText("Rojas");
        ((EditText) registro.findViewById(R.id.et_tarjeta_correo)).setText("ana@correo.example");
        // The eight digits typed fall short of the 16 required, so the number field is flagged.
        numero.setText("4111 1111");
        registro.guardar(null);
        assertEquals("Menor a 16 digitos", numero.getError().toString());
        assertFalse(registro.isFinishing());
        // atras closes the form without saving.
        registro.atras(null);
        assertTrue(registro.isFinishing());
    }
}
