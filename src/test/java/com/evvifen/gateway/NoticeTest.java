/*
 * Subscribes a Notices client to a fresh code, triggers provider callbacks, and watches both the
 * pushed frames and the t_clientes_notificados rows. Conditions are waited for with await, and
 * fixed sleeps then show that nothing more arrives. maxIntentos is read from the
 * notificacion.reintento.max-intentos property, so the retry expectations follow the
 * configuration.
 */
package com.evvifen.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;

/**
 * The STOMP notices, their acknowledgement and the websocket session count, and the notice rules:
 * only a processed result or a status update is noticed, an acknowledged notice is not sent again,
 * the tries stop at the maximum (re-sent every second here).
 */
class NoticeTest extends GatewayTest {

    /**
     * Counts notice rows per code; tests append extra conditions to it.
     */
    private static final String NOTICES = "SELECT count(*) FROM t_clientes_notificados WHERE codigo_transaccion = ?";

    @Value("${notificacion.reintento.max-intentos}")
    private int maxIntentos;

    @Test
    void acknowledgedNoticeIsMarkedAndNotSentAgain() throws Exception {
        // A random code keeps the topic and the rows to this test alone.
        String codigo = UUID.randomUUID().toString();
        try (Notices notices = new Notices(codigo)) {
            callback("/callback/biometria", biometricResult(codigo, "PROCESADO", identification(), "ANA LOPEZ"));
            await(() -> !notices.received.isEmpty());
            notices.ack(codigo);
            // The ack travels over STOMP, so the row is polled until it is marked.
            await(() -> count(NOTICES + " AND notificado = true", codigo) == 1);
            // The first sleep lets any push already in flight land before the baseline is taken;
            // the second spans more than two one-second resend intervals, which would add frames
            // if resends continued.
            Thread.sleep(1500);
            int seen = notices.received.size();
            Thread.sleep(2500);
            assertEquals(seen, notices.received.size());
        }
    }

    @Test
    void unacknowledgedNoticeIsSentAgainUntilTheMaximum() throws Exception {
        String codigo = UUID.randomUUID().toString();
        String intentos = "SELECT intentos FROM t_clientes_notificados WHERE codigo_transaccion = ?";
        try (Notices notices = new Notices(codigo)) {
            callback("/callback/biometria", biometricResult(codigo, "PROCESADO", identification(), "ANA LOPEZ"));
            // The first push, then one again each time until the count passes the maximum.
            await(() -> jdbc.queryForObject(intentos, Integer.class, codigo) == maxIntentos + 1);
            // After a further 2.5 seconds, neither the column nor the received frames may have
            // grown past maxIntentos + 1.
            Thread.sleep(2500);
            assertEquals(maxIntentos + 1, jdbc.queryForObject(intentos, Integer.class, codigo));
            assertEquals(maxIntentos + 1, notices.received.size());
            // Every resend carries the same callback data, checked through the selfie similarity
            // 92.75 from biometricResult.
            assertTrue(notices.received.stream().allMatch(n -> n.path("data").path("rostroSimilitudSelfie").asDouble() == 92.75));
        }
    }

    @Test
    void onlyProcessedResultsAndSignatureStatusesAreNoticed() throws Exception {
        String bio = UUID.randomUUID().toString();
        String fir = UUID.randomUUID().toString();
        // An EN_PROCESO result is stored in t_callback_biometria but creates no notice row.
        assertEquals(200, callback("/callback/biometria", biometricResult(bio, "EN_PROCESO", identification(), "ANA LOPEZ")));
        assertEquals(1, count("SELECT count(*) FROM t_callback_biometria WHERE codigo = ?", bio));
        assertEquals(0, count(NOTICES, bio));
        // A DOCUMENTO signature callback creates no notice row, while a FIRMADO one records that
        // status under tipo_proceso 'fir'.
        callback("/callback/firma", Map.of("status", 200, "codigo", fir,
                "data", Map.of("tipo", "DOCUMENTO", "nombre", "a.pdf", "codigo_documento", fir, "archivo", pdf(1))));
        assertEquals(0, count(NOTICES, fir));
        callback("/callback/firma", Map.of("status", 200, "codigo", fir, "data", Map.of("tipo", "FIRMADO")));
        assertEquals("FIRMADO", jdbc.queryForObject("SELECT status_document FROM t_clientes_notificados "
                + "WHERE codigo_transaccion = ? AND tipo_proceso = 'fir'", String.class, fir));
    }

    @Test
    void websocketInfoCountsTheOpenSessions() throws Exception {
        int before;
        // Sessions closed by earlier tests may still be counted, so the loop repeats until two
        // reads 300 ms apart agree.
        do { // let the sessions of earlier tests finish closing
            before = sessions();
            Thread.sleep(300);
        } while (sessions() != before);
        // Copied into an effectively final local so the lambdas can use it.
        int open = before;
        try (Notices one = new Notices(null); Notices two = new Notices(null)) {
            await(() -> sessions() == open + 2);
        }
        // After both clients close, the count must return to the baseline.
        await(() -> sessions() == open);
    }

    private int sessions() {
        String body = get("/ws/websocket/info").getBody();
        assertTrue(body.startsWith("Total active web socket sessions: "), body);
        // Every non-digit is stripped, leaving only the number: "Total active web socket sessions:
        // 3" gives 3.
        return Integer.parseInt(body.replaceAll("\\D", ""));
    }
}
