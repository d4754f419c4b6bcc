package com.evvifen.reports.service;

import java.time.LocalDateTime;

import org.springframework.http.ResponseEntity;

/**
 * Access to the process view, filtered by date range and optionally by channel.
 */
public interface DataReportTws {

    /**
     * Obtiene un llistado con la ruta de procesos en el rango de fecha
     * @param start Fecha inicio
     * @param end Fecha fin
     * @param page Página a mostrar
     * @param size Cantidad de datos por página
     * @return Llistado con la ruta de procesos en el rango de fecha.
     */
    ResponseEntity<?> getRouteOfProcessByDate(LocalDateTime start, LocalDateTime end, int page, int size, String channel);


}
