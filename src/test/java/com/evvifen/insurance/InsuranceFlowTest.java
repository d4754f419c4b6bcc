/*
 * Drives one insurance policy through the HTTP API, from pre-signing to billing, and checks each
 * step against the database, the served PDFs and the mail and chat outbox folders. The first test
 * follows a WHATSAPP transaction in a fixed order, because each step needs the status the one
 * before left behind: preSign creates the person and two stamped documents, the signing flow is
 * started, the test waits until the callbacks move everything to SIGNED_USER, then the insurer's
 * .p12 is uploaded, and finally the transaction is billed. The second test clears the stored
 * middle name and reads the biometric report. verifiedSigner checks the insurer's signature with
 * PDFBox and Bouncy Castle.
 */
package com.evvifen.insurance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvifen.TestCertificates;
import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.text.PDFTextStripper;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/** One policy the whole way, from pre-sign to billed, also with no middle name. */
class InsuranceFlowTest extends InsuranceSupport {

    @Test
    void policyIsStampedSignedByCustomerAndInsurerThenBilled() throws Exception {
        // the person, the two stamped PDFs and a PENDING transaction
        JsonNode data = preSign("WHATSAPP", 1);
        // The documentTransaction field of the pre-sign answer is the transaction id that every
        // later query and request in this test uses.
        long tx = data.path("documentTransaction").asLong();
        Map<String, Object> person = person(tx);
        String email = (String) person.get("email");
        // preSign always sends the same middle name, so this confirms the person row was stored
        // from the request.
        assertEquals("Lucia", person.get("middle_name"));
        assertEquals("PENDING", status(tx));
        assertEquals("STAMPED", detailStatus(tx, "AUTHORIZATION"));
        assertEquals("STAMPED", detailStatus(tx, "CERTIFICATE"));
        Map<String, String> urls = new HashMap<>();
        // Keys are the document names from listDocuments; the insurer step below fetches the entry
        // named Certificate, so that name must match exactly.
        data.path("listDocuments").forEach(d -> urls.put(d.path("name").asText(), d.path("urlDocument").asText()));
        // Two entries are expected; two documents with the same name would collapse into one key
        // and make the size 1.
        assertEquals(2, urls.size());
        for (String url : urls.values()) {
            // the link that goes to the customer serves the stamped PDF, without a token
            byte[] pdf = rest.getForObject(url, byte[].class);
            try (PDDocument document = PDDocument.load(pdf)) {
                // The stamp must put the customer's identification into the PDF text, which proves
                // the bytes served are the stamped file and not a blank template.
                assertTrue(new PDFTextStripper().getText(document).contains((String) person.get("identification")));
            }
        }

        // the provider's flow starts; its code is kept against the transaction
        var started = postForm("/v1/signDocument/documentTransactionById", form("documentTransactionId", String.valueOf(tx)));
        assertEquals(200, started.getStatusCode().value(), started.getBody());
        String code = json(started.getBody()).path("data").path("codeBiometric").asText();
        assertFalse(json(started.getBody()).path("data").path("url").asText().isEmpty());
        // The returned codeBiometric must map back to this transaction; the callbacks awaited next
        // find the transaction through this row.
        assertEquals(tx, jdbc.queryForObject("SELECT document_transaction_id FROM t_biometric_transaction WHERE code_biometric = ?", Long.class, code));

        // the stand-in posts both signed documents to /callback/biometria-firma
        await(() -> "SIGNED_USER".equals(status(tx)));
        assertEquals("SIGNED_USER", detailStatus(tx, "AUTHORIZATION"));
        assertEquals("SIGNED_USER", detailStatus(tx, "CERTIFICATE"));
        // await polls because the mail and the chat message are produced after the callbacks;
        // exactly one of each here means that index 1 later belongs to the billing step.
        await(() -> mailsTo(email).size() == 1 && botpressAbout(tx).size() == 1);
        assertTrue(Files.exists(mailsTo(email).get(0).resolve("certificate.pdf")));
        JsonNode whatsapp = botpressAbout(tx).get(0);
        assertEquals("SIGNED_USER", whatsapp.path("content").path("documentStatus").asText());
        // The chat message must carry the conversation id saved from the pre-sign request, read
        // back from the transaction row.
        assertEquals(jdbc.queryForObject("SELECT conversation_id FROM t_document_transaction WHERE id = ?", String.class, tx),
                whatsapp.path("conversationId").asText());

        // the insurer signs the certificate with its .p12
        byte[] p12 = TestCertificates.p12("ASEGURADORA EVVIFEN", "1790011223001", "clave-aseguradora");
        // getFilename is overridden because a bare ByteArrayResource has no file name, so without
        // it the multipart part would not be sent as a named .p12 file.
        var signed = postForm("/v1/documentInsurance/proccesFilestoSign", form("firma", new ByteArrayResource(p12) {
            @Override
            public String getFilename() {
                return "aseguradora.p12";
            }
        }, "password", "clave-aseguradora", "identificacion", "1790011223001", "data", String.valueOf(tx)));
        assertEquals(200, signed.getStatusCode().value(), signed.getBody());
        assertEquals("SIGNED_INSURANCE", status(tx));
        // Only the certificate gets the insurer's signature: its detail becomes SIGNED_SURE while
        // the authorization stays SIGNED_USER.
        assertEquals("SIGNED_SURE", detailStatus(tx, "CERTIFICATE"));
        assertEquals("SIGNED_USER", detailStatus(tx, "AUTHORIZATION"));
        // The same link from listDocuments now serves the insurer-signed certificate, and its last
        // signature must verify with this subject.
        assertEquals("CN=ASEGURADORA EVVIFEN,SERIALNUMBER=1790011223001,C=EC", verifiedSigner(rest.getForObject(urls.get("Certificate"), byte[].class)));

        // billed, with the signed documents and the invoice mailed
        var billed = postForm("/v1/documentTransaction/documentsUpdateBill", form("documentTransactionId", String.valueOf(tx)));
        assertEquals(200, billed.getStatusCode().value(), billed.getBody());
        assertEquals("BILLED", status(tx));
        // Billing must stamp a bill_date; a null value here would fail the test.
        assertNotNull(jdbc.queryForObject("SELECT bill_date FROM t_document_transaction WHERE id = ?", Object.class, tx));
        List<Path> mails = mailsTo(email);
        assertEquals(2, mails.size());
        // Mails are ordered by folder name in mailsTo; the test takes the second one as the
        // billing mail that carries the invoice.
        Path invoice = mails.get(1).resolve("Factura.pdf");
        try (PDDocument document = PDDocument.load(Files.readAllBytes(invoice))) {
            assertTrue(new PDFTextStripper().getText(document).contains((String) person.get("identification")));
        }
        // The second chat message about the transaction reports the status reached before billing.
        assertEquals("SIGNED_INSURANCE", botpressAbout(tx).get(1).path("content").path("documentStatus").asText());
    }

