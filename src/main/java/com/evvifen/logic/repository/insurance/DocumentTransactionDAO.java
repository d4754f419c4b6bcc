/*
 * Persists TDocumentTransaction rows by Long id and reads them in two special ways: one row under
 * a database write lock, or, through a native query, the documents of one transaction. The listing
 * walks from transaction to detail, document insurance, role link and role, all by inner joins, so
 * a detail whose document has no role link is dropped. requireSign is taken from the role link,
 * not from the document. An unknown transactionId gives an empty list.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.dto.DocumentResultDTO;
import com.evvifen.logic.entity.insurance.TDocumentTransaction;

import jakarta.persistence.LockModeType;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Lock;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DocumentTransactionDAO extends JpaRepository<TDocumentTransaction, Long> {

    /**
     * PESSIMISTIC_WRITE makes the database lock the row, typically with SELECT ... FOR UPDATE. It
     * needs an active transaction, and other callers locking the same id wait until that
     * transaction commits or rolls back.
     */
    @Lock(LockModeType.PESSIMISTIC_WRITE)
    Optional<TDocumentTransaction> findWithLockById(Long id);

    /**
     * Native SQL on the biometria_evvifen schema; trailing backslashes join the text block into
     * one line. Only documents linked to the ASEGURADORA role are returned, once per such link.
     * Aliases must match DocumentResultDTO property names.
     */
    @Query(value = """
            select tdtd.id as id, \
            tdi.type_document as typeDocument, \
            tdi.title as title, \
            tdtd.file_document_id as fileDocumentId, \
            trud.require_sign as requireSign \
            from biometria_evvifen.t_document_transaction tdt \
            INNER JOIN biometria_evvifen.t_document_transaction_detail tdtd \
                ON tdtd.document_transaction_id = tdt.id \
            INNER JOIN biometria_evvifen.t_document_insurance tdi \
                ON tdi.id = tdtd.document_insurance_id \
            INNER JOIN biometria_evvifen.t_rol_user_document trud \
                ON trud.document_insurance_id = tdi.id \
            INNER JOIN biometria_evvifen.t_rol tr \
                ON tr.id = trud.rol_id \
            WHERE tr.name LIKE 'ASEGURADORA' and tdt.id = :transactionId\
                        """, nativeQuery = true)
    List<DocumentResultDTO> findDocumentsByTransactionId(
            @Param("transactionId") Long transactionId);

}
