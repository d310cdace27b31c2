/*
 * Gson fills the five read-only fields of one saved card from the response's keys. Every field is
 * a reference type, so a key absent from the JSON makes its getter return null.
 */
package com.vallevan.delivery.mrdelivery.json.tarjeta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved card of the client (GET tarjeta).
 */
public class JSON_Tarjetas {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("nombre")
    @Expose
    private String nombre;

    /**
     * The number and the expiry are kept as the server's strings; no parsing or formatting happens
     * here.
     */
    @SerializedName("numero")
    @Expose
    private String numero;

    @SerializedName("expiracion")
    @Expose
    private String expiracion;

    @SerializedName("tipo")
    @Expose
    private String tipo;

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNumero() {
        return numero;
    }

    public String getExpiracion() {
        return expiracion;
    }

    public String getTipo() {
        return tipo;
    }
}
