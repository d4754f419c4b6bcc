/*
 * Declares one step that builds a stamp response from a pre-insured document DTO.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.dto.PreInsuredDocumentDTO;
import com.evvifen.logic.response.StampCustomResponse;

public interface PreSignDocumentTransactionService {
    StampCustomResponse createStampCustomResponse(PreInsuredDocumentDTO preInsuredDocumentDTO);
}
