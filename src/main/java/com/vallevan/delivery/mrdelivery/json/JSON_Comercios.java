/*
 * Maps a JSON object holding two arrays, "categoriascomercios" and "comercios", onto lists of the
 * inner Categoriascomercio and Comercio types. The mapping uses Gson's @SerializedName bindings.
 * Gson fills every field by reflection, so each annotation value must match the server key
 * exactly, while the Java field names can be renamed freely. Both inner types are non-static, so
 * code that builds one needs an enclosing JSON_Comercios, as in outer.new Comercio(). Getters hand
 * back the stored objects and lists themselves, so a change made through one is seen by every
 * holder of the same instance.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;
import java.util.List;

public class JSON_Comercios {


    /**
     * Starts as null and stays null when the response has no such key, so callers must check
     * before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("categoriascomercios")
    @Expose
    private List<Categoriascomercio> categoriascomercios = null;
    /**
     * Follows the same null rule as the category list: a response without "comercios" leaves this
     * null, not empty.
     */
    @SerializedName("comercios")
    @Expose
    private List<Comercio> comercios = null;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through it
     * changes this object's content.
     */
    public List<Categoriascomercio> getCategoriascomercios() {
        return categoriascomercios;
    }

    public void setCategoriascomercios(List<Categoriascomercio> categoriascomercios) {
        this.categoriascomercios = categoriascomercios;
    }

    public List<Comercio> getComercios() {
        return comercios;
    }

    public void setComercios(List<Comercio> comercios) {
        this.comercios = comercios;
    }


    /**
     * One category entry. Its four annotated fields come from the JSON, while the selection flag
     * below is not bound to any annotated key.
     */
    public class Categoriascomercio {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        @SerializedName("nombrecategoriaciudad")
        @Expose
        private String nombrecategoriaciudad;

        boolean seleccionado;

        public boolean isSeleccionado() {
            return seleccionado;
        }

        public void setSeleccionado(boolean seleccionado) {
            this.seleccionado = seleccionado;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public String getImagen() {
            return imagen;
        }

        public void setImagen(String imagen) {
            this.imagen = imagen;
        }

        public String getNombrecategoriaciudad() {
            return nombrecategoriaciudad;
        }

        public void setNombrecategoriaciudad(String nombrecategoriaciudad) {
            this.nombrecategoriaciudad = nombrecategoriaciudad;
        }

    }

    /**
     * One commerce entry. Boxed Integer and Boolean fields read as null when their key is absent.
     * The primitive double and int fields fall back to 0, so a 0 in precio, preciofactor,
     * preciominimopedido, the promo amounts or con_tarjeta can mean either a sent zero or a
     * missing key.
     */
    public class Comercio {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("razonsocial")
        @Expose
        private String razonsocial;
        /**
         * nit and telefono are BigInteger, so long digit runs parse without overflow. Being
         * numeric, they keep the value but not text formatting such as leading zeros.
         */
        @SerializedName("nit")
        @Expose
        private BigInteger nit;
        @SerializedName("direccion")
        @Expose
        private String direccion;
        @SerializedName("codigopaistelefono")
        @Expose
        private String codigopaistelefono;
        @SerializedName("telefono")
        @Expose
        private BigInteger telefono;
        /**
         * Coordinates arrive as text and are kept as String, so any distance or map code must
         * parse them itself and cope with a null or non-numeric value.
         */
        @SerializedName("latitud")
        @Expose
        private String latitud;
        @SerializedName("longitud")
        @Expose
        private String longitud;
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
        @SerializedName("cantidadopinicion")
        @Expose
        private Integer cantidadopinicion;
        /**
         * Integer, so Gson rejects a fractional JSON value such as 3.5 here with a parse error
         * that fails the whole fromJson call.
         */
        @SerializedName("promedioopinion")
        @Expose
        private Integer promedioopinion;
        @SerializedName("destacado")
        @Expose
        private Integer destacado;
        @SerializedName("orden")
        @Expose
        private Integer orden;
        @SerializedName("estado")
        @Expose
        private String estado;
        /**
         * tiempoparabrir and tiempoqueabre stay as raw strings, with no parsing or format check in
         * this class.
         */
        @SerializedName("tiempoparabrir")
        @Expose
        private String tiempoparabrir;
        @SerializedName("tiempoqueabre")
        @Expose
        private String tiempoqueabre;
        @SerializedName("habilitado")
        @Expose
        private Integer habilitado;
        @SerializedName("cerradoporhoy")
        @Expose
        private Integer cerradoporhoy;
        @SerializedName("nuevo")
        @Expose
        private Integer nuevo;
        /**
         * Boxed Boolean that is null when absent, so using it directly as a condition, as in if
         * (c.getFavorito()), throws NullPointerException in that case.
         */
        @SerializedName("favorito")
        @Expose
        private Boolean favorito;
        @SerializedName("nombrecategoriaciudad")
        @Expose
        private String nombrecategoriaciudad;
        /**
         * Integer, so a fractional distance such as 2.5 fails parsing. JSON_EnvioTarifa reads its
         * distancia as Double instead.
         */
        @SerializedName("distancia")
        @Expose
        private Integer distancia;
        /**
         * Primitive double, so Gson accepts decimals from the JSON here, although the setter
         * further down only takes an Integer.
         */
        @SerializedName("precio")
        @Expose
        private double precio;
        @SerializedName("tiempoaproximado")
        @Expose
        private Integer tiempoaproximado;
        @SerializedName("tiempoespera")
        @Expose
        private Integer tiempoespera;

        /**
         * preciofactor and nombrefactor have getters but no setters in this class, so only the
         * parser assigns them.
         */
        @SerializedName("preciofactor")
        @Expose
        private double preciofactor;

        @SerializedName("nombrefactor")
        @Expose
        private String nombrefactor;


        @SerializedName("pagoporpunto")
        @Expose
        private Integer pagoporpunto;

        @SerializedName("preciominimopedido")
        @Expose
        private double preciominimopedido;

        /**
         * Boxed and nullable when absent, whereas con_tarjeta below is a primitive int that reads
         * 0 when its key is missing.
         */
        @SerializedName("emite_factura")
        @Expose
        private Integer emite_factura;

        @SerializedName("con_tarjeta")
        @Expose
        private int con_tarjeta;


        @SerializedName("link")
        @Expose
        private String link;

        /**
         * Orders two entries by precio with Double.compare, reading only its arguments and never
         * this instance. The result is negative when the first is cheaper: 5.0 against 8.0 gives
         * -1, and equal prices give 0. Double.compare places NaN after every number and -0.0
         * before 0.0, so the order stays consistent. The class does not implement Comparator, so
         * sorting code has to pass this method as a method reference or lambda.
         */
        public int compare(Comercio comercio_si, Comercio comercio_no) {
            return Double.compare(comercio_si.getPrecio(), comercio_no.getPrecio());

        }

        /**
         * These three amounts and porcentaje_descuento have getters only, so nothing in this class
         * but the parser sets them. A missing key leaves each double at 0.0 and
         * porcentaje_descuento at null.
         */
        @SerializedName("max_envio_puntos")
        @Expose
        private double max_envio_puntos;

        @SerializedName("monto_minimo_promo")
        @Expose
        private double monto_minimo_promo;

        @SerializedName("descuento_envio")
        @Expose
        private double descuento_envio;


        @SerializedName("porcentaje_descuento")
        @Expose
        private Integer porcentaje_descuento;

        public double getMax_envio_puntos() { return max_envio_puntos; }

        public double getMonto_minimo_promo() { return monto_minimo_promo; }

        public double getDescuento_envio() { return descuento_envio; }

        public Integer getPorcentaje_descuento() { return porcentaje_descuento; }

        public String getLink() {
            return link;
        }

        public int getCon_tarjeta() {
            return con_tarjeta;
        }

        public Integer getEmite_factura() {
            return emite_factura;
        }

        public double getPreciofactor() {
            return preciofactor;
        }

        public String getNombrefactor() {
            return nombrefactor;
        }

        public Integer getPagoporpunto() {
            return pagoporpunto;
        }

        public double getPreciominimopedido() {
            return preciominimopedido;
        }

        /**
         * Takes a double, so fractional minimums can be set here, unlike the Integer setter in
         * JSON_ComerciosBuscar.
         */
        public void setPreciominimopedido(double preciominimopedido) {
            this.preciominimopedido = preciominimopedido;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public String getRazonsocial() {
            return razonsocial;
        }

        public void setRazonsocial(String razonsocial) {
            this.razonsocial = razonsocial;
        }

        public BigInteger getNit() {
            return nit;
        }

        public void setNit(BigInteger nit) {
            this.nit = nit;
        }

        public String getDireccion() {
            return direccion;
        }

        public void setDireccion(String direccion) {
            this.direccion = direccion;
        }

        public String getCodigopaistelefono() {
            return codigopaistelefono;
        }

        public void setCodigopaistelefono(String codigopaistelefono) {
            this.codigopaistelefono = codigopaistelefono;
        }

        public BigInteger getTelefono() {
            return telefono;
        }

        public void setTelefono(BigInteger telefono) {
            this.telefono = telefono;
        }

        public String getLatitud() {
            return latitud;
        }

        public void setLatitud(String latitud) {
            this.latitud = latitud;
        }

        public String getLongitud() {
            return longitud;
        }

        public void setLongitud(String longitud) {
            this.longitud = longitud;
        }

        public String getImagen() {
            return imagen;
        }

        public void setImagen(String imagen) {
            this.imagen = imagen;
        }

        public String getImagenportada() {
            return imagenportada;
        }

        public void setImagenportada(String imagenportada) {
            this.imagenportada = imagenportada;
        }

        public String getDescripcioncategoriacomercio() {
            return descripcioncategoriacomercio;
        }

        public void setDescripcioncategoriacomercio(String descripcioncategoriacomercio) {
            this.descripcioncategoriacomercio = descripcioncategoriacomercio;
        }

        public String getImagencategoriaciudad() {
            return imagencategoriaciudad;
        }

        public void setImagencategoriaciudad(String imagencategoriaciudad) {
            this.imagencategoriaciudad = imagencategoriaciudad;
        }

        public Integer getCantidadopinicion() {
            return cantidadopinicion;
        }

        public void setCantidadopinicion(Integer cantidadopinicion) {
            this.cantidadopinicion = cantidadopinicion;
        }

        public Integer getPromedioopinion() {
            return promedioopinion;
        }

        public void setPromedioopinion(Integer promedioopinion) {
            this.promedioopinion = promedioopinion;
        }

        public Integer getDestacado() {
            return destacado;
        }

        public void setDestacado(Integer destacado) {
            this.destacado = destacado;
        }

        public Integer getOrden() {
            return orden;
        }

        public void setOrden(Integer orden) {
            this.orden = orden;
        }

        public String getEstado() {
            return estado;
        }

        public void setEstado(String estado) {
            this.estado = estado;
        }

        public String getTiempoparabrir() {
            return tiempoparabrir;
        }

        public void setTiempoparabrir(String tiempoparabrir) {
            this.tiempoparabrir = tiempoparabrir;
        }

        public String getTiempoqueabre() {
            return tiempoqueabre;
        }

        public void setTiempoqueabre(String tiempoqueabre) {
            this.tiempoqueabre = tiempoqueabre;
        }

        public Integer getHabilitado() {
            return habilitado;
        }

        public void setHabilitado(Integer habilitado) {
            this.habilitado = habilitado;
        }

        public Integer getCerradoporhoy() {
            return cerradoporhoy;
        }

        public void setCerradoporhoy(Integer cerradoporhoy) {
            this.cerradoporhoy = cerradoporhoy;
        }


        public Integer getNuevo() {
            return nuevo;
        }

        public void setNuevo(Integer nuevo) {
            this.nuevo = nuevo;
        }

        public Boolean getFavorito() {
            return favorito;
        }

        public void setFavorito(Boolean favorito) {
            this.favorito = favorito;
        }

        public String getNombrecategoriaciudad() {
            return nombrecategoriaciudad;
        }

        public void setNombrecategoriaciudad(String nombrecategoriaciudad) {
            this.nombrecategoriaciudad = nombrecategoriaciudad;
        }

        public Integer getDistancia() {
            return distancia;
        }

        public void setDistancia(Integer distancia) {
            this.distancia = distancia;
        }

        public double getPrecio() {
            return precio;
        }

        /**
         * Takes an Integer that is unboxed and widened to double. A null argument therefore throws
         * NullPointerException, and only whole values can be set here: setPrecio(12) stores 12.0.
         * Fractional prices can come only from parsing.
         */
        public void setPrecio(Integer precio) {
            this.precio = precio;
        }

        public Integer getTiempoaproximado() {
            return tiempoaproximado;
        }

        public void setTiempoaproximado(Integer tiempoaproximado) {
            this.tiempoaproximado = tiempoaproximado;
        }

        public Integer getTiempoespera() {
            return tiempoespera;
        }

        public void setTiempoespera(Integer tiempoespera) {
            this.tiempoespera = tiempoespera;
        }

    }
}
