/*
 * Holds one parsed JSON object: a Boolean "verificacion", four decimal amounts, and two time
 * strings. The time strings come from the snake_case keys tiempo_min and tiempo_max and land in
 * camel-case fields. Every field is boxed, so any key the response omits reads back as null, and
 * unboxing such a getter into a double or boolean throws NullPointerException. toString renders
 * all seven values on one line.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_EnvioTarifa {

    /**
     * An explicit no-argument constructor, which Gson can use to create the instance before it
     * sets the fields by reflection.
     */
    public JSON_EnvioTarifa() {

    }

    @SerializedName("verificacion")
    @Expose
    private Boolean verificacion;
    @SerializedName("distancia")
    @Expose
    private Double distancia;
    @SerializedName("tarifa")
    @Expose
    private Double tarifa;
    @SerializedName("comision")
    @Expose
    private Double comision;
    @SerializedName("factor")
    @Expose
    private Double factor;
    /**
     * The JSON key differs from the field name, so the field can be renamed safely but the
     * annotation value must keep matching the server key.
     */
    @SerializedName("tiempo_min")
    @Expose
    private String tiempoMin;
    @SerializedName("tiempo_max")
    @Expose
    private String tiempoMax;

    public Boolean getVerificacion() {
        return verificacion;
    }

    public void setVerificacion(Boolean verificacion) {
        this.verificacion = verificacion;
    }

    public Double getDistancia() {
        return distancia;
    }

    public void setDistancia(Double distancia) {
        this.distancia = distancia;
    }

    public Double getTarifa() {
        return tarifa;
    }

    public void setTarifa(Double tarifa) {
        this.tarifa = tarifa;
    }

    public Double getComision() {
        return comision;
    }

    public void setComision(Double comision) {
        this.comision = comision;
    }

    public Double getFactor() {
        return factor;
    }

    public void setFactor(Double factor) {
        this.factor = factor;
    }

    public String getTiempoMin() {
        return tiempoMin;
    }

    public void setTiempoMin(String tiempoMin) {
        this.tiempoMin = tiempoMin;
    }

    public String getTiempoMax() {
        return tiempoMax;
    }

    public void setTiempoMax(String tiempoMax) {
        this.tiempoMax = tiempoMax;
    }

    @Override
    public String toString() {
        // Null fields print as null, and time strings are wrapped in single quotes: tiempoMin "15"
        // prints tiempoMin='15', while a missing one prints tiempoMin='null'.
        return "JSON_EnvioTarifa{" +
                "verificacion=" + verificacion +
                ", distancia=" + distancia +
                ", tarifa=" + tarifa +
                ", comision=" + comision +
                ", factor=" + factor +
                ", tiempoMin='" + tiempoMin + '\'' +
                ", tiempoMax='" + tiempoMax + '\'' +
                '}';
    }
}
