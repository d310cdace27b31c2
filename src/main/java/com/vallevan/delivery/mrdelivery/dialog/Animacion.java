package com.vallevan.delivery.mrdelivery.dialog;

/**
 * Selects the window theme build() gives the dialog; null uses the default theme.
 */
public enum Animacion {

    /**
     * Used to apply the Pop Animation on the dialog
     */
    POP,

    /**
     * Used to apply the Side Animation on the dialog
     */
    SIDE,

    /**
     * Used to apply the Slide Animation on the dialog
     */
    SLIDE,

}
