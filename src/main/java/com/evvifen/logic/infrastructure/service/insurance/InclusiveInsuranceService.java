/*
 * Declares listing inclusive insurance filtered by a search string as an HTTP response, and
 * finding one by its prima id.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.entity.insurance.TInclusiveInsurance;

import java.util.Optional;

import org.springframework.http.ResponseEntity;

public interface InclusiveInsuranceService {
    ResponseEntity<?> listInclusiveInsurance(String search);

    Optional<TInclusiveInsurance> findInclusiveInsuranceByPrimaId(Long primaId);
}
