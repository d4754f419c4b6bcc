/*
 * Posts a stamp request as JSON to a fixed signing endpoint and reports success as a boolean.
 */
package com.evvifen.logic.client;

import com.evvifen.logic.request.StampRequest;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * The type Sign api client.
 */
@Component
public class SignApiClient {

    /**
     * Set only by field injection, since the class declares no constructor taking it.
     */
    @Autowired
    RestTemplate restTemplate;

    /**
     * Sends a document to the signing service to be stamped.
     *
     * @param stampRequest the stamp request
     * @return true when the service answers 200
     */
    public boolean signDocumentJustStamp(StampRequest stampRequest) throws Exception {

        // The endpoint is a literal here rather than an Environment property, unlike the other
        // clients.
        String adminSignApi = "https://sign-service.example/api/sign/just-stamp";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);

        ObjectMapper objectMapper = new ObjectMapper();
        // Serialized to a string first, so the body is that exact JSON text sent under the JSON
        // content type.
        String jsonStampRequest = objectMapper.writeValueAsString(stampRequest);
        HttpEntity<String> request = new HttpEntity<>(jsonStampRequest, headers);
        ResponseEntity<StampRequest> response = restTemplate.postForEntity(adminSignApi, request, StampRequest.class);
        System.out.println(response.getStatusCode());
        // Only status 200 returns true; other statuses that reach this point give false, and
        // exceptions from serialization or the call propagate to the caller.
        if (response.getStatusCode() == HttpStatus.OK){
            return true;
        }

        return false;

    }


}
