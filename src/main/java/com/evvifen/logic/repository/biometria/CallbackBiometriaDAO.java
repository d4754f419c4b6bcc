/*
 * Gives TCallbackBiometria only the inherited JpaRepository CRUD, paging and sorting, keyed by
 * Long id.
 */
package com.evvifen.logic.repository.biometria;

import com.evvifen.logic.entity.biometria.TCallbackBiometria;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CallbackBiometriaDAO extends JpaRepository<TCallbackBiometria, Long> {

}
