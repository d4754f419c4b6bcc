/*
 * Read access to BiometricTransactionView, keyed by String, with two overloads filtering by
 * codeBiometric: one returns the full list, the other a page.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.model.view.BiometricTransactionView;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface BiometricTransactionViewDAO extends JpaRepository<BiometricTransactionView, String> {

    List<BiometricTransactionView> findByCodeBiometric(String codeBiometric);

    /**
     * Spring Data derives the page's count query from this JPQL, so the totals reflect the same
     * filter.
     */
    @Query("SELECT b FROM  BiometricTransactionView b WHERE b.codeBiometric  = :codeBiometric")
    Page<BiometricTransactionView> findByCodeBiometric(String codeBiometric, Pageable pageable);
}
