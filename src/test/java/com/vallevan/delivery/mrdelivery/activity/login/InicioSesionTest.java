package com.vallevan.delivery.mrdelivery.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.huawei.hms.support.account.result.AuthAccount;
import com.vallevan.delivery.mrdelivery.PruebaApp;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.Splash;
import com.vallevan.delivery.mrdelivery.activity.UbicacionClienteHuawei;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class InicioSesionTest extends PruebaApp {

    /** Picks the second city of the HUAWEI ID spinner and answers the sign-in with that account. */
    private LoginActivityHuawei ingresarConHuaweiId(String unionId, String email) {
        LoginActivityHuawei login = abrir(LoginActivityHuawei.class);
        Spinner ciudades = login.findViewById(R.id.sp_ciudades);
        esperar(() -> ciudades.getAdapter() != null && ciudades.getAdapter().getCount() == 2);
        ciudades.setSelection(1);
        ShadowActivity.IntentForResult[] pedido = new ShadowActivity.IntentForResult[1];
        esperar(() -> (pedido[0] = shadowOf(login).getNextStartedActivityForResult()) != null);
        // Robolectric may report the spinner's choice more than once: only the sign-in matters.
        shadowOf(login).clearNextStartedActivities();
        while (shadowOf(login).getNextStartedActivityForResult() != null) ;
        Intent cuenta = new Intent().putExtra(AuthAccount.EXTRA_UNION_ID, unionId).putExtra(AuthAccount.EXTRA_EMAIL, email)
                .putExtra(AuthAccount.EXTRA_DISPLAY_NAME, "Cliente").putExtra(AuthAccount.EXTRA_ID_TOKEN, "token");
        shadowOf(login).receiveResult(pedido[0].intent, Activity.RESULT_OK, cuenta);
        return login;
    }

    @Test
    public void aKnownClientGetsItsProfileAndGoesToTheAddress() {
        LoginActivityHuawei login = ingresarConHuaweiId("huawei-ana", "ana@correo.example");
        siguiente(login, UbicacionClienteHuawei.class);
        assertEquals(2, (int) preferencias.getPantallaLogin());
        assertEquals(1, preferencias.getIdUsuario());
        assertEquals(2, preferencias.getIdCiudad());
        assertEquals("1234567", preferencias.getciNit());
        assertEquals(2, preferencias.getGenero());
    }

    @Test
    public void aNewClientChecksItsNumberAndIsRegistered() {
        LoginNumero numero = siguiente(ingresarConHuaweiId("huawei-nuevo", "nuevo@correo.example"), LoginNumero.class);
        assertEquals(1, (int) preferencias.getPantallaLogin());
        ((EditText) numero.findViewById(R.id.et_login_numero_celular)).setText("70012345");
        numero.findViewById(R.id.bt_login_numero_enviar).performClick();
        esperar(() -> numero.findViewById(R.id.ll_login_numero_codigo).getVisibility() == View.VISIBLE);
        EditText codigo = numero.findViewById(R.id.et_login_numero_codigo);
        codigo.setText(backend.ultimoCodigo().equals("0000") ? "1111" : "0000");
        numero.findViewById(R.id.bt_login_numero_verificar).performClick();
        esperar(() -> codigo.getError() != null);
        assertEquals("El código ingresado no es correcto", codigo.getError().toString());
        assertNull(shadowOf(numero).getNextStartedActivity());

        codigo.setText(backend.ultimoCodigo());
        numero.findViewById(R.id.bt_login_numero_verificar).performClick();
        siguiente(numero, UbicacionClienteHuawei.class);
        assertEquals(2, (int) preferencias.getPantallaLogin());
        assertNotEquals(0, preferencias.getIdUsuario());
        assertEquals("70012345", preferencias.getTelefono());
        // The next start goes on to the address, not back to sign-in.
        siguiente(abrir(Splash.class), UbicacionClienteHuawei.class);
    }

    @Test
    public void aGuestGoesToTheAddressAndTheTermsOpenTheirPage() {
        LoginActivityHuawei login = abrir(LoginActivityHuawei.class);
        login.terminos(null);
        Intent terminos = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terminos.getAction());
        assertEquals("http://tienda.example/politicas.html", terminos.getDataString());
        login.inivitado(null);
        siguiente(login, UbicacionClienteHuawei.class);
        assertEquals(3, preferencias.getTipoInicio());
        assertEquals(2, (int) preferencias.getPantallaLogin());
    }

    @Test
    public void theGoogleScreenStartedDirectlyListsTheCitiesAndStartsGoogleSignIn() {
        LoginActivity login = abrir(LoginActivity.class);
        Spinner ciudades = login.findViewById(R.id.sp_ciudades);
        esperar(() -> ciudades.getAdapter() != null && ciudades.getAdapter().getCount() == 2);
        ciudades.setSelection(1);
        ShadowActivity.IntentForResult[] pedido = new ShadowActivity.IntentForResult[1];
        esperar(() -> (pedido[0] = shadowOf(login).getNextStartedActivityForResult()) != null);
        assertEquals(200, pedido[0].requestCode);
        assertEquals(2, preferencias.getIdCiudad());
    }
}
