/*
 * Data holder that Gson maps from a JSON object with an existe flag and a nested cliente object.
 * Every field takes its JSON key from @SerializedName, so a Java field can be renamed without
 * changing what is read or written. Fields use boxed types, so a key missing from the JSON leaves
 * its field null rather than 0 or false. @Expose only takes effect when the Gson instance is built
 * with excludeFieldsWithoutExposeAnnotation.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;

public class JSON_ClienteExiste {

    @SerializedName("existe")
    @Expose
    private Boolean existe;
    @SerializedName("cliente")
    @Expose
    private Cliente cliente;

    /**
     * Returns null when the JSON had no existe key, so unboxing the result directly as a boolean
     * throws NullPointerException.
     */
    public Boolean getExiste() {
        return existe;
    }

    public void setExiste(Boolean existe) {
        this.existe = existe;
    }

    /**
     * Null when the JSON omits cliente or sends it as null.
     */
    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    /**
     * Inner (non-static) class, so any instance created in code needs an enclosing
     * JSON_ClienteExiste, as in outer.new Cliente().
     */
    public class Cliente {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("nit")
        @Expose
        private String nit;
        @SerializedName("razonsocial")
        @Expose
        private String razonsocial;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * BigInteger holds values past int range: for example, 12345678901 exceeds 2147483647.
         * Gson's BigInteger adapter also accepts the number as a quoted string but rejects a
         * fractional value such as 5.5.
         */
        @SerializedName("telefono")
        @Expose
        private BigInteger telefono;
        /**
         * The country code is kept apart from telefono, as text.
         */
        @SerializedName("codigopais")
        @Expose
        private String codigopais;
        @SerializedName("genero")
        @Expose
        private String genero;
        /**
         * Kept as the raw JSON string; no date parsing happens here.
         */
        @SerializedName("fechanacimiento")
        @Expose
        private String fechanacimiento;
        @SerializedName("idgmail")
        @Expose
        private String idgmail;
        @SerializedName("idfacebook")
        @Expose
        private String idfacebook;
        @SerializedName("perfil")
        @Expose
        private String perfil;
        /**
         * punto, rango, publicidad and idciudad are Integer, so a JSON number with a fraction,
         * such as 1.5, fails to parse into them.
         */
        @SerializedName("punto")
        @Expose
        private Integer punto;
        @SerializedName("rango")
        @Expose
        private Integer rango;
        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("so")
        @Expose
        private String so;
        @SerializedName("publicidad")
        @Expose
        private Integer publicidad;
        @SerializedName("idciudad")
        @Expose
        private Integer idciudad;

        /**
         * Null if the response carried no id.
         */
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

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * Returns the BigInteger as parsed. longValueExact() converts it only if the value fits in
         * 64 bits and otherwise throws ArithmeticException.
         */
        public BigInteger getTelefono() {
            return telefono;
        }

        public void setTelefono(BigInteger telefono) {
            this.telefono = telefono;
        }

        public String getCodigopais() {
            return codigopais;
        }

        public void setCodigopais(String codigopais) {
            this.codigopais = codigopais;
        }

        public String getGenero() {
            return genero;
        }

        public void setGenero(String genero) {
            this.genero = genero;
        }

        public String getFechanacimiento() {
            return fechanacimiento;
        }

        public void setFechanacimiento(String fechanacimiento) {
            this.fechanacimiento = fechanacimiento;
        }

        public String getIdgmail() {
            return idgmail;
        }

        public void setIdgmail(String idgmail) {
            this.idgmail = idgmail;
        }

        public String getIdfacebook() {
            return idfacebook;
        }

        public void setIdfacebook(String idfacebook) {
            this.idfacebook = idfacebook;
        }

        public String getPerfil() {
            return perfil;
        }

        public void setPerfil(String perfil) {
            this.perfil = perfil;
        }

        public Integer getPunto() {
            return punto;
        }

        public void setPunto(Integer punto) {
            this.punto = punto;
        }

        public Integer getRango() {
            return rango;
        }

        public void setRango(Integer rango) {
            this.rango = rango;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSo() {
            return so;
        }

        public void setSo(String so) {
            this.so = so;
        }

        public Integer getPublicidad() {
            return publicidad;
        }

        public void setPublicidad(Integer publicidad) {
            this.publicidad = publicidad;
        }

        /**
         * Null when the JSON omits idciudad. Compare values with equals rather than ==, since
         * Integer values outside the cached range are distinct objects.
         */
        public Integer getIdciudad() {
            return idciudad;
        }

        public void setIdciudad(Integer idciudad) {
            this.idciudad = idciudad;
        }

    }

}
