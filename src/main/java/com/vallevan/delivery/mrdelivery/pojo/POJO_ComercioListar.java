/*
 * Carries coordinates, a client id and one city-category id, all set by the constructor.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_ComercioListar {
    String latitud, longitud;
    /**
     * Unlike the search object above, this one holds a single category id rather than a list.
     */
    int idcliente, idcategoriaciudad;

    public POJO_ComercioListar(String latitud, String longitud, int idcliente, int idcategoriaciudad) {
        this.latitud = latitud;
        this.longitud = longitud;
        this.idcliente = idcliente;
        this.idcategoriaciudad = idcategoriaciudad;
    }
}
