/*
 * Exposes POST endpoints under documents that take a code from the path and return the
 * ResponseEntity built by the callback-signature service, either a list of documents or a PDF. The
 * controller itself only logs and passes the call through, and it accepts cross-origin requests
 * from any origin.
 */
package com.evvifen.reports.controller;

import com.evvifen.reports.service.CallbackFirmaService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin("*")
@RequestMapping("documents")
@RequiredArgsConstructor
@Slf4j
public class DocumentsController {

    private final CallbackFirmaService callbackFirmaService;

    @PostMapping("getListDocumentsByCode/{code}")
    public ResponseEntity<?> getListDocumentsByCode(@PathVariable String code) {
        log.info("getListDocumentsByCode: code={}", code);
        return callbackFirmaService.getListDocumentsByCode(code);
    }

    @PostMapping("getPdfByCode/{code}")
    public ResponseEntity<?> getPdfByCode(@PathVariable String code) {
        // Unlike the list endpoint, this one passes the code straight through without logging it.
        return callbackFirmaService.getPdfFileFromCode(code);
    }

}
