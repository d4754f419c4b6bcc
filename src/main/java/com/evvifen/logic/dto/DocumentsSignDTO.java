/*
 * Carries the id of the document transaction to be signed.
 */
package com.evvifen.logic.dto;

import lombok.Data;

@Data
public class DocumentsSignDTO {
    private Long idDocumentTransaction;
}
