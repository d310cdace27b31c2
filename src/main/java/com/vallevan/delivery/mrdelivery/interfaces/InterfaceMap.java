/*
 * Callback receiving a JSON_LugaresFavoritos entry through ubicacion.
 */
package com.vallevan.delivery.mrdelivery.interfaces;

import com.vallevan.delivery.mrdelivery.json.JSON_LugaresFavoritos;

public interface InterfaceMap {
    public void ubicacion(JSON_LugaresFavoritos item);
}
