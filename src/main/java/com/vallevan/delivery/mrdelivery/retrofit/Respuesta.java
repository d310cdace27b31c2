/*
 * Generic envelope that each MrDeliveryService call decodes into: Gson fills the public fields
 * Codigo, FechaHora, Mensaje and Data from JSON keys with the same capitalized names, and Data is
 * typed by T.
 */
package com.vallevan.delivery.mrdelivery.retrofit;

public class Respuesta<T> {
    public String Codigo;

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public String getFechaHora() {
        return FechaHora;
    }

    public void setFechaHora(String fechaHora) {
        FechaHora = fechaHora;
    }

    public String getMensaje() {
        return Mensaje;
    }

    public void setMensaje(String mensaje) {
        Mensaje = mensaje;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public String FechaHora;
    public String Mensaje;
    public T Data;

    /**
     * True only when Codigo is "0"; "1" or any other code gives false, and a null Codigo throws
     * NullPointerException.
     */
    public boolean respuestaExitosa() {
        if (Codigo.equals("0")) {
            return true;
        }else if(Codigo.equals("1")){
            return false;
        }else {
            return false;
        }
    }
}
