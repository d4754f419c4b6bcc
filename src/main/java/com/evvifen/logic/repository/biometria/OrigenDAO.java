/*
 * Looks up TOrigen by origen value, and lists the origen strings of rows marked activo.
 */
package com.evvifen.logic.repository.biometria;

import com.evvifen.logic.entity.TOrigen;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface OrigenDAO extends JpaRepository<TOrigen, Long> {
    TOrigen findByOrigen(String origen);
    Boolean existsByOrigen(String origen);
    /**
     * Inactive rows are left out of this list, though findByOrigen and existsByOrigen still see
     * them.
     */
    @Query("SELECT to.origen FROM TOrigen to where to.activo = true")
    List<String> findListOrigens();
}
