/*
 * Declares the backend HTTP API that Retrofit turns into MrDeliveryService, which
 * Cliente.getClient builds. Each method returns a Call of Respuesta, so callers run it with
 * execute or enqueue, then check respuestaExitosa before reading Data, whose type is the inner
 * generic argument. Gson turns @Body objects into JSON from their fields, @Query values are
 * appended to the URL, and each path is relative to the base url.
 */
package com.vallevan.delivery.mrdelivery.retrofit;

import com.vallevan.delivery.mrdelivery.json.JSON_Categorias;
import com.vallevan.delivery.mrdelivery.json.JSON_Ciudades;
import com.vallevan.delivery.mrdelivery.json.JSON_ClienteExiste;
import com.vallevan.delivery.mrdelivery.json.JSON_ComercioLink;
import com.vallevan.delivery.mrdelivery.json.JSON_Comercios;
import com.vallevan.delivery.mrdelivery.json.JSON_ConductorCoordenadas;
import com.vallevan.delivery.mrdelivery.json.JSON_DetallePedido;
import com.vallevan.delivery.mrdelivery.json.JSON_EnvioTarifa;
import com.vallevan.delivery.mrdelivery.json.JSON_EstadosPedido;
import com.vallevan.delivery.mrdelivery.json.JSON_Eventualidades;
import com.vallevan.delivery.mrdelivery.json.JSON_Horarios;
import com.vallevan.delivery.mrdelivery.json.JSON_Login;
import com.vallevan.delivery.mrdelivery.json.JSON_LugaresFavoritos;
import com.vallevan.delivery.mrdelivery.json.JSON_Pedidos;
import com.vallevan.delivery.mrdelivery.json.JSON_Productos;
import com.vallevan.delivery.mrdelivery.json.JSON_TarifaEnvios;
import com.vallevan.delivery.mrdelivery.json.bcp.JSON_Bcp_Qr_Generar;
import com.vallevan.delivery.mrdelivery.json.bcp.JSON_PrepararPagoBcp;
import com.vallevan.delivery.mrdelivery.json.tarjeta.JSON_TarjetaCreada;
import com.vallevan.delivery.mrdelivery.json.tarjeta.JSON_Tarjetas;
import com.vallevan.delivery.mrdelivery.pojo.POJO_AgregarFavoritoComercio;
import com.vallevan.delivery.mrdelivery.pojo.POJO_CategoriaComercioListar;
import com.vallevan.delivery.mrdelivery.pojo.POJO_ComercioBuscar;
import com.vallevan.delivery.mrdelivery.pojo.POJO_ComercioLink;
import com.vallevan.delivery.mrdelivery.pojo.POJO_ComercioListar;
import com.vallevan.delivery.mrdelivery.pojo.POJO_CrearTarjeta;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdCliente;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdClienteCelular;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdClienteFechaNac;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdClienteGenero;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdComercio;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdConductor;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdDireccion;
import com.vallevan.delivery.mrdelivery.pojo.POJO_IdPedido;
import com.vallevan.delivery.mrdelivery.pojo.POJO_LoginFacebook;
import com.vallevan.delivery.mrdelivery.pojo.POJO_LoginGmail;
import com.vallevan.delivery.mrdelivery.pojo.POJO_OTP_WhatsApp;
import com.vallevan.delivery.mrdelivery.pojo.POJO_OTP_WhatsApp_;
import com.vallevan.delivery.mrdelivery.pojo.POJO_Pedido;
import com.vallevan.delivery.mrdelivery.pojo.POJO_PedidoEnvio;
import com.vallevan.delivery.mrdelivery.pojo.POJO_RegistrarLugarFavorito;
import com.vallevan.delivery.mrdelivery.pojo.POJO_RegistroDispositivo;
import com.vallevan.delivery.mrdelivery.pojo.POJO_VerificarClienteExiste;
import com.vallevan.delivery.mrdelivery.pojo.bcp.POJO_Bcp_Verficar;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MrDeliveryService {
    /**
     * Data is an Integer; verificarCodigo below takes a different body type, POJO_OTP_WhatsApp_,
     * and returns a String.
     */
    @POST("otp/solicitar")
    Call<Respuesta<Integer>> solicitarCodigo(@Body POJO_OTP_WhatsApp pojo_otp_whatsApp);

    @POST("otp/verificar")
    Call<Respuesta<String>> verificarCodigo(@Body POJO_OTP_WhatsApp_ pojo_otp_whatsApp);

    /**
     * A GET with no parameters; Data is a list of cities.
     */
    @GET("ciudad/listar")
    Call<Respuesta<List<JSON_Ciudades>>> listarCiudades();

    @POST("categoriaciudad/listar2")
    Call<Respuesta<JSON_Categorias>> listarCategoriasComercios(@Body POJO_CategoriaComercioListar pojo_categoriaComercioListar);

    /**
     * Returns a bare list of nested Comercio items, while listarComercios returns the
     * JSON_Comercios wrapper.
     */
    @POST("comercio/buscarcomercio")
    Call<Respuesta<List<JSON_Comercios.Comercio>>> buscarComercios(@Body POJO_ComercioBuscar pojo_comercioBuscar);

    @POST("comercio/listarcategoriaciudad")
    Call<Respuesta<JSON_Comercios>> listarComercios(@Body POJO_ComercioListar pojo_categoriaComercioListar);

    @GET("eventualidad/ver-todos")
    Call<Respuesta<JSON_Eventualidades>> listarEventualidades(@Query("id_ciudad") int idCiudad);

    @POST("producto/listar")
    Call<Respuesta<JSON_Productos>> listarProductosComercio(@Body POJO_IdComercio idComercio);

    /**
     * Whatever the Java parameter is named, the value goes out under the query key
     * idcategoriaproducto.
     */
    @GET("producto/ver-mas")
    Call<Respuesta<List<JSON_Productos.Producto>>> listarProductosHorizontales(@Query("idcategoriaproducto") int idComercio);

    @POST("comercio/obtenerhorario")
    Call<Respuesta<List<JSON_Horarios>>> listarHorarioComercio(@Body POJO_IdComercio idComercio);

    /**
     * The same POJO_IdCliente body is also used by notificar_cuando_este_en_la_ubicacion,
     * verificarSiEstaConPedido, listarPedidos and obtenerPuntos.
     */
    @POST("direccion/listar")
    Call<Respuesta<List<JSON_LugaresFavoritos>>> listarLugaresFavoritos(@Body POJO_IdCliente idCliente);

    @POST("direccion/registrar")
    Call<Respuesta<String>> registrarLugarFavorito(@Body POJO_RegistrarLugarFavorito pojo_registrarLugarFavorito);

    @POST("direccion/eliminar")
    Call<Respuesta<String>> eliminarLugarFavorito(@Body POJO_IdDireccion idDireccion);

    /**
     * The parameter is named idDireccion, but its body is POJO_VerificarClienteExiste, so the JSON
     * carries token and email.
     */
    @POST("cliente/existe")
    Call<Respuesta<JSON_ClienteExiste>> verificarSiExisteUsuario(@Body POJO_VerificarClienteExiste idDireccion);

    @POST("cliente/movil")
    Call<Respuesta<String>> registrarDispositivo(@Body POJO_RegistroDispositivo registroDispositivo);

    @POST("cliente/loginfacebook")
    Call<Respuesta<JSON_Login>> loginFacebook(@Body POJO_LoginFacebook loginFacebook);

    @POST("cliente/logingmail")
    Call<Respuesta<JSON_Login>> loginGmail(@Body POJO_LoginGmail loginGmail);

    @POST("cobertura/notificar")
    Call<Respuesta<String>> notificar_cuando_este_en_la_ubicacion(@Body POJO_IdCliente idCliente);

    /**
     * Data is a list of JSON_TarifaEnvios for the given ciudad_id.
     */
    @GET("envio/formas-pago")
    Call<Respuesta<List<JSON_TarifaEnvios>>> formasDePago(@Query("ciudad_id") int ciudad_id);

    /**
     * All five values travel in the query string. Coordinates are passed as the strings given, and
     * Retrofit skips any argument that is null, so that parameter is simply absent.
     */
    @GET("envio/verificar-covertura")
    Call<Respuesta<JSON_EnvioTarifa>> verificarRango(@Query("ciudad_id") int ciudad_id, @Query("latitud_origen") String latitud_origen, @Query("longitud_origen") String longitud_origen, @Query("latitud_destino") String latitud_destino, @Query("longitud_destino") String longitud_destino);

    @POST("pedido/verificarnofinalizados")
    Call<Respuesta<Integer>> verificarSiEstaConPedido(@Body POJO_IdCliente idCliente);

    @POST("pedido/listar")
    Call<Respuesta<JSON_Pedidos>> listarPedidos(@Body POJO_IdCliente idCliente);

    /**
     * estadosDelPedido and detallePedido both take POJO_IdPedido, but they hit different paths and
     * decode different Data types.
     */
    @POST("pedido/obtenerestado")
    Call<Respuesta<JSON_EstadosPedido>> estadosDelPedido(@Body POJO_IdPedido idPedido);

    @POST("pedido/obtener2")
    Call<Respuesta<JSON_DetallePedido>> detallePedido(@Body POJO_IdPedido idPedido);

    @POST("conductor/obtenerubicacion")
    Call<Respuesta<JSON_ConductorCoordenadas>> ubicacionConductor(@Body POJO_IdConductor idConductor);

    /**
     * POJO_Pedido is also the body of preparPagoBCP and generarQr.
     */
    @POST("pedido/registrar")
    Call<Respuesta<String>> registrarPedido(@Body POJO_Pedido pojo_pedido);

    /**
     * Sends POJO_PedidoEnvio as built by its setters: unset strings go as "", unset ids go as 0,
     * and factorEnvio is left out while it is null.
     */
    @POST("envio/registrar")
    Call<Respuesta<String>> solicitarEnvio(@Body POJO_PedidoEnvio pojo_pedidoEnvio);

    @POST("cliente/obtenerpunto")
    Call<Respuesta<Integer>> obtenerPuntos(@Body POJO_IdCliente idCliente);

    @POST("cliente/actualizarfechanacimiento")
    Call<Respuesta<String>> actualizarFechaNacimiento(@Body POJO_IdClienteFechaNac pojo_idClienteFechaNac);

    @POST("cliente/actualizartelefono")
    Call<Respuesta<String>> actualizarCelular(@Body POJO_IdClienteCelular pojo_idClienteCelular);

    @POST("cliente/actualizargenero")
    Call<Respuesta<String>> actualizarGenero(@Body POJO_IdClienteGenero pojo_idClienteGenero);

    /**
     * Posts to favorito/estado and decodes Data as a Boolean.
     */
    @POST("favorito/estado")
    Call<Respuesta<Boolean>> agregarFavorito(@Body POJO_AgregarFavoritoComercio agregarFavoritoComercio);

    @POST("comercio/link")
    Call<Respuesta<JSON_ComercioLink>> obtenerDatosComercio(@Body POJO_ComercioLink pojo_comercioLink);

    /**
     * A GET, so cliente_id and auth_id go in the query string rather than in a body.
     */
    @GET("tarjeta")
    Call<Respuesta<List<JSON_Tarjetas>>> listarTarjetas(
            @Query("cliente_id") int cliente_id,
            @Query("auth_id") String auth_id);

    /**
     * Has no body; the customer, the card and auth_id are all query parameters, for example
     * tarjeta?cliente_id=5&tarjeta_id=2 plus auth_id.
     */
    @DELETE("tarjeta")
    Call<Respuesta<String>> eliminarTarjeta(
            @Query("cliente_id") int cliente_id,
            @Query("tarjeta_id") int tarjeta_id,
            @Query("auth_id") String auth_id);


    /**
     * Uses the same tarjeta path as listarTarjetas and eliminarTarjeta, told apart only by the
     * HTTP method; here the card data goes in a JSON body.
     */
    @POST("tarjeta")
    Call<Respuesta<JSON_TarjetaCreada>> crearTarjeta(@Body POJO_CrearTarjeta pojo_crearTarjeta);

    /**
     * preparPagoBCP and generarQr send the same POJO_Pedido but decode different Data types.
     */
    @POST("apicliente/bcp/prepara-pago")
    Call<Respuesta<JSON_PrepararPagoBcp>> preparPagoBCP(@Body POJO_Pedido pojo_pedido);

    @POST("apicliente/bcp/generar-qr")
    Call<Respuesta<JSON_Bcp_Qr_Generar>> generarQr(@Body POJO_Pedido pojo_pedido);

    /**
     * Posts to confirmar-pago; the OTP, when set through the two-argument constructor, is included
     * in the body.
     */
    @POST("apicliente/bcp/confirmar-pago")
    Call<Respuesta<String>> verificarPagoTarjeta(@Body POJO_Bcp_Verficar pojo_bcp_verficar);

    /**
     * Shares its body type with verificarPagoTarjeta; when built with the one-argument
     * constructor, the JSON holds only id.
     */
    @POST("apicliente/bcp/verificar-qr")
    Call<Respuesta<String>> verificarPagoQr(@Body POJO_Bcp_Verficar pojo_bcp_verficar);

}
