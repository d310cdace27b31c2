// Small working replacement of the app's backend (the owner's server can't be had): see README,
// "The backend replacement".
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Serves every path of the app's MrDeliveryService under /api/ on a loopback port, with its state
 * in memory, seeded from stubs/backend/semilla.json. Answers use the Respuesta envelope (Codigo
 * "0" on success). Also serves /archivos/ (a small placeholder PNG for any image the seed names)
 * and /firebase/configuracion.json (the node Splash reads, pointing the app at this server).
 * Payments stay unpaid until a test calls marcarPagado.
 */
public class Backend {
    private static final String SEMILLA = "stubs/backend/semilla.json";
    private static Backend compartido;

    private final HttpServer server;
    private final Random random = new Random();
    private JsonObject datos;
    private final Map<Integer, String> codigos = new HashMap<>();
    private final Map<Integer, JsonObject> pagos = new HashMap<>();
    private final Set<Integer> tarjetasAprobadas = new HashSet<>();
    private String ultimoCodigo;
    private int secuencia;
    private volatile boolean caido;
    private volatile int fallo;

    public Backend(int puerto) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        server.createContext("/", this::atender);
        reiniciar();
        server.start();
    }

    /** One server for the whole process: the app's Retrofit client keeps the first URL it gets. */
    public static synchronized Backend compartido() throws IOException {
        if (compartido == null) {
            compartido = new Backend(0);
        }
        return compartido;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("baseUrl " + backend.baseUrl() + "  baseArchivos " + backend.url()
                + "  firebase.database.url " + backend.url() + "/firebase");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String baseUrl() {
        return url() + "/api/";
    }

    /** Back to the seed: every order, payment, code and change is dropped. */
    public synchronized void reiniciar() throws IOException {
        datos = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(SEMILLA)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        datos.add("pedidos", new JsonArray());
        codigos.clear();
        pagos.clear();
        tarjetasAprobadas.clear();
        caido = false;
        fallo = 0;
        ultimoCodigo = null;
        secuencia = 1000;
    }

    // ---- Calls that only a test makes -------------------------------------------------------

    /** The bank confirms the pending payment. */
    public synchronized void marcarPagado(int idPago) {
        pagos.get(idPago).addProperty("pagado", true);
    }

    /** The bank approves charges to the saved card. */
    public synchronized void aprobarTarjeta(int idTarjeta) {
        tarjetasAprobadas.add(idTarjeta);
    }

    /** An order as stored, for a test to check what the app sent. */
    public synchronized JsonObject pedido(int idPedido) {
        return buscar("pedidos", "id", idPedido).deepCopy();
    }

    /** The one-time code last sent to a phone. */
    public synchronized String ultimoCodigo() {
        return ultimoCodigo;
    }

    /** The order moves to its next state; from the second one on it has a driver. */
    public synchronized void avanzarPedido(int idPedido) {
        // Orders never move on their own here: each call of this method advances one step, so a
        // test drives the tracking screen by calling it.
        JsonObject pedido = buscar("pedidos", "id", idPedido);
        int estado = Math.min(4, i(pedido, "estado") + 1);
        pedido.addProperty("estado", estado);
        pedido.getAsJsonArray("horas").add(hora());
        if (estado >= 2) {
            pedido.addProperty("idconductor", 1);
        }
    }

    /** While down, every connection is closed unanswered, as when the network fails. */
    public void setCaido(boolean caido) {
        this.caido = caido;
    }

    /** While not 0, every API call answers with this HTTP status, as a failing server does. */
    public void setFallo(int fallo) {
        this.fallo = fallo;
    }

    /** The driver reports a new position. */
    public synchronized void moverConductor(int idConductor, double latitud, double longitud) {
        JsonObject conductor = buscar("conductores", "id", idConductor);
        conductor.addProperty("latitud", "" + latitud);
        conductor.addProperty("longitud", "" + longitud);
    }

    // ---- HTTP -----------------------------------------------------------------------------------

    private void atender(HttpExchange exchange) throws IOException {
        if (caido) {
            // While caido is set, the connection is dropped with no status line at all, so the
            // app's HTTP client sees an I/O failure rather than an error answer.
            exchange.close();
            return;
        }
        String ruta = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] cuerpo;
        String tipo = "application/json; charset=utf-8";
        int estado = 200;
        try {
            if (ruta.startsWith("/archivos/")) {
                // Every path under /archivos/ is answered, even one that names no file the seed
                // mentions; the same path always gives the same colour because the colour comes
                // from the path's hash.
                cuerpo = imagen(ruta);
                tipo = "image/png";
            } else if (ruta.equals("/firebase/configuracion.json")) {
                JsonObject configuracion = new JsonObject();
                configuracion.addProperty("baseUrl", baseUrl());
                configuracion.addProperty("baseArchivos", url());
                cuerpo = configuracion.toString().getBytes(StandardCharsets.UTF_8);
            } else if (ruta.startsWith("/api/")) {
                JsonObject entrada = leer(exchange);
                JsonObject respuesta;
                int error = fallo;
                synchronized (this) {
                    respuesta = error != 0 ? respuesta("" + error, "Error", JsonNull.INSTANCE)
                            : api(exchange.getRequestMethod() + " " + ruta.substring(5), entrada);
                }
                if (error != 0) {
                    estado = error;
                } else if (respuesta == null) {
                    estado = 404;
                    respuesta = respuesta("404", "Ruta desconocida", JsonNull.INSTANCE);
                }
                cuerpo = respuesta.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                estado = 404;
                cuerpo = new byte[0];
            }
        } catch (RuntimeException e) {
            estado = 500;
            cuerpo = respuesta("500", e.toString(), JsonNull.INSTANCE).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", tipo);
        exchange.sendResponseHeaders(estado, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(cuerpo);
        }
    }

    /** The JSON body, with the query parameters added as properties. */
    private static JsonObject leer(HttpExchange exchange) throws IOException {
        JsonObject entrada = new JsonObject();
        JsonElement cuerpo = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        if (cuerpo.isJsonObject()) {
            entrada = cuerpo.getAsJsonObject();
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String par : query.split("&")) {
                String[] kv = par.split("=", 2);
                entrada.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return entrada;
    }

    private JsonObject api(String llamada, JsonObject e) {
        switch (llamada) {
            case "GET ciudad/listar":
                return ok(ciudadesParaElegir());
            case "POST categoriaciudad/listar2":
                return categoriasCiudad(e);
            case "POST comercio/listarcategoriaciudad":
                return comerciosDeCategoria(e);
            case "POST comercio/buscarcomercio":
                return buscarComercios(e);
            case "GET eventualidad/ver-todos":
                return eventualidades(i(e, "id_ciudad"));
            case "POST producto/listar":
                return ok(productosDeComercio(buscar("comercios", "id", i(e, "idcomercio"))));
            case "GET producto/ver-mas":
                return ok(copiar("productos", "idcategoriaproducto", i(e, "idcategoriaproducto")));
            case "POST comercio/obtenerhorario":
                return horarios(i(e, "idcomercio"));
            case "POST comercio/link":
                return comercioLink(e);
            case "POST favorito/estado":
                return favorito(e);
            case "POST direccion/listar":
                return ok(copiar("direcciones", "idcliente", i(e, "idcliente")));
            case "POST direccion/registrar":
                return registrarDireccion(e);
            case "POST direccion/eliminar":
                return eliminar("direcciones", "id", i(e, "iddireccion"), "Dirección eliminada");
            case "POST cliente/existe":
                return clienteExiste(e);
            case "POST cliente/loginfacebook":
                return login(e, "idfacebook");
            case "POST cliente/logingmail":
                return login(e, "idgmail");
            case "POST cliente/movil":
                return actualizarCliente(e, "token", "token", "Dispositivo registrado");
            case "POST otp/solicitar":
                return solicitarCodigo(e);
            case "POST otp/verificar":
                return verificarCodigo(e);
            case "GET envio/formas-pago":
                return ok(copiar("formaspagoenvio", "idciudad", i(e, "ciudad_id")));
            case "GET envio/verificar-covertura":
                return ok(tarifa(e));
            case "POST envio/registrar":
                return registrarEnvio(e);
            case "POST pedido/registrar":
                return registrarPedido(e);
            case "POST pedido/verificarnofinalizados":
                return pedidoNoFinalizado(i(e, "idcliente"));
            case "POST pedido/listar":
                return pedidos(i(e, "idcliente"));
            case "POST pedido/obtenerestado":
                return estadoPedido(buscar("pedidos", "id", i(e, "idpedido")));
            case "POST pedido/obtener2":
                return detallePedido(buscar("pedidos", "id", i(e, "idpedido")));
            case "POST conductor/obtenerubicacion":
                return ubicacionConductor(i(e, "idconductor"));
            case "GET tarjeta":
                return ok(copiar("tarjetas", "cliente_id", i(e, "cliente_id")));
            case "DELETE tarjeta":
                return i(buscar("tarjetas", "id", i(e, "tarjeta_id")), "cliente_id") != i(e, "cliente_id")
                        ? respuesta("1", "No encontrado", JsonNull.INSTANCE)
                        : eliminar("tarjetas", "id", i(e, "tarjeta_id"), "Tarjeta eliminada");
            case "POST tarjeta":
                return crearTarjeta(e);
            case "POST apicliente/bcp/prepara-pago":
                return prepararPago(e, false);
            case "POST apicliente/bcp/generar-qr":
                return prepararPago(e, true);
            case "POST apicliente/bcp/confirmar-pago":
            case "POST apicliente/bcp/verificar-qr":
                // Both the card-code confirmation and the QR check end in the same test of the
                // pending payment's pagado flag; any code the app sends with confirmar-pago is not
                // read.
                return verificarPago(i(e, "id"));
            default:
                return null;
        }
    }

    // ---- Cities, shops and products -----------------------------------------------------------

    /** The cities, after a first entry that is no city: the sign-in spinners take position 0 as no choice. */
    private JsonArray ciudadesParaElegir() {
        JsonObject ninguna = new JsonObject();
        ninguna.addProperty("id", 0);
        ninguna.addProperty("nombre", "Elige tu ciudad");
        ninguna.addProperty("codigo_telefonico", "");
        JsonArray ciudades = new JsonArray();
        ciudades.add(ninguna);
        ciudades.addAll(copiar("ciudades", null, null));
        return ciudades;
    }

    /** The city whose area holds the point, or null. */
    private JsonObject ciudadEn(double latitud, double longitud) {
        for (JsonElement c : datos.getAsJsonArray("ciudades")) {
            JsonObject ciudad = c.getAsJsonObject();
            if (distanciaKm(latitud, longitud, d(ciudad, "latitud"), d(ciudad, "longitud")) <= d(ciudad, "radio_km")) {
                return ciudad;
            }
        }
        return null;
    }

    private JsonObject categoriasCiudad(JsonObject e) {
        JsonObject ciudad = ciudadEn(d(e, "latitud"), d(e, "longitud"));
        if (ciudad == null) {
            return respuesta("1", "Aún no llegamos a tu ubicación", JsonNull.INSTANCE);
        }
        int idCiudad = i(ciudad, "id");
        int idCliente = i(e, "idcliente");
        JsonObject data = new JsonObject();
        data.add("categoriasciudades", copiar("categoriasciudad", "idciudad", idCiudad));
        JsonArray destacados = new JsonArray();
        for (JsonElement x : copiar("destacados", "idciudad", idCiudad)) {
            JsonObject destacado = x.getAsJsonObject();
            JsonArray items = new JsonArray();
            boolean productos = i(destacado, "tipo") == 1;
            for (JsonElement id : destacado.getAsJsonArray(productos ? "productos" : "comercios")) {
                JsonObject item = new JsonObject();
                if (productos) {
                    JsonObject producto = buscar("productos", "id", id.getAsInt());
                    item.add("producto", producto);
                    item.add("comercio", comercio(comercioDeProducto(producto), idCliente));
                } else {
                    item.add("comercio", comercio(buscar("comercios", "id", id.getAsInt()), idCliente));
                }
                items.add(item);
            }
            destacado.add("destacados", items);
            destacados.add(destacado);
        }
        data.add("destacados", destacados);
        JsonArray promociones = new JsonArray();
        JsonArray favoritos = new JsonArray();
        for (JsonElement x : datos.getAsJsonArray("comercios")) {
            JsonObject c = x.getAsJsonObject();
            if (i(buscar("categoriasciudad", "id", i(c, "idcategoriaciudad")), "idciudad") != idCiudad) {
                continue;
            }
            JsonObject comercio = comercio(c, idCliente);
            if (!s(c, "promocion").isEmpty()) {
                JsonObject promo = comercio.deepCopy();
                promo.addProperty("imagenpromocion", s(c, "promocion"));
                promociones.add(promo);
            }
            if (comercio.get("favorito").getAsBoolean()) {
                favoritos.add(comercio);
            }
        }
        data.add("promociones", promociones);
        data.add("comerciosfavoritos", favoritos);
        JsonArray vigentes = new JsonArray();
        for (JsonElement x : copiar("eventualidades", "idciudad", idCiudad)) {
            if (x.getAsJsonObject().get("vigente").getAsBoolean()) {
                vigentes.add(x);
            }
        }
        data.add("eventualidades", vigentes);
        data.addProperty("moneda", s(ciudad, "moneda"));
        data.addProperty("telefonos", s(ciudad, "telefonos"));
        data.addProperty("tiempo_tracking", i(ciudad, "tiempo_tracking"));
        return ok(data);
    }

    /** A shop as the client sees it: with its favourite flag. */
    private JsonObject comercio(JsonObject c, int idCliente) {
        JsonObject comercio = c.deepCopy();
        boolean favorito = false;
        for (JsonElement f : datos.getAsJsonArray("favoritos")) {
            favorito |= i(f.getAsJsonObject(), "idcliente") == idCliente && i(f.getAsJsonObject(), "idcomercio") == i(c, "id");
        }
        comercio.addProperty("favorito", favorito);
        return comercio;
    }

    private JsonObject comercioDeProducto(JsonObject producto) {
        return buscar("comercios", "id", i(buscar("categoriasproducto", "id", i(producto, "idcategoriaproducto")), "idcomercio"));
    }

    private JsonObject comerciosDeCategoria(JsonObject e) {
        int categoria = i(e, "idcategoriaciudad");
        JsonObject data = new JsonObject();
        data.add("categoriascomercios", copiar("categoriascomercio", "idcategoriaciudad", categoria));
        JsonArray comercios = new JsonArray();
        for (JsonElement c : copiar("comercios", "idcategoriaciudad", categoria)) {
            comercios.add(comercio(c.getAsJsonObject(), i(e, "idcliente")));
        }
        data.add("comercios", comercios);
        return ok(data);
    }

    private JsonObject buscarComercios(JsonObject e) {
        String texto = s(e, "nombre").toLowerCase(Locale.ROOT);
        JsonArray categorias = e.has("idscategoriaciudad") && e.get("idscategoriaciudad").isJsonArray()
                ? e.getAsJsonArray("idscategoriaciudad") : new JsonArray();
        JsonArray comercios = new JsonArray();
        for (JsonElement x : datos.getAsJsonArray("comercios")) {
            JsonObject c = x.getAsJsonObject();
            boolean enCategoria = false;
            for (JsonElement id : categorias) {
                enCategoria |= id.getAsInt() == i(c, "idcategoriaciudad");
            }
            if (enCategoria && (s(c, "nombre").toLowerCase(Locale.ROOT).contains(texto)
                    || s(c, "descripcioncategoriacomercio").toLowerCase(Locale.ROOT).contains(texto))) {
                comercios.add(comercio(c, i(e, "idcliente")));
            }
        }
        return ok(comercios);
    }

    private JsonObject eventualidades(int idCiudad) {
        JsonObject data = new JsonObject();
        JsonArray vigentes = new JsonArray();
        JsonArray concluidos = new JsonArray();
        for (JsonElement x : copiar("eventualidades", "idciudad", idCiudad)) {
            (x.getAsJsonObject().get("vigente").getAsBoolean() ? vigentes : concluidos).add(x);
        }
        data.add("vigentes", vigentes);
        data.add("concluidos", concluidos);
        return ok(data);
    }

    /** Product categories with their products, banners and payment methods of a shop. */
    private JsonObject productosDeComercio(JsonObject comercio) {
        JsonObject data = new JsonObject();
        JsonArray categorias = copiar("categoriasproducto", "idcomercio", i(comercio, "id"));
        for (JsonElement categoria : categorias) {
            categoria.getAsJsonObject().add("productos", copiar("productos", "idcategoriaproducto", i(categoria.getAsJsonObject(), "id")));
        }
        data.add("categoriasproductos", categorias);
        JsonArray banners = new JsonArray();
        for (JsonElement banner : comercio.getAsJsonArray("banners")) {
            JsonObject b = new JsonObject();
            b.add("banner", banner);
            banners.add(b);
        }
        data.add("banners", banners);
        JsonArray formas = new JsonArray();
        for (JsonElement id : comercio.getAsJsonArray("formaspago")) {
            formas.add(buscar("formaspago", "id", id.getAsInt()).deepCopy());
        }
        data.add("formaspago", formas);
        return data;
    }

    /** The shop's week from the seed, today marked. */
    private JsonObject horarios(int idComercio) {
        int hoy = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        JsonObject horario = buscar("horarios", "idcomercio", idComercio);
        JsonArray dias = horario == null ? new JsonArray() : horario.getAsJsonArray("semana").deepCopy();
        for (JsonElement dia : dias) {
            dia.getAsJsonObject().addProperty("diaactual", i(dia.getAsJsonObject(), "iddia") == hoy);
        }
        return ok(dias);
    }

    private JsonObject comercioLink(JsonObject e) {
        JsonObject c = buscar("comercios", "link", s(e, "comercio_link"));
        if (c == null) {
            return respuesta("1", "Comercio no encontrado", JsonNull.INSTANCE);
        }
        JsonObject comercio = comercio(c, i(e, "idCliente"));
        for (Map.Entry<String, JsonElement> p : productosDeComercio(c).entrySet()) {
            comercio.add(p.getKey(), p.getValue());
        }
        JsonObject data = new JsonObject();
        data.add("comercio", comercio);
        return ok(data);
    }

    /** Turns the shop into a favourite of the client, or back; answers the new state. */
    private JsonObject favorito(JsonObject e) {
        JsonArray favoritos = datos.getAsJsonArray("favoritos");
        for (int k = 0; k < favoritos.size(); k++) {
            JsonObject f = favoritos.get(k).getAsJsonObject();
            if (i(f, "idcliente") == i(e, "idcliente") && i(f, "idcomercio") == i(e, "idcomercio")) {
                favoritos.remove(k);
                return ok(false);
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("idcliente", i(e, "idcliente"));
        f.addProperty("idcomercio", i(e, "idcomercio"));
        favoritos.add(f);
        return ok(true);
    }

    // ---- Clients, addresses, cards, codes -----------------------------------------------------

    private JsonObject registrarDireccion(JsonObject e) {
        if (s(e, "alias").isEmpty() || s(e, "direccion").isEmpty()) {
            return respuesta("1", "Falta el nombre o la dirección", JsonNull.INSTANCE);
        }
        JsonObject direccion = e.deepCopy();
        direccion.addProperty("id", ++secuencia);
        datos.getAsJsonArray("direcciones").add(direccion);
        return ok("Dirección registrada");
    }

    private JsonObject clienteExiste(JsonObject e) {
        String token = s(e, "token");
        String email = s(e, "email");
        JsonObject data = new JsonObject();
        for (JsonElement x : datos.getAsJsonArray("clientes")) {
            JsonObject c = x.getAsJsonObject();
            if ((!token.isEmpty() && (token.equals(s(c, "idgmail")) || token.equals(s(c, "idfacebook"))))
                    || (!email.isEmpty() && email.equalsIgnoreCase(s(c, "email")))) {
                data.addProperty("existe", true);
                data.add("cliente", c.deepCopy());
                return ok(data);
            }
        }
        data.addProperty("existe", false);
        return ok(data);
    }

    /** Registers the client of that provider id, or finds the one registered before. */
    private JsonObject login(JsonObject e, String proveedor) {
        JsonObject cliente = s(e, proveedor).isEmpty() ? null : buscar("clientes", proveedor, s(e, proveedor));
        if (cliente == null) {
            cliente = new JsonObject();
            cliente.addProperty("id", ++secuencia);
            for (String campo : new String[]{"nombre", "email", "telefono", "codigopais", "perfil", "idciudad", proveedor}) {
                cliente.add(campo, e.get(campo));
            }
            cliente.addProperty("punto", 0);
            cliente.addProperty("genero", "");
            cliente.addProperty("fechanacimiento", "");
            datos.getAsJsonArray("clientes").add(cliente);
        }
        JsonObject data = new JsonObject();
        data.add("id", cliente.get("id"));
        return ok(data);
    }

    private JsonObject actualizarCliente(JsonObject e, String campo, String clave, String mensaje) {
        JsonObject cliente = buscar("clientes", "id", i(e, "idcliente"));
        if (cliente == null) {
            return respuesta("1", "Cliente no encontrado", JsonNull.INSTANCE);
        }
        cliente.add(clave, e.get(campo));
        if (e.has("so")) {
            cliente.add("so", e.get("so"));
        }
        if (e.has("codigopais")) {
            cliente.add("codigopais", e.get("codigopais"));
        }
        return ok(mensaje);
    }

    private JsonObject crearTarjeta(JsonObject e) {
        String numero = s(e, "numero");
        // Only lengths and presence are checked: the number gets no checksum and the expiry date's
        // value is not read.
        if (numero.length() < 13 || s(e, "vencimiento").isEmpty() || s(e, "cvn").length() != 3) {
            return respuesta("1", "Datos de tarjeta no válidos", JsonNull.INSTANCE);
        }
        JsonObject tarjeta = new JsonObject();
        tarjeta.addProperty("id", ++secuencia);
        tarjeta.add("cliente_id", e.get("cliente_id"));
        tarjeta.addProperty("nombre", s(e, "nombre") + " " + s(e, "apellido"));
        tarjeta.addProperty("numero", numero);
        tarjeta.add("expiracion", e.get("vencimiento"));
        tarjeta.addProperty("tipo", numero.startsWith("4") ? "001" : "002");
        datos.getAsJsonArray("tarjetas").add(tarjeta);
        JsonObject data = new JsonObject();
        data.add("id", tarjeta.get("id"));
        return respuesta("0", "Tarjeta registrada", data);
    }

    private JsonObject solicitarCodigo(JsonObject e) {
        if (s(e, "celular").length() < 7) {
            return respuesta("1", "Número de celular no válido", JsonNull.INSTANCE);
        }
        int id = ++secuencia;
        // No message is sent anywhere, despite the answer's text: the four-digit code is only kept
        // under a fresh id and in ultimoCodigo, so a test reads it from there and types it in.
        ultimoCodigo = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        codigos.put(id, ultimoCodigo);
        return respuesta("0", "Te enviamos un código por WhatsApp", new Gson().toJsonTree(id));
    }

    private JsonObject verificarCodigo(JsonObject e) {
        String codigo = codigos.get(Integer.parseInt(s(e, "identificador").isEmpty() ? "0" : s(e, "identificador")));
        if (codigo == null || !codigo.equals(s(e, "codigo"))) {
            return respuesta("1", "El código ingresado no es correcto", JsonNull.INSTANCE);
        }
        return ok("Número verificado");
    }

    // ---- Courier sends ---------------------------------------------------------------------------

    /** In coverage when both points (or the origin alone) lie in the city; priced by distance. */
    private JsonObject tarifa(JsonObject e) {
        JsonObject ciudad = buscar("ciudades", "id", i(e, "ciudad_id"));
        JsonObject data = new JsonObject();
        double latO = d(e, "latitud_origen"), lngO = d(e, "longitud_origen");
        boolean conDestino = !s(e, "latitud_destino").isEmpty();
        double latD = conDestino ? d(e, "latitud_destino") : latO, lngD = conDestino ? d(e, "longitud_destino") : lngO;
        boolean dentro = ciudad != null && ciudad.equals(ciudadEn(latO, lngO)) && ciudad.equals(ciudadEn(latD, lngD));
        double km = distanciaKm(latO, lngO, latD, lngD);
        data.addProperty("verificacion", dentro);
        data.addProperty("distancia", Math.round(km * 1000));
        data.addProperty("tarifa", dentro ? Math.round((d(ciudad, "envio_base") + km * d(ciudad, "envio_km")) * 100) / 100.0 : -1);
        data.addProperty("comision", 0);
        data.addProperty("factor", 1);
        data.addProperty("tiempo_min", "" + (10 + Math.round(km * 3)));
        data.addProperty("tiempo_max", "" + (20 + Math.round(km * 4)));
        return data;
    }

    private JsonObject registrarEnvio(JsonObject e) {
        if (s(e, "latitud_origen").isEmpty() || s(e, "latitud_destino").isEmpty() || s(e, "descripcion").isEmpty()) {
            return respuesta("1", "Faltan datos del envío", JsonNull.INSTANCE);
        }
        JsonObject tarifa = tarifa(e);
        if (!tarifa.get("verificacion").getAsBoolean()) {
            return respuesta("1", "Fuera de cobertura", JsonNull.INSTANCE);
        }
        JsonObject forma = buscar("formaspagoenvio", "id", i(e, "forma_pago_id"));
        if (forma == null || i(forma, "idciudad") != i(e, "ciudad_id")) {
            return respuesta("1", "Elige una forma de pago", JsonNull.INSTANCE);
        }
        JsonObject envio = e.deepCopy();
        envio.add("costoEnvio", tarifa.get("tarifa"));
        JsonObject pedido = nuevoPedido(i(e, "cliente_id"), 0, 2);
        pedido.add("envio", envio);
        pedido.addProperty("preciopedido", d(e, "valor"));
        pedido.addProperty("preciodelivery", d(tarifa, "tarifa"));
        pedido.addProperty("total", d(e, "valor") + d(tarifa, "tarifa"));
        pedido.add("direccion", e.get("direccion_destino"));
        pedido.add("latitud", e.get("latitud_destino"));
        pedido.add("longitud", e.get("longitud_destino"));
        pedido.addProperty("tipopago", s(forma, "nombre"));
        return ok("" + i(pedido, "id"));
    }

    // ---- Orders and payments -------------------------------------------------------------------

    private JsonObject nuevoPedido(int idCliente, int idComercio, int tipo) {
        JsonObject pedido = new JsonObject();
        pedido.addProperty("id", ++secuencia);
        pedido.addProperty("idcliente", idCliente);
        pedido.addProperty("idcomercio", idComercio);
        pedido.addProperty("tipo", tipo);
        pedido.addProperty("estado", 1);
        pedido.addProperty("idconductor", 0);
        pedido.addProperty("fecha", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
        pedido.addProperty("hora", hora());
        JsonArray horas = new JsonArray();
        horas.add(hora());
        pedido.add("horas", horas);
        datos.getAsJsonArray("pedidos").add(pedido);
        return pedido;
    }

    /** A gateway-card order is a charge: refused unless the card is the client's, has its CVN and a test approved it. */
    private JsonObject registrarPedido(JsonObject e) {
        // No card is charged and the amount is not looked at; the only gate is the card's owner, a
        // non-empty CVN and whether a test put the card's id in tarjetasAprobadas.
        if (i(e, "is_pasarela") == 1) {
            JsonObject tarjeta = buscar("tarjetas", "id", i(e, "tarjeta_id"));
            if (tarjeta == null || i(tarjeta, "cliente_id") != i(e, "idcliente") || s(e, "cvn").isEmpty()
                    || !tarjetasAprobadas.contains(i(tarjeta, "id"))) {
                return respuesta("1", "El cobro a la tarjeta no fue aprobado", JsonNull.INSTANCE);
            }
        }
        return ok("" + i(crearPedido(e), "id"));
    }

    /** The shop's delivery price for that subtotal: discounted from the promo amount on. */
    private static double delivery(JsonObject comercio, double subtotal) {
        double delivery = d(comercio, "precio");
        if (subtotal >= d(comercio, "monto_minimo_promo")) {
            delivery = Math.max(0, delivery - d(comercio, "descuento_envio"));
        }
        return delivery;
    }

    /** Stores a shop order (the POJO_Pedido body). */
    private JsonObject crearPedido(JsonObject e) {
        JsonObject comercio = buscar("comercios", "id", i(e, "idcomercio"));
        if (comercio == null || !e.has("productos") || e.getAsJsonArray("productos").size() == 0) {
            throw new IllegalArgumentException("Pedido sin comercio o sin productos");
        }
        JsonObject pedido = nuevoPedido(i(e, "idcliente"), i(comercio, "id"), 1);
        double subtotal = d(e, "preciototalpedido");
        double delivery = delivery(comercio, subtotal);
        for (String campo : new String[]{"productos", "direccion", "referencia", "latitud", "longitud", "nit", "razonsocial", "tarjeta_id"}) {
            pedido.add(campo, e.get(campo));
        }
        pedido.addProperty("preciopedido", subtotal);
        pedido.addProperty("preciodelivery", delivery);
        pedido.addProperty("total", subtotal + delivery);
        JsonObject forma = buscar("formaspago", "id", i(e, "id_forma_pago"));
        pedido.addProperty("tipopago", forma == null ? "" : s(forma, "nombre"));
        return pedido;
    }

    private JsonObject pedidoNoFinalizado(int idCliente) {
        int id = 0;
        for (JsonElement x : datos.getAsJsonArray("pedidos")) {
            JsonObject p = x.getAsJsonObject();
            if (i(p, "idcliente") == idCliente && i(p, "estado") < 4) {
                id = i(p, "id");
            }
        }
        return ok(id);
    }

    private JsonObject pedidos(int idCliente) {
        JsonArray enproceso = new JsonArray();
        JsonArray finalizado = new JsonArray();
        for (JsonElement x : datos.getAsJsonArray("pedidos")) {
            JsonObject p = x.getAsJsonObject();
            if (i(p, "idcliente") != idCliente) {
                continue;
            }
            JsonObject pedido = new JsonObject();
            for (String campo : new String[]{"id", "fecha", "hora", "total", "preciodelivery", "preciopedido", "direccion"}) {
                pedido.add(campo, p.get(campo));
            }
            pedido.addProperty("idestadopedido", i(p, "estado"));
            pedido.addProperty("nombreestadopedido", datos.getAsJsonArray("estadospedido").get(i(p, "estado") - 1).getAsString());
            JsonObject comercio = buscar("comercios", "id", i(p, "idcomercio"));
            pedido.addProperty("nombrecomercio", comercio == null ? "Envío" : s(comercio, "nombre"));
            pedido.addProperty("imagencomercio", comercio == null ? "" : s(comercio, "imagen"));
            (i(p, "estado") < 4 ? enproceso : finalizado).add(pedido);
        }
        JsonObject data = new JsonObject();
        data.add("enproceso", enproceso);
        data.add("finalizado", finalizado);
        return ok(data);
    }

    private JsonObject estadoPedido(JsonObject p) {
        if (p == null) {
            return respuesta("1", "Pedido no encontrado", JsonNull.INSTANCE);
        }
        JsonObject comercio = buscar("comercios", "id", i(p, "idcomercio"));
        JsonObject envio = p.has("envio") ? p.getAsJsonObject("envio") : null;
        JsonObject data = new JsonObject();
        data.add("idpedido", p.get("id"));
        data.addProperty("nombrecomercio", comercio == null ? "Envío" : s(comercio, "nombre"));
        data.addProperty("imagencomercio", comercio == null ? "" : s(comercio, "imagen"));
        data.add("tipopago", p.get("tipopago"));
        data.add("total", p.get("total"));
        JsonObject tiempo = new JsonObject();
        tiempo.addProperty("tiempoaproximado", comercio == null ? 30 : i(comercio, "tiempoaproximado"));
        tiempo.addProperty("tiempoespera", comercio == null ? 10 : i(comercio, "tiempoespera"));
        data.add("tiempo", tiempo);
        JsonArray estados = new JsonArray();
        JsonArray titulos = datos.getAsJsonArray("estadospedido");
        JsonArray horas = p.getAsJsonArray("horas");
        for (int k = 0; k < titulos.size(); k++) {
            JsonObject estado = new JsonObject();
            estado.addProperty("estado", k < i(p, "estado"));
            estado.add("titulo", titulos.get(k));
            estado.addProperty("hora", k < horas.size() ? horas.get(k).getAsString() : "");
            estados.add(estado);
        }
        data.add("estados", estados);
        // null until a driver is assigned
        data.add("conductor", buscar("conductores", "id", i(p, "idconductor")));
        if (envio != null) {
            data.add("envio", envio);
        }
        data.add("latitudpedido", p.get("latitud"));
        data.add("longitudpedido", p.get("longitud"));
        data.add("latitudcomercio", comercio == null ? envio.get("latitud_origen") : comercio.get("latitud"));
        data.add("longitudcomercio", comercio == null ? envio.get("longitud_origen") : comercio.get("longitud"));
        return ok(data);
    }

    private JsonObject detallePedido(JsonObject p) {
        if (p == null) {
            return respuesta("1", "Pedido no encontrado", JsonNull.INSTANCE);
        }
        JsonArray lineas = new JsonArray();
        if (p.has("productos")) {
            for (JsonElement x : p.getAsJsonArray("productos")) {
                JsonObject linea = x.getAsJsonObject();
                JsonObject producto = buscar("productos", "id", i(linea, "id"));
                JsonObject detalle = new JsonObject();
                detalle.add("cantidad", linea.get("cantidad"));
                detalle.addProperty("precio", d(producto, "preciodescuento") > 0 ? d(producto, "preciodescuento") : d(producto, "precio"));
                detalle.addProperty("aclaracion", s(linea, "aclaracion"));
                JsonObject nombre = new JsonObject();
                nombre.add("nombre", producto.get("nombre"));
                detalle.add("producto", nombre);
                JsonArray grupos = new JsonArray();
                if (linea.has("obligatoriosextras")) {
                    for (JsonElement g : linea.getAsJsonArray("obligatoriosextras")) {
                        grupos.add(grupoPedido(producto, g.getAsJsonObject()));
                    }
                }
                detalle.add("obligatoriosextraspedido", grupos);
                lineas.add(detalle);
            }
        }
        JsonObject data = new JsonObject();
        data.add("preciopedido", p.get("preciopedido"));
        data.add("preciodelivery", p.get("preciodelivery"));
        data.add("total", p.get("total"));
        data.add("detallespedido", lineas);
        return ok(data);
    }

    /** A group of options that an order line chose: each with its name and the price of what was chosen of it. */
    private static JsonObject grupoPedido(JsonObject producto, JsonObject elegido) {
        JsonObject grupo = new JsonObject();
        JsonArray opciones = new JsonArray();
        for (JsonElement g : producto.getAsJsonArray("obligatoriosextras")) {
            JsonObject catalogo = g.getAsJsonObject();
            if (i(catalogo, "id") != i(elegido, "id")) {
                continue;
            }
            grupo.add("nombre", catalogo.get("nombre"));
            for (JsonElement o : elegido.getAsJsonArray("opciones")) {
                int cantidad = i(o.getAsJsonObject(), "cantidad");
                for (JsonElement c : catalogo.getAsJsonArray("opciones")) {
                    if (i(c.getAsJsonObject(), "id") == i(o.getAsJsonObject(), "id")) {
                        JsonObject opcion = new JsonObject();
                        opcion.addProperty("nombre", s(c.getAsJsonObject(), "nombre") + (cantidad > 1 ? " x" + cantidad : ""));
                        opcion.addProperty("precio", d(c.getAsJsonObject(), "precio") * cantidad);
                        opciones.add(opcion);
                    }
                }
            }
        }
        grupo.add("opcionespedido", opciones);
        return grupo;
    }

    private JsonObject ubicacionConductor(int idConductor) {
        JsonObject conductor = buscar("conductores", "id", idConductor);
        if (conductor == null) {
            return respuesta("1", "Conductor no encontrado", JsonNull.INSTANCE);
        }
        JsonObject data = new JsonObject();
        data.add("latitud", conductor.get("latitud"));
        data.add("longitud", conductor.get("longitud"));
        return ok(data);
    }

    /** Keeps the order of a BCP payment pending; the QR form also answers the QR image. */
    private JsonObject prepararPago(JsonObject e, boolean qr) {
        int id = ++secuencia;
        JsonObject pago = new JsonObject();
        pago.add("pedido", e.deepCopy());
        pago.addProperty("pagado", false);
        pago.addProperty("idpedido", 0);
        pagos.put(id, pago);
        double monto = d(e, "preciototalpedido") + delivery(buscar("comercios", "id", i(e, "idcomercio")), d(e, "preciototalpedido"));
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        if (qr) {
            // The QR only encodes this text; scanning it pays nothing, and the payment stays
            // unpaid until a test calls marcarPagado with the id answered here.
            data.addProperty("qr", Base64.getEncoder().encodeToString(qr("pago:" + id + ":" + monto)));
            data.addProperty("monto", monto);
        } else {
            // The message says a code was sent, but none is made or stored for this payment.
            data.addProperty("mensaje", "Te enviamos un código a tu teléfono para confirmar el pago");
        }
        return respuesta("0", "Pago preparado", data);
    }

    /** Not paid: refused. Paid: the order is created once and its id answered. */
    private JsonObject verificarPago(int id) {
        JsonObject pago = pagos.get(id);
        if (pago == null) {
            return respuesta("1", "Pago no encontrado", JsonNull.INSTANCE);
        }
        if (!pago.get("pagado").getAsBoolean()) {
            return respuesta("1", "El pago aún no fue confirmado por el banco", JsonNull.INSTANCE);
        }
        if (i(pago, "idpedido") == 0) {
            pago.addProperty("idpedido", i(crearPedido(pago.getAsJsonObject("pedido")), "id"));
        }
        return respuesta("0", "Pago confirmado", new Gson().toJsonTree("" + i(pago, "idpedido")));
    }

    // ---- Helpers ---------------------------------------------------------------------------------

    private static JsonObject respuesta(String codigo, String mensaje, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("Codigo", codigo);
        r.addProperty("Mensaje", mensaje);
        r.addProperty("FechaHora", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        r.add("Data", data);
        return r;
    }

    private static JsonObject ok(Object data) {
        return respuesta("0", "Correcto", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
    }

    private JsonObject eliminar(String lista, String clave, int id, String mensaje) {
        JsonArray items = datos.getAsJsonArray(lista);
        for (int k = 0; k < items.size(); k++) {
            if (i(items.get(k).getAsJsonObject(), clave) == id) {
                items.remove(k);
                return ok(mensaje);
            }
        }
        return respuesta("1", "No encontrado", JsonNull.INSTANCE);
    }

    /** Copies of the items of a list, those whose key has that value (all when key is null). */
    private JsonArray copiar(String lista, String clave, Object valor) {
        JsonArray copia = new JsonArray();
        for (JsonElement x : datos.getAsJsonArray(lista)) {
            if (clave == null || igual(x.getAsJsonObject(), clave, valor)) {
                copia.add(x.deepCopy());
            }
        }
        return copia;
    }

    private JsonObject buscar(String lista, String clave, Object valor) {
        for (JsonElement x : datos.getAsJsonArray(lista)) {
            if (igual(x.getAsJsonObject(), clave, valor)) {
                return x.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean igual(JsonObject o, String clave, Object valor) {
        return valor instanceof Integer ? i(o, clave) == (Integer) valor : s(o, clave).equals(valor);
    }

    private static int i(JsonObject o, String clave) {
        try {
            return o != null && o.has(clave) && !o.get(clave).isJsonNull() ? (int) Double.parseDouble(o.get(clave).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double d(JsonObject o, String clave) {
        try {
            return o.has(clave) && !o.get(clave).isJsonNull() ? Double.parseDouble(o.get(clave).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String s(JsonObject o, String clave) {
        return o != null && o.has(clave) && !o.get(clave).isJsonNull() ? o.get(clave).getAsString() : "";
    }

    private static String hora() {
        return new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date());
    }

    private static double distanciaKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A QR code of the text, as PNG. */
    private static byte[] qr(String texto) {
        try {
            BitMatrix matriz = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage imagen = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    imagen.setRGB(x, y, matriz.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return png(imagen);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A placeholder: one solid square, its colour taken from the file's name. */
    private static byte[] imagen(String ruta) throws IOException {
        BufferedImage imagen = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int color = (ruta.hashCode() & 0x7F7F7F) + 0x404040;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                imagen.setRGB(x, y, color);
            }
        }
        return png(imagen);
    }

    private static byte[] png(BufferedImage imagen) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(imagen, "png", out);
        return out.toByteArray();
    }
}
