/*
 * Checks which screen follows the launch screen for different stored states. With no signed-in
 * client, it expects the sign-in screen, and the base and file URLs in preferences are replaced by
 * the test backend's. With a client and address, it expects the main menu. With an empty
 * reference, it expects the address screen. With an order registered on the backend, it expects
 * the order-progress screen with that order's id stored. Each test prepares preferences or backend
 * data before abrir, so the state is in place when the screen starts.
 */
package com.vallevan.delivery.mrdelivery.activity;

import static org.junit.Assert.assertEquals;

import com.vallevan.delivery.mrdelivery.PruebaApp;
import com.vallevan.delivery.mrdelivery.activity.login.LoginActivityHuawei;
import com.vallevan.delivery.mrdelivery.activity.pedido.PedidoProceso;
import com.vallevan.delivery.mrdelivery.pojo.POJO_Pedido;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;

import org.junit.Test;

import java.util.Collections;

public class SplashTest extends PruebaApp {

    @Test
    public void notSignedInGoesToSignInWithTheBaseUrlsOfTheConfiguration() {
        // An unreachable host that the assertions below expect to be replaced by the backend's own
        // base and file URLs.
        preferencias.setBaseUrl("http://host.invalid/api/");
        Splash splash = abrir(Splash.class);
        siguiente(splash, LoginActivityHuawei.class);
        assertEquals(backend.baseUrl(), preferencias.getBaseUrl());
        assertEquals(backend.url(), preferencias.getBaseArchivos());
    }

    @Test
    public void signedInWithAnAddressGoesToTheMainMenu() {
        clienteConDireccion();
        siguiente(abrir(Splash.class), MenuPrincipal.class);
    }

    @Test
    public void signedInWithoutAReferenceGoesToTheAddressScreen() {
        clienteConDireccion();
        // Only the reference is emptied, with the address kept, and that alone sends the client to
        // the address screen instead of the menu.
        preferencias.setReferencia("");
        siguiente(abrir(Splash.class), UbicacionClienteHuawei.class);
    }

    @Test
    public void anUnfinishedOrderIsReopened() throws Exception {
        clienteConDireccion();
        POJO_Pedido.Productos pizza = new POJO_Pedido.Productos(102, 1, "", Collections.emptyList());
        POJO_Pedido pedido = new POJO_Pedido("-17.7833", "-63.1821", 1, 0, "0", "", 1, 1,
                Collections.singletonList(pizza), 60, false, "Av. Cañoto 100", "Portón verde", 1, 0, 0);
        // The order is registered straight through the API client so the launch screen finds it on
        // the backend. Its id comes back as the response's data string and is parsed to compare
        // with the stored order id.
        int id = Integer.parseInt(Cliente.getClient(backend.baseUrl()).registrarPedido(pedido).execute().body().getData());
        siguiente(abrir(Splash.class), PedidoProceso.class);
        assertEquals(id, (int) preferencias.getIdPedido());
    }
}
