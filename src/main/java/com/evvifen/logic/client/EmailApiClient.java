/*
 * Sends email through an external mail API secured by bearer tokens. sendEmail first calls
 * getTokenAdminEmail, which posts form-encoded credentials read from properties to the token
 * endpoint and returns the access_token from the KeyEmail reply. sendEmail then posts the request
 * as JSON with that token to the mail endpoint and reports whether the reply was 200. Both calls
 * go through the injected RestTemplate and read their URLs from the Environment.
 */
package com.evvifen.logic.client;

import com.evvifen.logic.model.KeyEmail;
import com.evvifen.logic.request.EmailRequest;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * The type Email api client.
 */
@Component
public class EmailApiClient {


    private final Environment env;

    @Autowired
    RestTemplate restTemplate;

    /**
     * Gets the access token of the mail service.
     *
     * @return the access token
     */
    public String getTokenAdminEmail() throws Exception {

        // Only the token URL is required; the four credential properties may come back null and
        // are then added to the form as they are.
        String adminEmailToken = Objects.requireNonNull(env.getProperty("endpoint.admin.email_token"), "La URL de la API de correo no puede ser nula");
        String adminEmailPassword = env.getProperty("property.server.email_password");
        String adminEmailUsername = env.getProperty("property.server.email_username");
        String adminEmailClientId = env.getProperty("property.server.email_client_id");
        String adminEmailGrantType = env.getProperty("property.server.email_grant_type");

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        MultiValueMap<String, String> map= new LinkedMultiValueMap<>();
        map.add("client_id", adminEmailClientId);
        map.add("username", adminEmailUsername);
        map.add("grant_type", adminEmailGrantType);
        map.add("password", adminEmailPassword);

        HttpEntity<MultiValueMap<String, String>> entity = new HttpEntity<>(map, headers);
        ResponseEntity<KeyEmail> answer = restTemplate.exchange(adminEmailToken, HttpMethod.POST, entity, KeyEmail.class);
        // A reply without a body fails here with NullPointerException rather than returning a null
        // token.
        KeyEmail responseBody = Objects.requireNonNull(answer.getBody(), "El cuerpo de la respuesta es nulo");
        return responseBody.getAccess_token();

    }

    public boolean sendEmail(EmailRequest emailRequest) throws Exception {
        String adminEmailApi = Objects.requireNonNull(env.getProperty("endpoint.admin.email_api_base"), "La URL de la API de correo no puede ser nula");
        // A new token is fetched on every send, so each email costs two HTTP calls, and any token
        // failure aborts the send by exception.
        String tokenAdminEmail = getTokenAdminEmail();
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setBearerAuth(tokenAdminEmail);

        ObjectMapper objectMapper = new ObjectMapper();
        // The request is serialized to a JSON string first, so the body is sent as that text under
        // the JSON content type set above.
        String jsonEmailModel = objectMapper.writeValueAsString(emailRequest);
        HttpEntity<String> request = new HttpEntity<>(jsonEmailModel, headers);
        ResponseEntity<EmailRequest> response = restTemplate.postForEntity(adminEmailApi, request, EmailRequest.class);

        // Only exactly 200 returns true; any other status the RestTemplate returns without
        // throwing gives false.
        if (response.getStatusCode() == HttpStatus.OK){
            return true;
        }

        return false;

    }

    public EmailApiClient(final Environment env, final RestTemplate restTemplate) {
        this.env = env;
        this.restTemplate = restTemplate;
    }
}
