/*
 * Declares a financial institution lookup by id, with the result wrapped in an Optional.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.entity.insurance.TFinancialInstitution;

import java.util.Optional;

public interface FinancialInstitutionService {
    Optional<TFinancialInstitution> getFinancialInstitutionById(Long id);
}
