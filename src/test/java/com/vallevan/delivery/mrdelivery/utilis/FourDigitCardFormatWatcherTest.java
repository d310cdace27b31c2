/*
 * Puts the card-number watcher on a real EditText. Mixed dashes and spaces must come back as four
 * groups of four digits, and a three-digit entry must stay unchanged.
 */
package com.vallevan.delivery.mrdelivery.utilis;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FourDigitCardFormatWatcherTest {

    @Test
    public void groupsTheDigitsByFourAndDropsOtherCharacters() {
        EditText numero = new EditText(RuntimeEnvironment.getApplication());
        numero.addTextChangedListener(new FourDigitCardFormatWatcher());
        numero.setText("4111-11111111 1111");
        assertEquals("4111 1111 1111 1111", numero.getText().toString());
        numero.setText("411");
        assertEquals("411", numero.getText().toString());
    }
}
