/*
 * Tests the courier-send screen: choosing send or purchase, the CI/NIT dialog, picking origin and
 * destination on a map screen, the fare from the backend's range check, what is carried, the
 * payment method, and registering the order. Setup signs in, simulates a fix at -17.79, -63.18,
 * clears the shared POJO_PedidoEnvio instance and opens the screen. The helper punto drives the
 * map picker and queLlevamos fills the item form. Each calls onResume on the send screen
 * afterwards so it shows what the pickers stored.
 */
package com.vallevan.delivery.mrdelivery.activity.envios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapFragment;
import com.huawei.hms.maps.model.LatLng;
import com.vallevan.delivery.mrdelivery.GeocoderDePrueba;
import com.vallevan.delivery.mrdelivery.PruebaApp;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.pedido.PedidoProceso;
import com.vallevan.delivery.mrdelivery.json.JSON_EnvioTarifa;
import com.vallevan.delivery.mrdelivery.pojo.POJO_PedidoEnvio;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = GeocoderDePrueba.class)
public class EnvioTest extends PruebaApp {
    /**
     * Send screen under test, opened fresh by each setup.
     */
    EnviosExpressLoQueSea envio;

    @Before
    public void abrirEnvio() {
        clienteConDireccion();
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(-17.79);
        aqui.setLongitude(-63.18);
        aqui.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(aqui);
        // The send data is one shared instance reached through getInstance, so it is cleared
        // before the screen opens to keep earlier tests' points out.
        POJO_PedidoEnvio.getInstance().clear();
        envio = abrir(EnviosExpressLoQueSea.class);
        esperar(() -> true);
    }

    private String texto(int id) {
        return ((TextView) envio.findViewById(id)).getText().toString();
    }

    /** Opens the map picker of the step, taps a point (or keeps the device's) and confirms it. */
    private EnviosDondeRecogemosHuawei punto(Runnable abrir, LatLng toque) {
        abrir.run();
        EnviosDondeRecogemosHuawei mapa = siguiente(envio, EnviosDondeRecogemosHuawei.class);
        HuaweiMap[] huaweiMap = new HuaweiMap[1];
        ((MapFragment) mapa.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> huaweiMap[0] = m);
        esperar(() -> huaweiMap[0] != null);
        if (toque != null)
            huaweiMap[0].performClick(toque);
        ((EditText) mapa.findViewById(R.id.et_envio_ubicacion_detalle)).setText("Casa");
        ((EditText) mapa.findViewById(R.id.et_envio_ubicacion_telefono)).setText("70000011");
        ((EditText) mapa.findViewById(R.id.et_envio_ubicacion_nota_repartidor)).setText("Tocar timbre");
        mapa.confirmarDonde(null);
        esperar(() -> mapa.isFinishing() || alertaVisible());
        envio.onResume();
        return mapa;
    }

    /** What the send carries: a book worth 50. */
    private void queLlevamos() {
        envio.queLlevaremos(null);
        EnviosQueLlevaremos que = siguiente(envio, EnviosQueLlevaremos.class);
        ((EditText) que.findViewById(R.id.et_envios_valor)).setText("50");
        ((EditText) que.findViewById(R.id.et_envios_descripcion)).setText("Un libro");
        que.confirmarQueLLevaremos(null);
        envio.onResume();
    }

