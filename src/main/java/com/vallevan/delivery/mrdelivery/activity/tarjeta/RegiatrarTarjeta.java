/*
 * Card registration form. iniciar prefills the email, attaches FourDigitCardFormatWatcher to the
 * card number, and makes the expiry field open a month-year picker. guardar runs validar, which
 * stops at the first empty or too-short field, and only then crearTarjeta. crearTarjeta shows a
 * progress dialog, posts a POJO_CrearTarjeta built from the form and stored preferences, and
 * dismisses the dialog when the response or failure arrives. A server-accepted card closes the
 * screen with a toast; a network failure offers a full-screen retry that sends the current form
 * again.
 */
package com.vallevan.delivery.mrdelivery.activity.tarjeta;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.json.tarjeta.JSON_TarjetaCreada;
import com.vallevan.delivery.mrdelivery.pojo.POJO_CrearTarjeta;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.FourDigitCardFormatWatcher;
import com.vallevan.delivery.mrdelivery.utilis.MonthYearPickerDialog;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegiatrarTarjeta extends AppCompatActivity {
    Preferencias preferencias;
    EditText nombre;
    EditText apellido;
    EditText correo;
    EditText nroTarjeta;
    EditText fechaVen;
    EditText cvc;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        // Any stored theme other than "Claro" gives the dark theme; setTheme precedes
        // super.onCreate so the layout inflates with it.
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiatrar_tarjeta);
        iniciar();
    }

    private void iniciar() {
        correo = findViewById(R.id.et_tarjeta_correo);
        // An empty stored email leaves the field as the layout defines it; any other value is
        // copied in for the user to edit.
        if (!preferencias.getCorreo().equals("")){
            correo.setText(preferencias.getCorreo());
        }
        nombre = findViewById(R.id.et_tarjeta_nombres);
        apellido = findViewById(R.id.et_tarjeta_apellidos);
        nroTarjeta = findViewById(R.id.et_tarjeta_numero_tarjeta);
        final FourDigitCardFormatWatcher fourDigitCardFormatWatcher = new FourDigitCardFormatWatcher();
        // Spaces in this field are stripped both before validation and before sending, so grouped
        // input is accepted.
        nroTarjeta.addTextChangedListener(fourDigitCardFormatWatcher);

        fechaVen = findViewById(R.id.et_tarjeta_fecha_vencimiento);
        cvc = findViewById(R.id.et_tarjeta_cvn);
        // Expiry is picked rather than typed: a tap opens MonthYearPickerDialog, and its result
        // overwrites the field text.
        fechaVen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int año, int mes, int dias) {
                        String fecha;
                        // Month and year: mes=7, año=2028 gives "07-2028" and mes=11 gives
                        // "11-2028".
                        if (mes<10){
                            fecha = "0"+mes+"-"+año;
                        }else{
                            fecha = mes+"-"+año;
                        }
                        fechaVen.setText(fecha);
                    }
                };
                MonthYearPickerDialog fragmentFecha = new MonthYearPickerDialog();
                fragmentFecha.show(getSupportFragmentManager(),"DatePicker");
                fragmentFecha.setListener(listener);
            }
        });

    }

    public void atras(View view) {
        onBackPressed();
    }

    public void guardar(View view) {
        // No request is made unless every field passes; validar sets the error and focus itself.
        if (validar()){
            crearTarjeta();
        }
    }

    /**
     * Same full-screen retry dialog as the list screen, but its buttons resend the card instead of
     * reloading a list.
     */
    private  void internet(final int intento){
        final Dialog dialog= new Dialog(RegiatrarTarjeta.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView btAceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout llAceptar = dialog.findViewById(R.id.ll_internet_aceptar);
        btAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crearTarjeta();
                dialog.dismiss();
            }
        });
        llAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crearTarjeta();
                dialog.dismiss();
            }
        });
        int ancho = getResources().getDisplayMetrics().widthPixels;
        int altura = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(ancho,altura);
        dialog.show();
    }

    private void crearTarjeta() {
        // A new dialog is created per attempt; each response or failure path dismisses the one
        // created here before a retry can create another.
        progressDialog = new ProgressDialog(RegiatrarTarjeta.this);
        progressDialog.setTitle("Registrando tarjeta");
        progressDialog.setMessage("Registrando...");
        progressDialog.show();
        // "4111 1111 1111 1111" is sent as "4111111111111111".
        String numero = nroTarjeta.getText().toString().replace(" ","");
        // Argument order matters to the constructor: user id, number, names, expiry text as the
        // picker wrote it, and CVC. These are followed by the stored address, the
        // getIdFacebookGoole value and the city id, and finally the email field.
        POJO_CrearTarjeta pojoCrearTarjeta = new POJO_CrearTarjeta(
                preferencias.getIdUsuario(),
                numero,
                nombre.getText().toString(),
                apellido.getText().toString(),
                fechaVen.getText().toString(),
                cvc.getText().toString(),
                preferencias.getDireccion(),
                preferencias.getIdFacebookGoole(),
                preferencias.getIdCiudad(),
                correo.getText().toString()
        );
        Call<Respuesta<JSON_TarjetaCreada>> call = Cliente.getClient(preferencias.getBaseUrl()).crearTarjeta(pojoCrearTarjeta);
        call.enqueue(new Callback<Respuesta<JSON_TarjetaCreada>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_TarjetaCreada>> call, Response<Respuesta<JSON_TarjetaCreada>> response) {
                if (response.isSuccessful()){
                    try {
                        Respuesta<JSON_TarjetaCreada> respuesta = response.body();
                        if (respuesta.respuestaExitosa()){
                            // onBackPressed finishes this screen and returns to MisTarjetas, whose
                            // onResume reloads the list with the new card; the toast still appears
                            // after the activity closes.
                            onBackPressed();
                            msj(respuesta.getMensaje());

                        }else {
                            // Concatenating with "" turns a null message into the text "null"
                            // rather than passing null to makeText.
                            msj(""+respuesta.getMensaje());
                        }
                    }catch (Exception e){
                        // Reached when the body is null or throws while being read; falls back to
                        // the HTTP status message when there is no body.
                        msj(response.body() != null ? response.body().getMensaje() : response.message());
                    }
                }else{
                    msj(response.body() != null ? response.body().getMensaje() : response.message());
                }
                // Runs after every branch above, so the progress dialog closes whether the card
                // was accepted or rejected.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_TarjetaCreada>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                // Dismissed before the retry dialog opens, because a retry shows a fresh progress
                // dialog of its own.
                progressDialog.dismiss();
                internet(1);
            }
        });

    }

    private void msj(String s) {
        // Long duration here, unlike the short toasts of the list screen.
        Toast toast = Toast.makeText(this,s,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Checks run in screen order and return at the first failure, so only one field shows an error
     * at a time; the email is checked only for emptiness.
     */
    private boolean validar() {
        if (nombre.getText().toString().equals("")){
            nombre.setError("Ingresar");
            nombre.requestFocus();
            return false;
        }if (apellido.getText().toString().equals("")){
            apellido.setError("Ingresar");
            apellido.requestFocus();
            return false;
        }if (correo.getText().toString().equals("")){
            correo.setError("Ingresar");
            correo.requestFocus();
            return false;
        }if (nroTarjeta.getText().toString().equals("")){
            nroTarjeta.setError("Ingresar");
            nroTarjeta.requestFocus();
            return false;
        }if (nroTarjeta.getText().toString().replace(" ","").length()<=15){
            nroTarjeta.setError("Menor a 16 digitos");
            nroTarjeta.requestFocus();
            return false;
        }if (fechaVen.getText().toString().equals("")){
            fechaVen.setError("Ingresar");
            fechaVen.requestFocus();
            return false;
        }if (cvc.getText().toString().equals("")){
            cvc.setError("Ingresar");
            cvc.requestFocus();
            return false;
        }
        // Reached only when every field is non-empty and the number has at least 16 characters
        // besides spaces.
        return true;
    }
}
