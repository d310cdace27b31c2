/*
 * Describes an order as a tree: the order holds coordinates, billing data, payment settings and a
 * list of Productos, each product holds ObligatoriosExtras groups, and each group holds Opciones
 * with quantities. The shorter constructor sets cvn and tarjeta_id to empty strings and leaves the
 * idc-to-serviceCode group null, while the longer one also fills that group. Card data and
 * is_pasarela can be changed after construction through setters, and total is set apart from
 * preciototalpedido. toString and imprimirBcp render the order and that extra group as text.
 */
package com.vallevan.delivery.mrdelivery.pojo;

import java.util.List;

public class POJO_Pedido {
    /**
     * Neither constructor sets total, so it stays 0.0 until setTotal is called.
     */
    double total;
    String latitud, longitud, nit, razonsocial, direccion, referencia, auth_id;
    String cvn,tarjeta_id;
    int id_pago_cliente;
    int is_pasarela;
    int id_forma_pago;
    int idcliente, billete, idtipopedido, idcomercio;
    /**
     * preciototalpedido comes from the constructor and is separate from total; nothing here keeps
     * the two in step.
     */
    double preciototalpedido;
    List<Productos> productos;
    boolean pagoporpunto;

    public void setIs_pasarela(int is_pasarela) {
        this.is_pasarela = is_pasarela;
    }

    /**
     * Neither constructor takes auth_id, cvn or tarjeta_id as a parameter, so these setters are
     * how a caller attaches card data to an order.
     */
    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public void setCvn(String cvn) {
        this.cvn = cvn;
    }

    public void setTarjeta_id(String tarjeta_id) {
        this.tarjeta_id = tarjeta_id;
    }

    /**
     * The longer constructor fills these six fields; the shorter one leaves them null.
     */
    String idc, extension, complement, soliNumber, expireDate, serviceCode;

    /**
     * Renders only the six fields above, under the label POJO_PedidoBCP; a null field prints as
     * 'null'.
     */
    public String imprimirBcp() {
        return "POJO_PedidoBCP{" +
                "idc='" + idc + '\'' +
                ", extension='" + extension + '\'' +
                ", complement='" + complement + '\'' +
                ", soliNumber='" + soliNumber + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", serviceCode='" + serviceCode + '\'' +
                '}';
    }

    public POJO_Pedido(String latitud, String longitud, int idcliente, int billete, String nit, String razonsocial, int idtipopedido, int idcomercio, List<Productos> productos, double preciototalpedido, boolean pagoporpunto, String direccion, String referencia, int id_forma_pago, int is_pasarela, int id_pago_cliente) {
        // Card id and cvn start as empty strings rather than null, while auth_id stays null until
        // setAuth_id is called.
        cvn="";
        tarjeta_id="";
        this.id_pago_cliente = id_pago_cliente;
        this.is_pasarela = is_pasarela;
        this.id_forma_pago = id_forma_pago;
        this.pagoporpunto = pagoporpunto;
        this.latitud = latitud;
        this.longitud = longitud;
        this.idcliente = idcliente;
        this.billete = billete;
        this.nit = nit;
        this.razonsocial = razonsocial;
        this.idtipopedido = idtipopedido;
        this.idcomercio = idcomercio;
        this.productos = productos;
        this.preciototalpedido = preciototalpedido;
        this.direccion = direccion;
        this.referencia = referencia;
    }

    /**
     * Takes the same sixteen leading parameters as the shorter constructor, in the same order,
     * followed by idc, extension, complement, soliNumber, expireDate and serviceCode.
     */
    public POJO_Pedido(String latitud, String longitud, int idcliente, int billete, String nit, String razonsocial, int idtipopedido, int idcomercio, List<Productos> productos, double preciototalpedido, boolean pagoporpunto, String direccion, String referencia, int id_forma_pago, int is_pasarela, int id_pago_cliente, String idc, String extension, String complement, String soliNumber, String expireDate, String serviceCode) {
        this.latitud = latitud;
        this.longitud = longitud;
        this.idcliente = idcliente;
        this.billete = billete;
        this.nit = nit;
        this.razonsocial = razonsocial;
        this.idtipopedido = idtipopedido;
        this.idcomercio = idcomercio;
        this.preciototalpedido = preciototalpedido;
        this.productos = productos;
        this.pagoporpunto = pagoporpunto;
        this.direccion = direccion;
        this.referencia = referencia;
        this.id_forma_pago = id_forma_pago;
        this.is_pasarela = is_pasarela;
        this.id_pago_cliente = id_pago_cliente;
        this.auth_id=auth_id;
        this.cvn=cvn;
        this.tarjeta_id=tarjeta_id;
        // The six extra values are stored as given, with no format check on expireDate or any of
        // the others.
        this.idc = idc;
        this.extension = extension;
        this.complement = complement;
        this.soliNumber = soliNumber;
        this.expireDate = expireDate;
        this.serviceCode = serviceCode;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Joins product ids with two spaces after each one, so ids 3 and 7 give "3  7  ", trailing
        // separator included; productos must be non-null, or the loop throws NullPointerException.
        String s = "";
        for (int i = 0; i < productos.size(); i++) {
            s = s + productos.get(i).id + "  ";
        }
        // Products appear only as their ids, without quantities or extras; tarjeta_id and auth_id
        // are printed, but cvn is not.
        return "POJO_Pedido{" +
                "latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                ", idcliente=" + idcliente +
                ", billete=" + billete +
                ", nit='" + nit + '\'' +
                ", razonsocial='" + razonsocial + '\'' +
                ", idtipopedido=" + idtipopedido +
                ", idcomercio=" + idcomercio +
                ", preciototalpedido=" + preciototalpedido +
                ", productos=" + s +
                ", pagoporpunto=" + pagoporpunto +
                ", direccion='" + direccion + '\'' +
                ", referencia='" + referencia + '\'' +
                ", id_forma_pago=" + id_forma_pago +
                ", is_pasarela=" + is_pasarela +
                ", id_pago_cliente=" + id_pago_cliente +
                ", auth_id='" + auth_id + '\'' +
                ", tarjeta_id='" + tarjeta_id + '\'' +
                ", total=" + total +
                ", idc='" + idc + '\'' +
                ", extension='" + extension + '\'' +
                ", complement='" + complement + '\'' +
                ", soliNumber='" + soliNumber + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", serviceCode='" + serviceCode + '\'' +
                '}';
    }

    /**
     * Leaf of the product tree: one chosen option id and how many of it were ordered.
     */
    public static class Opciones {
        int id, cantidad;

        public Opciones(int id, int cantidad) {
            this.id = id;
            this.cantidad = cantidad;
        }
    }

    /**
     * A group of options attached to a product, with its own id, an integer tipo and the list of
     * chosen Opciones.
     */
    public static class ObligatoriosExtras {
        int id, tipo;
        List<Opciones> opciones;

        public ObligatoriosExtras(int id, int tipo, List<Opciones> opciones) {
            this.id = id;
            this.tipo = tipo;
            this.opciones = opciones;
        }
    }

    /**
     * One ordered product line: product id, quantity, a free-text aclaracion and its option
     * groups; the order's toString reads only the id.
     */
    public static class Productos {
        int id, cantidad;
        String aclaracion;
        List<ObligatoriosExtras> obligatoriosextras;

        public Productos(int id, int cantidad, String aclaracion, List<ObligatoriosExtras> obligatoriosextras) {
            this.id = id;
            this.cantidad = cantidad;
            this.aclaracion = aclaracion;
            this.obligatoriosextras = obligatoriosextras;
        }
    }
}