    @Test
    public void aSendIsComposedPricedAndRegistered() throws Exception {
        assertEquals("¿Dónde recogemos?", texto(R.id.tv_envios_donde_recogemos));
        // Tapping an option selects it, however often, and the radios take taps too.
        envio.findViewById(R.id.iv_envios_compra).performClick();
        envio.findViewById(R.id.iv_envios_compra).performClick();
        assertEquals("¿Dónde compramos?", texto(R.id.tv_envios_donde_recogemos));
        envio.findViewById(R.id.rb_envios_envio).performClick();
        assertEquals("¿Dónde recogemos?", texto(R.id.tv_envios_donde_recogemos));

        // The CI/NIT is a whole number: other text is refused, not stored.
        envio.dialogNit();
        Dialog nit = ShadowDialog.getLatestDialog();
        ((EditText) nit.findViewById(R.id.et_nit_nit)).setText("Rojas SRL");
        EditText ci = nit.findViewById(R.id.et_nit_ci);
        ci.setText("1234-5A");
        nit.findViewById(R.id.bt_agregarUbicacion_guardar).performClick();
        assertEquals("Ingresar CI", ci.getError().toString());
        assertEquals("", preferencias.getciNit());
        nit.dismiss();

        assertTrue(punto(() -> envio.dondeRecoger(null), null).isFinishing());
        assertEquals("Calle -17.790 -63.180", texto(R.id.tv_envios_donde_recogemos_ubi));
        assertTrue(punto(() -> envio.dondeEntregramos(null), new LatLng(-17.76, -63.16)).isFinishing());
        assertEquals("Calle -17.760 -63.160", texto(R.id.tv_envios_donde_entregamos_ubi));
        // The expected fare comes from the same range call for these two points. The distance is
        // divided by 100, rounded and divided by 10.0, giving one decimal: a distance of 3500
        // shows as 3.5 Km.
        JSON_EnvioTarifa tarifa = Cliente.getClient(backend.baseUrl())
                .verificarRango(1, "-17.79", "-63.18", "-17.76", "-63.16").execute().body().getData();
        assertEquals((float) (Math.round(tarifa.getDistancia() / 100) / 10.0) + " Km.", texto(R.id.tv_distancia_total));
        assertEquals(tarifa.getTarifa() + " Bs", texto(R.id.tv_envios_total));
        assertEquals(tarifa.getTiempoMin() + " - " + tarifa.getTiempoMax(), texto(R.id.tv_tiempo_envio));

        queLlevamos();
        assertEquals("Un libro", texto(R.id.tv_envios_que_llevaremos_objeto));

        envio.formasDePagoEnvio(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> true);
        assertEquals("Efectivo al recoger", texto(R.id.tv_forma_de_pago));
        envio.realizarPedidoEnvio(null);
        // The first dialog confirms the order and the second is the success alert. After it, the
        // order-progress screen opens, and the backend's stored order carries the description
        // entered.
        aceptarDialogo();
        assertEquals("Pedido realizado", ((TextView) alerta().findViewById(R.id.title)).getText().toString());
        aceptarDialogo();
        siguiente(envio, PedidoProceso.class);
        assertEquals("Un libro", backend.pedido(preferencias.getIdPedido()).getAsJsonObject("envio").get("descripcion").getAsString());
    }

    @Test
    public void aPointOutOfCoverageAndAMissingStepAreRefused() {
        // The destination needs an origin first: the map does not open.
        envio.dondeEntregramos(null);
        esperar(() -> true);
        assertNull(shadowOf(envio).getNextStartedActivity());
        // A point far outside coverage keeps the picker open with an alert and leaves the send's
        // distance empty, but the point is kept in the send.
        EnviosDondeRecogemosHuawei fuera = punto(() -> envio.dondeRecoger(null), new LatLng(-16.5, -68.15));
        assertTrue(!fuera.isFinishing());
        assertTrue(((TextView) alerta().findViewById(R.id.message)).getText().toString().contains("Fuera de cobertura"));
        assertEquals("", POJO_PedidoEnvio.getInstance().getDistancia());
        // The refused point stays in the send (its form is kept), so the destination is what is missing.
        envio.realizarPedidoEnvio(null);
        assertEquals("Registrar ubicación destino.", ShadowToast.getTextOfLatestToast());
        // With a destination and what to carry, the server refuses the send out of coverage.
        punto(() -> envio.dondeEntregramos(null), new LatLng(-17.76, -63.16));
        // The dialog still showing from the destination step is closed before the item form is
        // filled.
        ShadowDialog.getLatestDialog().dismiss();
        queLlevamos();
        envio.realizarPedidoEnvio(null);
        aceptarDialogo();
        assertEquals("Fuera de cobertura", ((TextView) alerta().findViewById(R.id.message)).getText().toString());
        aceptarDialogo();
        // A failing server is told, as the server's own refusals are.
        backend.setFallo(500);
        envio.realizarPedidoEnvio(null);
        aceptarDialogo();
        assertEquals("Internal Server Error", ((TextView) alerta().findViewById(R.id.message)).getText().toString());
        assertEquals(0, (int) preferencias.getIdPedido());
    }

    @Test
    public void thePaymentMethodsAreAskedForAgainWhenTheyHaveNotLoaded() {
        // With the backend down at opening, the payment methods never load. The first request
        // afterwards shows another dialog, and repeated requests show the AlertDialog once the
        // methods have loaded.
        backend.setCaido(true);
        EnviosExpressLoQueSea sinFormas = abrir(EnviosExpressLoQueSea.class);
        esperar(() -> true);
        backend.setCaido(false);
        sinFormas.formasDePagoEnvio(null);
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        esperar(() -> {
            sinFormas.formasDePagoEnvio(null);
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
    }
}
