/*
 * Lists inclusive insurances for a given code under v1/insurances, passing the code to
 * InclusiveInsuranceService and returning its response.
 */
package com.evvifen.logic.controller;

import com.evvifen.logic.infrastructure.service.insurance.InclusiveInsuranceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("v1/insurances")
public class InclusiveInsuranceController {

  @Autowired
  private InclusiveInsuranceService service;

  @PostMapping(value = "/listInsurance", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
  public ResponseEntity<?> getInclusiveInsurances(@RequestParam("codeInsurance") String codeInsurance) {
    return service.listInclusiveInsurance(codeInsurance);
  }
}
