/*
 * Wraps one int, which Gson sends under the JSON key id.
 */
package com.vallevan.delivery.mrdelivery.pojo.bcp;

public class POJO_Bcp_Qr_Verficar {
    int id;

    public POJO_Bcp_Qr_Verficar(int id) {
        this.id = id;
    }
}
