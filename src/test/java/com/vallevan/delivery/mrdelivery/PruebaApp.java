package com.vallevan.delivery.mrdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;
import com.vallevan.delivery.mrdelivery.utilis.VariablesCarrito;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * What every screen test shares: the backend replacement (one per process, back to its seed
 * before each test), the app pointed at it through its own settings, and waiting for the main
 * looper while answers arrive from the network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {
    protected Backend backend;
    protected Preferencias preferencias;
    protected Application app;

    @Before
    public void prepararApp() throws Exception {
        backend = Backend.compartido();
        backend.reiniciar();
        System.setProperty(FirebaseDatabase.URL_PROPERTY, backend.url() + "/firebase");
        app = RuntimeEnvironment.getApplication();
        instalarFirmada(app);
        // The user has granted what the app asks for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        preferencias = new Preferencias(app);
        preferencias.setBaseUrl(backend.baseUrl());
        preferencias.setBaseArchivos(backend.url());
        VariablesCarrito.vaciarCarrito();
    }

    /** An installed app is signed; the login screens read the signature. */
    public static void instalarFirmada(Application app) throws PackageManager.NameNotFoundException {
        PackageInfo paquete = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES
                | PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
        paquete.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(app.getPackageManager()).installPackage(paquete);
    }

    /** A signed-in client of the seed (Ana, Santa Cruz) with a delivery address. */
    protected void clienteConDireccion() {
        preferencias.setPantallaLogin(2);
        preferencias.setTipoSesion(2);
        preferencias.setIdUsuario(1);
        preferencias.setIdCiudad(1);
        preferencias.setIdFacebookGoole("google-ana");
        preferencias.setDireccion("Av. Cañoto 100");
        preferencias.setReferencia("Portón verde");
        preferencias.setLat(-17.7833f);
        preferencias.setLng(-63.1821f);
        preferencias.setMoneda("Bs");
    }

    /** Runs the main looper, with its clock, until the condition holds. */
    protected void esperar(BooleanSupplier condicion) {
        long limite = System.currentTimeMillis() + 15000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > limite)
                fail("The condition did not hold in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the dialog on screen is an alert (RonaldAlertDialog), not a progress dialog shown while a request runs. */
    protected boolean alertaVisible() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        return dialogo != null && dialogo.isShowing() && dialogo.findViewById(R.id.positiveBtn) != null;
    }

    /** Waits for the alert on screen. */
    protected Dialog alerta() {
        esperar(this::alertaVisible);
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the positive button of the alert on screen. */
    protected void aceptarDialogo() {
        alerta().findViewById(R.id.positiveBtn).performClick();
        esperar(() -> true);
    }

    /** The view of a row of a list on screen, once the list has laid it out. */
    protected View fila(RecyclerView lista, int posicion) {
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() > posicion);
        lista.scrollToPosition(posicion);
        esperar(() -> lista.findViewHolderForAdapterPosition(posicion) != null);
        return lista.findViewHolderForAdapterPosition(posicion).itemView;
    }

    /** A row that showed the label, reused for another position of its list, hides it. */
    protected void reciclada(RecyclerView lista, int conEtiqueta, int sinEtiqueta, int etiqueta) {
        fila(lista, conEtiqueta);
        RecyclerView.ViewHolder reciclada = lista.findViewHolderForAdapterPosition(conEtiqueta);
        assertEquals(View.VISIBLE, reciclada.itemView.findViewById(etiqueta).getVisibility());
        ((RecyclerView.Adapter) lista.getAdapter()).bindViewHolder(reciclada, sinEtiqueta);
        assertEquals(View.GONE, reciclada.itemView.findViewById(etiqueta).getVisibility());
        ((RecyclerView.Adapter) lista.getAdapter()).bindViewHolder(reciclada, conEtiqueta);
    }

    protected <T extends Activity> T abrir(Class<T> pantalla) {
        return Robolectric.buildActivity(pantalla).setup().get();
    }

    /** Waits for the screen that the activity starts next, checks it and opens it. */
    protected <T extends Activity> T siguiente(Activity desde, Class<T> esperada) {
        Intent[] intent = new Intent[1];
        esperar(() -> (intent[0] = shadowOf(desde).getNextStartedActivity()) != null);
        assertEquals(esperada.getName(), String.valueOf(intent[0].getComponent() == null ? intent[0] : intent[0].getComponent().getClassName()));
        return Robolectric.buildActivity(esperada, intent[0]).setup().get();
    }
}
