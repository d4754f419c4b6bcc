/*
 * Declares listing the plan types of an inclusive insurance and computing its plan value as a
 * primitive double.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.entity.insurance.TPlanType;

import java.util.List;

public interface PlanTypeService {
    List<TPlanType> findByInclusiveInsuranceId(Long inclusiveInsuranceId);
    double calculatePlanValue(Long inclusiveInsuranceId);
}
