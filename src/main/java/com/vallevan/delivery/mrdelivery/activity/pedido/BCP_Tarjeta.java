/*
 * Runs the card-payment screen for a bank payment of the current cart. It shows the amount due and
 * collects the carnet, extension, complement, expiry month/year and card type, then sends an order
 * built from the cart to a prepare call. A successful prepare stores the returned id in
 * preferences and swaps the request button for an SMS-code field and a confirm button, with a
 * 60-second countdown before a resend is offered. Confirming sends that stored id with the typed
 * code to a verify call. On acceptance it saves the order id, resets the stored id to 0, empties
 * the cart and opens the order-progress screen on a fresh task.
 */
package com.vallevan.delivery.mrdelivery.activity.pedido;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.google.android.material.textfield.TextInputEditText;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialogListener;
import com.vallevan.delivery.mrdelivery.json.JSON_Productos;
import com.vallevan.delivery.mrdelivery.json.bcp.JSON_PrepararPagoBcp;
import com.vallevan.delivery.mrdelivery.pojo.POJO_Pedido;
import com.vallevan.delivery.mrdelivery.pojo.bcp.POJO_Bcp_Verficar;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.MrDeliveryService;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.MonthYearPickerDialog;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;
import com.vallevan.delivery.mrdelivery.utilis.VariablesCarrito;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects PasoDeParametros.modelComercio and VariablesCarrito to be filled before the activity
 * starts, because onCreate reads them at once to compute the amount shown.
 */
public class BCP_Tarjeta extends AppCompatActivity {

    TextView tv_monto_a_pagar_tarjeta, tv_sms_tarjeta;
    Preferencias preferencias;
    ToggleSwitch ts_tarjeta_tipo_tarjeta;
    Button bt_obtener_codigo_tarjeta, bt_confirmar_sms_tarjeta;
    EditText codigo_tarjeta;
    /**
     * Shared by both requests: each one creates a new dialog here before sending, and its callback
     * dismisses whatever this field holds.
     */
    ProgressDialog progressDialog;
    TextInputEditText et_anio_mes, et_tarjeta_carnet, et_tarjeta_complemento;
    Spinner sp_tarjeta_extension;

