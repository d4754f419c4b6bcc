package com.evvifen.logic.infrastructure.service.biometria;

import com.evvifen.utils.ApiResponse;

import org.springframework.http.ResponseEntity;

public interface OrigenService {
    ResponseEntity<ApiResponse<?>> registrarNuevoOrigen(String nombre);
    /**
     * The origin is updated by codigo, while actualizarCanal takes nombre; estado is boxed and may
     * be null.
     */
    ResponseEntity<ApiResponse<?>> actualizarOrigen(String codigo, Boolean estado);
    ResponseEntity<ApiResponse<?>> findAllOrigenes();
    ResponseEntity<ApiResponse<?>> findAllOrigenes4combo();
    String validarOrigen(String codigo);
}
