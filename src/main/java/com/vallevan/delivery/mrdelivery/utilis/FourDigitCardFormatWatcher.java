/*
 * After each edit it strips everything but digits and puts a space before every fourth digit, then
 * writes the result back only if it differs.
 */
package com.vallevan.delivery.mrdelivery.utilis;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups a card number by four digits as it is typed: "4111111111111111" reads
 * "4111 1111 1111 1111".
 */
public class FourDigitCardFormatWatcher implements TextWatcher {
    private boolean cambiando;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.replace fires afterTextChanged again, and this flag makes that nested call return at
        // once.
        if (cambiando) {
            return;
        }
        cambiando = true;
        // There is no length cap, so 17 digits end with a group of one.
        String digitos = s.toString().replaceAll("[^0-9]", "");
        StringBuilder agrupado = new StringBuilder();
        for (int i = 0; i < digitos.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                agrupado.append(' ');
            }
            agrupado.append(digitos.charAt(i));
        }
        // Skipping replace when the text already matches avoids a needless second edit.
        if (!agrupado.toString().equals(s.toString())) {
            s.replace(0, s.length(), agrupado);
        }
        cambiando = false;
    }
}
