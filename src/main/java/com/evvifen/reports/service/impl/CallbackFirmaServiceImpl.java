/*
 * Implements both document lookups by delegating to CallbackFirmaDAO and wrapping each result in
 * an ApiResponse inside an HTTP 200 ResponseEntity.
 */
package com.evvifen.reports.service.impl;

import com.evvifen.logic.repository.biometria.CallbackFirmaDAO;
import com.evvifen.reports.data.DocumentsDTO;
import com.evvifen.reports.service.CallbackFirmaService;
import com.evvifen.utils.ApiResponse;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@RequiredArgsConstructor
@Service
public class CallbackFirmaServiceImpl implements CallbackFirmaService {

    private final static Logger log = LoggerFactory.getLogger(CallbackFirmaServiceImpl.class);

    private final CallbackFirmaDAO callbackFirmaDAO;

    @Override
    public ResponseEntity<?> getPdfFileFromCode(String code) {
        final var pdf = callbackFirmaDAO.getDocumentByDocumentCode(code);
        // A missing document is reported in the ApiResponse body, built with NOT_FOUND and a
        // message, while the HTTP status returned on the next line stays 200.
        ApiResponse<?> response = pdf == null ? ApiResponse.customException(HttpStatus.NOT_FOUND, "Información no encontrada.") : ApiResponse.ok(pdf, true);
        return  ResponseEntity.ok(response);
    }

    @Override
    public ResponseEntity<?> getListDocumentsByCode(String code) {
        List<DocumentsDTO> listDocuments = callbackFirmaDAO.getDocumentsByCode(code);
        // There is no empty check here, so a code with no documents is wrapped the same way as one
        // with documents.
        ApiResponse<?> response = ApiResponse.ok(listDocuments, true);
        return  ResponseEntity.ok(response);
    }
}
