package com.vallevan.delivery.mrdelivery.json.tarjeta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of POST tarjeta: the id of the card created.
 */
public class JSON_TarjetaCreada {

    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }
}
