/*
 * Stand-in for the email API that EmailApiClient calls: a token endpoint (form client_id,
 * username, grant_type, password) and a send endpoint needing that token as Bearer. Nothing is
 * mailed: each mail is written to <outbox>/mail/<timestamp-seq>/mail.json with its attachments
 * decoded beside it.
 */
package com.evvifen.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class EmailServer {

    private static final long EXPIRES_IN = 3600;

    private final Properties users;
    private final Outbox outbox;
    private final Map<String, LocalDateTime> tokens = new ConcurrentHashMap<>();

    EmailServer(Properties users, Outbox outbox) {
        this.users = users;
        this.outbox = outbox;
    }

    void register(HttpServer server) {
        Http.route(server, "POST", "/email/token", this::token);
        Http.route(server, "POST", "/email/send", this::send);
    }

    private void token(HttpExchange exchange) throws Exception {
        Map<String, String> form = Http.params(exchange, Http.body(exchange));
        if (!"password".equals(form.get("grant_type"))) {
            Http.json(exchange, 400, Map.of("error", "unsupported_grant_type"));
            return;
        }
        String username = form.get("username");
        String password = users.getProperty("email." + username);
        String clientId = users.getProperty("email." + username + ".client_id");
        if (Http.blank(username) || password == null || !password.equals(form.get("password"))
                || clientId == null || !clientId.equals(form.get("client_id"))) {
            Http.log("email token refused for " + username);
            Http.json(exchange, 401, Map.of("error", "invalid_grant"));
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, LocalDateTime.now().plusSeconds(EXPIRES_IN));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", token);
        answer.put("token_type", "Bearer");
        answer.put("expires_in", EXPIRES_IN);
        Http.json(exchange, 200, answer);
    }

    /** JSON {destinatarios, contentisHtml, asunto, contenido, codigoEmail, archivos:[{fileName, fileBase64}]}. */
    private void send(HttpExchange exchange) throws Exception {
        byte[] body = Http.body(exchange);
        String token = Http.bearer(exchange);
        LocalDateTime expires = token == null ? null : tokens.get(token);
        if (expires == null || expires.isBefore(LocalDateTime.now())) {
            Http.json(exchange, 401, Map.of("error", "invalid_token"));
            return;
        }
        JsonNode mail = Http.jsonObject(body);
        if (mail == null) {
            Http.json(exchange, 400, Map.of("error", "El cuerpo debe ser un JSON"));
            return;
        }
        JsonNode to = mail.path("destinatarios");
        if (!to.isArray() || to.isEmpty()) {
            Http.json(exchange, 400, Map.of("error", "Faltan los destinatarios"));
            return;
        }
        Path folder = Files.createDirectories(outbox.next("mail", ""));
        Files.write(folder.resolve("mail.json"), Http.JSON.writerWithDefaultPrettyPrinter().writeValueAsBytes(mail));
        int attachments = 0;
        for (JsonNode file : mail.path("archivos")) {
            String name = file.path("fileName").asText("");
            Path fileName = name.isBlank() ? null : Paths.get(name).getFileName();
            String target = fileName == null || fileName.toString().equals("mail.json")
                    ? "adjunto-" + (attachments + 1) : fileName.toString();
            Files.write(folder.resolve(target), Base64.getMimeDecoder().decode(file.path("fileBase64").asText("")));
            attachments++;
        }
        Http.log("mail \"" + mail.path("asunto").asText("") + "\" to " + to + " with " + attachments
                + " attachment(s) kept in " + folder);
        Http.json(exchange, 200, Map.of());
    }
}
