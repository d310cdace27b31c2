/*
 * Callback receiving a JSON_Productos.FormasPago value through tipoDePago.
 */
package com.vallevan.delivery.mrdelivery.interfaces;

import com.vallevan.delivery.mrdelivery.json.JSON_Productos;

public interface InterfaceTipoDePago {
    public void tipoDePago(JSON_Productos.FormasPago formaPago);
}
