/*
 * Mirrors an order as Gson reads it. The root holds three amounts and the lines; each line holds
 * one product and its option groups, and each group holds its options with prices. Every member is
 * a getter, so the object shows the response unchanged.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of pedido/obtener2: an order's product lines with their options, and its costs.
 */
public class JSON_DetallePedido {

    /**
     * The amounts are stored as sent: total is not computed from preciopedido and preciodelivery
     * here, so a mismatch in the data shows through.
     */
    @SerializedName("preciopedido")
    @Expose
    private double preciopedido;

    @SerializedName("preciodelivery")
    @Expose
    private double preciodelivery;

    @SerializedName("total")
    @Expose
    private double total;

    /**
     * The field name is camelCase but the key is detallespedido; the annotation string, not the
     * field name, must match the server.
     */
    @SerializedName("detallespedido")
    @Expose
    private List<DetallesPedido> detallesPedido;

    public static class DetallesPedido {

        @SerializedName("cantidad")
        @Expose
        private Integer cantidad;

        /**
         * precio is stored as sent and is not multiplied by cantidad here.
         */
        @SerializedName("precio")
        @Expose
        private double precio;

        @SerializedName("aclaracion")
        @Expose
        private String aclaracion;

        @SerializedName("producto")
        @Expose
        private Producto producto;

        @SerializedName("obligatoriosextraspedido")
        @Expose
        private List<ObligatoriosExtrasPedido> obligatoriosExtrasPedido;

        public Integer getCantidad() {
            return cantidad;
        }

        public double getPrecio() {
            return precio;
        }

        public String getAclaracion() {
            return aclaracion;
        }

        public Producto getProducto() {
            return producto;
        }

        public List<ObligatoriosExtrasPedido> getObligatoriosExtrasPedido() {
            return obligatoriosExtrasPedido;
        }
    }

    /**
     * A reduced product with only nombre; Gson skips JSON keys that have no matching field, so any
     * other product keys are dropped.
     */
    public static class Producto {

        @SerializedName("nombre")
        @Expose
        private String nombre;

        public String getNombre() {
            return nombre;
        }
    }

    public static class ObligatoriosExtrasPedido {

        @SerializedName("nombre")
        @Expose
        private String nombre;

        @SerializedName("opcionespedido")
        @Expose
        private List<OpcionesPedido> opcionesPedido;

        public String getNombre() {
            return nombre;
        }

        public List<OpcionesPedido> getOpcionesPedido() {
            return opcionesPedido;
        }
    }

    public static class OpcionesPedido {

        @SerializedName("nombre")
        @Expose
        private String nombre;

        /**
         * A primitive double, so a missing option price reads as 0.0.
         */
        @SerializedName("precio")
        @Expose
        private double precio;

        public String getNombre() {
            return nombre;
        }

        public double getPrecio() {
            return precio;
        }
    }

    public double getPreciopedido() {
        return preciopedido;
    }

    public double getPreciodelivery() {
        return preciodelivery;
    }

    public double getTotal() {
        return total;
    }

    public List<DetallesPedido> getDetallesPedido() {
        return detallesPedido;
    }
}
