/*
 * Declares finding an insured person by id or by transaction id, and building one from a DTO
 * through either save or createInsuredPerson.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.dto.InsuredPersonDTO;
import com.evvifen.logic.entity.insurance.TInsuredPerson;

import java.util.Optional;

public interface InsuredPersonService {
    Optional<TInsuredPerson> findById(Long id);

    TInsuredPerson save(InsuredPersonDTO insuredPersonDTO);

    TInsuredPerson createInsuredPerson(InsuredPersonDTO insuredPersonDTO);

    Optional<TInsuredPerson> findByTransactionId (Long transactionId);
}
