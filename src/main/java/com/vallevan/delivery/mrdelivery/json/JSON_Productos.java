/*
 * Maps a shop's catalogue. Categories hold products, products hold option groups
 * (Obligatoriosextra), and groups hold Opcione entries; banners and payment methods sit beside the
 * categories. Producto, Obligatoriosextra and Opcione also have constructors for building objects
 * by hand. setSeleccionado and setCantidad let objects change after parsing.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of producto/listar: a shop's product categories, banners and payment methods. Obligatoriosextra
 * is a group of options of a product: tipo 1 is mandatory (one option), tipo 2 extras (any, with
 * quantities).
 */
public class JSON_Productos {

    @SerializedName("categoriasproductos")
    @Expose
    private List<Categoriasproducto> categoriasproductos;

    @SerializedName("banners")
    @Expose
    private List<Banner> banners;

    @SerializedName("formaspago")
    @Expose
    private List<FormasPago> formasPago;

    public static class Categoriasproducto {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("nombre")
        @Expose
        private String nombre;

        @SerializedName("tipo")
        @Expose
        private Integer tipo;

        @SerializedName("productos")
        @Expose
        private List<Producto> productos;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public Integer getTipo() {
            return tipo;
        }

        public List<Producto> getProductos() {
            return productos;
        }
    }

    /**
     * Has no no-argument constructor, so Gson creates parsed instances without running the
     * constructor below; fields missing from the JSON stay null or 0.0.
     */
    public static class Producto {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("nombre")
        @Expose
        private String nombre;

        @SerializedName("detalle")
        @Expose
        private String detalle;

        /**
         * precio is a boxed Double while preciodescuento is primitive, so a missing precio reads
         * as null and a missing preciodescuento as 0.0; the two need different checks.
         */
        @SerializedName("precio")
        @Expose
        private Double precio;

        @SerializedName("preciodescuento")
        @Expose
        private double preciodescuento;

        @SerializedName("imagen")
        @Expose
        private String imagen;

        @SerializedName("habilitado")
        @Expose
        private Integer habilitado;

        @SerializedName("link")
        @Expose
        private String link;

        @SerializedName("obligatoriosextras")
        @Expose
        private List<Obligatoriosextra> obligatoriosextras;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public String getDetalle() {
            return detalle;
        }

        public Double getPrecio() {
            return precio;
        }

        public double getPreciodescuento() {
            return preciodescuento;
        }

        public String getImagen() {
            return imagen;
        }

        public Integer getHabilitado() {
            return habilitado;
        }

        public String getLink() {
            return link;
        }

        public List<Obligatoriosextra> getObligatoriosextras() {
            return obligatoriosextras;
        }

        /** A tile that is not a product, such as the "Ver más" tile of a horizontal category. */
        public Producto(String nombre, String detalle, Double precio) {
            // Only these three fields are set. id, imagen, habilitado, link and obligatoriosextras
            // stay null and preciodescuento stays 0.0, so code that reads every Producto as a real
            // product must handle these nulls.
            this.nombre = nombre;
            this.detalle = detalle;
            this.precio = precio;
        }
    }

    public static class Banner {

        @SerializedName("banner")
        @Expose
        private String banner;

        public String getBanner() {
            return banner;
        }
    }

    public static class FormasPago {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("nombre")
        @Expose
        private String nombre;

        /**
         * is_pasarela maps to isPasarela and stays an Integer, not a boolean, so it is null when
         * absent.
         */
        @SerializedName("is_pasarela")
        @Expose
        private Integer isPasarela;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public Integer getIsPasarela() {
            return isPasarela;
        }

        /**
         * transient, so Gson neither reads nor writes it: every parsed FormasPago starts as false,
         * and the flag exists only in memory.
         */
        private transient boolean seleccionado;

        public boolean isSeleccionado() {
            return seleccionado;
        }

        public void setSeleccionado(boolean seleccionado) {
            this.seleccionado = seleccionado;
        }
    }

    /**
     * Gson creates parsed instances without the constructor below, since there is no no-argument
     * one.
     */
    public static class Obligatoriosextra {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("nombre")
        @Expose
        private String nombre;

        @SerializedName("tipo")
        @Expose
        private Integer tipo;

        /**
         * In a parsed group this list holds every option offered; in a hand-built group it is the
         * list the caller passes, kept as the same object rather than copied.
         */
        @SerializedName("opciones")
        @Expose
        private List<Opcione> opciones;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public Integer getTipo() {
            return tipo;
        }

        public List<Opcione> getOpciones() {
            return opciones;
        }

        /** A group as it goes into the cart: only the options chosen, with their quantities. */
        public Obligatoriosextra(Integer id, String nombre, Integer tipo, List<Opcione> opciones) {
            this.id = id;
            this.nombre = nombre;
            this.tipo = tipo;
            this.opciones = opciones;
        }
    }

    public static class Opcione {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("nombre")
        @Expose
        private String nombre;

        @SerializedName("precio")
        @Expose
        private double precio;

        /**
         * Boxed, so it may be null in parsed options; setCantidad makes it the only writable value
         * in Opcione.
         */
        @SerializedName("cantidad")
        @Expose
        private Integer cantidad;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public double getPrecio() {
            return precio;
        }

        public Integer getCantidad() {
            return cantidad;
        }

        public void setCantidad(Integer cantidad) {
            this.cantidad = cantidad;
        }

        /**
         * Sets all four values directly, so a hand-built option carries whatever cantidad the
         * caller passes, including null.
         */
        public Opcione(Integer id, String nombre, double precio, Integer cantidad) {
            this.id = id;
            this.nombre = nombre;
            this.precio = precio;
            this.cantidad = cantidad;
        }
    }

    /**
     * These return the parsed lists themselves, not copies.
     */
    public List<Categoriasproducto> getCategoriasproductos() {
        return categoriasproductos;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public List<FormasPago> getFormasPago() {
        return formasPago;
    }
}
