/*
 * Mutable request body for a courier shipment: it holds payment, customer, city and shipment-type
 * ids, origin and destination coordinates, addresses and contacts, billing data, and the quoted
 * distance, times and cost, and Gson sends it as the body of MrDeliveryService.solicitarEnvio. One
 * object is shared through getInstance, so callers fill it with setters and call clear() before
 * starting another order. Gson reads the private fields directly, so the JSON keys are the field
 * names, such as cliente_id or tiempoMin, not the getter names. The constructor and clear() put 0
 * or "" in every field except factorEnvio, so those keys are sent even when never set.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_PedidoEnvio {
    /**
     * Ids are boxed Integers that start at 0; a setter given null makes Gson omit that key, just
     * as it omits an unset factorEnvio.
     */
    private Integer forma_pago_id;
    private Integer cliente_id;
    private Integer ciudad_id;
    private Integer tipo_envio;
    /**
     * Coordinates are kept as text and go out as JSON strings exactly as set; nothing here parses
     * or checks them.
     */
    private String latitud_origen;
    /**
     * Starts as "" and clear() sets it back to ""; toString does not print it.
     */
    private String factorEnvioDescripcion;

    public String getTiempoMin() {
        return tiempoMin;
    }

    public String getTiempoMax() {
        return tiempoMax;
    }

    private String longitud_origen;
    private String direccion_origen;
    private String detalle_origen;
    private String telefono_origen;
    private String nota_origen;
    private String latitud_destino;
    private String longitud_destino;
    private String direccion_destino;
    private String detalle_destino;
    private String telefono_destino;
    private String nota_destino;
    private String descripcion;
    private String nit;
    private String razonsocial;
    private String valor;
    private String billete;
    /**
     * Stored and sent as text; the class computes none of these values and only carries what the
     * setters put in.
     */
    private String tiempoMax;
    private String distancia;
    private String tiempoMin;
    private String costoEnvio;

    public String getCostoEnvio() {
        return costoEnvio;
    }

    /**
     * Replaces the cost outright; passing null drops costoEnvio from the JSON rather than sending
     * "".
     */
    public void setCostoEnvio(String costoEnvio) {
        this.costoEnvio = costoEnvio;
    }

    /**
     * Null, and left out of the JSON, until setFactorEnvio is called; clear() makes it null again.
     */
    private String factorEnvio;

    public String getFactorEnvio() {
        return factorEnvio;
    }

    /**
     * Any non-null value, "" included, puts the factorEnvio key into the JSON.
     */
    public void setFactorEnvio(String factorEnvio) {
        this.factorEnvio = factorEnvio;
    }

    /**
     * Sets every field except factorEnvio to 0 or "", and Java leaves factorEnvio null. clear()
     * repeats this list, so a field added here must also be added there, or it will keep its value
     * from one order to the next.
     */
    public POJO_PedidoEnvio() {
        forma_pago_id = 0;
        cliente_id = 0;
        ciudad_id = 0;
        tipo_envio = 0;
        latitud_origen = "";
        factorEnvioDescripcion = "";
        longitud_origen = "";
        direccion_origen = "";
        detalle_origen = "";
        telefono_origen = "";
        nota_origen = "";
        latitud_destino = "";
        longitud_destino = "";
        direccion_destino = "";
        detalle_destino = "";
        telefono_destino = "";
        nota_destino = "";
        descripcion = "";
        nit = "";
        razonsocial = "";
        valor = "";
        billete = "";
        tiempoMax = "";
        distancia = "";
        tiempoMin = "";
        costoEnvio = "";
    }

    public String getFactorEnvioDescripcion() {
        return factorEnvioDescripcion;
    }

    public void setFactorEnvioDescripcion(String factorEnvioDescripcion) {
        this.factorEnvioDescripcion = factorEnvioDescripcion;
    }

    public void setTiempoMin(String tiempoMin) {
        this.tiempoMin = tiempoMin;
    }

    public void setTiempoMax(String tiempoMax) {
        this.tiempoMax = tiempoMax;
    }

    /**
     * Lazily creates the shared object on the first call and returns that same object afterwards;
     * it is synchronized so two threads calling at once get one instance. Values set by one caller
     * are seen by every other caller until clear() runs.
     */
    public static synchronized POJO_PedidoEnvio getInstance(){
        if (instance == null) {
            instance = new POJO_PedidoEnvio();
        }
        return instance;
    }

    /**
     * Public and static: Gson skips static fields, so it never appears in the JSON. Any code can
     * assign it directly, and setting it to null makes the next getInstance build a fresh object.
     */
    public static POJO_PedidoEnvio instance;

    /**
     * Restores the constructor defaults so a new request does not carry values from the last one.
     */
    public void clear() {
        // Null here, unlike the "" used for the other strings, so a cleared object serializes the
        // same as a newly built one.
        factorEnvio = null;
        forma_pago_id = 0;
        cliente_id = 0;
        ciudad_id = 0;
        tipo_envio = 0;
        latitud_origen = "";
        factorEnvioDescripcion = "";
        longitud_origen = "";
        direccion_origen = "";
        detalle_origen = "";
        telefono_origen = "";
        nota_origen = "";
        latitud_destino = "";
        longitud_destino = "";
        direccion_destino = "";
        detalle_destino = "";
        telefono_destino = "";
        nota_destino = "";
        descripcion = "";
        nit = "";
        razonsocial = "";
        valor = "";
        billete = "";
        tiempoMax = "";
        distancia = "";
        tiempoMin = "";
        costoEnvio = "";
    }

    /**
     * forma_pago_id keeps its underscore in both the field and the accessor names, so its JSON key
     * is forma_pago_id.
     */
    public Integer getForma_pago_id() {
        return forma_pago_id;
    }

    public void setForma_pago_id(Integer forma_pago_id) {
        this.forma_pago_id = forma_pago_id;
    }

    /**
     * The getter and setter names drop the underscore, but the JSON key still follows the field
     * name, cliente_id; the same holds for the other underscored fields.
     */
    public Integer getClienteId() {
        return cliente_id;
    }

    public void setClienteId(Integer clienteId) {
        this.cliente_id = clienteId;
    }

    public Integer getCiudadId() {
        return ciudad_id;
    }

    public void setCiudadId(Integer ciudadId) {
        this.ciudad_id = ciudadId;
    }

    public Integer getTipoEnvio() {
        return tipo_envio;
    }

    public void setTipoEnvio(Integer tipoEnvio) {
        this.tipo_envio = tipoEnvio;
    }

    public String getLatitudOrigen() {
        return latitud_origen;
    }

    public void setLatitudOrigen(String latitudOrigen) {
        this.latitud_origen = latitudOrigen;
    }

    public String getLongitudOrigen() {
        return longitud_origen;
    }

    public void setLongitudOrigen(String longitudOrigen) {
        this.longitud_origen = longitudOrigen;
    }

    public String getDireccionOrigen() {
        return direccion_origen;
    }

    public void setDireccionOrigen(String direccionOrigen) {
        this.direccion_origen = direccionOrigen;
    }

    public String getDetalleOrigen() {
        return detalle_origen;
    }

    public void setDetalleOrigen(String detalleOrigen) {
        this.detalle_origen = detalleOrigen;
    }

    public String getTelefonoOrigen() {
        return telefono_origen;
    }

    public void setTelefonoOrigen(String telefonoOrigen) {
        this.telefono_origen = telefonoOrigen;
    }

    public String getNotaOrigen() {
        return nota_origen;
    }

    public void setNotaOrigen(String notaOrigen) {
        this.nota_origen = notaOrigen;
    }

    public String getLatitudDestino() {
        return latitud_destino;
    }

    public void setLatitudDestino(String latitudDestino) {
        this.latitud_destino = latitudDestino;
    }

    public String getLongitudDestino() {
        return longitud_destino;
    }

    public void setLongitudDestino(String longitudDestino) {
        this.longitud_destino = longitudDestino;
    }

    public String getDireccionDestino() {
        return direccion_destino;
    }

    public void setDireccionDestino(String direccionDestino) {
        this.direccion_destino = direccionDestino;
    }

    public String getDetalleDestino() {
        return detalle_destino;
    }

    public void setDetalleDestino(String detalleDestino) {
        this.detalle_destino = detalleDestino;
    }

    public String getTelefonoDestino() {
        return telefono_destino;
    }

    public void setTelefonoDestino(String telefonoDestino) {
        this.telefono_destino = telefonoDestino;
    }

    public String getNotaDestino() {
        return nota_destino;
    }

    public void setNotaDestino(String notaDestino) {
        this.nota_destino = notaDestino;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getNit() {
        return nit;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public String getRazonsocial() {
        return razonsocial;
    }

    public void setRazonsocial(String razonsocial) {
        this.razonsocial = razonsocial;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getBillete() {
        return billete;
    }

    public void setBillete(String billete) {
        this.billete = billete;
    }

    public String getDistancia() {
        return distancia;
    }

    public void setDistancia(String distancia) {
        this.distancia = distancia;
    }

    /**
     * For logging only; Gson builds the request from the fields, not from this text. Null values
     * print as null, so an unset factorEnvio appears as factorEnvio='null'.
     */
    @Override
    public String toString() {
        return "POJO_PedidoEnvio{" +
                "forma_pago_id=" + forma_pago_id +
                ", cliente_id=" + cliente_id +
                ", ciudad_id=" + ciudad_id +
                ", tipo_envio=" + tipo_envio +
                ", latitud_origen='" + latitud_origen + '\'' +
                ", longitud_origen='" + longitud_origen + '\'' +
                ", direccion_origen='" + direccion_origen + '\'' +
                ", detalle_origen='" + detalle_origen + '\'' +
                ", telefono_origen='" + telefono_origen + '\'' +
                ", nota_origen='" + nota_origen + '\'' +
                ", latitud_destino='" + latitud_destino + '\'' +
                ", longitud_destino='" + longitud_destino + '\'' +
                ", direccion_destino='" + direccion_destino + '\'' +
                ", detalle_destino='" + detalle_destino + '\'' +
                ", telefono_destino='" + telefono_destino + '\'' +
                ", nota_destino='" + nota_destino + '\'' +
                ", descripcion='" + descripcion + '\'' +
                ", nit='" + nit + '\'' +
                ", razonsocial='" + razonsocial + '\'' +
                ", valor='" + valor + '\'' +
                ", billete='" + billete + '\'' +
                ", distancia='" + distancia + '\'' +
                ", costoEnvio='" + costoEnvio + '\'' +
                ", factorEnvio='" + factorEnvio + '\'' +
                ", tiempoMin='" + tiempoMin + '\'' +
                ", tiempoMax='" + tiempoMax + '\'' +
                '}';
    }
}
