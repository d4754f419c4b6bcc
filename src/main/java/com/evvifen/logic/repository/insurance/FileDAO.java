/*
 * Gives TFile only the inherited JpaRepository CRUD, with a String id.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.entity.insurance.TFile;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FileDAO extends JpaRepository<TFile, String> {

}
