/*
 * Runs a two-step BCP SOLI payment screen: the user enters a phone number so the server prepares
 * the payment and sends an SMS code, then enters that code to confirm it. iniciar wires both
 * buttons and shows the amount to pay. solitarCodigoTarjetaBcp rebuilds the cart from
 * VariablesCarrito into a POJO_Pedido, posts it through preparPagoBCP, stores the returned payment
 * id in Preferencias and starts a 60-second resend countdown. verificarCodigoTarjetaBcp sends that
 * stored id with the typed code to verificarPagoTarjeta; on success it records the order id,
 * empties the cart and opens PedidoProceso as a fresh task. The request has to come before the
 * confirmation, because the confirmation reads the id the request saved.
 */
package com.vallevan.delivery.mrdelivery.activity.pedido;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialogListener;
import com.vallevan.delivery.mrdelivery.json.bcp.JSON_PrepararPagoBcp;
import com.vallevan.delivery.mrdelivery.pojo.POJO_Pedido;
import com.vallevan.delivery.mrdelivery.pojo.bcp.POJO_Bcp_Verficar;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.MrDeliveryService;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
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
 * The two request methods share state here: each call replaces progressDialog with a new dialog,
 * and the payment id passes from preparation to verification through Preferencias rather than
 * through a field.
 */
public class BCP_Soli extends AppCompatActivity {

