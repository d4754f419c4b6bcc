/*
 * Starts biometry, signature and combined biometry-plus-signature requests with the Uanataca API,
 * and relays the provider's callbacks back to the client. Each request method validates the
 * channel and origin through CanalService and OrigenService, builds an internal code from a
 * configured template and decrypts the stored API token. It then calls the API with this service's
 * own callback URL and saves a TSolicitud holding the encrypted client callback, the encrypted
 * service callback and an OK or ERROR status. The two reenviar methods later look up that stored
 * client callback by process code and forward the provider's payload to it.
 */
package com.evvifen.logic.infrastructure.serviceImpl.biometria;

import com.evvifen.logic.data.ResponseBiometriaUanataca;
import com.evvifen.logic.data.ResponseFirmaUanataca;
import com.evvifen.logic.entity.TSolicitud;
import com.evvifen.logic.entity.biometria.TCallbackBiometria;
import com.evvifen.logic.entity.firma.TCallbackFirma;
import com.evvifen.logic.infrastructure.service.biometria.CanalService;
import com.evvifen.logic.infrastructure.service.biometria.DataBaseService;
import com.evvifen.logic.infrastructure.service.biometria.OrigenService;
import com.evvifen.logic.infrastructure.service.biometria.SolicitudFirmaService;
import com.evvifen.logic.infrastructure.service.biometria.UanatacaService;
import com.evvifen.logic.repository.biometria.SolicitudDAO;
import com.evvifen.logic.restTemplate.service.UanatacaServiceAPI;
import com.evvifen.utils.ApiResponse;

import ec.tws2.crypto.run.CryptoMain;

import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
public class UanatacaServiceImpl implements UanatacaService {
    private final UanatacaServiceAPI uanatacaApi;
    private final SolicitudFirmaService solicitudFirmaService;
    private final DataBaseService baseService;
    private final SolicitudDAO solicitudDAO;
    private final CryptoMain cryptoService;
    private final Environment env;
    private final CanalService canalService;
    private final OrigenService origenService;

    @Override
    public ResponseEntity<?> solicitarBiometria(String identificacion, String callback, String codigoInterno, String motivo, String origen, String canal) {

        log.info("Solicitando la biometria");
        // A missing client code is replaced by a random UUID, so both the template and the stored
        // record receive a value.
        if (codigoInterno == null) {
            codigoInterno = UUID.randomUUID().toString();
        }
        canal = canalService.validarCanal(canal);//validacion del canal
        origen = origenService.validarOrigen(origen); // VALIDACION DEL ORIGEN
        // Configuration supplies the request type and the code template. If the template property
        // is absent, getProperty returns null and the replace chain below throws
        // NullPointerException.
        String tipoSolicitud = env.getProperty("tws.tipotrans.bio");
        String schemeBiometria = env.getProperty("tws.schema.biometria");
        String codigoInternoTws = UUID.randomUUID().toString();
        // Each placeholder is replaced literally: for a hypothetical template {cliente}-{origen},
        // with identificacion 0102 and origen WEB, the result is 0102-WEB. identificacion must not
        // be null, because String.replace rejects a null replacement.
        String buildedCodigoInterno = schemeBiometria
                .replace("{cliente}", identificacion)
                .replace("{canal}", canal)
                .replace("{codigoInternoTws}", codigoInternoTws)
                .replace("{codigoInterno}", codigoInterno)
                .replace("{origen}", origen);

        // The API token is kept encrypted: the encrypted form goes on the record, and only the
        // decrypted form is sent to the API.
        String tokenEncripted = baseService.getTokenFromJti();
        String tokenUA = cryptoService.decrypt(tokenEncripted);
        // The provider is given this service's callback URL rather than the client's, so its reply
        // arrives here and is forwarded by reenviarCallbackBiometria.
        String twsCallback = env.getProperty("tws.callback.biometria");
        ResponseBiometriaUanataca response = uanatacaApi.getBiometriaUanataca(identificacion, twsCallback, buildedCodigoInterno, motivo, tokenUA);
        // The transaction code is taken only from a 200 response. Whenever that code is null,
        // including a 200 that carries no code, the status becomes ERROR followed by the provider
        // messages.
        String codigoTransaccion = (response.getStatus() == 200) ? response.getData().getCodigo() : null;
        String status = (codigoTransaccion != null) ? "OK" : "ERROR: " + response.getMessages();
        // The record is saved before replying, whatever the outcome, so failed attempts are stored
        // too; the client callback is stored encrypted.
        TSolicitud solicitud = new TSolicitud(cryptoService.encriptar(callback), cryptoService.encriptar(twsCallback), codigoTransaccion, codigoInterno, buildedCodigoInterno, tipoSolicitud, status, tokenEncripted);
        solicitudDAO.save(solicitud);
        log.info("informacion del proceso guardada correctamente");
        if (response.getStatus() == 200) {
            return new ResponseEntity<>(ApiResponse.ok(response.getStatus(), response.getData()), HttpStatus.OK);
        }
        // The provider's status is reused as the HTTP status. HttpStatus.valueOf throws
        // IllegalArgumentException for a code it does not recognize.
        return new ResponseEntity<>(ApiResponse.error(response.getStatus(), response.getMessages()), HttpStatus.valueOf(response.getStatus()));
    }


