/*
 * Reads DocumentTransactionView rows by documentStatus, newest createdAt first, either paged
 * within a time range or as a full list.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.model.view.DocumentTransactionView;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DocumentTransactionViewDAO extends JpaRepository<DocumentTransactionView, Long> {

    /**
     * Between is inclusive at both ends, so rows created exactly at start or end are included.
     */
    Page<DocumentTransactionView> findByDocumentStatusAndCreatedAtBetweenOrderByCreatedAtDesc(
        String documentStatus,
        LocalDateTime start,
        LocalDateTime end,
        Pageable pageable);

    /**
     * This is neither paged nor bounded in time: every row with that status is loaded at once.
     */
    List<DocumentTransactionView> findByDocumentStatusOrderByCreatedAtDesc(
            String documentStatus);

}
