/*
 * Looks up financial institutions by id and returns the repository's Optional unchanged, so
 * callers decide how to handle a missing institution.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.entity.insurance.TFinancialInstitution;
import com.evvifen.logic.infrastructure.service.insurance.FinancialInstitutionService;
import com.evvifen.logic.repository.insurance.FinancialInstitutionDAO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FinancialInstitutionImpl implements FinancialInstitutionService {
    /**
     * Field-injected by Spring, unlike the constructor-injected services in this package.
     */
    @Autowired
    private FinancialInstitutionDAO financialInstitutionDAO;

    @Override
    public Optional<TFinancialInstitution> getFinancialInstitutionById(Long id){
        return financialInstitutionDAO.findById(id);
    }
}
