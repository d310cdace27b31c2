/*
 * Pairs a client id with a birth date kept as a string, with no format check.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_IdClienteFechaNac {
    int idcliente;
    String fechanacimiento;

    public POJO_IdClienteFechaNac(int idcliente, String fechanacimiento) {
        this.idcliente = idcliente;
        this.fechanacimiento = fechanacimiento;
    }

    @Override
    public String toString() {
        return "POJO_IdCliente{" +
                "idcliente=" + idcliente +
                '}';
    }
}
