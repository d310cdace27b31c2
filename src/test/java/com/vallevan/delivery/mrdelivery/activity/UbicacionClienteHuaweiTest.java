/*
 * Tests the client-location screen against a simulated device fix, the test geocoder shadow and
 * the test backend. Setup signs in a client whose reference is empty, simulates a fix at -17.79,
 * -63.18, opens the screen and waits for its map. The tests then drag the map and read back the
 * geocoded address, confirm or skip the save dialog, and select, delete or choose saved places.
 * Afterwards they check preferences and the backend's count of saved places for client 1.
 */
package com.vallevan.delivery.mrdelivery.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapFragment;
import com.huawei.hms.maps.model.LatLng;
import com.vallevan.delivery.mrdelivery.GeocoderDePrueba;
import com.vallevan.delivery.mrdelivery.PruebaApp;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdCliente;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(shadows = GeocoderDePrueba.class)
public class UbicacionClienteHuaweiTest extends PruebaApp {
    /**
     * Screen and map are set again before each test, and the map field is filled only after
     * getMapAsync has called back.
     */
    UbicacionClienteHuawei pantalla;
    HuaweiMap mapa;

    @Before
    public void abrirPantalla() {
        clienteConDireccion();
        preferencias.setReferencia("");
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(-17.79);
        aqui.setLongitude(-63.18);
        aqui.setTime(System.currentTimeMillis());
        // The fix is simulated before the screen opens, and the first camera assertion expects
        // exactly this point as the map's centre.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(aqui);
        pantalla = abrir(UbicacionClienteHuawei.class);
        // A one-element array lets the callback store the map, since a lambda can only capture
        // effectively final locals. esperar then polls until it is set.
        HuaweiMap[] listo = new HuaweiMap[1];
        ((MapFragment) pantalla.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> listo[0] = m);
        esperar(() -> listo[0] != null);
        mapa = listo[0];
    }

    /**
     * Counts the favourite places the backend holds for client id 1. The tests start from two, so
     * three means one was added and one means one was deleted.
     */
    private int lugaresGuardados() throws Exception {
        return Cliente.getClient(backend.baseUrl()).listarLugaresFavoritos(new POJO_IdCliente(1)).execute().body().getData().size();
    }

    @Test
    public void theMapShowsItsCentreAndMyLocationMovesTheCamera() {
        assertEquals(new LatLng(-17.79, -63.18), mapa.getCameraPosition().target);
        // Moving the centre makes the address label show the test geocoder's text for the new
        // point, with three decimals, e.g. -17.781, -63.183 becomes "Calle -17.781 -63.183".
        mapa.performDrag(new LatLng(-17.781, -63.183));
        TextView direccion = pantalla.findViewById(R.id.tv_mapa_ubicacion_direccion);
        assertEquals("Calle -17.781 -63.183", direccion.getText().toString());
        pantalla.findViewById(R.id.fb_ubicacion_cliente_ubicacion).performClick();
        esperar(() -> true);
        assertEquals(new LatLng(-17.79, -63.18), mapa.getCameraPosition().target);
    }

    @Test
    public void confirmingRegistersThePlaceAndOpensTheMenuWithIt() throws Exception {
        mapa.performDrag(new LatLng(-17.781, -63.183));
        pantalla.findViewById(R.id.detalleLugar_elegir).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.et_agregarUbicacion_nombre)).setText("Gimnasio");
        ((EditText) dialogo.findViewById(R.id.et_agregarUbicacion_referencia)).setText("Frente a la plaza");
        // Saving with a name and reference registers the place, so the backend goes from two
        // places to three. It also stores address, reference and latitude in preferences before
        // the menu opens.
        dialogo.findViewById(R.id.bt_agregarUbicacion_guardar).performClick();
        siguiente(pantalla, MenuPrincipal.class);
        assertEquals("Calle -17.781 -63.183", preferencias.getDireccion());
        assertEquals("Frente a la plaza", preferencias.getReferencia());
        assertEquals(-17.781, preferencias.getLat(), 1e-4);
        assertEquals(3, lugaresGuardados());
    }

    @Test
    public void skippingStoresThePlaceWithoutRegisteringIt() throws Exception {
        mapa.performDrag(new LatLng(-17.781, -63.183));
        pantalla.findViewById(R.id.detalleLugar_elegir).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.et_agregarUbicacion_referencia)).setText("Casa azul");
        // Skipping keeps the typed reference in preferences but registers nothing, so the backend
        // still holds its two places.
        dialogo.findViewById(R.id.bt_agregarUbicacion_omitir).performClick();
        siguiente(pantalla, MenuPrincipal.class);
        assertEquals("Casa azul", preferencias.getReferencia());
        assertEquals(2, lugaresGuardados());
    }

    @Test
    public void savedPlacesAreSelectedChosenAndDeleted() throws Exception {
        RecyclerView lugares = pantalla.findViewById(R.id.rv_lugaresFavoritos);
        assertEquals(2, lugares.getAdapter().getItemCount());
        // Selecting row 1 moves the camera to that saved place's coordinates without choosing it
        // as the address.
        fila(lugares, 1).findViewById(R.id.iv_selecionar).performClick();
        assertEquals(new LatLng(-17.786, -63.18), mapa.getCameraPosition().target);

        // Deleting needs the confirmation dialog, and both the list and the backend then drop from
        // two places to one.
        fila(lugares, 0).findViewById(R.id.card_lugar_favorito_eliminar).performClick();
        aceptarDialogo();
        esperar(() -> lugares.getAdapter().getItemCount() == 1);
        assertEquals(1, lugaresGuardados());

        // Tapping the remaining row and confirming chooses it, copying its stored address and
        // reference into preferences before the menu opens.
        fila(lugares, 0).performClick();
        aceptarDialogo();
        siguiente(pantalla, MenuPrincipal.class);
        assertEquals("Calle Junín 20", preferencias.getDireccion());
        assertEquals("Piso 3", preferencias.getReferencia());
    }
}
