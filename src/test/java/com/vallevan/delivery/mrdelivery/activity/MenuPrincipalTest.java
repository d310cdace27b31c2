/*
 * Drives MenuPrincipal against the seeded backend and checks what each section shows, which screen
 * each tap starts, and what the tap stores in Preferencias or PasoDeParametros. Each test signs in
 * the seed client, opens the menu through menu(), and taps rows obtained through fila so they are
 * laid out first. Orders are created directly through the Retrofit client in pedido() and moved on
 * with backend.avanzarPedido before the menu loads them. Static state such as
 * MenuPrincipal.ll_favoritos and PasoDeParametros is read straight after the screen sets it.
 */
package com.vallevan.delivery.mrdelivery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevan.delivery.mrdelivery.PruebaApp;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.comercio.BuscarComercio;
import com.vallevan.delivery.mrdelivery.activity.comercio.Categoria;
import com.vallevan.delivery.mrdelivery.activity.comercio.Comercio;
import com.vallevan.delivery.mrdelivery.activity.comercio.Producto;
import com.vallevan.delivery.mrdelivery.activity.envios.EnviosExpressLoQueSea;
import com.vallevan.delivery.mrdelivery.activity.login.LoginActivityHuawei;
import com.vallevan.delivery.mrdelivery.activity.pedido.DetallePedido;
import com.vallevan.delivery.mrdelivery.activity.pedido.PedidoProceso;
import com.vallevan.delivery.mrdelivery.pojo.POJO_Pedido;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

public class MenuPrincipalTest extends PruebaApp {

    /**
     * The category list gets its adapter once the first load has answered, so the menu's data is
     * present before a test goes on.
     */
    private MenuPrincipal menu() {
        MenuPrincipal menu = abrir(MenuPrincipal.class);
        RecyclerView categorias = menu.findViewById(R.id.rv_menu_categorias);
        esperar(() -> categorias.getAdapter() != null);
        return menu;
    }

