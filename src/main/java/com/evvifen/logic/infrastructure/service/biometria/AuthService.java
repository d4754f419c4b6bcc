/*
 * One call turns an authorization string and a pin into a token response.
 */
package com.evvifen.logic.infrastructure.service.biometria;

import org.springframework.http.ResponseEntity;

public interface AuthService {


    ResponseEntity<?> getToken(String authorization, String pin);



}
