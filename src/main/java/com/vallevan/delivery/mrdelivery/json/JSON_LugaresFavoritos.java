/*
 * One saved address that Gson fills from six keys: an id, an alias, the address text, a reference
 * note and a latitude/longitude pair. It offers getters only, with no setters.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved place of the client (direccion/listar).
 */
public class JSON_LugaresFavoritos {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("alias")
    @Expose
    private String alias;

    @SerializedName("direccion")
    @Expose
    private String direccion;

    @SerializedName("referencia")
    @Expose
    private String referencia;

    /**
     * Coordinates stay strings and are null if their key is missing; parse them before numeric
     * use.
     */
    @SerializedName("latitud")
    @Expose
    private String latitud;

    @SerializedName("longitud")
    @Expose
    private String longitud;

    public Integer getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getLatitud() {
        return latitud;
    }

    public String getLongitud() {
        return longitud;
    }
}
