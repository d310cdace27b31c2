/*
 * Holds one cart line in memory: product identity and name, quantity, two separate price values,
 * an optional note, a photo URL, a summary string and the list of selected extras. The public
 * constructor fills every field at once, and the setters allow later edits. No method computes
 * totals or checks the values, so price and quantity consistency is left to callers.
 */
package com.vallevan.delivery.mrdelivery.utilis;

import com.vallevan.delivery.mrdelivery.json.JSON_Productos;

import java.util.List;

public class ProductoCarrito {
    String nombreProducto, codigo, detalleTotal,urlFoto,aclaracion;
    int  idProducto,cantidad;
    /**
     * precio and precioProducto are independent fields. Nothing in this class derives one from the
     * other or from cantidad.
     */
    double precio,precioProducto;
    /**
     * The list is stored by reference, so changes made by the caller to the same list object show
     * up here too.
     */
    List<JSON_Productos.Obligatoriosextra> listObligatoriosExtra;

    public int getIdProducto() {
        return idProducto;
    }


    public List<JSON_Productos.Obligatoriosextra> getListObligatoriosExtra() {
        return listObligatoriosExtra;
    }

    public void setListObligatoriosExtra(List<JSON_Productos.Obligatoriosextra> listObligatoriosExtra) {
        this.listObligatoriosExtra = listObligatoriosExtra;
    }

    public String getUrlFoto() {
        return urlFoto;
    }
    public void setUrlFoto(String urlFoto) {
        this.urlFoto = urlFoto;
    }

    public String getCodigo() {
        return codigo;
    }

    /**
     * The argument order differs from the field declaration order. Since precio and precioProducto
     * are both double, swapping them compiles silently, so keep positions aligned with the
     * assignments below.
     */
    public ProductoCarrito(String nombreProducto, String codigo, double precio, int cantidad, String aclaracion, int idProducto,
                           String urlFoto, List<JSON_Productos.Obligatoriosextra> listObligatoriosExtra, double precioProducto,
                           String detalleTotal) {
        this.detalleTotal=detalleTotal;
        this.idProducto=idProducto;
        this.nombreProducto = nombreProducto;
        this.codigo = codigo;
        this.precio = precio;
        this.cantidad = cantidad;
        this.aclaracion= aclaracion;
        this.urlFoto=urlFoto;
        this.listObligatoriosExtra=listObligatoriosExtra;
        this.precioProducto=precioProducto;
    }

    public String getDetalleTotal() {
        return detalleTotal;
    }

    public void setDetalleTotal(String detalleTotal) {
        this.detalleTotal = detalleTotal;
    }

    public double getPrecioProducto() {
        return precioProducto;
    }

    public void setPrecioProducto(double precioProducto) {
        this.precioProducto = precioProducto;
    }

    public String getAclaracion() {
        return aclaracion;
    }

    public void setAclaracion(String aclaracion) {
        this.aclaracion = aclaracion;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * Only code inside this class can call this constructor. It leaves all strings and the extras
     * list null, and sets price and quantity to zero, matching the field defaults.
     */
    private ProductoCarrito() {
        precio = 0.0;
        cantidad = 0;
    }
    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public int getCantidad() {
        return cantidad;
    }

    /**
     * Any int is accepted, including zero or negative quantities.
     */
    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }
}
