/*
 * Body for cliente/existe; Gson sends token and email under those names.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_VerificarClienteExiste {
    String token;
    String email;

    public POJO_VerificarClienteExiste(String token, String email) {
        this.token = token;
        this.email = email;
    }
}
