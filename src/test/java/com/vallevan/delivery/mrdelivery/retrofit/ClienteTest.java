package com.vallevan.delivery.mrdelivery.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vallevan.delivery.mrdelivery.json.JSON_Ciudades;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClienteTest {

    @Test
    public void parsesTheEnvelopeAndTellsSuccessFromRefusal() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/ciudad/listar", exchange -> {
            byte[] body = ("{\"Codigo\":\"0\",\"Mensaje\":\"ok\",\"Data\":[{\"id\":1,\"nombre\":\"Santa Cruz\","
                    + "\"codigo_telefonico\":\"+591\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            MrDeliveryService service = Cliente.getClient("http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
            Respuesta<List<JSON_Ciudades>> respuesta = service.listarCiudades().execute().body();
            assertTrue(respuesta.respuestaExitosa());
            assertEquals("Santa Cruz", respuesta.getData().get(0).getNombre());
            assertEquals("+591", respuesta.getData().get(0).getCodigo_telefonico());

            respuesta.setCodigo("1");
            assertFalse(respuesta.respuestaExitosa());
        } finally {
            server.stop(0);
        }
    }
}