    @Test
    void givenNamesReachTheProviderWithoutAMissingMiddleName() throws Exception {
        long tx = preSign("MOBILE", 1).path("documentTransaction").asLong();
        Map<String, Object> person = person(tx);
        // The middle name is cleared after pre-sign, so the provider flow started next reads a
        // person with no middle name.
        jdbc.update("UPDATE t_insured_person SET middle_name = NULL WHERE id = ?", person.get("id"));
        var started = postForm("/v1/signDocument/documentTransactionById", form("documentTransactionId", String.valueOf(tx)));
        String code = json(started.getBody()).path("data").path("codeBiometric").asText();
        await(() -> "SIGNED_USER".equals(status(tx)));
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(bearer());
        // The report is fetched with a bearer token and decoded as text; codigo is the code
        // returned when the flow started.
        String report = text(rest.exchange("/reports/biometria?codigo=" + code, HttpMethod.POST, new HttpEntity<>(headers), byte[].class).getBody());
        // Expects first name, last name and second last name in upper case with single spaces,
        // e.g. ANA PAZ1A2B3C4D MORA, so the missing middle name must leave neither a null word nor
        // a doubled space.
        assertTrue(report.contains(("Ana " + person.get("last_name") + " Mora").toUpperCase()), report);
    }

    /** Checks the last signature of the PDF covers the whole file and verifies; answers its signer. */
    private static String verifiedSigner(byte[] pdf) throws Exception {
        try (PDDocument document = PDDocument.load(pdf)) {
            List<PDSignature> signatures = document.getSignatureDictionaries();
            assertFalse(signatures.isEmpty());
            // Takes the last dictionary in the list.
            PDSignature signature = signatures.get(signatures.size() - 1);
            int[] range = signature.getByteRange();
            // The byte range is start1, length1, start2, length2; the second range ending at the
            // file length means nothing follows the signed bytes, e.g. range {0, 1000, 9000, 500}
            // passes only for a 9500-byte file.
            assertEquals(pdf.length, range[2] + range[3]);
            // The detached CMS is rebuilt from the signed bytes (the file minus the Contents gap)
            // and the signature's Contents bytes.
            CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(signature.getSignedContent(pdf)), signature.getContents(pdf));
            SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
            // The certificate is taken from the CMS's own store by matching the signer id, so no
            // outside certificate is needed.
            X509CertificateHolder certificate = (X509CertificateHolder) cms.getCertificates().getMatches(signer.getSID()).iterator().next();
            // verify checks both the message digest of the signed bytes and the signature itself
            // against that certificate.
            assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(certificate)));
            return certificate.getSubject().toString();
        }
    }
}
