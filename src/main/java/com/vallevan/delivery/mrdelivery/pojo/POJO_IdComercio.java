/*
 * Wraps a single commerce id, set by the constructor and printed by toString as
 * idcomercio=<value>.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_IdComercio {
    int idcomercio;

    public POJO_IdComercio(int idcomercio) {
        this.idcomercio = idcomercio;
    }

    @Override
    public String toString() {
        return "POJO_IdComercio{" +
                "idcomercio=" + idcomercio +
                '}';
    }
}
