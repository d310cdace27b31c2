/*
 * Holds the Gson-mapped tree of the main-menu response. The root keeps five lists and three city
 * settings, and each list element is one of the nested static classes. Comercio is the shared shop
 * shape: Promocione and Comerciosfavorito extend it, and each Destacado_ holds one, so code
 * written against Comercio can take any of them. Apart from setFavorito, every member is a getter
 * over a field that Gson sets by reflection.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of categoriaciudad/listar2: what the main menu shows for the client's position (city
 * categories, featured sections, promotions, favourite shops, notices) and the city's settings
 * (currency, call-center phones, tracking interval in ms).
 */
public class JSON_Categorias {

    /**
     * Each list is null, not empty, when its key is absent from the response, so check it before
     * iterating.
     */
    @SerializedName("categoriasciudades")
    @Expose
    private List<Categoriasciudade> categoriasciudades;

    @SerializedName("destacados")
    @Expose
    private List<Destacado> destacados;

    @SerializedName("promociones")
    @Expose
    private List<Promocione> promociones;

    @SerializedName("comerciosfavoritos")
    @Expose
    private List<Comerciosfavorito> comerciosfavoritos;

    @SerializedName("eventualidades")
    @Expose
    private List<Eventualidade> eventualidades;

    /**
     * telefonos is one string, not a list, so several numbers arrive joined however the server
     * sends them and are not split here.
     */
    @SerializedName("moneda")
    @Expose
    private String moneda;

    @SerializedName("telefonos")
    @Expose
    private String telefonos;

    /**
     * Boxed, so a missing tiempo_tracking stays null rather than 0, and unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("tiempo_tracking")
    @Expose
    private Integer tiempo_tracking;

    public static class Categoriasciudade {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("nombre")
        @Expose
        private String nombre;

        @SerializedName("imagen")
        @Expose
        private String imagen;

        @SerializedName("tipo")
        @Expose
        private Integer tipo;

        @SerializedName("portada")
        @Expose
        private String portada;

        @SerializedName("detalle")
        @Expose
        private String detalle;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public String getImagen() {
            return imagen;
        }

        public Integer getTipo() {
            return tipo;
        }

        public String getPortada() {
            return portada;
        }

        public String getDetalle() {
            return detalle;
        }
    }

    /**
     * A titled section whose own destacados list holds its entries.
     */
    public static class Destacado {

        @SerializedName("nombre")
        @Expose
        private String nombre;

        @SerializedName("tipo")
        @Expose
        private Integer tipo;

        /**
         * color is an Integer, so the JSON must hold a number or a numeric string; any other text
         * makes Gson fail the whole parse.
         */
        @SerializedName("color")
        @Expose
        private Integer color;

        /**
         * Same JSON key as the root's destacados but a different element type: at the root it
         * lists sections, here it lists the entries of one section.
         */
        @SerializedName("destacados")
        @Expose
        private List<Destacado_> destacados;

        public String getNombre() {
            return nombre;
        }

        public Integer getTipo() {
            return tipo;
        }

        public Integer getColor() {
            return color;
        }

        public List<Destacado_> getDestacados() {
            return destacados;
        }
    }

    /**
     * An entry has a comercio field and a producto field, and either may be null when its key is
     * missing; nothing here requires that one of them is set.
     */
    public static class Destacado_ {

        @SerializedName("comercio")
        @Expose
        private Comercio comercio;

        @SerializedName("producto")
        @Expose
        private Producto producto;

        public Comercio getComercio() {
            return comercio;
        }

        public Producto getProducto() {
            return producto;
        }
    }

    public static class Producto {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("nombre")
        @Expose
        private String nombre;

        /**
         * precio and preciodescuento are primitive doubles, so a missing key reads as 0.0 and
         * cannot be told apart from a real zero price.
         */
        @SerializedName("precio")
        @Expose
        private double precio;

        @SerializedName("preciodescuento")
        @Expose
        private double preciodescuento;

        @SerializedName("imagen")
        @Expose
        private String imagen;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public double getPrecio() {
            return precio;
        }

        public double getPreciodescuento() {
            return preciodescuento;
        }

        public String getImagen() {
            return imagen;
        }
    }

    /**
     * Base shop record reused by Promocione, Comerciosfavorito, Destacado_ and the shared-link
     * shop. If a subclass declares a field with any of these serialized names, Gson rejects the
     * class for duplicate JSON fields, so new keys in subclasses need new names.
     */
    public static class Comercio {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("nombre")
        @Expose
        private String nombre;

        @SerializedName("imagen")
        @Expose
        private String imagen;

        @SerializedName("imagenportada")
        @Expose
        private String imagenportada;

        @SerializedName("descripcioncategoriacomercio")
        @Expose
        private String descripcioncategoriacomercio;

        @SerializedName("imagencategoriaciudad")
        @Expose
        private String imagencategoriaciudad;

        /**
         * Boxed Integers, so a missing time is null, while the primitive double prices below
         * default to 0.0; code that mixes them must handle both cases.
         */
        @SerializedName("tiempoaproximado")
        @Expose
        private Integer tiempoaproximado;

        @SerializedName("tiempoespera")
        @Expose
        private Integer tiempoespera;

        @SerializedName("precio")
        @Expose
        private double precio;

        @SerializedName("preciominimopedido")
        @Expose
        private double preciominimopedido;

        /**
         * pagoporpunto, cerradoporhoy, nuevo, con_tarjeta and emite_factura are Integer rather
         * than boolean. Comparing two of them with == compares references outside the small cached
         * range, so use equals, or unbox after a null check.
         */
        @SerializedName("pagoporpunto")
        @Expose
        private Integer pagoporpunto;

