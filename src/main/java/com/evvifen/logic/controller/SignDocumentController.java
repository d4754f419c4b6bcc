/*
 * Routes document-signing requests under v1/signDocument to two services. Signing with an uploaded
 * certificate or from a QR-based model goes to the certificate signer, while pre-sign
 * authorization and transaction lookup go to the document service. Each handler only binds the
 * request and returns the service's ResponseEntity unchanged.
 */
package com.evvifen.logic.controller;

import com.evvifen.logic.dto.PreInsuredDocumentDTO;
import com.evvifen.logic.infrastructure.service.insurance.SignDocumentService;
import com.evvifen.logic.infrastructure.service.signPremise.SignWithCertificate;
import com.evvifen.logic.model.FilesToSignModel;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@RestController
@AllArgsConstructor
@RequestMapping(value = "v1/signDocument")
public class SignDocumentController {


    private final SignDocumentService signDocumentService;
    private final SignWithCertificate signWithCertificate;

    /**
     * Multipart request with three parts: the certificate file, its password as text, and a JSON
     * string passed on unparsed, so its format is checked only by the signer.
     */
    @PostMapping(value = "/withCertificate", consumes = {"multipart/form-data"})
    public ResponseEntity<?> uploadDocument(@RequestPart("certificate") MultipartFile certificate, @RequestPart("password") String password, @RequestPart("json") String jsonString) {
        return signWithCertificate.signDocWithCertificate(certificate, password, jsonString);
    }

    @PostMapping("signDocWithQR")
    public ResponseEntity<?>postSignDocWithQR(@RequestBody FilesToSignModel filesToSignModel) throws  Exception{
        return signWithCertificate.signDocWithQR(filesToSignModel);
    }

    @PostMapping("preSignDocumentAuthorization")
    public ResponseEntity<?> postPreSignDocumentAuthorization(@RequestBody PreInsuredDocumentDTO preInsuredDocumentDTO) {
        return signDocumentService.preSignDocumentAuthorization(preInsuredDocumentDTO);
    }

    /**
     * Accepts only form-urlencoded bodies, and the id must parse as a Long, or Spring rejects the
     * request before the service is called.
     */
    @PostMapping(value = "documentTransactionById", consumes = "application/x-www-form-urlencoded")
    public ResponseEntity<?> postDocumentTransactionById(@RequestParam Long documentTransactionId) {
        return signDocumentService.documentTransactionById(documentTransactionId);
    }


}
