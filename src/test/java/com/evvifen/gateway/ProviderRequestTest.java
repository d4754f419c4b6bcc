/*
 * Drives the three request endpoints to the provider with form posts and checks the t_solicitud
 * row, with tipo bio, fir or bio-fir and status OK. Each test then waits for the provider's
 * results to land in the callback tables. FIRMADO joins signature callbacks to their data and
 * counts those with a file; the signature and one-step tests use it both to wait and to fetch the
 * signed PDF. The refusal tests check the messages in the 400 body, and that either nothing or an
 * ERROR status was recorded.
 */
package com.evvifen.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Base64;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

/** The biometric, signature and one-step requests to the provider (with the callbacks of the one-step flow), ValidationUtils 400s and a provider refusal. */
class ProviderRequestTest extends GatewayTest {

    /**
     * Also reused with count(*) replaced by d.archivo, to read the stored file itself.
     */
    private static final String FIRMADO = "SELECT count(*) FROM t_callback_firma c JOIN t_data_firma d ON d.id = c.data_id "
            + "WHERE c.codigo = ? AND d.archivo IS NOT NULL";

    @Test
    void biometricRequestIsRecordedAndItsResultStored() throws Exception {
        String id = identification();
        String canal = letters();
        String codigo = askBiometric(id, canal, "WEB");
        var row = jdbc.queryForMap("SELECT tipo, status, codigo_interno_tws FROM t_solicitud WHERE codigo_transaccion = ?", codigo);
        assertEquals("bio", row.get("tipo"));
        assertEquals("OK", row.get("status"));
        // The internal code begins with the identification, A1 as askBiometric sends it, the
        // origin and the channel, separated by semicolons.
        assertTrue(row.get("codigo_interno_tws").toString().startsWith(id + ";A1;WEB;" + canal + ";"));
        // The result arrives later through a callback, so the row is polled.
        await(() -> count("SELECT count(*) FROM t_callback_biometria WHERE codigo = ?", codigo) == 1);
    }

    @Test
    void signatureRequestStampsTheSignerAndIsRecorded() throws Exception {
        String id = identification();
        String codigoBiometrico = UUID.randomUUID().toString();
        // The signature request is keyed by codigoBiometrico, which becomes codigo_transaccion of
        // the t_solicitud row checked next.
        var response = postForm("/v1/solicitud/firma", signer(id, "codigoBiometrico", codigoBiometrico, "codigoCliente", "C1",
                "callback", "http://localhost:1/cb", "documentos", documentos("1&100&700")));
        assertEquals(200, response.getStatusCode().value(), response.getBody());
        assertEquals("OK", jdbc.queryForObject("SELECT status FROM t_solicitud WHERE codigo_transaccion = ? AND tipo = 'fir'",
                String.class, codigoBiometrico));
        await(() -> count("SELECT count(*) FROM t_solicitud_firma WHERE codigo_biometrico = ?", codigoBiometrico) == 1);
        // The stored identificacion must differ from the plain value sent.
        assertNotEquals(id, jdbc.queryForObject("SELECT identificacion FROM t_solicitud_firma WHERE codigo_biometrico = ?",
                String.class, codigoBiometrico));
        // The provider sends the documents back as it got them: stamped with the signer's name.
        await(() -> count(FIRMADO, codigoBiometrico) == 1);
        // The file is stored as Base64 and decoded before its text is searched for the signer's
        // full name given in signer.
        String archivo = jdbc.queryForObject(FIRMADO.replace("count(*)", "d.archivo"), String.class, codigoBiometrico);
        assertTrue(text(Base64.getDecoder().decode(archivo)).contains("Ana Lopez Vera"));
    }

    @Test
    void oneStepRequestIsRecordedAndBothResultsStored() throws Exception {
        // documentos(null) sends a document without a stamp coordinate.
        var response = postForm("/v2/solicitud/biometria_firma", signer(identification(), "codigoCliente", "C2", "callback", "http://localhost:1/cb",
                "motivo", "PRUEBA", "origen", "WEB", "documentos", documentos(null)));
        assertEquals(200, response.getStatusCode().value(), response.getBody());
        // The code read from data.codigo keys the t_solicitud and t_solicitud_firma rows and both
        // callback tables.
        String codigo = json(response.getBody()).path("data").path("codigo").asText();
        assertEquals("OK", jdbc.queryForObject("SELECT status FROM t_solicitud WHERE codigo_transaccion = ? AND tipo = 'bio-fir'",
                String.class, codigo));
        await(() -> count("SELECT count(*) FROM t_solicitud_firma WHERE codigo_biometrico = ?", codigo) == 1);
        // Both kinds of result reach /callback/biometria-firma and are kept; the biometric one is noticed.
        await(() -> count(FIRMADO, codigo) == 1);
        await(() -> count("SELECT count(*) FROM t_callback_biometria WHERE codigo = ?", codigo) == 1);
        assertEquals(1, count("SELECT count(*) FROM t_clientes_notificados WHERE codigo_transaccion = ? AND tipo_proceso = 'bio'", codigo));
    }

    @Test
    void missingRequiredFieldsAreRefusedWith400() throws Exception {
        String id = identification();
        // A blank callback counts as missing.
        assertRefused(postForm("/v3/solicitud/biometrico", form("identificacion", id, "callback", " ")), "El campo 'callback' es requerido");
        assertRefused(postForm("/v1/solicitud/firma", signer(id, "callback", "http://x", "documentos", documentos(null))),
                "El campo 'codigoBiometrico' es requerido");
        assertRefused(postForm("/v2/solicitud/biometria_firma", signer(id, "callback", "http://x", "origen", "WEB", "documentos", documentos(null))),
                "El campo 'motivo' es requerido");
        // An empty documentos array passes the required-field checks but is refused with its own
        // message.
        assertRefused(postForm("/v1/solicitud/firma", signer(id, "codigoBiometrico", "B1", "callback", "http://x", "documentos", "[]")),
                "LA LISTA DE DOCUMENTOS NO PUEDE ESTAR VACIA");
        // None of the refused requests may leave a t_solicitud row that starts with this
        // identification.
        assertEquals(0, count("SELECT count(*) FROM t_solicitud WHERE codigo_interno_tws LIKE ?", id + ";%"));
    }

    @Test
    void providerRefusalIsAnsweredWithItsStatusAndRecorded() {
        String codigoBiometrico = UUID.randomUUID().toString();
        var response = postForm("/v1/solicitud/firma", signer(identification(), "codigoBiometrico", codigoBiometrico, "callback", "http://x",
                "documentos", "[{\"nombre\":\"contrato.pdf\"}]"));
        // A document without archivoBase64 gets 400 with a per-field message under
        // messages.documentos, yet a t_solicitud row is still written with a status starting with
        // ERROR.
        assertEquals(400, response.getStatusCode().value());
        assertEquals("Cada documento necesita nombre y archivoBase64", json(response.getBody()).path("messages").path("documentos").asText());
        assertTrue(jdbc.queryForObject("SELECT status FROM t_solicitud WHERE codigo_transaccion = ?", String.class, codigoBiometrico)
                .startsWith("ERROR"));
    }

    /**
     * Here messages is a plain string, unlike the per-field object in the refusal test above.
     */
    private static void assertRefused(ResponseEntity<String> response, String message) {
        assertEquals(400, response.getStatusCode().value());
        assertEquals(message, json(response.getBody()).path("messages").asText());
    }
}
