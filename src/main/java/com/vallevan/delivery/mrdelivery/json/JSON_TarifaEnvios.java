/*
 * Gson fills the two fields from the JSON keys "id" and "nombre". There are no setters, so values
 * come only from deserialization, and a missing key leaves its field null.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A payment method for courier sends (envio/formas-pago).
 */
public class JSON_TarifaEnvios {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("nombre")
    @Expose
    private String nombre;

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }
}
