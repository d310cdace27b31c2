/*
 * Drives the login screens from start to finish under Robolectric. Each test opens a screen and
 * picks a city in a spinner. It then answers the sign-in activity that this choice starts with a
 * built result, and checks which screen follows and what preferencias now holds. elegirCiudad must
 * run before any result is delivered, because it returns the exact request that receiveResult has
 * to answer. The tests cover Huawei, Google and Facebook sign-in, the guest path, and the
 * phone-number check for a client the backend does not know.
 */
package com.vallevan.delivery.mrdelivery.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.huawei.hms.support.account.result.AuthAccount;
import com.vallevan.delivery.mrdelivery.PruebaApp;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.Splash;
import com.vallevan.delivery.mrdelivery.activity.UbicacionClienteHuawei;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

public class InicioSesionTest extends PruebaApp {

    /**
     * Picks the first city (Santa Cruz: position 0 is "Elige tu ciudad") in the spinner and
     * answers the sign-in that it starts.
     */
    private ShadowActivity.IntentForResult elegirCiudad(Activity login, int spinner) {
        Spinner ciudades = login.findViewById(spinner);
        // Waits for the placeholder plus two cities. Without this wait, setSelection(1) could run
        // against a list that has not loaded yet.
        esperar(() -> ciudades.getAdapter() != null && ciudades.getAdapter().getCount() == 3);
        assertEquals("Elige tu ciudad", ciudades.getAdapter().getItem(0));
        // Selecting a real city is the step that launches the sign-in request captured below.
        ciudades.setSelection(1);
        // A one-slot array lets the lambda keep the request it polls for, because a lambda cannot
        // assign a local variable. The wait ends as soon as an activity started for a result shows
        // up.
        ShadowActivity.IntentForResult[] pedido = new ShadowActivity.IntentForResult[1];
        esperar(() -> (pedido[0] = shadowOf(login).getNextStartedActivityForResult()) != null);
        // Robolectric may report the spinner's choice more than once: only the sign-in matters.
        shadowOf(login).clearNextStartedActivities();
        while (shadowOf(login).getNextStartedActivityForResult() != null) ;
        // The chosen position is already saved as city id 1 before any sign-in result arrives.
        assertEquals(1, preferencias.getIdCiudad());
        return pedido[0];
    }

    /**
     * The union id decides which client the backend finds. The extras mirror the account fields
     * that a Huawei sign-in returns: union id, email, display name and ID token.
     */
    private LoginActivityHuawei ingresarConHuaweiId(String unionId, String email) {
        LoginActivityHuawei login = abrir(LoginActivityHuawei.class);
        ShadowActivity.IntentForResult pedido = elegirCiudad(login, R.id.sp_ciudades);
        Intent cuenta = new Intent().putExtra(AuthAccount.EXTRA_UNION_ID, unionId).putExtra(AuthAccount.EXTRA_EMAIL, email)
                .putExtra(AuthAccount.EXTRA_DISPLAY_NAME, "Cliente").putExtra(AuthAccount.EXTRA_ID_TOKEN, "token");
        // The result is delivered against the very intent elegirCiudad captured, so it reaches the
        // request that was actually sent, with RESULT_OK.
        shadowOf(login).receiveResult(pedido.intent, Activity.RESULT_OK, cuenta);
        return login;
    }

    @Test
    public void aKnownClientGetsItsProfileAndGoesToTheAddress() {
        // A union id the backend knows is a returning client. The number check is skipped, the
        // login step becomes 2, and the stored profile (user id 1, its ci/nit and gender value 2)
        // is copied into preferencias.
        LoginActivityHuawei login = ingresarConHuaweiId("huawei-ana", "ana@correo.example");
        siguiente(login, UbicacionClienteHuawei.class);
        assertEquals(2, (int) preferencias.getPantallaLogin());
        assertEquals(1, preferencias.getIdUsuario());
        assertEquals("1234567", preferencias.getciNit());
        assertEquals(2, preferencias.getGenero());
    }

