/*
 * Checks sign-in from end to end. A Basic-authenticated token request must answer 200, and the
 * issued token's jti must be stored exactly once in t_auth.
 */
package com.evvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Sign-in. */
class AuthTest extends IntegrationTest {

    @Test
    void tokenIsAnsweredAndStoredUnderItsJti() {
        var response = signIn(USER, PASSWORD, PIN);
        assertEquals(200, response.getStatusCode().value());
        String token = json(response.getBody()).path("data").path("tkn_token").asText();
        // Decodes the token's middle dot-separated segment with the URL-safe decoder and reads its
        // jti field.
        String jti = json(new String(java.util.Base64.getUrlDecoder().decode(token.split("\\.")[1]))).path("jti").asText();
        assertEquals(1, jdbc.queryForObject("SELECT count(*) FROM t_auth WHERE jti = ?", Integer.class, jti));
    }
}
