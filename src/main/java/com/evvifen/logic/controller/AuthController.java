/*
 * Exposes two POST endpoints under /v1 that pass authentication work to services. /token hands the
 * optional Authorization header and pin straight to AuthService and returns its response
 * unchanged. /refresh returns the string that DataBaseService.getTokenFromJti yields, and the
 * controller runs no checks of its own.
 */
package com.evvifen.logic.controller;

import com.evvifen.logic.infrastructure.service.biometria.AuthService;
import com.evvifen.logic.infrastructure.service.biometria.DataBaseService;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1")
public class AuthController {

  private final AuthService authService;
  private final DataBaseService baseService;

  @PostMapping("/token")
  public ResponseEntity<?> getToken(
      @RequestHeader(value = "Authorization", required = false) String authorizationHeader,
      @RequestParam(value = "pin", required = false) String pin
      ) {
    // Neither input is required, so either may be null here, and any handling of a missing header
    // or pin is left to AuthService.
    return authService.getToken(authorizationHeader, pin);
  }

  @PostMapping("/refresh")
  public String refresh() {
    return baseService.getTokenFromJti();
  }

  public AuthController(final AuthService authService,
      final DataBaseService baseService) {
    this.authService = authService;
    this.baseService = baseService;
  }

}
