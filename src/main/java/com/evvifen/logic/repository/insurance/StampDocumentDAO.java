/*
 * Finds the TStampDocument linked to one document insurance id.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.entity.insurance.TStampDocument;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface StampDocumentDAO extends JpaRepository<TStampDocument, Long> {

    /**
     * The Optional is empty if none matches; two stamps for one document raise an error.
     */
    Optional<TStampDocument> findByDocumentInsuranceId(Long documentInsuranceId);
    

}
