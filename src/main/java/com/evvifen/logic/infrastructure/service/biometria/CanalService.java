package com.evvifen.logic.infrastructure.service.biometria;

import com.evvifen.utils.ApiResponse;

import org.springframework.http.ResponseEntity;

public interface CanalService {
    ResponseEntity<ApiResponse<?>> registrarNuevoCanal(String canal);

    /**
     * activo is a boxed Boolean, so null can reach implementations besides true and false.
     */
    ResponseEntity<ApiResponse<?>> actualizarCanal(String canal, Boolean activo);

    ResponseEntity<ApiResponse<?>> findAllChannels();

    ResponseEntity<ApiResponse<?>> findAllChannels4combo();

    String validarCanal(String canal);
}
