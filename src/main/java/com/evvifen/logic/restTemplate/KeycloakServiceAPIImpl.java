/*
 * Gets a Keycloak token by posting a username and password as a form with the password grant,
 * reading the endpoint URL and the client id from Spring properties. The injected RestTemplate
 * makes the call and maps the reply body to the token type. Any exception is logged and turned
 * into a null result, so callers must check for null.
 */
package com.evvifen.logic.restTemplate;

import com.evvifen.logic.data.KeycloakResponseToken;
import com.evvifen.logic.restTemplate.service.KeycloakServiceAPI;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@RequiredArgsConstructor
@Service
public class KeycloakServiceAPIImpl implements KeycloakServiceAPI {

    private static final Logger log = LoggerFactory.getLogger(KeycloakServiceAPIImpl.class);
    private final RestTemplate restTemplate;
    private final Environment env;

    @Override
    public KeycloakResponseToken getTokenKeycloak(String username, String password, String pin) {
        try {
            log.info("Calling keycloak token");
            String urlAuthKeycloak = env.getProperty("auth.keycloak.url");
            String clientId = env.getProperty("auth.keycloak.pin");
            HttpHeaders headers = new HttpHeaders();
            // The params map is sent as form fields, so the content type must be form-urlencoded
            // for the token endpoint to read them.
            headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("username", username);
            params.add("password", password);
            params.add("client_id", clientId);
            params.add("grant_type", "password");

            HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<>(params, headers);
            ResponseEntity<KeycloakResponseToken> response = restTemplate.exchange(urlAuthKeycloak, HttpMethod.POST, requestEntity, KeycloakResponseToken.class);
            // With the default error handler a 4xx or 5xx reply throws, so only successful replies
            // get here.
            return response.getBody();
        } catch (Exception e) {
            log.error("Error EX: ", e);
            return null;
        }
    }
}
