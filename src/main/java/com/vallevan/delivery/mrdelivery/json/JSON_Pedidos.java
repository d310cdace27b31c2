/*
 * Holds the order lists the server returns, as read by Gson: the outer object has two arrays,
 * "enproceso" and "finalizado", and each is read into a list of Pedido. Each JSON key maps by
 * @SerializedName to a field with the same spelling. @Expose marks the fields Gson reads and
 * writes when it is set to require that annotation. Pedido carries one order's amounts, date and
 * time, state, delivery point and shop data, plus a local encurso flag that the JSON does not fill
 * under that setting. Nothing here checks or converts values beyond what Gson does, so callers get
 * them as sent, with numbers held in Strings left for them to parse.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;
import java.util.List;

public class JSON_Pedidos {

    /**
     * Orders of the "enproceso" array. The field stays null, not empty, when the key is missing
     * from the JSON, and becomes an empty list when the array is present but empty, so callers
     * must check for null before iterating.
     */
    @SerializedName("enproceso")
    @Expose
    private List<Pedido> enproceso = null;
    /**
     * Same rule as enproceso for the "finalizado" array: null when the key is missing, an empty
     * list when the array is empty.
     */
    @SerializedName("finalizado")
    @Expose
    private List<Pedido> finalizado = null;

    /**
     * Returns the field itself rather than a copy, so a caller that adds or removes orders changes
     * what this object holds.
     */
    public List<Pedido> getEnproceso() {
        return enproceso;
    }

    public void setEnproceso(List<Pedido> enproceso) {
        this.enproceso = enproceso;
    }

    public List<Pedido> getFinalizado() {
        return finalizado;
    }

    public void setFinalizado(List<Pedido> finalizado) {
        this.finalizado = finalizado;
    }

        /**
         * One order. It is an inner class, not a static one, so creating it with new needs an
         * enclosing instance, as in outer.new Pedido(). Gson builds these itself while reading the
         * lists.
         */
        public class Pedido {

            /**
             * Wrapper Integer: it is null when the JSON omits "id" or sends null, so unboxing it
             * into an int then throws NullPointerException.
             */
            @SerializedName("id")
            @Expose
            private Integer id;
            /**
             * Date and time arrive as separate Strings and are kept unparsed, in whatever format
             * the server sends.
             */
            @SerializedName("fecha")
            @Expose
            private String fecha;
            @SerializedName("hora")
            @Expose
            private String hora;
            /**
             * The money fields are primitive doubles. When a key is missing or null, Gson does not
             * assign a primitive, so the field keeps 0.0 and a caller cannot tell an absent amount
             * from a zero one.
             */
            @SerializedName("total")
            @Expose
            private double total;
            @SerializedName("preciodelivery")
            @Expose
            private double preciodelivery;
            @SerializedName("preciopedido")
            @Expose
            private double preciopedido;
            @SerializedName("preciofactor")
            @Expose
            private double preciofactor;
            @SerializedName("totalcomision")
            @Expose
            private double totalcomision;
            @SerializedName("nombrefactor")
            @Expose
            private String nombrefactor;
            /**
             * Coordinates are Strings, so callers must parse them, for example with
             * Double.parseDouble, before using them as numbers. An empty or non-numeric value
             * makes that parse throw NumberFormatException.
             */
            @SerializedName("latitud")
            @Expose
            private String latitud;
            @SerializedName("longitud")
            @Expose
            private String longitud;
            /**
             * Held as a BigInteger, so a long digit string fits without the overflow limit of int
             * or long. Gson reads a JSON number or a numeric string into it, and a value with a
             * fraction part makes the whole read fail.
             */
            @SerializedName("nit")
            @Expose
            private BigInteger nit;
            @SerializedName("razonsocial")
            @Expose
            private String razonsocial;
            /**
             * Integer, and null when the key is missing, so check it before unboxing.
             */
            @SerializedName("billete")
            @Expose
            private Integer billete;
            @SerializedName("direccion")
            @Expose
            private String direccion;
            /**
             * Both time fields are Integers and are null when the JSON leaves them out. This class
             * fixes no unit for them.
             */
            @SerializedName("tiempoaproximado")
            @Expose
            private Integer tiempoaproximado;
            @SerializedName("tiempoespera")
            @Expose
            private Integer tiempoespera;
            /**
             * The state arrives both as a numeric id and as a name. The two are stored separately,
             * and nothing here keeps them consistent.
             */
            @SerializedName("idestadopedido")
            @Expose
            private Integer idestadopedido;
            @SerializedName("nombreestadopedido")
            @Expose
            private String nombreestadopedido;
            @SerializedName("nombrecomercio")
            @Expose
            private String nombrecomercio;
            @SerializedName("direccioncomercio")
            @Expose
            private String direccioncomercio;
            /**
             * The country code and the number are stored apart: the code as a String, the number
             * as a BigInteger. Leading zeros in the number are lost, so "0712" is held as 712. A
             * caller joining them gets, for example, "+1" followed by 5551234.
             */
            @SerializedName("codigopaistelefonocomercio")
            @Expose
            private String codigopaistelefonocomercio;
            @SerializedName("telefonocomercio")
            @Expose
            private BigInteger telefonocomercio;
            /**
             * Shop coordinates follow the same String rule as latitud and longitud.
             */
            @SerializedName("latitudcomercio")
            @Expose
            private String latitudcomercio;
            @SerializedName("longitudcomercio")
            @Expose
            private String longitudcomercio;
            @SerializedName("imagencomercio")
            @Expose
            private String imagencomercio;
            @SerializedName("descripcioncategoriacomerciocomercio")
            @Expose
            private String descripcioncategoriacomerciocomercio;
            @SerializedName("imagencategoriaciudadcomercio")
            @Expose
            private String imagencategoriaciudadcomercio;


            boolean encurso;

            /**
             * Only read access is given for direccion, so its value comes from the JSON through
             * Gson.
             */
            public String getDireccion() {
                return direccion;
            }

            public void setEncurso(boolean encurso) {
                this.encurso = encurso;
            }

            public boolean isEncurso() {
                return encurso;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getFecha() {
                return fecha;
            }

            public void setFecha(String fecha) {
                this.fecha = fecha;
            }

            public String getHora() {
                return hora;
            }

            public void setHora(String hora) {
                this.hora = hora;
            }

            public double getTotal() {
                return total;
            }

            public void setTotal(double total) {
                this.total = total;
            }

            public double getPreciodelivery() {
                return preciodelivery;
            }

            /**
             * Takes an Integer and widens it to the double field. A null argument throws
             * NullPointerException on unboxing.
             */
            public void setPreciodelivery(Integer preciodelivery) {
                this.preciodelivery = preciodelivery;
            }

            public double getPreciopedido() {
                return preciopedido;
            }

            public void setPreciopedido(double preciopedido) {
                this.preciopedido = preciopedido;
            }

            public double getPreciofactor() {
                return preciofactor;
            }

            public void setPreciofactor(double preciofactor) {
                this.preciofactor = preciofactor;
            }

            public double getTotalcomision() {
                return totalcomision;
            }

            /**
             * Like setPreciodelivery, this takes an Integer, so a null argument throws on unboxing
             * and the stored value is always a whole number.
             */
            public void setTotalcomision(Integer totalcomision) {
                this.totalcomision = totalcomision;
            }

            public String getNombrefactor() {
                return nombrefactor;
            }

            public void setNombrefactor(String nombrefactor) {
                this.nombrefactor = nombrefactor;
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

            public BigInteger getNit() {
                return nit;
            }

            public void setNit(BigInteger nit) {
                this.nit = nit;
            }

            public String getRazonsocial() {
                return razonsocial;
            }

            public void setRazonsocial(String razonsocial) {
                this.razonsocial = razonsocial;
            }

            public Integer getBillete() {
                return billete;
            }

            public void setBillete(Integer billete) {
                this.billete = billete;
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

            public Integer getIdestadopedido() {
                return idestadopedido;
            }

            public void setIdestadopedido(Integer idestadopedido) {
                this.idestadopedido = idestadopedido;
            }

            public String getNombreestadopedido() {
                return nombreestadopedido;
            }

            public void setNombreestadopedido(String nombreestadopedido) {
                this.nombreestadopedido = nombreestadopedido;
            }

            public String getNombrecomercio() {
                return nombrecomercio;
            }

            public void setNombrecomercio(String nombrecomercio) {
                this.nombrecomercio = nombrecomercio;
            }

            public String getDireccioncomercio() {
                return direccioncomercio;
            }

            public void setDireccioncomercio(String direccioncomercio) {
                this.direccioncomercio = direccioncomercio;
            }

            public String getCodigopaistelefonocomercio() {
                return codigopaistelefonocomercio;
            }

            public void setCodigopaistelefonocomercio(String codigopaistelefonocomercio) {
                this.codigopaistelefonocomercio = codigopaistelefonocomercio;
            }

            public BigInteger getTelefonocomercio() {
                return telefonocomercio;
            }

            public void setTelefonocomercio(BigInteger telefonocomercio) {
                this.telefonocomercio = telefonocomercio;
            }

            public String getLatitudcomercio() {
                return latitudcomercio;
            }

            public void setLatitudcomercio(String latitudcomercio) {
                this.latitudcomercio = latitudcomercio;
            }

            public String getLongitudcomercio() {
                return longitudcomercio;
            }

            public void setLongitudcomercio(String longitudcomercio) {
                this.longitudcomercio = longitudcomercio;
            }

            public String getImagencomercio() {
                return imagencomercio;
            }

            public void setImagencomercio(String imagencomercio) {
                this.imagencomercio = imagencomercio;
            }

            public String getDescripcioncategoriacomerciocomercio() {
                return descripcioncategoriacomerciocomercio;
            }

            public void setDescripcioncategoriacomerciocomercio(String descripcioncategoriacomerciocomercio) {
                this.descripcioncategoriacomerciocomercio = descripcioncategoriacomerciocomercio;
            }

            public String getImagencategoriaciudadcomercio() {
                return imagencategoriaciudadcomercio;
            }

            public void setImagencategoriaciudadcomercio(String imagencategoriaciudadcomercio) {
                this.imagencategoriaciudadcomercio = imagencategoriaciudadcomercio;
            }

        }
}
