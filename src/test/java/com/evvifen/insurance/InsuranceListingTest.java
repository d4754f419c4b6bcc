/*
 * Checks the listing, catalogue and file endpoints of the insurance API against the rows in the
 * database. Most tests create a transaction with preSign and then force its statuses with SQL
 * through transaction, so the listing rules are tested without running the signing flow. Rows are
 * picked out by id or title with with, because the shared database also holds rows from other
 * tests. The catalogue checks rely on seeded rows: product 1, document template 1 and the template
 * titled Credito.
 */
package com.evvifen.insurance;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.util.MultiValueMap;

/** The catalogue, file and transaction listings against what the database holds. */
class InsuranceListingTest extends InsuranceSupport {

    /** A new transaction moved straight to the given statuses in the database. */
    private long transaction(String status, String authorizationStatus, String certificateStatus) {
        // The pre-sign leaves both details STAMPED and the transaction PENDING; the updates below
        // overwrite them.
        long tx = preSign("MOBILE", 1).path("documentTransaction").asLong();
        jdbc.update("UPDATE t_document_transaction SET document_status = ? WHERE id = ?", status, tx);
        // One UPDATE sets both details: AUTHORIZATION gets the second argument and every other
        // document name the third, which here is only CERTIFICATE.
        jdbc.update("UPDATE t_document_transaction_detail SET document_sign_status = CASE document_name WHEN 'AUTHORIZATION' THEN ? ELSE ? END "
                + "WHERE document_transaction_id = ?", authorizationStatus, certificateStatus, tx);
        return tx;
    }

    /**
     * The file id of one named document of the transaction, used to check the links the endpoints
     * build.
     */
    private String fileId(long tx, String name) {
        return jdbc.queryForObject("SELECT file_document_id FROM t_document_transaction_detail WHERE document_transaction_id = ? AND document_name = ?",
                String.class, tx, name);
    }

    /**
     * Compares as text: value goes through String.valueOf and the field through asText, so a long
     * id 42 matches a JSON number 42 or the string "42"; a missing field reads as empty text and
     * matches only an empty value.
     */
    private static List<JsonNode> with(JsonNode rows, String field, Object value) {
        List<JsonNode> found = new ArrayList<>();
        rows.forEach(row -> {
            if (row.path(field).asText().equals(String.valueOf(value))) {
                found.add(row);
            }
        });
        return found;
    }

    private JsonNode content(String query, MultiValueMap<String, Object> fields) {
        // Posts a form to a documentTransaction query and returns the page content, failing the
        // test when the answer has no content array.
        JsonNode content = json(postForm("/v1/documentTransaction/" + query, fields).getBody()).path("data").path("content");
        assertTrue(content.isArray());
        return content;
    }

    @Test
    void documentTemplatesAreSavedAndListedWithTheirPdf() {
        // A random title keeps this template apart from those saved by other runs, so exactly one
        // match is expected below.
        String title = "Anexo " + UUID.randomUUID();
        var saved = postJson("/v1/documentInsurance/save", Map.of("title", title, "typeDocument", "anexo"));
        assertEquals(200, saved.getStatusCode().value());
        // The type is stored in upper case: anexo is saved as ANEXO.
        assertEquals("ANEXO", jdbc.queryForObject("SELECT type_document FROM t_document_insurance WHERE title = ?", String.class, title));

        JsonNode list = json(get("/v1/documentInsurance/listDocumentInsurance").getBody()).path("data");
        assertEquals(1, with(list, "title", title).size());
        String credito = with(list, "title", "Credito").get(0).path("urlPDF").asText();
        String pdfFileId = jdbc.queryForObject("SELECT pdf_file_id FROM t_document_insurance WHERE id = 1", String.class);
        // The template link must end in the assets path with the template's pdf_file_id, and
        // fetching it must return the stored bytes unchanged.
        assertTrue(credito.endsWith("/v1/files/assets/" + pdfFileId));
        assertArrayEquals(jdbc.queryForObject("SELECT file FROM t_file WHERE id = ?", byte[].class, pdfFileId), rest.getForObject(credito, byte[].class));
    }

