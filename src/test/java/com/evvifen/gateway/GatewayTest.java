/*
 * Base for the gateway integration tests, adding helpers on top of IntegrationTest: random
 * catalogue names, row counts and updates through jdbc, and form posts to the biometric endpoint.
 * It also builds signer forms, a documentos JSON parameter, a tiny PNG and a provider-shaped
 * biometric callback body. Notices is an inner class because it needs the random port and the
 * autowired broker of the running test instance. It opens a STOMP session, subscribes, and probes
 * through the broker until its own subscription echoes back, so tests trigger callbacks only once
 * pushes can be received. The static Random and the IMG string, computed once at class load, are
 * shared by all tests.
 */
package com.evvifen.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evvifen.IntegrationTest;
import com.fasterxml.jackson.databind.JsonNode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.messaging.converter.CompositeMessageConverter;
import org.springframework.messaging.converter.MappingJackson2MessageConverter;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.util.MimeTypeUtils;
import org.springframework.util.MultiValueMap;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

/** What the gateway tests share: provider-like callbacks, PDFs, a STOMP client, row counts. */
abstract class GatewayTest extends IntegrationTest {

    /**
     * One shared Random is enough, because names only need to differ between runs.
     */
    private static final Random RANDOM = new Random();

    /** A small PNG, as the provider sends the card and selfie pictures. */
    static final String IMG = png();

    /**
     * The port the embedded server was bound to, used to build the websocket URL.
     */
    @LocalServerPort
    protected int port;

    /**
     * Used by Notices to send probe messages to its own subscription topic.
     */
    @Autowired
    private SimpMessagingTemplate broker;

    /** Eight random capital letters: a name that the catalogues keep as it is. */
    static String letters() {
        StringBuilder name = new StringBuilder();
        // With 26 choices per position there are 26^8, about 2.1e11, possible names, so collisions
        // between tests are unlikely.
        for (int i = 0; i < 8; i++) {
            name.append((char) ('A' + RANDOM.nextInt(26)));
        }
        return name.toString();
    }

    int count(String sql, Object... args) {
        // queryForObject with Integer.class expects exactly one row, which a count(*) query always
        // returns.
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    /** Marks the notices of the code acknowledged, as an ack would; how many were pending. */
    int acknowledge(String codigo) {
        // The notificado = false condition makes the update count equal the number of pending
        // notices, so a second call for the same code returns 0.
        return jdbc.update("UPDATE t_clientes_notificados SET notificado = true WHERE codigo_transaccion = ? AND notificado = false", codigo);
    }

    int callback(String path, Object body) {
        // Only the status code is returned; the body is read as String and dropped.
        return rest.postForEntity(path, body, String.class).getStatusCode().value();
    }

    /** POST /v3/solicitud/biometrico, answered 200; returns the provider's code. */
    String askBiometric(String identificacion, String canal, String origen) {
        // The callback points at localhost port 1 and codigo_interno is A1, which tests read back
        // from codigo_interno_tws.
        var response = postForm("/v3/solicitud/biometrico", form("identificacion", identificacion,
                "callback", "http://localhost:1/cb", "codigo_interno", "A1", "motivo", "PRUEBA", "origen", origen, "canal", canal));
        // The body serves as the assertion message, so a failure shows the gateway's reply.
        assertEquals(200, response.getStatusCode().value(), response.getBody());
        return json(response.getBody()).path("data").path("codigo").asText();
    }

    /** The signer's fields of the signature requests, then the given ones. */
    static MultiValueMap<String, Object> signer(String identificacion, Object... more) {
        // These are fixed signer fields; ProviderRequestTest expects the stamped PDF to contain
        // "Ana Lopez Vera", built from nombres and both apellidos.
        MultiValueMap<String, Object> fields = form("identificacion", identificacion, "nombres", "Ana", "apellido_paterno", "Lopez",
                "apellido_materno", "Vera", "email", "ana@example.com", "celular", "0991234567", "domicilio", "Av. Siempre Viva",
                "ciudad", "Quito");
        // Extra pairs are added after the fixed fields; MultiValueMap.addAll appends, so a
        // repeated key gets a second value instead of replacing the first.
        fields.addAll(form(more));
        return fields;
    }

    /** The documentos parameter: one blank PDF, stamped at coordenadaStamp when not null. */
    static String documentos(String coordenadaStamp) throws IOException {
        // A mutable HashMap copy is needed because Map.of rejects null values, and coordenadaStamp
        // may be null.
        Map<String, Object> document = new HashMap<>(Map.of("nombre", "contrato.pdf", "archivoBase64", pdf(1)));
        document.put("coordenadaStamp", coordenadaStamp);
        // Serialised as a one-element JSON array, the shape the documentos form field takes.
        return MAPPER.writeValueAsString(List.of(document));
    }

    private static String png() {
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // A 4x4 RGB image, black by default, encoded as PNG keeps the callback bodies small.
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            // Wrapped as unchecked so the static initializer of IMG can call it; a failure here
            // fails class loading.
            throw new UncheckedIOException(e);
        }
    }

