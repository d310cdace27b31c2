/*
 * Drives the app's two push receivers, the Firebase and the Huawei services, under Robolectric.
 * Each incoming message must post exactly one notification, and tapping it must open the expected
 * screen. A new Huawei token must also reach the backend. tonos counts tone loads through
 * ShadowMediaPlayer's media-info hook. It starts at 0 in each test, since JUnit makes a new
 * instance per test method.
 */
package com.vallevan.delivery.mrdelivery.notificacion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.push.RemoteMessage;
import com.vallevan.delivery.mrdelivery.PruebaApp;
import com.vallevan.delivery.mrdelivery.activity.Splash;
import com.vallevan.delivery.mrdelivery.activity.pedido.PedidoProceso;
import com.vallevan.delivery.mrdelivery.pojo.POJO_VerificarClienteExiste;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

public class PushTest extends PruebaApp {
    /** How many times the tone was loaded to play. */
    int tonos;

    @Before
    public void contarTonos() {
        // Robolectric's MediaPlayer needs media info for a data source before it can prepare. This
        // provider supplies a 300 ms clip with no preparation delay and counts each request.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource fuente) -> {
            tonos++;
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    private Notification notificacion() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fails unless exactly one notification is posted, so a test posting a second message
        // cancels the first beforehand.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private String destino(Notification notificacion) {
        // The class name of the activity that the notification's pending intent would start.
        return shadowOf(notificacion.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    private void fcm(String tipo, String idPedido) {
        Bundle datos = new Bundle();
        datos.putString("titulo", "Tu pedido");
        datos.putString("message", "Va en camino");
        datos.putString("url", "");
        datos.putString("tipo", tipo);
        // When idPedido is null the key is left out rather than stored as null, so the message
        // carries no order at all.
        if (idPedido != null)
            datos.putString("idPedido", idPedido);
        Robolectric.setupService(FirebaseMessagingService.class)
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(datos));
    }

    @Test
    public void anFcmMessageNotifiesAndOpensItsOrder() {
        // The tone plays once while notifications are activado. After the switch to inactivado a
        // notification is still posted but tonos stays 1, so the setting gates the tone, not the
        // notification.
        preferencias.setNotificacion("activado");
        fcm("1", "1234");
        Notification notificacion = notificacion();
        assertEquals("Tu pedido", notificacion.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(PedidoProceso.class.getName(), destino(notificacion));
        // The order id arrives as the string 1234 and must be stored in preferences as the number
        // 1234.
        assertEquals(1234, (int) preferencias.getIdPedido());
        assertEquals(1, tonos);
        preferencias.setNotificacion("inactivado");
        // The posted notifications come back in no set order: start the second message afresh.
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        fcm("2", null);
        // A type 2 message without an order opens Splash rather than PedidoProceso.
        assertEquals(Splash.class.getName(), destino(notificacion()));
        assertEquals(1, tonos);
    }

    @Test
    public void anHmsMessageNotifiesAndOpensTheApp() {
        Map<String, String> datos = new HashMap<>();
        datos.put("titulo", "Promoción");
        datos.put("message", "Envío gratis hoy");
        // The Huawei message carries no tipo and no order, and its notification must open Splash.
        Robolectric.setupService(HuaweiPushService.class).onMessageReceived(new RemoteMessage(datos));
        assertEquals("Promoción", notificacion().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Splash.class.getName(), destino(notificacion()));
    }

    @Test
    public void aNewHmsTokenReachesTheServerForASignedInClient() throws Exception {
        clienteConDireccion();
        Robolectric.setupService(HuaweiPushService.class).onNewToken("token-nuevo");
        // The token must be stored on the client with Gmail id google-ana, the client that
        // clienteConDireccion is expected to set up. The lookup is given to esperar as a
        // condition, and any exception during it counts as false.
        esperar(() -> {
            try {
                return "token-nuevo".equals(Cliente.getClient(backend.baseUrl()).verificarSiExisteUsuario(
                        new POJO_VerificarClienteExiste("google-ana", "")).execute().body().getData().getCliente().getToken());
            } catch (Exception e) {
                return false;
            }
        });
    }
}
