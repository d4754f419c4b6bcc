/*
 * Declares the outbound calls: a token request from user, password and PIN, then biometric,
 * signature and combined biometric-plus-signature requests. Each of those three carries a callback
 * URL and takes a token as its last argument. Two further calls POST a stored callback entity to a
 * given URL and answer with a String.
 */
package com.evvifen.logic.restTemplate.service;

import com.evvifen.logic.data.ResponseBiometriaUanataca;
import com.evvifen.logic.data.ResponseFirmaUanataca;
import com.evvifen.logic.data.ResponseTokenUanataca;
import com.evvifen.logic.entity.biometria.TCallbackBiometria;
import com.evvifen.logic.entity.firma.TCallbackFirma;

/**
 * HTTP calls to the provider, and the POST of its results to a client's callback URL.
 */
public interface UanatacaServiceAPI {
    ResponseTokenUanataca getTokenUanataca(String username, String password, String pin);

    ResponseBiometriaUanataca getBiometriaUanataca(String identificacion, String callback, String codigoInterno, String motivo, String token);

    /**
     * documentos travels as one String, and the signer fields are the same ones
     * ValidationUtils.validarDatosFirmante requires.
     */
    ResponseFirmaUanataca getFirmaUanataca(String codigoBiometrico, String codigoCliente, String identificacion, String nombres, String apellidoPaterno, String apellidoMaterno, String email, String celular, String domicilio, String ciudad, String documentos, String callback, String token);

    /**
     * Takes no biometric code but adds motivo, and answers with the biometric response type rather
     * than the signature one.
     */
    ResponseBiometriaUanataca getBiometriaFirmaUanataca(String codigoCliente, String identificacion, String nombres, String apellidoPaterno, String apellidoMaterno, String email, String celular, String domicilio, String ciudad, String documentos, String motivo, String callback, String token);

    String postReturningCallbackBiometria(TCallbackBiometria callback, String urlCallback);

    String postReturningCallbackFirma(TCallbackFirma callback, String urlCallback);
}
