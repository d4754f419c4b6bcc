/*
 * Looks up a prima frequency by id and returns the repository Optional unchanged; the
 * inclusive-insurance listing reads its description and uses an empty string when the Optional is
 * empty.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.entity.insurance.TPrimaFrequency;
import com.evvifen.logic.infrastructure.service.insurance.PrimaFrequencyService;
import com.evvifen.logic.repository.insurance.PrimaFrequencyDAO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrimaFrequencyServiceImpl implements PrimaFrequencyService {

    @Autowired
    private PrimaFrequencyDAO primaFrequencyDAO;

    @Override
    public Optional<TPrimaFrequency> findById(Long id) {
        return primaFrequencyDAO.findById(id);
    }
}