    /** A provider's biometric result as it posts it to /callback/biometria. */
    static Map<String, Object> biometricResult(String codigo, String tipo, String identificacion, String nombre) {
        // The processed identity data: codigo_dactilar matches the reverso and referencia values,
        // and these values are looked for in the biometric PDF report.
        Map<String, Object> procesada = Map.of("codigo_dactilar", "V1234V5678", "identificacion", identificacion,
                "nombre_completo", nombre, "lugar_nacimiento", "QUITO", "fecha_nacimiento", "1980-01-02",
                "estado_civil", "SOLTERO", "fecha_emision", "2020-03-04", "nacionalidad", "ECUATORIANA");
        // An immutable nested body with no null values; the similarities 91.5 and 92.75 and the
        // name are what ReportTest and NoticeTest check in the output.
        return Map.of("status", 200, "codigo", codigo, "tipo", tipo,
                "data", Map.of("img_frontal", IMG, "img_reverso", IMG, "img_selfie", IMG, "rostroSimilitud", 91.5,
                        "rostroSimilitudFrontal", 90.25, "rostroSimilitudSelfie", 92.75, "intentos", 1),
                "indicadores", Map.of("anverso", Map.of("identificacion", identificacion, "metadata", Map.of("tipo_documento", "CEDULA")),
                        "reverso", Map.of("metadata", "{}", "codigoDactilar", "V1234V5678", "codigoDactilarEncontrado", "SI"),
                        "metadata", Map.of("procesada", procesada,
                                "referencia", Map.of("codigo_dactilar", "V1234V5678", "identificacion", identificacion))));
    }

    /** A STOMP client on /ws; with a code, the notices pushed on /biometria/{codigo} land in received. */
    class Notices implements AutoCloseable {
        /**
         * A thread-safe list, because frames arrive on the STOMP client's threads while the test
         * thread polls it.
         */
        final List<JsonNode> received = new CopyOnWriteArrayList<>();
        final StompSession session;

        Notices(String codigo) throws Exception {
            WebSocketStompClient client = new WebSocketStompClient(new StandardWebSocketClient());
            // The String converter comes first and Jackson second, so JSON payloads can be read as
            // JsonNode, as getPayloadType asks.
            client.setMessageConverter(new CompositeMessageConverter(
                    List.of(new StringMessageConverter(), new MappingJackson2MessageConverter())));
            // The handler adapter is empty; connection failures surface through the future, which
            // times out after 10 seconds.
            session = client.connectAsync("ws://localhost:" + port + "/ws", new StompSessionHandlerAdapter() {
            }).get(10, TimeUnit.SECONDS);
            // Without a code the session stays connected but unsubscribed, as the session-count
            // test needs.
            if (codigo == null) {
                return;
            }
            // Released by the first probe frame that comes back on the topic.
            CountDownLatch subscribed = new CountDownLatch(1);
            session.subscribe("/biometria/" + codigo, new StompFrameHandler() {
                @Override
                public Type getPayloadType(StompHeaders headers) {
                    return JsonNode.class;
                }

                @Override
                public void handleFrame(StompHeaders headers, Object payload) {
                    // Probe frames only release the latch and are kept out of received, so notice
                    // counts stay exact even if late probes arrive.
                    if (((JsonNode) payload).has("probe")) {
                        subscribed.countDown();
                    } else {
                        received.add((JsonNode) payload);
                    }
                }
            });
            // The broker takes the subscription asynchronously: probe until one comes back.
            for (int i = 0; i < 100 && !subscribed.await(100, TimeUnit.MILLISECONDS); i++) {
                // Each round waits up to 100 ms and then sends one probe, for at most 100 rounds,
                // about ten seconds in all.
                broker.convertAndSend("/biometria/" + codigo, Map.of("probe", true));
            }
            // Fails the constructor, and with it the test, if no probe came back in time.
            assertEquals(0, subscribed.getCount(), "not subscribed");
        }

        void ack(String codigo) {
            StompHeaders headers = new StompHeaders();
            // The code is sent as a plain-text body to the application destination /app/ack.
            headers.setDestination("/app/ack");
            headers.setContentType(MimeTypeUtils.TEXT_PLAIN);
            session.send(headers, codigo);
        }

        @Override
        public void close() {
            // Disconnecting ends the websocket session, which the session-count test waits for.
            session.disconnect();
        }
    }
}
