/*
 * Maps one flat JSON object of commerce data onto fields with Gson. Most keys are the same ones
 * JSON_Comercios.Comercio binds, but this is a top-level class, so it can be created without an
 * enclosing instance. It has no fields for emite_factura, con_tarjeta, link, max_envio_puntos or
 * porcentaje_descuento, so Gson ignores those keys when parsing into this type. Absent boxed
 * fields read as null and absent primitive doubles as 0.0. Several setters for double fields take
 * an Integer, so those setters can only store whole values.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;

public class JSON_ComerciosBuscar {

    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("nombrecategoriaciudad")
    @Expose
    private String nombrecategoriaciudad;
    /**
     * Integer, so Gson fails the whole parse on a fractional value such as 2.5, rather than
     * truncating it.
     */
    @SerializedName("distancia")
    @Expose
    private Integer distancia;
    /**
     * Primitive double: a missing key leaves 0.0, which cannot be told apart from a price the
     * server sent as zero.
     */
    @SerializedName("precio")
    @Expose
    private double precio;
    @SerializedName("tiempoaproximado")
    @Expose
    private Integer tiempoaproximado;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("razonsocial")
    @Expose
    private String razonsocial;
    /**
     * BigInteger holds digit runs longer than a long without overflow. The value is numeric, so
     * text formatting such as leading zeros is not kept.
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
     * Latitude and longitude stay as strings, so callers must parse them and handle null or
     * non-numeric text themselves.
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
    /**
     * Parsing can store decimals here, but setPreciominimopedido below accepts only an Integer.
     */
    @SerializedName("preciominimopedido")
    @Expose
    private double preciominimopedido;
    @SerializedName("nuevo")
    @Expose
    private Integer nuevo;
    /**
     * Boxed Boolean that is null when the key is missing, so unboxing it in a condition throws
     * NullPointerException.
     */
    @SerializedName("favorito")
    @Expose
    private Boolean favorito;
    @SerializedName("tiempoespera")
    @Expose
    private Integer tiempoespera;

    /**
     * A missing key reads as 0.0. The matching setter takes an Integer, so code can only assign
     * whole values.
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



    /**
     * Getters only: these two amounts are set solely by the parser and read 0.0 when absent.
     */
    @SerializedName("monto_minimo_promo")
    @Expose
    private double monto_minimo_promo;

    @SerializedName("descuento_envio")
    @Expose
    private double descuento_envio;

    public double getMonto_minimo_promo() { return monto_minimo_promo; }

    public double getDescuento_envio() { return descuento_envio; }



    /**
     * No setter exists. The value is null when the response omits "pagoporpunto", so compare it
     * with equals or check for null before unboxing.
     */
    public Integer getPagoporpunto() {
        return pagoporpunto;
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

    public double getPreciominimopedido() {
        return preciominimopedido;
    }

    /**
     * Unlike JSON_Comercios.Comercio, whose version takes a double, this takes an Integer. It is
     * unboxed and widened, so null throws NullPointerException and 15 is stored as 15.0.
     */
    public void setPreciominimopedido(Integer preciominimopedido) {
        this.preciominimopedido = preciominimopedido;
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
     * Integer argument is unboxed into the double field: a null throws NullPointerException, and
     * setPrecio(20) stores 20.0.
     */
    public void setPrecio(Integer precio) {
        this.precio = precio;
    }


    public double getPreciofactor() {
        return preciofactor;
    }

    /**
     * Same Integer-to-double widening as setPrecio: a null argument throws, and fractional factors
     * cannot be set through this method.
     */
    public void setPreciofactor(Integer preciofactor) {
        this.preciofactor = preciofactor;
    }

    public String getNombrefactor() {
        return nombrefactor;
    }

    public void setNombrefactor(String nombrefactor) {
        this.nombrefactor = nombrefactor;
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
