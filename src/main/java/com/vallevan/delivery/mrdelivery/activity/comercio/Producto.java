/*
 * Shows the product held in PasoDeParametros.producto and turns the client's choices into a cart
 * line. onCreate draws one block per option group, mostrarGrupo keeps the chosen quantities in
 * elegidas, and every change flows through mostrarCantidades into actualizarPrecio, which prices
 * one unit with precioUnitario times the quantity. agregar checks mandatory groups, encodes the
 * choices into a code and a readable detail, adds the quantity already in the cart for that code
 * and hands the line to VariablesCarrito. Guests get a login prompt instead.
 */
package com.vallevan.delivery.mrdelivery.activity.comercio;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.login.LoginActivity;
import com.vallevan.delivery.mrdelivery.activity.login.LoginActivityHuawei;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.json.JSON_Productos;
import com.vallevan.delivery.mrdelivery.utilis.PasoDeParametros;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;
import com.vallevan.delivery.mrdelivery.utilis.ProductoCarrito;
import com.vallevan.delivery.mrdelivery.utilis.VariablesCarrito;

import java.util.ArrayList;
import java.util.List;

/**
 * The product of PasoDeParametros.producto: its options (a mandatory group takes one option, an
 * extras group any, with quantities), quantity and note. Adding puts a line into the cart, under
 * a code that is the same only for the same product with the same options. With
 * PasoDeParametros.agregarCarrito false (a closed shop) it can only be seen.
 */
