/*
 * Body for direccion/registrar, filled only through the constructor; Gson writes its six fields,
 * including referencia, under their own names, so renaming a field changes its JSON key.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_RegistrarLugarFavorito {

    String alias;
    String direccion;
    String latitud;
    String longitud;
    int idcliente;
    String referencia;

    public POJO_RegistrarLugarFavorito(String alias, String direccion, String latitud, String longitud, int idcliente,String referencia) {
        this.alias = alias;
        this.direccion = direccion;
        this.latitud = latitud;
        this.longitud = longitud;
        this.idcliente = idcliente;
        this.referencia = referencia;
    }
}
