/*
 * Holds an identifier and a code, filled either by the two-argument constructor or by the empty
 * constructor followed by the setters; toString prints both.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_OTP_WhatsApp_ {
    String identificador;
    String codigo;

    /**
     * Leaves both fields null until the setters are called.
     */
    public POJO_OTP_WhatsApp_() {
    }

    public POJO_OTP_WhatsApp_(String identificador, String codigo) {
        this.identificador = identificador;
        this.codigo = codigo;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }


    @Override
    public String toString() {
        return "POJO_OTP_WhatsApp_{" +
                "identificador='" + identificador + '\'' +
                ", codigo='" + codigo + '\'' +
                '}';
    }
}
