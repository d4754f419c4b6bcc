/*
 * Stand-in for the Botpress webhook that BotpressApiClient calls. Nothing is sent on to
 * WhatsApp: each message is written to <outbox>/botpress/<timestamp-seq>.json.
 */
package com.evvifen.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

final class BotpressServer {

    private final Outbox outbox;

    BotpressServer(Outbox outbox) {
        this.outbox = outbox;
    }

    void register(HttpServer server) {
        Http.route(server, "POST", "/botpress/webhook", this::webhook);
    }

    private void webhook(HttpExchange exchange) throws Exception {
        JsonNode message = Http.jsonObject(Http.body(exchange));
        if (message == null) {
            Http.json(exchange, 400, Map.of("error", "El cuerpo debe ser un JSON"));
            return;
        }
        Path file = outbox.next("botpress", ".json");
        Files.write(file, Http.JSON.writerWithDefaultPrettyPrinter().writeValueAsBytes(message));
        Http.log("botpress message kept in " + file);
        Http.json(exchange, 200, Map.of());
    }
}
