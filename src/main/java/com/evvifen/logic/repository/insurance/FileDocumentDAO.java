/*
 * Stores TFileDocument rows keyed by a String id.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.entity.insurance.TFileDocument;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface FileDocumentDAO extends JpaRepository<TFileDocument, String> {

    /**
     * Reads the same row as findById, but returns the entity or null instead of an Optional.
     */
    @Query("SELECT f FROM TFileDocument f WHERE f.id = :fileDocumentId")
    TFileDocument findByFileDocumentId(String fileDocumentId);
}
