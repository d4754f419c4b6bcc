/*
 * Declares registering, updating the active flag of, listing and validating origen values; most
 * answers are HTTP responses wrapping an ApiResponse.
 */
package com.evvifen.logic.infrastructure.service.biometria;

import com.evvifen.utils.ApiResponse;

import org.springframework.http.ResponseEntity;

public interface OrigenService {
    ResponseEntity<ApiResponse<?>> registrarNuevoOrigen(String origen);
    /**
     * activo is boxed and may be null.
     */
    ResponseEntity<ApiResponse<?>> actualizarOrigen(String origen, Boolean activo);
    ResponseEntity<ApiResponse<?>> findAllOrigenes();
    ResponseEntity<ApiResponse<?>> findAllOrigenes4combo();
    /**
     * Returns a plain String rather than a response, so callers get no HTTP status from it.
     */
    String validarOrigen(String origen);
}
