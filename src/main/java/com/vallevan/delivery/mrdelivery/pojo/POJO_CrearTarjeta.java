/*
 * Collects card data together with the owning client id, an auth id, a city id and an email, all
 * set by the constructor. Getters expose the card fields and the client id but not email,
 * id_ciudad or auth_id. toString prints most fields but masks the number and leaves out cvn.
 */
package com.vallevan.delivery.mrdelivery.pojo;

public class POJO_CrearTarjeta {
    String email;
    int id_ciudad;
    String auth_id;
    int cliente_id;
    String numero;
    String nombre;
    String apellido;
    String vencimiento;
    String cvn;
    String direccion;

    /**
     * Parameter order differs from field order: cliente_id comes first and email last, so callers
     * must follow this signature, not the field list.
     */
    public POJO_CrearTarjeta(int cliente_id, String numero, String nombre, String apellido, String vencimiento, String cvn, String direccion, String auth_id, int id_ciudad,String email) {
        this.email = email;
        this.id_ciudad = id_ciudad;
        this.auth_id = auth_id;
        this.cliente_id = cliente_id;
        this.numero = numero;
        this.nombre = nombre;
        this.apellido = apellido;
        this.vencimiento = vencimiento;
        this.cvn = cvn;
        this.direccion = direccion;
    }

    @Override
    public String toString() {
        return "POJO_CrearTarjeta{" +
                "id_ciudad=" + id_ciudad +
                "cliente_id=" + cliente_id +
                ", email='" + email + '\'' +
                ", numero='" + (numero == null || numero.length() < 4 ? "" : "••••" + numero.substring(numero.length() - 4)) + '\'' +
                ", nombre='" + nombre + '\'' +
                ", apellido='" + apellido + '\'' +
                ", vencimiento='" + vencimiento + '\'' +
                ", auth_id='" + auth_id + '\'' +
                ", direccion='" + direccion + '\'' +
                '}';
    }

    public int getCliente_id() {
        return cliente_id;
    }

    public String getNumero() {
        return numero;
    }

    public String getNombre() {
        return nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public String getVencimiento() {
        return vencimiento;
    }

    /**
     * Returns the raw cvn, even though toString never prints it.
     */
    public String getCvn() {
        return cvn;
    }

    public String getDireccion() {
        return direccion;
    }
}
