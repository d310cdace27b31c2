/*
 * Tests the shop side of the app against the test backend. It covers a category's shop list and
 * its filters, the shop search, a shop's screen with banners and product categories, the product
 * options screen, the cart sheet, and opening a shop from a shared link. Helpers chain these
 * screens: categoria opens category 1 and waits for its shop adapter, pizzaNorte opens row 0 and
 * waits for its two product categories, and producto opens one product by category and position.
 * Cart state sits in static fields of VariablesCarrito and PasoDeParametros, so tests assert on
 * those fields directly.
 */
package com.vallevan.delivery.mrdelivery.activity.comercio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapFragment;
import com.vallevan.delivery.mrdelivery.PruebaApp;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.MenuPrincipal;
import com.vallevan.delivery.mrdelivery.activity.UbicacionClienteHuawei;
import com.vallevan.delivery.mrdelivery.activity.pedido.ConfirmarPedido;
import com.vallevan.delivery.mrdelivery.pojo.POJO_CategoriaComercioListar;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.VariablesCarrito;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class ComercioTest extends PruebaApp {

    /**
     * Signs in, stores category id 1 and its name in preferences, and opens the screen. It then
     * waits until the shop list's adapter is an AdapterComercios, so callers can count rows at
     * once.
     */
    private Categoria categoria() {
        clienteConDireccion();
        preferencias.setIdRubro(1);
        preferencias.setNombreRubro("Restaurantes");
        Categoria categoria = abrir(Categoria.class);
        RecyclerView comercios = categoria.findViewById(R.id.rv_categorias_comercios);
        esperar(() -> comercios.getAdapter() instanceof com.vallevan.delivery.mrdelivery.adapter.AdapterComercios);
        return categoria;
    }

    /**
     * Runs an always-true wait first so pending work gets a turn, then counts the shop rows as
     * they stand.
     */
    private int filas(Categoria categoria) {
        esperar(() -> true);
        return ((RecyclerView) categoria.findViewById(R.id.rv_categorias_comercios)).getAdapter().getItemCount();
    }

    /** Pizza Norte (open, 20 minimum, promo above 100) from its category. */
    private Comercio pizzaNorte() {
        Categoria categoria = categoria();
        fila(categoria.findViewById(R.id.rv_categorias_comercios), 0).performClick();
        Comercio comercio = siguiente(categoria, Comercio.class);
        esperar(() -> ((RecyclerView) comercio.findViewById(R.id.rv_productos)).getAdapter().getItemCount() == 2);
        return comercio;
    }

    /**
     * The two indexes address nested lists: the outer row is a product category and its inner card
     * list holds the products. For example, (1, 0) is the first product of the second category.
     */
    private Producto producto(Comercio comercio, int categoria, int posicion) {
        RecyclerView categorias = comercio.findViewById(R.id.rv_productos);
        RecyclerView productos = fila(categorias, categoria).findViewById(R.id.card_producto_lista_lista);
        fila(productos, posicion).performClick();
        return siguiente(comercio, Producto.class);
    }

    @Test
    public void aCategoryListsItsShopsAndFiltersThem() throws Exception {
        Categoria categoria = categoria();
        assertEquals(3, filas(categoria));
        assertEquals(2, ((RecyclerView) categoria.findViewById(R.id.rv_categorias_categorias_comercio)).getAdapter().getItemCount());
        EditText buscar = categoria.findViewById(R.id.et_categorias_comercio_buscar);
        buscar.setText("bar");
        esperar(() -> filas(categoria) == 1);
        // The keyboard's search finds what typing found, a word beginning with "ba" too.
        buscar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A fixed pause stands in for esperar here, because the expected count equals the current
        // one and a polling wait would return at once without showing that the search kept the
        // result.
        Thread.sleep(200);
        assertEquals(1, filas(categoria));
        categoria.borrarBusqueda(null);
        assertEquals(3, filas(categoria));
        // The first category chip narrows three shops to two. filtrar_nuevo then toggles: the
        // first call leaves one shop, the second restores all three. Discounts leave one.
        fila(categoria.findViewById(R.id.rv_categorias_categorias_comercio), 0).performClick();
        assertEquals(2, filas(categoria));
        categoria.filtrar_nuevo(null);
        assertEquals(1, filas(categoria));
        categoria.filtrar_nuevo(null);
        assertEquals(3, filas(categoria));
        categoria.filtrar_descuentos(null);
        assertEquals(1, filas(categoria));
    }

    @Test
    public void aClosedShopShowsItsDialogBeforeOpening() {
        Categoria categoria = categoria();
        // Row 2 is the closed shop. Its dialog appears first, and accepting it still opens the
        // shop, with id 3 stored and agregarCarrito off.
        fila(categoria.findViewById(R.id.rv_categorias_comercios), 2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        aceptarDialogo();
        siguiente(categoria, Comercio.class);
        assertEquals(3, (int) preferencias.getIdComercio());
        assertEquals(false, PasoDeParametros.agregarCarrito);
    }

    @Test
    public void aSearchListsTheMatchingShops() {
        clienteConDireccion();
        // Static category ids are set before the search screen opens. "pizza" matches two shops
        // within them, and row 0 is the one stored as the chosen shop.
        PasoDeParametros.listCategorias = Arrays.asList(1, 2);
        BuscarComercio buscar = abrir(BuscarComercio.class);
        EditText texto = buscar.findViewById(R.id.et_categorias_comercio_buscar);
        texto.setText("pizza");
        texto.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView comercios = buscar.findViewById(R.id.rv_comercio);
        esperar(() -> comercios.getAdapter() != null && comercios.getAdapter().getItemCount() == 2);
        fila(comercios, 0).performClick();
        siguiente(buscar, Comercio.class);
        assertEquals("Pizza Norte", PasoDeParametros.modelComercio.getNombre());
    }

    @Test
    public void aShopShowsItsHeaderBannersAndProductsAndListsMore() {
        Comercio comercio = pizzaNorte();
        assertEquals("Pizza Norte", ((TextView) comercio.findViewById(R.id.tv_producto_titulo_empresa)).getText().toString());
        assertEquals(View.VISIBLE, comercio.findViewById(R.id.tv_comercio_detalle).getVisibility());
        assertEquals(2, ((ViewPagerIndicator) comercio.findViewById(R.id.view_pager_indicator_login)).getChildCount());
        RecyclerView categorias = comercio.findViewById(R.id.rv_productos);
        // Sold out: Pizza Hawaiana, third of the first category, and Jugo natural, second drink.
        reciclada(fila(categorias, 0).findViewById(R.id.card_producto_lista_lista), 2, 0, R.id.card_catalogo_producto_agotado);
        reciclada(fila(categorias, 1).findViewById(R.id.card_producto_lista_lista), 1, 0, R.id.card_catalogo_producto_agotado_horizontal);
        // The second category's "see more" opens its full list of two. The second item is sold out
        // yet still opens its product screen.
        fila(categorias, 1).findViewById(R.id.card_producto_lista_vermas).performClick();
        ProductosListado listado = siguiente(comercio, ProductosListado.class);
        RecyclerView productos = listado.findViewById(R.id.rv_productos);
        esperar(() -> productos.getAdapter() != null && productos.getAdapter().getItemCount() == 2);
        reciclada(productos, 1, 0, R.id.card_catalogo_producto_agotado_horizontal);
        fila(productos, 1).performClick();
        Producto producto = siguiente(listado, Producto.class);
        assertEquals("Jugo natural", ((TextView) producto.findViewById(R.id.tv_producto_nombre)).getText().toString());

        // Each search of the shop's categories starts from all of them.
        Filter categoria = ((Filterable) categorias.getAdapter()).getFilter();
        categoria.filter("Bebidas");
        esperar(() -> categorias.getAdapter().getItemCount() == 1);
        categoria.filter("Pizzas clásicas");
        esperar(() -> categorias.getAdapter().getItemCount() == 1);
    }

    @Test
    public void optionsAndQuantityPriceTheLineThatGoesToTheCart() {
        Comercio comercio = pizzaNorte();
        Producto producto = producto(comercio, 0, 0);
        LinearLayout opciones = producto.findViewById(R.id.ll_producto_opciones);
        // Adding before any option is chosen leaves the cart untouched, so its count stays 0.
        producto.agregar(null);
        assertEquals(0, VariablesCarrito.CANTIDAD);
        // Option rows 2 and 4 are raised once and twice, then the quantity goes to 2. The button
        // shows the total for both units, Bs 160.0, which also becomes the cart price.
        opciones.getChildAt(2).findViewById(R.id.tv_opcion_mas).performClick();
        opciones.getChildAt(4).findViewById(R.id.tv_opcion_mas).performClick();
        opciones.getChildAt(4).findViewById(R.id.tv_opcion_mas).performClick();
        producto.mas(null);
        assertEquals("Agregar Bs 160.0", ((TextView) producto.findViewById(R.id.bt_producto_agregar)).getText().toString());
        producto.agregar(null);
        assertEquals(2, VariablesCarrito.CANTIDAD);
        assertEquals(160.0, VariablesCarrito.PRECIO, 0);

        Robolectric.buildActivity(Comercio.class).setup();
        // After another shop screen is built and set up, the open shop's cart label reads the
        // static count of 2.
        assertEquals("2", ((TextView) comercio.findViewById(R.id.tv_comercio_ver_cantidad_carrito)).getText().toString());

        // The same product again: its line grows, it is not replaced.
        producto(comercio, 1, 0).agregar(null);
        producto(comercio, 1, 0).agregar(null);
        assertEquals(2, VariablesCarrito.carritoList.get(1).getCantidad());
    }

    @Test
    public void theCartSheetChangesLinesAndEnforcesTheMinimum() {
        Comercio comercio = pizzaNorte();
        // One unit of the first drink goes into the cart. A new shop screen is then set up and
        // shows the cart bar, and confirming below the minimum gives a message ending in the 20 Bs
        // minimum.
        producto(comercio, 1, 0).agregar(null);
        comercio = Robolectric.buildActivity(Comercio.class).setup().get();
        esperar(() -> true);
        assertEquals(View.VISIBLE, comercio.findViewById(R.id.rl_comercio_ver_carrito).getVisibility());
        comercio.findViewById(R.id.bt_carrito_confirmar).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().endsWith("Bs 20.0"));
        aceptarDialogo();

        RecyclerView carrito = comercio.findViewById(R.id.rv_carrito_info);
        // The sheet opens on its lines: the header row takes only its own height.
        assertNotNull(carrito.findViewHolderForAdapterPosition(1));
        // The plus button brings the line to two units totalling 24.0, i.e. 12.0 each. That passes
        // the 20 minimum, so confirming now opens the order confirmation.
        fila(carrito, 1).findViewById(R.id.card_producto_item_positivo).performClick();
        esperar(() -> true);
        assertEquals(24.0, VariablesCarrito.PRECIO, 0);
        assertEquals("Bs 24.0", ((TextView) fila(carrito, 1).findViewById(R.id.card_carrito_info_precio)).getText().toString());
        comercio.findViewById(R.id.bt_carrito_confirmar).performClick();
        siguiente(comercio, ConfirmarPedido.class);

        // Two minus taps take the line from 2 down to 0. The dialog is accepted, and the cart
        // count ends at 0.
        fila(carrito, 1).findViewById(R.id.card_producto_item_negativo).performClick();
        fila(carrito, 1).findViewById(R.id.card_producto_item_negativo).performClick();
        aceptarDialogo();
        assertEquals(0, VariablesCarrito.CANTIDAD);

        producto(comercio, 1, 0).agregar(null);
        // With a line in the cart, back shows a dialog instead of leaving. Vaciar then empties the
        // cart after its own confirmation.
        comercio.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        comercio.findViewById(R.id.tv_carrito_vaciar_carrito).performClick();
        aceptarDialogo();
        assertEquals(0, VariablesCarrito.CANTIDAD);
    }

    @Test
    public void theHeartSharingAndInfoActOnTheShop() throws Exception {
        Comercio comercio = pizzaNorte();
        comercio.comercioFavorito(null);
        // The favourite is checked by polling the backend's category listing until its favourites
        // hold one shop. A failing call counts as not yet.
        esperar(() -> {
            try {
                return Cliente.getClient(backend.baseUrl()).listarCategoriasComercios(new POJO_CategoriaComercioListar(
                        "-17.7833", "-63.1821", 1)).execute().body().getData().getComerciosfavoritos().size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        comercio.compartirLink(null);
        // Sharing starts a chooser, so the shared text is read from the intent wrapped in its
        // EXTRA_INTENT.
        Intent compartir = shadowOf(comercio).getNextStartedActivity();
        assertEquals("https://shop-links.example/link/app/pizza-norte",
                ((Intent) compartir.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        comercio.infoComcercio(null);
        InfoComercioHuawei info = siguiente(comercio, InfoComercioHuawei.class);
        RecyclerView horario = info.findViewById(R.id.rv_horario);
        esperar(() -> horario.getAdapter() != null && horario.getAdapter().getItemCount() == 7);
        // This shop's own week: two shifts on Mondays.
        assertEquals("11:00 - 15:00  18:00 - 23:00  ", ((TextView) fila(horario, 0).findViewById(R.id.tv_card_horario_hora)).getText().toString());
        HuaweiMap[] mapa = new HuaweiMap[1];
        ((MapFragment) info.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> mapa[0] = m);
        esperar(() -> mapa[0] != null);
        // The info map carries exactly one marker, placed at the shop's latitude.
        assertEquals(1, mapa[0].getMarkers().size());
        assertEquals(-17.78, mapa[0].getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void aSharedLinkOpensItsShopAndProduct() {
        clienteConDireccion();
        // The path after /link/app/ names the shop and then the product. The link screen opens
        // that product directly and stores shop id 1.
        Intent enlace = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tienda.example/link/app/pizza-norte/pepperoni"));
        ComercioLink link = Robolectric.buildActivity(ComercioLink.class, enlace).setup().get();
        Producto producto = siguiente(link, Producto.class);
        assertEquals("Pizza Pepperoni", ((TextView) producto.findViewById(R.id.tv_producto_nombre)).getText().toString());
        assertEquals(1, (int) preferencias.getIdComercio());
        // Emptying the cart from the sheet hides the cart button at once.
        producto.agregar(null);
        // onResume is called directly so the link screen refreshes its cart bar after the product
        // screen added a line.
        link.onResume();
        assertEquals(View.VISIBLE, link.findViewById(R.id.rl_comercio_ver_carrito).getVisibility());
        link.findViewById(R.id.tv_carrito_vaciar_carrito).performClick();
        aceptarDialogo();
        assertEquals(View.GONE, link.findViewById(R.id.rl_comercio_ver_carrito).getVisibility());

        // A link without a shop goes to the main menu.
        siguiente(Robolectric.buildActivity(ComercioLink.class).setup().get(), MenuPrincipal.class);

        // The heart and the confirm button wait for the shop, which here never comes.
        producto.agregar(null);
        // With the backend set to fail, the shop never loads. Tapping the heart and confirm still
        // ends at the main menu, and the flag is reset before the next cases.
        backend.setCaido(true);
        ComercioLink sinRespuesta = Robolectric.buildActivity(ComercioLink.class, enlace).setup().get();
        sinRespuesta.comercioFavorito(null);
        sinRespuesta.findViewById(R.id.bt_carrito_confirmar).performClick();
        siguiente(sinRespuesta, MenuPrincipal.class);
        backend.setCaido(false);

        Intent desconocido = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tienda.example/link/app/no-existe"));
        siguiente(Robolectric.buildActivity(ComercioLink.class, desconocido).setup().get(), MenuPrincipal.class);

        // A stored latitude of 0 sends even a valid link to the address screen instead of the
        // shop.
        preferencias.setLat(0);
        siguiente(Robolectric.buildActivity(ComercioLink.class, enlace).setup().get(), UbicacionClienteHuawei.class);
    }
}
