/*
 * Exercises the channel and origin catalogue endpoints and the request audit against the running
 * gateway. Each test makes fresh random names with letters, posts forms to the catalogue
 * endpoints, and checks either the HTTP status, the status field of the JSON body or the listed
 * rows. It then reads tables through jdbc to confirm what was stored. The naming test ties the
 * catalogues to a biometric request by reading back the semicolon-separated codigo_interno_tws
 * column. The audit test sends a request with its own headers and polls until the matching audit
 * row appears.
 */
package com.evvifen.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/** Channels and origins, the cleaning and uniqueness of their names, and the request audit. */
class CatalogueTest extends GatewayTest {

    @Test
    void channelIsRegisteredUpdatedAndListed() {
        // A fresh random name per run keeps this test apart from rows that other tests leave in
        // the shared database.
        String canal = letters();
        assertEquals(200, postForm("/canal/registrarNuevoCanal", form("canal", canal)).getStatusCode().value());
        // The update is checked through the status field of the JSON body (201), while
        // registration is checked through the HTTP status.
        assertEquals(201, status(postForm("/canal/actualizarCanal", form("canal", canal, "activo", "false")).getBody()));
        // asBoolean(true) makes a missing activo field read as true, so this passes only when the
        // row explicitly reports false.
        assertFalse(find(postForm("/canal/findAllCanales", form()).getBody(), "canal", canal).path("activo").asBoolean(true));
        // The combo listing is searched as raw text for the quoted name, and the inactive channel
        // is still expected there, unlike an inactive origin.
        assertTrue(postForm("/canal/findAllCanales4combo", form()).getBody().contains('"' + canal + '"'));
    }

    @Test
    void originIsRegisteredUpdatedAndListedWhileActive() {
        String origen = letters();
        assertEquals(200, postForm("/origen/registrarNuevoOrigen", form("origen", origen)).getStatusCode().value());
        assertTrue(postForm("/origen/findAllOrigenes4combo", form()).getBody().contains('"' + origen + '"'));
        assertEquals(201, status(postForm("/origen/actualizarOrigen", form("origen", origen, "activo", "false")).getBody()));
        assertFalse(find(postForm("/origen/findAllOrigenes", form()).getBody(), "origen", origen).path("activo").asBoolean(true));
        // Once inactive, the origin drops out of the combo list, while the full list still shows
        // it with activo false.
        assertFalse(postForm("/origen/findAllOrigenes4combo", form()).getBody().contains('"' + origen + '"'));
    }

    @Test
    void namesAreCleanedAlikeEverywhereAndNeverDuplicated() {
        String canal = letters();
        String origen = letters();
        // The raw names are lowercase with spaces, and the origin also has a trailing semicolon.
        // The reassignments below hold the forms expected in storage: for example "mi canal
        // abcdefgh" becomes "MI_CANAL_ABCDEFGH" and "portal abcdefgh;" becomes "PORTAL_ABCDEFGH".
        String rawCanal = "mi canal " + canal.toLowerCase();
        String rawOrigen = "portal " + origen.toLowerCase() + ";";
        canal = "MI_CANAL_" + canal;
        origen = "PORTAL_" + origen;
        assertEquals(200, postForm("/canal/registrarNuevoCanal", form("canal", rawCanal)).getStatusCode().value());
        // The upper-cased raw name is refused with 400, so it must clean to the same stored name
        // as the first registration.
        assertEquals(400, postForm("/canal/registrarNuevoCanal", form("canal", rawCanal.toUpperCase())).getStatusCode().value());
        // The update accepts the raw form too and answers HTTP 200.
        assertEquals(200, postForm("/canal/actualizarCanal", form("canal", rawCanal, "activo", "true")).getStatusCode().value());
        assertEquals(200, postForm("/origen/registrarNuevoOrigen", form("origen", rawOrigen)).getStatusCode().value());
        // A request names them the same way, and uses the rows already there.
        String codigo = askBiometric(identification(), rawCanal, rawOrigen);
        // Positions 2 and 3 of the semicolon split hold origin and channel, matching the
        // identification;A1;origin;channel prefix checked in ProviderRequestTest.
        String[] codigoInternoTws = jdbc.queryForObject("SELECT codigo_interno_tws FROM t_solicitud WHERE codigo_transaccion = ?",
                String.class, codigo).split(";");
        assertEquals(origen, codigoInternoTws[2]);
        assertEquals(canal, codigoInternoTws[3]);
        // Exactly one row each shows that the biometric request reused the registered rows instead
        // of inserting cleaned duplicates.
        assertEquals(1, count("SELECT count(*) FROM t_canal WHERE canal = ?", canal));
        assertEquals(1, count("SELECT count(*) FROM t_origen WHERE origen = ?", origen));
    }

    @Test
    void everyRequestIsAudited() throws Exception {
        // The random UUID lets LIKE find this request's audit row among all others, and the
        // trailing "Mobile" is expected to be recorded as type_device.
        String agent = "evvifen-test/" + UUID.randomUUID() + " Mobile";
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(bearer());
        headers.set(HttpHeaders.USER_AGENT, agent);
        headers.set("X-Forwarded-For", "cliente-elegido");
        // The headers are built by hand so the agent and the forwarded header go out; the response
        // itself is not checked, because the audit row must show status 200.
        rest.exchange("/canal/findAllCanales4combo", HttpMethod.POST, new HttpEntity<>(headers), String.class);
        // Polled with await, since the audit row may appear after the response has returned.
        await(() -> count("SELECT count(*) FROM t_request_info WHERE origin_navigator LIKE ? AND method = 'POST' "
                + "AND uri = '/canal/findAllCanales4combo' AND status = 200 AND type_device = 'Mobile'", "%" + agent + "%") == 1);
        // The peer's address is kept, not the one a client writes in a forwarded header.
        assertEquals(0, count("SELECT count(*) FROM t_request_info WHERE origin_navigator LIKE ? AND remote_address = 'cliente-elegido'", "%" + agent + "%"));
    }

    /**
     * Reads the status field of a JSON body; asInt gives 0 when the field is missing.
     */
    private static int status(String body) {
        return json(body).path("status").asInt();
    }

    /**
     * Returns the first row of the data array whose field text equals value, and fails the test
     * when none matches, including when data is absent and the loop has nothing to visit.
     */
    private static JsonNode find(String body, String field, String value) {
        for (JsonNode row : json(body).path("data")) {
            if (value.equals(row.path(field).asText())) {
                return row;
            }
        }
        throw new AssertionError(value + " not listed");
    }
}
