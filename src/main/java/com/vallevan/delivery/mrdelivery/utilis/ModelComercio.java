/*
 * Holds one shop's data as a plain object built once through the long constructor. Boxed Integer
 * and Boolean arguments may be null and become 0 or false, while doubles and Strings are stored as
 * given. Only favorito can change afterwards, through setFavorito. tiempoparabrir, tiempoqueabre,
 * estado, nombrefactor, preciofactor and cerradoporhoy are stored but have no getter here.
 */
package com.vallevan.delivery.mrdelivery.utilis;

/**
 * The shop as the shop, checkout and payment screens read it, whichever list it was picked from.
 */
public class ModelComercio {
    /**
     * The fields are package-private, so classes in this package can also read them directly.
     */
    int id, tiempoaproximado, tiempoespera, pagoporpunto, cerradoporhoy;
    double precio, preciominimopedido, preciofactor, max_envio_puntos, monto_minimo_promo, descuento_envio;
    /**
     * The coordinates stay strings, and getLat and getLng return them unparsed.
     */
    String nombre, imagen, nombrefactor, latitud, longitud, tiempoparabrir, tiempoqueabre, estado, link;
    boolean favorito;

    /**
     * Many neighbouring parameters share a type, such as precio and preciominimopedido, so
     * swapping two of them still compiles and silently stores wrong values.
     */
    public ModelComercio(Integer id, Integer tiempoaproximado, double precio, double preciominimopedido, String nombre,
                         String imagen, Integer tiempoespera, Integer pagoporpunto, double preciofactor, String nombrefactor,
                         String latitud, String longitud, Boolean favorito, String tiempoparabrir, String tiempoqueabre,
                         Integer cerradoporhoy, String estado, double max_envio_puntos, String link,
                         double monto_minimo_promo, double descuento_envio) {
        // id is unboxed with no null check, so a null id throws NullPointerException, unlike the
        // Integer fields defaulted below.
        this.id = id;
        this.tiempoaproximado = tiempoaproximado == null ? 0 : tiempoaproximado;
        this.precio = precio;
        this.preciominimopedido = preciominimopedido;
        this.nombre = nombre;
        this.imagen = imagen;
        this.tiempoespera = tiempoespera == null ? 0 : tiempoespera;
        this.pagoporpunto = pagoporpunto == null ? 0 : pagoporpunto;
        this.preciofactor = preciofactor;
        this.nombrefactor = nombrefactor;
        this.latitud = latitud;
        this.longitud = longitud;
        // Both null and false give false.
        this.favorito = favorito != null && favorito;
        this.tiempoparabrir = tiempoparabrir;
        this.tiempoqueabre = tiempoqueabre;
        this.cerradoporhoy = cerradoporhoy == null ? 0 : cerradoporhoy;
        this.estado = estado;
        this.max_envio_puntos = max_envio_puntos;
        this.link = link;
        this.monto_minimo_promo = monto_minimo_promo;
        this.descuento_envio = descuento_envio;
    }

    public int getId() {
        return id;
    }

    public int getTiempoaproximado() {
        return tiempoaproximado;
    }

    public int getTiempoespera() {
        return tiempoespera;
    }

    public double getPrecio() {
        return precio;
    }

    public double getPreciominimopedido() {
        return preciominimopedido;
    }

    public String getNombre() {
        return nombre;
    }

    public String getImagen() {
        return imagen;
    }

    public int getPagoporpunto() {
        return pagoporpunto;
    }

    public double getMax_envio_puntos() {
        return max_envio_puntos;
    }

    public String getLat() {
        return latitud;
    }

    public String getLng() {
        return longitud;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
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
