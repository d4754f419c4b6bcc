package com.evvifen;

import com.evvifen.stubs.StandInServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Base of the tests: the application as it starts, on a random port, against the PostgreSQL of
 * the settings, with the stand-in server for the outside services started in this JVM. Every
 * test class extends it, so all of them share one application context.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "TWS_DOMAIN=http://localhost:${local.server.port}",
        "notificacion.reintento.intervalo-ms=1000"})
public abstract class IntegrationTest {

    protected static final String USER = "TWS2-DESARROLLO";
    protected static final String PASSWORD = "desarrollo123";
    protected static final String PIN = "1234";
    protected static final Path OUTBOX;
    protected static final StandInServer STAND_IN;
    protected static final ObjectMapper MAPPER = new ObjectMapper();
    private static String bearer;

    static {
        try {
            OUTBOX = Files.createTempDirectory("evvifen-test-outbox");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("stubs.outbox", OUTBOX.toString());
        STAND_IN = StandInServer.start(0);
    }

    @DynamicPropertySource
    static void standIn(DynamicPropertyRegistry registry) {
        registry.add("STUBS_URL", () -> "http://localhost:" + STAND_IN.getPort());
    }

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    /** Signs in through POST /v1/token once and keeps the token for the other calls. */
    protected String bearer() {
        if (bearer == null) {
            bearer = json(signIn(USER, PASSWORD, PIN).getBody()).path("data").path("tkn_token").asText();
        }
        return bearer;
    }

    protected ResponseEntity<String> signIn(String user, String password, String pin) {
        HttpHeaders headers = new HttpHeaders();
        headers.set(HttpHeaders.AUTHORIZATION, "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes()));
        return rest.exchange("/v1/token?pin=" + pin, HttpMethod.POST, new HttpEntity<>(headers), String.class);
    }

    /** POST of form fields (or multipart parts, when a value is a Resource) with the bearer token. */
    protected ResponseEntity<String> postForm(String path, MultiValueMap<String, ?> fields) {
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(bearer());
        return rest.exchange(path, HttpMethod.POST, new HttpEntity<>(fields, headers), String.class);
    }

    protected ResponseEntity<String> postJson(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(bearer());
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.exchange(path, HttpMethod.POST, new HttpEntity<>(body, headers), String.class);
    }

    protected ResponseEntity<String> get(String path) {
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(bearer());
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), String.class);
    }

    protected static MultiValueMap<String, Object> form(Object... keysAndValues) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return form;
    }

    protected static JsonNode json(String body) {
        try {
            return MAPPER.readTree(body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Waits up to ten seconds for a condition that an asynchronous callback or task makes true. */
    protected static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        org.junit.jupiter.api.Assertions.assertTrue(condition.getAsBoolean(), "condition not met within 10 s");
    }
}
