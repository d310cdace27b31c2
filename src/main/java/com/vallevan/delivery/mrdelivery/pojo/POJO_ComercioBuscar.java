/*
 * Groups a client id, coordinates, a name and a list of city-category ids into one object set by
 * the constructor.
 */
package com.vallevan.delivery.mrdelivery.pojo;

import java.util.List;

public class POJO_ComercioBuscar {

    int idcliente;
    String latitud, longitud, nombre;
    /**
     * The list reference is stored as given, so it may be null or shared with the caller.
     */
    List<Integer> idscategoriaciudad;

    public POJO_ComercioBuscar(int idcliente, String latitud, String longitud, String nombre, List<Integer> idscategoriaciudad) {
        this.idcliente = idcliente;
        this.latitud = latitud;
        this.longitud = longitud;
        this.nombre = nombre;
        this.idscategoriaciudad = idscategoriaciudad;
    }
}
