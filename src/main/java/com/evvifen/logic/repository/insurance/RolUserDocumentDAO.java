/*
 * Gives TRolUserDocument only the inherited JpaRepository CRUD, keyed by Long id.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.entity.insurance.TRolUserDocument;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RolUserDocumentDAO extends JpaRepository<TRolUserDocument, Long> {

}
