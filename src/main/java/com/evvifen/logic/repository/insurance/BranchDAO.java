/*
 * Gives TBranch only the inherited JpaRepository CRUD, paging and sorting, keyed by Long id.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.entity.insurance.TBranch;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface BranchDAO extends JpaRepository<TBranch, Long> {

}
