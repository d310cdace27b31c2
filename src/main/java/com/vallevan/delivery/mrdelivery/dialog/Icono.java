package com.vallevan.delivery.mrdelivery.dialog;

/**
 * Any value other than Visible, including null, hides both the icon and its background.
 */
public enum Icono {
    /**
     * Used to set the icon visibilty to VISIBLE
     */
    Visible,

    /**
     * Used to set the icon and its background visibilty to GONE
     */
    Gone,

}
