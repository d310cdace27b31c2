/*
 * Decides which screen the app opens first. It reads the "configuration" node from Firebase
 * Realtime Database once and copies its baseUrl and baseArchivos children into preferences.
 * Whether that read succeeds or is cancelled, verificarClienteEnPedido runs next. When the stored
 * login-screen value is 2, the user id is nonzero and the start type is not 3, the server is asked
 * whether the user has an unfinished order, and a positive answer opens PedidoProceso. Every other
 * outcome goes to irPantalla, which waits 1.5 seconds and then chooses the next screen from the
 * stored state.
 */
package com.vallevan.delivery.mrdelivery.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.login.LoginActivity;
import com.vallevan.delivery.mrdelivery.activity.login.LoginActivityHuawei;
import com.vallevan.delivery.mrdelivery.activity.login.LoginNumero;
import com.vallevan.delivery.mrdelivery.activity.pedido.PedidoProceso;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdCliente;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash extends AppCompatActivity {


    /**
     * Created in onCreate and again in cargarUrl; the callbacks below all read this same field.
     */
    Preferencias preferencias;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Let the window extend beyond the screen bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Applied only on KitKat and newer.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setContentView(R.layout.splash);

        preferencias = new Preferencias(this);

        cargarUrl();
    }

    private void cargarUrl() {
        preferencias = new Preferencias(this);
        FirebaseDatabase.getInstance().getReference("configuracion")
                .addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Only these two keys are copied; other children are ignored, and a
                        // missing key leaves the value already stored in preferences.
                        for (final DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            if (postSnapshot.getKey().equals("baseUrl"))
                                preferencias.setBaseUrl(postSnapshot.getValue(String.class));

                            if (postSnapshot.getKey().equals("baseArchivos"))
                                preferencias.setBaseArchivos(postSnapshot.getValue(String.class));
                        }
                        // Navigation waits for this read so that the order check uses the base URL
                        // just loaded.
                        verificarClienteEnPedido();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // On cancellation the flow goes on with whatever base URL is already
                        // stored.
                        verificarClienteEnPedido();
                    }
                });
    }

    /**
     * Forces the Spanish locale on the app resources, then runs the order check after three
     * seconds.
     */
    private void init() {
        final Configuration configuration = new Configuration();
        configuration.locale = new Locale("es");
        getResources().updateConfiguration(configuration, null);
        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        verificarClienteEnPedido();
                    }
                }, 3000);
    }

    private void verificarClienteEnPedido() {
        // Start type 3 skips the server check and goes straight to navigation.
        if (preferencias.getTipoInicio() != 3) {
            // The check needs a stored user; an id of 0 counts as no user.
            if (preferencias.getPantallaLogin() == 2 && preferencias.getIdUsuario() != 0) {
                POJO_IdCliente cliente = new POJO_IdCliente(preferencias.getIdUsuario());
                System.out.println(cliente.toString());
                System.out.println(preferencias.getBaseUrl() + "pedido/verificarnofinalizados   sdcsdcsdcsdcsdc");
                Cliente.getClient(preferencias.getBaseUrl()).verificarSiEstaConPedido(cliente)
                        .enqueue(new Callback<Respuesta<Integer>>() {
                            @Override
                            public void onResponse(Call<Respuesta<Integer>> call, Response<Respuesta<Integer>> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        Respuesta<Integer> respuesta = response.body();
                                        if (respuesta.respuestaExitosa()) {
                                            // A positive value is taken as an open order id: for
                                            // example, data 57 stores order 57 and opens
                                            // PedidoProceso, while 0 or less falls through to
                                            // normal navigation.
                                            if (respuesta.getData() > 0) {
                                                preferencias.setIdPedido(respuesta.getData());
                                                Intent intent = new Intent(Splash.this, PedidoProceso.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                finish();
                                                // Returning here skips the irPantalla call below, so
                                                // only one screen is started.
                                                return;
                                            }
                                        }
                                    } catch (Exception ex) {

                                    }

                                }
                                // Reached on an HTTP error, a server-level failure, no open order,
                                // or an exception while reading the body; the exception is
                                // ignored.
                                irPantalla();

                            }

                            @Override
                            public void onFailure(Call<Respuesta<Integer>> call, Throwable t) {
                                // A network failure also falls back to normal navigation.
                                irPantalla();
                            }
                        });

            } else {
                irPantalla();
            }
        } else {
            irPantalla();
        }
    }

    private void irPantalla() {
        // The 1.5-second delay keeps the splash visible before the switch.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        final Intent intent;
                        // Value 2 opens the main menu only when both address and reference are
                        // non-empty, and otherwise opens a location screen; 1 opens number login
                        // and 0 opens account login.
                        if (preferencias.getPantallaLogin() == 2) {
                            if (!preferencias.getDireccion().equals("") && !preferencias.getReferencia().equals("")) {
                                intent = new Intent(Splash.this, MenuPrincipal.class);
                            }else{
                                // The location screen and the account login each have two
                                // variants, and the choice depends on whether Google Play services
                                // is available.
                                if (isGMSAvailable()) {
                                    intent = new Intent(Splash.this, UbicacionCliente.class);
                                } else {
                                    intent = new Intent(Splash.this, UbicacionClienteHuawei.class);
                                }
                            }
                        } else if (preferencias.getPantallaLogin() == 1) {
                            intent = new Intent(Splash.this, LoginNumero.class);
                        } else if (preferencias.getPantallaLogin() == 0) {
                            if (isGMSAvailable()) {
                                intent = new Intent(Splash.this, LoginActivity.class);
                            } else {
                                intent = new Intent(Splash.this, LoginActivityHuawei.class);
                            }
                        } else {
                            intent = null;
                        }
                        startActivity(intent);
                        // Fades in the new screen and fades out the splash, which is then finished
                        // so Back does not return to it.
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                }, 1500);
    }

    /**
     * True only for ConnectionResult.SUCCESS; any other code, such as services missing or needing
     * an update, selects the alternative screens.
     */
    private boolean isGMSAvailable() {
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (code == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }
}
