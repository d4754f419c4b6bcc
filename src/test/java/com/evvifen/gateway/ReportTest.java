/*
 * Creates data through a biometric request or provider-shaped callbacks, then reads it back
 * through the report and document endpoints. Each test uses random codes or channels, so filters
 * and lookups match only its own rows.
 */
package com.evvifen.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

/** The reports: route of processes, the biometric PDF report, and the signed documents listed and served by code. */
class ReportTest extends GatewayTest {

    @Test
    void routeOfProcessesIsPagedAndFilteredByChannel() {
        String canal = letters();
        // The fresh channel makes the filter match exactly one request.
        String codigo = askBiometric(identification(), canal, "WEB");
        // The date window runs from yesterday to tomorrow, so the request just made falls inside
        // it whatever the time of day.
        JsonNode page = json(postForm("/reports/getRouteOfProcessByDate", form("start", LocalDate.now().minusDays(1).toString(),
                "end", LocalDate.now().plusDays(1).toString(), "page", "0", "size", "5", "channel", canal)).getBody()).path("data");
        assertEquals(1, page.path("totalElements").asInt());
        assertEquals(codigo, page.path("content").get(0).path("biometricCode").asText());
        assertEquals(canal, page.path("content").get(0).path("channel").asText());
    }

    @Test
    void biometricReportIsAPdfWithTheDecryptedValues() throws Exception {
        String codigo = UUID.randomUUID().toString();
        String id = identification();
        callback("/callback/biometria", biometricResult(codigo, "PROCESADO", id, "ANA LOPEZ VERA"));
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(bearer());
        // Sent through exchange with explicit bearer headers so the body can be read as raw bytes.
        var response = rest.exchange("/reports/biometria?codigo=" + codigo, HttpMethod.POST, new HttpEntity<>(headers), byte[].class);
        assertEquals(MediaType.APPLICATION_PDF, response.getHeaders().getContentType());
        String text = text(response.getBody());
        // The values come from the callback sent above, including the similarities 91.5 and 92.75,
        // and each must appear as readable text in the PDF.
        for (String value : new String[]{codigo, id, "ANA LOPEZ VERA", "QUITO", "V1234V5678", "91.5", "92.75"}) {
            assertTrue(text.contains(value), value + " missing in " + text);
        }
        // An unknown code is answered with HTTP status 404.
        assertEquals(404, postForm("/reports/biometria", form("codigo", UUID.randomUUID().toString())).getStatusCode().value());
    }

    @Test
    void signedDocumentsAreListedAndServedByCode() throws Exception {
        String codigo = UUID.randomUUID().toString();
        String documento = UUID.randomUUID().toString();
        String archivo = pdf(1);
        callback("/callback/firma", Map.of("status", 200, "codigo", codigo,
                "data", Map.of("tipo", "DOCUMENTO", "nombre", "contrato.pdf", "codigo_documento", documento, "archivo", archivo)));
        JsonNode list = json(postForm("/documents/getListDocumentsByCode/" + codigo, form()).getBody()).path("data");
        assertEquals(1, list.size());
        assertEquals(documento, list.get(0).path("documentCode").asText());
        assertEquals("contrato.pdf", list.get(0).path("documentName").asText());
        assertEquals(archivo, json(postForm("/documents/getPdfByCode/" + documento, form()).getBody()).path("data").asText());
        // An unknown document code gives 404 in the body's status field, not as the HTTP status.
        assertEquals(404, json(postForm("/documents/getPdfByCode/" + codigo, form()).getBody()).path("status").asInt());
    }
}
