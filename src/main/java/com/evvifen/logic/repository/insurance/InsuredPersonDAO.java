/*
 * Finds a TInsuredPerson either by identification or by walking from a document transaction to its
 * financial account and on to that account's person.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.entity.insurance.TInsuredPerson;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface InsuredPersonDAO extends JpaRepository<TInsuredPerson, Long> {

    Optional<TInsuredPerson> findByIdentification(String identification);

    /**
     * Nested scalar subqueries on unqualified tables, resolved in the connection's default schema.
     * If any step finds no row, the comparison is null and the Optional comes back empty.
     */
    @Query(value = """
                SELECT * FROM t_insured_person tip
                WHERE tip.id = (
                    SELECT tfa.insured_person_id FROM t_financial_account tfa
                    WHERE tfa.id = (
                        SELECT tdt.financial_account_id FROM t_document_transaction tdt
                        WHERE tdt.id = :transactionId
                    )
                )
            """, nativeQuery = true)
    Optional<TInsuredPerson> findByTransactionId(
            @Param("transactionId") Long transactionId);
}
