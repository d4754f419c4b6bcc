/*
 * Declares saving a biometric transaction and finding one by its biometric code, with the lookup
 * result wrapped in an Optional.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.entity.insurance.TBiometricTransaction;

import java.util.Optional;

public interface BiometricTransactionService {
    TBiometricTransaction save(TBiometricTransaction biometricTransaction);
    Optional<TBiometricTransaction> findByCodeBiometric(String codeBiometric);
}
