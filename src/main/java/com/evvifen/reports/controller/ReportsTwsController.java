/*
 * Serves two report endpoints. One pages through process routes between two date strings for a
 * channel. The other builds a biometric PDF for a code and returns it for display in the browser.
 * The PDF comes from the report service as Base64 text and is decoded here before sending. Every
 * failure in the PDF path is rethrown as CustomException, so downstream error handling sees a
 * single type.
 */
package com.evvifen.reports.controller;

import com.evvifen.exceptions.CustomException;
import com.evvifen.reports.service.DataReportTws;
import com.evvifen.reports.service.ReporteService;
import com.evvifen.utils.DateUtil;

import java.util.Base64;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin("*")
@RequestMapping("reports")
@RequiredArgsConstructor
@Slf4j
public class ReportsTwsController {

    private final DataReportTws dataReportTws;
    private final ReporteService reporteService;

    @PostMapping("getRouteOfProcessByDate")
    public ResponseEntity<?> getRouteOfProcessByDate(@RequestParam String start, @RequestParam String end, @RequestParam int page, @RequestParam int size, @RequestParam String channel) {
        log.info("getRouteOfProcessByDate: start={}, end={}, page={}, size={}, channel={}", start, end, page, size, channel);
        // Both dates are parsed by DateUtil before the call, so the accepted format is whatever
        // that helper expects; page, size and channel pass through unchanged.
        return dataReportTws.getRouteOfProcessByDate(DateUtil.getLocalDateTimeFromString(start), DateUtil.getLocalDateTimeFromString(end), page, size, channel);
    }

    @PostMapping("/biometria")
    public ResponseEntity<byte[]> generateBiometriaReport(@RequestParam String codigo) {
        try {
            // Generar el PDF en Base64
            String base64Report = reporteService.generateBase64PdfReport(codigo);

            // Convertir Base64 a bytes
            byte[] pdfBytes = Base64.getDecoder().decode(base64Report);

            // Configurar los headers para enviar el PDF como respuesta
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_PDF);

            // Configurar el PDF para abrirlo en el navegador
            headers.setContentDisposition(ContentDisposition.inline()
                    .filename("BiometriaReport.pdf")
                    .build());

            // Retornar el PDF como respuesta
            return ResponseEntity.ok()
                    .headers(headers)
                    .body(pdfBytes);
        } catch (CustomException e) {
            log.error("ERROR AL CONSUMIR EL REPORTE ", e);
            // Caught before the general Exception so that a CustomException from the service keeps
            // its own message and status instead of becoming the generic 500 below.
            throw new CustomException(e.getMessage(), e.getHttpStatus());

        } catch (Exception e) {
            log.error("ERROR AL CONSUMIR EL REPORTE: ", e);
            throw new CustomException("Ocurrió un error al consumir el reporte.", HttpStatus.INTERNAL_SERVER_ERROR);

        }
    }

}
