/*
 * Looks up an insurance company by id and returns the repository's Optional unchanged; the
 * pre-sign flow unwraps it with get, so an empty result there ends that flow with an exception.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.entity.insurance.TInsuranceCompany;
import com.evvifen.logic.infrastructure.service.insurance.InsuranceCompanyService;
import com.evvifen.logic.repository.insurance.InsuranceCompanyDAO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InsuranceCompanyServiceImpl implements InsuranceCompanyService {

    @Autowired
    private InsuranceCompanyDAO insuranceCompanyDAO;


    @Override
    public Optional<TInsuranceCompany> getInsuranceCompanyById(Long id) {
        return insuranceCompanyDAO.findById(id);
    }
}
