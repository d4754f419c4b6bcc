/*
 * Checks, over HTTP, the two stamping endpoints: /sign/restamp, posted as a form, which draws a
 * signer's name and signing time onto a PDF that is already signed, and /sign/just-stamp, posted
 * as JSON, which draws texts at given coordinates. The private helpers build the requests. Each
 * test reads the JSON answer, decodes the base64 PDF in it, and checks its extracted text and,
 * where there are signatures, that they still verify. Coordinates travel as page&x&y entries
 * joined by ';'.
 */
package com.evvifen.signing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvifen.TestCertificates;
import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

/** Stamping names and texts on PDFs, signed or not. */
class StampTest extends PdfTests {

    /**
     * Signs a PDF with a certificate made for the given name and identification, and returns the
     * first element of the JSON array answer as base64 text, so the restamp tests know who signed.
     */
    private String signedBy(String name, String id) throws Exception {
        return json(signWithCertificate(TestCertificates.p12(name, id, "clave"), "clave", id, file(pdf(1), "300", "50", "1")).getBody()).get(0).asText();
    }

    /**
     * Asks for two stamps, both on page 1 at x 60, one at y 650 and one at y 500; the
     * identification chooses whose signature is stamped.
     */
    private ResponseEntity<String> restamp(String base64, String id) {
        return postForm("/sign/restamp", form("base64", base64, "identificacion", id, "coordenadas", "1&60&650;1&60&500"));
    }

    @Test
    void restampStampsTheSignersNameAndKeepsTheSignatureValid() throws Exception {
        String id = identification();
        String signed = signedBy("MARTA ELENA SOLIS", id);
        // The name must be absent before the restamp, or the later check could pass on text that
        // signing had already drawn.
        assertFalse(text(Base64.getDecoder().decode(signed)).contains("MARTA ELENA SOLIS"));
        // Formats the signature's own sign time, to the second and in this JVM's zone, so the
        // stamp has to take its date from the signature, not from the moment of the restamp.
        String signedAt = LocalDateTime.ofInstant(verifiedSignature(signed).getSignDate().toInstant(), ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"));
        var response = restamp(signed, id);
        assertEquals(200, response.getStatusCode().value(), response.getBody());
        JsonNode body = json(response.getBody());
        assertTrue(body.path("success").asBoolean());
        String restamped = body.path("data").asText();
        // The return value is unused: the call is the check that restamping left the signature
        // valid.
        verifiedSignature(restamped);
        assertTrue(text(Base64.getDecoder().decode(restamped)).contains("MARTA ELENA SOLIS"));
        assertTrue(text(Base64.getDecoder().decode(restamped)).contains("Fecha: " + signedAt));
    }

    @Test
    void restampFindsTheEarlierSignerOfAPdfSignedByTwo() throws Exception {
        String first = identification();
        String second = identification();
        // The PDF signed for the first identification is signed again for the second, which makes
        // the first signature the earlier of two.
        String signedTwice = json(signWithCertificate(TestCertificates.p12("ROSA MARIA TELLO", second, "clave"), "clave", second,
                file(signedBy("PABLO ANDRES VACA", first), "300", "150", "1")).getBody()).get(0).asText();
        // Restamping for the first identification makes the endpoint look past the latest
        // signature.
        var response = restamp(signedTwice, first);
        assertEquals(200, response.getStatusCode().value(), response.getBody());
        JsonNode body = json(response.getBody());
        assertTrue(body.path("success").asBoolean());
        String restamped = body.path("data").asText();
        assertTrue(text(Base64.getDecoder().decode(restamped)).contains("PABLO ANDRES VACA"));
        verifiedSignatures(restamped, 2);
    }

    @Test
    void restampRefusesWhatIsNotASignedPdfOfTheIdentification() throws Exception {
        var response = restamp(Base64.getEncoder().encodeToString("esto no es un PDF".getBytes()), identification());
        assertEquals(400, response.getStatusCode().value());
        assertEquals("El archivo enviado no corresponde a un PDF.", json(response.getBody()).path("messages").asText());

        // An unsigned PDF is refused in another shape: success is false, the message is in data
        // rather than messages, and the status is not checked.
        JsonNode unsigned = json(restamp(pdf(1), identification()).getBody());
        assertFalse(unsigned.path("success").asBoolean());
        assertEquals("No se encontraron firmas en el documento", unsigned.path("data").asText());

        // The PDF is validly signed, but for an identification other than the one sent.
        response = restamp(signedBy("JORGE LUIS PAZ", identification()), identification());
        assertEquals(400, response.getStatusCode().value());
        assertEquals("No se encontró una firma para la identificación ingresada", json(response.getBody()).path("messages").asText());

        // a signed PDF changed after its signature no longer counts as signed
        String id = identification();
        var changed = postJson("/sign/just-stamp", Map.of("base64", signedBy("JORGE LUIS PAZ", id), "stampOption", Map.of("ANEXO", "1&50&600")));
        // The answer is the wrong-identification message, not the one for an unsigned PDF.
        response = restamp(json(changed.getBody()).path("data").asText(), id);
        assertEquals(400, response.getStatusCode().value());
        assertEquals("No se encontró una firma para la identificación ingresada", json(response.getBody()).path("messages").asText());
    }

    /**
     * The signer's name is given directly here rather than read from a certificate; Map.of throws
     * on null values, so neither stampSign nor options may be null.
     */
    private ResponseEntity<String> justStamp(String stampSign, Map<String, String> options) {
        return postJson("/sign/just-stamp", Map.of("base64", pdf(1), "sign", true, "name", "CARLOS ANDRES RUIZ", "stampSign", stampSign, "stampOption", options));
    }

    @Test
    void justStampDrawsTheSignerAndTheOtherTexts() throws Exception {
        var response = justStamp("1&50&700", Map.of("PÓLIZA N° 4471", "1&50&600"));
        assertEquals(200, response.getStatusCode().value(), response.getBody());
        String text = text(Base64.getDecoder().decode(json(response.getBody()).path("data").asText()));
        assertTrue(text.contains("Firmado electrónicamente por:"), text);
        assertTrue(text.contains("CARLOS ANDRES RUIZ"), text);
        assertTrue(text.contains("PÓLIZA N° 4471"), text);
    }

    @Test
    void coordinatesNeedPageXAndYAndAPageFromOne() {
        // Each string is malformed: too few numbers, a page that is not a number, and a second
        // entry without y. Passing bad as the assertion message names the failing one.
        for (String bad : new String[]{"1&50", "uno&50&50", "1&50&50;2&10"}) {
            var response = justStamp(bad, Map.of());
            assertEquals(400, response.getStatusCode().value(), bad);
            assertEquals("Las coordenadas ingresadas no son válidas", json(response.getBody()).path("messages").asText(), bad);
        }
        // Page 0 is well formed, so it gets its own message: the page range is checked separately
        // from the format.
        var response = justStamp("0&50&50", Map.of());
        assertEquals(400, response.getStatusCode().value());
        assertEquals("El número de página no puede ser menor a 1", json(response.getBody()).path("messages").asText());
    }
}
