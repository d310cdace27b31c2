/*
 * Pairs a commerce id with a client id in one object, set by the constructor, with no setters or
 * getters.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_AgregarFavoritoComercio {
    int idcomercio, idcliente;

    public POJO_AgregarFavoritoComercio(int idcomercio, int idcliente) {
        this.idcomercio = idcomercio;
        this.idcliente = idcliente;
    }
}
