/*
 * Posts a notification to a webhook whose URL comes from the api.botpress.webhook property.
 * sendWebhookMessage reads the URL and builds a JSON request through buildWebhookMessage, which
 * copies the notification's fields into a conversation id plus nested content. It sends the
 * request with a new RestTemplate and reduces the outcome to an Optional.
 */
package com.evvifen.logic.client;

import com.evvifen.logic.dto.NotificationBotpressDTO;
import com.evvifen.logic.dto.WebhookMessageDTO;

import java.util.Objects;
import java.util.Optional;

import org.springframework.core.env.Environment;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * The type Botpress api client.
 */
@Component
public class BotpressApiClient {

    private final Environment env;

    /**
     * Sends a notification to the Botpress webhook.
     *
     * @param notify the notify
     * @return "OK" when the webhook answers 200, empty otherwise
     */
    public Optional<String> sendWebhookMessage(NotificationBotpressDTO notify) {
        // The URL is checked before the try block, so a missing property throws
        // NullPointerException to the caller instead of yielding an empty Optional.
        String apiBotpressWebhook = Objects.requireNonNull(env.getProperty("api.botpress.webhook"), "La URL de la API de Botpress no puede ser nula");
        try {
            RestTemplate restTemplate = new RestTemplate();
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            WebhookMessageDTO body = buildWebhookMessage(notify);
            HttpEntity<WebhookMessageDTO> requestEntity = new HttpEntity<>(body, headers);
            ResponseEntity<String> response = restTemplate.exchange(apiBotpressWebhook, HttpMethod.POST, requestEntity, String.class);
            // Only status 200 counts; a 201 or 204 falls through to empty. Error statuses raise a
            // RestClientException subclass from the default error handler, and the catch also
            // turns those into empty.
            if (response.getStatusCode() == HttpStatus.OK) {
                return Optional.of("OK");
            }
        } catch (RestClientException e) {
            e.printStackTrace();
        }
        return Optional.empty();
    }

    private WebhookMessageDTO buildWebhookMessage(NotificationBotpressDTO notify) {
        // Message, type, uuid, document transaction id and status go into the nested content,
        // while the conversation id sits on the outer body.
        WebhookMessageDTO.WebhookContent content = new WebhookMessageDTO.WebhookContent();
        content.setMessage(notify.getMessage());
        content.setType(notify.getTypeNotify());
        content.setUuid(notify.getUuid());
        content.setIdDocumentTransaction(notify.getIdDocumentTransaction());
        content.setDocumentStatus(notify.getDocumentStatus());
        WebhookMessageDTO body = new WebhookMessageDTO();
        body.setConversationId(notify.getConversationId());
        body.setContent(content);
        return body;
    }

    public BotpressApiClient(final Environment env) {
        this.env = env;
    }
}
