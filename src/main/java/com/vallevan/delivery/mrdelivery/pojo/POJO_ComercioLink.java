/*
 * Holds a client id, coordinates and two link strings, one for a commerce and one for a product,
 * all set by the constructor and rendered by toString.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_ComercioLink {
    int idCliente;
    String latitud;
    String longitud;
    String comercio_link;
    String producto_link;

    public POJO_ComercioLink(int idCliente, String latitud, String longitud, String comercio_link, String producto_link) {
        this.idCliente = idCliente;
        this.latitud = latitud;
        this.longitud = longitud;
        this.comercio_link = comercio_link;
        this.producto_link = producto_link;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null field prints as the text null
        // inside them, e.g. producto_link='null'.
        return "POJO_ComercioLink{" +
                "idCliente=" + idCliente +
                ", latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                ", comercio_link='" + comercio_link + '\'' +
                ", producto_link='" + producto_link + '\'' +
                '}';
    }
}
