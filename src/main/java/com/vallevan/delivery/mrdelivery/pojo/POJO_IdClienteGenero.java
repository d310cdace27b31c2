/*
 * Pairs a client id with a gender string, both set by the constructor.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_IdClienteGenero {
    int idcliente;
    String genero;

    public POJO_IdClienteGenero(int idcliente, String genero) {
        this.idcliente = idcliente;
        this.genero = genero;
    }

    @Override
    public String toString() {
        return "POJO_IdCliente{" +
                "idcliente=" + idcliente +
                '}';
    }
}
