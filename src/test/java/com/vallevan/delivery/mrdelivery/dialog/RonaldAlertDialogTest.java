/*
 * Builds a RonaldAlertDialog on a bare Robolectric activity with a red background, blue positive
 * text and a visible icon. It checks that the icon area keeps the red background and the positive
 * button keeps its blue text.
 */
package com.vallevan.delivery.mrdelivery.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import com.vallevan.delivery.mrdelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RonaldAlertDialogTest {

    @Test
    public void theIconBackgroundAndThePositiveTextKeepTheirOwnColours() {
        new RonaldAlertDialog.Builder(Robolectric.setupActivity(Activity.class))
                .setBackgroundColor(Color.RED)
                .setTextColorPositive(Color.BLUE)
                .setIcon(R.drawable.ic_alerta, Icono.Visible)
                .build();
        // The dialog is taken from ShadowDialog, which records dialogs when they are shown, so
        // build() must show it.
        Dialog alerta = ShadowDialog.getLatestDialog();
        assertEquals(Color.RED, ((ColorDrawable) alerta.findViewById(R.id.background).getBackground()).getColor());
        assertEquals(Color.BLUE, ((Button) alerta.findViewById(R.id.positiveBtn)).getCurrentTextColor());
    }
}
