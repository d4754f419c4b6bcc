/*
 * Finds the TDocumentTransactionDetail rows of one document transaction, either all of them or one
 * by documentName.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.entity.insurance.TDocumentTransactionDetail;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DocumentTransactionDetailDAO extends JpaRepository<TDocumentTransactionDetail, Long> {

        /**
         * Both properties must match. The Optional is empty if nothing matches, and a name
         * repeated within one transaction raises an error.
         */
        Optional<TDocumentTransactionDetail> findByDocumentNameAndDocumentTransactionId(String documentName,
                        Long documentTransactionId);

        List<TDocumentTransactionDetail> findByDocumentTransactionId(Long documentTransactionId);

}
