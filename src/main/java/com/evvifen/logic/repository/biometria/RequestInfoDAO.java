/*
 * Gives TRequestInfo only the inherited JpaRepository CRUD and paging, keyed by Long id.
 */
package com.evvifen.logic.repository.biometria;

import com.evvifen.logic.entity.TRequestInfo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RequestInfoDAO extends JpaRepository<TRequestInfo, Long> {
}
