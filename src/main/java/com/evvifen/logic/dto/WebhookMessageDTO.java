package com.evvifen.logic.dto;

import com.evvifen.logic.entity.insurance.TDocumentTransaction;

import lombok.Data;

/**
 * Body posted to the Botpress webhook: the conversation and the notice itself.
 */
@Data
public class WebhookMessageDTO {
    private String conversationId;
    private WebhookContent content;

    @Data
    public static class WebhookContent {
        private String message;
        private String type;
        private String uuid;
        private Long idDocumentTransaction;
        private TDocumentTransaction.DocumentStatus documentStatus;
    }
}
