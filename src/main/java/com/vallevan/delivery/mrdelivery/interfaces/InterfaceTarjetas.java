/*
 * Callback with a single no-argument onBackpress method.
 */
package com.vallevan.delivery.mrdelivery.interfaces;

public interface InterfaceTarjetas {
    public void onBackpress();
}
