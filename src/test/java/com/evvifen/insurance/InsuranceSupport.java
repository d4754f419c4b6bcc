/*
 * Gives the insurance tests a way to create a fresh pre-signed transaction and to read back what
 * it led to: statuses and the insured person from the database, and mails and chat messages
 * written as files under OUTBOX. preSign builds a new identification and an eight-character tag on
 * each call, so every call gets its own last name, email, debit form and conversation id. The
 * outbox readers list their folder sorted by path, which fixes the order that tests index into.
 */
package com.evvifen.insurance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evvifen.IntegrationTest;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

/** The insurance tests' own helpers: a new pre-signed transaction and the outbox messages about it. */
abstract class InsuranceSupport extends IntegrationTest {

    /** A new transaction through preSignDocumentAuthorization for a new person; the answer's data. */
    protected JsonNode preSign(String notifyType, long primaId) {
        String id = identification();
        // Eight characters of a random UUID make the tag for the last name, email, debit form and
        // conversation id.
        String tag = UUID.randomUUID().toString().substring(0, 8);
        Map<String, Object> person = Map.of("identification", id, "firstName", "Ana", "middleName", "Lucia",
                "lastName", "Paz" + tag, "secondLastName", "Mora", "email", "ana." + tag + "@test.local",
                "phone", "0991234567", "address", "Av. Amazonas 100", "city", "Quito");
        // notifyType decides how the customer is notified; primaId picks the prima, and with it
        // the documents.
        var response = postJson("/v1/signDocument/preSignDocumentAuthorization", Map.of("insuredPerson", person,
                "primaId", primaId, "numberDebitForm", "DF-" + tag, "notifyType", notifyType,
                "conversationId", "conv-" + tag, "uuid", UUID.randomUUID().toString()));
        // A failed pre-sign stops the test with the response body as the message.
        assertEquals(200, response.getStatusCode().value(), response.getBody());
        // Only the data part of the answer is returned.
        return json(response.getBody()).path("data");
    }

    protected String status(long transactionId) {
        return jdbc.queryForObject("SELECT document_status FROM t_document_transaction WHERE id = ?", String.class, transactionId);
    }

    protected String detailStatus(long transactionId, String name) {
        return jdbc.queryForObject("SELECT document_sign_status FROM t_document_transaction_detail WHERE document_transaction_id = ? AND document_name = ?",
                String.class, transactionId, name);
    }

    /** The insured person of the transaction, as stored. */
    protected Map<String, Object> person(long transactionId) {
        // The person is reached through the financial account that the transaction points to.
        return jdbc.queryForMap("SELECT p.* FROM t_insured_person p JOIN t_financial_account fa ON fa.insured_person_id = p.id "
                + "JOIN t_document_transaction t ON t.financial_account_id = fa.id WHERE t.id = ?", transactionId);
    }

    /** The folders of the mails kept by the email stand-in that went to this address. */
    protected static List<Path> mailsTo(String address) {
        // Each mail is a folder holding mail.json; it matches when the JSON text of destinatarios
        // contains the address, so this is a substring match.
        return files("mail").map(folder -> folder.resolve("mail.json"))
                .filter(mail -> read(mail).path("destinatarios").toString().contains(address))
                .map(Path::getParent).toList();
    }

    /** The Botpress messages kept by the stand-in about this transaction. */
    protected static List<JsonNode> botpressAbout(long transactionId) {
        // A message with no idDocumentTransaction reads as 0 and matches no transaction created
        // here.
        return files("botpress").map(InsuranceSupport::read)
                .filter(message -> message.path("content").path("idDocumentTransaction").asLong() == transactionId).toList();
    }

    private static Stream<Path> files(String kind) {
        Path folder = OUTBOX.resolve(kind);
        try {
            // A missing folder gives an empty stream, so before anything is sent the lists are
            // empty instead of failing; the listing is collected first and sorted by path.
            return Files.isDirectory(folder) ? Files.list(folder).sorted().toList().stream() : Stream.empty();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected static JsonNode read(Path file) {
        try {
            return json(Files.readString(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
