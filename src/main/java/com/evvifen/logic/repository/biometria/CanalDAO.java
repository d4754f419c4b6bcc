/*
 * Looks up TCanal by canal value: fetch one row (null if absent), test existence, or list every
 * canal string.
 */
package com.evvifen.logic.repository.biometria;

import com.evvifen.logic.entity.TCanal;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface CanalDAO extends JpaRepository<TCanal, Long> {
    TCanal findByCanal(String canal);
    Boolean existsByCanal(String canal);
    /**
     * There is no filter here, so inactive or not, every row is listed.
     */
    @Query("SELECT tc.canal FROM TCanal tc")
    List<String> findListChannels();
}
