package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.dto.InsuredDocumentDTO;
import com.evvifen.logic.dto.PreInsuredDocumentDTO;
import com.evvifen.logic.entity.insurance.TDocumentTransaction;

import java.time.LocalDate;
import java.util.Optional;

import org.springframework.data.domain.Pageable;
import org.springframework.http.ResponseEntity;

public interface DocumentTransactionService {
    ResponseEntity<?> putDocumentsUpdateBill(Long documentTransactionId, String status);

    ResponseEntity<?> getDocumentsByStatus(String status);

    /**
     * Same date range as findTransactions, plus the status to list.
     */
    ResponseEntity<?> getDocumentsHistory(Pageable pageable, LocalDate startDate, LocalDate endDate, String status);

    ResponseEntity<?> findTransactions(Pageable pageable, LocalDate startDate, LocalDate endDate);

    ResponseEntity<?> getDocumentsByTransactionId(Long transactionId);
    TDocumentTransaction save(TDocumentTransaction documentTransaction);
    Optional<TDocumentTransaction> findById(Long id);
    /**
     * As findById, with the row locked until the caller's transaction ends.
     */
    Optional<TDocumentTransaction> findByIdForUpdate(Long id);
    /**
     * Unlike findById, this returns the entity itself, so a missing id cannot show as an empty
     * Optional.
     */
    TDocumentTransaction documentTransactionFindById(Long id);

    /**
     * totalDocuments is a primitive int and can never be null.
     */
    TDocumentTransaction saveDocumentTransaction(InsuredDocumentDTO insuredDocumentDTO, Long financialAccountId, int totalDocuments, PreInsuredDocumentDTO preInsuredDocument);

}