    /**
     * Registers one order for product 102 through the same Retrofit client the app uses, without
     * going through any screen. It returns the id that the server sends as a string in data. A
     * failed call leaves body() null and throws.
     */
    private int pedido() throws Exception {
        POJO_Pedido pedido = new POJO_Pedido("-17.7833", "-63.1821", 1, 0, "0", "", 1, 1,
                Collections.singletonList(new POJO_Pedido.Productos(102, 1, "", Collections.emptyList())),
                60, false, "Av. Cañoto 100", "Portón verde", 1, 0, 0);
        return Integer.parseInt(Cliente.getClient(backend.baseUrl()).registrarPedido(pedido).execute().body().getData());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheCityAndStoresItsSettings() {
        clienteConDireccion();
        // Clearing the currency shows that the load stores the city's value, since it reads Bs
        // again afterwards.
        preferencias.setMoneda("");
        MenuPrincipal menu = menu();
        // The counts come from the seed: four categories and two items in each of the other
        // sections.
        assertEquals(4, ((RecyclerView) menu.findViewById(R.id.rv_menu_categorias)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) menu.findViewById(R.id.rv_menu_promociones)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) menu.findViewById(R.id.rv_menu_destacados)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) menu.findViewById(R.id.rv_menu_favoritos)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) menu.findViewById(R.id.rv_menu_eventualidades)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, MenuPrincipal.ll_favoritos.getVisibility());
        // The currency, phone list, tracking value and category ids are all written by the menu's
        // load.
        assertEquals("Bs", preferencias.getMoneda());
        assertEquals("+59170000001,+59170000002", preferencias.getTelefonos());
        assertEquals(5000, preferencias.getTracking());
        assertEquals(Arrays.asList(1, 2, 3, 4), PasoDeParametros.listCategorias);
        // A favourite shop's card, sized by its adapter, shows its picture and every text (measured with real fonts).
        ViewGroup tarjeta = (ViewGroup) fila(menu.findViewById(R.id.rv_menu_favoritos), 0);
        for (int id : new int[]{R.id.cardComercioImagen, R.id.cardComercioNombre, R.id.cardComercioCategorias, R.id.cardComercioPrecio, R.id.cardComercioTiempo}) {
            View vista = tarjeta.findViewById(id);
            // Each view's bounds are moved into the card's coordinates. A positive height that
            // ends within the card's height and width means the view is neither empty nor cut off.
            Rect lugar = new Rect(0, 0, vista.getWidth(), vista.getHeight());
            tarjeta.offsetDescendantRectToMyCoords(vista, lugar);
            assertTrue(lugar.height() > 0 && lugar.bottom <= tarjeta.getHeight() && lugar.right <= tarjeta.getWidth());
        }
    }

    @Test
    public void aCategoryOpensItsShopsAndACourierCategoryTheSendScreen() {
        clienteConDireccion();
        MenuPrincipal menu = menu();
        RecyclerView categorias = menu.findViewById(R.id.rv_menu_categorias);
        // Row 0 is a regular category: it opens Categoria and stores its id, 1, as idRubro.
        fila(categorias, 0).performClick();
        siguiente(menu, Categoria.class);
        assertEquals(1, (int) preferencias.getIdRubro());
        // The same menu stays open, and Categoria was already taken by siguiente, so the next
        // started activity is this tap's.
        fila(categorias, 2).performClick();
        siguiente(menu, EnviosExpressLoQueSea.class);
        // A courier category stores its kind (tipo 2, a send).
        assertEquals(2, (int) preferencias.getIdRubro());
    }

    @Test
    public void promotionsAndFeaturedItemsOpenTheirShopAndProduct() {
        clienteConDireccion();
        MenuPrincipal menu = menu();
        RecyclerView promociones = menu.findViewById(R.id.rv_menu_promociones);
        // Tapping the banner first shows an alert, and Comercio starts only after it is accepted.
        fila(promociones, 1).findViewById(R.id.cardBannerImagen).performClick();
        aceptarDialogo();
        siguiente(menu, Comercio.class);
        // The shop itself is handed over in PasoDeParametros, and its id goes to Preferencias.
        assertEquals("Pizza Nocturna", PasoDeParametros.modelComercio.getNombre());
        assertEquals(3, (int) preferencias.getIdComercio());

        RecyclerView destacados = menu.findViewById(R.id.rv_menu_destacados);
        // Online payment follows the shop opened (Pizza Norte takes cards), not the last card
        // bound (Burger Sur's product).
        RecyclerView restaurantes = fila(destacados, 0).findViewById(R.id.rv_destacado_item);
        RecyclerView productos = fila(destacados, 1).findViewById(R.id.rv_destacado_item);
        // Laying out row 1 of the product card binds Burger Sur's product last, before the
        // restaurant is tapped.
        fila(productos, 1);
        fila(restaurantes, 0).performClick();
        assertTrue(preferencias.getPagoOnline());
        // Drops the restaurant tap's intents, so siguiente below sees only the screens started by
        // the product tap.
        shadowOf(menu).clearNextStartedActivities();
        // Reset so that the next assertion proves the product tap sets the value again.
        preferencias.setPagoOnline(false);
        fila(productos, 0).performClick();
        assertTrue(preferencias.getPagoOnline());
        // The product tap opens its shop first, and the shop then opens Producto on its own.
        Comercio comercio = siguiente(menu, Comercio.class);
        Producto producto = siguiente(comercio, Producto.class);
        assertEquals("Pizza Napolitana", ((TextView) producto.findViewById(R.id.tv_producto_nombre)).getText().toString());

        // A promotion of the same shop tapped next opens the shop alone, not that product again.
        fila(promociones, 0).findViewById(R.id.cardBannerImagen).performClick();
        Comercio promocion = siguiente(menu, Comercio.class);
        RecyclerView lista = promocion.findViewById(R.id.rv_productos);
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() > 0);
        // Checked only after the list has rows, by which point a Producto start would already have
        // happened.
        assertNull(shadowOf(promocion).getNextStartedActivity());
    }

    @Test
    public void removingTheLastFavouriteHidesTheSection() {
        clienteConDireccion();
        MenuPrincipal menu = menu();
        RecyclerView favoritos = menu.findViewById(R.id.rv_menu_favoritos);
        // Online payment follows the shop opened (Pizza Norte takes cards), not the last card bound.
        fila(favoritos, 1);
        fila(favoritos, 0).performClick();
        assertTrue(preferencias.getPagoOnline());
        // A favourite removed while searching stays removed once the search is cleared.
        Filter filtro = ((Filterable) favoritos.getAdapter()).getFilter();
        // Filtering is asynchronous, hence the wait; "pizza" leaves one of the two favourites.
        filtro.filter("pizza");
        esperar(() -> favoritos.getAdapter().getItemCount() == 1);
        // The heart icon asks for confirmation before removing the shop.
        fila(favoritos, 0).findViewById(R.id.cardComercioFavorito).performClick();
        aceptarDialogo();
        esperar(() -> favoritos.getAdapter().getItemCount() == 0);
        // While filtered, an empty list keeps the section visible, because the other favourite
        // still exists.
        assertEquals(View.VISIBLE, MenuPrincipal.ll_favoritos.getVisibility());
        // Clearing the filter brings back only the one remaining shop, not the removed one.
        filtro.filter("");
        esperar(() -> favoritos.getAdapter().getItemCount() == 1);
        fila(favoritos, 0).findViewById(R.id.cardComercioFavorito).performClick();
        aceptarDialogo();
        esperar(() -> favoritos.getAdapter().getItemCount() == 0);
        // The section hides only when no favourite is left at all.
        assertEquals(View.GONE, MenuPrincipal.ll_favoritos.getVisibility());
        // The server keeps no favourite of the client: the next load shows none.
        esperar(() -> true);
        // A fresh menu reloads from the server, so the hidden section shows the removals reached
        // it.
        menu();
        assertEquals(View.GONE, MenuPrincipal.ll_favoritos.getVisibility());
    }

    @Test
    public void noticesSearchAndANewAddressOpenTheirScreens() {
        clienteConDireccion();
        MenuPrincipal menu = menu();
        // The handler is called directly with a null view, and the notices screen gets the name
        // stored in eventualidad.
        menu.eventualidades(null);
        siguiente(menu, Eventualidades.class);
        assertEquals("Avisos de la ciudad", preferencias.getEventualidad());
        menu.findViewById(R.id.tv_menu_buscar).performClick();
        siguiente(menu, BuscarComercio.class);
        // Opens the saved-address panel, whose new-address entry starts UbicacionClienteHuawei.
        menu.direcciones(null);
        menu.findViewById(R.id.tv_menu_nueva_direccion).performClick();
        siguiente(menu, UbicacionClienteHuawei.class);
    }

    @Test
    public void theSavedAddressesReloadTheMenuAndCanBeDeleted() {
        clienteConDireccion();
        MenuPrincipal menu = menu();
        // Tapping the current address opens the list of saved addresses.
        menu.findViewById(R.id.tv_menu_direccion).performClick();
        RecyclerView direcciones = menu.findViewById(R.id.rv_menu_direcciones);
        // Deleting row 1 asks for confirmation, after which one address remains.
        fila(direcciones, 1).findViewById(R.id.card_lugar_favorito_eliminar).performClick();
        aceptarDialogo();
        esperar(() -> direcciones.getAdapter().getItemCount() == 1);
        // Choosing the remaining address asks for confirmation and then restarts MenuPrincipal
        // with that address.
        fila(direcciones, 0).performClick();
        aceptarDialogo();
        MenuPrincipal otro = siguiente(menu, MenuPrincipal.class);
        assertEquals("Av. Cañoto 100", ((TextView) otro.findViewById(R.id.tv_menu_direccion)).getText().toString());
    }

    @Test
    public void ordersInProgressAndFinishedOpenTheirScreens() throws Exception {
        clienteConDireccion();
        // Both orders start in the same state, and three advances move the second one into the
        // finished list.
        int enCurso = pedido();
        int terminado = pedido();
        for (int i = 0; i < 3; i++)
            backend.avanzarPedido(terminado);
        MenuPrincipal menu = menu();
        menu.findViewById(R.id.tv_menu_pedidos).performClick();
        RecyclerView enProceso = menu.findViewById(R.id.rv_menu_pedidos_enproceso);
        RecyclerView finalizados = menu.findViewById(R.id.rv_menu_pedidos_finalizados);
        // Each list's choose button stores the order id in Preferencias before opening that
        // order's screen.
        fila(enProceso, 0).findViewById(R.id.card_solicitud_elegir).performClick();
        siguiente(menu, PedidoProceso.class);
        assertEquals(enCurso, (int) preferencias.getIdPedido());
        fila(finalizados, 0).findViewById(R.id.card_solicitud_elegir).performClick();
        siguiente(menu, DetallePedido.class);
        assertEquals(terminado, (int) preferencias.getIdPedido());
        // A delivered order's row, reused for one in progress, drops its label.
        RecyclerView.ViewHolder reciclada = finalizados.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) enProceso.getAdapter()).bindViewHolder(reciclada, 0);
        assertEquals("", ((TextView) reciclada.itemView.findViewById(R.id.card_pedido_estado)).getText().toString());
    }

    @Test
    public void signingOutClearsTheSessionAndTheNextStartAsksToSignIn() {
        clienteConDireccion();
        MenuPrincipal menu = menu();
        // Signing out resets the user id to 0 and sends the user to login.
        menu.cerrarSesion(null);
        siguiente(menu, LoginActivityHuawei.class);
        assertEquals(0, preferencias.getIdUsuario());
        // A fresh Splash reads the cleared preferences and also goes to login rather than to the
        // menu.
        siguiente(abrir(Splash.class), LoginActivityHuawei.class);
    }

    @Test
    public void aGuestSeesNoFavouritesOrOrdersAndAFailedLoadIsRetried() {
        clienteConDireccion();
        // Session type 3 with user 0 is the guest case, as the test's name describes it.
        preferencias.setTipoSesion(3);
        preferencias.setIdUsuario(0);
        // With the backend down, the first load fails and a no-connection dialog appears.
        backend.setCaido(true);
        MenuPrincipal menu = abrir(MenuPrincipal.class);
        // Waits for any showing dialog rather than alertaVisible, because this dialog has
        // bt_internet_aceptar instead of positiveBtn.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sinRed = ShadowDialog.getLatestDialog();
        assertNotNull(sinRed.findViewById(R.id.bt_internet_aceptar));
        backend.setCaido(false);
        // The dialog's button retries the load, which now succeeds because the backend answers
        // again.
        sinRed.findViewById(R.id.bt_internet_aceptar).performClick();
        RecyclerView categorias = menu.findViewById(R.id.rv_menu_categorias);
        esperar(() -> categorias.getAdapter() != null);
        // A guest gets neither the favourites section nor the orders entry.
        assertEquals(View.GONE, MenuPrincipal.ll_favoritos.getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_menu_pedidos).getVisibility());
        assertTrue(categorias.getAdapter().getItemCount() > 0);
    }
}
