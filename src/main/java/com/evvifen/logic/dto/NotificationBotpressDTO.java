/*
 * Input for a Botpress notice. Its fields match WebhookMessageDTO: conversationId at the top
 * level, and the rest inside content, where typeNotify corresponds to type.
 */
package com.evvifen.logic.dto;

import com.evvifen.logic.entity.insurance.TDocumentTransaction;

import lombok.Data;

/**
 * What the Botpress webhook message is built from.
 */
@Data
public class NotificationBotpressDTO {
    private String conversationId;
    private Long idDocumentTransaction;
    private String uuid;
    private String message;
    private String typeNotify;
    private TDocumentTransaction.DocumentStatus documentStatus;
}