    @Test
    void documentsAreFoundBySignStatusAndRole() {
        long tx = transaction("SIGNED_USER", "STAMPED", "SIGNED_USER");
        JsonNode page = json(postForm("/v1/documentInsurance/findDocumentByStatusRole",
                form("signstatus", "SIGNED_USER", "role", "ASEGURADORA", "size", "50", "sort", "id,desc")).getBody()).path("data").path("content");
        List<JsonNode> mine = with(page, "documentTransactionId", tx);
        // Only one detail of this transaction comes back, the CERTIFICATE one whose status is
        // SIGNED_USER; the still-stamped authorization is left out.
        assertEquals(1, mine.size());
        assertEquals("CERTIFICATE", mine.get(0).path("documentName").asText());
        assertEquals(fileId(tx, "CERTIFICATE"), mine.get(0).path("fileDocumentId").asText());
    }

    @Test
    void productsAreListedWithPlansPremiumsAndBanner() {
        // The first product returned for SEGURO_VIDA must be the seeded product 1.
        JsonNode product = json(postForm("/v1/insurances/listInsurance", form("codeInsurance", "SEGURO_VIDA")).getBody()).path("data").get(0);
        assertEquals(1, product.path("id").asLong());
        assertEquals("Ahorro Programado", product.path("subTitle").asText());
        assertEquals(12, product.path("planTypes").get(0).path("quotas").asInt());
        assertEquals(2.5, product.path("planTypes").get(0).path("value").asDouble());
        // Prima types are found by id rather than by position, so their order in the answer does
        // not matter.
        assertEquals("MENSUAL", with(product.path("primaTypes"), "id", 1).get(0).path("description").asText());
        assertEquals(30.0, with(product.path("primaTypes"), "id", 2).get(0).path("value").asDouble());
        var banner = rest.getForEntity(product.path("urlImage").asText(), byte[].class);
        // The banner is served with an image/png content type and the bytes of the file joined
        // through banner_file_id.
        assertEquals("image/png", banner.getHeaders().getContentType().toString());
        assertArrayEquals(jdbc.queryForObject("SELECT f.file FROM t_file f JOIN t_inclusive_insurance i ON i.banner_file_id = f.id WHERE i.id = 1",
                byte[].class), banner.getBody());
    }

    @Test
    void onlyDocumentsPastStampingAreListedForSigning() {
        // The authorization is past stamping and the certificate is still STAMPED.
        long tx = transaction("PENDING", "SIGNED_USER", "STAMPED");
        JsonNode documents = json(postJson("/v1/biometricDocument/listDocumentsSign", Map.of("idDocumentTransaction", tx)).getBody())
                .path("data").path("listDocuments");
        // Only the detail past STAMPED is listed, so the certificate is left out.
        assertEquals(1, documents.size());
        assertEquals("AUTHORIZATION", documents.get(0).path("name").asText());
        // Customer documents are linked under /v1/files/docs/ with their file_document_id, unlike
        // templates under /v1/files/assets/.
        assertTrue(documents.get(0).path("urlDocument").asText().endsWith("/v1/files/docs/" + fileId(tx, "AUTHORIZATION")));
    }