    Button bt_confirmar_sms_tarjeta,bt_obtener_codigo_tarjeta;
    TextInputEditText et_tarjeta_carnet,et_tarjeta_complemento;
    Spinner sp_tarjeta_extension;
    EditText codigo_tarjeta;
    Preferencias preferencias;
    ProgressDialog progressDialog;
    TextView tv_sms_tarjeta,tv_monto_a_pagar_tarjeta;
    TextInputEditText et_soli_numero;
    /**
     * Holds the body of the latest preparation reply; it is reassigned on each successful HTTP
     * response and read only inside that callback.
     */
    Respuesta<JSON_PrepararPagoBcp> json_prepararPagoBcp;
    /**
     * At most one countdown runs at a time, because the request button is hidden while it ticks
     * and only onFinish shows it again.
     */
    CountDownTimer contador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcp_soli);
        iniciar();
    }

    /**
     * Must run after setContentView, since every findViewById here looks in activity_bcp_soli; the
     * amount shown is computed once here and is not recomputed elsewhere on this screen.
     */
    private void iniciar() {
        preferencias = new Preferencias(this);
        tv_monto_a_pagar_tarjeta=findViewById(R.id.tv_monto_a_pagar);
        bt_confirmar_sms_tarjeta=findViewById(R.id.bt_confirmar_sms_tarjeta);
        codigo_tarjeta = findViewById(R.id.codigo);
        tv_sms_tarjeta=findViewById(R.id.tv_sms);
        et_tarjeta_carnet=findViewById(R.id.et_tarjeta_carnet);
        sp_tarjeta_extension=findViewById(R.id.sp_tarjeta_extension);
        et_tarjeta_complemento =findViewById(R.id.et_tarjeta_complemento);
        bt_obtener_codigo_tarjeta=findViewById(R.id.btn_obtener);
        et_soli_numero=findViewById(R.id.et_soli_numero);
        tv_sms_tarjeta=findViewById(R.id.tv_sms);

        bt_obtener_codigo_tarjeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or whitespace-only phone number marks the field and sends nothing, since
                // trimming turns "  " into the empty string.
                if (et_soli_numero.getText().toString().trim().equals("")) {
                    et_soli_numero.setError("Ingresar");
                    et_soli_numero.requestFocus();
                } else {
                    solitarCodigoTarjetaBcp();
                }
            }
        });

        bt_confirmar_sms_tarjeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same guard applies to the SMS code, so an empty entry never reaches the
                // server.
                if (codigo_tarjeta.getText().toString().trim().equals("")) {
                    codigo_tarjeta.setError("Ingresar");
                    codigo_tarjeta.requestFocus();
                } else {
                    verificarCodigoTarjetaBcp();
                }
            }
        });

        //EL MONTO//
        double monto_a_pagar=PasoDeParametros.modelComercio.getPrecio()+VariablesCarrito.PRECIO;
        // The shipping discount applies only once the cart total reaches the comercio's promo
        // minimum, and when it applies the amount never drops below the cart total. Example with
        // cart 50, minimum 40 and precio 10: a discount of 10 leaves 10-10=0, so 50 is shown; a
        // discount of 4 gives 10+50-4=56; a cart of 30 is under the minimum, so the discount is
        // ignored and 40 is shown.
        if (VariablesCarrito.PRECIO>=PasoDeParametros.modelComercio.getMonto_minimo_promo()) {
            if (PasoDeParametros.modelComercio.getPrecio()-PasoDeParametros.modelComercio.getDescuento_envio()<=0) {
                monto_a_pagar=VariablesCarrito.PRECIO;
                tv_monto_a_pagar_tarjeta.setText(preferencias.getMoneda()+" "+monto_a_pagar);
            } else {
                monto_a_pagar=PasoDeParametros.modelComercio.getPrecio()+VariablesCarrito.PRECIO-PasoDeParametros.modelComercio.getDescuento_envio();
                tv_monto_a_pagar_tarjeta.setText(preferencias.getMoneda()+" "+monto_a_pagar);
            }
        } else {
            monto_a_pagar=PasoDeParametros.modelComercio.getPrecio()+VariablesCarrito.PRECIO;
            tv_monto_a_pagar_tarjeta.setText(preferencias.getMoneda()+" "+monto_a_pagar);
        }
    }

    /**
     * Confirms the payment prepared by solitarCodigoTarjetaBcp by pairing the payment id saved in
     * Preferencias with the typed code. The non-cancellable dialog stops a second submit while the
     * call is in flight.
     */
    private void verificarCodigoTarjetaBcp() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Verificar SMS");
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();
        // The Retrofit client is built from the base URL in Preferencias on each call, and enqueue
        // delivers the callbacks on the main thread, so they can touch views.
        MrDeliveryService mr = Cliente.getClient(preferencias.getBaseUrl());
        POJO_Bcp_Verficar bcp_verficar = new POJO_Bcp_Verficar(
                preferencias.getIdQrBCP(),
                codigo_tarjeta.getText().toString().trim()
        );
        System.out.println(bcp_verficar.toString());
        mr.verificarPagoTarjeta(
                bcp_verficar
        ).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {

                if (response.isSuccessful()) {
                    try {
                        // A refusal keeps the stored payment id, so a retry sends the same
                        // payment; an accepted code resets it to 0, once the server's data string
                        // has parsed as an int order id.
                        if (!response.body().respuestaExitosa())
                            throw new IllegalStateException(response.body().getMensaje());
                        // A data string that is not an int throws NumberFormatException here, and
                        // the catch turns it into an alert with the server message; nothing below
                        // runs, so the cart and the payment id stay as they were.
                        preferencias.setIdPedido(Integer.parseInt(response.body().getData()));
                        preferencias.setIdQrBCP(0);
                        // The cart is emptied only after the order id is stored, so any earlier
                        // failure leaves it intact for another attempt.
                        VariablesCarrito.vaciarCarrito();
                        Intent intent = new Intent(BCP_Soli.this, PedidoProceso.class);
                        // NEW_TASK with CLEAR_TASK removes this screen and every activity under
                        // it, so Back from PedidoProceso cannot return to the payment flow.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        msjRespuestaError(response.body().getMensaje() + "");
                    }
                } else {
                    msj("Error Intente nuevamente");
                }

                // Runs after both branches and after the catch has handled any exception, so the
                // dialog is dismissed once any HTTP response arrives.
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                // A transport failure, such as no network or a timeout, shows a toast and a
                // full-screen notice; the stored payment id is untouched and the confirm button
                // stays visible, so the same code can be sent again.
                msj("Error, activa tus datos o una red wifi");
                progressDialog.dismiss();
                internet(1);
            }
        });
    }

    /**
     * Shows a title-less dialog over a transparent background, sized to the display's full pixel
     * width and height; tapping either the text or its container closes it.
     */
    private void internet(int reintento) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView bt_internet_aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_internet_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);
        bt_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ll_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    /**
     * A centred long toast, used for HTTP and network errors, while messages that come from the
     * server go to the modal alert.
     */
    private void msj(String msj) {
        Toast toast = Toast.makeText(this, msj, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * A modal, non-cancellable alert for messages from the server; callers append "" so that a
     * null message appears as the text null and does not throw.
     */
    private void msjRespuestaError(String msj) {
        new RonaldAlertDialog.Builder(BCP_Soli.this)
                .setTitle(getString(R.string.activity_conf_pedi_alert_title_3))
                .setMessage(msj)
                .setPositiveBtnText(getString(R.string.activity_conf_pedi_alert_positive_4))
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .setIcon(R.drawable.ic_alerta, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }

    /**
     * Prepares the payment on the server and triggers the SMS. The same button calls it again
     * after the countdown relabels it, and each call builds a new request from the current cart
     * and overwrites the stored payment id on success.
     */
    private void solitarCodigoTarjetaBcp() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Solicitando SMS");
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();

        // Rebuilds the cart as the request tree: product, then option group, then option, each
        // carrying only ids and quantities.
        List<POJO_Pedido.Productos> productos = new ArrayList<>();
        for (int i = 0; i < VariablesCarrito.carritoList.size(); i++) {
            List<POJO_Pedido.ObligatoriosExtras> obligatoriosExtrasList = new ArrayList<>();
            for (int j = 0; j < VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().size(); j++) {
                List<POJO_Pedido.Opciones> opcionesList = new ArrayList<>();
                for (int k = 0; k < VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getOpciones().size(); k++) {
                    opcionesList.add(new POJO_Pedido.Opciones(
                            VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getOpciones().get(k).getId().intValue(),
                            VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getOpciones().get(k).getCantidad().intValue()
                    ));
                }
                // Option groups with no chosen options are dropped, but a product is always sent
                // even if its group list ends up empty.
                if (opcionesList.size() > 0) {
                    obligatoriosExtrasList.add(new POJO_Pedido.ObligatoriosExtras(
                            VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getId().intValue(),
                            VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getTipo().intValue(),
                            opcionesList
                    ));
                }
            }

            productos.add(new POJO_Pedido.Productos(
                    VariablesCarrito.carritoList.get(i).getIdProducto(),
                    VariablesCarrito.carritoList.get(i).getCantidad(),
                    VariablesCarrito.carritoList.get(i).getAclaracion(),
                    obligatoriosExtrasList
            ));
        }
        // An empty stored ciNit becomes 0; any other value must be plain digits, because new
        // BigInteger throws NumberFormatException on anything else before the request is built.
        BigInteger nit;
        if (!preferencias.getciNit().equals("")) {
            nit = new BigInteger(preferencias.getciNit());
        } else {
            nit = BigInteger.valueOf(0);
        }
        // Arguments are positional: the coordinates and the nit go in as their string forms, the
        // phone number from et_soli_numero goes in trimmed, and the remaining literals are fixed
        // in this call.
        POJO_Pedido miniclui = new POJO_Pedido(
                "" + preferencias.getLat(),
                "" + preferencias.getLng(),
                preferencias.getIdUsuario(),
                0,
                "" + nit,
                preferencias.getRazonSocial(),
                1,
                PasoDeParametros.modelComercio.getId(),
                productos,
                VariablesCarrito.PRECIO,
                false,
                preferencias.getDireccion(),
                preferencias.getReferencia(),
                preferencias.getIdFormaPagoLinea(),
                0,
                0,
                "0",
                "00",
                "",
                et_soli_numero.getText().toString().trim(),
                "",
                "003"
        );
        // The total is set to the comercio's precio after construction, while
        // VariablesCarrito.PRECIO was passed positionally above.
        miniclui.setTotal(PasoDeParametros.modelComercio.getPrecio());
        // 1 = pago con tarjeta por pasarela
        if (preferencias.getTipoPago() == 1) {
            miniclui.setIs_pasarela(1);
            miniclui.setAuth_id(preferencias.getIdFacebookGoole());
            miniclui.setCvn(preferencias.getCVCTarjeta());
            miniclui.setTarjeta_id(preferencias.getIdTarjeta());
        }
        MrDeliveryService mr = Cliente.getClient(preferencias.getBaseUrl());
        mr.preparPagoBCP(
               miniclui
        ).enqueue(new Callback<Respuesta<JSON_PrepararPagoBcp>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_PrepararPagoBcp>> call, Response<Respuesta<JSON_PrepararPagoBcp>> response) {
                if (response.isSuccessful()) {
                    try {
                        json_prepararPagoBcp = response.body();
                        if (json_prepararPagoBcp.respuestaExitosa()) {
                            tv_sms_tarjeta.setText(json_prepararPagoBcp.getData().getMensaje());
                            // verificarCodigoTarjetaBcp reads this id back through getIdQrBCP, so
                            // a resend that succeeds replaces the id the code must match.
                            preferencias.setIdQrBCP(json_prepararPagoBcp.getData().getId());
                            // Swaps the request control for code entry: the request button hides,
                            // and the message, the code field and the confirm button appear.
                            bt_obtener_codigo_tarjeta.setVisibility(View.GONE);
                            tv_sms_tarjeta.setVisibility(View.VISIBLE);
                            codigo_tarjeta.setVisibility(View.VISIBLE);
                            bt_confirmar_sms_tarjeta.setVisibility(View.VISIBLE);
                            // Counts 60 s in one-second ticks, and the remaining seconds use
                            // integer division, so 45,500 ms left shows as 45. The tick text
                            // replaces the server message set just above.
                            contador = new CountDownTimer(60000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    tv_sms_tarjeta.setText("Si no recibio un mensaje con su código, en "+millisUntilFinished / 1000+" segundos podra reenviar un nuevo mensaje.");
                                }
                                // When time runs out the hint hides and the request button returns
                                // as a resend; the code field and the confirm button stay visible,
                                // so a late SMS can still be entered.
                                public void onFinish() {
                                    tv_sms_tarjeta.setVisibility(View.GONE);
                                    bt_obtener_codigo_tarjeta.setText("Reenviar código");
                                    bt_obtener_codigo_tarjeta.setVisibility(View.VISIBLE);

                                }
                            }.start();

                        } else {
                            System.out.println(json_prepararPagoBcp.getData() + " ascascascascacas");
                            // A refusal leaves the screen as it was, so the request button stays
                            // available for another try.
                            msjRespuestaError(json_prepararPagoBcp.getMensaje() + "");
                        }
                    } catch (Exception e) {
                        // Any exception on the success path, such as missing data, falls back to
                        // the server's top-level message.
                        msjRespuestaError(response.body().getMensaje() + "");
                    }
                } else {
                    msj("Error Intente nuevamente");
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_PrepararPagoBcp>> call, Throwable t) {
                // As with verification, a transport failure shows a toast and the full-screen
                // notice, and no payment id is stored.
                msj("Error, activa tus datos o una red wifi");
                progressDialog.dismiss();
                internet(1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen.
        if (contador != null)
            contador.cancel();
        super.onDestroy();
    }
}
