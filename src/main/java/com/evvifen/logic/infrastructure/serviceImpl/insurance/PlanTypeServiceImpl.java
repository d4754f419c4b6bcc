/*
 * Reads the plan types of an inclusive insurance and derives its plan value as the sum, over those
 * plans, of value times quotas.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.entity.insurance.TPlanType;
import com.evvifen.logic.infrastructure.service.insurance.PlanTypeService;
import com.evvifen.logic.repository.insurance.PlanTypeDAO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PlanTypeServiceImpl implements PlanTypeService {

    @Autowired
    private PlanTypeDAO planTypeDAO;

    @Override
    public List<TPlanType> findByInclusiveInsuranceId(Long inclusiveInsuranceId) {
        return planTypeDAO.findByInclusiveInsuranceId(inclusiveInsuranceId);
    }

    @Override
    public double calculatePlanValue(Long inclusiveInsuranceId) {
        return findByInclusiveInsuranceId(inclusiveInsuranceId).stream()
                .mapToDouble(plan -> plan.getValue() * plan.getQuotas().intValue()).sum();
    }
}
