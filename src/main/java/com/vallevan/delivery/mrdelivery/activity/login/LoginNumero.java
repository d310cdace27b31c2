/*
 * Checks the client's phone number with a one-time code sent by WhatsApp, then registers the
 * client and moves on to the address screen. solicitarCodigo stores the number and sends the
 * country code plus the number to the server. On success it keeps the returned identifier in
 * Preferencias and shows the code row. verificarCodigo sends that identifier with the typed code,
 * and only a successful answer runs registrar. registrar builds the sign-in request from data that
 * Preferencias already holds, so the three steps must run in this order because each one reads
 * what the one before it stored.
 */
package com.vallevan.delivery.mrdelivery.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.UbicacionCliente;
import com.vallevan.delivery.mrdelivery.activity.UbicacionClienteHuawei;
import com.vallevan.delivery.mrdelivery.json.JSON_Login;
import com.vallevan.delivery.mrdelivery.pojo.POJO_LoginFacebook;
import com.vallevan.delivery.mrdelivery.pojo.POJO_LoginGmail;
import com.vallevan.delivery.mrdelivery.pojo.POJO_OTP_WhatsApp;
import com.vallevan.delivery.mrdelivery.pojo.POJO_OTP_WhatsApp_;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The second step of sign-in ("sesion" 1): the client's phone number is checked with a code sent
 * by WhatsApp, then the client is registered with the provider's data that the first step stored
 * (Facebook for tipoSesion 1, otherwise the Google/HUAWEI ID form) and goes on to the address.
 */
public class LoginNumero extends AppCompatActivity {
    Preferencias preferencias;
    EditText et_celular, et_codigo;
    LinearLayout ll_codigo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferencias is created before super.onCreate because the theme has to be chosen before
        // the activity builds its views; a theme set after setContentView would not apply to this
        // layout.
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro"))
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_numero);
        TextView tv_codigo_pais = findViewById(R.id.tv_login_numero_codigo_pais);
        // The country code is shown beside the field and is later put in front of the typed
        // number, so the user types only the local part.
        tv_codigo_pais.setText(preferencias.getCodTelefono());
        et_celular = findViewById(R.id.et_login_numero_celular);
        et_codigo = findViewById(R.id.et_login_numero_codigo);
        ll_codigo = findViewById(R.id.ll_login_numero_codigo);
    }

    /**
     * The trimmed entry needs at least 7 characters. A shorter one only marks the field with an
     * error and sends nothing.
     */
    public void solicitarCodigo(View view) {
        String celular = et_celular.getText().toString().trim();
        if (celular.length() < 7) {
            et_celular.setError("Ingresar celular");
            return;
        }
        // The number is stored before the request because registrar reads it back later. It stays
        // stored even if the request then fails.
        preferencias.setCelular(celular);
        // The full number is the country code joined directly to the local part. For example,
        // "591" and "7123456" are sent as "5917123456" with the channel "whatsapp".
        Cliente.getClient(preferencias.getBaseUrl())
                .solicitarCodigo(new POJO_OTP_WhatsApp(preferencias.getCodTelefono() + celular, "whatsapp"))
                .enqueue(new Callback<Respuesta<Integer>>() {
                    @Override
                    public void onResponse(@NonNull Call<Respuesta<Integer>> call, @NonNull Response<Respuesta<Integer>> response) {
                        if (!response.isSuccessful()) {
                            msj("Error Intente nuevamente");
                            return;
                        }
                        // The server's message is shown whether the request was accepted or
                        // refused.
                        msj(response.body().getMensaje());
                        if (response.body().respuestaExitosa()) {
                            // The integer data is kept as text, and verificarCodigo sends it back
                            // so the server knows which code is being checked.
                            preferencias.setIdentificador("" + response.body().getData());
                            // The code row becomes visible only after the server reports that a
                            // code was sent.
                            ll_codigo.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Respuesta<Integer>> call, @NonNull Throwable t) {
                        msj("Error, activa tus datos o una red wifi");
                    }
                });
    }

    /**
     * The code is not checked for length here. Even an empty code is sent, and a refusal is shown
     * both on the field and as a toast.
     */
    public void verificarCodigo(View view) {
        Cliente.getClient(preferencias.getBaseUrl())
                .verificarCodigo(new POJO_OTP_WhatsApp_(preferencias.getIdentificador(), et_codigo.getText().toString().trim()))
                .enqueue(new Callback<Respuesta<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<Respuesta<String>> call, @NonNull Response<Respuesta<String>> response) {
                        if (!response.isSuccessful()) {
                            msj("Error Intente nuevamente");
                        } else if (response.body().respuestaExitosa()) {
                            // Registration runs only after the server accepts the code.
                            registrar();
                        } else {
                            et_codigo.setError(response.body().getMensaje());
                            msj(response.body().getMensaje());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Respuesta<String>> call, @NonNull Throwable t) {
                        msj("Error, activa tus datos o una red wifi");
                    }
                });
    }

    private void registrar() {
        // The number stored by solicitarCodigo is sent as an int.
        int telefono = Integer.parseInt(preferencias.getcelular());
        Call<Respuesta<JSON_Login>> call;
        // A tipoInicio of 1 selects the Facebook endpoint, and any other value selects the Gmail
        // one. Both get the same seven fields read from Preferencias.
        if (preferencias.getTipoInicio() == 1) {
            call = Cliente.getClient(preferencias.getBaseUrl()).loginFacebook(new POJO_LoginFacebook(preferencias.getnombres(),
                    preferencias.getCorreo(), telefono, preferencias.getIdFacebookGoole(), preferencias.getImagen(),
                    preferencias.getIdCiudad(), preferencias.getCodTelefono()));
        } else {
            call = Cliente.getClient(preferencias.getBaseUrl()).loginGmail(new POJO_LoginGmail(preferencias.getnombres(),
                    preferencias.getCorreo(), telefono, preferencias.getIdFacebookGoole(), preferencias.getImagen(),
                    preferencias.getIdCiudad(), preferencias.getCodTelefono()));
        }
        call.enqueue(new Callback<Respuesta<JSON_Login>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<JSON_Login>> call, @NonNull Response<Respuesta<JSON_Login>> response) {
                if (!response.isSuccessful()) {
                    msj("Error Intente nuevamente");
                } else if (response.body().respuestaExitosa()) {
                    // On success the server's user id, the verified phone and a login screen state
                    // of 2 are saved before leaving this screen.
                    preferencias.setIdUsuario(response.body().getData().getId());
                    preferencias.setTelefono(preferencias.getcelular());
                    preferencias.setPantallaLogin(2);
                    // Devices that report Google Play services get UbicacionCliente; all others
                    // get UbicacionClienteHuawei.
                    Intent intent = new Intent(LoginNumero.this, isGMSAvailable() ? UbicacionCliente.class : UbicacionClienteHuawei.class);
                    // NEW_TASK together with CLEAR_TASK removes the login screens from the back
                    // stack, so Back does not return to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    msj(response.body().getMensaje());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Respuesta<JSON_Login>> call, @NonNull Throwable t) {
                msj("Error, activa tus datos o una red wifi");
            }
        });
    }

    private void msj(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * This is true only when Play services report SUCCESS. A missing, disabled or outdated install
     * counts as unavailable.
     */
    private boolean isGMSAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }
}
