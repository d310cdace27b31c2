/*
 * Parses the order-tracking response into one tree. The root holds the header fields, a Tiempo
 * with two durations, the Estado steps, the Conductor and the Envio. The root also carries the
 * order's and the shop's coordinates, so both ends of a normal order come from this one object;
 * Envio holds its own origin and destination. Nothing is computed here: every member returns a
 * field that Gson sets by reflection.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of pedido/obtenerestado: the order, its four states, its driver (never null; empty until one is assigned) and, for a courier send, its two points.
 */
public class JSON_EstadosPedido {

    @SerializedName("idpedido")
    @Expose
    private Integer idpedido;

    @SerializedName("nombrecomercio")
    @Expose
    private String nombrecomercio;

    @SerializedName("imagencomercio")
    @Expose
    private String imagencomercio;

    @SerializedName("tipopago")
    @Expose
    private String tipopago;

    /**
     * total is a primitive double, so a missing key reads as 0.0, while the other header fields
     * are references and read as null.
     */
    @SerializedName("total")
    @Expose
    private double total;

    @SerializedName("tiempo")
    @Expose
    private Tiempo tiempo;

    /**
     * Kept in the order the server sends; an Estado holds no step id, so its index is the only
     * link to its step.
     */
    @SerializedName("estados")
    @Expose
    private List<Estado> estados;

    /**
     * When the server sends an empty object, Gson still builds a Conductor with every field null.
     * A null check on the reference therefore does not show whether a driver is set; test a field
     * such as id.
     */
    @SerializedName("conductor")
    @Expose
    private Conductor conductor;

    /**
     * null whenever the envio key is absent, so check it before reading origin or destination.
     */
    @SerializedName("envio")
    @Expose
    private Envio envio;

    /**
     * Two coordinate pairs kept as strings: the order's point and the shop's location.
     */
    @SerializedName("latitudpedido")
    @Expose
    private String latitudpedido;

    @SerializedName("longitudpedido")
    @Expose
    private String longitudpedido;

    @SerializedName("latitudcomercio")
    @Expose
    private String latitudcomercio;

    @SerializedName("longitudcomercio")
    @Expose
    private String longitudcomercio;

    /**
     * Both times are boxed Integers read from the nested tiempo object, so either may be null.
     */
    public static class Tiempo {

        @SerializedName("tiempoaproximado")
        @Expose
        private Integer tiempoaproximado;

        @SerializedName("tiempoespera")
        @Expose
        private Integer tiempoespera;

        public Integer getTiempoaproximado() {
            return tiempoaproximado;
        }

        public Integer getTiempoespera() {
            return tiempoespera;
        }
    }

    /**
     * estado is a boxed Boolean, so an absent value is null and unboxing it in a condition throws;
     * Boolean.TRUE.equals(getEstado()) treats null as false. hora is kept as text.
     */
    public static class Estado {

        @SerializedName("estado")
        @Expose
        private Boolean estado;

        @SerializedName("titulo")
        @Expose
        private String titulo;

        @SerializedName("hora")
        @Expose
        private String hora;

        public Boolean getEstado() {
            return estado;
        }

        public String getTitulo() {
            return titulo;
        }

        public String getHora() {
            return hora;
        }
    }

    public static class Conductor {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("nombre")
        @Expose
        private String nombre;

        /**
         * codigopais and telefono are separate strings, and this class does not join them.
         */
        @SerializedName("codigopais")
        @Expose
        private String codigopais;

        @SerializedName("telefono")
        @Expose
        private String telefono;

        @SerializedName("fotografia")
        @Expose
        private String fotografia;

        @SerializedName("imagen_qr")
        @Expose
        private String imagen_qr;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public String getCodigopais() {
            return codigopais;
        }

        public String getTelefono() {
            return telefono;
        }

        public String getFotografia() {
            return fotografia;
        }

        public String getImagen_qr() {
            return imagen_qr;
        }
    }

    /**
     * Origin and destination each have an address line, a detail line and a coordinate pair as
     * strings; the eight snake_case keys map onto camelCase fields.
     */
    public static class Envio {

        @SerializedName("direccion_origen")
        @Expose
        private String direccionOrigen;

        @SerializedName("detalle_origen")
        @Expose
        private String detalleOrigen;

        @SerializedName("latitud_origen")
        @Expose
        private String latitudOrigen;

        @SerializedName("longitud_origen")
        @Expose
        private String longitudOrigen;

        @SerializedName("direccion_destino")
        @Expose
        private String direccionDestino;

        @SerializedName("detalle_destino")
        @Expose
        private String detalleDestino;

        @SerializedName("latitud_destino")
        @Expose
        private String latitudDestino;

        @SerializedName("longitud_destino")
        @Expose
        private String longitudDestino;

        public String getDireccionOrigen() {
            return direccionOrigen;
        }

        public String getDetalleOrigen() {
            return detalleOrigen;
        }

        public String getLatitudOrigen() {
            return latitudOrigen;
        }

        public String getLongitudOrigen() {
            return longitudOrigen;
        }

        public String getDireccionDestino() {
            return direccionDestino;
        }

        public String getDetalleDestino() {
            return detalleDestino;
        }

        public String getLatitudDestino() {
            return latitudDestino;
        }

        public String getLongitudDestino() {
            return longitudDestino;
        }
    }

    public Integer getIdpedido() {
        return idpedido;
    }

    public String getNombrecomercio() {
        return nombrecomercio;
    }

    public String getImagencomercio() {
        return imagencomercio;
    }

    public String getTipopago() {
        return tipopago;
    }

    public double getTotal() {
        return total;
    }

    public Tiempo getTiempo() {
        return tiempo;
    }

    public List<Estado> getEstados() {
        return estados;
    }

    public Conductor getConductor() {
        return conductor;
    }

    public Envio getEnvio() {
        return envio;
    }

    public String getLatitudpedido() {
        return latitudpedido;
    }

    public String getLongitudpedido() {
        return longitudpedido;
    }

    public String getLatitudcomercio() {
        return latitudcomercio;
    }

    public String getLongitudcomercio() {
        return longitudcomercio;
    }
}
