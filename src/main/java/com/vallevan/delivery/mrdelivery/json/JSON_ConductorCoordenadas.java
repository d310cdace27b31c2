/*
 * Maps a two-field response of latitude and longitude strings; nothing here parses them, so null
 * or non-numeric text reaches whoever converts them.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of conductor/obtenerubicacion: the driver's last position.
 */
public class JSON_ConductorCoordenadas {

    @SerializedName("latitud")
    @Expose
    private String latitud;

    @SerializedName("longitud")
    @Expose
    private String longitud;

    public String getLatitud() {
        return latitud;
    }

    public String getLongitud() {
        return longitud;
    }
}
