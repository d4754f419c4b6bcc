/*
 * Declares a company lookup by id, with the result wrapped in an Optional.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.entity.insurance.TCompany;

import java.util.Optional;

public interface CompanyService {

    Optional<TCompany> findById(Long id);
}
