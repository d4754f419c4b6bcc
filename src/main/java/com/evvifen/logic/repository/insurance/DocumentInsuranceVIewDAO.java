/*
 * Reads DocumentInsuranceView rows: all rows of one typeDocument, or a page filtered by sign
 * status and role name together.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.model.view.DocumentInsuranceView;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface DocumentInsuranceVIewDAO extends JpaRepository<DocumentInsuranceView, Long>{
    List<DocumentInsuranceView> findByTypeDocument(String typeDocument);

    /**
     * Both conditions must hold. The page's count query is derived from this JPQL, so the totals
     * use the same filter.
     */
    @Query("SELECT d FROM  DocumentInsuranceView d WHERE d.documentSignStatus  = :status  and d.roleName = :role")
    Page<DocumentInsuranceView> findByStatusAndRole(String status, String role, Pageable pageable);
}
