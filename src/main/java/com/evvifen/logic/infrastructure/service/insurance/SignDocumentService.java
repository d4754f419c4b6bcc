/*
 * Declares pre-signing an authorization document and fetching a document transaction by id, both
 * answered as untyped HTTP responses.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.dto.PreInsuredDocumentDTO;

import org.springframework.http.ResponseEntity;

public interface SignDocumentService {
    ResponseEntity<?> preSignDocumentAuthorization(PreInsuredDocumentDTO preInsuredDocumentDTO);

    ResponseEntity<?>  documentTransactionById(Long id);
}
