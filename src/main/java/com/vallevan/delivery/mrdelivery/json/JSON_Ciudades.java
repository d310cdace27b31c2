/*
 * One city entry that Gson fills by reflection from id, nombre and codigo_telefonico, read back
 * through getters.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A city of ciudad/listar: its id, name and telephone prefix.
 */
public class JSON_Ciudades {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("nombre")
    @Expose
    private String nombre;

    /**
     * Kept as a String, so leading zeros or a plus sign survive parsing.
     */
    @SerializedName("codigo_telefonico")
    @Expose
    private String codigo_telefonico;

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCodigo_telefonico() {
        return codigo_telefonico;
    }
}
