/*
 * Declares a branch lookup by id, with the result wrapped in an Optional.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.entity.insurance.TBranch;

import java.util.Optional;

public interface BranchService {

    Optional<TBranch> findById(Long id);
}
