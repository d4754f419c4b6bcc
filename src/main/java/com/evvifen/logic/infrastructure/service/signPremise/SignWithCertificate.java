/*
 * Declares three signature operations, each returning an untyped HTTP response: one from a
 * prepared files model, one from an uploaded certificate with password and body, and one batch
 * over a document list for an identification.
 */
package com.evvifen.logic.infrastructure.service.signPremise;

import com.evvifen.exceptions.CustomException;
import com.evvifen.logic.model.FilesToSignModel;

import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.web.multipart.MultipartFile;

public interface SignWithCertificate {

    ResponseEntity<?> signDocWithQR(FilesToSignModel filesToSign) throws CustomException, Exception;

    ResponseEntity<?> signDocWithCertificate(MultipartFile certificate, String password, String body);

    ResponseEntity<?> signAllDocuments(MultipartFile firma, String password, String identification, List<String> documents);

}
