/*
 * Holds a card id together with a client id and an auth id, all set by the constructor.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_EliminarTarjeta {
    String auth_id;
    int cliente_id;
    int tarjeta_id;

    /**
     * The constructor takes cliente_id first and auth_id second, not the field order.
     */
    public POJO_EliminarTarjeta(int cliente_id, String auth_id, int tarjeta_id) {
        this.auth_id = auth_id;
        this.cliente_id = cliente_id;
        this.tarjeta_id = tarjeta_id;
    }
}
