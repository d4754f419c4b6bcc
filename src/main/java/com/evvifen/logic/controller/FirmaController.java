/*
 * Offers two stamping endpoints under sign that pass their input to FirmaService. restamp sends a
 * base64 document, an identification and coordinates as request parameters and returns the
 * service's response. just-stamp takes a JSON body and wraps the resulting base64 string in an
 * ApiResponse with code 200.
 */
package com.evvifen.logic.controller;

import com.evvifen.exceptions.CustomException;
import com.evvifen.logic.data.RequestModelStampTest;
import com.evvifen.logic.infrastructure.service.biometria.FirmaService;
import com.evvifen.utils.ApiResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("sign")
public class FirmaController {

  private static final Logger log = LoggerFactory.getLogger(FirmaController.class);

  @Autowired
  private FirmaService firmaService;

  @PostMapping("restamp")
  public ResponseEntity<?> restamp(@RequestParam String base64, @RequestParam String identificacion, @RequestParam String coordenadas) throws Exception, CustomException {
    log.info("FirmaController.signWithQrCode");
    return firmaService.restampSign(base64, identificacion, coordenadas);
  }

  @PostMapping("just-stamp")
  public ResponseEntity<?> justEstampTest(@RequestBody RequestModelStampTest body) throws Exception, CustomException {
    log.info("API ESTAMPADO DOCUMENOTS");

    String base64Signed = firmaService.restampSignTest(body);

    ApiResponse<String> apiResponse = ApiResponse.ok(200, base64Signed);
    return ResponseEntity.ok(apiResponse);
  }

}
