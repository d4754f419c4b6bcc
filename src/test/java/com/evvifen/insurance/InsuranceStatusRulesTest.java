/*
 * Checks the rules that move detail and transaction statuses when the provider posts signed
 * documents. Each test inserts its own biometric code for a fresh two-document transaction and
 * posts callbacks through callback, which goes to /callback/biometria-firma and expects HTTP 200,
 * or straight to callbackDocuments when the answer code matters. The first test walks in order
 * through ignored, unreadable, partial, completing and repeated callbacks, each relying on the
 * state the previous one left. The second sends the last two documents at the same moment and
 * checks the transaction still completes.
 */
package com.evvifen.insurance;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The status moves of the insurance flow: which callbacks sign a document and when the transaction moves on. */
class InsuranceStatusRulesTest extends InsuranceSupport {

    @Test
    void transactionIsSignedByTheCustomerOnlyWhenAllItsDocumentsAre() throws Exception {
        // Prima 2 gives the same two documents, AUTHORIZATION and CERTIFICATE, which the callbacks
        // below name.
        long tx = preSign("MOBILE", 2).path("documentTransaction").asLong();
        String email = (String) person(tx).get("email");
        String code = UUID.randomUUID().toString();
        // The code row is inserted by hand, linking callbacks to the transaction without starting
        // the provider flow.
        jdbc.update("INSERT INTO t_biometric_transaction (code_biometric, document_transaction_id) VALUES (?, ?)", code, tx);
        byte[] signed = ("%PDF-1.4 signed " + code).getBytes();

        // an unknown code, another tipo, a failed status: nothing changes
        callback(200, UUID.randomUUID().toString(), "DOCUMENTO", "AUTHORIZATION", signed);
        callback(200, code, "FIRMADO", "AUTHORIZATION", signed);
        callback(500, code, "DOCUMENTO", "AUTHORIZATION", signed);
        assertEquals("STAMPED", detailStatus(tx, "AUTHORIZATION"));
        // a document that cannot be stored is not answered as received
        Map<String, Object> unreadable = Map.of("status", 200, "codigo", code, "data", Map.of("tipo", "DOCUMENTO", "nombre", "AUTHORIZATION", "archivo", "no es base64"));
        assertEquals(500, postJson("/v1/biometricDocument/callbackDocuments", unreadable).getStatusCode().value());
        assertEquals("STAMPED", detailStatus(tx, "AUTHORIZATION"));

        // one of two documents signed: it is stored, the transaction waits
        callback(200, code, "DOCUMENTO", "AUTHORIZATION", signed);
        assertEquals("SIGNED_USER", detailStatus(tx, "AUTHORIZATION"));
        assertEquals("STAMPED", detailStatus(tx, "CERTIFICATE"));
        // The transaction stays PENDING while one detail is still STAMPED.
        assertEquals("PENDING", status(tx));
        Map<String, Object> file = jdbc.queryForMap("SELECT f.file, f.file_status FROM t_file_document f JOIN t_document_transaction_detail d "
                + "ON d.file_document_id = f.id WHERE d.document_transaction_id = ? AND d.document_name = 'AUTHORIZATION'", tx);
        // The stored file must hold exactly the decoded bytes, and be ACTIVE.
        assertArrayEquals(signed, (byte[]) file.get("file"));
        assertEquals("ACTIVE", file.get("file_status"));
        // No mail is sent until every document is signed.
        assertTrue(mailsTo(email).isEmpty());

        // the last one, through callbackDocuments, completes it; a MOBILE transaction gets a mail but no WhatsApp
        var answer = postJson("/v1/biometricDocument/callbackDocuments", body(200, code, "DOCUMENTO", "CERTIFICATE", signed));
        assertEquals(200, answer.getStatusCode().value());
        assertEquals("SIGNED_USER", detailStatus(tx, "CERTIFICATE"));
        assertEquals("SIGNED_USER", status(tx));
        assertEquals(1, mailsTo(email).size());
        assertTrue(botpressAbout(tx).isEmpty());

        // once SIGNED_USER, a repeated callback no longer replaces a document
        callback(200, code, "DOCUMENTO", "AUTHORIZATION", "%PDF-1.4 other".getBytes());
        // The stored bytes are still the first signed ones, not the replacement just posted.
        assertArrayEquals(signed, jdbc.queryForObject("SELECT f.file FROM t_file_document f JOIN t_document_transaction_detail d "
                + "ON d.file_document_id = f.id WHERE d.document_transaction_id = ? AND d.document_name = 'AUTHORIZATION'", byte[].class, tx));

        // billing answers 400 for a transaction that does not exist
        assertEquals(400, postForm("/v1/documentTransaction/documentsUpdateBill", form("documentTransactionId", "-" + tx)).getStatusCode().value());
    }

    @Test
    void theLastTwoDocumentsSignedAtOnceCompleteTheTransaction() throws Exception {
        // Two threads, one per document, so both callbacks can run at once.
        ExecutorService provider = Executors.newFixedThreadPool(2);
        try {
            // Three rounds, each with a fresh transaction and code; any round that ends short of
            // SIGNED_USER fails the test.
            for (int i = 0; i < 3; i++) {
                long tx = preSign("MOBILE", 2).path("documentTransaction").asLong();
                String code = UUID.randomUUID().toString();
                jdbc.update("INSERT INTO t_biometric_transaction (code_biometric, document_transaction_id) VALUES (?, ?)", code, tx);
                // Both tasks wait on this latch until countDown, so their posts leave as close
                // together as possible.
                CountDownLatch start = new CountDownLatch(1);
                List<Future<?>> sent = new ArrayList<>();
                for (String name : List.of("AUTHORIZATION", "CERTIFICATE")) {
                    sent.add(provider.submit(() -> {
                        start.await();
                        callback(200, code, "DOCUMENTO", name, ("%PDF-1.4 signed " + name).getBytes());
                        return null;
                    }));
                }
                start.countDown();
                for (Future<?> callback : sent) {
                    // get rethrows any assertion failure from inside a task as an
                    // ExecutionException, failing the test; the 30-second bound keeps a stuck post
                    // from hanging it.
                    callback.get(30, TimeUnit.SECONDS);
                }
                // When each callback arrives the other document may still be STAMPED, yet the
                // transaction must end SIGNED_USER.
                assertEquals("SIGNED_USER", status(tx));
            }
        } finally {
            // shutdownNow interrupts any task still waiting, so a failed round leaves no thread
            // blocked on its latch.
            provider.shutdownNow();
        }
    }

    private void callback(int status, String code, String tipo, String name, byte[] file) {
        var answer = rest.postForEntity("/callback/biometria-firma", body(status, code, tipo, name, file), String.class);
        // Every callback must be answered 200, whether it changes anything or not.
        assertEquals(200, answer.getStatusCode().value());
    }

    /** A signed-document callback as the provider sends it. */
    private static Map<String, Object> body(int status, String code, String tipo, String name, byte[] file) {
        // Map.of rejects null values, so every argument must be non-null; the file bytes are
        // Base64-encoded into archivo and codigo_documento is a fresh random value on each call.
        return Map.of("status", status, "codigo", code, "data", Map.of("tipo", tipo, "nombre", name,
                "codigo_documento", UUID.randomUUID().toString(), "archivo", Base64.getEncoder().encodeToString(file)));
    }
}
