/*
 * Exercises the provider's callback endpoints on the running application. A biometric result must
 * be stored with its personal fields encrypted and pushed to a Notices listener. A signature
 * request's callbacks must reach the client's URL twice and be stored. Raw callbacks sent to the
 * V2 endpoints must come back as the path of a JSON file holding them.
 */
package com.evvifen.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import ec.tws2.crypto.run.CryptoMain;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The provider's callbacks. */
class CallbackTest extends GatewayTest {

    /**
     * Decrypts stored columns, to prove they hold ciphertext of the values that were sent.
     */
    @Autowired
    private CryptoMain crypto;

    @Test
    void biometricResultIsStoredEncryptedPushedAndKeptForAcknowledgement() throws Exception {
        String codigo = UUID.randomUUID().toString();
        String id = identification();
        try (Notices notices = new Notices(codigo)) {
            assertEquals(200, callback("/callback/biometria", biometricResult(codigo, "PROCESADO", id, "ANA LOPEZ")));
            // Kept for acknowledgement; acknowledged here so that only the callback's own push can arrive.
            assertEquals(1, acknowledge(codigo));
            // The push is asynchronous, so await polls up to ten seconds before the first notice
            // is read.
            await(() -> !notices.received.isEmpty());
            JsonNode notice = notices.received.get(0);
            assertEquals(200, notice.path("status").asInt());
            assertEquals(codigo, notice.path("data").path("codigo").asText());
            // The pushed notice must carry rostroSimilitud from the callback payload, expected as
            // 91.5.
            assertEquals(91.5, notice.path("data").path("rostroSimilitud").asDouble());
        }
        // Joins from the callback row through data, indicadores and metadata to procesada, where
        // the identification and full name are kept, and takes the front image from data.
        var stored = jdbc.queryForMap("SELECT p.identificacion, p.nombre_completo, d.img_frontal FROM t_callback_biometria c "
                + "JOIN t_data_biometria d ON d.id = c.data_id JOIN t_indicadores i ON i.id = c.indicadores_id "
                + "JOIN t_metadata m ON m.id = i.metadata_id JOIN t_procesada p ON p.id = m.procesada_id WHERE c.codigo = ?", codigo);
        // queryForMap keeps the select order, so the decrypted values must be the identification,
        // the name and IMG, in that order.
        assertEquals(List.of(id, "ANA LOPEZ", IMG), stored.values().stream().map(v -> crypto.decrypt((String) v)).toList());
        // No stored value equals its plaintext, so none of the three columns is written in clear.
        assertTrue(stored.values().stream().noneMatch(List.of(id, "ANA LOPEZ", IMG)::contains));
        // /callback/firmaV1 takes the same result, and wants its tipo.
        String otro = UUID.randomUUID().toString();
        // A body with only status and codigo is turned away.
        assertEquals(400, callback("/callback/firmaV1", Map.of("status", 200, "codigo", otro)));
        assertEquals(200, callback("/callback/firmaV1", biometricResult(otro, "PROCESADO", id, "ANA LOPEZ")));
        // One row in the biometric table shows that firmaV1 stores the result the same way as
        // /callback/biometria.
        assertEquals(1, count("SELECT count(*) FROM t_callback_biometria WHERE codigo = ?", otro));
        // The indicators' metadata is optional in the result.
        String sinMetadata = UUID.randomUUID().toString();
        // Copied into a HashMap so that the indicadores entry can be replaced.
        Map<String, Object> result = new HashMap<>(biometricResult(sinMetadata, "PROCESADO", id, "ANA LOPEZ"));
        // anverso has no metadata key and reverso is absent, so neither side has metadata to
        // convert.
        result.put("indicadores", Map.of("anverso", Map.of("identificacion", id)));
        assertEquals(200, callback("/callback/biometria", result));
        assertEquals(1, count("SELECT count(*) FROM t_callback_biometria WHERE codigo = ?", sinMetadata));
    }

    @Test
    void signatureResultIsStoredForwardedToTheClientAndPushed() throws Exception {
        String codigoBiometrico = UUID.randomUUID().toString();
        // Copy-on-write because the server's handler thread adds entries while the test thread
        // reads them.
        List<JsonNode> forwarded = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port for the client's callback server.
        HttpServer client = HttpServer.create(new InetSocketAddress(0), 0);
        client.createContext("/cb", exchange -> {
            forwarded.add(json(new String(exchange.getRequestBody().readAllBytes())));
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        client.start();
        try (Notices notices = new Notices(codigoBiometrico)) {
            var response = postForm("/v1/solicitud/firma", signer(identification(), "codigoBiometrico", codigoBiometrico, "codigoCliente", "C1",
                    "callback", "http://localhost:" + client.getAddress().getPort() + "/cb", "documentos", documentos(null)));
            assertEquals(200, response.getStatusCode().value(), response.getBody());
            // Acknowledged as soon as kept, so that only the callback's own push can arrive.
            await(() -> count("SELECT count(*) FROM t_clientes_notificados WHERE codigo_transaccion = ?", codigoBiometrico) == 1);
            assertEquals(1, acknowledge(codigoBiometrico));
            // Waits for both forwards to the client and for the notice.
            await(() -> forwarded.size() == 2 && !notices.received.isEmpty());
            assertEquals("FIRMADO", notices.received.get(0).path("data").path("statusDocument").asText());
        } finally {
            // Stopped in finally so the server goes away even when an assertion fails.
            client.stop(0);
        }
        // The first forward is the status change, whose data holds only tipo FIRMADO.
        assertEquals(codigoBiometrico, forwarded.get(0).path("codigo").asText());
        assertEquals("FIRMADO", forwarded.get(0).path("data").path("tipo").asText());
        // The second forward is the signed document, whose data has tipo DOCUMENTO.
        assertEquals("DOCUMENTO", forwarded.get(1).path("data").path("tipo").asText());
        // Both callbacks are stored under the biometric code.
        assertEquals(2, count("SELECT count(*) FROM t_callback_firma WHERE codigo = ?", codigoBiometrico));
    }

    @Test
    void rawCallbacksAreKeptAsJsonFilesUnderData() throws Exception {
        String marker = UUID.randomUUID().toString();
        // firmaV2 is posted without a token, while callbackDocumentsV2 goes through postJson with
        // the bearer token.
        for (var response : List.of(rest.postForEntity("/callback/firmaV2", Map.of("marker", marker), String.class),
                postJson("/v1/biometricDocument/callbackDocumentsV2", Map.of("marker", marker)))) {
            // Each body is "Datos guardados en: " followed by the file path.
            Path file = Path.of(response.getBody().replace("Datos guardados en: ", ""));
            assertTrue(Files.readString(file).contains(marker));
            // The files are deleted so that test runs leave nothing under the data folder.
            Files.delete(file);
        }
        // /callback/test takes any JSON body and answers 200.
        assertEquals(200, callback("/callback/test", Map.of("marker", marker)));
    }
}