    @Override
    public ResponseEntity<?> solicitarBiometriaFirmaFlujoUnico(String codigoCliente, String identificacion, String nombres, String apellidoPaterno, String apellidoMaterno, String email, String celular, String domicilio, String ciudad, String documentos, String motivo, String origen, String callback, String canal) {
        log.info("Solicitando la biometria y firma en un solo paso");
        if (codigoCliente == null) {
            codigoCliente = UUID.randomUUID().toString();
        }
        canal = canalService.validarCanal(canal);//validacion del canal
        origen = origenService.validarOrigen(origen); // VALIDACION DEL ORIGEN
        // Follows the same flow as solicitarBiometria, but with the combined type, template and
        // callback properties. The built code is only stored on the record; the API call receives
        // codigoCliente instead.
        String tipoSolicitud = env.getProperty("tws.tipotrans.bio-fir");
        String  schemeBiometria = env.getProperty("tws.schema.biometria-firma");
        String codigoInternoTws = UUID.randomUUID().toString();

        String buildedCodigoInterno = schemeBiometria
                .replace("{cliente}", identificacion)
                .replace("{canal}", canal)
                .replace("{codigoInternoTws}", codigoInternoTws)
                .replace("{codigoInterno}", codigoCliente)
                .replace("{origen}", origen);

        String tokenEncripted = baseService.getTokenFromJti();
        String tokenUA = cryptoService.decrypt(tokenEncripted);
        String twsCallback = env.getProperty("tws.callback.biometria-firma");
        ResponseBiometriaUanataca response = uanatacaApi.getBiometriaFirmaUanataca(codigoCliente, identificacion, nombres, apellidoPaterno, apellidoMaterno, email, celular, domicilio, ciudad, documentos, motivo, twsCallback, tokenUA);
        String codigoTransaccion = (response.getStatus() == 200) ? response.getData().getCodigo() : null;
        String status = (codigoTransaccion != null) ? "OK" : "ERROR: " + response.getMessages();
        TSolicitud solicitud = new TSolicitud(cryptoService.encriptar(callback), cryptoService.encriptar(twsCallback), codigoTransaccion, codigoCliente, buildedCodigoInterno, tipoSolicitud, status, tokenEncripted);
        solicitudDAO.save(solicitud);
        log.info("informacion del proceso guardada correctamente");

        // The signature request is stored only on success, with the provider's transaction code in
        // the codigoBiometrico position. Because saveSolicitudFirma swallows its own errors, a
        // failed save does not change this reply.
        if (response.getStatus() == 200) {
            solicitudFirmaService.saveSolicitudFirma(codigoTransaccion, codigoCliente, identificacion, nombres, apellidoPaterno, apellidoMaterno, email, celular, domicilio, ciudad,origen, callback);
            return new ResponseEntity<>(ApiResponse.ok(response.getStatus(), response.getData()), HttpStatus.OK);

        }
        log.error("ERROR AL SOLICITAR LA BIOMETRIA Y FIRMA EN UN SOLO PASO {} ", response);
        return new ResponseEntity<>(ApiResponse.error(response.getStatus(), response.getMessages()), HttpStatus.valueOf(response.getStatus()));
    }

