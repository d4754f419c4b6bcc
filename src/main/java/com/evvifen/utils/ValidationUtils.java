/*
 * Checks the biometric, signature and one-step signature requests by calling requerido on each
 * required field in a fixed order. Only the first failing field is reported, and requerido ends
 * the check with a 400. The signer fields shared by both signature checks live in
 * validarDatosFirmante.
 */
package com.evvifen.utils;

import com.evvifen.exceptions.CustomException;

import org.springframework.http.HttpStatus;

/**
 * Checks of the request parameters of UanatacaController: a missing or blank required field is a
 * 400. The client codes (codigoInterno, codigoCliente) may be missing, the service then makes one.
 */
public class ValidationUtils {

    /**
     * codigoInterno is accepted but never checked. identificacion is checked before callback, so a
     * request missing both reports identificacion.
     */
    public static void validarParamsBiometria(String codigoInterno, String identificacion, String callback) {
        requerido(identificacion, "identificacion");
        requerido(callback, "callback");
    }

    /**
     * codigoCliente is passed in but not checked.
     */
    public static void validarParamsFirma(String codigoBiometrico, String codigoCliente, String identificacion, String nombres,
                                          String apellidoPaterno, String apellidoMaterno, String email, String celular,
                                          String domicilio, String ciudad, String documentos, String callback) {
        // codigoBiometrico is checked before the signer data, so a request lacking it and email
        // reports codigoBiometrico.
        requerido(codigoBiometrico, "codigoBiometrico");
        validarDatosFirmante(identificacion, nombres, apellidoPaterno, apellidoMaterno, email, celular, domicilio, ciudad, documentos, callback);
    }

    public static void validarParamsFirmaFlujoUnico(String codigoCliente, String identificacion, String nombres,
                                                    String apellidoPaterno, String apellidoMaterno, String email, String celular,
                                                    String domicilio, String ciudad, String documentos, String callback,
                                                    String motivo, String origen) {
        // In the one-step flow the signer data comes first, then motivo, then origen.
        validarDatosFirmante(identificacion, nombres, apellidoPaterno, apellidoMaterno, email, celular, domicilio, ciudad, documentos, callback);
        requerido(motivo, "motivo");
        requerido(origen, "origen");
    }

    /**
     * Takes the same fields in the same order for both signature checks. Reordering the calls
     * below changes which field a request with several gaps reports.
     */
    private static void validarDatosFirmante(String identificacion, String nombres, String apellidoPaterno, String apellidoMaterno,
                                             String email, String celular, String domicilio, String ciudad, String documentos,
                                             String callback) {
        requerido(identificacion, "identificacion");
        requerido(nombres, "nombres");
        // The reported names for the surnames are snake_case, unlike the parameter names.
        requerido(apellidoPaterno, "apellido_paterno");
        requerido(apellidoMaterno, "apellido_materno");
        requerido(email, "email");
        requerido(celular, "celular");
        requerido(domicilio, "domicilio");
        requerido(ciudad, "ciudad");
        requerido(documentos, "documentos");
        requerido(callback, "callback");
    }

    private static void requerido(String valor, String nombre) {
        // isBlank treats whitespace-only text as missing, so "   " fails like null.
        if (valor == null || valor.isBlank()) {
            // For example, a blank email gives "El campo 'email' es requerido" with status 400.
            throw new CustomException("El campo '" + nombre + "' es requerido", HttpStatus.BAD_REQUEST);
        }
    }
}
