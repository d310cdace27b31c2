/*
 * Tests three client-side pieces on the PruebaApp harness: the filter codes of AdapterComercios,
 * the show-all and online-only views of AdapterFormaDePago, and the running totals of
 * VariablesCarrito. The filter test runs one code at a time and reads back the adapter's private
 * items list. The cart test works on static state of VariablesCarrito and opens the Comercio
 * screen before touching the cart.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.vallevan.delivery.mrdelivery.PruebaApp;
import com.vallevan.delivery.mrdelivery.activity.comercio.Comercio;
import com.vallevan.delivery.mrdelivery.json.JSON_Comercios;
import com.vallevan.delivery.mrdelivery.json.JSON_Productos;
import com.vallevan.delivery.mrdelivery.utilis.ModelComercio;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.ProductoCarrito;
import com.vallevan.delivery.mrdelivery.utilis.VariablesCarrito;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarritoYFiltrosTest extends PruebaApp {

    /**
     * Android's Filter computes on a worker thread and delivers its result through the main
     * looper. The looper is drained, the worker given 50 ms, and the looper drained again before
     * items is read, so that the previous code's list is not read instead.
     */
    private List<String> filtrar(AdapterComercios adapter, String codigo) throws Exception {
        adapter.getFilter().filter(codigo);
        ShadowLooper.idleMainLooper();
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        esperar(() -> true);
        List<String> nombres = new ArrayList<>();
        // items is private, so reflection reads it; renaming that field breaks this helper at run
        // time, not at compile time.
        java.lang.reflect.Field items = AdapterComercios.class.getDeclaredField("items");
        items.setAccessible(true);
        for (Object c : (List<?>) items.get(adapter))
            nombres.add(((JSON_Comercios.Comercio) c).getNombre());
        return nombres;
    }

    @Test
    public void theFilterCodesOfTheCategoryScreen() throws Exception {
        // Each shop stands out in a different field. Only A has con_tarjeta 1; only B has nuevo 1,
        // a discount and precio 0; A and Bar share Pizzas. The precio values 10, 0 and 5 order
        // them B, Bar, A, as bc expects.
        JSON_Comercios datos = new Gson().fromJson("{\"comercios\":["
                + "{\"nombre\":\"A\",\"descripcioncategoriacomercio\":\"Pizzas\",\"precio\":10,\"con_tarjeta\":1,\"nuevo\":0,\"porcentaje_descuento\":0},"
                + "{\"nombre\":\"B\",\"descripcioncategoriacomercio\":\"Tacos\",\"precio\":0,\"con_tarjeta\":0,\"nuevo\":1,\"porcentaje_descuento\":15},"
                + "{\"nombre\":\"Bar\",\"descripcioncategoriacomercio\":\"Pizzas\",\"precio\":5,\"con_tarjeta\":0,\"nuevo\":0,\"porcentaje_descuento\":0}]}",
                JSON_Comercios.class);
        AdapterComercios adapter = new AdapterComercios(app, datos.getComercios(), 400);
        assertEquals(List.of("A"), filtrar(adapter, "bb1"));
        assertEquals(List.of("B", "Bar", "A"), filtrar(adapter, "bc"));
        assertEquals(List.of("B"), filtrar(adapter, "bd1"));
        assertEquals(List.of("B"), filtrar(adapter, "be"));
        assertEquals(List.of("A", "Bar"), filtrar(adapter, "bapizzas"));
        assertEquals(List.of("Bar"), filtrar(adapter, "bar"));
        // The empty code must give back all three in input order after bc reordered them, so
        // filtering starts from the full list each time, not from the last result.
        assertEquals(List.of("A", "B", "Bar"), filtrar(adapter, ""));
    }

    @Test
    public void thePaymentMethodsComeBackAfterClearingAndTheOnlineOnesShowAlone() {
        JSON_Productos.FormasPago[] formas = new Gson().fromJson("[{\"id\":1,\"nombre\":\"Efectivo\",\"is_pasarela\":0},"
                + "{\"id\":2,\"nombre\":\"Tarjeta\",\"is_pasarela\":1}]", JSON_Productos.FormasPago[].class);
        AdapterFormaDePago adapter = new AdapterFormaDePago(app, new ArrayList<>(List.of(formas)), forma -> { });
        // After clear, listarTodosLosMetodosDePago must show both methods again, so the adapter
        // keeps the full list apart from what it shows.
        adapter.clear();
        adapter.listarTodosLosMetodosDePago();
        assertEquals(2, adapter.getItemCount());
        // Only Tarjeta has is_pasarela 1, so one item remains, and its id 2 must be saved in the
        // preferences.
        adapter.visualizarPagosEnlinea();
        assertEquals(1, adapter.getItemCount());
        assertEquals(2, preferencias.getIdFormaPagoLinea());
    }

    @Test
    public void theCartCountsOptionsPerUnitAndEmpties() {
        PasoDeParametros.modelComercio = new ModelComercio(1, 30, 10.0, 20.0, "Pizza Norte", "", 15, 0, 0, "",
                "0", "0", false, "", "", 0, "abierto", 0, "", 100.0, 10.0);
        clienteConDireccion();
        // The cart writes its totals into the shop screen, which is on screen whenever it changes.
        abrir(Comercio.class);
        VariablesCarrito carrito = VariablesCarrito.getInstance("Bs");
        JSON_Productos.Opcione queso = new JSON_Productos.Opcione(121, "Queso", 5.0, 2);
        List<JSON_Productos.Obligatoriosextra> extras = Collections.singletonList(
                new JSON_Productos.Obligatoriosextra(12, "Extras", 2, Collections.singletonList(queso)));
        // Queso at 5.0 twice on a 50.0 base gives the unit price 60.0. With 2 Napolitanas and 1
        // Gaseosa, CANTIDAD is 3 and PRECIO is 60 × 2 + 12 = 132.
        carrito.insertarProducto(new ProductoCarrito("Napolitana", "101-121x2", 60.0, 2, "", 101, "", extras, 50.0, "Queso x2"));
        carrito.insertarProducto(new ProductoCarrito("Gaseosa", "104", 12.0, 1, "", 104, "", new ArrayList<>(), 12.0, ""));
        assertEquals(3, VariablesCarrito.CANTIDAD);
        assertEquals(132.0, VariablesCarrito.PRECIO, 0);

        // Changing the quantity keeps the unit price at 60.0 and makes PRECIO 60 × 3 + 12 = 192.
        carrito.actualizarCantidadEnProducto("101-121x2", 3);
        assertEquals(60.0, VariablesCarrito.carritoList.get(0).getPrecio(), 0);
        assertEquals(192.0, VariablesCarrito.PRECIO, 0);

        // Inserting key 104 again adds no line, and PRECIO becomes 180 + 12 × 2 = 204. The line
        // now holds 2 units, not 1 + 2.
        carrito.insertarProducto(new ProductoCarrito("Gaseosa", "104", 12.0, 2, "fría", 104, "", new ArrayList<>(), 12.0, ""));
        assertEquals(2, VariablesCarrito.carritoList.size());
        assertEquals(204.0, VariablesCarrito.PRECIO, 0);

        // Removing key 104 leaves only the Napolitana: 60 × 3 = 180.
        carrito.eliminarProducto("104");
        assertEquals(180.0, VariablesCarrito.PRECIO, 0);
        VariablesCarrito.vaciarCarrito();
        assertEquals(0, VariablesCarrito.CANTIDAD);
        assertEquals(0.0, VariablesCarrito.PRECIO, 0);
    }
}
