/*
 * Body for cliente/movil that registers a device token and OS value for a customer; Gson sends all
 * four fields under their own names.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_RegistroDispositivo {

    int idcliente;
    String token;
    String so;
    int version;

    public POJO_RegistroDispositivo(int idcliente, String token, String so, int version) {
        this.idcliente = idcliente;
        this.token = token;
        this.so = so;
        this.version = version;
    }

    /**
     * Log text only; version is not printed.
     */
    @Override
    public String toString() {
        return "POJO_RegistroDispositivo{" +
                "iddireccion='" + idcliente + '\'' +
                ", token='" + token + '\'' +
                ", so='" + so + '\'' +
                '}';
    }
}
