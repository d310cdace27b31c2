/*
 * Builds the checkout from the stored address, the cart subtotal in VariablesCarrito and the shop
 * held in PasoDeParametros.modelComercio, and lets the client edit billing data and pick a payment
 * method. AdapterFormaDePago reports each pick through tipoDePago, which keeps it in formaPago.
 * confirmar asks for confirmation, and realizarPedido then either opens a payment screen or calls
 * registrarPedido. registrarPedido sends the body built by pedido(). On success it stores the new
 * order id, empties the cart and opens PedidoProceso as a fresh task. costoEnvio is static and
 * reads only static state, so it gives the same shipping price wherever it is called.
 */
package com.vallevan.delivery.mrdelivery.activity.pedido;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.tarjeta.MisTarjetas;
import com.vallevan.delivery.mrdelivery.adapter.AdapterFormaDePago;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.interfaces.InterfaceTipoDePago;
import com.vallevan.delivery.mrdelivery.json.JSON_Productos;
import com.vallevan.delivery.mrdelivery.pojo.POJO_Pedido;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;
import com.vallevan.delivery.mrdelivery.utilis.ProductoCarrito;
import com.vallevan.delivery.mrdelivery.utilis.VariablesCarrito;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The checkout of the cart (VariablesCarrito) for the shop of PasoDeParametros.modelComercio:
 * address, amounts, billing data and payment method. Confirming sends the BCP methods to their
 * payment screens and registers the others (pedido/registrar), then opens the new order.
 */
public class ConfirmarPedido extends AppCompatActivity implements InterfaceTipoDePago {
    Preferencias preferencias;
    TextView tv_ci_nit;
    /**
     * This is set by tipoDePago and read by realizarPedido, so the adapter must have reported a
     * method before the client confirms.
     */
    JSON_Productos.FormasPago formaPago;
    /** False while the adapter selects the first method by itself, so no card list opens then. */
    boolean eligiendo;
    /**
     * It is kept in a field so that both network callbacks can dismiss it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro"))
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirmar_pedido);
        ((TextView) findViewById(R.id.tv_confirmar_pedido_direccion)).setText(preferencias.getDireccion() + "\n" + preferencias.getReferencia());
        tv_ci_nit = findViewById(R.id.tv_confirmar_pedido_ci_nit);
        mostrarFacturacion();
        // The total adds the shipping price to the subtotal, rounded to two decimals. For example,
        // a subtotal of 50 with shipping of 10 shows 60. A shipping price of 0 shows "Envío
        // gratis" instead of an amount.
        double envio = costoEnvio();
        String moneda = preferencias.getMoneda();
        ((TextView) findViewById(R.id.tv_confirmar_pedido_subtotal)).setText("Subtotal: " + moneda + " " + VariablesCarrito.PRECIO);
        ((TextView) findViewById(R.id.tv_confirmar_pedido_envio)).setText(envio == 0 ? "Envío gratis" : "Envío: " + moneda + " " + envio);
        ((TextView) findViewById(R.id.tv_confirmar_pedido_total)).setText("Total: " + moneda + " " + VariablesCarrito.round(VariablesCarrito.PRECIO + envio, 2));
        RecyclerView rv_formas_pago = findViewById(R.id.rv_confirmar_pedido_formas_pago);
        rv_formas_pago.setLayoutManager(new LinearLayoutManager(this));
        AdapterFormaDePago adapter = new AdapterFormaDePago(this, PasoDeParametros.listFormasDePago, this);
        rv_formas_pago.setAdapter(adapter);
        // Filling the list can report a first method through tipoDePago, and at that moment
        // eligiendo is still false.
        adapter.listarTodosLosMetodosDePago();
        // From here on, a gateway method picked by the user opens the card list.
        eligiendo = true;
    }

    /**
     * The delivery price, as the payment screens count it: above the shop's promo amount it is
     * discounted by descuento_envio, and free when the discount covers it.
     */
    public static double costoEnvio() {
        // Worked example with a price of 10, a promo amount of 100 and a discount of 4: a cart of
        // 120 pays 6 and a cart of 80 pays 10. A discount of 15 gives 0 through Math.max rather
        // than -5.
        double precio = PasoDeParametros.modelComercio.getPrecio();
        if (VariablesCarrito.PRECIO >= PasoDeParametros.modelComercio.getMonto_minimo_promo()) {
            return Math.max(0, precio - PasoDeParametros.modelComercio.getDescuento_envio());
        }
        return precio;
    }

