package com.vallevan.delivery.mrdelivery.json.bcp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of apicliente/bcp/generar-qr: the pending payment's id, its QR image in Base64 and the amount.
 */
public class JSON_Bcp_Qr_Generar {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("qr")
    @Expose
    private String qr;

    @SerializedName("monto")
    @Expose
    private double monto;

    public Integer getId() {
        return id;
    }

    public String getQr() {
        return qr;
    }

    public double getMonto() {
        return monto;
    }
}
