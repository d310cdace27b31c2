/*
 * Holds the profile data for a Facebook sign-in: name, email, phone, Facebook id, profile string,
 * city id and country code, all set by the constructor.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_LoginFacebook {
    String nombre, email, idfacebook, perfil, codigopais;
    /**
     * telefono is an int, so it holds at most 2147483647 and cannot keep leading zeros.
     */
    int telefono, idciudad;

    public POJO_LoginFacebook(String nombre, String email, int telefono, String idfacebook, String perfil, int idciudad, String codigopais) {
        this.nombre = nombre;
        this.email = email;
        this.telefono = telefono;
        this.idfacebook = idfacebook;
        this.perfil = perfil;
        this.idciudad = idciudad;
        this.codigopais = codigopais;
    }
}