    @Override
    public void tipoDePago(JSON_Productos.FormasPago formaPago) {
        this.formaPago = formaPago;
        // A card through the gateway is picked from the client's saved cards.
        if (eligiendo && formaPago.getIsPasarela() == 1)
            startActivity(new Intent(this, MisTarjetas.class));
    }

    private void mostrarFacturacion() {
        // The placeholder appears only when both values are empty. If only one is set, the text
        // shows "razón / ci" with the other side blank.
        if (preferencias.getciNit().equals("") && preferencias.getRazonSocial().equals(""))
            tv_ci_nit.setText("Sin datos de Facturación");
        else
            tv_ci_nit.setText(preferencias.getRazonSocial() + " / " + preferencias.getciNit());
    }

    /**
     * Opens a full-screen dialog filled with the stored values. The field named nit holds the
     * razón social and the field named ci holds the number.
     */
    public void facturacion(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_nit);
        final TextInputEditText nit = dialog.findViewById(R.id.et_nit_nit);
        final TextInputEditText ci = dialog.findViewById(R.id.et_nit_ci);
        nit.setText(preferencias.getRazonSocial());
        ci.setText(preferencias.getciNit());
        dialog.findViewById(R.id.bt_agregarUbicacion_guardar).setOnClickListener(v -> {
            // Saving needs a non-empty name and a number made only of digits. For example, "12a"
            // or an empty entry marks the CI field and keeps the dialog open.
            if (nit.getText().toString().trim().equals("")) {
                nit.setError("Ingresar razón social");
            } else if (!ci.getText().toString().trim().matches("[0-9]+")) {
                ci.setError("Ingresar CI");
            } else {
                preferencias.setRazonSocial(nit.getText().toString().trim());
                preferencias.setciNit(ci.getText().toString().trim());
                // The summary is refreshed before closing, so the screen shows the saved values.
                mostrarFacturacion();
                dialog.dismiss();
            }
        });
        // Omitir closes the dialog without saving anything.
        dialog.findViewById(R.id.bt_agregarUbicacion_omitir).setOnClickListener(v -> dialog.dismiss());
        // The dialog window is stretched to the display's full width and height.
        dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        dialog.show();
    }

    /**
     * Nothing is sent until the positive button is pressed, which runs realizarPedido. The
     * negative button only closes the dialog.
     */
    public void confirmar(View view) {
        new RonaldAlertDialog.Builder(this)
                .setTitle(getString(R.string.activity_conf_pedi_alert_title))
                .setMessage(getString(R.string.activity_conf_pedi_alert_mensaje))
                .setPositiveBtnText(getString(R.string.activity_conf_pedi_alert_positive))
                .setNegativeBtnText(getString(R.string.activity_conf_pedi_alert_negative))
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_alerta, Icono.Visible)
                .OnPositiveClicked(this::realizarPedido)
                .OnNegativeClicked(() -> {
                })
                .build();
    }

    /**
     * The BCP methods are told apart by name: one with "QR" is paid by QR, one with "Soli" by BCP
     * Soli, any other with "BCP" by BCP card. Those screens send the order themselves.
     */
    private void realizarPedido() {
        // The order of the checks matters. A name holding both "QR" and "BCP" goes to PagoQr, and
        // one holding "Soli" and "BCP" goes to BCP_Soli.
        String nombre = formaPago.getNombre();
        if (nombre.contains("QR")) {
            startActivity(new Intent(this, PagoQr.class));
        } else if (nombre.contains("Soli")) {
            startActivity(new Intent(this, BCP_Soli.class));
        } else if (nombre.contains("BCP")) {
            startActivity(new Intent(this, BCP_Tarjeta.class));
        } else if (formaPago.getIsPasarela() == 1 && preferencias.getIdTarjeta().equals("")) {
            startActivity(new Intent(this, MisTarjetas.class));
        } else {
            registrarPedido();
        }
    }

    /**
     * Each cart line becomes a product with its id, quantity and note. Each of its option groups
     * becomes an entry with the group's id and type and a list of (option id, quantity) pairs.
     */
    private POJO_Pedido pedido() {
        List<POJO_Pedido.Productos> productos = new ArrayList<>();
        for (ProductoCarrito linea : VariablesCarrito.carritoList) {
            List<POJO_Pedido.ObligatoriosExtras> grupos = new ArrayList<>();
            for (JSON_Productos.Obligatoriosextra grupo : linea.getListObligatoriosExtra()) {
                List<POJO_Pedido.Opciones> opciones = new ArrayList<>();
                for (JSON_Productos.Opcione opcion : grupo.getOpciones())
                    opciones.add(new POJO_Pedido.Opciones(opcion.getId(), opcion.getCantidad()));
                // Groups that have no options are left out of the request.
                if (!opciones.isEmpty())
                    grupos.add(new POJO_Pedido.ObligatoriosExtras(grupo.getId(), grupo.getTipo(), opciones));
            }
            productos.add(new POJO_Pedido.Productos(linea.getIdProducto(), linea.getCantidad(), linea.getAclaracion(), grupos));
        }
        // An empty CI/NIT is sent as "0". Otherwise BigInteger keeps numbers longer than a long
        // can hold, and the billing dialog stores only digits.
        BigInteger nit = preferencias.getciNit().equals("") ? BigInteger.ZERO : new BigInteger(preferencias.getciNit());
        // The coordinates and the NIT are sent as text, and the amount is the cart subtotal from
        // VariablesCarrito.
        POJO_Pedido pedido = new POJO_Pedido(preferencias.getLat() + "", preferencias.getLng() + "", preferencias.getIdUsuario(),
                0, nit + "", preferencias.getRazonSocial(), 1, PasoDeParametros.modelComercio.getId(), productos,
                VariablesCarrito.PRECIO, false, preferencias.getDireccion(), preferencias.getReferencia(),
                preferencias.getIdFormaPagoLinea(), 0, 0);
        // A payment type of 1 adds the card fields: the stored provider id as auth id, the CVC and
        // the card id.
        if (preferencias.getTipoPago() == 1) {
            pedido.setIs_pasarela(1);
            pedido.setAuth_id(preferencias.getIdFacebookGoole());
            pedido.setCvn(preferencias.getCVCTarjeta());
            pedido.setTarjeta_id(preferencias.getIdTarjeta());
        }
        pedido.setTotal(PasoDeParametros.modelComercio.getPrecio());
        return pedido;
    }

    /**
     * The progress dialog cannot be cancelled, so it covers the screen until the server answers or
     * the call fails.
     */
    private void registrarPedido() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Pedido");
        progressDialog.setMessage("Realizando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Cliente.getClient(preferencias.getBaseUrl()).registrarPedido(pedido()).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<String>> call, @NonNull Response<Respuesta<String>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body().respuestaExitosa()) {
                    // The server returns the new order id as text, and it is parsed to an int
                    // here.
                    pedidoRealizado(Integer.parseInt(response.body().getData()));
                } else {
                    // A refusal shows the server's message, while an HTTP error shows a generic
                    // one. The cart is kept in both cases.
                    mensaje(getString(R.string.activity_conf_pedi_alert_title_3), response.isSuccessful()
                            ? response.body().getMensaje() : "Error Intente nuevamente", getString(R.string.activity_conf_pedi_alert_positive_4));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Respuesta<String>> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ConfirmarPedido.this, "Error, activa tus datos o una red wifi", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The id is saved before PedidoProceso opens, and the cart is emptied only after the server
     * has accepted the order. The flags drop checkout and earlier screens from the back stack.
     */
    private void pedidoRealizado(int idPedido) {
        preferencias.setIdPedido(idPedido);
        VariablesCarrito.vaciarCarrito();
        Intent intent = new Intent(this, PedidoProceso.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Shows an alert with one button that cannot be dismissed by tapping outside it.
     */
    private void mensaje(String titulo, String mensaje, String boton) {
        new RonaldAlertDialog.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText(boton)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .setIcon(R.drawable.ic_alerta, Icono.Visible)
                .build();
    }

    public void atras(View view) {
        onBackPressed();
    }
}
