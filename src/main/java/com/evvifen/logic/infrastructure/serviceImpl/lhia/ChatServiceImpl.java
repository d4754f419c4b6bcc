/*
 * Spring service that wraps a question and an identifier in a ClienteConsumo body, posts it as
 * JSON to the URL in lhia.url with the injected RestTemplate, and hands the reply body back to the
 * caller unchanged.
 */
package com.evvifen.logic.infrastructure.serviceImpl.lhia;

import com.evvifen.logic.data.ClienteConsumo;
import com.evvifen.logic.infrastructure.service.lhia.ChatService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Asks the chat service at lhia.url and returns its answer text as received.
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class ChatServiceImpl implements ChatService {

    private final RestTemplate restTemplate;
    private final Environment env;

    @Override
    public String pregunta(String question, String identificador) {
        String url = env.getProperty("lhia.url");
        ClienteConsumo body = new ClienteConsumo();
        body.setQuestion(question);
        body.setIdentificador(identificador);

        HttpHeaders headers = new HttpHeaders();
        // The JSON content type makes RestTemplate serialize the body object as JSON.
        headers.setContentType(MediaType.APPLICATION_JSON);
        log.info("Calling chat {}", url);
        // The reply body is converted to a String; an empty body returns null.
        return restTemplate.postForObject(url, new HttpEntity<>(body, headers), String.class);
    }
}
