package com.vallevan.delivery.mrdelivery.json.bcp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of apicliente/bcp/prepara-pago: the pending payment's id and the bank's message.
 */
public class JSON_PrepararPagoBcp {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("mensaje")
    @Expose
    private String mensaje;

    public Integer getId() {
        return id;
    }

    public String getMensaje() {
        return mensaje;
    }
}
