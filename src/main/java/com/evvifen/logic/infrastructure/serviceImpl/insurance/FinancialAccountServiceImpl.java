/*
 * Reads and creates financial account records. saveFinancialAccount links a new account to the
 * given institution and insured-person ids. It takes the account number from the DTO's debit form
 * number and uses the DTO's account type id, then saves through save.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.dto.InsuredDocumentDTO;
import com.evvifen.logic.entity.insurance.TFinancialAccount;
import com.evvifen.logic.infrastructure.service.insurance.FinancialAccountService;
import com.evvifen.logic.repository.insurance.FinancialAccountDAO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FinancialAccountServiceImpl implements FinancialAccountService {
    @Autowired
    private FinancialAccountDAO financialAccountDAO;

    @Override
    public Optional<TFinancialAccount> findById(Long id){
        return financialAccountDAO.findById(id);
    }

    @Override
    public TFinancialAccount save(TFinancialAccount financialAccount){
        return  financialAccountDAO.save(financialAccount);
    }

    @Override
    public TFinancialAccount saveFinancialAccount(InsuredDocumentDTO insuredDocumentDTO,
                                                  Long financialInstitutionId,
                                                  Long insuredPersonId){
        // A new entity with no id is built on each call, and no check for an existing account is
        // made, so repeated calls can create duplicates.
        TFinancialAccount financialAccount = new TFinancialAccount();
        financialAccount.setAccountNumber(insuredDocumentDTO.getNumberDebitForm());
        financialAccount.setAccountTypeId(insuredDocumentDTO.getAccountTypeId());
        financialAccount.setFinancialInstitutionId(financialInstitutionId);
        financialAccount.setInsuredPersonId(insuredPersonId);
        return save(financialAccount);
    }
}
