/*
 * Stores the app's session, profile, order, payment and display settings in one private
 * SharedPreferences file named "datosPersonales". Most values are paired getter and setter methods
 * over a fixed string key, and each getter supplies its own default when the key is absent.
 * Setters commit through apply(), so the new value is visible to later getters at once while the
 * disk write finishes in the background. Every instance reads the same file, so a value written
 * through one instance is seen by all the others. The one exception is the card security code,
 * which lives in a static field.
 */
package com.vallevan.delivery.mrdelivery.utilis;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferencias {
    /**
     * The single backing store for every key below, opened once per instance in the constructor.
     */
    SharedPreferences preferences;

    public Preferencias(Context context) {
        // MODE_PRIVATE restricts the file to this app. Any Context passed in resolves to the same
        // named file.
        preferences = context.getSharedPreferences("datosPersonales", Context.MODE_PRIVATE);
    }
    public String getBaseUrl(){
        // This URL is returned until setBaseUrl stores a value, and again after borrarPrefrencias
        // clears the file.
        return  preferences.getString("baseUrl","https://admin.shop.example/api/");
    }
    public void setBaseUrl(String baseUrl){
        // apply() updates the in-memory copy right away and writes to disk asynchronously. It
        // reports no failure to the caller.
        preferences.edit().putString("baseUrl",baseUrl).apply();
    }
    public int  getIdQrBCP(){
        return  preferences.getInt("idQrBcp",0);
    }
    /**
     * The parameter is auto-unboxed for putInt, so passing null throws NullPointerException before
     * anything is written.
     */
    public void setIdQrBCP(Integer pedido_qr_id){
        preferences.edit().putInt("idQrBcp",pedido_qr_id).apply();
    }
    public String getDetalleEnvios(){
        return  preferences.getString("detalleEnvios","");
    }
    public void setDetalleEnvios(String detalleEnvios){
        preferences.edit().putString("detalleEnvios",detalleEnvios).apply();
    }
    public String getBaseArchivos(){
        return  preferences.getString("baseUrlArchivos","https://admin.shop.example");

    }
    public void setBaseArchivos(String baseUrlArchivos){
        preferences.edit().putString("baseUrlArchivos",baseUrlArchivos).apply();
    }
    public String getTelefonos(){
        return  preferences.getString("telefonos","");
    }
    public void setTelefonos(String telefonos){
        preferences.edit().putString("telefonos",telefonos).apply();
    }
    public void setEnvio(int envio){
        preferences.edit().putInt("envio",envio).apply();
    }
    public int getEnvio(){
        return  preferences.getInt("envio",0);
    }
    public void setActualizarNumero(int actualizarNumero){
        preferences.edit().putInt("actualizarNumero",actualizarNumero).apply();
    }
    public int getActualizarNumero(){
        return  preferences.getInt("actualizarNumero",0);
    }
    public void setTracking(int tiempo_tracking){
        preferences.edit().putInt("tiempo_tracking", tiempo_tracking).apply();
    }
    public int getTracking(){
        // Unlike the other int getters, this one falls back to 20000 rather than 0 when no value
        // has been stored.
        return  preferences.getInt("tiempo_tracking", 20000);
    }
    public String getTelefono(){
        return  preferences.getString("telefono","");
    }
    public void setTelefono(String telefono){
        preferences.edit().putString("telefono",telefono).apply();
    }
    /**
     * The value is boxed from getInt, so the result is never null even though the return type is
     * Integer.
     */
    public Integer getPantallaLogin(){
        return preferences.getInt("sesion", 0);
    }
    public void setPantallaLogin(int sesion){
        preferences.edit().putInt("sesion", sesion).apply();
    }
    /**
     * This reads the "tipoSesion" key, which is written by setTipoSesion further down, not by a
     * setter with a matching name.
     */
    public int getTipoInicio(){
        return preferences.getInt("tipoSesion", 0);
    }
    public int getIdUsuario(){
        return preferences.getInt("idUsuario", 0);
    }
    public String getIdFirebaseLogin(){
        return  preferences.getString("idFirebaseLogin","");
    }
    public String getImagen(){
        return  preferences.getString("imagen","");
    }
    public String getnombres(){
        // "Invitado" is returned for any user whose name has never been saved, including after a
        // clear.
        return  preferences.getString("nombres","Invitado");
    }
    public  String getCorreo(){
        return  preferences.getString("correo","");
    }
    public String getcelular(){return  preferences.getString("celular","");}
    /**
     * Coordinates are stored as float and widened to double here. Only about seven significant
     * digits survive, so a value written as -17.7834561 reads back close to, but not exactly, that
     * number.
     */
    public double getLat(){
        return  preferences.getFloat("lat",0);
    }
    public double getLng(){
        return  preferences.getFloat("lng",0);
    }
    public int getIdCiudad(){
        return preferences.getInt("idCiudad", 0);
    }
    public String getDireccion(){
        return  preferences.getString("direccion","");
    }
    public String getRazonSocial(){
        return  preferences.getString("razonSocial","");
    }
    public String getciNit(){
        return  preferences.getString("ciNit","");
    }
    public int getGenero(){
        return  preferences.getInt("genero",0);
    }
    public int getPuntos(){
        return  preferences.getInt("puntos",0);
    }
    public String getFechaNac()
    {
        // The placeholder "00 - 00 - 0000" is returned when no birth date is stored, never an
        // empty string.
        return  preferences.getString("fechaNac","00 - 00 - 0000");
    }
    public Boolean getEmite_factura()
    {
        // The default is true. Because the stored value is a primitive boolean, the Boolean result
        // is never null.
        return  preferences.getBoolean("emite_factura",true);
    }
    public void setEmite_factura(Boolean emiteFactura)
    {
        // A null argument fails when it is unboxed for putBoolean. The same applies to every
        // Boolean setter in this class.
        preferences.edit().putBoolean("emite_factura",emiteFactura).apply();
    }
    public Boolean getPagoOnline()
    {
        return  preferences.getBoolean("pagoOnline",false);
    }
    public void setPagoOnline(Boolean pagoOnline)
    {
        preferences.edit().putBoolean("pagoOnline",pagoOnline).apply();
    }
    public Boolean getProductoDestacado()
    {
        return  preferences.getBoolean("ProductoDestacado",true);
    }
    public void setProductoDestacado(Boolean ProductoDestacado)
    {
        preferences.edit().putBoolean("ProductoDestacado",ProductoDestacado).apply();
    }
    public int getIdProductoDestacado()
    {
        return  preferences.getInt("idProductoDestacado",0);
    }
    public void setIdProductoDestacado(int idProductoDestacado)
    {
        preferences.edit().putInt("idProductoDestacado",idProductoDestacado).apply();
    }
    public Boolean getPantallaEnvio()
    {
        return  preferences.getBoolean("pantallaEnvio",true);
    }
    public void setPantallaEnvio(Boolean pantallaEnvio)
    {
        preferences.edit().putBoolean("pantallaEnvio",pantallaEnvio).apply();
    }
    public Boolean getPuntosCiudad()
    {
        return  preferences.getBoolean("puntosCiudad",true);
    }
    public void setPuntosCiudad(Boolean puntosCiudad)
    {
        preferences.edit().putBoolean("puntosCiudad",puntosCiudad).apply();
    }
    public float getPrecioPuntos()
    {
        // The value is stored as float, so the 0 default and any saved price carry float
        // precision.
        return  preferences.getFloat("precioPuntos",0);
    }
    public void setPrecioPuntos(float precioPuntos)
    {
        preferences.edit().putFloat("precioPuntos",precioPuntos).apply();
    }
    public int getPuntosPorPedido()
    {
        return  preferences.getInt("puntosPorPedido",0);
    }
    public void setPuntosPorPedido(int puntosPorPedido)
    {
        preferences.edit().putInt("puntosPorPedido",puntosPorPedido).apply();
    }
    public int getIdFormaPagoLinea()
    {
        return  preferences.getInt("idFormaPagoLinea",0);
    }
    public void setIdFormaPagoLinea(Integer idFormaPagoLinea)
    {
        preferences.edit().putInt("idFormaPagoLinea",idFormaPagoLinea).apply();
    }
    public  String getIdTarjeta(){
        return  preferences.getString("idTarjeta","");
    }
    public void  setIdTarjeta(String idTarjeta){
        preferences.edit().putString("idTarjeta",idTarjeta).apply();
    }
    // The card's security code is kept in memory only, never written to the preferences file.
    private static String CVCTarjeta = "";
    /**
     * This returns the in-memory static value, shared by every instance. It is empty after process
     * restart and is not touched by borrarPrefrencias.
     */
    public  String getCVCTarjeta(){
        return  CVCTarjeta;
    }
    public void  setCVCTarjeta(String CVCTarjeta){
        // The assignment goes to the static field, so the last caller overwrites the value for all
        // instances.
        Preferencias.CVCTarjeta = CVCTarjeta;
        // Any "CVCTarjeta" entry that may exist in the file is deleted, so the code can only be
        // read through the static field.
        preferences.edit().remove("CVCTarjeta").apply();
    }
    public Boolean getIsPasarela(){
        // Like most flags here, this one defaults to true when absent, so a freshly cleared file
        // reports the gateway as enabled.
        return  preferences.getBoolean("isPasarela",true);
    }
    public void setIsPasarela(Boolean isPasarela){
        preferences.edit().putBoolean("isPasarela",isPasarela).apply();
    }
    public Boolean getPuntosComercio(){
        return  preferences.getBoolean("puntosComercio",true);
    }
    public void setPuntosComercio(Boolean puntosComercio){
        preferences.edit().putBoolean("puntosComercio",puntosComercio).apply();
    }
    public  String getReferencia(){
        return preferences.getString("referencia","");
    }
    public  String getMoneda(){
        return preferences.getString("moneda","");
    }
    /**
     * This writes the same "puntos" key that getPuntos reads, with a default of 0.
     */
    public void setPuntos(int puntos){
        preferences.edit().putInt("puntos",puntos).apply();
    }
    public void setReferencia(String referencia){
        preferences.edit().putString("referencia",referencia).apply();
    }
    public void setFechaNac (String fechaNac){
        preferences.edit().putString("fechaNac",fechaNac).apply();
    }
    public void setGenero(int genero){
        preferences.edit().putInt("genero",genero).apply();
    }
    public void setRazonSocial(String razonSocial){
        preferences.edit().putString("razonSocial",razonSocial).apply();
    }
    public void setciNit(String ciNit){
        preferences.edit().putString("ciNit",ciNit).apply();
    }
    /**
     * Its reader is getEventualidad further down, which returns "" until this is called.
     */
    public void setEventualidad(String eventualidad){
        preferences.edit().putString("eventualidad",eventualidad).apply();
    }
    public void setIdCiudad(int idCiudad){
        preferences.edit().putInt("idCiudad",idCiudad).apply();
    }
    public void setIdFirebaseLogin(String idFirebaseLogin){
        preferences.edit().putString("idFirebaseLogin",idFirebaseLogin).apply();
    }
    public void  setCorreo(String correo){
        preferences.edit().putString("correo",correo).apply();
    }
    public  void setImagen(String imagen){
        preferences.edit().putString("imagen",imagen).apply();
    }
    public void setLat(float lat ){
        preferences.edit().putFloat("lat",lat).apply();
    }
    /**
     * This is the only writer of "tipoSesion", which getTipoInicio reads.
     */
    public void setTipoSesion(int tipoSesion){
        preferences.edit().putInt("tipoSesion",tipoSesion).apply();
    }
    public void setIdUsuario(int idUsuario){
        preferences.edit().putInt("idUsuario",idUsuario).apply();
    }
    public void setLng(float lng){
        preferences.edit().putFloat("lng",lng).apply();
    }
    public void setNombres(String nombres){
        preferences.edit().putString("nombres",nombres).apply();
    }
    public void setCelular(String celular) {
        preferences.edit().putString("celular",celular).apply();
    }
    public void setDireccion(String direccion) {
        preferences.edit().putString("direccion",direccion).apply();
    }
    public void setMoneda(String moneda) {
        preferences.edit().putString("moneda",moneda).apply();
    }
    /**
     * Every key in the file is removed, so each getter falls back to its default afterwards: for
     * example getnombres gives "Invitado", getIdioma gives "es" and getBaseUrl gives the built-in
     * URL. The static card code is kept.
     */
    public void borrarPrefrencias(){
        preferences.edit().clear().apply();
    }
    public Integer getIdComercio(){
        // Keys are case- and spelling-sensitive. This one is "id_Comercio", so any other code
        // reading the same data must use exactly that string.
        return preferences.getInt("id_Comercio", 0);
    }
    public void setIdComercio(Integer IdComercio){
        // A null IdComercio throws on unboxing. The same holds for setIdRubro, setIdCategoria,
        // setIdPedido, setIdFormaPagoLinea and setTipoPago.
        preferences.edit().putInt("id_Comercio",IdComercio).apply();
    }
    public  String getIdProducto(){
        return preferences.getString("idProducto", "");
    }
    public void setIdProducto(String idProducto){
        preferences.edit().putString("idProducto",idProducto).apply();
    }

    public Integer getIdRubro(){
        return preferences.getInt("idRubro", 0);
    }
    public void setIdRubro(Integer IdRubro){
        preferences.edit().putInt("idRubro",IdRubro).apply();
    }
    public String getImagenRubro(){
        return preferences.getString("imgRubro", "");
    }
    public void setImagenRubro(String img){
        preferences.edit().putString("imgRubro",img).apply();
    }
    public String getNombreRubro(){
        return preferences.getString("nombreRubro", "");
    }
    public void setNombreRubro(String nombreRubro){
        preferences.edit().putString("nombreRubro",nombreRubro).apply();
    }
    public String getNombreCategoria(){
        return preferences.getString("nombreCategoria", "");
    }
    public String getEventualidad(){
        return preferences.getString("eventualidad", "");
    }

    public void setNombreCategoria(String nombreCategoria){
        preferences.edit().putString("nombreCategoria",nombreCategoria).apply();
    }
    public Integer getIdCategoria(){
        // Note the capital "I" in "IdCategoria". It differs in case from the method parameter name
        // but must stay identical to the key used by setIdCategoria.
        return preferences.getInt("IdCategoria", 0);
    }
    public void setIdCategoria(Integer idcategoria){
        preferences.edit().putInt("IdCategoria",idcategoria).apply();
    }
    public Integer getIdPedido(){
        return preferences.getInt("idPedido", 0);
    }
    public void setIdPedido(Integer idPedido){
        preferences.edit().putInt("idPedido",idPedido).apply();
    }

    public void setIdiomaNombre(String idioma){
        preferences.edit().putString("idiomaNombre",idioma).apply();
    }

    public void setIdioma(String idioma){
        preferences.edit().putString("idioma",idioma).apply();
    }


    public String getIdioma(){
        // Language code and display name are separate keys with separate setters, so callers must
        // update both to keep them consistent. The defaults are "es" and "Español".
        return preferences.getString("idioma","es");
    }

    public String getIdiomaNombre(){
        return preferences.getString("idiomaNombre","Español");
    }



    public void setTema(String tema){
        preferences.edit().putString("tema",tema).apply();
    }

    public String getTema(){
        // The theme is kept as a free-form string. "Claro" is the value assumed when none was
        // saved.
        return preferences.getString("tema","Claro");
    }

    public void setNotificacion(String notificacion){
        preferences.edit().putString("notificacion",notificacion).apply();
    }

    public String getNotificacion(){
        // The notification setting is a string, not a boolean. The default is "inactivado".
        return preferences.getString("notificacion","inactivado");
    }

    public void setCodTelefono(String codTelefono){
        preferences.edit().putString("codTelefono",codTelefono).apply();
    }


    public String getCodTelefono(){
        return preferences.getString("codTelefono","");
    }
    public String getIdFacebookGoole(){
        // The method name and the key share the same spelling, and both must match for reads to
        // find the stored value.
        return preferences.getString("IdFacebookGoole","");
    }
    public void setIdFacebookGoole(String IdFacebookGoole){
        preferences.edit().putString("IdFacebookGoole",IdFacebookGoole).apply();
    }

    public  int getTipoPago(){
        return preferences.getInt("tipoPago",0);
    }
    public void setTipoPago(Integer tipoPago){
        preferences.edit().putInt("tipoPago",tipoPago).apply();
    }

    public  String getIdentificador(){
        return preferences.getString("identificador","");
    }
    public void setIdentificador(String identificador){
        preferences.edit().putString("identificador",identificador).apply();
    }
}
