/*
 * Finds TInclusiveInsurance rows either through one of their primaTypes or by
 * codeDocumentInsurance.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.entity.insurance.TInclusiveInsurance;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface InclusiveInsuranceDAO extends JpaRepository<TInclusiveInsurance, Long> {

    /**
     * Inner join over the primaTypes collection returns the insurance holding that prima type. If
     * two insurances share it, this single-result Optional raises an error.
     */
    @Query("""
            SELECT tii
            FROM TInclusiveInsurance tii
            JOIN tii.primaTypes tpt
            WHERE tpt.id = :primaId
        """)
    Optional<TInclusiveInsurance> findInclusiveInsuranceByPrimaId(@Param("primaId") Long primaId);

    /**
     * Ordering by id gives a stable sequence; the list is empty when the code is unknown.
     */
    @Query("""
            SELECT tii
            FROM TInclusiveInsurance tii
            WHERE tii.codeDocumentInsurance = :codeDocumentInsurance
            ORDER BY tii.id ASC
        """)
    List<TInclusiveInsurance> listInclusiveInsuranceByCode(@Param("codeDocumentInsurance") String codeDocumentInsurance);

}
