/*
 * Builds an express delivery or purchase order on a shared order singleton, `POJO_PedidoEnvio`,
 * and submits it to the server through Retrofit. Each step (pickup, drop-off, what to carry) opens
 * another screen after saving a step code from 1 to 6 in `Preferencias`. When the user comes back,
 * `onResume` reads that code and refreshes only the labels for that step from the singleton.
 * Payment method names and ids are loaded asynchronously into two parallel collections. Submitting
 * first runs `verificar`, then asks for confirmation, posts the order and, on success, stores the
 * returned order id and opens `PedidoProceso` on a fresh task.
 */
package com.vallevan.delivery.mrdelivery.activity.envios;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.textfield.TextInputEditText;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.pedido.PedidoProceso;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialogListener;
import com.vallevan.delivery.mrdelivery.json.JSON_TarifaEnvios;
import com.vallevan.delivery.mrdelivery.pojo.POJO_PedidoEnvio;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;
import com.vallevan.delivery.mrdelivery.utilis.ToastMensaje;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnviosExpressLoQueSea extends AppCompatActivity implements View.OnClickListener {

    /**
     * Value labels that `onResume` fills from the shared order after a step screen returns.
     */
    TextView tv_envios_donde_recogemos_ubi, tv_envios_donde_entregamos_ubi, tv_envios_que_llevaremos_objeto;
    /**
     * Question labels whose wording `envioSeleccionado` and `compraSeleccionado` swap between
     * delivery and purchase.
     */
    TextView tv_envios_donde_recogemos, tv_envios_donde_entregamos, tv_envios_que_llevaremos;
    TextView tv_distancia_total, tv_envios_total;
    /**
     * Each option has an icon and a radio button, and `onClick` treats both the same. The selected
     * icon has alpha 1.0 and the other has 0.5.
     */
    ImageView iv_envios_envio, iv_envios_compra;
    RadioButton rb_envios_envio, rb_envios_compra;
    /**
     * The same instance that the step screens get from `getInstance()`, so what they write is seen
     * here.
     */
    POJO_PedidoEnvio pojo_pedidoEnvio;
    ProgressDialog progressDialog;
    ToastMensaje toastMensaje;
    TextView tv_ci_nit, tv_forma_de_pago;
    Preferencias preferencias;
    /**
     * Server id of the chosen payment method, copied into the order when the choice is accepted.
     */
    int idFormaDePago;
    /**
     * Stays null until `cargarFormasDePago` succeeds, which `formasDePagoEnvio` checks before
     * opening its dialog.
     */
    String[] formasDePago;
    /**
     * Parallel to `formasDePago`: index i in one describes the same method as index i in the
     * other.
     */
    List<Integer> idFormasDePago;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envios_express);

        iniciar();

        cargarFormasDePago();

    }

    private void cargarFormasDePago() {
        // Asks the server for the payment methods of the stored city. A failed call, an
        // unsuccessful response or any exception leaves both collections as they were, so the
        // picker will request them again.
        Cliente.getClient(preferencias.getBaseUrl()).formasDePago(
                preferencias.getIdCiudad())
                .enqueue(new Callback<Respuesta<List<JSON_TarifaEnvios>>>() {
                    @Override
                    public void onResponse(Call<Respuesta<List<JSON_TarifaEnvios>>> call, Response<Respuesta<List<JSON_TarifaEnvios>>> response) {
                        if (response.isSuccessful()) {
                            try {
                                Respuesta<List<JSON_TarifaEnvios>> respuesta = response.body();
                                if (respuesta.respuestaExitosa()) {
                                    // Both collections are rebuilt together from the same list so
                                    // their indexes keep matching.
                                    formasDePago = new String[respuesta.getData().size()];
                                    idFormasDePago = new ArrayList<>();
                                    for (int i = 0; i < respuesta.getData().size(); i++) {
                                        formasDePago[i] = respuesta.getData().get(i).getNombre();
                                        idFormasDePago.add(respuesta.getData().get(i).getId());
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Respuesta<List<JSON_TarifaEnvios>>> call, Throwable t) {
                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow only closes this screen, which returns to whatever opened it.
        if (id == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void iniciar() {
        // The singleton keeps its state across screens, so anything left on it from an earlier
        // visit is still there.
        pojo_pedidoEnvio = POJO_PedidoEnvio.getInstance();
        preferencias = new Preferencias(this);

        tv_envios_donde_recogemos = findViewById(R.id.tv_envios_donde_recogemos);
        tv_envios_donde_entregamos = findViewById(R.id.tv_envios_donde_entregamos);
        tv_envios_que_llevaremos = findViewById(R.id.tv_envios_que_llevaremos);
        tv_envios_donde_recogemos_ubi = findViewById(R.id.tv_envios_donde_recogemos_ubi);
        tv_envios_donde_entregamos_ubi = findViewById(R.id.tv_envios_donde_entregamos_ubi);
        tv_envios_que_llevaremos_objeto = findViewById(R.id.tv_envios_que_llevaremos_objeto);
        tv_distancia_total = findViewById(R.id.tv_distancia_total);
        tv_envios_total = findViewById(R.id.tv_envios_total);
        tv_forma_de_pago = findViewById(R.id.tv_forma_de_pago);
        tv_tiempo_envio = findViewById(R.id.tv_tiempo_envio);
        iv_envios_envio = findViewById(R.id.iv_envios_envio);
        iv_envios_compra = findViewById(R.id.iv_envios_compra);
        rb_envios_envio = findViewById(R.id.rb_envios_envio);
        rb_envios_compra = findViewById(R.id.rb_envios_compra);
        // The icons and the radios take the taps.
        iv_envios_envio.setOnClickListener(this);
        iv_envios_compra.setOnClickListener(this);
        rb_envios_envio.setOnClickListener(this);
        rb_envios_compra.setOnClickListener(this);
        // City and customer ids are stamped on the order at every open, so the request always
        // carries the current session's values.
        pojo_pedidoEnvio.setCiudadId(preferencias.getIdCiudad());
        pojo_pedidoEnvio.setClienteId(preferencias.getIdUsuario());
        // Needs the views found above. It makes delivery (type 1) the default each time the screen
        // is created.
        envioSeleccionado();
        tv_ci_nit = findViewById(R.id.tv_confirmar_pedido_ci_nit);
        // When billing data was saved earlier, it is shown and copied into the order, so it is
        // sent even if the billing dialog is never opened.
        if (preferencias.getciNit().equals("") && preferencias.getRazonSocial().equals("")) {
            tv_ci_nit.setText("Sin datos de Facturación");
        } else {
            tv_ci_nit.setText(preferencias.getRazonSocial() + " / " + preferencias.getciNit());
            Factura_nit = new BigInteger(preferencias.getciNit());
            Factura_razon_social = preferencias.getRazonSocial();
            pojo_pedidoEnvio.setNit(Factura_nit.toString());
            pojo_pedidoEnvio.setRazonsocial(Factura_razon_social);
        }
        tv_ci_nit.setOnClickListener(this);
        toastMensaje = new ToastMensaje(EnviosExpressLoQueSea.this);
    }

    public void dialogNit() {
        // Billing dialog with a transparent window background and no title bar, sized to the whole
        // screen.
        final Dialog dialog = new Dialog(EnviosExpressLoQueSea.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_nit);
        TextView tv_guardar = dialog.findViewById(R.id.bt_agregarUbicacion_guardar);
        TextView tv_omitir = dialog.findViewById(R.id.bt_agregarUbicacion_omitir);

        final TextInputEditText nit = dialog.findViewById(R.id.et_nit_nit);
        final TextInputEditText ci = dialog.findViewById(R.id.et_nit_ci);

        // The field called `nit` holds the razón social and `ci` holds the CI/NIT. The save
        // handler keeps that same pairing.
        nit.setText(preferencias.getRazonSocial());
        ci.setText(preferencias.getciNit());

        tv_guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are required, and the CI/NIT is a whole number. Trimmed values are
                // saved to Preferencias and to the order so the next screen open shows them again.
                if (nit.getText().toString().equals("")) {
                    nit.setError("Ingresar CI");
                    nit.requestFocus();
                } else if (!ci.getText().toString().trim().matches("[0-9]+")) {
                    ci.setError("Ingresar CI");
                    ci.requestFocus();
                } else {
                    preferencias.setRazonSocial(nit.getText().toString().trim());
                    preferencias.setciNit(ci.getText().toString().trim());
                    // The CI was checked above to be digits only, so this constructor does not throw.
                    Factura_nit = new BigInteger(ci.getText().toString().trim());
                    Factura_razon_social = nit.getText().toString().trim();
                    tv_ci_nit.setText(nit.getText().toString() + "/" + ci.getText().toString());
                    pojo_pedidoEnvio.setNit(ci.getText().toString().trim());
                    pojo_pedidoEnvio.setRazonsocial(nit.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });
        // Skipping closes the dialog without touching `Preferencias` or the order.
        tv_omitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window is stretched to the full display size in pixels, so the layout inside decides
        // what is visible.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The icon and the radio button of each option share one handler, which selects it.
        switch (v.getId()) {
            case R.id.iv_envios_compra:
            case R.id.rb_envios_compra:
                compraSeleccionado();
                break;
            case R.id.iv_envios_envio:
            case R.id.rb_envios_envio:
                envioSeleccionado();
                break;
            // Tapping the billing label opens the dialog that edits it.
            case R.id.tv_confirmar_pedido_ci_nit:
                dialogNit();
                break;
        }
    }

    /**
     * Switches the order to purchase (type 2). Both radios are set explicitly, so only one ever
     * shows as checked, and the questions are reworded for buying.
     */
    private void compraSeleccionado() {
        pojo_pedidoEnvio.setTipoEnvio(2);
        iv_envios_envio.setAlpha(0.5f);
        rb_envios_envio.setChecked(false);
        iv_envios_compra.setAlpha(1.0f);
        rb_envios_compra.setChecked(true);
        tv_envios_donde_recogemos.setText("¿Dónde compramos?");
        tv_envios_donde_entregamos.setText("¿Dónde entregamos?");
        tv_envios_que_llevaremos.setText("¿Qué compraremos?");
    }

    /**
     * Switches the order to delivery (type 1), mirroring `compraSeleccionado` with the opposite
     * alpha, checks and wording.
     */
    private void envioSeleccionado() {
        pojo_pedidoEnvio.setTipoEnvio(1);
        iv_envios_envio.setAlpha(1.0f);
        rb_envios_envio.setChecked(true);
        iv_envios_compra.setAlpha(0.5f);
        rb_envios_compra.setChecked(false);
        tv_envios_donde_recogemos.setText("¿Dónde recogemos?");
        tv_envios_donde_entregamos.setText("¿Dónde entregamos?");
        tv_envios_que_llevaremos.setText("¿Qué llevaremos?");
    }


    /**
     * Saves step code 1 for delivery or 3 for purchase before leaving, so `onResume` knows to
     * refresh the pickup address on return.
     */
    public void dondeRecoger(View view) {
        if (rb_envios_envio.isChecked()) {
            preferencias.setEnvio(1);
        } else {
            preferencias.setEnvio(3);
        }
        // Opens `EnviosDondeRecogemos` when Google Play services report success on this device,
        // and `EnviosDondeRecogemosHuawei` otherwise.
        if (isGMSAvailable()) {
            startActivity(new Intent(EnviosExpressLoQueSea.this, EnviosDondeRecogemos.class));
        } else {
            startActivity(new Intent(EnviosExpressLoQueSea.this, EnviosDondeRecogemosHuawei.class));
        }
    }

    /**
     * True only for `ConnectionResult.SUCCESS`. Any other status, such as missing or outdated
     * services, selects the alternative screen.
     */
    private boolean isGMSAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(this);
        return (result == ConnectionResult.SUCCESS);
    }

    /**
     * Only available once a pickup latitude exists. Saves code 2 for delivery or 4 for purchase,
     * which makes `onResume` refresh the destination, time, cost and distance.
     */
    public void dondeEntregramos(View view) {
        if (!pojo_pedidoEnvio.getLatitudOrigen().equals("")) {
            if (rb_envios_envio.isChecked()) {
                preferencias.setEnvio(2);
            } else {
                preferencias.setEnvio(4);
            }
            if (isGMSAvailable()) {
                startActivity(new Intent(EnviosExpressLoQueSea.this, EnviosDondeRecogemos.class));
            } else {
                startActivity(new Intent(EnviosExpressLoQueSea.this, EnviosDondeRecogemosHuawei.class));
            }
        } else {
            toastMensaje.msj("Registrar previamente ubicación.");
        }
    }

    /**
     * Only available once a destination latitude exists. Code 5 means delivery and 6 means
     * purchase, and `EnviosQueLlevaremos` picks its wording from that code.
     */
    public void queLlevaremos(View view) {
        if (!pojo_pedidoEnvio.getLatitudDestino().equals("")) {
            if (rb_envios_envio.isChecked()) {
                preferencias.setEnvio(5);
            } else {
                preferencias.setEnvio(6);
            }
            startActivity(new Intent(EnviosExpressLoQueSea.this, EnviosQueLlevaremos.class));
        } else {
            toastMensaje.msj("Registrar previamente ubicación destino.");
        }
    }

    /**
     * Nothing is sent until `verificar` passes and the user confirms. Cancelling leaves the order
     * as it is.
     */
    public void realizarPedidoEnvio(View view) {
        if (verificar()) {
            new RonaldAlertDialog.Builder(EnviosExpressLoQueSea.this)
                    .setTitle(getString(R.string.activity_conf_pedi_alert_title))
                    .setMessage(getString(R.string.activity_conf_pedi_alert_mensaje))
                    .setPositiveBtnText(getString(R.string.activity_conf_pedi_alert_positive))
                    .setNegativeBtnText(getString(R.string.activity_conf_pedi_alert_negative))
                    .setAnimation(Animacion.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.ic_alerta, Icono.Visible)
                    .OnPositiveClicked(new RonaldAlertDialogListener() {
                        @Override
                        public void OnClick() {
                            solicitarEnvio();
                        }
                    })
                    .OnNegativeClicked(new RonaldAlertDialogListener() {
                        @Override
                        public void OnClick() {
                        }
                    })
                    .build();
        }
    }

    /**
     * Checks origin, then destination, then description, and shows only the first one missing.
     * Payment method and billing data are not checked here.
     */
    private boolean verificar() {
        if (pojo_pedidoEnvio.getLatitudOrigen().equals("")) {
            msj("Registrar ubicación origen.");
            return false;
        } else if (pojo_pedidoEnvio.getLatitudDestino().equals("")) {
            msj("Registrar ubicación destino.");
            return false;
        } else if (pojo_pedidoEnvio.getDescripcion().equals("")) {
            msj("Registrar que se va llevar.");
            return false;
        } else {
            return true;
        }
    }

    private void solicitarEnvio() {
        // The progress dialog is replaced on every call, including retries from the connection
        // dialog, and every path below dismisses it.
        progressDialog = new ProgressDialog(EnviosExpressLoQueSea.this);
        progressDialog.setTitle("Pedido");
        progressDialog.setMessage("Realizando...");
        progressDialog.show();
        System.out.println(pojo_pedidoEnvio.toString());
        Cliente.getClient(preferencias.getBaseUrl()).solicitarEnvio(
                pojo_pedidoEnvio
        ).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            progressDialog.dismiss();
                            // The server's data is the new order id as text, for example "125"
                            // becomes 125 and is handed to `msjRespuesta`.
                            msjRespuesta(respuesta.getMensaje(), Integer.parseInt(respuesta.getData()));
                        } else {
                            progressDialog.dismiss();
                            msjRespuestaError("" + respuesta.getMensaje());
                        }

                    } catch (Exception e) {
                        // Reached when the body is null or the id cannot be parsed, and shows
                        // whatever message the body carries.
                        msjRespuestaError("" + response.body().getMensaje());
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    // Without a body, the HTTP status message is shown instead.
                    msjRespuestaError(response.body() != null ? response.body().getMensaje() : response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                // On a network failure a toast is shown and then the connection dialog, whose
                // buttons resend the same order.
                msj("Error, activa tus datos o una red wifi");
                progressDialog.dismiss();
                internet(1);
            }
        });
    }

    private void msj(String msj) {
        Toast toast = Toast.makeText(EnviosExpressLoQueSea.this, msj, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Both the button text and its container resend the order, so a tap anywhere on that area
     * retries.
     */
    private void internet(int i) {

        final Dialog dialog = new Dialog(EnviosExpressLoQueSea.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);

        TextView tv = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll = dialog.findViewById(R.id.ll_internet_aceptar);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                solicitarEnvio();
                dialog.dismiss();
            }
        });

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                solicitarEnvio();
                dialog.dismiss();
            }
        });

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);

        dialog.show();
    }

    /**
     * Cannot be cancelled, so the user must confirm. The order id is stored before `PedidoProceso`
     * starts, and NEW_TASK with CLEAR_TASK removes this form from the back stack.
     */
    private void msjRespuesta(String mensaje, final int in) {
        new RonaldAlertDialog.Builder(EnviosExpressLoQueSea.this)
                .setTitle(getString(R.string.activity_conf_pedi_alert_title_2))
                .setMessage(mensaje)
                .setPositiveBtnText(getString(R.string.activity_conf_pedi_alert_positive_3))
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .setIcon(R.drawable.ic_mr_delivery, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        preferencias.setIdPedido(in);
                        Intent i = new Intent(EnviosExpressLoQueSea.this, PedidoProceso.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                })
                .build();
    }

    /**
     * Shows the server or HTTP message. Its only button closes the dialog and leaves the order
     * unchanged so it can be submitted again.
     */
    private void msjRespuestaError(String mensaje) {
        new RonaldAlertDialog.Builder(EnviosExpressLoQueSea.this)
                .setTitle(getString(R.string.activity_conf_pedi_alert_title_3))
                .setMessage(mensaje)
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

    public void formasDePagoEnvio(View view) {
        // Until the methods have loaded there is nothing to choose: they are asked for again.
        if (formasDePago == null || formasDePago.length == 0) {
            toastMensaje.msj("Cargando formas de pago, intenta nuevamente.");
            cargarFormasDePago();
            return;
        }
        new AlertDialog.Builder(EnviosExpressLoQueSea.this)
                .setTitle("Formas de pago")
                .setSingleChoiceItems(formasDePago, 0,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                            }
                        }
                )
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ListView lv = ((AlertDialog) dialog).getListView();
                        int valor = lv.getCheckedItemPosition();
                        tv_forma_de_pago.setText(formasDePago[valor]);
                        // The checked position is mapped to its id through the parallel list. For
                        // example, with ids 3 and 7 loaded, choosing the second row stores 7 in
                        // the order.
                        idFormaDePago = idFormasDePago.get(valor);
                        pojo_pedidoEnvio.setForma_pago_id(idFormaDePago);
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).show();
    }

    /**
     * Last billing values loaded from `Preferencias` or saved in the dialog. Only their text forms
     * reach the order.
     */
    BigInteger Factura_nit;
    String Factura_razon_social;

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println(pojo_pedidoEnvio.toString());
        if (preferencias != null && pojo_pedidoEnvio != null) {
            // The saved step code persists, so every resume repeats the refresh of the last
            // visited step. Codes outside 1 to 6 change nothing.
            switch (preferencias.getEnvio()) {
                case 1:
                case 3:
                    tv_envios_donde_recogemos_ubi.setText(pojo_pedidoEnvio.getDireccionOrigen());
                    break;
                case 2:
                case 4:
                    tv_envios_donde_entregamos_ubi.setText(pojo_pedidoEnvio.getDireccionDestino());
                    tv_tiempo_envio.setText(pojo_pedidoEnvio.getTiempoMin() + " - " + pojo_pedidoEnvio.getTiempoMax());
                    tv_envios_total.setText(pojo_pedidoEnvio.getCostoEnvio() + " " + preferencias.getMoneda());
                    // The distance is kept as text in meters. An empty value leaves the old label,
                    // and a value such as "1260" is shown as 1.3 Km.
                    if (!pojo_pedidoEnvio.getDistancia().equals("")) {
                        tv_distancia_total.setText(km(Double.parseDouble(pojo_pedidoEnvio.getDistancia())) + " Km.");
                    }
                    break;
                case 5:
                case 6:
                    tv_envios_que_llevaremos_objeto.setText(pojo_pedidoEnvio.getDescripcion());
                    break;
            }
        }
    }


    // Converts meters to kilometers rounded to one decimal
    private float km(double distancia) {
        System.out.println(distancia + "  " + (distancia / 1000) + "    cdsdcsdcsdcsdcsdc");
        // The division happens in float before rounding, so 1260 m gives 1.26f, then 12.6, which
        // rounds to 13 and returns 1.3.
        float km = (float) round((float) distancia / 1000, 1);
        return km;
    }

    /**
     * Rounds half up by scaling by 10^n, rounding to a long and scaling back. For example,
     * `round(1.26, 1)` gives 12.6, then 13, then 1.3. A negative n throws
     * `IllegalArgumentException`.
     */
    public static double round(double numero, int numeroDecimales) {
        if (numeroDecimales < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, numeroDecimales);
        numero = numero * factor;
        long tmp = Math.round(numero);
        return (double) tmp / factor;
    }

    /**
     * Shows the minimum and maximum delivery time that `onResume` reads from the order after the
     * drop-off step.
     */
    TextView tv_tiempo_envio;
}
