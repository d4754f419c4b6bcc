/*
 * Reads TransactionSummaryView rows for one documentStatus; the query comes from the method name,
 * and the argument binds by position.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.model.view.TransactionSummaryView;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TransactionSummaryViewDAO extends JpaRepository<TransactionSummaryView, Long>{
    List<TransactionSummaryView> findByDocumentStatus(String document_status);
}
