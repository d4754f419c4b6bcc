/*
 * Contract for looking up one PDF document, or a document list, by code.
 */
package com.evvifen.reports.service;

import org.springframework.http.ResponseEntity;

public interface CallbackFirmaService {

    ResponseEntity<?> getPdfFileFromCode(String code);

    ResponseEntity<?> getListDocumentsByCode(String code);
}
