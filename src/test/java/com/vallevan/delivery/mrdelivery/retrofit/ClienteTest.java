/*
 * Runs the app's Retrofit client against the shared loopback Backend and checks that the Respuesta
 * envelope parses both ways. The city list succeeds, and a code check fails with the server's own
 * message.
 */
package com.vallevan.delivery.mrdelivery.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallevan.delivery.mrdelivery.json.JSON_Ciudades;
import com.vallevan.delivery.mrdelivery.pojo.POJO_OTP_WhatsApp_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ClienteTest {

    @Test
    public void parsesTheEnvelopeAndTellsSuccessFromRefusal() throws Exception {
        // compartido gives one server per process, because the client keeps the first base URL it
        // is given.
        MrDeliveryService service = Cliente.getClient(Backend.compartido().baseUrl());

        Respuesta<List<JSON_Ciudades>> ciudades = service.listarCiudades().execute().body();
        assertTrue(ciudades.respuestaExitosa());
        // Position 0 is no city: the sign-in spinners take it as no choice.
        assertEquals("Santa Cruz", ciudades.getData().get(1).getNombre());
        assertEquals("+591", ciudades.getData().get(1).getCodigo_telefonico());

        // The backend numbers its codes from 1001 upward, so identifier 0 has none and
        // verificarCodigo answers Codigo 1.
        Respuesta<String> refusal = service.verificarCodigo(new POJO_OTP_WhatsApp_("0", "0000")).execute().body();
        assertFalse(refusal.respuestaExitosa());
        assertEquals("El código ingresado no es correcto", refusal.getMensaje());
    }
}
