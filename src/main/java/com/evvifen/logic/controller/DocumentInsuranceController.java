/*
 * Exposes insurance document operations under v1/documentInsurance: listing documents, saving one
 * from a DTO, a paged search by sign status and role, and batch signing of chosen documents with
 * an uploaded certificate. The first three delegate to DocumentInsuranceService and return its
 * responses, while signing goes to SignWithCertificate.
 */
package com.evvifen.logic.controller;

import com.evvifen.logic.dto.DocumentInsuranceDTO;
import com.evvifen.logic.infrastructure.service.insurance.DocumentInsuranceService;
import com.evvifen.logic.infrastructure.service.signPremise.SignWithCertificate;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("v1/documentInsurance")
public class DocumentInsuranceController {

  private static final Logger log = LoggerFactory.getLogger(DocumentInsuranceController.class);

  @Autowired
  private DocumentInsuranceService service;

  @Autowired
  private SignWithCertificate signWithCertificate;


  @GetMapping("listDocumentInsurance")
  public ResponseEntity<?> getDocumentInsurances() {
    return service.listDocumentInsurance();
  }

  @PostMapping("save")
  public ResponseEntity<?> postSaveDocumentInsurance(@RequestBody DocumentInsuranceDTO documentInsuranceDTO) {
    return service.saveDocumentInsurance(documentInsuranceDTO);
  }

  @PostMapping("/findDocumentByStatusRole")
  public ResponseEntity<?> getDocumentInsuranceByStatusAndRole(@RequestParam("signstatus") String status, @RequestParam("role") String role, Pageable pageable) {
    return service.findDocumentInsuranceView(status, role, pageable);
  }

  /**
   * Only multipart form requests match this route. Every part is optional, so the certificate
   * file, its password, the identification and the document id list may each reach
   * signAllDocuments as null, for example when a request sends only data.
   */
  @PostMapping(value = "proccesFilestoSign", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
  public ResponseEntity<?> postProccesFilestoSign(@RequestParam(value = "firma", required = false) MultipartFile firma, @RequestParam(value = "password", required = false) String password,
      @RequestParam(value = "identificacion", required = false) String identification, @RequestParam(value = "data", required = false) List<String> listDocumentsID) {

    return signWithCertificate.signAllDocuments(firma, password, identification, listDocumentsID);
  }

}
