/*
 * Holds a client id with a country code and a phone number, all set by the constructor.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_IdClienteCelular {
    int idcliente;
    String codigopais;
    String telefono;

    public POJO_IdClienteCelular(int idcliente, String codigopais, String telefono) {
        this.idcliente = idcliente;
        this.codigopais = codigopais;
        this.telefono = telefono;
    }

    @Override
    public String toString() {
        return "POJO_IdCliente{" +
                "idcliente=" + idcliente +
                '}';
    }
}
