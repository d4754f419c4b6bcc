/*
 * Triggers the stamped-document listing through a GET on stamp-document/list. The handler returns
 * void, so the client gets an empty body and the service call is the only effect.
 */
package com.evvifen.logic.controller;

import com.evvifen.logic.infrastructure.service.insurance.StampDocumentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/stamp-document")
public class StampDocumentController {

    @Autowired
    private StampDocumentService stampDocumentService;

    @GetMapping(value = "/list")
    public void list() {
        stampDocumentService.listDocumentStamp();
    }
}
