/*
 * Holds one JSON object with iddia, nombre, a Boolean diaactual and a "turnos" array. Each array
 * element is parsed into a Turno with two text fields, horainicio and horafin. Times stay as
 * strings with no format check, so any ordering or comparison is up to the caller.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSON_Horarios {


    public JSON_Horarios(){

    }

    @SerializedName("iddia")
    @Expose
    private Integer iddia;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    /**
     * Boxed Boolean that is null when absent, so if (h.getDiaactual()) throws NullPointerException
     * in that case.
     */
    @SerializedName("diaactual")
    @Expose
    private Boolean diaactual;
    /**
     * Null when the key is missing, and an empty list for an empty JSON array, so callers should
     * handle both cases before iterating.
     */
    @SerializedName("turnos")
    @Expose
    private List<Turno> turnos = null;

    public Integer getIddia() {
        return iddia;
    }

    public void setIddia(Integer iddia) {
        this.iddia = iddia;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Boolean getDiaactual() {
        return diaactual;
    }

    public void setDiaactual(Boolean diaactual) {
        this.diaactual = diaactual;
    }

    public List<Turno> getTurnos() {
        return turnos;
    }

    public void setTurnos(List<Turno> turnos) {
        this.turnos = turnos;
    }

    /**
     * Non-static inner class, so creating one in code requires an existing JSON_Horarios, as in
     * horario.new Turno().
     */
    public class Turno {
        @SerializedName("horainicio")
        @Expose
        private String horainicio;
        @SerializedName("horafin")
        @Expose
        private String horafin;

        public String getHorainicio() {
            return horainicio;
        }

        public void setHorainicio(String horainicio) {
            this.horainicio = horainicio;
        }

        public String getHorafin() {
            return horafin;
        }

        public void setHorafin(String horafin) {
            this.horafin = horafin;
        }

    }
}