    @Test
    void templateFileBytesAreReplaced() {
        String id = UUID.randomUUID().toString();
        // A public file row is seeded directly, so the test does not depend on any upload
        // endpoint.
        jdbc.update("INSERT INTO t_file (id, file, file_name, content_type, file_public) VALUES (?, ?, 'plantilla.pdf', 'application/pdf', true)",
                id, "%PDF-1.4 old".getBytes());
        byte[] updated = "%PDF-1.4 new".getBytes();
        // Posted straight through rest, unlike the postJson call below, the update is refused with
        // 401 and the stored bytes stay as they were.
        var refused = rest.postForEntity("/v1/files/update-file", Map.of("uuid", id, "base64", Base64.getEncoder().encodeToString(updated)), String.class);
        assertEquals(401, refused.getStatusCode().value());
        assertEquals("No autorizado.", json(refused.getBody()).path("messages").asText());
        assertArrayEquals("%PDF-1.4 old".getBytes(), jdbc.queryForObject("SELECT file FROM t_file WHERE id = ?", byte[].class, id));
        var answer = postJson("/v1/files/update-file", Map.of("uuid", id, "base64", Base64.getEncoder().encodeToString(updated)));
        // A successful update answers with the file's uuid as the bare body.
        assertEquals(id, answer.getBody());
        assertArrayEquals(updated, jdbc.queryForObject("SELECT file FROM t_file WHERE id = ?", byte[].class, id));
        // The assets link serves the new bytes at once.
        assertArrayEquals(updated, rest.getForObject("/v1/files/assets/" + id, byte[].class));
        // An unknown uuid answers 404, even with an empty base64.
        assertEquals(404, postJson("/v1/files/update-file", Map.of("uuid", UUID.randomUUID().toString(), "base64", "")).getStatusCode().value());
    }

    @Test
    void transactionsSignedByTheInsurerWaitForTheBill() {
        long tx = transaction("SIGNED_INSURANCE", "SIGNED_USER", "SIGNED_SURE");
        JsonNode pending = json(get("/v1/documentTransaction/listDocumentPendingBill").getBody()).path("data");
        // The pending-bill list must contain this transaction with the person's identification.
        assertEquals(person(tx).get("identification"), with(pending, "id", tx).get(0).path("identification").asText());
        JsonNode summary = json(postForm("/v1/documentTransaction/documentsFindById", form("documentTransactionId", String.valueOf(tx))).getBody()).path("data");
        assertEquals(person(tx).get("email"), summary.path("email").asText());
        assertEquals(30.0, summary.path("invoiceValue").asDouble());
        assertEquals(2.5, summary.path("primaValue").asDouble());
    }

    @Test
    void transactionsAreFoundByStatusDatesAndId() {
        long tx = transaction("BILLED", "SIGNED_USER", "SIGNED_SURE");
        String id = String.valueOf(tx);
        assertEquals(1, with(content("documentsHistory", form("size", "50")), "id", id).size());
        // A date window in 2000 cannot hold a transaction created by this run, so a match here
        // would mean the dates were ignored.
        assertEquals(0, with(content("documentsHistory", form("startDate", "2000-01-01", "endDate", "2000-12-31")), "id", id).size());
        assertEquals(1, with(content("findTransactions", form("size", "50")), "id", id).size());
        // An end date alone must also filter.
        assertEquals(0, with(content("findTransactions", form("endDate", "2000-12-31")), "id", id).size());
        assertEquals(1, with(json(postForm("/v1/documentTransaction/documentsByStatus", form("status", "BILLED")).getBody()).path("data"), "id", id).size());
        JsonNode documents = json(postForm("/v1/documentTransaction/transactionById", form("transactionId", id)).getBody()).path("data");
        // The two documents of the transaction, each with its typeDocument.
        assertEquals(2, documents.size());
        JsonNode certificate = with(documents, "typeDocument", "CERTIFICATE").get(0);
        assertEquals(fileId(tx, "CERTIFICATE"), certificate.path("fileDocumentId").asText());
        // The certificate is marked as needing a signature.
        assertTrue(certificate.path("requireSign").asBoolean());
    }

    @Test
    void placeholderEndpointsAnswerAsWritten() {
        assertEquals(200, get("/stamp-document/list").getStatusCode().value());
        // The notify endpoint answers a fixed text without reading the empty form.
        assertEquals("ENVIADO", postForm("/v1/notify-sign/notify-temp", form()).getBody());
    }
}
