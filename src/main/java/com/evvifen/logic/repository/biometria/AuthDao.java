/*
 * Stores TAuth rows by Long id and reads only the token column for a given jti, giving null when
 * no row matches.
 */
package com.evvifen.logic.repository.biometria;

import com.evvifen.logic.entity.TAuth;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface AuthDao extends JpaRepository<TAuth, Long> {
    @Query("SELECT ta.token FROM TAuth ta WHERE ta.jti= :jti")
    String findTokenByJti(String jti);
}
