/*
 * Keeps the shopping cart in static state shared by all callers: a list of cart products plus
 * running totals of units and price. insertarProducto, actualizarCantidadEnProducto and
 * eliminarProducto change the list, finding products by codigo through existeProducto. Each then
 * calls actualizarCantidadPrecio, which rebuilds both totals from the list and writes them, with
 * the shipping label, to Comercio's static views, or to ComercioLink's when the Comercio update
 * throws. Instance methods are reached through getInstance, whose first call also fixes the
 * currency text moneda.
 */
package com.vallevan.delivery.mrdelivery.utilis;

import android.app.Activity;
import android.view.View;

import com.vallevan.delivery.mrdelivery.activity.comercio.Comercio;
import com.vallevan.delivery.mrdelivery.activity.comercio.ComercioLink;

import java.util.ArrayList;
import java.util.List;

public class VariablesCarrito extends Activity {

    /**
     * Created lazily by getInstance and then returned to every caller.
     */
    public static VariablesCarrito instance = null;

    /**
     * Static, so every caller reads and edits the same cart; vaciarCarrito replaces it with a new
     * list instead of clearing it.
     */
    public static List<ProductoCarrito> carritoList = new ArrayList<>();
    public static String EMPRESAS = "";
    /**
     * CANTIDAD and PRECIO are derived: actualizarCantidadPrecio recomputes both from carritoList
     * on each change, overwriting any value set elsewhere.
     */
    public static int CANTIDAD = 0;
    public static double PRECIO = 0.0;
    /**
     * Currency text written next to amounts in the labels; set only by the first getInstance call.
     */
    public static String moneda;
    public static Activity activity = null;

    public void insertarProducto (ProductoCarrito producto) {
        // A quantity of 0 goes through only for a product already in the cart, which it removes.
        if (producto.cantidad > 0 || existeProducto(producto.getCodigo()) < carritoList.size()) {
            // Index of the stored entry, or size + 2 when the codigo is not in the cart.
            int existe = existeProducto(producto.getCodigo());
            if (existe > carritoList.size()) {
                // New entry: the passed object itself is stored in the list.
                carritoList.add(producto);
                System.out.println(producto.getPrecioProducto () + " ascascasc");
                System.out.println(producto.getPrecio() + " ascascasc");
            } else {
                if (producto.getCantidad() == 0) {
                    carritoList.remove(existe);
                } else {
                    // Existing entry: only cantidad, precio and aclaracion are copied; the stored
                    // object keeps its other fields, including its option lists.
                    carritoList.get(existe).setCantidad(producto.getCantidad());
                    carritoList.get(existe).setPrecio(producto.getPrecio());
                    carritoList.get(existe).setAclaracion(producto.getAclaracion());
                }
            }
             actualizarCantidadPrecio();
        }
    }

    public void actualizarCantidadEnProducto (String codigo, int cantidad) {
        // The codigo must already be in the cart; otherwise position is size + 2 and get throws
        // IndexOutOfBoundsException.
        int position = existeProducto(codigo);
        // precio stays the unit price (options included); the row and the total multiply it.
        carritoList.get(position).setCantidad(cantidad);
        actualizarCantidadPrecio();
    }

    public void eliminarProducto (String idProducto) {

        for (int i = 0; i < carritoList.size(); i++) {
            if (carritoList.get(i).getCodigo().equals(idProducto)) {
                carritoList.remove(i);
            }
        }
        actualizarCantidadPrecio();

    }

    public static void vaciarCarrito() {
        // With a new empty list the totals and labels are reset directly here rather than through
        // actualizarCantidadPrecio.
        carritoList = new ArrayList<>();
        CANTIDAD = 0;
        EMPRESAS = "";
        PRECIO = 0.0;
        // Any exception from Comercio's views, such as when they are not set, is swallowed, so the
        // cart still empties.
        try {
            Comercio.total.setText(moneda + " 0");
            Comercio.cantidad.setText(CANTIDAD + "");
            Comercio.carritoInfo.clear();
            Comercio.rl_carrito.setVisibility(View.GONE);
            Comercio.ll_mensaje.setVisibility(View.VISIBLE);
        } catch (Exception e) {}
    }

