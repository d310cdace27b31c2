/*
 * Shows a shopping cart as a list that mixes header rows (Sucursal, showing one text) and product
 * rows (Producto, wrapping a ProductoModel). Each item's getType value is the RecyclerView view
 * type, and it picks both the layout and the holder. On product rows, the plus and minus buttons
 * change the model's cantidad in place and push the new quantity to VariablesCarrito under the
 * product's codigo. Lowering a quantity from 1 asks for confirmation and then removes the row. A
 * parallel booleans list holds one collapsed flag per row at the same index as items, so the
 * constructor and the removal path change both lists together.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.comercio.Comercio;
import com.vallevan.delivery.mrdelivery.dialog.Animacion;
import com.vallevan.delivery.mrdelivery.dialog.Icono;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialog;
import com.vallevan.delivery.mrdelivery.dialog.RonaldAlertDialogListener;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;
import com.vallevan.delivery.mrdelivery.utilis.VariablesCarrito;

import java.util.ArrayList;
import java.util.List;

public class AdapterCarrito extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row positions index into this list and into booleans alike, so the two must stay the same
     * length and order.
     */
    List<ItemCarrito> items = new ArrayList<>();
    Context context;
    Preferencias preferencias;
    /**
     * Collapsed flag per row: true shows nombre and detalle on a single line, false shows full
     * text. Every row starts as false.
     */
    List<Boolean> booleans = new ArrayList<>();

    /**
     * Assigns a new empty list rather than clearing the current one, so the list handed to the
     * constructor keeps its contents.
     */
    public void clear() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later removals also change that list. Adds one false
     * (expanded) flag per item, which lines booleans up with items.
     */
    public AdapterCarrito(List<ItemCarrito> items, Context context) {
        this.items = items;
        this.context = context;
        preferencias = new Preferencias(context);
        booleans = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            booleans.add(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder vh;
        View v;
        switch (viewType) {
            case ItemCarrito.TYPE_HEADER:
                v = inflater.inflate(R.layout.card_carrito_info_cabecera, parent, false);
                vh = new HeaderViewHolder(v);
                break;
            case ItemCarrito.TYPE_EVENT:
                v = inflater.inflate(R.layout.card_carrito_info, parent, false);
                vh = new EventViewHolder(v);
                break;
            default:
                // Any type other than the two constants fails fast instead of returning a null
                // holder.
                throw new IllegalStateException("unsupported item type");
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The casts depend on the type: a TYPE_HEADER item must be a Sucursal and a TYPE_EVENT
        // item a Producto, or the cast throws ClassCastException.
        switch (getItemViewType(position)) {
            case ItemCarrito.TYPE_HEADER:
                Sucursal sucursal = (Sucursal) items.get(position);
                HeaderViewHolder c = (HeaderViewHolder) holder;
                c.txt_header.setText(sucursal.getString());
                break;
            case ItemCarrito.TYPE_EVENT:
                // Fetched on each bind with the currency stored in preferences; the button
                // listeners below use this instance.
                final VariablesCarrito carrito = VariablesCarrito.getInstance(preferencias.getMoneda());
                final Producto producto = (Producto) items.get(position);
                final EventViewHolder giv = (EventViewHolder) holder;

                // equals is called on the aclaracion, so it must not be null. The note goes on its
                // own line only when it is non-empty.
                if (producto.getProducto().getAclaracion().equals(""))
                    giv.detalle.setText(producto.getProducto().getDetalleTotal());
                else
                    giv.detalle.setText(producto.getProducto().getDetalleTotal() + "\nAclaración: " + producto.getProducto().getAclaracion());

                // Appending "" makes a String; setText with a bare int would be read as a string
                // resource id.
                giv.cantidad.setText(producto.getProducto().getCantidad() + "");
                giv.nombre.setText(producto.getProducto().getNombreProducto());
                // A recycled row takes this row's own collapsed state.
                giv.detalle.setSingleLine(booleans.get(position));
                giv.nombre.setSingleLine(booleans.get(position));
                // Toggles between collapsed (single line) and expanded text
                giv.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips this row's flag, so each tap alternates between a single line
                        // (true) and full text (false).
                        booleans.set(position, !booleans.get(position));
                        if (booleans.get(position)) {
                            giv.detalle.setSingleLine(true);
                            giv.nombre.setSingleLine(true);
                        } else {
                            giv.detalle.setSingleLine(false);
                            giv.nombre.setSingleLine(false);
                        }

                    }
                });

                // No upper bound applies. For example, going from 1 to 2 means the minus icon must
                // replace the trash icon. The full refresh at the end rebinds the row, so the
                // price line is recomputed.
                giv.positivo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        producto.getProducto().setCantidad(producto.getProducto().getCantidad() + 1);
                        producto.getProducto().getCantidad();
                        producto.getProducto().getPrecioProducto();

                        giv.cantidad.setText(producto.getProducto().getCantidad() + "");
                        giv.negativo.setBackgroundResource(R.drawable.ic_menos);
                        carrito.actualizarCantidadEnProducto(producto.getProducto().getCodigo(), producto.getProducto().getCantidad());
                        notifyDataSetChanged();
                    }
                });
                giv.negativo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Three cases, checked on cantidad − 1. From 1, the result would be 0, so
                        // the confirmation dialog opens and the quantity stays as it is. From 2,
                        // the result is 1, so the trash icon appears because the next tap removes
                        // the product. From 5 down to 4, only the count changes. In every case
                        // that changes the quantity, the new value is sent to the cart.
                        if ((producto.getProducto().getCantidad() - 1) == 0) {
                            eliminarDeCarrito(position);
                        } else if ((producto.getProducto().getCantidad() - 1) == 1) {
                            giv.negativo.setBackgroundResource(R.drawable.ic_basurero);
                            producto.getProducto().setCantidad(producto.getProducto().getCantidad() - 1);
                            giv.cantidad.setText(producto.getProducto().getCantidad() + "");
                            carrito.actualizarCantidadEnProducto(producto.getProducto().getCodigo(), producto.getProducto().getCantidad());

                        } else {

                            producto.getProducto().setCantidad(producto.getProducto().getCantidad() - 1);
                            giv.cantidad.setText(producto.getProducto().getCantidad() + "");
                            carrito.actualizarCantidadEnProducto(producto.getProducto().getCodigo(), producto.getProducto().getCantidad());

                        }
                        // Rebinds every row so the price total and the minus icon match the new
                        // quantity.
                        notifyDataSetChanged();
                    }
                });
                // Line total is unit precio × cantidad after the currency, e.g. precio 12.5 and
                // cantidad 3 give "<moneda> 37.5".
                giv.precio.setText(preferencias.getMoneda() + " " + (producto.getProducto().getPrecio() * producto.getProducto().getCantidad()));

                // At quantity 1 the minus button shows a trash icon because its next tap deletes;
                // otherwise it shows a minus sign.
                if (producto.getProducto().getCantidad() == 1) {
                    giv.negativo.setBackgroundResource(R.drawable.ic_basurero);
                } else {
                    giv.negativo.setBackgroundResource(R.drawable.ic_menos);
                }
                break;
        }
    }

    /**
     * The context must be an Activity because of the cast. On "Si", the product is removed from
     * the cart state by codigo, and then from items and booleans at the same index. Both this
     * adapter and Comercio.carritoInfo are then notified. "Cancelar" and cancelling the dialog
     * leave everything unchanged.
     */
    private void eliminarDeCarrito(final int position) {
        final Producto producto = (Producto) items.get(position);
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Eliminar " + producto.getProducto().getNombreProducto())
                .setMessage("¿Seguro de eliminar Producto del carrito?")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Si")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_atras, Icono.Gone)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // The cart entry is removed before the list update, so the cart changes
                        // even if the list removal below throws; such exceptions are caught and
                        // ignored.
                        VariablesCarrito.getInstance(preferencias.getMoneda()).eliminarProducto(producto.getProducto().getCodigo());
                        try {
                            // Removes from items and booleans at one index to keep the per-row
                            // flags aligned with their rows.
                            items.remove(position);
                            booleans.remove(position);
                            notifyDataSetChanged();
                            Comercio.carritoInfo.notifyItemRemoved(position);
                        } catch (Exception x) {

                        }
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                    }
                })
                .build();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, with 0 rows.
        return (null != items ? items.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own getType decides the layout, so mixed header and product rows work with a
        // single adapter.
        return items.get(position).getType();
    }


    /**
     * Holds the single text view of a header row, which shows the Sucursal string.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txt_header;

        HeaderViewHolder(View itemView) {
            super(itemView);
            txt_header = itemView.findViewById(R.id.txt_header);
        }
    }

    /**
     * Views of a product row; negativo and positivo are images used as the minus and plus buttons.
     */
    private class EventViewHolder extends RecyclerView.ViewHolder {
        TextView nombre, precio, cantidad, detalle;
        ImageView negativo, positivo;

        EventViewHolder(View itemView) {
            super(itemView);
            detalle = itemView.findViewById(R.id.card_carrito_info_detalle);
            cantidad = itemView.findViewById(R.id.card_carrito_info_cantidad);
            nombre = itemView.findViewById(R.id.card_carrito_info_nombre);
            precio = itemView.findViewById(R.id.card_carrito_info_precio);
            negativo = itemView.findViewById(R.id.card_producto_item_negativo);
            positivo = itemView.findViewById(R.id.card_producto_item_positivo);
        }
    }

    /**
     * Data for one cart line. The plus and minus buttons change cantidad on this same object,
     * which Producto holds by reference. The row total uses precio (a unit price) times cantidad.
     */
    public static class ProductoModel {
        String aclaracion, nombreProducto, codigo, urlFoto, detalleTotal;
        double precio, precioProducto;
        int cantidad;

        public ProductoModel(String aclaracion, String nombreProducto, String codigo, double precio, int cantidad, String urlFoto, double precioProducto, String detalleTotal) {
            this.aclaracion = aclaracion;
            this.nombreProducto = nombreProducto;
            this.codigo = codigo;
            this.precio = precio;
            this.cantidad = cantidad;
            this.urlFoto = urlFoto;
            this.precioProducto = precioProducto;
            this.detalleTotal = detalleTotal;
        }

        public String getDetalleTotal() {
            return detalleTotal;
        }

        public double getPrecioProducto() {
            return precioProducto;
        }

        public void setPrecioProducto(double precioProducto) {
            this.precioProducto = precioProducto;
        }

        public String getAclaracion() {
            return aclaracion;
        }

        public void setAclaracion(String aclaracion) {
            this.aclaracion = aclaracion;
        }

        public String getNombreProducto() {
            return nombreProducto;
        }

        public void setNombreProducto(String nombreProducto) {
            this.nombreProducto = nombreProducto;
        }

        public String getCodigo() {
            return codigo;
        }

        public void setCodigo(String codigo) {
            this.codigo = codigo;
        }

        public double getPrecio() {
            return precio;
        }

        public void setPrecio(double precio) {
            this.precio = precio;
        }

        public int getCantidad() {
            return cantidad;
        }

        public void setCantidad(int cantidad) {
            this.cantidad = cantidad;
        }

        public String getUrlFoto() {
            return urlFoto;
        }

        public void setUrlFoto(String urlFoto) {
            this.urlFoto = urlFoto;
        }
    }

    /**
     * Base type for list rows; getType must return TYPE_HEADER or TYPE_EVENT, because
     * onCreateViewHolder rejects any other value.
     */
    public abstract static class ItemCarrito {
        public static final int TYPE_HEADER = 0, TYPE_EVENT = 1;

        public abstract int getType();

    }

    /**
     * Header row; its text is shown as given.
     */
    public static class Sucursal extends ItemCarrito {
        private String string;

        public Sucursal(String sucursal) {
            this.string = sucursal;
        }

        public String getString() {
            return string;
        }

        @Override
        public int getType() {
            return TYPE_HEADER;
        }
    }

    /**
     * Product row; wraps one ProductoModel without copying it.
     */
    public static class Producto extends ItemCarrito {
        private ProductoModel producto;

        public Producto(ProductoModel productoModel) {
            this.producto = productoModel;
        }

        public ProductoModel getProducto() {
            return producto;
        }

        @Override
        public int getType() {
            return TYPE_EVENT;
        }
    }
}