    @Test
    public void aNewClientChecksItsNumberAndIsRegistered() {
        // An unknown union id leads to LoginNumero and leaves the login step at 1 until the number
        // is confirmed.
        LoginNumero numero = siguiente(ingresarConHuaweiId("huawei-nuevo", "nuevo@correo.example"), LoginNumero.class);
        assertEquals(1, (int) preferencias.getPantallaLogin());
        EditText celular = numero.findViewById(R.id.et_login_numero_celular);
        // Digits only: the number is parsed as an integer once the code is verified.
        assertEquals(InputType.TYPE_CLASS_NUMBER, celular.getInputType());
        celular.setText("70012345");
        numero.findViewById(R.id.bt_login_numero_enviar).performClick();
        esperar(() -> numero.findViewById(R.id.ll_login_numero_codigo).getVisibility() == View.VISIBLE);
        EditText codigo = numero.findViewById(R.id.et_login_numero_codigo);
        // Types a code that always differs from the one just issued: 1111 if the last code is
        // 0000, otherwise 0000. The wrong-code path is therefore always taken first.
        codigo.setText(backend.ultimoCodigo().equals("0000") ? "1111" : "0000");
        numero.findViewById(R.id.bt_login_numero_verificar).performClick();
        esperar(() -> codigo.getError() != null);
        assertEquals("El código ingresado no es correcto", codigo.getError().toString());
        // A rejected code must not move on to any screen.
        assertNull(shadowOf(numero).getNextStartedActivity());

        // Retyping the issued code completes registration: the step becomes 2, a new user id is
        // set and the typed phone is kept as text.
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
        // terminos opens the policy page through a plain ACTION_VIEW intent rather than a screen
        // of the app.
        login.terminos(null);
        Intent terminos = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terminos.getAction());
        assertEquals("http://tienda.example/politicas.html", terminos.getDataString());
        // The guest path skips sign-in entirely and records tipoInicio 3 with login step 2.
        login.inivitado(null);
        siguiente(login, UbicacionClienteHuawei.class);
        assertEquals(3, preferencias.getTipoInicio());
        assertEquals(2, (int) preferencias.getPantallaLogin());
    }

    @Test
    public void theGoogleScreenStartedDirectlyListsTheCitiesAndStartsGoogleSignIn() {
        // With activity checks on, Robolectric throws when a started intent resolves to no
        // declared activity. The test therefore also proves the Google sign-in activity is
        // declared, and that the request carries code 200.
        shadowOf(app).checkActivities(true);
        LoginActivity login = abrir(LoginActivity.class);
        ShadowActivity.IntentForResult pedido = elegirCiudad(login, R.id.sp_ciudades);
        assertEquals(200, pedido.requestCode);
        assertEquals(SignInHubActivity.class.getName(), pedido.intent.getComponent().getClassName());
    }

    /**
     * A Facebook token as the login screen returns it, for an account without a profile photo;
     * its token is the ID token the sign-in stand-ins read.
     */
    private static AccessToken tokenFacebook(LoginClient.Request solicitud, String usuario) {
        // Builds three dot-separated parts with the claims as unpadded base64url in the middle.
        // sub carries the same user id that is passed to AccessToken.
        String claims = "{\"sub\":\"" + usuario + "\",\"name\":\"Bruno\"}";
        String jwt = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".firma";
        // The application id and permissions are copied from the request so the token matches the
        // request it answers; the optional fields stay null.
        return new AccessToken(jwt, solicitud.getApplicationId(), usuario, solicitud.getPermissions(), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
    }

    @Test
    public void facebookSignInOnEitherScreenOpensFacebookAndFindsTheKnownClient() {
        // Both screens share the Facebook flow. Resetting the user id to 0 on each pass makes the
        // final check prove that this pass stored id 2, not the previous one.
        for (Class<? extends Activity> pantalla : Arrays.asList(LoginActivityHuawei.class, LoginActivity.class)) {
            preferencias.setIdUsuario(0);
            Activity login = abrir(pantalla);
            ShadowActivity.IntentForResult pedido = elegirCiudad(login, R.id.sp_ciudadesFacebook);
            assertEquals(FacebookActivity.class.getName(), pedido.intent.getComponent().getClassName());
            // The Facebook request travels in a bundle under REQUEST_KEY. Reading it back lets the
            // result be built for that same request.
            LoginClient.Request solicitud = pedido.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
            Intent resultado = new Intent().putExtra(LoginFragment.RESULT_KEY,
                    LoginClient.Result.createTokenResult(solicitud, tokenFacebook(solicitud, "facebook-bruno")));
            shadowOf(login).receiveResult(pedido.intent, Activity.RESULT_OK, resultado);
            siguiente(login, UbicacionClienteHuawei.class);
            // The Facebook client is user 2, and tipoInicio 1 records this kind of sign-in.
            assertEquals(2, preferencias.getIdUsuario());
            assertEquals(1, preferencias.getTipoInicio());
        }
    }
}
