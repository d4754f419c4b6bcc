/*
 * Declares a prima frequency lookup by id, with an Optional result.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.entity.insurance.TPrimaFrequency;

import java.util.Optional;

public interface PrimaFrequencyService {
    Optional<TPrimaFrequency> findById(Long id);
}