        @SerializedName("preciofactor")
        @Expose
        private double preciofactor;

        @SerializedName("nombrefactor")
        @Expose
        private String nombrefactor;

        /**
         * Coordinates arrive as strings and are not parsed here; Double.parseDouble throws on null
         * or non-numeric text.
         */
        @SerializedName("latitud")
        @Expose
        private String latitud;

        @SerializedName("longitud")
        @Expose
        private String longitud;

        /**
         * favorito is the only field in this file with a setter, so the favourite state can change
         * locally without a new response; the change lives only in this object.
         */
        @SerializedName("favorito")
        @Expose
        private Boolean favorito;

        @SerializedName("tiempoparabrir")
        @Expose
        private String tiempoparabrir;

        @SerializedName("tiempoqueabre")
        @Expose
        private String tiempoqueabre;

        @SerializedName("cerradoporhoy")
        @Expose
        private Integer cerradoporhoy;

        @SerializedName("estado")
        @Expose
        private String estado;

        @SerializedName("nuevo")
        @Expose
        private Integer nuevo;

        @SerializedName("con_tarjeta")
        @Expose
        private Integer con_tarjeta;

        @SerializedName("emite_factura")
        @Expose
        private Integer emite_factura;

        /**
         * max_envio_puntos, monto_minimo_promo and descuento_envio are primitive doubles, so
         * absent keys read as 0.0.
         */
        @SerializedName("max_envio_puntos")
        @Expose
        private double max_envio_puntos;

        @SerializedName("link")
        @Expose
        private String link;

        @SerializedName("monto_minimo_promo")
        @Expose
        private double monto_minimo_promo;

        @SerializedName("descuento_envio")
        @Expose
        private double descuento_envio;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public String getImagen() {
            return imagen;
        }

        public String getImagenportada() {
            return imagenportada;
        }

        public String getDescripcioncategoriacomercio() {
            return descripcioncategoriacomercio;
        }

        public String getImagencategoriaciudad() {
            return imagencategoriaciudad;
        }

        public Integer getTiempoaproximado() {
            return tiempoaproximado;
        }

        public Integer getTiempoespera() {
            return tiempoespera;
        }

        public double getPrecio() {
            return precio;
        }

        public double getPreciominimopedido() {
            return preciominimopedido;
        }

        public Integer getPagoporpunto() {
            return pagoporpunto;
        }

        public double getPreciofactor() {
            return preciofactor;
        }

        public String getNombrefactor() {
            return nombrefactor;
        }

        public String getLatitud() {
            return latitud;
        }

        public String getLongitud() {
            return longitud;
        }

        public Boolean getFavorito() {
            return favorito;
        }

        public void setFavorito(Boolean favorito) {
            this.favorito = favorito;
        }

        public String getTiempoparabrir() {
            return tiempoparabrir;
        }

        public String getTiempoqueabre() {
            return tiempoqueabre;
        }

        public Integer getCerradoporhoy() {
            return cerradoporhoy;
        }

        public String getEstado() {
            return estado;
        }

        public Integer getNuevo() {
            return nuevo;
        }

        public Integer getCon_tarjeta() {
            return con_tarjeta;
        }

        /**
         * This getter name drops the field's underscore, unlike getCon_tarjeta; Comerciosfavorito
         * adds getEmite_factura as a second name for the same value.
         */
        public Integer getEmiteFactura() {
            return emite_factura;
        }

        public double getMax_envio_puntos() {
            return max_envio_puntos;
        }

        public String getLink() {
            return link;
        }

        public double getMonto_minimo_promo() {
            return monto_minimo_promo;
        }

        public double getDescuento_envio() {
            return descuento_envio;
        }
    }

    public static class Comerciosfavorito extends Comercio {

        /** The same emite_factura value as getEmiteFactura(), under the name the favourites adapter calls. */
        public Integer getEmite_factura() {
            return getEmiteFactura();
        }
    }

    /**
     * Adds one key, imagenpromocion, alongside the shop images inherited from Comercio.
     */
    public static class Promocione extends Comercio {

        @SerializedName("imagenpromocion")
        @Expose
        private String imagenpromocion;

        public String getImagenpromocion() {
            return imagenpromocion;
        }
    }

    public static class Eventualidade {

        @SerializedName("nombre")
        @Expose
        private String nombre;

        @SerializedName("detalle")
        @Expose
        private String detalle;

        @SerializedName("imagen")
        @Expose
        private String imagen;

        @SerializedName("link")
        @Expose
        private String link;

        @SerializedName("id_tipo_eventualidad")
        @Expose
        private Integer idTipoEventualidad;

        public String getNombre() {
            return nombre;
        }

        public String getDetalle() {
            return detalle;
        }

        public String getImagen() {
            return imagen;
        }

        public String getLink() {
            return link;
        }

        public Integer getIdTipoEventualidad() {
            return idTipoEventualidad;
        }
    }

    /**
     * These return the parsed lists themselves, not copies, so editing one changes this response
     * for every holder of it.
     */
    public List<Categoriasciudade> getCategoriasciudades() {
        return categoriasciudades;
    }

    public List<Destacado> getDestacados() {
        return destacados;
    }

    public List<Promocione> getPromociones() {
        return promociones;
    }

    public List<Comerciosfavorito> getComerciosfavoritos() {
        return comerciosfavoritos;
    }

    public List<Eventualidade> getEventualidades() {
        return eventualidades;
    }

    public String getMoneda() {
        return moneda;
    }

    public String getTelefonos() {
        return telefonos;
    }

    public Integer getTiempo_tracking() {
        return tiempo_tracking;
    }
}
