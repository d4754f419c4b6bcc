/*
 * Checks the token endpoints. Refresh returns the token stored in t_auth under the jti of the
 * caller's bearer, and sign-in refuses missing, foreign, wrong-password and wrong-PIN attempts
 * without adding t_auth rows.
 */
package com.evvifen.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

/** Token refresh and the sign-in checks of AuthServiceImpl. */
class SignInTest extends GatewayTest {

    @Test
    void refreshAnswersTheProviderTokenStoredUnderTheCallersJti() {
        // The jti is read from the bearer's payload, the second dot-separated part of the JWT,
        // decoded as URL-safe Base64.
        String jti = json(new String(Base64.getUrlDecoder().decode(bearer().split("\\.")[1]))).path("jti").asText();
        String stored = jdbc.queryForObject("SELECT token FROM t_auth WHERE jti = ?", String.class, jti);
        assertEquals(stored, postForm("/v1/refresh", form()).getBody());
    }

    @Test
    void signInIsRefusedWithoutCredentialsOutsideTheEnvironmentOrWhenAServerRefuses() {
        int stored = count("SELECT count(*) FROM t_auth");
        // No credentials are sent at all, only the pin query parameter.
        assertRefused(rest.postForEntity("/v1/token?pin=" + PIN, null, String.class), 401, "No autorizado");
        assertRefused(signIn(USER, PASSWORD, ""), 401, "No autorizado");
        // A different user is refused with 400 rather than 401.
        assertRefused(signIn("OTRO-USUARIO", PASSWORD, PIN), 400, "El usuario no corresponde al ambiente de pruebas");
        assertRefused(signIn(USER, "otra-clave", PIN), 401, "No autorizado");
        assertRefused(signIn(USER, PASSWORD, "9999"), 401, "No autorizado");
        // Equal counts before and after show that no refused attempt stored a token.
        assertEquals(stored, count("SELECT count(*) FROM t_auth"));
    }

    private static void assertRefused(ResponseEntity<String> response, int status, String message) {
        assertEquals(status, response.getStatusCode().value());
        assertEquals(message, json(response.getBody()).path("messages").asText());
    }
}
