/*
 * Checks the two signing endpoints: withCertificate signs with an uploaded .p12 at a given page
 * and position, and signDocWithQR signs with a .p12 kept on disk under the ruta.certificados
 * folder, one subfolder per identification. The third test covers the refusals for an expired
 * certificate and for one issued to another identification.
 */
package com.evvifen.signing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvifen.TestCertificates;
import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.FileSystemUtils;

/** Signing PDFs with a .p12, uploaded or kept on the server. */
class SignTest extends PdfTests {

    /**
     * The root folder where the server looks up a .p12 by identification.
     */
    @Value("${ruta.certificados}")
    private String certificados;

    @Test
    void withCertificateSignsAtTheGivenPlaceWithTheUploadedCertificate() throws Exception {
        String id = identification();
        byte[] p12 = TestCertificates.p12("ANA LUCIA MORA", id, "clave-123");
        // Signs page 2 of a two-page PDF at x 100, y 120.
        var response = signWithCertificate(p12, "clave-123", id, file(pdf(2), "100", "120", "2"));
        assertEquals(200, response.getStatusCode().value(), response.getBody());
        String signed = json(response.getBody()).get(0).asText();
        // The certificate under alias firma in the uploaded store must be the one that signed.
        assertArrayEquals(keyStore(p12, "clave-123").getCertificate("firma").getEncoded(), verifiedSignature(signed).getSigningCertificate().getEncoded());
        // Expected box: page 2, lower-left (100, 120), upper-right (300, 170), so the signature is
        // 200 by 50 points from the given corner.
        assertArrayEquals(new float[]{2, 100, 120, 300, 170}, signaturePosition(signed), 0.01f);
    }

    @Test
    void signDocWithQrSignsWithTheServerSideCertificateOnTheLastPage() throws Exception {
        String id = identification();
        Path root = Path.of(certificados);
        // Remembers whether the root was absent, so cleanup removes only what this test created.
        boolean made = !Files.exists(root);
        Path dir = Files.createDirectories(root.resolve(id));
        // The file goes to root/id/id.p12; the request itself carries no certificate and no
        // password.
        Files.write(dir.resolve(id + ".p12"), TestCertificates.p12("LUIS ALBERTO VERA", id, "CHANGE_ME"));
        try {
            var response = postJson("/v1/signDocument/signDocWithQR", Map.of("identification", id, "files", List.of(Map.of("base64", pdf(3)))));
            assertEquals(200, response.getStatusCode().value(), response.getBody());
            JsonNode body = json(response.getBody());
            assertTrue(body.path("success").asBoolean());
            String signed = body.path("data").get(0).asText();
            assertTrue(verifiedSignature(signed).getSigningCertificate().getSubjectX500Principal().getName().contains("CN=LUIS ALBERTO VERA"));
            // With no coordinates given, the signature lands on the last of the three pages.
            assertEquals(3f, signaturePosition(signed)[0]);
        } finally {
            // Deletes the whole root when this test made it, otherwise only this identification's
            // folder.
            FileSystemUtils.deleteRecursively(made ? root : dir);
        }
    }

    @Test
    void anExpiredOrForeignCertificateIsRefused() throws Exception {
        String id = identification();
        Instant now = Instant.now();
        // Valid from 400 days ago until yesterday, so it is already expired when the request is
        // made.
        byte[] expired = TestCertificates.p12("ANA LUCIA MORA", id, "clave", now.minus(Duration.ofDays(400)), now.minus(Duration.ofDays(1)));
        var response = signWithCertificate(expired, "clave", id, file(pdf(1), "50", "50", "1"));
        assertEquals(400, response.getStatusCode().value(), response.getBody());
        assertTrue(json(response.getBody()).path("messages").asText().startsWith("El certificado ha expirado"));

        // A valid certificate issued to a different identification than the one in the request.
        byte[] foreign = TestCertificates.p12("PEDRO JOSE CANO", identification(), "clave");
        response = signWithCertificate(foreign, "clave", id, file(pdf(1), "50", "50", "1"));
        assertEquals(400, response.getStatusCode().value(), response.getBody());
        assertTrue(json(response.getBody()).path("messages").asText().contains("Verifique el numero de identificación"));
    }
}
