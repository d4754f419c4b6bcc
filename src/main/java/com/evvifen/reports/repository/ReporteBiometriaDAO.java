/*
 * Spring Data repository for ReporteBiometria rows keyed by Long; its one query returns the row
 * whose codigo equals the given value, or null when none matches.
 */
package com.evvifen.reports.repository;

import com.evvifen.reports.data.views.ReporteBiometria;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ReporteBiometriaDAO extends JpaRepository<ReporteBiometria, Long> {
    @Query("SELECT rb FROM ReporteBiometria rb WHERE rb.codigo = :codigo")
    ReporteBiometria findLatestByCodigo(@Param("codigo") String codigo);
}
