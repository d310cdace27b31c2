/*
 * Builds a dialog of two NumberPickers, month 1-12 and a year range starting at the current year,
 * both starting at today. Aceptar hands the choice to the listener set through setListener, and
 * Cancelar only closes the dialog. If no listener was set before the press, the choice is dropped.
 */
package com.vallevan.delivery.mrdelivery.utilis;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Picks a card's expiry month and year. The listener's onDateSet gets the four-digit year as its
 * second argument, the month (1-12) as its third and the four-digit year again as its fourth.
 */
public class MonthYearPickerDialog extends DialogFragment {
    private DatePickerDialog.OnDateSetListener listener;

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar hoy = Calendar.getInstance();
        final NumberPicker mes = new NumberPicker(getActivity());
        mes.setMinValue(1);
        mes.setMaxValue(12);
        // Calendar months are 0-based, so +1 fits the picker's 1-12 range: in March, MONTH is 2
        // and the picker shows 3.
        mes.setValue(hoy.get(Calendar.MONTH) + 1);
        final NumberPicker anio = new NumberPicker(getActivity());
        int anioActual = hoy.get(Calendar.YEAR);
        anio.setMinValue(anioActual);
        // For a current year Y the choices are Y through Y+20, which is 21 values.
        anio.setMaxValue(anioActual + 20);
        anio.setValue(anioActual);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.addView(mes);
        layout.addView(anio);
        return new AlertDialog.Builder(getActivity())
                .setTitle("Fecha de vencimiento")
                .setView(layout)
                .setPositiveButton("Aceptar", (dialog, which) -> {
                    if (listener != null) {
                        // The view argument is null, so a listener must use only the numbers.
                        listener.onDateSet(null, anio.getValue(), mes.getValue(), anio.getValue());
                    }
                })
                .setNegativeButton("Cancelar", (dialog, which) -> dialog.dismiss())
                .create();
    }
}
