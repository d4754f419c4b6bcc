/*
 * Checks the chat endpoint. A question listing a whole insurance request comes back with respuesta
 * OK and the fields parsed under content, while a partial one leaves content null and carries
 * plain text in respuesta. The ask helper posts each question with a fixed identificador and
 * parses the JSON reply.
 */
package com.evvifen.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** The chat's answer, parsed when it is a whole insurance request. */
class ChatTest extends GatewayTest {

    @Test
    void insuranceRequestInTheAnswerComesBackParsedOtherAnswersAsText() {
        // Every field of the insurance request is given; cedula and prima are expected back as
        // text, so the leading digits and the 12.50 scale survive, while idPrima is expected as a
        // number.
        JsonNode parsed = ask("idSeguro: 2, seguro: VIDA, cedula: 1712345678, primerNombre: Ana, segundoNombre: Maria, "
                + "primerApellido: Lopez, segundoApellido: Vera, correo: ana@example.com, prima: 12.50, idPrima: 3");
        assertEquals("OK", parsed.path("respuesta").asText());
        assertEquals("1712345678", parsed.path("content").path("cedula").asText());
        assertEquals("12.50", parsed.path("content").path("prima").asText());
        assertEquals(3, parsed.path("content").path("idPrima").asInt());
        // With only seguro given, content is JSON null and the respuesta text is expected to
        // mention idSeguro.
        JsonNode text = ask("seguro: VIDA");
        assertTrue(text.path("content").isNull());
        assertTrue(text.path("respuesta").asText().contains("idSeguro"), text.toString());
    }

    private JsonNode ask(String question) {
        // Map.of builds the JSON body, and identificador is fixed at t1 for both questions.
        return json(postJson("/lhia/pregunta", Map.of("question", question, "identificador", "t1")).getBody());
    }
}
