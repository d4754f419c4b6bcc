/*
 * Reads the originalCallback of TSolicitud rows by transaction code and tipo.
 */
package com.evvifen.logic.repository.biometria;

import com.evvifen.logic.entity.TSolicitud;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SolicitudDAO extends JpaRepository<TSolicitud, Long> {

    /**
     * Sorting by createdDate descending with LIMIT 1 returns the newest match; null when none
     * exists.
     */
    @Query("SELECT ts.originalCallback FROM TSolicitud ts WHERE ts.codigoTransaccion = :transCode AND ts.tipo = :tipo " +
            "ORDER BY ts.createdDate DESC LIMIT 1")
    String getOriginalCallbackFromTransactionCode(String transCode, String tipo);
}
