package com.evvifen;

import com.evvifen.stubs.StandInServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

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

    /** A random ten-digit identification, so that each test works on rows of its own. */
    protected static String identification() {
        return String.valueOf(ThreadLocalRandom.current().nextLong(1_000_000_000L, 10_000_000_000L));
    }

    /** Base64 of a PDF of the given number of pages. */
    protected static String pdf(int pages) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, out);
        document.open();
        for (int i = 1; i <= pages; i++) {
            document.newPage();
            document.add(new Paragraph("Contrato de prueba, página " + i));
        }
        document.close();
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** The text of a PDF. */
    protected static String text(byte[] pdf) throws IOException {
        try (PDDocument document = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(document);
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
