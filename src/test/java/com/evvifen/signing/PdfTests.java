/*
 * Shares helpers for tests that sign PDFs through the API and check the result with the
 * com.lowagie PDF classes. signWithCertificate builds the multipart request; verifiedSignatures,
 * verifiedSignature and signaturePosition read a Base64 PDF taken from the answer, and keyStore
 * opens a .p12 so a test can compare the signing certificate with the one it uploaded.
 */
package com.evvifen.signing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvifen.IntegrationTest;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfPKCS7;
import com.lowagie.text.pdf.PdfReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.ResponseEntity;

/** What the stamping and signing tests share: a signing call and the checks on the answer. */
abstract class PdfTests extends IntegrationTest {

    /**
     * Coordinates and page travel as strings under the field names the signing endpoint reads.
     */
    static Map<String, String> file(String base64, String x, String y, String page) {
        return Map.of("base64", base64, "coordenadaX", x, "coordenadaY", y, "pageNumber", page);
    }

    /** POST /v1/signDocument/withCertificate with one PDF. */
    ResponseEntity<String> signWithCertificate(byte[] p12, String password, String identification, Map<String, String> file) throws Exception {
        // getFilename is overridden so the part is sent as a named .p12 file.
        ByteArrayResource certificate = new ByteArrayResource(p12) {
            @Override
            public String getFilename() {
                return "firma.p12";
            }
        };
        // The json field carries the identification and a list holding this one file.
        String json = MAPPER.writeValueAsString(Map.of("identification", identification, "files", List.of(file)));
        return postForm("/v1/signDocument/withCertificate", form("certificate", certificate, "password", password, "json", json));
    }

    /** The only signature of the PDF, after checking that it verifies. */
    static PdfPKCS7 verifiedSignature(String base64) throws Exception {
        // Fails unless the PDF has exactly one signature.
        return verifiedSignatures(base64, 1).get(0);
    }

    /** The signatures of the PDF, after checking that there are so many and that each verifies. */
    static List<PdfPKCS7> verifiedSignatures(String base64, int count) throws Exception {
        AcroFields fields = new PdfReader(Base64.getDecoder().decode(base64)).getAcroFields();
        // The exact count is checked first, so an extra or missing signature fails before any
        // verification.
        assertEquals(count, fields.getSignedFieldNames().size());
        List<PdfPKCS7> signatures = new ArrayList<>();
        for (String name : fields.getSignedFieldNames()) {
            PdfPKCS7 pkcs7 = fields.verifySignature(name);
            // verify checks the signed digest and the signature against the embedded certificate.
            assertTrue(pkcs7.verify(), "the signature " + name + " does not verify");
            signatures.add(pkcs7);
        }
        return signatures;
    }

    static float[] signaturePosition(String base64) throws Exception {
        AcroFields fields = new PdfReader(Base64.getDecoder().decode(base64)).getAcroFields();
        // The positions of the first signed field, as page, then lower-left x and y and
        // upper-right x and y.
        return fields.getFieldPositions(fields.getSignedFieldNames().get(0));
    }

    static KeyStore keyStore(byte[] p12, String password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        // A wrong password makes load throw, failing the test.
        store.load(new ByteArrayInputStream(p12), password.toCharArray());
        return store;
    }
}
