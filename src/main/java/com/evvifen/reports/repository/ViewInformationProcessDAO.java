/*
 * Read queries over the view_information_process view for the route-of-process report: a
 * per-channel row count, plus three paged listings filtered by date range, by channel text or by
 * biometric code. The channel is the fourth semicolon-separated field of codigo_interno_tws.
 */
package com.evvifen.reports.repository;

import com.evvifen.reports.data.ChannelsCountDTO;
import com.evvifen.reports.views.ViewInformationProcess;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ViewInformationProcessDAO extends JpaRepository<ViewInformationProcess, String> {

    /**
     * PostgreSQL arrays are 1-based, so [4] takes the fourth field: a row with 'a;b;c;WEB;e' is
     * counted under channel 'WEB', and between includes both endpoints.
     */
    @Query(value = "SELECT ((string_to_array(codigo_interno_tws, ';'))[4]) AS channel, count(*) as value FROM view_information_process ts where biometric_date between :start and :end group by ((string_to_array(codigo_interno_tws, ';'))[4])", nativeQuery = true)
    List<ChannelsCountDTO> getCountValuesPerChannels(LocalDateTime start, LocalDateTime end);

    @Query("select vp from ViewInformationProcess vp where vp.biometricDate between :start AND :end order by vp.biometricDate desc")
    Page<ViewInformationProcess> getRouteOfProcessByDate(LocalDateTime start, LocalDateTime end, Pageable pageable);

    /**
     * Case-insensitive substring match; the service passes the channel already wrapped in
     * semicolons, so it matches a whole field.
     */
    @Query("select vp from ViewInformationProcess vp where vp.biometricDate between :start AND :end and UPPER(vp.codigoInternoTws) like CONCAT('%', UPPER(:channel), '%') order by vp.biometricDate desc")
    Page<ViewInformationProcess> getRouteOfProcessByDateAndLike(LocalDateTime start, LocalDateTime end, String channel, Pageable pageable);

    @Query("select vp from ViewInformationProcess vp where vp.biometricCode = :code")
    Page<ViewInformationProcess> getRouteOfProcessByCode(String code, Pageable pageable);
}
