/*
 * A thin Spring service that passes biometric transaction saves and lookups straight to
 * BiometricTransactionDAO, adding no logic.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.entity.insurance.TBiometricTransaction;
import com.evvifen.logic.infrastructure.service.insurance.BiometricTransactionService;
import com.evvifen.logic.repository.insurance.BiometricTransactionDAO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BiometricTransactionServiceImpl implements BiometricTransactionService {

    @Autowired
    private BiometricTransactionDAO biometricTransactionDAO;

    @Override
    public TBiometricTransaction save(TBiometricTransaction biometricTransaction) {
        return biometricTransactionDAO.save(biometricTransaction);
    }

    /**
     * An empty result here makes processCallback in BiometricDocumentServiceImpl ignore the
     * callback without writing anything.
     */
    @Override
    public Optional<TBiometricTransaction> findByCodeBiometric(String codeBiometric) {
        return biometricTransactionDAO.findByCodeBiometric(codeBiometric);
    }
}
