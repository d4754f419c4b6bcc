/*
 * Contract for producing a Base64-encoded PDF report from a code.
 */
package com.evvifen.reports.service;

import com.evvifen.exceptions.CustomException;

public interface ReporteService {
    String generateBase64PdfReport(String codigo) throws Exception, CustomException;
}
