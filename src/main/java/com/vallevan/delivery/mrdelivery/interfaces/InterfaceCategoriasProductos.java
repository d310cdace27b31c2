/*
 * Callback taking a category name through filtrarCategoria.
 */
package com.vallevan.delivery.mrdelivery.interfaces;

public interface InterfaceCategoriasProductos {
    public void filtrarCategoria(String categoria);
}
