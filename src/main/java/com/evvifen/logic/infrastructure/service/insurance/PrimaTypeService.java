/*
 * Declares a prima type lookup by id, with an Optional result.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.entity.insurance.TPrimaType;

import java.util.Optional;

public interface PrimaTypeService {
    Optional<TPrimaType> findById(Long id);
}
