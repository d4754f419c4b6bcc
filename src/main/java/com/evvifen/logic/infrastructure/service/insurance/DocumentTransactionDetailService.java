/*
 * Declares saving transaction-detail rows, either as an entity or from separate ids and names, and
 * finding them by id, by transaction, by document name within a transaction, or all.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.entity.insurance.TDocumentTransactionDetail;

import java.util.List;
import java.util.Optional;

public interface DocumentTransactionDetailService {
    TDocumentTransactionDetail save(TDocumentTransactionDetail tDocumentTransactionDetail);

    void saveDocumentTransactionDetail(Long documentTransactionId, Long documentInsuranceId, String fileDocumentId, String documentName);

    /**
     * Returns an Optional, so it yields at most one detail per document name and transaction.
     */
    Optional<TDocumentTransactionDetail> findByDocumentNameAndDocumentTransactionId(String documentName, Long idDocumentTransaction);
    List<TDocumentTransactionDetail> findByDocumentTransactionId (Long documentTransactionId);
    List<TDocumentTransactionDetail> findAll ();

    Optional<TDocumentTransactionDetail> findById(Long id);
}
