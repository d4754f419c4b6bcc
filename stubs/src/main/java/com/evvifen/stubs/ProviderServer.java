/*
 * Stand-in for the biometric/signature provider (Uanataca) that UanatacaServiceAPIImpl calls:
 * a token endpoint (Basic user:pass and pin) and the biometria, firma and biometria-firma
 * requests, which need that token as Bearer, answer a new code with its links, and afterwards
 * post the results to the callback URL they were given (see ProviderCallbacks).
 */
package com.evvifen.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class ProviderServer {

    private static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Duration TOKEN_LIFE = Duration.ofHours(8);
    private static final long CALLBACK_DELAY_MS = 500;

    private static final List<String> BIOMETRIA_FIELDS = List.of("identificacion", "callback", "codigo_interno");
    private static final List<String> FIRMA_FIELDS = List.of("codigoBiometrico", "codigoCliente", "identificacion",
            "nombres", "apellido_paterno", "apellido_materno", "email", "celular", "domicilio", "ciudad",
            "documentos", "callback");
    private static final List<String> BIOMETRIA_FIRMA_FIELDS = List.of("motivo", "codigoCliente", "identificacion",
            "nombres", "apellido_paterno", "apellido_materno", "email", "celular", "domicilio", "ciudad",
            "documentos", "callback");

    private final Properties users;
    private final ScheduledExecutorService scheduler;
    private final Map<String, LocalDateTime> tokens = new ConcurrentHashMap<>();
    private final HttpClient client = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_1_1)
            .connectTimeout(Duration.ofSeconds(10))
            .build();

    ProviderServer(Properties users, ScheduledExecutorService scheduler) {
        this.users = users;
        this.scheduler = scheduler;
    }

    void register(HttpServer server) {
        Http.route(server, "POST", "/uanataca/token", this::token);
        Http.route(server, "POST", "/uanataca/biometria", this::biometria);
        Http.route(server, "POST", "/uanataca/firma", this::firma);
        Http.route(server, "POST", "/uanataca/biometria-firma", this::biometriaFirma);
    }

    /** Basic user:pass, pin as query parameter or in the JSON body {"pin"}. */
    private void token(HttpExchange exchange) throws Exception {
        byte[] body = Http.body(exchange);
        String[] credentials = Http.basic(exchange);
        if (credentials == null) {
            Http.json(exchange, 401, answer(401, Map.of("error", "Credenciales requeridas"), null));
            return;
        }
        String pin = Http.params(exchange, body).get("pin");
        if (Http.blank(pin) && body.length > 0) {
            try {
                JsonNode json = Http.JSON.readTree(body);
                pin = json != null && json.hasNonNull("pin") ? json.get("pin").asText() : null;
            } catch (Exception e) {
                pin = null;
            }
        }
        if (Http.blank(pin)) {
            Http.json(exchange, 400, answer(400, Map.of("error", "El pin es obligatorio"), null));
            return;
        }
        String user = credentials[0];
        String password = users.getProperty("uanataca." + user);
        if (password == null || !password.equals(credentials[1])) {
            Http.log("provider token refused for " + user);
            Http.json(exchange, 401, answer(401, Map.of("error", "Usuario o contraseña incorrectos"), null));
            return;
        }
        if (!pin.equals(users.getProperty("uanataca." + user + ".pin"))) {
            Http.log("provider token refused for " + user + ": wrong pin");
            Http.json(exchange, 401, answer(401, Map.of("error", "Pin incorrecto"), null));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        LocalDateTime expires = LocalDateTime.now().plus(TOKEN_LIFE).withNano(0);
        tokens.put(token, expires);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tkn_token", token);
        data.put("tkn_fecha_vencimiento", expires.format(EXPIRY));
        Http.log("provider token for " + user);
        Http.json(exchange, 200, answer(200, Map.of(), data));
    }

    /** A biometric check: answers its code, later posts the biometric result. */
    private void biometria(HttpExchange exchange) throws Exception {
        Map<String, String> params = checked(exchange, BIOMETRIA_FIELDS);
        if (params == null) {
            return;
        }
        String codigo = UUID.randomUUID().toString();
        Http.log("biometria " + codigo + " for " + params.get("identificacion"));
        Http.json(exchange, 200, answer(200, Map.of(), links(exchange, codigo)));
        // The result is posted about half a second after the answer, without anyone going through
        // the returned url, whereas the provider reports only once the customer has done the check
        // there.
        post(params.get("callback"), List.of(ProviderCallbacks.biometricResult(codigo, params)));
    }

    /** Signing after an earlier biometric check: per document a status update and the document, under that check's code. */
    private void firma(HttpExchange exchange) throws Exception {
        Map<String, String> params = checked(exchange, FIRMA_FIELDS);
        if (params == null) {
            return;
        }
        List<Map<String, Object>> documents = documents(exchange, params.get("documentos"));
        if (documents == null) {
            return;
        }
        String codigo = UUID.randomUUID().toString();
        String codigoBiometrico = params.get("codigoBiometrico");
        Http.log("firma " + codigo + " of " + documents.size() + " document(s) for biometric check " + codigoBiometrico);
        Http.json(exchange, 200, answer(200, Map.of(), links(exchange, codigo)));
        List<Map<String, Object>> callbacks = new ArrayList<>();
        for (Map<String, Object> document : documents) {
            // Each document is always reported as FIRMADO, so no failed or rejected signing ever
            // reaches the callback, unlike the provider, whose checks can fail.
            callbacks.add(ProviderCallbacks.signatureStatus(codigoBiometrico, "FIRMADO"));
            callbacks.add(ProviderCallbacks.signedDocument(codigoBiometrico, document));
        }
        post(params.get("callback"), callbacks);
    }

    /** Biometric check and signing in one flow: the biometric result, then every signed document. */
    private void biometriaFirma(HttpExchange exchange) throws Exception {
        Map<String, String> params = checked(exchange, BIOMETRIA_FIRMA_FIELDS);
        if (params == null) {
            return;
        }
        List<Map<String, Object>> documents = documents(exchange, params.get("documentos"));
        if (documents == null) {
            return;
        }
        String codigo = UUID.randomUUID().toString();
        Http.log("biometria-firma " + codigo + " of " + documents.size() + " document(s) for " + params.get("identificacion"));
        Http.json(exchange, 200, answer(200, Map.of(), links(exchange, codigo)));
        List<Map<String, Object>> callbacks = new ArrayList<>();
        // The biometric result is built from the request fields alone, so it arrives without any
        // customer action, the same as in biometria.
        callbacks.add(ProviderCallbacks.biometricResult(codigo, params));
        for (Map<String, Object> document : documents) {
            callbacks.add(ProviderCallbacks.signedDocument(codigo, document));
        }
        post(params.get("callback"), callbacks);
    }

    /** The request's fields once the Bearer token and the required fields are checked; null when already answered 4xx. */
    private Map<String, String> checked(HttpExchange exchange, List<String> required) throws Exception {
        byte[] body = Http.body(exchange);
        String token = Http.bearer(exchange);
        LocalDateTime expires = token == null ? null : tokens.get(token);
        if (expires == null || expires.isBefore(LocalDateTime.now())) {
            Http.json(exchange, 401, answer(401, Map.of("error", "Token inválido o caducado"), null));
            return null;
        }
        Map<String, String> params = Http.params(exchange, body);
        Map<String, String> messages = new LinkedHashMap<>();
        for (String field : required) {
            if (Http.blank(params.get(field))) {
                messages.put(field, "El campo " + field + " es obligatorio");
            }
        }
        String callback = params.get("callback");
        if (!Http.blank(callback) && !callback.matches("(?i)https?://.+")) {
            messages.put("callback", "El campo callback debe ser una URL http(s)");
        }
        if (!messages.isEmpty()) {
            Http.json(exchange, 400, answer(400, messages, null));
            return null;
        }
        return params;
    }

    /** The documentos array; each needs nombre and archivoBase64. Null when already answered 400. */
    private List<Map<String, Object>> documents(HttpExchange exchange, String documentos) throws Exception {
        String error = null;
        List<Map<String, Object>> documents = new ArrayList<>();
        try {
            JsonNode array = Http.JSON.readTree(documentos);
            if (array == null || !array.isArray() || array.isEmpty()) {
                error = "El campo documentos debe ser una lista de documentos";
            } else {
                for (JsonNode node : array) {
                    String nombre = node.path("nombre").asText(null);
                    String archivo = node.path("archivoBase64").asText(null);
                    if (Http.blank(nombre) || Http.blank(archivo)) {
                        error = "Cada documento necesita nombre y archivoBase64";
                        break;
                    }
                    Base64.getMimeDecoder().decode(archivo);
                    Map<String, Object> document = new LinkedHashMap<>();
                    document.put("nombre", nombre);
                    document.put("archivoBase64", archivo);
                    documents.add(document);
                }
            }
        } catch (IllegalArgumentException e) {
            error = "El archivoBase64 de un documento no es base64";
        } catch (Exception e) {
            error = "El campo documentos no es un JSON válido";
        }
        if (error != null) {
            Http.json(exchange, 400, answer(400, Map.of("documentos", error), null));
            return null;
        }
        return documents;
    }

    /** The code and where the customer goes to do the check. */
    private static Map<String, Object> links(HttpExchange exchange, String codigo) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("codigo", codigo);
        data.put("url", Http.base(exchange) + "/uanataca/proceso/" + codigo);
        data.put("shortUrl", Http.base(exchange) + "/u/" + codigo.substring(0, 8));
        return data;
    }

    private static Map<String, Object> answer(int status, Map<String, String> messages, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("messages", messages);
        body.put("data", data);
        return body;
    }

    /** Posts the callbacks in order, from the background thread, a moment after the answer. */
    private void post(String url, List<Map<String, Object>> callbacks) {
        scheduler.schedule(() -> {
            for (Map<String, Object> callback : callbacks) {
                if (!send(url, callback)) {
                    return;
                }
            }
        }, CALLBACK_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private boolean send(String url, Map<String, Object> callback) {
        Object data = callback.get("data");
        String what = callback.get("tipo") != null ? "biometric result"
                : "tipo " + (data instanceof Map ? ((Map<?, ?>) data).get("tipo") : null);
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                    .timeout(Duration.ofSeconds(60))
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofByteArray(Http.JSON.writeValueAsBytes(callback)))
                    .build();
            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
            Http.log("callback " + what + " of " + callback.get("codigo") + " to " + url + ": HTTP " + response.statusCode());
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } catch (Exception e) {
            Http.log("callback " + what + " of " + callback.get("codigo") + " to " + url + " failed: " + e);
            return true;
        }
    }
}
