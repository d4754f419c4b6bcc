/*
 * Part of the stand-in for the outside servers (see StandInServer): the small HTTP helpers
 * the stand-ins share (routing, reading form, multipart and JSON input, writing answers).
 */
package com.evvifen.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {

    static final ObjectMapper JSON = new ObjectMapper();

    private static final Pattern PART_NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern CHARSET = Pattern.compile("(?i)charset=\"?([^\";\\s]+)");

    private Http() {
    }

    interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    /** Maps one method and exact path; other paths under it get 404, other methods 405. */
    static void route(HttpServer server, String method, String path, Handler handler) {
        server.createContext(path, exchange -> {
            try {
                if (!exchange.getRequestURI().getPath().equals(path)) {
                    text(exchange, 404, "Not found");
                } else if (!exchange.getRequestMethod().equalsIgnoreCase(method)) {
                    text(exchange, 405, "Method not allowed");
                } else {
                    handler.handle(exchange);
                }
            } catch (Exception e) {
                log("error on " + exchange.getRequestMethod() + " " + path + ": " + e);
                try {
                    text(exchange, 500, "Error: " + e.getMessage());
                } catch (IOException ignored) {
                    // the answer had already started
                }
            } finally {
                exchange.close();
            }
        });
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    /** Query parameters, plus the fields of a form-urlencoded or multipart/form-data body. */
    static Map<String, String> params(HttpExchange exchange, byte[] body) {
        Map<String, String> params = new LinkedHashMap<>(urlEncoded(exchange.getRequestURI().getRawQuery()));
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null) {
            return params;
        }
        String type = contentType.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(urlEncoded(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/form-data")) {
            params.putAll(multipart(body, contentType));
        }
        return params;
    }

    static Map<String, String> urlEncoded(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The text parts of a multipart/form-data body, by part name. */
    static Map<String, String> multipart(byte[] body, String contentType) {
        Map<String, String> out = new LinkedHashMap<>();
        String boundary = null;
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return out;
        }
        // ISO-8859-1 keeps every byte as one char, so the parts can be cut as text and decoded afterwards.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String headers = part.substring(0, split);
                String value = part.substring(split + 4);
                String name = null;
                Charset charset = StandardCharsets.UTF_8;
                for (String header : headers.split("\r\n")) {
                    String lower = header.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        Matcher m = PART_NAME.matcher(header.substring(header.indexOf(':') + 1));
                        if (m.find()) {
                            name = m.group(1);
                        }
                    } else if (lower.startsWith("content-type:")) {
                        Matcher m = CHARSET.matcher(header);
                        if (m.find() && Charset.isSupported(m.group(1))) {
                            charset = Charset.forName(m.group(1));
                        }
                    }
                }
                if (name != null) {
                    out.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), charset));
                }
            }
            pos = next + 2;
        }
        return out;
    }

    /** The token of an "Authorization: Bearer" header, or null. */
    static String bearer(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        return auth.substring(7).trim();
    }

    /** {user, password} of an "Authorization: Basic" header, or null. */
    static String[] basic(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The body read as a JSON object, or null when it is not one. */
    static JsonNode jsonObject(byte[] body) {
        try {
            JsonNode node = JSON.readTree(body);
            return node != null && node.isObject() ? node : null;
        } catch (Exception e) {
            return null;
        }
    }

    static void json(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json", JSON.writeValueAsBytes(body));
    }

    static void text(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
    }

    static boolean blank(String value) {
        return value == null || value.isBlank();
    }

    /** "http://host:port" as the caller reached this server. */
    static String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "localhost:" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    static void log(String message) {
        System.out.println(LocalDateTime.now() + " [stubs] " + message);
    }
}