    public static void actualizarCantidadPrecio() {
        // Totals start from zero on every call, so they always reflect the current list.
        PRECIO = 0.0;
        CANTIDAD = 0;
        for (int i = 0; i < carritoList.size(); i ++) {
            CANTIDAD += carritoList.get(i).getCantidad();
            // Base and option prices both count once per unit. Example: 5.0 × 2 plus one option at
            // 1.5 gives 13.0.
            PRECIO += carritoList.get(i).getPrecioProducto () * carritoList.get(i).getCantidad();
            for (int j = 0; j < carritoList.get(i).getListObligatoriosExtra().size(); j ++) {
                for (int q = 0; q < carritoList.get(i).getListObligatoriosExtra().get(j).getOpciones().size(); q ++) {
                    // Options with zero quantity add nothing; a chosen option adds price × its
                    // quantity × product quantity, so an option taken twice at 1.5 on 2 units adds
                    // 6.0.
                    if (carritoList.get(i).getListObligatoriosExtra().get(j).getOpciones().get(q).getCantidad() > 0) {
                        PRECIO += (carritoList.get(i).getListObligatoriosExtra().get(j).getOpciones().get(q).getPrecio() * carritoList.get(i).getListObligatoriosExtra().get(j).getOpciones().get(q).getCantidad() * carritoList.get(i).getCantidad());
                    }
                }
            }
            System.out.println(carritoList.get(i).getPrecioProducto () + "  " + carritoList.get(i).getCantidad() + " ascascasc");
        }
        System.out.println(PRECIO + " ascascasc");
        // Rounded to two decimals once, after all sums.
        PRECIO = round(PRECIO, 2);
        try {

            // Shipping label: at or above the promo minimum the discount applies, e.g. precio 5.0
            // minus descuento 2.0 shows "3.0" plus moneda, while 3.0 minus 3.0 reaches 0 and shows
            // "Envío gratis"; below the minimum the full price shows.
            if (VariablesCarrito.PRECIO >= PasoDeParametros.modelComercio.getMonto_minimo_promo()) {
                if ((PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio()) <= 0) {
                    Comercio.bs_tv_precio.setText("Envío gratis");
                } else {
                    Comercio.bs_tv_precio.setText((PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio()) + " " + moneda);
                }
            } else {
                Comercio.bs_tv_precio.setText(moneda + " " + PasoDeParametros.modelComercio.getPrecio());
            }

        } catch (Exception e) {

            // Same label on ComercioLink's view, reached when the Comercio update throws.
            if (VariablesCarrito.PRECIO >= PasoDeParametros.modelComercio.getMonto_minimo_promo()) {
                if ((PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio()) <= 0) {
                    ComercioLink.bs_tv_precio.setText("Envío gratis");
                } else {
                    ComercioLink.bs_tv_precio.setText((PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio()) + " " + moneda);
                }
            } else {
                ComercioLink.bs_tv_precio.setText(moneda + " " + PasoDeParametros.modelComercio.getPrecio());
            }

        }
        // Each group of views tries Comercio first and falls back to ComercioLink on any
        // exception.
        try {
            Comercio.total.setText(moneda + " " + PRECIO);
        } catch (Exception e) {
            ComercioLink.total.setText(moneda + " " + PRECIO);
        }
        try {
            Comercio.precio.setText(moneda + " " + PRECIO);
            Comercio.cantidad.setText(CANTIDAD + "");
        } catch (Exception e) {
            ComercioLink.precio.setText(moneda + " " + PRECIO);
            ComercioLink.cantidad.setText(CANTIDAD + "");
        }

        try {
            // The empty-cart message shows only when no units remain.
            if (CANTIDAD == 0) {
                Comercio.ll_mensaje.setVisibility(View.VISIBLE);
            } else {
                Comercio.ll_mensaje.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if (CANTIDAD == 0) {
                ComercioLink.ll_mensaje.setVisibility(View.VISIBLE);
            } else {
                ComercioLink.ll_mensaje.setVisibility(View.GONE);
            }
        }

    }

    // Devuelve la posicion del producto, o un indice mayor al tamaño de la lista si no existe
    private int existeProducto (String codigo) {
        // Returning size + 2 keeps the not-found value above size, which callers test with > size
        // and < size; the first entry with a matching codigo wins.
        int res = carritoList.size() + 2;
        for (int i = 0; i < carritoList.size(); i++) {
            if (carritoList.get(i).getCodigo().equals(codigo)) {
                return i;
            }
        }
        return res;
    }

    /**
     * Synchronized so concurrent first calls create one instance; m is used only on that first
     * call and ignored afterwards.
     */
    public static synchronized VariablesCarrito getInstance(String m){
        if(instance==null){
            instance = new VariablesCarrito();
            moneda = m;
        }
        return instance;
    }

    /**
     * Scales by 10^places, rounds to the nearest long and scales back: 13.006 with places 2
     * becomes 1300.6, then 1301, then 13.01. Negative places throw IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

}
