/*
 * Body for the BCP confirm-payment and QR-check calls, carrying the order id under the key id.
 */
package com.vallevan.delivery.mrdelivery.pojo.bcp;

public class POJO_Bcp_Verficar {

    int id;
    String otp;

    /**
     * otp stays null, so Gson omits it.
     */
    public POJO_Bcp_Verficar(int pedido_id) {
        this.id = pedido_id;
    }

    public POJO_Bcp_Verficar(int pedido_id, String otp) {
        this.id = pedido_id;
        this.otp = otp;
    }

    @Override
    public String toString() {
        return "POJO_Bcp_Verficar{" +
                "id=" + id +
                ", otp='" + otp + '\'' +
                '}';
    }
}
