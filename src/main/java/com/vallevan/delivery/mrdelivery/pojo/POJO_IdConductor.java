/*
 * Wraps a single conductor id, set once by the constructor; toString prints that id.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_IdConductor {
    int idconductor;

    public POJO_IdConductor(int idconductor) {
        this.idconductor = idconductor;
    }

    @Override
    public String toString() {
        return "POJO_IdCliente{" +
                "idcliente=" + idconductor +
                '}';
    }
}
