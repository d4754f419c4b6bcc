/*
 * Declares an insurance company lookup by id, with the result wrapped in an Optional.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.entity.insurance.TInsuranceCompany;

import java.util.Optional;

public interface InsuranceCompanyService {
    Optional<TInsuranceCompany> getInsuranceCompanyById(Long id);
}
