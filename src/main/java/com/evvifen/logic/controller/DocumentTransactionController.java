/*
 * Handles document transaction queries and billing under v1/documentTransaction. Summary reads go
 * to TransactionSummaryViewService, while billing updates, history, status filters and
 * per-transaction lookups go to DocumentTransactionService. Every POST route here accepts only
 * form-urlencoded requests. The billing status is fixed in this class as the string BILLED, which
 * is used both when marking a transaction and when reading history.
 */
package com.evvifen.logic.controller;

import com.evvifen.logic.infrastructure.service.insurance.DocumentTransactionService;
import com.evvifen.logic.infrastructure.service.insurance.TransactionSummaryViewService;

import java.time.LocalDate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("v1/documentTransaction")
public class DocumentTransactionController {

  private static final Logger log = LoggerFactory.getLogger(DocumentTransactionController.class);

  @Autowired
  private DocumentTransactionService service;

  @Autowired
  private TransactionSummaryViewService transactionSummaryViewService;

  @GetMapping("listDocumentPendingBill")
  public ResponseEntity<?> getListDocumentPendingBill() {
    return transactionSummaryViewService.listTransactionSummaryView();
  }

  @PostMapping(value = "documentsFindById", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
  public ResponseEntity<?> getDocumentsFindById(@RequestParam("documentTransactionId") Long documentTransactionId) {
    return transactionSummaryViewService.getTransactionSummaryViewById(documentTransactionId);
  }

  @PostMapping(value = "documentsUpdateBill", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
  public ResponseEntity<?> putDocumentsUpdateBill(@RequestParam("documentTransactionId") Long documentTransactionId) {
    // The status is written as BILLED, and documentsHistory below filters on the same literal, so
    // changing the value means changing it in both places.
    return service.putDocumentsUpdateBill(documentTransactionId, "BILLED");
  }

  @PostMapping(value = "documentsHistory", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
  public ResponseEntity<?> getDocumentsHistory(@RequestParam(value = "startDate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate startDate,
      @RequestParam(value = "endDate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate endDate, Pageable pageable) {
    return service.getDocumentsHistory(pageable, startDate, endDate, "BILLED");
  }

  @PostMapping(value = "documentsByStatus", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
  public ResponseEntity<?> getDocumentsByStatus(@RequestParam("status") String status) {
    return service.getDocumentsByStatus(status);
  }

  @PostMapping(value = "findTransactions", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
  public ResponseEntity<?> findTransactions(@RequestParam(value = "startDate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate startDate,
      @RequestParam(value = "endDate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate endDate, Pageable pageable) {
    return service.findTransactions(pageable, startDate, endDate);
  }

  @PostMapping(value = "transactionById", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
  public ResponseEntity<?> getDocumentsByTransactionId(@RequestParam("transactionId") Long transactionId) {
    return service.getDocumentsByTransactionId(transactionId);
  }
}
