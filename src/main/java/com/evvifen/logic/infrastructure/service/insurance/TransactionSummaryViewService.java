/*
 * Declares listing transaction summaries and fetching one by id, both as untyped HTTP responses.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import org.springframework.http.ResponseEntity;

public interface TransactionSummaryViewService {
    ResponseEntity<?> listTransactionSummaryView();

    ResponseEntity<?> getTransactionSummaryViewById(Long id);
}