    /**
     * Holds the last prepare response. Its data id is copied into preferences, and the verify call
     * later reads it back from there.
     */
    Respuesta<JSON_PrepararPagoBcp> json_prepararPagoBcp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcp_tarjeta);
        iniciar();
    }

    private void iniciar() {
        preferencias = new Preferencias(this);
        //TextView
        tv_monto_a_pagar_tarjeta = findViewById(R.id.tv_monto_a_pagar);

        //SwixchToogle
        ts_tarjeta_tipo_tarjeta = findViewById(R.id.ts_tarjeta_tipo_tarjeta);

        //Button
        bt_confirmar_sms_tarjeta = findViewById(R.id.bt_confirmar_sms_tarjeta);

        //EditText
        codigo_tarjeta = findViewById(R.id.codigo);

        //TextView
        tv_sms_tarjeta = findViewById(R.id.tv_sms);

        //TextInputEditText
        et_tarjeta_carnet = findViewById(R.id.et_tarjeta_carnet);

        //Spinner
        sp_tarjeta_extension = findViewById(R.id.sp_tarjeta_extension);


        //TextInputEditText
        et_tarjeta_complemento = findViewById(R.id.et_tarjeta_complemento);

        //Button
        bt_obtener_codigo_tarjeta = findViewById(R.id.btn_obtener);

        //TextInputEditText
        et_anio_mes = findViewById(R.id.et_tarjeta_fecha_vencimiento);
        // Tapping the expiry field opens a month/year picker, and the choice is written back into
        // the field as MM/YY.
        et_anio_mes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // substring(2,4) takes the third and fourth characters, so the value in
                        // the third slot needs at least four digits. The month is used exactly as
                        // the picker passes it, with nothing added.
                        int siguienteMes = month;
                        // Last two digits of the value in the third slot, shown as MM/YY
                        String almeno = ("" + dayOfMonth).substring(2,4);
                        // Single-digit months get a leading zero. For example, 7 with 2027 gives
                        // "07/27", while 11 with 2027 gives "11/27".
                        if (siguienteMes<10){
                            et_anio_mes.setText("0" + siguienteMes + "/" + almeno );
                        }else{
                            et_anio_mes.setText( siguienteMes + "/" + almeno);
                        }
                    }
                };

                MonthYearPickerDialog  mes = new MonthYearPickerDialog();
                mes.show(getSupportFragmentManager(),"Año/Mes");
                mes.setListener(listener);
            }
        });

        //Button
        tv_sms_tarjeta = findViewById(R.id.tv_sms);
        bt_obtener_codigo_tarjeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The carnet is required, so an empty value stops here with an error on the field
                // and no request is sent.
                if (et_tarjeta_carnet.getText().toString().trim().equals("")){
                    et_tarjeta_carnet.setError("Ingresar");
                    et_tarjeta_carnet.requestFocus();
                    return;
                }
                // A blank complement becomes "00" in the field itself, so the request built later
                // reads "00". This check runs before the expiry check, so the default is kept even
                // when that check fails.
                if (et_tarjeta_complemento.getText().toString().trim().equals("")){
                    et_tarjeta_complemento.setText("00");
                }
                if (et_anio_mes.getText().toString().trim().equals("")){
                    et_anio_mes.setError("Ingresar");
                    et_anio_mes.requestFocus();
                    return;
                }
                // Only reached when the carnet and the expiry are both filled.
                solitarCodigoTarjetaBcp();
            }
        });


        bt_confirmar_sms_tarjeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code stops here, so the verify call never sends a blank code.
                if (codigo_tarjeta.getText().toString().trim().equals("")){
                    codigo_tarjeta.setError("Ingresar");
                    codigo_tarjeta.requestFocus();
                    return;
                }
                verificarCodigoTarjetaBcp();
            }
        });

        // Example with delivery price 10, cart 50, promo minimum 40 and shipping discount 4: 10 -
        // 4 > 0, so the screen shows 60 - 4 = 56. With a discount of 12, 10 - 12 <= 0, so only the
        // cart's 50 is shown. With a cart of 30, below the minimum, the full 40 is shown.
        double total = PasoDeParametros.modelComercio.getPrecio()  + VariablesCarrito.PRECIO;
        if (VariablesCarrito.PRECIO >= PasoDeParametros.modelComercio.getMonto_minimo_promo()) {
            if (PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio() <= 0) {
                tv_monto_a_pagar_tarjeta.setText(preferencias.getMoneda() + " " + VariablesCarrito.PRECIO);
            }else{
                double nT = total - PasoDeParametros.modelComercio.getDescuento_envio() ;
                tv_monto_a_pagar_tarjeta.setText(preferencias.getMoneda() + " " + nT );
            }
        }else{
            tv_monto_a_pagar_tarjeta.setText(preferencias.getMoneda() + " " + total);
        }

    }


    private void verificarCodigoTarjetaBcp() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Verificar SMS");
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();

        // A service client is obtained for each request from the base URL stored in preferences.
        MrDeliveryService service = Cliente.getClient(preferencias.getBaseUrl());
        // The id holds the value saved by the last successful prepare call, or 0 once a payment
        // has been accepted.
        POJO_Bcp_Verficar pojo_bcp_verficar = new POJO_Bcp_Verficar(preferencias.getIdQrBCP(), codigo_tarjeta.getText().toString().trim());
        Call<Respuesta<String>> call = service.verificarPagoTarjeta(pojo_bcp_verficar);
        call.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        // A refusal keeps the stored id, so a retry sends the same payment; it is
                        // cleared only once the payment is accepted with an order id.
                        if (!response.body().respuestaExitosa())
                            throw new IllegalStateException(response.body().getMensaje());
                        // The data is the order id as text. If it is not a number, parseInt throws
                        // and the catch shows the server message instead.
                        preferencias.setIdPedido(Integer.parseInt( response.body().getData()));
                        // The stored id is reset to 0 only here, after the order id has been
                        // saved, so a refused code can be retried against the same prepared
                        // payment.
                        preferencias.setIdQrBCP(0);
                        VariablesCarrito.vaciarCarrito();
                        Intent puntero = new Intent(BCP_Tarjeta.this, PedidoProceso.class);
                        // Clearing the task drops this screen and everything below it, so Back
                        // cannot return to the payment.
                        puntero.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(puntero);
                    } catch (Exception e) {
                        msjRespuestaError("" + response.body().getMensaje());
                    }
                 } else {
                    // A non-2xx reply gets only a generic toast; the body is not read.
                    msj("Error Intente nuevamente");
                }
                // Runs after both the success and the non-2xx branches, so the progress dialog
                // closes either way.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                progressDialog.dismiss();
                // After a transport failure, the toast is followed by the full-screen connection
                // dialog.
                internet(1);
            }
        });
    }

    /**
     * Shows a full-screen, transparent-backed notice about connectivity. The int argument is not
     * read in the shown body.
     */
    private void internet(int i) {
        final Dialog dialog = new Dialog(BCP_Tarjeta.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);

        TextView aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout vZonaAnim = dialog.findViewById(R.id.ll_internet_aceptar);

        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Tapping the surrounding layout closes the dialog the same way the accept text does.
        vZonaAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        int ancho = getResources().getDisplayMetrics().widthPixels;
        int alto = getResources().getDisplayMetrics().heightPixels;
        // Sizing the window to the display's full width and height makes the dialog cover the
        // screen.
        dialog.getWindow().setLayout(ancho, alto);
        dialog.show();

    }

    private void msj(String s) {
        Toast toast = Toast.makeText(this, s, Toast.LENGTH_LONG);
        // The toast is centered, with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Builds a non-cancellable alert with the given message. Its positive-button handler does
     * nothing further.
     */
    private void msjRespuestaError(String mensaje) {
        new RonaldAlertDialog.Builder(this)
                .setTitle(getString(R.string.activity_conf_pedi_alert_title_3)).setMessage(mensaje)
                .setPositiveBtnText(getString(R.string.activity_conf_pedi_alert_positive_4))
                .setAnimation(Animacion.POP).isCancellable(false)
                .setIcon(R.drawable.ic_alerta, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }

    /**
     * Turns the cart into the order body, adds the card fields and sends the prepare request. The
     * reply decides whether the SMS-code controls appear.
     */
    private void solitarCodigoTarjetaBcp() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Solicitando SMS");
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();

        List<POJO_Pedido.Productos> productos = new ArrayList<>();
        // Example: an item with two option groups, one with options (id 5, qty 1) and (id 6, qty
        // 2) and one with no options, yields one ObligatoriosExtras holding two Opciones.
        for (int i = 0; i < VariablesCarrito.carritoList.size(); i++) {
            List<POJO_Pedido.ObligatoriosExtras> obligatoriosExtras = new ArrayList<>();
            for (int j = 0; j < VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().size(); j++) {
                List<POJO_Pedido.Opciones> opciones = new ArrayList<>();
                JSON_Productos.Obligatoriosextra obligatorioExtra =
                        VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j);
                for (int k = 0; k < obligatorioExtra.getOpciones().size(); k++) {
                    opciones.add(new POJO_Pedido.Opciones(
                            obligatorioExtra.getOpciones().get(k).getId().intValue(),
                            obligatorioExtra.getOpciones().get(k).getCantidad().intValue()));

                }

                // Groups with no options are left out of the body entirely.
                if (opciones.size() > 0)
                    obligatoriosExtras.add(new POJO_Pedido.ObligatoriosExtras(
                            obligatorioExtra.getId().intValue(),
                            obligatorioExtra.getTipo().intValue(),
                            opciones));
            }
            // Each cart item becomes a product even when none of its groups had options, in which
            // case it gets an empty group list.
            productos.add(new POJO_Pedido.Productos(VariablesCarrito.carritoList.get(i).getIdProducto(),
                    VariablesCarrito.carritoList.get(i).getCantidad(),
                    VariablesCarrito.carritoList.get(i).getAclaracion(), obligatoriosExtras));
        }
        // Toggle position 1 sends "002"; any other position sends "001".
        String tipo_tarjeta = (ts_tarjeta_tipo_tarjeta.getCheckedTogglePosition() == 1)? "002":"001";

        BigInteger nit = BigInteger.valueOf(0);


        // An empty stored ciNit is sent as "0". Otherwise the text is parsed as a BigInteger,
        // which accepts numbers longer than a long, and is then sent back as text.
        nit = (preferencias.getciNit().equals("")) ? nit
                : new BigInteger(preferencias.getciNit());

        // The card fields go in the trailing arguments: the carnet, the spinner's selected item
        // text as the extension, the complement, an empty string, the MM/YY expiry and the
        // card-type code.
        POJO_Pedido datos = new POJO_Pedido(
                "" + preferencias.getLat(),
                "" + preferencias.getLng(),
                preferencias.getIdUsuario(), 0,
                 "" + nit, preferencias.getRazonSocial(), 1,
                PasoDeParametros.modelComercio.getId(), productos,
                VariablesCarrito.PRECIO, false, preferencias.getDireccion(),
                preferencias.getReferencia(), preferencias.getIdFormaPagoLinea(), 0, 0,
                et_tarjeta_carnet.getText().toString().trim(), sp_tarjeta_extension.getItemAtPosition(sp_tarjeta_extension.getSelectedItemPosition()).toString(),et_tarjeta_complemento.getText().toString().trim(), "", et_anio_mes.getText().toString().trim(), tipo_tarjeta);
        // The total field receives only the commerce price, while the cart price travels in the
        // constructor.
        datos.setTotal(PasoDeParametros.modelComercio.getPrecio());
        // When the stored payment type is 1, the body is marked as gateway and carries the saved
        // auth id, CVN and card id.
        if (preferencias.getTipoPago() == 1){
            datos.setIs_pasarela(1);
            datos.setAuth_id(preferencias.getIdFacebookGoole());
            datos.setCvn(preferencias.getCVCTarjeta());
            datos.setTarjeta_id(preferencias.getIdTarjeta());
        }

        MrDeliveryService service = Cliente.getClient(preferencias.getBaseUrl());
        Call<Respuesta<JSON_PrepararPagoBcp>> call = service.preparPagoBCP(datos);
        call.enqueue(new Callback<Respuesta<JSON_PrepararPagoBcp>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_PrepararPagoBcp>> call, Response<Respuesta<JSON_PrepararPagoBcp>> response) {
                if (response.isSuccessful()) {
                    try {
                        json_prepararPagoBcp = response.body();
                        // Only a reply flagged successful shows the code controls. Otherwise the
                        // server message is shown in an alert.
                        if (json_prepararPagoBcp.respuestaExitosa()) {
                            tv_sms_tarjeta.setText(json_prepararPagoBcp.getData().getMensaje());
                            // verificarCodigoTarjetaBcp reads this id back, so it must be saved
                            // before the confirm button becomes visible.
                            preferencias.setIdQrBCP(json_prepararPagoBcp.getData().getId());
                            bt_obtener_codigo_tarjeta.setVisibility(View.GONE);
                            tv_sms_tarjeta.setVisibility(View.VISIBLE);
                            codigo_tarjeta.setVisibility(View.VISIBLE);
                            bt_confirmar_sms_tarjeta.setVisibility(View.VISIBLE);
                            // Counts down 60000 ms in 1000 ms steps, so the text shows the
                            // remaining whole seconds (first about 59) until onFinish.
                            new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tv_sms_tarjeta.setText("Si no recibio un mensaje con su código, en " + millisUntilFinished / 1000 + " segundos" +
                                            " podra reenviar un nuevo mensaje.");
                                }

                                @Override
                                public void onFinish() {
                                    tv_sms_tarjeta.setVisibility(View.GONE);
                                    // Pressing the relabelled button runs the same validation and
                                    // prepare call again, and a success replaces the stored id
                                    // with the new one.
                                    bt_obtener_codigo_tarjeta.setText("Reenviar código");
                                    bt_obtener_codigo_tarjeta.setVisibility(View.VISIBLE);
                                }
                            }.start();
                        } else {
                            System.out.println(json_prepararPagoBcp.getData() + " ascascascascacas");
                            msjRespuestaError("" + json_prepararPagoBcp.getMensaje());
                        }

                    } catch (Exception e) {
                        // Any exception while handling the body, such as missing data, falls back
                        // to showing the body's message.
                        msjRespuestaError("" + response.body().getMensaje());
                    }
                }
                // A non-2xx reply only closes the progress dialog here, with no message shown.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_PrepararPagoBcp>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                progressDialog.dismiss();
                // As in the verify call, a transport failure shows a toast followed by the
                // connection dialog.
                internet(1);
            }
        });
    }
}
