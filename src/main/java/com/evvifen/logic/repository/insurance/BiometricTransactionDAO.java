/*
 * Stores TBiometricTransaction rows by Long id and finds one by codeBiometric.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.entity.insurance.TBiometricTransaction;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface BiometricTransactionDAO extends JpaRepository<TBiometricTransaction, Long> {

    /**
     * The Optional is empty when none matches; more than one match raises an error.
     */
    Optional<TBiometricTransaction> findByCodeBiometric(String codeBiometric);


}
