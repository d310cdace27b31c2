/*
 * Wraps a single city id in an object, set once by the constructor and printed by toString.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_IdCiudad {
    int idciudad;

    public POJO_IdCiudad(int idciudad) {
        this.idciudad = idciudad;
    }

    @Override
    public String toString() {
        return "POJO_IdComercio{" +
                "idproducto=" + idciudad +
                '}';
    }
}
