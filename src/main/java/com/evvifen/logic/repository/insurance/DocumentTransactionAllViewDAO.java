/*
 * Pages DocumentTransactionAllView rows created inside a time range, newest first.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.model.view.DocumentTransactionAllView;

import java.time.LocalDateTime;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DocumentTransactionAllViewDAO extends JpaRepository<DocumentTransactionAllView, Long> {

    
    /**
     * Between includes both bounds, so a row created exactly at start or exactly at end is
     * returned.
     */
    Page<DocumentTransactionAllView> findByCreatedAtBetweenOrderByCreatedAtDesc(
        LocalDateTime start,
        LocalDateTime end,
        Pageable pageable);




}
