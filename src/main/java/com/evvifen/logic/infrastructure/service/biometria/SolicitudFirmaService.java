/*
 * Stores one signature request from twelve strings, one per TSolicitudFirma field except id; it
 * returns nothing, so callers get no id back.
 */
package com.evvifen.logic.infrastructure.service.biometria;

public interface SolicitudFirmaService {
    void saveSolicitudFirma(String codigoBiometrico, String codigoCliente, String identificacion, String nombres, String apellidoPaterno, String apellidoMaterno, String email,
                           String celular, String domicilio, String ciudad, String origen, String callback);
}
