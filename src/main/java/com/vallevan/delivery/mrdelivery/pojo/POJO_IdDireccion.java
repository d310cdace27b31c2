/*
 * Wraps a single address id, set by the constructor, with no accessors.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_IdDireccion {

    int iddireccion;

    public POJO_IdDireccion(int iddireccion) {
        this.iddireccion = iddireccion;
    }
}
