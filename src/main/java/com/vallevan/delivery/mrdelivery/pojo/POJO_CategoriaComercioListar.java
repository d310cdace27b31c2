/*
 * Bundles a latitude, longitude and client id into one object set by the constructor, with a
 * toString that prints all three.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_CategoriaComercioListar {
    /**
     * Coordinates are kept as strings, so no numeric parsing or range check happens here.
     */
    String latitud, longitud;
    int idcliente;

    public POJO_CategoriaComercioListar(String latitud, String longitud, int idcliente) {
        this.latitud = latitud;
        this.longitud = longitud;
        this.idcliente = idcliente;
    }


    @Override
    public String toString() {
        return "POJO_CategoriaComercioListar{" +
                "latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                ", idcliente=" + idcliente +
                '}';
    }
}
