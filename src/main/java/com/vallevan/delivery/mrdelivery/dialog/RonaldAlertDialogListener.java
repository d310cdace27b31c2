/*
 * Callback that RonaldAlertDialog runs when a button is clicked, before dismissing.
 */
package com.vallevan.delivery.mrdelivery.dialog;

public interface RonaldAlertDialogListener {
    public void OnClick();
}
