/*
 * A read-only Spring service that looks up a branch by id, passing the call directly to BranchDAO.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.entity.insurance.TBranch;
import com.evvifen.logic.infrastructure.service.insurance.BranchService;
import com.evvifen.logic.repository.insurance.BranchDAO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BranchServiceImpl implements BranchService {

    @Autowired
    private BranchDAO branchDAO;

    /**
     * Returns an empty Optional when no branch has the given id.
     */
    @Override
    public Optional<TBranch> findById(Long id) {
        return branchDAO.findById(id);
    }

}
