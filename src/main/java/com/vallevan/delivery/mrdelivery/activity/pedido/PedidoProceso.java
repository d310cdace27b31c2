/*
 * Shows the live progress of one order, whose id is read from Preferencias, and reloads it from
 * the server on create, on resume, on pull-to-refresh and from the retry dialog. Each successful
 * load fills the header texts and four status checkboxes, then efectoEstados lights the step icons
 * and progress bars in a chain of 800 ms delays that stops at the first step not yet reached.
 * Reaching the second step shows the driver card and stores the driver in conductorDatos, which
 * the call and WhatsApp menu reads later. The driver's payment QR opens in a dialog that can share
 * it as a PNG, and back navigation clears the task and goes to the main menu or a location screen.
 */
package com.vallevan.delivery.mrdelivery.activity.pedido;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.MenuPrincipal;
import com.vallevan.delivery.mrdelivery.activity.UbicacionCliente;
import com.vallevan.delivery.mrdelivery.activity.UbicacionClienteHuawei;
import com.vallevan.delivery.mrdelivery.json.JSON_EstadosPedido;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdPedido;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PedidoProceso extends AppCompatActivity {
    /**
     * The four checkboxes and the four step icons map to states 0 to 3 of the response in order;
     * each of the three bars sits between two icons and fills when the next state is reached.
     */
    private CheckBox checkBox_a, checkBox_b, checkBox_c, checkBox_d;
    private ProgressBar progressBar_a, progressBar_b, progressBar_c;
    private ImageView iv_empresa, imageView_a, imageView_b, imageView_c, imageView_d;
    private TextView tv_titulo, tv_nombreEmpresa, tv_metodoPago, tv_tiempo, tv_monto,tv_seguirConductor;

    ImageView iv_perfil;
    TextView nombre, celular, cardClienteImagenQr;
    /**
     * Stays null until a load reaches the second state, and is replaced on every load that does.
     */
    JSON_EstadosPedido.Conductor conductorDatos;
    CardView cv_conductor;

    Preferencias preferencias;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        // The theme has to be applied before super.onCreate and setContentView so the layout is
        // inflated with it; any value other than "Claro" selects the dark theme.
        if(preferencias.getTema().equals("Claro")){setTheme(R.style.LightTheme);}else{setTheme(R.style.DarkTheme);}
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pedido_proceso);
        // Views must be looked up before cargar, because its callback writes straight into these
        // fields.
        inciar();
        cargar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate and whenever the screen comes back to the
        // foreground, so the order state is fetched again each time.
        cargar();
    }

    private void cargar() {
        // A new dialog is created for each load, and every path of onResponse and onFailure
        // dismisses it.
        final ProgressDialog progressDoalog = new ProgressDialog(this);
        progressDoalog.setTitle("Pedido # "+preferencias.getIdPedido());
        progressDoalog.setMessage("Cargando...");
        progressDoalog.show();
        POJO_IdPedido idpedido=new POJO_IdPedido(preferencias.getIdPedido());

        Call<Respuesta<JSON_EstadosPedido>> call = Cliente.getClient(preferencias.getBaseUrl()).estadosDelPedido(idpedido);
        call.enqueue(new Callback<Respuesta<JSON_EstadosPedido>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_EstadosPedido>> call, Response<Respuesta<JSON_EstadosPedido>> response) {
                // A non-2xx status only shows the generic toast; a null body or a missing nested
                // field throws inside the try and ends in the catch's toast with the exception
                // message.
                if (response.isSuccessful()) {
                    try {
                        Respuesta<JSON_EstadosPedido> respuesta = response.body();
                        if(respuesta.respuestaExitosa()){

                            System.out.println(respuesta.getData().getConductor());

                            // Kept in a static field that outlives this activity; it is
                            // overwritten on each successful load.
                            PasoDeParametros.json_estadosPedido=respuesta.getData();

                            tv_nombreEmpresa.setText(respuesta.getData().getNombrecomercio());
                            tv_titulo.setText("Pedido #" + respuesta.getData().getIdpedido());
                            tv_metodoPago.setText(respuesta.getData().getTipopago());
                            tv_monto.setText(preferencias.getMoneda() + " " + respuesta.getData().getTotal());
                            // Shows approximate time and waiting time joined by " - ", for example
                            // "20 min - 5 min" if the server sends those two strings.
                            tv_tiempo.setText(respuesta.getData().getTiempo().getTiempoaproximado() + " - " + respuesta.getData().getTiempo().getTiempoespera());
                            Glide.with(PedidoProceso.this).load(preferencias.getBaseArchivos() + respuesta.getData().getImagencomercio()).centerCrop().dontAnimate().placeholder(R.drawable.imagen_espera).into(iv_empresa);

                            // The code needs at least four states. With only three, checkboxes a
                            // to c are set, get(3) throws, the catch shows its toast, and
                            // efectoEstados never runs.
                            checkBox_a.setChecked(respuesta.getData().getEstados().get(0).getEstado());
                            // The title is drawn in black and the hour in gray, separated by two
                            // spaces; server values are put into the markup as they are, so any
                            // tags in them are rendered by Html.fromHtml.
                            String htmlSupport_a = "<font color=\"#000000\">" + respuesta.getData().getEstados().get(0).getTitulo() + "  </font><font color=\"#7E7E7E\">" + respuesta.getData().getEstados().get(0).getHora() + "</font>";
                            checkBox_a.setText(Html.fromHtml(htmlSupport_a));

                            checkBox_b.setChecked(respuesta.getData().getEstados().get(1).getEstado());
                            String htmlSupport_b = "<font color=\"#000000\">" + respuesta.getData().getEstados().get(1).getTitulo() + "  </font><font color=\"#7E7E7E\">" + respuesta.getData().getEstados().get(1).getHora() + "</font>";
                            checkBox_b.setText(Html.fromHtml(htmlSupport_b));

                            checkBox_c.setChecked(respuesta.getData().getEstados().get(2).getEstado());
                            String htmlSupport_c = "<font color=\"#000000\">" + respuesta.getData().getEstados().get(2).getTitulo() + "  </font><font color=\"#7E7E7E\">" + respuesta.getData().getEstados().get(2).getHora() + "</font>";
                            checkBox_c.setText(Html.fromHtml(htmlSupport_c));

                            checkBox_d.setChecked(respuesta.getData().getEstados().get(3).getEstado());
                            String htmlSupport_d = "<font color=\"#000000\">" + respuesta.getData().getEstados().get(3).getTitulo() + "  </font><font color=\"#7E7E7E\">" + respuesta.getData().getEstados().get(3).getHora() + "</font>";
                            checkBox_d.setText(Html.fromHtml(htmlSupport_d));

                            // Runs only after all four checkboxes are filled, so a missing state
                            // stops the animation as well.
                            efectoEstados(respuesta.getData().getEstados(), respuesta.getData().getConductor());

                        }else {
                            msj(""+respuesta.getMensaje());
                        }

                    } catch (Exception e) {
                        msj(""+e.getMessage());
                    }
                } else {
                    msj("Error Intente nuevamente");
                }
                // Placed after the try/catch so the progress dialog closes on success, on
                // server-side failure and on any exception alike.
                progressDoalog.dismiss();
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_EstadosPedido>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                System.out.println(t.toString()+"  ascascasc");
                progressDoalog.dismiss();
                // Offers a full-screen dialog whose button calls cargar again; a retry that fails
                // again opens another dialog.
                internet(1);
            }

        });

    }

    /**
     * Each step is reached only if every earlier one was. For states [true, true, false, false],
     * icon a lights and bounces, the driver card appears, bar a fills over 800 ms, and then icon b
     * lights. Nothing is switched back off here, so a later load that reports fewer states leaves
     * the earlier visuals in place.
     */
    private void efectoEstados(List<JSON_EstadosPedido.Estado> estados,JSON_EstadosPedido.Conductor conductor) {
        // One Animation per icon, so each icon runs its own bounce independently of the others.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        Animation myAnim1 = AnimationUtils.loadAnimation(this, R.anim.bounce);
        Animation myAnim2 = AnimationUtils.loadAnimation(this, R.anim.bounce);
        Animation myAnim3 = AnimationUtils.loadAnimation(this, R.anim.bounce);

        if(estados.get(0).getEstado()){
            imageView_a.setBackgroundResource(R.drawable.ic_proceso_a_on);
            imageView_a.startAnimation(myAnim);

            //// CONDUCTOR
            if(estados.get(1).getEstado()){
                // The driver card is shown only once the second state is true, which is also the
                // only place the driver's fields are read.
                cv_conductor.setVisibility(View.VISIBLE);
                System.out.println(preferencias.getBaseArchivos() + conductor.getFotografia()+" bghbhbhbh");

                Glide.with(this).load(preferencias.getBaseArchivos() + conductor.getFotografia()).centerCrop().dontAnimate().placeholder(R.drawable.imagen_espera).into(iv_perfil);

                // An empty QR path hides the QR button; it is never made visible again in this
                // class, although the click listener below is still attached.
                if(conductor.getImagen_qr().equals("")){
                    cardClienteImagenQr.setVisibility(View.GONE);
                }
                cardClienteImagenQr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored path is relative, so it is prefixed with the file base URL,
                        // as the company image and driver photo are.
                        pagarQr(preferencias.getBaseArchivos()+conductor.getImagen_qr());
                    }
                });
                nombre.setText(conductor.getNombre());
                // String concatenation turns a null country code or phone into the text "null"
                // instead of throwing.
                celular.setText(""+conductor.getCodigopais()+" "+conductor.getTelefono());
                conductorDatos=conductor;

                // Animates from the bar's current value to 100, so on a repeat load where it is
                // already full, nothing moves.
                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar_a, "progress", progressBar_a.getProgress(), 100);
                animation.setDuration(800);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();

                // Retrofit on Android delivers callbacks on the main thread, so this Handler posts
                // to the UI thread and the views can be touched in the runnable.
                Handler handler = new Handler();
                // The delay equals the bar's 800 ms duration, so the next icon lights just as the
                // bar finishes filling.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView_b.setBackgroundResource(R.drawable.ic_proceso_b_on);
                        imageView_b.startAnimation(myAnim1);
                        if (estados.get(2).getEstado()) {
                            // The follow-driver text appears only from the third state on.
                            tv_seguirConductor.setVisibility(View.VISIBLE);
                            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar_b, "progress", progressBar_b.getProgress(), 100);
                            animation.setDuration(800);
                            animation.setInterpolator(new DecelerateInterpolator());
                            animation.start();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageView_c.setBackgroundResource(R.drawable.ic_proceso_c_on);
                                    imageView_c.startAnimation(myAnim2);

                                    // The last bar and icon d run only once the fourth state is
                                    // true, about 1600 ms after bar a started.
                                    if(estados.get(3).getEstado()){
                                        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar_c, "progress", progressBar_c.getProgress(), 100);
                                        animation.setDuration(800);
                                        animation.setInterpolator(new DecelerateInterpolator());
                                        animation.start();
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                imageView_d.setBackgroundResource(R.drawable.ic_proceso_d_on);
                                                imageView_d.startAnimation(myAnim3);
                                            }
                                        }, 800);
                                    }
                                }
                            }, 800);
                        }
                    }
                }, 800);
            }
        }
    }

    /**
     * Opens a full-screen transparent dialog with a square image at 93% of the screen width; on a
     * 1080 px wide screen, 1080 × 0.93 = 1004.4 is cast to 1004 px.
     */
    private void pagarQr(String url){
        final Dialog dialog=new Dialog(PedidoProceso.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_credencial);
        ImageView imageView=dialog.findViewById(R.id.iv_credencial);
        TextView text = dialog.findViewById(R.id.descargarqr);
        int ancho = getResources().getDisplayMetrics().widthPixels;
        int alto = getResources().getDisplayMetrics().heightPixels;
        imageView.setLayoutParams(new LinearLayout.LayoutParams((int)(ancho*.93),(int)(ancho*.93)));

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures whatever the ImageView currently draws, so tapping before Glide
                // finishes shares the placeholder image instead of the QR.
                Bitmap whole = getBitmapFromView(imageView);
                try{
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    // The same file name in the external cache is reused, so each share overwrites
                    // the previous image.
                    File file = new File(PedidoProceso.this.getExternalCacheDir(), "compartir.png");
                    FileOutputStream fout;
                    fout = new FileOutputStream(file);
                    // PNG is lossless and ignores the quality value of 100.
                    whole.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                    fout.close();
                    // Made readable by all apps so the app picked in the chooser can open the file
                    // path it receives.
                    file.setReadable(true, false);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    intent.setType("image/png");
                    startActivity(Intent.createChooser(intent, "Compartir imagen via:"));
                }catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(e.getMessage()+" ***");
                } }
        });
        Glide.with(this).load(url).centerCrop().dontAnimate().placeholder(R.drawable.imagen_espera).into(imageView);
        dialog.getWindow().setLayout(ancho,alto);
        dialog.show();
    }
    private Bitmap getBitmapFromView(View view) {
        // The view must already be laid out; createBitmap throws if width or height is zero.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable =view.getBackground();
        // Painting the background first, or black when there is none, means transparent areas of
        // the view come out on black in the saved PNG.
        if (bgDrawable!=null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.BLACK);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Used for server messages and errors, which are shown briefly in the middle of the screen.
     */
    private void msj(String msj){
        Toast toast=Toast.makeText(this,msj,Toast.LENGTH_SHORT );
        // The toast stays at the centre, with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void inciar()
    {
        cv_conductor=findViewById(R.id.cv_conductor);
        nombre=findViewById(R.id.cardClienteNombre);
        celular=findViewById(R.id.cardClienteCelular);
        iv_perfil=findViewById(R.id.cardClienteImagen);
        cardClienteImagenQr=findViewById(R.id.cardClienteImagenQr);

        progressBar_a=findViewById(R.id.progressbar1);
        progressBar_b=findViewById(R.id.progressbar2);
        progressBar_c=findViewById(R.id.progressbar3);

        iv_empresa=findViewById(R.id.pedido_proceso_imagen);
        imageView_a=findViewById(R.id.iv_pedido_proceso_a);
        imageView_b=findViewById(R.id.iv_pedido_proceso_b);
        imageView_c=findViewById(R.id.iv_pedido_proceso_c);
        imageView_d=findViewById(R.id.iv_pedido_proceso_d);

        checkBox_a=findViewById(R.id.cb_pedido_proceso_a);
        checkBox_b=findViewById(R.id.cb_pedido_proceso_b);
        checkBox_c=findViewById(R.id.cb_pedido_proceso_c);
        checkBox_d=findViewById(R.id.cb_pedido_proceso_d);

        tv_monto=findViewById(R.id.tv_pedido_proceso_montoTotal);
        tv_titulo=findViewById(R.id.tv_pedido_proceso_titulo);
        tv_nombreEmpresa=findViewById(R.id.tv_pedido_proceso_empresa);
        tv_metodoPago=findViewById(R.id.tv_pedido_proceso_metodo_pago);
        tv_tiempo=findViewById(R.id.tv_pedido_proceso_tiempo);
        tv_seguirConductor=findViewById(R.id.tv_seguirConductor);

        // Only the first bar is reset in code; the other two start from the layout's value.
        progressBar_a.setProgress(0);

        //// REFRESCAR

        swipeRefreshLayout=findViewById(R.id.swipelayout_Inicio);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh, R.color.colorPrimary, R.color.colorBlanco);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is held for 1.5 s and then hidden before cargar runs, so the load's
                // own progress dialog takes over.
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        cargar();
                    }
                }, 1500);


            }
        });
        //// REFRESCAR
    }
    private void internet(int intet){
        final Dialog dialog=new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);

        // The button text and the layout around it do the same thing, so a tap anywhere on that
        // area retries and closes the dialog.
        TextView aceptar=dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_aceptar=dialog.findViewById(R.id.ll_internet_aceptar);

        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargar();
                dialog.dismiss();
            }
        });

        ll_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargar();
                dialog.dismiss();
            }
        });

        int ancho = getResources().getDisplayMetrics().widthPixels;
        int alto = getResources().getDisplayMetrics().heightPixels;

        dialog.getWindow().setLayout(ancho,alto);
        dialog.show();
    }
    /**
     * Public with a View parameter, the shape Android needs for an android:onClick handler; this
     * applies to the other public View methods here as well.
     */
    public void verDetallePedido(View view){
        Intent i=new Intent(this, DetallePedido.class);
        startActivity(i);
    }
    public void mapa(View view){

        // The map screen is chosen by Google Play services availability, the same check
        // onBackPressed uses.
        if (isGMSAvailable()) {
            Intent i=new Intent(this, MapsPedido.class);
            startActivity(i);
        }else{
            Intent i=new Intent(this, MapsPedidoHuawei.class);
            startActivity(i);
        }
    }

    /**
     * super is not called. Instead, the task is cleared and a new root is started: the main menu
     * when both the saved address and reference are non-empty, otherwise the location screen
     * picked by Play services availability.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        if(!(preferencias.getDireccion().equals("")) && !(preferencias.getReferencia().equals(""))){
            intent=new Intent(this, MenuPrincipal.class);
        }else{
            if (isGMSAvailable()) {
                intent=new Intent(this, UbicacionCliente.class);
            }else{
                intent=new Intent(this, UbicacionClienteHuawei.class);
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Any result other than SUCCESS, such as missing, outdated or disabled services, counts as
     * unavailable.
     */
    private boolean isGMSAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(this);
        return result == ConnectionResult.SUCCESS;
    }

    public void cerrar(View view){
        onBackPressed();
    }

    public void contactar(View view){
        contactar();
    }
    /**
     * The dialog can only be closed through an item or CANCELAR, since it is not cancelable. Both
     * items read conductorDatos, so they rely on a load that reached the driver step.
     */
    private void contactar(){
        List<String> contactos = new ArrayList<>();
        contactos.add("Llamar");
        contactos.add("WhatsApp");
        AlertDialog opciones = new AlertDialog.Builder(this)
        .setTitle("Elija una Opción:")
        .setCancelable(false)
        .setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, contactos), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogo, int posicion) {

                switch (posicion) {
                    case 0:
                        // Calling uses only the phone field without the country code, while
                        // WhatsApp below joins both.
                        llamar(""+conductorDatos.getTelefono());
                        break;
                    case 1:
                        // Country code and phone are joined and every "+" is removed; for example
                        // "+12" and "345" become "12345".
                        String telefono=(conductorDatos.getCodigopais()+conductorDatos.getTelefono()).replace("+","").trim();
                        mensajeWhatssap(telefono);
                        break;
                    default:
                        break;
                }

            }
        }).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }
    private void mensajeWhatssap(String number)
    {
        try
        {
            // The phone is appended to the public WhatsApp link, and the link is opened with
            // ACTION_VIEW; any exception, such as no app able to handle it, ends in the long
            // toast.
            Uri uri = Uri.parse ("https://api.whatsapp.com/send?phone=" + number);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        catch (Exception ex)
        {
            Toast.makeText(this, "Función no disponible versión de Android incompatible",Toast.LENGTH_LONG).show();
        }
    }
    private void llamar(String telefono) {
        // An empty number only shows a toast. Otherwise ACTION_DIAL opens the dialer with the
        // number filled in and places no call by itself.
        if (!TextUtils.isEmpty(telefono)) {
            String dial = "tel:" + telefono;
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
        } else {
            Toast.makeText(this, "Ingresa un número de teléfono", Toast.LENGTH_SHORT).show();
        }
    }
    public void callCenter(View view){
        // The saved phones are a comma-separated list, one option per entry; "111,222" gives "Call
        // center 1" and "Call center 2". An empty setting still gives one option, because
        // splitting "" yields one empty string.
        String[] contactos = preferencias.getTelefonos().split(",");
        String opciones[] = new String[contactos.length];
        for (int i = 0; i < contactos.length ; i++) {
            opciones[i]=String.valueOf("Call center "+(i+1));
        }
        new AlertDialog.Builder(this)
                .setTitle("Contacto")
                .setSingleChoiceItems(opciones,0,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogo1, int item) {

                    }
                }).setPositiveButton("Contactar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogo1, int id) {
                // With the preselection, at least one item is checked, so the index is valid for
                // contactos.
                int pos = ((AlertDialog) dialogo1).getListView().getCheckedItemPosition();
                whatsapp(contactos[pos]);
            }
        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogo1, int id) {
            }
        }).show();
    }
    private void whatsapp( String number)
    {
        try
        {
            // The greeting text is already URL-encoded with %20 for spaces, so only the number is
            // inserted as-is.
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=Hola%20Mr%20Delivery%20tengo%20una%20consulta");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        catch (Exception ex)
        {
            Toast.makeText(this, "Función no disponible version de Android incompatible",Toast.LENGTH_LONG).show();
        }
    }
    private void descargar(String url,String rename,String folder){

    }
}
