/*
 * Wraps a single client id, set once by the constructor and printed by toString as
 * idcliente=<value>.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_IdCliente {
    int idcliente;

    public POJO_IdCliente(int idcliente) {
        this.idcliente = idcliente;
    }

    @Override
    public String toString() {
        return "POJO_IdCliente{" +
                "idcliente=" + idcliente +
                '}';
    }
}
