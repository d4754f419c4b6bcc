/*
 * A read-only Spring service that looks up a company by id through CompanyDAO, adding no logic of
 * its own.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.entity.insurance.TCompany;
import com.evvifen.logic.infrastructure.service.insurance.CompanyService;
import com.evvifen.logic.repository.insurance.CompanyDAO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CompanyServiceImpl implements CompanyService {

    @Autowired
    private CompanyDAO companyDao;

    /**
     * An unknown id gives an empty Optional rather than an exception.
     */
    @Override
    public Optional<TCompany> findById(Long id) {
        return companyDao.findById(id);
    }
}
