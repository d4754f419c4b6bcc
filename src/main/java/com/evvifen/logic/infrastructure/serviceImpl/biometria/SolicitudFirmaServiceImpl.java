/*
 * Persists a signature request record through SolicitudFirmaDAO, encrypting the personal fields
 * before the save. The method is marked @Async, so when Spring async execution is enabled and the
 * method is called through the bean, the caller goes on without waiting for it.
 */
package com.evvifen.logic.infrastructure.serviceImpl.biometria;

import com.evvifen.logic.entity.firma.TSolicitudFirma;
import com.evvifen.logic.infrastructure.service.biometria.SolicitudFirmaService;
import com.evvifen.logic.repository.biometria.SolicitudFirmaDAO;

import ec.tws2.crypto.run.CryptoMain;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
public class SolicitudFirmaServiceImpl implements SolicitudFirmaService {
    private final CryptoMain cryptoService;
    private final SolicitudFirmaDAO solicitudFirmaDAO;

    @Override
    @Async
    public void saveSolicitudFirma(String codigoBiometrico, String codigoCliente, String identificacion, String nombres, String apellidoPaterno, String apellidoMaterno, String email,
                                  String celular, String domicilio, String ciudad, String origen, String callback) {
        try {
            TSolicitudFirma solicitudFirma = new TSolicitudFirma();
            solicitudFirma.setCodigoBiometrico(codigoBiometrico);
            solicitudFirma.setCodigoCliente(codigoCliente);
            // Identification, names, email, phone and address go through cryptoService.encriptar.
            // The biometric and client codes, city, origin and callback are stored as given.
            solicitudFirma.setIdentificacion(cryptoService.encriptar(identificacion));
            solicitudFirma.setNombres(cryptoService.encriptar(nombres));
            solicitudFirma.setApellidoPaterno(cryptoService.encriptar(apellidoPaterno));
            solicitudFirma.setApellidoMaterno(cryptoService.encriptar(apellidoMaterno));
            solicitudFirma.setEmail(cryptoService.encriptar(email));
            solicitudFirma.setCelular(cryptoService.encriptar(celular));
            solicitudFirma.setDomicilio(cryptoService.encriptar(domicilio));
            solicitudFirma.setCiudad(ciudad);
            solicitudFirma.setOrigen(origen);
            solicitudFirma.setCallback(callback);
            solicitudFirmaDAO.save(solicitudFirma);
            log.info("Guardando la solicitud de firma");
        } catch (Exception e) {
            log.error("ERROR AL GUARDAR LA SOLICITUD DE FIRMA", e);
        }

    }
}
