/*
 * Gives TFinancialAccount only the inherited JpaRepository CRUD, keyed by Long id.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.entity.insurance.TFinancialAccount;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FinancialAccountDAO extends JpaRepository<TFinancialAccount, Long> {

}
