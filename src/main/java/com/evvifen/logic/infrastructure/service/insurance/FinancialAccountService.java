package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.dto.InsuredDocumentDTO;
import com.evvifen.logic.entity.insurance.TFinancialAccount;

import java.util.Optional;

public interface FinancialAccountService {

    Optional<TFinancialAccount> findById(Long id);

    TFinancialAccount save(TFinancialAccount tFinancialAccount);

    /**
     * financialInstitutionId and insuredPersonId are boxed Longs, so either may arrive null.
     */
    TFinancialAccount saveFinancialAccount(InsuredDocumentDTO insuredDocumentDTO, Long financialInstitutionId, Long insuredPersonId);
}
