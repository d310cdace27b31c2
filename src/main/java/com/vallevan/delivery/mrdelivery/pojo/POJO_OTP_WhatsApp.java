/*
 * Holds a phone number and a type string; the constructor takes the phone first.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_OTP_WhatsApp {
    String tipo;
    String celular;

    public POJO_OTP_WhatsApp(String celular, String tipo) {
        this.tipo = tipo;
        this.celular = celular;
    }
}
