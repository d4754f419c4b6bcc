/*
 * Persistence gateway for authentication tokens and service callbacks. saveTokenResponse stores
 * the upstream token encrypted under the jti of the Keycloak token, and getTokenFromJti later
 * reads it back using the jti claim of the JWT authenticating the current request, so the pair
 * only matches when the client presents that same Keycloak token. Biometric callbacks have their
 * sensitive fields encrypted in place before saving, signature callbacks are stored as received,
 * and the original callback target is looked up by transaction code and type.
 */
package com.evvifen.logic.infrastructure.serviceImpl.biometria;

import com.evvifen.logic.data.ResponseTokenUanataca;
import com.evvifen.logic.entity.TAuth;
import com.evvifen.logic.entity.biometria.TAnverso;
import com.evvifen.logic.entity.biometria.TCallbackBiometria;
import com.evvifen.logic.entity.biometria.TDataBiometria;
import com.evvifen.logic.entity.biometria.TIndicadores;
import com.evvifen.logic.entity.biometria.TMetadata;
import com.evvifen.logic.entity.biometria.TProcesada;
import com.evvifen.logic.entity.biometria.TReferencia;
import com.evvifen.logic.entity.biometria.TReverso;
import com.evvifen.logic.entity.firma.TCallbackFirma;
import com.evvifen.logic.infrastructure.service.biometria.AutenticationService;
import com.evvifen.logic.infrastructure.service.biometria.DataBaseService;
import com.evvifen.logic.repository.biometria.AuthDao;
import com.evvifen.logic.repository.biometria.CallbackBiometriaDAO;
import com.evvifen.logic.repository.biometria.CallbackFirmaDAO;
import com.evvifen.logic.repository.biometria.SolicitudDAO;

import ec.tws2.crypto.run.CryptoMain;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class DataBaseServiceImpl implements DataBaseService {
    private static final Logger log = LoggerFactory.getLogger(DataBaseServiceImpl.class);
    private final AuthDao authDao;
    private final SolicitudDAO solicitudDAO;
    /**
     * Single encryption helper shared by token storage and biometric callback storage.
     */
    private final CryptoMain cryptoService;
    private final AutenticationService autenticationService;
    private final CallbackBiometriaDAO biometriaDAO;
    private final CallbackFirmaDAO callbackFirmaDAO;


    @Override
    public String saveTokenResponse(ResponseTokenUanataca tokenResponse, String tokenKeycloak) {
        log.info("GUARDANDO EL TOKEN ENCRIPTADO");
        // extraer el jti del token para identificar la trazabilidad
        String jti = autenticationService.extractJtiFromToken(tokenKeycloak);
        // obtener el token para guardar encriptado
        String tokenUT = tokenResponse.getData().getTkn_token();
        // Only the ciphertext of the upstream token is persisted; the value returned is the
        // Keycloak token that was passed in, not the stored one.
        TAuth auth = new TAuth(jti, cryptoService.encriptar(tokenUT));
        authDao.save(auth);
        return tokenKeycloak;
    }

    @Override
    public String getTokenFromJti() {
        String jti = autenticationService.getMyParameter("jti");
        // The jti comes from the current security context and is null when the request is not
        // JWT-authenticated. The value stored under a jti is the encrypted form written by
        // saveTokenResponse.
        return authDao.findTokenByJti(jti);
    }


    @Override
    public void guardarCallbackBiometria(TCallbackBiometria callbackBiometria) {
        // Encrypts the sensitive fields in place on the passed object before saving, so the
        // caller's instance holds encrypted values afterwards. Any failure is logged and thrown.
        log.info("GUARDANDO CALLBACK DE BIOMETRIA");
        try {
            // Encryption runs only when both indicadores and data are present; otherwise the
            // record is saved exactly as received.
            if (callbackBiometria.getIndicadores() != null && callbackBiometria.getData() != null) {
                TIndicadores indicadores = callbackBiometria.getIndicadores();
                TDataBiometria dataBiometria = callbackBiometria.getData();
                // Both images are encrypted whenever this block runs, regardless of which
                // indicator sections are present.
                dataBiometria.setImg_frontal(cryptoService.encriptar(dataBiometria.getImg_frontal()));
                dataBiometria.setImg_reverso(cryptoService.encriptar(dataBiometria.getImg_reverso()));

                // anverso, reverso, metadata, procesada and referencia are all optional.
                TAnverso anverso = indicadores.getAnverso();
                if (anverso != null) {
                    anverso.setIdentificacion(cryptoService.encriptar(anverso.getIdentificacion()));
                    anverso.setMetadata(cryptoService.encriptar(anverso.getMetadata()));
                }

                TReverso reverso = indicadores.getReverso();
                if (reverso != null) {
                    reverso.setMetadata(cryptoService.encriptar(reverso.getMetadata()));
                    reverso.setCodigoDactilar(cryptoService.encriptar(reverso.getCodigoDactilar()));
                    reverso.setCodigoDactilarEncontrado(cryptoService.encriptar(reverso.getCodigoDactilarEncontrado()));
                }

                TMetadata metadata = indicadores.getMetadata();
                // Metadata may be absent, so procesada and referencia are resolved null-safely
                // rather than through a chained call.
                TProcesada procesada = metadata == null ? null : metadata.getProcesada();
                if (procesada != null) {
                    procesada.setCodigo_dactilar(cryptoService.encriptar(procesada.getCodigo_dactilar()));
                    procesada.setIdentificacion(cryptoService.encriptar(procesada.getIdentificacion()));
                    procesada.setNombre_completo(cryptoService.encriptar(procesada.getNombre_completo()));
                    procesada.setLugar_nacimiento(cryptoService.encriptar(procesada.getLugar_nacimiento()));
                }


                TReferencia referencia = metadata == null ? null : metadata.getReferencia();
                if (referencia != null) {
                    referencia.setCodigo_dactilar(cryptoService.encriptar(referencia.getCodigo_dactilar()));
                    referencia.setIdentificacion(cryptoService.encriptar(referencia.getIdentificacion()));
                }
                if (metadata != null) {
                    metadata.setProcesada(procesada);
                    metadata.setReferencia(referencia);
                }

                indicadores.setMetadata(metadata);
                indicadores.setAnverso(anverso);
                indicadores.setReverso(reverso);
                callbackBiometria.setIndicadores(indicadores);
                callbackBiometria.setData(dataBiometria);
            }
            // Saved whether or not the encryption block ran.
            biometriaDAO.save(callbackBiometria);
        } catch (Exception e) {
            log.error("ERROR AL GUARDAR LA RESPUESTA DE: " + callbackBiometria.getCodigo(), e);
            // Rethrown after logging with the callback code so the caller still sees the failure.
            throw e;
        }
    }

    @Override
    public void guardarCallbackFirma(TCallbackFirma callbackFirma) {
        // Saved without encryption; failures are logged and thrown.
        try {
            callbackFirmaDAO.save(callbackFirma);
        } catch (Exception e) {
            log.error("ERROR AL GUARDAR LA RESPUESTA DE: " + callbackFirma.getCodigo(), e);
            throw e;
        }
    }

    @Override
    public String getOriginalCallbackFromProcessCode(final String codigo, final String tipo) {
        // Code and type are passed to the query exactly as given, with no normalization.
        return solicitudDAO.getOriginalCallbackFromTransactionCode(codigo, tipo);
    }
}
