/*
 * Builds the PDF report for one code. It loads the record through ReporteBiometriaDAO, decrypts
 * its protected fields with CryptoMain, and fills the compiled Jasper template purely from a
 * parameter map. The exported PDF is returned Base64-encoded. A missing record raises
 * CustomException with NOT_FOUND before the template is opened.
 */
package com.evvifen.reports.service.impl;

import com.evvifen.exceptions.CustomException;
import com.evvifen.reports.repository.ReporteBiometriaDAO;
import com.evvifen.reports.service.ReporteService;
import com.evvifen.utils.Utils;

import ec.tws2.crypto.run.CryptoMain;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.springframework.core.io.ClassPathResource;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class ReporteServiceImpl implements ReporteService {

    private final ReporteBiometriaDAO reporteBiometriaDAO;

    private final CryptoMain cryptoService;

    @Override
    public String generateBase64PdfReport(String codigo) throws Exception, CustomException {
        var reporte = reporteBiometriaDAO.findLatestByCodigo(codigo);

        if (reporte == null) {
            throw new CustomException("No se encontró el reporte con el código solicitado", HttpStatus.NOT_FOUND);
        }

        // Cargar la plantilla compilada
        final var resource = new ClassPathResource("reports/reporte.jasper");
        // The stream is closed by the try-with-resources block around the fill call below.
        final var reportStream = resource.getInputStream();

        // The selfie is used as stored, while the front and back images go through decrypt first.
        String img_selfie = reporte.getImgSelfie();
        String img_front =  cryptoService.decrypt(reporte.getImgFrontal());
        String img_back = cryptoService.decrypt(reporte.getImgReverso());

        // Llenar el reporte con los datos
        Map<String, Object> parameters = new HashMap<>();
        // Every key must match a parameter name declared in reporte.jasper. Decrypted values and
        // raw columns are mixed here, so check which fields are stored encrypted before adding
        // one.
        parameters.put("meta", cryptoService.decrypt(reporte.getMetadata()));
        parameters.put("fecha_nacimiento", reporte.getFechaNacimiento());
        parameters.put("identificador", cryptoService.decrypt(reporte.getIdentificacion()));
        parameters.put("codigo_dactilar", cryptoService.decrypt(reporte.getCodigoDactilar()));
        parameters.put("estado_civil", reporte.getEstadoCivil());
        parameters.put("fecha_expedicion", reporte.getFechaEmision());
        parameters.put("nacionalidad", reporte.getNacionalidad());
        parameters.put("uuid", reporte.getCodigo());
        // Similarity scores are handed to the template as strings via toString.
        parameters.put("coincidencia_rostro", reporte.getRostroSimilitud().toString());
        parameters.put("coincidencia_rostro_frontal", reporte.getRostroSimilitudFrontal().toString());
        parameters.put("coincidencia_selfie", reporte.getRostroSimilitudSelfie().toString());
        parameters.put("numero_intentos", reporte.getIntentos());
        parameters.put("firma_documento", reporte.getType());
        // A null signing date becomes an empty string, so the template receives a value in both
        // cases.
        parameters.put("fecha_hora_firma", reporte.getSign_date() == null ? "" : reporte.getSign_date());
        // An image that fails Utils.isValidBase64 is passed as null instead of as the raw string.
        parameters.put("img_front", Utils.isValidBase64(img_front) ? img_front : null);
        parameters.put("img_back",  Utils.isValidBase64(img_back) ? img_back : null);
        parameters.put("img_selfie",  Utils.isValidBase64(img_selfie) ? img_selfie : null);
        parameters.put("nombre_completo",cryptoService.decrypt( reporte.getNombre_completo()));
        parameters.put("lugar_nacimiento", cryptoService.decrypt(reporte.getLugar_nacimiento()));

        JasperPrint jasperPrint;
        try (reportStream) {
            // JREmptyDataSource supplies a single empty record, so the detail band renders once
            // and all content comes from the parameters.
            jasperPrint = JasperFillManager.fillReport(reportStream, parameters, new JREmptyDataSource());
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        JasperExportManager.exportReportToPdfStream(jasperPrint, outputStream);
        byte[] pdfBytes = outputStream.toByteArray();

        // The whole PDF is held in memory and returned as one Base64 string, about four thirds of
        // the byte count.
        return Base64.getEncoder().encodeToString(pdfBytes);
    }
}
