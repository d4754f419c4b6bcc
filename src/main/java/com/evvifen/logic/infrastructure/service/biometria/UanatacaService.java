/*
 * Declares three provider requests that return a ResponseEntity with any body, so callers receive
 * the HTTP status along with the reply, and two void methods that forward a stored callback entity
 * together with a tipo string. The combined flow takes the personal data and documentos without a
 * codigoBiometrico, while solicitarFirma also takes one.
 */
package com.evvifen.logic.infrastructure.service.biometria;

import com.evvifen.logic.entity.biometria.TCallbackBiometria;
import com.evvifen.logic.entity.firma.TCallbackFirma;

import org.springframework.http.ResponseEntity;

/**
 * Requests to the biometric and signature provider, and the forwarding of its results to the
 * client's own callback.
 */
public interface UanatacaService {
    ResponseEntity<?> solicitarBiometria(String identificacion, String callback, String codigoInterno, String motivo, String origen, String canal);

    ResponseEntity<?> solicitarBiometriaFirmaFlujoUnico(String codigoCliente, String identificacion, String nombres, String apellidoPaterno, String apellidoMaterno, String email, String celular, String domicilio, String ciudad, String documentos, String motivo, String origen, String callback, String canal);

    ResponseEntity<?> solicitarFirma(String codigoBiometrico, String codigoCliente, String identificacion, String nombres, String apellidoPaterno, String apellidoMaterno, String email, String celular, String domicilio, String ciudad, String documentos, String origen, String callback, String canal);

    void reenviarCallbackBiometria(TCallbackBiometria callback, String tipo);

    void reenviarCallbackFirma(TCallbackFirma callback, String tipo);
}
