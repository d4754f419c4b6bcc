/*
 * Stores insured persons through the repository. createInsuredPerson works as an upsert keyed on
 * identification, while save skips that lookup and persists whatever the DTO's toEntity builds;
 * the two finders return repository Optionals unchanged.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.dto.InsuredPersonDTO;
import com.evvifen.logic.entity.insurance.TInsuredPerson;
import com.evvifen.logic.infrastructure.service.insurance.InsuredPersonService;
import com.evvifen.logic.repository.insurance.InsuredPersonDAO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InsuredPersonServiceImpl implements InsuredPersonService {

    @Autowired
    private InsuredPersonDAO insuredPersonDAO;

    @Override
    public TInsuredPerson createInsuredPerson(InsuredPersonDTO person) {
        // When a person with the same identification exists, the DTO's values are copied onto that
        // entity and it is saved; otherwise toEntity builds a new one. orElseGet keeps the insert
        // lazy, so it runs only on a miss.
        return insuredPersonDAO.findByIdentification(person.getIdentification())
                .map(existingPerson -> {
                    person.toUpdateEntity(existingPerson);
                    return insuredPersonDAO.save(existingPerson);
                })
                .orElseGet(() -> insuredPersonDAO.save(person.toEntity()));
    }

    @Override
    public Optional<TInsuredPerson> findById(Long id) {
        return insuredPersonDAO.findById(id);
    }

    @Override
    public TInsuredPerson save(InsuredPersonDTO person) {
        return insuredPersonDAO.save(person.toEntity());
    }


    @Override
    public Optional<TInsuredPerson> findByTransactionId(Long idTransaction) {
        return insuredPersonDAO.findByTransactionId(idTransaction);
    }

}
