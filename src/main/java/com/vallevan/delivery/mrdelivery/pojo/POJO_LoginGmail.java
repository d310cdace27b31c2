/*
 * Holds the same sign-in fields as the Facebook variant, with a Gmail id in place of the Facebook
 * id, all set by the constructor.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_LoginGmail {
    String codigopais, nombre, email, idgmail, perfil;
    int telefono, idciudad;

    /**
     * Parameter order matches the Facebook variant, even though the fields here are declared with
     * codigopais first.
     */
    public POJO_LoginGmail(String nombre, String email, int telefono, String idgmail, String perfil, int idciudad, String codigopais) {
        this.codigopais = codigopais;
        this.nombre = nombre;
        this.email = email;
        this.telefono = telefono;
        this.idgmail = idgmail;
        this.perfil = perfil;
        this.idciudad = idciudad;

    }

}