public class Producto extends AppCompatActivity {
    Preferencias preferencias;
    JSON_Productos.Producto producto;
    /**
     * Never null: a product without option groups gets an empty list, so the loops below run zero
     * times.
     */
    List<JSON_Productos.Obligatoriosextra> grupos;
    /** The quantity chosen of each option, by group and option. */
    int[][] elegidas;
    /**
     * Units of the product, kept at 1 or more by menos.
     */
    int cantidad = 1;
    TextView tv_cantidad;
    Button bt_agregar;
    String moneda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro"))
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.producto);
        // The product must be in PasoDeParametros before this screen starts; it is not read from
        // the intent.
        producto = PasoDeParametros.producto;
        moneda = preferencias.getMoneda();
        grupos = producto.getObligatoriosextras() == null ? new ArrayList<>() : producto.getObligatoriosextras();
        // Only the outer array is made here; each group's row is created in mostrarGrupo, which
        // must run for every group before any price is computed.
        elegidas = new int[grupos.size()][];
        ((TextView) findViewById(R.id.tv_producto_nombre)).setText(producto.getNombre());
        ((TextView) findViewById(R.id.tv_producto_detalle)).setText(producto.getDetalle());
        ((TextView) findViewById(R.id.tv_producto_precio)).setText(moneda + " " + precioBase());
        // A product without its own image falls back to the shop's image from
        // PasoDeParametros.modelComercio; either path is appended to the files base URL.
        String imagen = producto.getImagen() == null || producto.getImagen().equals("") ? PasoDeParametros.modelComercio.getImagen() : producto.getImagen();
        Glide.with(this).load(preferencias.getBaseArchivos() + imagen).centerCrop().placeholder(R.drawable.imagen_espera)
                .into((android.widget.ImageView) findViewById(R.id.iv_producto_imagen));
        tv_cantidad = findViewById(R.id.tv_producto_cantidad);
        bt_agregar = findViewById(R.id.bt_producto_agregar);
        LinearLayout ll_opciones = findViewById(R.id.ll_producto_opciones);
        for (int g = 0; g < grupos.size(); g++)
            mostrarGrupo(ll_opciones, g);
        // A habilitado of 2 is shown as sold out; a null value counts as available.
        boolean agotado = producto.getHabilitado() != null && producto.getHabilitado() == 2;
        // A disabled button keeps this text, because actualizarPrecio only rewrites the label of
        // an enabled one.
        if (!PasoDeParametros.agregarCarrito || agotado) {
            bt_agregar.setEnabled(false);
            bt_agregar.setText(agotado ? "Agotado" : "Solo puedes ver los productos");
        }
        // Runs after all groups exist, so the first price has every option at zero: the base price
        // times 1.
        actualizarPrecio();
    }

    private void mostrarGrupo(LinearLayout contenedor, int g) {
        JSON_Productos.Obligatoriosextra grupo = grupos.get(g);
        // One counter per option, all starting at 0, matching the "0" each row shows.
        elegidas[g] = new int[grupo.getOpciones().size()];
        TextView titulo = new TextView(this);
        // Type 1 is the mandatory group; every other type is treated as optional extras.
        titulo.setText(grupo.getNombre() + (grupo.getTipo() == 1 ? " (obligatorio)" : " (opcional)"));
        contenedor.addView(titulo);
        // The group's quantity labels, collected so a tap on any row can refresh the whole group.
        List<TextView> cantidades = new ArrayList<>();
        for (int o = 0; o < grupo.getOpciones().size(); o++) {
            JSON_Productos.Opcione opcion = grupo.getOpciones().get(o);
            View fila = LayoutInflater.from(this).inflate(R.layout.card_producto_opcion, contenedor, false);
            ((TextView) fila.findViewById(R.id.tv_opcion_nombre)).setText(opcion.getNombre());
            ((TextView) fila.findViewById(R.id.tv_opcion_precio)).setText(opcion.getPrecio() > 0 ? "+ " + moneda + " " + opcion.getPrecio() : "");
            TextView tv_opcion_cantidad = fila.findViewById(R.id.tv_opcion_cantidad);
            tv_opcion_cantidad.setText("0");
            cantidades.add(tv_opcion_cantidad);
            // The loop index is copied into a final local for the lambdas.
            final int indice = o;
            fila.findViewById(R.id.tv_opcion_mas).setOnClickListener(v -> {
                // A mandatory group keeps one option: choosing one drops the others.
                if (grupo.getTipo() == 1)
                    java.util.Arrays.fill(elegidas[g], 0);
                // Mandatory: the tapped option becomes 1, so tapping it again keeps 1. Extras:
                // each tap adds one, e.g. three taps give 3.
                elegidas[g][indice] = grupo.getTipo() == 1 ? 1 : elegidas[g][indice] + 1;
                mostrarCantidades(g, cantidades);
            });
            fila.findViewById(R.id.iv_opcion_menos).setOnClickListener(v -> {
                // Never goes below 0; in a mandatory group it can clear the only choice, which
                // agregar then refuses.
                elegidas[g][indice] = Math.max(0, elegidas[g][indice] - 1);
                mostrarCantidades(g, cantidades);
            });
            contenedor.addView(fila);
        }
    }

    private void mostrarCantidades(int g, List<TextView> cantidades) {
        for (int o = 0; o < cantidades.size(); o++)
            cantidades.get(o).setText("" + elegidas[g][o]);
        actualizarPrecio();
    }

    private double precioBase() {
        // A positive discount price replaces the list price; 0 or less means no discount.
        return producto.getPreciodescuento() > 0 ? producto.getPreciodescuento() : producto.getPrecio();
    }

    /** One unit with its options. */
    private double precioUnitario() {
        // Example: base 8.00, one option at 1.50 chosen twice and one at 0 chosen once gives 8 +
        // 3.00 + 0 = 11.00, passed through VariablesCarrito.round with 2 places.
        double precio = precioBase();
        for (int g = 0; g < grupos.size(); g++)
            for (int o = 0; o < elegidas[g].length; o++)
                precio += grupos.get(g).getOpciones().get(o).getPrecio() * elegidas[g][o];
        return VariablesCarrito.round(precio, 2);
    }

    private void actualizarPrecio() {
        tv_cantidad.setText("" + cantidad);
        if (bt_agregar.isEnabled())
            bt_agregar.setText("Agregar " + moneda + " " + VariablesCarrito.round(precioUnitario() * cantidad, 2));
    }

    public void mas(View view) {
        cantidad++;
        actualizarPrecio();
    }

    public void menos(View view) {
        // Quantity stays at least 1, so a line with zero units cannot be added.
        if (cantidad > 1)
            cantidad--;
        actualizarPrecio();
    }

    public void agregar(View view) {
        // Guests are stopped before any choice is checked.
        if (preferencias.getTipoInicio() == 3) {
            invitado();
            return;
        }
        List<JSON_Productos.Obligatoriosextra> elegidos = new ArrayList<>();
        // The code starts with the product id and adds each chosen option as -idxqty, in group and
        // option order, e.g. product 12 with option 5 once and option 7 twice gives "12-5x1-7x2".
        StringBuilder codigo = new StringBuilder("" + producto.getId());
        StringBuilder detalle = new StringBuilder();
        for (int g = 0; g < grupos.size(); g++) {
            JSON_Productos.Obligatoriosextra grupo = grupos.get(g);
            List<JSON_Productos.Opcione> opciones = new ArrayList<>();
            for (int o = 0; o < elegidas[g].length; o++) {
                if (elegidas[g][o] == 0)
                    continue;
                JSON_Productos.Opcione opcion = grupo.getOpciones().get(o);
                opciones.add(new JSON_Productos.Opcione(opcion.getId(), opcion.getNombre(), opcion.getPrecio(), elegidas[g][o]));
                codigo.append('-').append(opcion.getId()).append('x').append(elegidas[g][o]);
                // The detail joins chosen names with commas, adding " xN" only when N is above 1,
                // e.g. "Queso, Tocino x2".
                detalle.append(detalle.length() > 0 ? ", " : "").append(opcion.getNombre())
                        .append(elegidas[g][o] > 1 ? " x" + elegidas[g][o] : "");
            }
            // A mandatory group with nothing chosen stops the whole add with a toast naming the
            // group; no line is created.
            if (grupo.getTipo() == 1 && opciones.isEmpty()) {
                Toast.makeText(this, "Elige " + grupo.getNombre(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Every group is kept, an optional one with no choices as an empty list, each option
            // carrying its chosen quantity.
            elegidos.add(new JSON_Productos.Obligatoriosextra(grupo.getId(), grupo.getNombre(), grupo.getTipo(), opciones));
        }
        String aclaracion = ((EditText) findViewById(R.id.et_producto_aclaracion)).getText().toString().trim();
        // The cart keeps one line a code and takes its quantity as given: the line's new total.
        int enCarrito = 0;
        // Example: 2 already in the cart under this code plus 3 chosen here sends a line of 5.
        for (ProductoCarrito linea : VariablesCarrito.carritoList)
            if (linea.getCodigo().equals(codigo.toString()))
                enCarrito = linea.getCantidad();
        // The unit price includes the options, while precioBase is passed separately without them.
        VariablesCarrito.getInstance(moneda).insertarProducto(new ProductoCarrito(producto.getNombre(), codigo.toString(),
                precioUnitario(), enCarrito + cantidad, aclaracion, producto.getId(), producto.getImagen(), elegidos, precioBase(), detalle.toString()));
        // The screen closes right after the line is handed to the cart.
        finish();
    }

    private void invitado() {
        new RonaldAlertDialog.Builder(this)
                .setTitle("Aviso")
                .setMessage("Para realizar una pedido debe iniciar sesión")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_atras, Icono.Gone)
                .OnPositiveClicked(() -> {
                    // Both settings are written before the login screen starts, which clears the
                    // task so Back cannot return here.
                    preferencias.setPantallaLogin(1);
                    preferencias.setTipoSesion(0);
                    boolean gms = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
                    Intent intent = new Intent(this, gms ? LoginActivity.class : LoginActivityHuawei.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                })
                .OnNegativeClicked(() -> {
                })
                .build();
    }

    public void atras(View view) {
        // The layout's back control behaves like the system Back.
        onBackPressed();
    }
}
