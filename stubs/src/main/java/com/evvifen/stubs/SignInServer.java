/*
 * Stand-in for the sign-in server (Keycloak) that KeycloakServiceAPIImpl calls and whose JWK set
 * the resource server checks tokens against: a password-grant token endpoint issuing RS256 JWTs
 * signed with a key pair made at start, and the JWK set of that key.
 */
package com.evvifen.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

final class SignInServer {

    private static final long EXPIRES_IN = 3600;

    private final Properties users;
    private final KeyPair keyPair;
    private final String kid = UUID.randomUUID().toString();

    SignInServer(Properties users) {
        this.users = users;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            // A new key pair is made at each start, so tokens from an earlier run no longer verify
            // against certs, whereas Keycloak keeps a realm's keys across restarts.
            this.keyPair = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void register(HttpServer server) {
        Http.route(server, "POST", "/auth/token", this::token);
        Http.route(server, "GET", "/auth/certs", this::certs);
    }

    /** Password grant: form fields username, password, client_id, grant_type=password. */
    private void token(HttpExchange exchange) throws Exception {
        Map<String, String> form = Http.params(exchange, Http.body(exchange));
        // Only the password grant is served here, while Keycloak also offers client_credentials,
        // refresh_token and authorization_code.
        if (!"password".equals(form.get("grant_type"))) {
            Http.json(exchange, 400, error("unsupported_grant_type", "Unsupported grant_type"));
            return;
        }
        // Any non-blank client_id is accepted and no client secret is checked, unlike Keycloak,
        // which refuses a client it does not know.
        if (Http.blank(form.get("client_id"))) {
            Http.json(exchange, 400, error("invalid_request", "Missing parameter: client_id"));
            return;
        }
        String username = form.get("username");
        String password = users.getProperty("auth." + username);
        if (Http.blank(username) || password == null || !password.equals(form.get("password"))) {
            Http.log("sign-in refused for " + username);
            Http.json(exchange, 401, error("invalid_grant", "Invalid user credentials"));
            return;
        }
        long now = Instant.now().getEpochSecond();
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("exp", now + EXPIRES_IN);
        claims.put("iat", now);
        claims.put("jti", UUID.randomUUID().toString());
        claims.put("iss", Http.base(exchange) + "/auth");
        claims.put("sub", UUID.nameUUIDFromBytes(("auth:" + username).getBytes(StandardCharsets.UTF_8)).toString());
        claims.put("typ", "Bearer");
        claims.put("azp", form.get("client_id"));
        claims.put("preferred_username", username);

        // The answer carries no refresh_token, unlike Keycloak's password grant.
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", sign(claims));
        answer.put("expires_in", EXPIRES_IN);
        answer.put("token_type", "Bearer");
        Http.log("sign-in token for " + username + " (jti " + claims.get("jti") + ")");
        Http.json(exchange, 200, answer);
    }

    private void certs(HttpExchange exchange) throws Exception {
        RSAPublicKey key = (RSAPublicKey) keyPair.getPublic();
        Map<String, Object> jwk = new LinkedHashMap<>();
        jwk.put("kty", "RSA");
        jwk.put("kid", kid);
        jwk.put("use", "sig");
        jwk.put("alg", "RS256");
        jwk.put("n", b64(unsigned(key.getModulus())));
        jwk.put("e", b64(unsigned(key.getPublicExponent())));
        Http.json(exchange, 200, Map.of("keys", List.of(jwk)));
    }

    private String sign(Map<String, Object> claims) throws Exception {
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("alg", "RS256");
        header.put("typ", "JWT");
        header.put("kid", kid);
        String signingInput = b64(Http.JSON.writeValueAsBytes(header)) + "." + b64(Http.JSON.writeValueAsBytes(claims));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keyPair.getPrivate());
        signature.update(signingInput.getBytes(StandardCharsets.US_ASCII));
        return signingInput + "." + b64(signature.sign());
    }

    private static Map<String, Object> error(String error, String description) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", error);
        body.put("error_description", description);
        return body;
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes.length > 1 && bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
