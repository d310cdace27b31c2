/*
 * Runs the QR payment screen for the current cart. On creation it shows an estimated total, then
 * builds an order from the shared static cart and stored preferences and asks the server for a QR,
 * which is decoded into the image view along with the server's amount. The generated QR id is kept
 * in preferences so the confirm button can later ask the server whether that QR was paid; on
 * success the order id is stored, the cart emptied and the order-progress screen opened as a fresh
 * task. The progress dialog created during generation is also dismissed by the verification
 * callbacks, so generation must run first.
 */
package com.vallevan.delivery.mrdelivery.activity.pedido;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialogListener;
import com.vallevan.delivery.mrdelivery.json.bcp.JSON_Bcp_Qr_Generar;
import com.vallevan.delivery.mrdelivery.pojo.POJO_Pedido;
import com.vallevan.delivery.mrdelivery.pojo.bcp.POJO_Bcp_Verficar;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Permisos;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;
import com.vallevan.delivery.mrdelivery.utilis.SaveImage;
import com.vallevan.delivery.mrdelivery.utilis.VariablesCarrito;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PagoQr extends AppCompatActivity {
    Button confirmar_pago_qr;
    Preferencias preferencias;
    Permisos permisos;
    TextView tv_monto_a_pagar_qr;
    ImageView imageViewQR;
    View bottomSheet_qr;
    /**
     * Body of the last generation response; its data carries the Base64 QR image, the amount to
     * pay and the QR id.
     */
    Respuesta<JSON_Bcp_Qr_Generar> respuestaBCP_QR;
    /**
     * Created in generarQr and dismissed by both the generation and the verification callbacks;
     * verification never creates its own.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_qr);
        // iniciar must run first because generarQr reads preferencias and its callback writes to
        // views that iniciar looks up.
        iniciar();
        generarQr();
    }

    /**
     * Builds the order in three nested passes over the static cart (products, their extra groups,
     * each group's options), then posts it asynchronously; the dialog stays up and non-cancellable
     * until a callback dismisses it.
     */
    private void generarQr() {
        progressDialog = new ProgressDialog(PagoQr.this);
        progressDialog.setTitle("Generando");
        progressDialog.setCancelable(false);
        progressDialog.setMessage("QR...");
        progressDialog.show();
        List<POJO_Pedido.Productos> listProductos = new ArrayList<>();
        for (int i = 0; i < VariablesCarrito.carritoList.size(); i++) {
            List<POJO_Pedido.ObligatoriosExtras> listOrdinarios = new ArrayList<>();
            for (int j = 0; j < VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().size(); j++) {
                List<POJO_Pedido.Opciones> listOp = new ArrayList<>();
                for (int k = 0; k < VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getOpciones().size(); k++) {
                    listOp.add(new POJO_Pedido.Opciones(VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getOpciones().get(k).getId().intValue()
                            , VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getOpciones().get(k).getCantidad().intValue()));
                }
                // Extra groups with no chosen options are left out, so a product may be sent with
                // an empty extras list.
                if (listOp.size() > 0) {
                    listOrdinarios.add(new POJO_Pedido.ObligatoriosExtras(VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getId().intValue()
                            , VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getTipo().intValue(), listOp));
                }
            }
            listProductos.add(new POJO_Pedido.Productos(VariablesCarrito.carritoList.get(i).getIdProducto(), VariablesCarrito.carritoList.get(i).getCantidad(), VariablesCarrito.carritoList.get(i).getAclaracion(), listOrdinarios));
        }
        // An empty stored CI/NIT is sent as "0"; otherwise the text is parsed as a whole number
        // and sent back as text, so "00123" goes out as "123".
        BigInteger biginteger = BigInteger.valueOf(0);
        if (!preferencias.getciNit().equals("")) {
            biginteger = new BigInteger(preferencias.getciNit());
        }
        POJO_Pedido pp = new POJO_Pedido(preferencias.getLat() + ""
                , preferencias.getLng() + ""
                , preferencias.getIdUsuario(),
                0,
                biginteger + "",
                preferencias.getRazonSocial(),
                1,
                PasoDeParametros.modelComercio.getId(),
                listProductos,
                VariablesCarrito.PRECIO
                , false
                , preferencias.getDireccion(),
                preferencias.getReferencia(),
                preferencias.getIdFormaPagoLinea()
                , 1
                , 0);
        pp.setAuth_id(preferencias.getIdFacebookGoole());
        // Payment type 1 also marks the order as going through the gateway and attaches the stored
        // card id and CVC; the auth id set just above is set again to the same value.
        if (preferencias.getTipoPago() == 1) {
            pp.setIs_pasarela(1);
            pp.setAuth_id(preferencias.getIdFacebookGoole());
            pp.setCvn(preferencias.getCVCTarjeta());
            pp.setTarjeta_id(preferencias.getIdTarjeta());
        }
        // The total is set to the shop model's price, the same value iniciar adds to the cart
        // price for the displayed estimate.
        pp.setTotal(PasoDeParametros.modelComercio.getPrecio());
        Cliente.getClient(preferencias.getBaseUrl()).generarQr(pp).enqueue(new Callback<Respuesta<JSON_Bcp_Qr_Generar>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_Bcp_Qr_Generar>> call, Response<Respuesta<JSON_Bcp_Qr_Generar>> response) {
                if (response.isSuccessful()) {
                    try {
                        respuestaBCP_QR = response.body();
                        if (respuestaBCP_QR.respuestaExitosa()) {
                            // The QR arrives as a Base64-encoded image.
                            byte[] decodedBytes = Base64.decode(respuestaBCP_QR.getData().getQr(), Base64.DEFAULT);
                            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                            imageViewQR.setImageBitmap(decodedBitmap);
                            // The estimate from iniciar is replaced by the server's amount, here
                            // with the currency after the number rather than before it.
                            tv_monto_a_pagar_qr.setText(respuestaBCP_QR.getData().getMonto() + " " + preferencias.getMoneda());
                            // verficarPagoQr sends this stored id later; it is reset to 0 once a
                            // payment is confirmed.
                            preferencias.setIdQrBCP(respuestaBCP_QR.getData().getId());
                            progressDialog.dismiss();
                        } else {
                            System.out.println(respuestaBCP_QR.getData() + " ascascascascacas");
                            progressDialog.dismiss();
                            msjRespuestaError("" + respuestaBCP_QR.getMensaje());
                        }
                    } catch (Exception e) {
                        // Reached when anything in the success branch throws, for example a body
                        // without data or an image that fails to decode.
                        msjRespuestaError("" + response.body().getMensaje());
                        progressDialog.dismiss();
                    }
                } else {
                    // A non-2xx reply only closes the dialog, with no message shown.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_Bcp_Qr_Generar>> call, Throwable t) {
                // Network failure shows both a centered toast and the full-screen no-connection
                // dialog.
                msj("Error, activa tus datos o una red wifi");
                progressDialog.dismiss();
                internet(1);
            }
        });
    }

    /**
     * Builds a non-cancellable alert with a warning icon showing the given text; its
     * positive-button handler does no extra work.
     */
    private void msjRespuestaError(String s) {
        new RonaldAlertDialog.Builder(this)
                .setTitle(getString(R.string.activity_conf_pedi_alert_title_3))
                .setMessage(s)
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
     * Shows the no-connection layout; tapping either its text or its container closes it. The
     * argument is not read.
     */
    private void internet(int i) {
        final Dialog dialog = new Dialog(this);
        // The transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature has to be requested before setContentView, which is why this line
        // comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView tv = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll = dialog.findViewById(R.id.ll_internet_aceptar);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Sizing the window to the display's pixel size makes the dialog cover the whole screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    private void msj(String s) {
        Toast toast = Toast.makeText(this, s, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Looks up views, creates the helpers and shows a local total estimate before the server's
     * amount arrives.
     */
    private void iniciar() {
        permisos = new Permisos(this);
        preferencias = new Preferencias(this);
        imageViewQR = findViewById(R.id.iv_qr);
        confirmar_pago_qr = findViewById(R.id.confirmar_pago_qr);
        tv_monto_a_pagar_qr = findViewById(R.id.tv_monto_a_pagar);
        // Example: shop price 10, cart 50, promo minimum 40, shipping discount 4 shows 60 − 4 =
        // 56; with discount 12, 10 − 12 ≤ 0 so only the cart's 50 is shown; with a cart of 30,
        // below the minimum, 40 is shown with no discount.
        double total = PasoDeParametros.modelComercio.getPrecio() + VariablesCarrito.PRECIO;
        if (VariablesCarrito.PRECIO >= PasoDeParametros.modelComercio.getMonto_minimo_promo()) {
            if (PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio() <= 0) {
                tv_monto_a_pagar_qr.setText(preferencias.getMoneda() + " " + VariablesCarrito.PRECIO);
            } else {
                tv_monto_a_pagar_qr.setText(preferencias.getMoneda() + " " + (total - PasoDeParametros.modelComercio.getDescuento_envio()));
            }
        } else {
            tv_monto_a_pagar_qr.setText(preferencias.getMoneda() + " " + total);
        }
        confirmar_pago_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verficarPagoQr();
            }
        });
    }

    /**
     * Asks the server whether the QR stored by generarQr has been paid.
     */
    private void verficarPagoQr() {
        Cliente.getClient(preferencias.getBaseUrl()).verificarPagoQr(new POJO_Bcp_Verficar(preferencias.getIdQrBCP())).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body().respuestaExitosa()) {
                            // On success the data is the new order id as text. A non-numeric value
                            // throws and is handled in the catch below, keeping the stored id.
                            preferencias.setIdPedido(Integer.parseInt(response.body().getData()));
                            // Clearing the id keeps a later verification from resending the
                            // already paid QR.
                            preferencias.setIdQrBCP(0);
                            VariablesCarrito.vaciarCarrito();
                            Intent intent = new Intent(PagoQr.this, PedidoProceso.class);
                            // NEW_TASK with CLEAR_TASK drops this screen and the earlier ones from
                            // the back stack, so Back does not return to payment.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            msjRespuestaError("" + response.body().getMensaje());
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        msjRespuestaError("" + response.body().getMensaje());
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                progressDialog.dismiss();
                internet(1);
            }
        });
    }

    /**
     * Snapshots the QR view's drawing cache, writes it as a JPEG at quality 100 to one fixed file
     * in DCIM, then offers it through a share chooser as a file URI with a caption.
     */
    public void compartirQr(View view) {
        permisos.solicitarPermisosAlamacenamiento();
        imageViewQR.buildDrawingCache();
        Bitmap bitmap = imageViewQR.getDrawingCache();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + File.separator + "compartirQrMrDelivery.jpg");
        try {
            // createNewFile just returns false when the file exists, and FileOutputStream
            // truncates it anyway, so each share replaces the previous image.
            file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.flush();
            ostream.close();
            // Readable by everyone, not just the owner, so the receiving app can open the file.
            file.setReadable(true, false);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage() + " SASASASAS");
        }
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_TEXT, "QR MR DELIVERY");
        startActivity(Intent.createChooser(intent, "Compartir"));
    }

    /**
     * Saves the QR view's drawing cache through SaveImage with the argument 100, then opens the
     * returned path in an image viewer after a delay.
     */
    public void guardarQR(View view) {
        permisos.solicitarPermisosAlamacenamiento();
        imageViewQR.buildDrawingCache();
        Bitmap bitmap = imageViewQR.getDrawingCache();
        String path = new SaveImage().saveImage(this, bitmap, 100);
        // The viewer intent is posted 1000 ms later on this thread's looper instead of being
        // started right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                Uri uri = Uri.fromFile(new File(path));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "image/jpeg");
                // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(PagoQr.this, "No hay aplicación disponible para ver el archivo.", Toast.LENGTH_LONG).show();
                }
            }
        }, 1000);
    }
}
