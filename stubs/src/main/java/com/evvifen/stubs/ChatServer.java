/*
 * Stand-in for the chat service behind /lhia/pregunta (the server ChatService asks). It reads the
 * question for the fields of an insurance request (SolicitudSeguroResponse), given as
 * "clave: valor" pairs or as JSON: with all of them it answers them as that JSON, otherwise a
 * plain sentence asking for the ones missing. The answer is text/plain.
 */
package com.evvifen.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ChatServer {

    /** The fields of SolicitudSeguroResponse, in its order; idSeguro and idPrima are whole numbers. */
    private static final List<String> FIELDS = List.of("idSeguro", "seguro", "cedula", "primerNombre",
            "segundoNombre", "primerApellido", "segundoApellido", "correo", "prima", "idPrima");
    private static final List<String> NUMBERS = List.of("idSeguro", "idPrima");

    /** "clave: valor" or "clave = valor", the value running to the next comma, semicolon or line end. */
    private static final Pattern PAIR = Pattern.compile(
            "(?i)(?<![\\p{L}\\p{N}_])(" + String.join("|", FIELDS) + ")\\s*[:=]\\s*\"?([^,;\"\\r\\n]*)\"?");

    void register(HttpServer server) {
        Http.route(server, "POST", "/lhia/pregunta", this::pregunta);
    }

    /** JSON {question, identificador}. */
    private void pregunta(HttpExchange exchange) throws Exception {
        JsonNode request = Http.jsonObject(Http.body(exchange));
        if (request == null) {
            Http.text(exchange, 400, "La consulta debe ser un JSON con question e identificador.");
            return;
        }
        String question = request.path("question").asText("");
        Map<String, String> found = read(question);
        List<String> missing = new ArrayList<>();
        Map<String, Object> solicitud = new LinkedHashMap<>();
        for (String field : FIELDS) {
            String value = found.get(field);
            if (Http.blank(value)) {
                missing.add(field);
            } else if (NUMBERS.contains(field)) {
                try {
                    solicitud.put(field, Integer.parseInt(value.trim()));
                } catch (NumberFormatException e) {
                    missing.add(field + " (número)");
                }
            } else {
                solicitud.put(field, value.trim());
            }
        }
        String answer;
        if (missing.isEmpty()) {
            answer = Http.JSON.writeValueAsString(solicitud);
        } else if (found.isEmpty()) {
            answer = "Puedo registrar su solicitud de seguro. Para eso necesito estos datos, escritos como clave: valor: "
                    + String.join(", ", missing) + ".";
        } else {
            answer = "Gracias. Para completar la solicitud de seguro me faltan estos datos: " + String.join(", ", missing) + ".";
        }
        Http.log("chat " + request.path("identificador").asText("") + ": " + (missing.isEmpty() ? "solicitud completa" : "faltan " + missing));
        Http.text(exchange, 200, answer);
    }

    /** The request's fields found in the question: from a JSON object in it, then from clave: valor pairs. */
    private static Map<String, String> read(String question) {
        Map<String, String> found = new LinkedHashMap<>();
        int open = question.indexOf('{');
        int close = question.lastIndexOf('}');
        if (open >= 0 && close > open) {
            try {
                JsonNode json = Http.JSON.readTree(question.substring(open, close + 1));
                for (Map.Entry<String, JsonNode> entry : json.properties()) {
                    String field = field(entry.getKey());
                    if (field != null && entry.getValue().isValueNode() && !entry.getValue().isNull()) {
                        found.put(field, entry.getValue().asText());
                    }
                }
            } catch (Exception e) {
                // not JSON: the pairs below may still be there
            }
        }
        Matcher pair = PAIR.matcher(question);
        while (pair.find()) {
            String field = field(pair.group(1));
            if (field != null && !found.containsKey(field) && !pair.group(2).isBlank()) {
                found.put(field, pair.group(2).trim());
            }
        }
        return found;
    }

    private static String field(String key) {
        for (String field : FIELDS) {
            if (field.equalsIgnoreCase(key.trim())) {
                return field;
            }
        }
        return null;
    }
}
