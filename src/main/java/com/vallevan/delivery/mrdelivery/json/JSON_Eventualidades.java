/*
 * Parses a JSON object with two arrays, "vigentes" and "concluidos", into lists of
 * JSON_Categorias.Eventualidade. There are no setters, so a missing key leaves its list null.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSON_Eventualidades {

    @SerializedName("vigentes")
    @Expose
    private List<JSON_Categorias.Eventualidade> vigentes = null;

    @SerializedName("concluidos")
    @Expose
    private List<JSON_Categorias.Eventualidade> concluidos = null;

    public List<JSON_Categorias.Eventualidade> getVigentes() {
        return vigentes;
    }

    public List<JSON_Categorias.Eventualidade> getConcluidos() {
        return concluidos;
    }
}
