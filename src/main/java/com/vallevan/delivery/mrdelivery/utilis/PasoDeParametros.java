package com.vallevan.delivery.mrdelivery.utilis;

import com.vallevan.delivery.mrdelivery.json.JSON_EstadosPedido;
import com.vallevan.delivery.mrdelivery.json.JSON_Productos;

import java.util.List;

/**
 * What one screen hands to the next, kept in static fields for the life of the process.
 */
public class PasoDeParametros {
    /** The shop being shown; set by whoever opens Comercio. */
    public static ModelComercio modelComercio;
    /** The product that Producto shows. */
    public static JSON_Productos.Producto producto;
    /** False when the shop is closed: its products can be seen but not ordered. */
    public static boolean agregarCarrito;
    /** The shop's payment methods, for the checkout. */
    public static List<JSON_Productos.FormasPago> listFormasDePago;
    /** The ids of the city's categories, which BuscarComercio searches within. */
    public static List<Integer> listCategorias;
    /** The last state read of the order in progress, for its map. */
    public static JSON_EstadosPedido json_estadosPedido;
    /** True when an order in progress was opened from the main menu's order list. */
    public static boolean direccionesListaMenu;
}
