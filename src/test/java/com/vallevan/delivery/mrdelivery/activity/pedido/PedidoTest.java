/*
 * Walks the ordering flow from the cart through ConfirmarPedido to payment and the order-tracking
 * screens. carrito opens the shop screen so it loads the payment methods into the static
 * PasoDeParametros fields that the later screens read. It then adds one-unit lines to the
 * VariablesCarrito singleton. confirmar opens the confirmation screen, elegirForma taps one of the
 * five payment rows, and pedir confirms, accepts the dialog and expects PedidoProceso. Every
 * method except cash stays refused until backend approves the card or marks the payment paid. Each
 * completed payment empties the cart, and tests read the sent order back from backend.
 */
package com.vallevan.delivery.mrdelivery.activity.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapFragment;
import com.huawei.hms.maps.model.LatLng;
import com.vallevan.delivery.mrdelivery.PruebaApp;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.MenuPrincipal;
import com.vallevan.delivery.mrdelivery.activity.comercio.Comercio;
import com.vallevan.delivery.mrdelivery.activity.tarjeta.MisTarjetas;
import com.vallevan.delivery.mrdelivery.json.JSON_Productos;
import com.vallevan.delivery.mrdelivery.utilis.ModelComercio;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.ProductoCarrito;
import com.vallevan.delivery.mrdelivery.utilis.VariablesCarrito;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PedidoTest extends PruebaApp {

    /** The cart of a shop of the seed, as the shop screen leaves it: lines and payment methods. */
    private void carrito(int idComercio, String nombre, double precio, double promo, double descuento, double... lineas) {
        // The client set-up and the shop id must be in place before the shop screen opens.
        clienteConDireccion();
        preferencias.setIdComercio(idComercio);
        // The shop screen takes its shop from these static fields. Only precio, promo and
        // descuento vary between tests; every other argument is fixed.
        PasoDeParametros.agregarCarrito = true;
        PasoDeParametros.modelComercio = new ModelComercio(idComercio, 30, precio, 10.0, nombre, "/archivos/x.png", 15, 0, 0, "",
                "-17.78", "-63.18", false, "", "", 0, "abierto", 0, "enlace", promo, descuento);
        // Cleared so the wait below passes only once this shop screen has loaded its own payment
        // methods. Without the reset, a list left over from an earlier test would pass at once.
        PasoDeParametros.listFormasDePago = null;
        abrir(Comercio.class);
        esperar(() -> PasoDeParametros.listFormasDePago != null);
        // Each given price becomes one line of quantity 1 whose unit and total price are that
        // value, with a product id picked by shop. With no prices given, no lines are added here.
        for (double linea : lineas)
            VariablesCarrito.getInstance("Bs").insertarProducto(new ProductoCarrito("Producto", "p" + linea, linea, 1, "",
                    idComercio == 1 ? 104 : 401, "", new ArrayList<>(), linea, ""));
    }

    private ConfirmarPedido confirmar() {
        ConfirmarPedido confirmar = abrir(ConfirmarPedido.class);
        esperar(() -> true);
        return confirmar;
    }

    private String texto(android.app.Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    /**
     * Positions follow the order of the five methods as the tests use them: 0 cash, 1 saved card,
     * 2 BCP_Tarjeta, 3 BCP_Soli, 4 QR.
     */
    private void elegirForma(ConfirmarPedido confirmar, int posicion) {
        fila(confirmar.findViewById(R.id.rv_confirmar_pedido_formas_pago), posicion).findViewById(R.id.card_tv_forma_pago).performClick();
        esperar(() -> true);
    }

    /**
     * Confirming raises a dialog that must be accepted before the order is sent. Afterwards the
     * new order's id is available from preferencias.getIdPedido.
     */
    private PedidoProceso pedir(ConfirmarPedido confirmar) {
        confirmar.findViewById(R.id.bt_confirmar_pedido_confirmar).performClick();
        aceptarDialogo();
        return siguiente(confirmar, PedidoProceso.class);
    }

    @Test
    public void theDeliveryPriceFollowsThePromoAmount() {
        // Shop 1 charges 10 for delivery and takes 4 off once products reach 100. With 24 in the
        // cart, delivery stays 10 and the total is 24 + 10 = 34.
        carrito(1, "Pizza Norte", 10.0, 100.0, 4.0, 24.0);
        ConfirmarPedido confirmar = confirmar();
        assertEquals("Envío: Bs 10.0", texto(confirmar, R.id.tv_confirmar_pedido_envio));
        assertEquals("Total: Bs 34.0", texto(confirmar, R.id.tv_confirmar_pedido_total));
        VariablesCarrito.getInstance("Bs").insertarProducto(new ProductoCarrito("Otro", "otro", 80.0, 1, "", 104, "", new ArrayList<>(), 80.0, ""));
        // Reopening the screen recomputes the amounts from the current cart. 24 + 80 = 104 passes
        // 100, so delivery becomes 10 - 4 = 6 and the total 104 + 6 = 110.
        confirmar = confirmar();
        assertEquals("Envío: Bs 6.0", texto(confirmar, R.id.tv_confirmar_pedido_envio));
        assertEquals("Total: Bs 110.0", texto(confirmar, R.id.tv_confirmar_pedido_total));
        // Shop 4's discount of 5 equals its delivery price of 5. A cart of 16, above its promo
        // amount of 10, therefore pays 0 and shows Envío gratis.
        carrito(4, "Farmacia Central", 5.0, 10.0, 5.0, 16.0);
        assertEquals("Envío gratis", texto(confirmar(), R.id.tv_confirmar_pedido_envio));
    }

    @Test
    public void billingDataAreStoredAndACashOrderIsRegistered() throws Exception {
        carrito(1, "Pizza Norte", 10.0, 100.0, 4.0, 24.0);
        ConfirmarPedido confirmar = confirmar();
        assertEquals(5, ((RecyclerView) confirmar.findViewById(R.id.rv_confirmar_pedido_formas_pago)).getAdapter().getItemCount());
        confirmar.facturacion(null);
        Dialog nit = ShadowDialog.getLatestDialog();
        ((EditText) nit.findViewById(R.id.et_nit_nit)).setText("Rojas SRL");
        ((EditText) nit.findViewById(R.id.et_nit_ci)).setText("99887766");
        nit.findViewById(R.id.bt_agregarUbicacion_guardar).performClick();
        // The row joins both dialog fields with a slash. Only the second field is kept as ci/nit,
        // and it is later sent as the order's nit.
        assertEquals("Rojas SRL / 99887766", texto(confirmar, R.id.tv_confirmar_pedido_ci_nit));
        assertEquals("99887766", preferencias.getciNit());
        elegirForma(confirmar, 0);
        pedir(confirmar);
        int id = preferencias.getIdPedido();
        // A registered order empties the cart.
        assertEquals(0, VariablesCarrito.CANTIDAD);
        assertEquals("Efectivo", backend.pedido(id).get("tipopago").getAsString());
        assertEquals("99887766", backend.pedido(id).get("nit").getAsString());
    }

    @Test
    public void aGatewayCardIsPickedWithItsCodeAndGoesWithTheOrder() throws Exception {
        carrito(1, "Pizza Norte", 10.0, 100.0, 4.0, 24.0);
        ConfirmarPedido confirmar = confirmar();
        elegirForma(confirmar, 1);
        // The saved-card method opens MisTarjetas instead of sending the order, and nothing else
        // is started alongside it.
        MisTarjetas tarjetas = siguiente(confirmar, MisTarjetas.class);
        assertNull(shadowOf(confirmar).getNextStartedActivity());
        RecyclerView lista = tarjetas.findViewById(R.id.rv_tarjetas);
        fila(lista, 1).findViewById(R.id.card_tarjeta_seleccion_B).performClick();
        Dialog cvc = ShadowDialog.getLatestDialog();
        ((EditText) cvc.findViewById(R.id.et_cvc_cvc)).setText("123");
        cvc.findViewById(R.id.bt_agregarUbicacion_guardar).performClick();
        // Saving the code for the second card closes the list. The code itself must not be written
        // to the datosPersonales preferences.
        assertTrue(tarjetas.isFinishing());
        assertFalse(app.getSharedPreferences("datosPersonales", 0).getAll().containsValue("123"));
        confirmar.findViewById(R.id.bt_confirmar_pedido_confirmar).performClick();
        aceptarDialogo();
        // The backend declines the charge until aprobarTarjeta is called, so the first attempt
        // ends in this alert.
        assertEquals("El cobro a la tarjeta no fue aprobado", ((TextView) alerta().findViewById(R.id.message)).getText().toString());
        aceptarDialogo();
        backend.aprobarTarjeta(2);
        pedir(confirmar);
        // Card 2 belongs to the second row picked above, and it is the id the order carries.
        assertEquals("2", backend.pedido(preferencias.getIdPedido()).get("tarjeta_id").getAsString());
    }

    /**
     * soli fills only the number field; otherwise the carnet and an expiry from the date picker
     * are filled. The method then requests the code, tries to confirm before payment, and confirms
     * again once backend marks that payment paid.
     */
    private void pagarBcp(android.app.Activity pago, boolean soli) {
        if (soli) {
            ((EditText) pago.findViewById(R.id.et_soli_numero)).setText("70011122");
        } else {
            ((EditText) pago.findViewById(R.id.et_tarjeta_carnet)).setText("1234567");
            EditText vencimiento = pago.findViewById(R.id.et_tarjeta_fecha_vencimiento);
            vencimiento.performClick();
            esperar(() -> true);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            esperar(() -> vencimiento.getText().length() > 0);
            Calendar hoy = Calendar.getInstance();
            // Accepting the picker keeps its default, the current month, shown as two-digit month,
            // a slash and the last two digits of the year.
            assertEquals(String.format("%02d/%02d", hoy.get(Calendar.MONTH) + 1, hoy.get(Calendar.YEAR) % 100), vencimiento.getText().toString());
        }
        pago.findViewById(R.id.btn_obtener).performClick();
        esperar(() -> pago.findViewById(R.id.bt_confirmar_sms_tarjeta).getVisibility() == View.VISIBLE);
        // Kept so the refused attempt can be checked to leave the same payment id, and so that
        // exact payment can be marked paid.
        int idPago = preferencias.getIdQrBCP();
        ((EditText) pago.findViewById(R.id.codigo)).setText("4321");
        pago.findViewById(R.id.bt_confirmar_sms_tarjeta).performClick();
        assertEquals("El pago aún no fue confirmado por el banco",
                ((TextView) alerta().findViewById(R.id.message)).getText().toString());
        aceptarDialogo();
        assertEquals(idPago, preferencias.getIdQrBCP());
        backend.marcarPagado(idPago);
        pago.findViewById(R.id.bt_confirmar_sms_tarjeta).performClick();
        siguiente(pago, PedidoProceso.class);
        assertEquals(0, VariablesCarrito.CANTIDAD);
        // A completed payment resets the stored payment id to 0.
        assertEquals(0, preferencias.getIdQrBCP());
        assertEquals(1, backend.pedido(preferencias.getIdPedido()).get("idcomercio").getAsInt());
    }

    @Test
    public void bcpCardAndSoliAreRefusedUntilPaidAndThenOpenTheOrder() {
        // Each form needs a fresh cart, because the completed payment of the previous pass empties
        // it.
        for (int forma = 2; forma <= 3; forma++) {
            carrito(1, "Pizza Norte", 10.0, 100.0, 4.0, 24.0);
            ConfirmarPedido confirmar = confirmar();
            elegirForma(confirmar, forma);
            confirmar.findViewById(R.id.bt_confirmar_pedido_confirmar).performClick();
            aceptarDialogo();
            Class<? extends android.app.Activity> pantalla = forma == 2 ? BCP_Tarjeta.class : BCP_Soli.class;
            pagarBcp(siguiente(confirmar, pantalla), forma == 3);
        }
    }

    @Test
    public void aQrPaymentShowsTheCodeAndOpensTheOrderOncePaid() {
        // Lines of 24 and 80 bring the products to 104, above the promo amount of 100.
        carrito(1, "Pizza Norte", 10.0, 100.0, 4.0, 24.0, 80.0);
        ConfirmarPedido confirmar = confirmar();
        elegirForma(confirmar, 4);
        confirmar.findViewById(R.id.bt_confirmar_pedido_confirmar).performClick();
        aceptarDialogo();
        PagoQr qr = siguiente(confirmar, PagoQr.class);
        esperar(() -> ((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable() instanceof BitmapDrawable);
        assertEquals(200, ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable()).getBitmap().getWidth());
        // Above the promo amount: 104 and a delivery of 10 less 4.
        assertTrue(texto(qr, R.id.tv_monto_a_pagar).startsWith("110.0"));
        // Confirming before the payment is marked paid brings up a dialog instead of the order
        // screen.
        qr.findViewById(R.id.confirmar_pago_qr).performClick();
        aceptarDialogo();
        qr.compartirQr(null);
        // Sharing wraps the send intent in a chooser, and the inner intent must carry the QR image
        // as EXTRA_STREAM.
        Intent compartir = shadowOf(qr).getNextStartedActivity();
        assertNotNull(((Intent) compartir.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        backend.marcarPagado(preferencias.getIdQrBCP());
        qr.findViewById(R.id.confirmar_pago_qr).performClick();
        siguiente(qr, PedidoProceso.class);
        assertEquals(0, VariablesCarrito.CANTIDAD);
    }

    @Test
    public void theOrderDetailShowsThePricesThatTheCartCharged() {
        carrito(1, "Pizza Norte", 10.0, 100.0, 4.0);
        VariablesCarrito carrito = VariablesCarrito.getInstance("Bs");
        // The cart holds only the two lines added here, because carrito received no prices.
        carrito.insertarProducto(new ProductoCarrito("Pizza Pepperoni", "102", 55.0, 1, "", 102, "", new ArrayList<>(), 55.0, ""));
        // The Napolitana line costs 56 in all: a base of 50 plus the option at 3 taken twice.
        List<JSON_Productos.Opcione> aceitunas = Arrays.asList(new JSON_Productos.Opcione(122, "Aceitunas", 3.0, 2));
        carrito.insertarProducto(new ProductoCarrito("Pizza Napolitana", "101-122x2", 56.0, 1, "", 101, "",
                Arrays.asList(new JSON_Productos.Obligatoriosextra(12, "Extras", 2, aceitunas)), 50.0, "Aceitunas x2"));
        PedidoProceso proceso = pedir(confirmar());
        proceso.verDetallePedido(null);
        DetallePedido detalle = siguiente(proceso, DetallePedido.class);
        RecyclerView lineas = detalle.findViewById(R.id.rv_productos_detalle_pedido);
        assertEquals("55.0 Bs", ((TextView) fila(lineas, 0).findViewById(R.id.card_producto_pedido_precio)).getText().toString());
        View napolitana = fila(lineas, 1);
        assertEquals("50.0 Bs", ((TextView) napolitana.findViewById(R.id.card_producto_pedido_precio)).getText().toString());
        // Options sit two lists deep: the first row of the line's list is the option group, and
        // that row's own list holds the option, priced 3 × 2 = 6.
        View opcion = fila(fila(napolitana.findViewById(R.id.rv_productos), 0).findViewById(R.id.rv_productos), 0);
        assertEquals("+ 6.0 Bs", ((TextView) opcion.findViewById(R.id.card_producto_pedido_item_opcion_precio)).getText().toString());
        // Each line shows its base price, but the products total is what the cart charged: 55 + 56
        // = 111.
        assertEquals("Productos: Bs 111.0", texto(detalle, R.id.tv_detalle_pedido_costo_produto));
    }

    @Test
    public void theOrderScreenFollowsItsStatesDriverAndMap() throws Exception {
        carrito(1, "Pizza Norte", 10.0, 100.0, 4.0, 24.0);
        PedidoProceso proceso = pedir(confirmar());
        int id = preferencias.getIdPedido();
        // The title is filled in only once the order loads, so the test waits for it before
        // reading the other fields.
        esperar(() -> texto(proceso, R.id.tv_pedido_proceso_titulo).contains("" + id));
        assertEquals("Pizza Norte", texto(proceso, R.id.tv_pedido_proceso_empresa));
        CheckBox recibido = proceso.findViewById(R.id.cb_pedido_proceso_a);
        assertTrue(recibido.isChecked());
        // The state's title is written in black, its hour in grey.
        assertEquals(Color.BLACK, ((Spanned) recibido.getText()).getSpans(0, recibido.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        // The driver card stays hidden in the first state.
        assertEquals(View.GONE, proceso.findViewById(R.id.cv_conductor).getVisibility());

        // backend moves the order one state forward. The refreshing flag plus a direct onResume
        // call make the screen fetch the order again, as a pull to refresh would.
        backend.avanzarPedido(id);
        ((SwipeRefreshLayout) proceso.findViewById(R.id.swipelayout_Inicio)).setRefreshing(true);
        proceso.onResume();
        esperar(() -> proceso.findViewById(R.id.cv_conductor).getVisibility() == View.VISIBLE);
        assertTrue(((CheckBox) proceso.findViewById(R.id.cb_pedido_proceso_b)).isChecked());
        assertEquals("Luis Paz", texto(proceso, R.id.cardClienteNombre));

        proceso.verDetallePedido(null);
        DetallePedido detalle = siguiente(proceso, DetallePedido.class);
        // 24 of products plus 10 of delivery.
        esperar(() -> texto(detalle, R.id.tv_detalle_pedido_total_acobrar).equals("Total: Bs 34.0"));

        preferencias.setTracking(1000);
        proceso.mapa(null);
        MapsPedidoHuawei mapa = siguiente(proceso, MapsPedidoHuawei.class);
        HuaweiMap[] huaweiMap = new HuaweiMap[1];
        ((MapFragment) mapa.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> huaweiMap[0] = m);
        // The map instance arrives through the fragment's callback into a one-slot array. The map
        // counts as ready once it shows three markers.
        esperar(() -> huaweiMap[0] != null && huaweiMap[0].getMarkers().size() == 3);
        // Moving the driver must show up on a marker at the new position. This shows the map keeps
        // reading the driver's location while it is open.
        backend.moverConductor(1, -17.7, -63.1);
        esperar(() -> huaweiMap[0].getMarkers().stream().anyMatch(m -> m.getPosition().equals(new LatLng(-17.7, -63.1))));
        // Leaving the map stops its polling.
        mapa.onDestroy();

        proceso.contactar(null);
        // Contacting offers two choices in a list dialog.
        assertEquals(2, ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        // The call-center phones that the main menu stored.
        preferencias.setTelefonos("+59170000001,+59170000002");
        // Each comma-separated phone becomes one entry, so two numbers give two entries.
        proceso.callCenter(null);
        assertEquals(2, ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        // Back from the order screen leads to MenuPrincipal.
        proceso.onBackPressed();
        siguiente(proceso, MenuPrincipal.class);
    }
}
