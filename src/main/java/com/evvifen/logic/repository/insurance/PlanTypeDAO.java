/*
 * Lists TPlanType rows linked to one inclusive insurance, using the derived inclusiveInsurance.id
 * property path.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.entity.insurance.TPlanType;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface PlanTypeDAO extends JpaRepository<TPlanType, Long> {

    List<TPlanType> findByInclusiveInsuranceId(Long inclusiveInsuranceId);

}
