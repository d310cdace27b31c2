/*
 * Callback receiving a price as a string plus a fromModifier flag.
 */
package com.vallevan.delivery.mrdelivery.interfaces;

public interface InterfaceProductoBoton {
    public void precio(String precio, boolean fromModifier);
}
