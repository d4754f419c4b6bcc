/*
 * Looks up a prima type by its id and returns the repository's Optional as is, leaving callers to
 * decide how an absent prima type is handled.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.entity.insurance.TPrimaType;
import com.evvifen.logic.infrastructure.service.insurance.PrimaTypeService;
import com.evvifen.logic.repository.insurance.PrimaTypeDAO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrimaTypeServiceImpl implements PrimaTypeService {

    @Autowired
    private PrimaTypeDAO primaTypeDAO;

    @Override
    public Optional<TPrimaType> findById(Long primaTypeId) {
        return primaTypeDAO.findById(primaTypeId);
    }
}
