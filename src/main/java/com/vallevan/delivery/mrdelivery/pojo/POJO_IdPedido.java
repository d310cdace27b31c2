/*
 * Wraps a single order id, set by the constructor, with no accessors.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_IdPedido {
    int idpedido;

    public POJO_IdPedido(int idpedido) {
        this.idpedido = idpedido;
    }
}
