package com.evvifen.logic.infrastructure.service.biometria;

import com.evvifen.utils.ApiResponse;

import org.springframework.http.ResponseEntity;

public interface CanalService {
    ResponseEntity<ApiResponse<?>> registrarNuevoCanal(String nombre);

    /**
     * estado is a boxed Boolean, so null can reach implementations besides true and false.
     */
    ResponseEntity<ApiResponse<?>> actualizarCanal(String nombre, Boolean estado);

    ResponseEntity<ApiResponse<?>> findAllChannels();

    ResponseEntity<ApiResponse<?>> findAllChannels4combo();

    String validarCanal(String codigo);
}