    @Override
    public ResponseEntity<?> solicitarFirma(String codigoBiometrico, String codigoCliente, String identificacion, String nombres, String apellidoPaterno, String apellidoMaterno, String email, String celular, String domicilio, String ciudad, String documentos, String origen, String callback, String canal) {
        log.info("Solicitando la FIRMA");
        canal = canalService.validarCanal(canal);//validacion del canal
        origen = origenService.validarOrigen(origen); // VALIDACION DEL ORIGEN
        // Here the signature request is stored before the API call, so it exists even when the
        // provider rejects the request.
        solicitudFirmaService.saveSolicitudFirma(codigoBiometrico, codigoCliente, identificacion, nombres, apellidoPaterno, apellidoMaterno, email, celular, domicilio, ciudad,origen, callback);
        String tipoSolicitud = env.getProperty("tws.tipotrans.fir");
        String tokenEncripted = baseService.getTokenFromJti();
        String tokenUA = cryptoService.decrypt(tokenEncripted);
        String twsCallback = env.getProperty("tws.callback.firma");
        String schemeFirma = env.getProperty("tws.schema.firma");
        String codigoInternoTws = UUID.randomUUID().toString();
        // Both {codigoInternoTws} and {codigoInterno} receive the same fresh UUID, so no internal
        // code supplied by the caller enters this template.
        String buildedCodigoInterno = schemeFirma
                .replace("{cliente}", identificacion)
                .replace("{canal}", canal)
                .replace("{codigoInternoTws}", codigoInternoTws)
                .replace("{codigoInterno}",  codigoInternoTws )
                .replace("{origen}", origen);

        ResponseFirmaUanataca response = uanatacaApi.getFirmaUanataca(codigoBiometrico,buildedCodigoInterno, identificacion, nombres, apellidoPaterno, apellidoMaterno, email, celular, domicilio, ciudad, documentos, twsCallback, tokenUA);
        // This response yields no transaction code, so the record reuses codigoBiometrico in that
        // position.
        String status = (response.getStatus() == 200) ? "OK" : "ERROR: " + response.getMessages();
        TSolicitud solicitud = new TSolicitud(cryptoService.encriptar(callback), cryptoService.encriptar(twsCallback), codigoBiometrico, codigoCliente, buildedCodigoInterno, tipoSolicitud, status, tokenEncripted);
        solicitudDAO.save(solicitud);
        log.info("informacion del proceso guardada correctamente");

        if (response.getStatus() == 200) {
            return new ResponseEntity<>(ApiResponse.ok(response.getStatus(), response.getData()), HttpStatus.OK);
        }
        return new ResponseEntity<>(ApiResponse.error(response.getStatus(), response.getMessages()), HttpStatus.valueOf(response.getStatus()));
    }

    @Override
    public void reenviarCallbackBiometria(TCallbackBiometria callback, String tipo) {
        try {
            String code = callback.getCodigo();
            // The process code and tipo are passed to the lookup, and the stored callback it
            // returns is decrypted before the payload is posted to it.
            String originalCallback = baseService.getOriginalCallbackFromProcessCode(code, tipo);
            uanatacaApi.postReturningCallbackBiometria(callback, cryptoService.decrypt(originalCallback));

        } catch (Exception e) {
            // Any failure in the lookup, the decryption or the post is logged and swallowed, so
            // the caller that handed over the provider callback sees no error and no retry happens
            // here.
            log.error("ERROR AL REALIZAR EL POST DE BIOMETRIA A LA 29", e);
        }
    }

    @Override
    public void reenviarCallbackFirma(TCallbackFirma callback, String tipo) {
        try {
            String code = callback.getCodigo();
            String originalCallback = baseService.getOriginalCallbackFromProcessCode(code, tipo);
            uanatacaApi.postReturningCallbackFirma(callback, cryptoService.decrypt(originalCallback));
        } catch (Exception e) {
            log.error("ERROR AL REALIZAR EL POST DE FIRMAS A LA 29", e);
        }
    }
}
